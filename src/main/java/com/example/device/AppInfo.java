/*
 * Holds one installed app as ApplicationUtils.getAppListWithThrid fills it, for the app lists and
 * the deep scan row. There are only plain getters and setters, and nothing keeps size and byteSize
 * in step. A caller that changes one must set the other.
 */
package com.example.device;

import android.graphics.drawable.Drawable;

/**
 * One installed app: {@code size} in whole MB for display, {@code byteSize} in bytes (its APK).
 */
public class AppInfo {
    private String appName;
    private String packageName;
    private Drawable icon;
    /**
     * Whole MB, rounded down: 5,500,000 bytes / 1,048,576 gives 5.
     */
    private long size;
    private long byteSize;
    /**
     * The list check box's selection; getAppListWithThrid starts every app at false.
     */
    private boolean isCheck;

    public String getAppName() { return appName; }

    public void setAppName(String appName) { this.appName = appName; }

    public String getPackageName() { return packageName; }

    public void setPackageName(String packageName) { this.packageName = packageName; }

    public Drawable getIcon() { return icon; }

    public void setIcon(Drawable icon) { this.icon = icon; }

    public long getSize() { return size; }

    public void setSize(long size) { this.size = size; }

    public long getByteSize() { return byteSize; }

    public void setByteSize(long byteSize) { this.byteSize = byteSize; }

    public boolean isCheck() { return isCheck; }

    public void setCheck(boolean check) { isCheck = check; }
}
