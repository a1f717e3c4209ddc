package com.brivanix.photo.vault.photovault.model;

/**
 * Meta info of a file
 */

public class FileMeta {

    private String name;

    private String path;

    /**
     * Plain holder with no range checks; position is 0 until it is set.
     */
    private int position;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
