/*
 * Value object for one file: two names, a path and a last-modified time. It is Parcelable, so it
 * can travel in intents, as in the player result that VaultHomeFragment reads. getKey returns the
 * path.
 */
package com.brivanix.photo.vault.photovault.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model for file information
 */

public class FileInfo implements Parcelable{

    private String mRealName;

    private String mName;

    private String mPath;

    private long mLastModified;

    /**
     * Leaves every field null or 0 until it is set.
     */
    public FileInfo() {
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String realName) {
        this.mRealName = realName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    /**
     * Identifies the file: its path, the one field unique to each file in and out of the vault.
     */
    public String getKey() {
        return mPath;
    }

    public long getLastModified() {
        return mLastModified;
    }

    public void setLastModified(long lastModified) {
        this.mLastModified = lastModified;
    }

    @Override
    public String toString() {
        return "FileInfo{" +
                "mRealName='" + mRealName + '\'' +
                ", mName='" + mName + '\'' +
                ", mPath='" + mPath + '\'' +
                ", mLastModified=" + mLastModified +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly, since a Parcel carries
        // no field names: real name, name, path, then the time.
        dest.writeString(this.mRealName);
        dest.writeString(this.mName);
        dest.writeString(this.mPath);
        dest.writeLong(this.mLastModified);
    }

    protected FileInfo(Parcel in) {
        this.mRealName = in.readString();
        this.mName = in.readString();
        this.mPath = in.readString();
        this.mLastModified = in.readLong();
    }

    /**
     * A raw Creator, so createFromParcel returns Object and the caller casts. Reading a parcel
     * needs this public static field to be named CREATOR.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new FileInfo(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new FileInfo[size];
        }
    };
}
