// Stand-in for the relocated Android Support Library v4 (jxp.android.support.v4), which no registry serves.
package jxp.android.support.v4.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {

    /** A content:// Uri naming the file under the given authority. */
    public static Uri getUriForFile(Context context, String authority, File file) {
        // Puts the absolute path in the Uri with no root check, unlike the support FileProvider.
        return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
    }
}
