package com.example.device;

/**
 * One scanned file. A Java bean so Kotlin callers can use both {@code isCheck()} and the
 * {@code isCheck} property; Gson writes and reads its fields when a selection goes between screens.
 */
public class FileInfo {
    private String name;
    private String path;
    private Long size = 0L;
    private String formatSize;
    /** Drawable resource to show, or null for the caller's default. */
    private Integer icon;
    /** 1 document, 2 image, 3 audio, 4 video, 5 apk, 0 other (see SdcardScanUtils). */
    private int type;
    private Boolean isCheck = false;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    public Long getSize() { return size; }

    public void setSize(Long size) { this.size = size; }

    public String getFormatSize() { return formatSize; }

    public void setFormatSize(String formatSize) { this.formatSize = formatSize; }

    public Integer getIcon() { return icon; }

    public void setIcon(Integer icon) { this.icon = icon; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public Boolean isCheck() { return isCheck; }

    public void setCheck(Boolean check) { isCheck = check; }
}
