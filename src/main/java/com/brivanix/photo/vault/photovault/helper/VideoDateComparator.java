/*
 * Orders FileInfo objects newest first by last-modified time, so a later time compares as smaller.
 */
package com.brivanix.photo.vault.photovault.helper;

import com.brivanix.photo.vault.photovault.model.FileInfo;

import java.util.Comparator;

public class VideoDateComparator implements Comparator{

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareByDate((FileInfo)o1,(FileInfo)o2);
    }

    /*
         根据日期的比较返回大小的索引
        */
    public int compareByDate(FileInfo o1, FileInfo o2) {
        // For times 2000 and 1000 this returns -1, placing the 2000 entry first; equal times
        // return 0.
        if(o1.getLastModified() < o2.getLastModified())
            return 1;
        else if(o1.getLastModified() == o2.getLastModified())
            return 0;
        return -1;
    }

}
