/*
 * Creates entries in shared storage under a 手机克隆 folder in Documents, Movies, Music or Pictures,
 * and returns an output stream for writing each one. The four methods follow one flow. On Q and
 * later they give MediaStore a relative folder. Before Q they first make the directory and an
 * empty file, then record its absolute path. Each method then inserts a row through the
 * ContentResolver of MyApp's context and opens that row in "rw" mode. If opening fails, it returns
 * null. The caller receives the stream and must close it.
 */
package com.velnotro.huanji.utils;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.velnotro.huanji.MyApp;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtils {

    /**
     * 获取Uri保存文件的输出流
     * @param displayName 文件名
     * @return OutputStream
     */
    public static OutputStream createDocumentOutputStream(String displayName, String folderName) {
        // Returns null if the stream cannot be opened. The file is placed under
        // Documents/手机克隆/<folderName>/displayName.
        ContentValues values = new ContentValues();
        Uri external;
        String filePath;
        // On Q and later the folder is passed as a path relative to shared storage. For folderName
        // photos, the file's location comes from RELATIVE_PATH Documents/手机克隆/photos when the row
        // is inserted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            filePath = Environment.DIRECTORY_DOCUMENTS + File.separator + "手机克隆" + File.separator + folderName;
            File file = new File(filePath);
            if(!file.exists()) {
                file.mkdirs();
            }
        } else  {
            final String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath();
            // Before Q, the directory and an empty file are created directly, and the absolute
            // path goes into the DATA column. Only the name's last segment is used, so the file
            // stays in that folder.
            File file = new File(path + File.separator + "手机克隆" +File.separator+ folderName);
            if(!file.exists()) {
                file.mkdirs();
            }
            // For example, a displayName of sub/notes.txt gives .../手机克隆/<folderName>/notes.txt,
            // while TITLE and DISPLAY_NAME below still receive the full sub/notes.txt.
            File documentFile = new File(file, new File(displayName).getName());
            try {
                // A failure to create the empty file is only logged. The DATA path is still
                // recorded and the insert goes ahead.
                documentFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            filePath = documentFile.getAbsolutePath();
        }
        // The SDK check is repeated because filePath holds a relative folder on Q and later but an
        // absolute file path before Q. Each form belongs in a different column.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, filePath);
        } else {
            values.put(MediaStore.Images.Media.DATA, filePath);
        }
        values.put(MediaStore.Images.Media.TITLE, displayName);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        // DATE_ADDED is stored in seconds, hence the millisecond clock divided by 1000.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        // Documents have no dedicated media collection, so the row goes into the generic external
        // Files collection, and no MIME type is set.
        external = MyApp.getContext().getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);

        try {
            // Any exception from opening, for example one caused by a failed insert, is caught and
            // logged, and the method returns null.
            return MyApp.getContext().getContentResolver().openOutputStream(external, "rw");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取Uri保存文件的输出流
     * @param displayName 文件名
     * @return OutputStream
     */
    public static OutputStream createVideoOutputStream(String displayName) {
        // Same flow for videos, always under Movies/手机克隆 with no subfolder parameter.
        ContentValues values = new ContentValues();
        Uri external;
        String filePath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and later this stays a relative folder; before Q the branch below turns it into
            // the absolute path of an empty file.
            filePath = Environment.DIRECTORY_MOVIES + File.separator + "手机克隆";
            File file = new File(filePath);
            if(!file.exists()) {
                file.mkdirs();
            }
        } else  {
            final String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath();
            File file = new File(path + File.separator + "手机克隆");
            if(!file.exists()) {
                file.mkdirs();
            }
            // Only the last path segment of displayName names the file on disk, so a name
            // containing slashes cannot leave the 手机克隆 folder.
            File videoFile = new File(file, new File(displayName).getName());
            try {
                videoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            filePath = videoFile.getAbsolutePath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, filePath);
        } else {
            values.put(MediaStore.Images.Media.DATA, filePath);
        }
        values.put(MediaStore.Images.Media.TITLE, displayName);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        // Every video row gets MIME type video/mp4, whatever extension displayName carries.
        values.put(MediaStore.Images.Media.MIME_TYPE,"video/mp4");
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        // Inserting into the video collection indexes the entry as video media instead of a
        // generic file.
        external = MyApp.getContext().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

        try {
            return MyApp.getContext().getContentResolver().openOutputStream(external, "rw");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取Uri保存文件的输出流
     * @param displayName 文件名
     * @return OutputStream
     */
    public static OutputStream createAudioOutputStream(String displayName,long size) {
        // Same flow, but for Music/手机克隆. size is written as SIZE in bytes before any data is
        // written.
        ContentValues values = new ContentValues();
        // Of the four rows, only the audio row records SIZE. For example, a 3 MB track passes
        // 3145728.
        Uri external;
        String filePath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            filePath = Environment.DIRECTORY_MUSIC + File.separator + "手机克隆";
            File file = new File(filePath);
            if(!file.exists()) {
                file.mkdirs();
            }
        } else  {
            final String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath();
            File file = new File(path + File.separator + "手机克隆");
            if(!file.exists()) {
                file.mkdirs();
            }
            File audioFile = new File(file, new File(displayName).getName());
            try {
                audioFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            filePath = audioFile.getAbsolutePath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, filePath);
        } else {
            values.put(MediaStore.Images.Media.DATA, filePath);
        }
        values.put(MediaStore.Images.Media.TITLE, displayName);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.MediaColumns.SIZE,size);
        // Inserted into the audio collection, so the entry is indexed as audio.
        external = MyApp.getContext().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

        try {
            return MyApp.getContext().getContentResolver().openOutputStream(external, "rw");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same flow for images under Pictures/手机克隆, inserted into the image collection. The resolved
     * folder or file path is logged before the row values are filled.
     */
    public static OutputStream createImageOutputStream(String displayName) {
        ContentValues values = new ContentValues();
        Uri external;
        String filePath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            filePath = Environment.DIRECTORY_PICTURES + File.separator + "手机克隆";
            File file = new File(filePath);
            if(!file.exists()) {
                file.mkdirs();
            }
        } else  {
            final String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
            File file = new File(path + File.separator + "手机克隆");
            if(!file.exists()) {
                file.mkdirs();
            }
            File imageFile = new File(file, new File(displayName).getName());
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            filePath = imageFile.getAbsolutePath();
        }
        Log.i("TAG", "saveQNext: >>> " + filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, filePath);
        } else {
            values.put(MediaStore.Images.Media.DATA, filePath);
        }
        values.put(MediaStore.Images.Media.TITLE, displayName);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        external = MyApp.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            return MyApp.getContext().getContentResolver().openOutputStream(external, "rw");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
