package com.calravel.memotime.data;

/**
 * One image of a memo, by the URI or path that Glide loads.
 */
public class MemoImage {
    public String localImagePath;

    public MemoImage() {
    }

    public MemoImage(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }
}
