/*
 * Hides media by moving files into a vault directory under external storage, and moves them back
 * on restore. A vault file's name encodes its original path: gzip, then Base64 with '/' swapped
 * for '%', behind a leading dot. This lets restoreFiles rebuild the destination from the name
 * alone and lets listVaultFiles show the real file name. Hiding deletes the file's MediaStore
 * video row and restoring inserts a new one. listRecentVideos reads videos taken in the last seven
 * days and removes rows whose files are gone.
 */
package com.brivanix.photo.vault.photovault.helper;

import android.app.AlarmManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.brivanix.photo.vault.photovault.model.FileInfo;
import com.crashlytics.android.Crashlytics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class VaultFiles {

    /**
     * Returns <external storage>/<package name>/.nomedia, creating it if needed on every call,
     * with an empty .nomedia file inside. createNewFile does nothing when the file exists, and an
     * IOException is only printed, so the directory is returned either way.
     */
    public static File getVaultDirectory(Context context) {
        File sd = Environment.getExternalStorageDirectory();
        String packageName = context.getPackageName();
        File vaultDir = new File(sd, packageName + "/.nomedia");
        vaultDir.mkdirs();
        File noMediaFile = new File(vaultDir, ".nomedia");
        try {
            noMediaFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return vaultDir;
    }

    /**
     * Strips the external storage path, gzips the rest and Base64-encodes it without line breaks.
     * Because '/' belongs to the Base64 alphabet but cannot appear in a file name, each '/'
     * becomes '%'. The leading dot hides the name by Unix convention. With storage root
     * "/storage/emulated/0", the path "/storage/emulated/0/DCIM/a.mp4" is encoded from
     * "/DCIM/a.mp4". Returns null on IOException.
     */
    public static String encodePath(String path) {
        String onlyPartName = path.replace(Environment.getExternalStorageDirectory().getAbsolutePath(), "");
        String encodeName = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gos = new GZIPOutputStream(bos);
            // Uses the platform default charset, matching the new String call in decodePath.
            gos.write(onlyPartName.getBytes());
            gos.close();
            byte[] newByte = bos.toByteArray();
            encodeName = Base64.encodeToString(newByte, Base64.NO_WRAP);
            encodeName = encodeName.replaceAll("/","%");
            encodeName = "." + encodeName;
            gos.close();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return encodeName;
    }
    /**
     * Reverses encodePath: drops the first character, turns '%' back into '/', decodes Base64,
     * gunzips, then resolves the result against external storage. A name that is not Base64, or
     * data that is not gzip, returns null.
     */
    public static String decodePath(String path){
        String relativePath = null;
        try {
            // substring(1) drops the leading dot that encodePath added.
            byte[] gzipped = Base64.decode(path.substring(1).replaceAll("%", "/"), Base64.NO_WRAP);
            ByteArrayInputStream bis = new ByteArrayInputStream(gzipped);

            GZIPInputStream gin = new GZIPInputStream(bis);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[256];
            int num;
            while ((num = gin.read(buf)) != -1) {
                bos.write(buf, 0, num);
            }
            gin.close();
            byte[] gunzip = bos.toByteArray();
            relativePath = new String(gunzip);
            File storageDir = Environment.getExternalStorageDirectory();
            // The decoded text starts with '/', and File(parent, child) joins the two, so
            // "/DCIM/a.mp4" becomes "/storage/emulated/0/DCIM/a.mp4".
            File absoluteFile = new File(storageDir,relativePath);
            return absoluteFile.getAbsolutePath();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return relativePath;
    }

    /**
     * Decodes a vault file name and returns the part after the last '/'. For example, a decoded
     * "/storage/emulated/0/DCIM/a.mp4" gives "a.mp4". Returns null when the name does not decode.
     */
    public static String getFileNameFromPath(String encodePath){
        String name = null;
        String decodePath = decodePath(encodePath);
        if(decodePath != null){
            int startIndex = decodePath.lastIndexOf("/");
            int endIndex = decodePath.length();
            if(startIndex != -1 && endIndex != -1){
                name = decodePath.substring(startIndex + 1,endIndex);
            }
        }
        return name;
    }

    /**
     * Builds one FileInfo per vault entry whose name does not end in .nomedia. Name is the encoded
     * file name, path is its absolute path, and realName is the decoded file name, or "unknow"
     * when decoding fails. The list is sorted newest first by last-modified time. If the vault is
     * not a directory, the shared immutable empty list is returned.
     */
    public static List listVaultFiles(Context context) {
        List<FileInfo> file_list = new ArrayList<FileInfo>();
        File root_dir = getVaultDirectory(context);
        if (root_dir.exists() && root_dir.isDirectory()) {
            File[] files = root_dir.listFiles(new NoMediaFilter());
            for (File f : files) {
                if (f.exists()) {
                    System.out.println("file path------>"+f.getAbsolutePath());
                    FileInfo info = new FileInfo();
                    info.setName(f.getName());
                    info.setPath(f.getAbsolutePath());
                    info.setLastModified(f.lastModified());
                    String realName = getFileNameFromPath(f.getName());
                    if(realName == null){
                        realName = "unknow";
                    }
                    info.setRealName(realName);
                    file_list.add(info);
                }
            }
            Collections.sort(file_list, new VideoDateComparator());
            return file_list;
        } else {
            return Collections.EMPTY_LIST;
        }
    }

    /**
     * Deletes each listed path that is a regular file, skipping directories and missing paths and
     * ignoring failed deletes. The input list is returned as it was.
     */
    public static List deleteFiles(List<FileInfo> delete_list) {
        for (FileInfo fi : delete_list) {
            File file = new File(fi.getPath());
            if (file.isFile()) {
                file.delete();
            }
        }
        return delete_list;
    }

    /**
     * Moves each existing file into the vault under its encoded name and returns only the files
     * whose rename succeeded. File.renameTo does not copy, so it can return false, for example
     * across file systems, and that file then stays where it was.
     */
    public static List hideFiles(Context context,List<FileInfo> hide_list) {
        List<FileInfo> list = new ArrayList<FileInfo>();
        for (FileInfo fi : hide_list) {
            String encodePath = encodePath(fi.getPath());
            File vaultDirectory = getVaultDirectory(context);
            File vaultFile = new File(vaultDirectory,encodePath);
            File f = new File(fi.getPath());
            if(f.exists()){
                if(f.renameTo(vaultFile)){
                    list.add(fi);
                    // Deletes the MediaStore video row whose DATA column equals the old path, so
                    // that row no longer points at the moved file.
                    String[] whereArgs = new String[]{fi.getPath()};
                    context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Video.Media.DATA + "=?", whereArgs);
                }
            }
        }
        return list;
    }

    /**
     * Moves each existing vault file back to its decoded path and registers it in MediaStore
     * again. Only files that moved go into the result; a name that does not decode, or a move
     * that fails, leaves the file in the vault.
     */
    public static List restoreFiles(Context context,List<FileInfo> restore_list) {
        List<FileInfo> list = new ArrayList<FileInfo>();
        for (FileInfo fi : restore_list) {
            File file = new File(fi.getPath());
            if(file.exists() && file.isFile()){
                String decodePath = decodePath(file.getName());
                System.out.println("还原decript-------------->"+decodePath);
                if (decodePath == null) {
                    continue;
                }
                File destFile = new File(decodePath);
                // The original folder may be gone by now; recreating it lets the rename succeed.
                destFile.getParentFile().mkdirs();
                if (file.renameTo(destFile)) {
                    insertVideoIntoMediaStore(context.getContentResolver(),destFile);
                    list.add(fi);
                }
            }
        }
        return list;
    }

    /**
     * Registers a file as a video and returns the new row's Uri. It returns null when the name has
     * no '.' or when the insert throws, in which case the exception goes to Crashlytics. The MIME
     * type is "video/" plus the lower-cased extension, with jpg mapped to jpeg. Title, display
     * name and description are the name before the last dot, so "Clip.MP4" gives title "Clip" and
     * type "video/mp4".
     */
    public static Uri insertVideoIntoMediaStore(ContentResolver cr, File file){
        String fileName = file.getName();
        int extPos  = fileName.lastIndexOf(".");
        Uri uri = null;
        if(extPos > -1){
            String fileExt = fileName.substring(extPos+1).toLowerCase();
            if ( fileExt.equals("jpg") ){
                fileExt = "jpeg";
            }
            String title = fileName.substring(0,extPos);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.TITLE, title);
            values.put(MediaStore.Video.Media.DISPLAY_NAME, title);
            values.put(MediaStore.Video.Media.DESCRIPTION ,title);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/"+fileExt);
            // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, both taken from the
            // current time rather than from the file.
            long dateTaken = System.currentTimeMillis();
            values.put(MediaStore.Video.Media.DATE_ADDED, dateTaken / 1000);
            values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
            values.put(MediaStore.Video.Media.DATA, file.toString());
            try {
                uri = cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }catch (Exception e){
                Crashlytics.logException(e);
            }
        }
        return uri;
    }

    /**
     * Queries MediaStore videos whose datetaken falls within the last seven days (7 × 86,400,000 =
     * 604,800,000 ms back from now) and walks the rows from last to first. Each row whose file
     * exists becomes a FileInfo whose name and realName are both the plain file name. Rows whose
     * file is gone are deleted from MediaStore. An IllegalStateException is sent to Crashlytics
     * and ends the walk, after which the cursor is closed.
     */
    public static List listRecentVideos(Context context){
        List<FileInfo> list = new ArrayList<FileInfo>();
        long nowTime = System.currentTimeMillis();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        System.out.println("url--------->"+uri.toString());
        ContentResolver resolver = context.getContentResolver();
        // A null projection returns every column, and both bounds are passed as strings of
        // milliseconds.
        Cursor cursor = resolver.query(uri, null, "datetaken between ? and ? ",
                new String[]{(nowTime - AlarmManager.INTERVAL_DAY*7)+"", nowTime + ""}, null);
        if(cursor != null && cursor.getColumnCount() != 0 && cursor.getCount() > 0){
            cursor.moveToLast();
            System.out.println("游标移动到end----------》"+cursor.getCount());
            try{
                do {
                    System.out.println("移到下一个--------》");
                    // A null DATA value ends the whole walk, so the rows before this one in cursor
                    // order are not read.
                    if(cursor.isNull(cursor.getColumnIndex(MediaStore.Video.Media.DATA))){
                        System.out.println("跳出-------------》");
                        break;
                    }else {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        System.out.println("路径----------》"+path);
                        if(path != null){
                            File file = new File(path);
                            if(file != null){
                                if(file.exists() && file.getParentFile() != null){
                                    FileInfo fileInfo = new FileInfo();
                                    fileInfo.setName(file.getName());
                                    fileInfo.setRealName(file.getName());
                                    fileInfo.setLastModified(file.lastModified());
                                    fileInfo.setPath(file.getAbsolutePath());
                                    list.add(fileInfo);
                                }else{
                                    resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                            MediaStore.Video.Media.DATA + "=?", new String[]{path});
                                }
                            }
                        }
                    }
                }while (cursor.moveToPrevious());
            }catch (IllegalStateException e){
                System.out.println("catch----->");
                Crashlytics.logException(e);
            }
            if(cursor != null && !cursor.isClosed()){
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return list;
    }

}
