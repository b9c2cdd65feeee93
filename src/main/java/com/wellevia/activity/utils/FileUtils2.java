package com.wellevia.activity.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files under the app's own files directory.
 */
public class FileUtils2 {

    /** The file name in the folder dir of the app's files directory. */
    public static File getFile(Context context, String dir, String name) {
        // Creates neither the folder nor the file; the caller must make the directory before
        // writing.
        return new File(new File(context.getFilesDir(), dir), name);
    }

    /** Writes the bitmap as a JPEG of the given quality; false when it can't be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        if (bitmap == null) {
            return false;
        }
        // The stream is closed even when compress fails. A missing directory throws
        // FileNotFoundException, an IOException, so the result is false.
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Logger.e("saveBitmap IOException e = " + e.getMessage());
            return false;
        }
    }
}
