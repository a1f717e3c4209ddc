package com.brivanix.photo.vault.photovault.model;

/**
 * Meta info of a file
 */

public class FileMeta {

    private String coverPath;

    private String path;

    /**
     * Plain holder with no range checks; count is 0 until it is set.
     */
    private int count;

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
