/*
 * Static helpers that create a directory path when missing and turn a Uri into a file-system path.
 */
package com.sdk.douyou.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Directory creation and turning an image Uri into a file path.
 */
public class FileUtil {
    public static String checkDirPath(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // mkdirs also creates missing parent directories; its result is not checked.
            dir.mkdirs();
        }
        // The input path is returned whether or not the directory now exists.
        return dirPath;
    }

    public static String getRealFilePathFromUri(Context context, Uri uri) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Uris that are not content Uris, such as file Uris, return their path part directly.
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            }
            cursor.close();
        }
        // Null when the query returns no cursor or no row.
        return path;
    }
}
