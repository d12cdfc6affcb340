/*
 * Holds the user's profile as mutable fields, each with a plain getter and setter, so a mapper or
 * caller can fill it and screens can read it. Every field is a String, including birthday and sex,
 * and no value is checked or converted here.
 */
package com.jalvimex.base.bean;

/**
 * The signed-in user's profile as the server keeps it. The status fields are "1" for on and "0"
 * (or empty) for off.
 */
public class UserInfoBean {
    /**
     * Each field starts as null and stays null until its setter runs, so a reader must allow for
     * null on any of them.
     */
    private String userId;
    private String userName;
    private String areaCode;
    private String realName;
    private String avatar;
    private String sex;
    private String email;
    private String birthday;
    private String idCardPic;
    private String faceStatus;
    private String allViewStatus;
    private String marketExtendStatus;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getAreaCode() { return areaCode; }
    public void setAreaCode(String areaCode) { this.areaCode = areaCode; }
    public String getRealName() { return realName; }
    public void setRealName(String realName) { this.realName = realName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getIdCardPic() { return idCardPic; }
    public void setIdCardPic(String idCardPic) { this.idCardPic = idCardPic; }
    /**
     * The three status getters return the raw text. A check written as "1".equals(value) treats
     * null, empty and "0" alike as off.
     */
    public String getFaceStatus() { return faceStatus; }
    public void setFaceStatus(String faceStatus) { this.faceStatus = faceStatus; }
    public String getAllViewStatus() { return allViewStatus; }
    public void setAllViewStatus(String allViewStatus) { this.allViewStatus = allViewStatus; }
    public String getMarketExtendStatus() { return marketExtendStatus; }
    public void setMarketExtendStatus(String marketExtendStatus) { this.marketExtendStatus = marketExtendStatus; }
}
