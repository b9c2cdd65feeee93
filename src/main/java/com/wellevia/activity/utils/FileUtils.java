/*
 * Creates, reads, measures and deletes files and directories, and writes bitmaps as JPEG. Each
 * method is static and independent. Failures are mostly logged and turned into a false, null or
 * empty result rather than thrown, while readFileBytes lets IOException through. The create
 * helpers make any missing parent directories first, and the delete helpers recurse depth-first.
 */
package com.wellevia.activity.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

public class FileUtils {


    public static boolean createOrExistsDir(final File dir) {
        // An existing plain file at this path gives false, because it exists but is not a
        // directory. Otherwise mkdirs builds every missing parent.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /**
     * Reads until read returns 0 or -1, then closes the BufferedInputStream, which also closes the
     * caller's stream. On an IOException the result is null, not a partial array.
     */
    public static byte[] readStreamBytes(InputStream in) {
        BufferedInputStream bis = new BufferedInputStream(in);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BufferedOutputStream bos = new BufferedOutputStream(baos);
        byte[] buffer = new byte[8 * 1024];
        int c = 0;
        byte[] bytes = null;
        try {
            while ((c = bis.read(buffer)) > 0) {
                bos.write(buffer, 0, c);
            }
            bos.flush();
            bytes = baos.toByteArray();
        } catch (IOException e) {
            Logger.e("getBytesByInputStream IOException e = " + e.getMessage());
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                Logger.e("getBytesByInputStream IOException e = " + e.getMessage());
            }
            try {
                bis.close();
            } catch (IOException e) {
                Logger.e("getBytesByInputStream IOException e = " + e.getMessage());
            }
        }
        return bytes;
    }

    public static byte[] readFileBytes(String filePath) throws IOException {
        File file = new File(filePath);
        // The buffer is sized from file.length() cast to int, and a missing file makes the
        // FileInputStream constructor throw FileNotFoundException.
        byte[] buffer = new byte[(int) file.length()];
        InputStream ios = new FileInputStream(file);
        ios.read(buffer);
        ios.close();
        return buffer;
    }


    public static String readFileText(String filePath) {
        String fileContent = "";
        File file = new File(filePath);
        Logger.d("getStringFromFile file.exists() = " + file.exists());
        // A missing file gives "" and no exception. Read errors are also logged and give "".
        if (file.exists()) {
            try {
                FileInputStream inputStream = new FileInputStream(file);
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                StringBuilder builder = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    // readLine drops line endings and none are added back, so the lines "a" and
                    // "b" come back as "ab". Bytes are decoded with the platform default charset.
                    builder.append(line);
                }
                reader.close();
                inputStream.close();
                fileContent = builder.toString();
                Logger.d("getStringFromFile builder = " + builder.toString());
            } catch (Exception e) {
                Logger.e("getStringFromFile Exception e = " + e.getMessage());
            }
        }
        return fileContent;
    }


    public static boolean createOrExistsFile(final File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            // An existing directory at this path gives false, not true.
            return file.isFile();
        }
        // The parent must exist as a directory before createNewFile can succeed.
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            Logger.e("createOrExistsFile IOException e = " + e.getMessage());
            return false;
        }
    }



    public static boolean deleteFileOrDirectory(File file) {
        if (null == file) {
            return false;
        }
        if (file.isDirectory()) {
            // A path that doesn't exist isn't a directory, so it goes to deleteSingleFile, which
            // counts it as already deleted and returns true.
            return deleteDirectory(file);
        } else {
            return deleteSingleFile(file);
        }
    }


    private static boolean deleteDirectory(File dir) {
        if (null == dir) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        // Children are removed depth-first, so the directory is empty by the time it is deleted at
        // the end. listFiles can return null on an I/O error, and then only the final delete is
        // tried.
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isFile()) {
                    // The first child that can't be removed stops the walk and returns false,
                    // leaving the tree partly deleted.
                    if (!file.delete())
                        return false;
                } else if (file.isDirectory()) {
                    if (!deleteDirectory(file)) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    private static boolean deleteSingleFile(File file) {
        // A missing file counts as success, and an existing directory gives false without being
        // touched.
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }


    public static long getFileOrDirSize(File file) {
        if (file == null) {
            return 0;
        }
        if (!file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long dirSize = 0;
        // breadth-first walk over the directory tree
        List<File> files = new LinkedList<File>();
        files.add(file);
        while (!files.isEmpty()) {
            File fileNode = files.remove(0);
            if (!fileNode.exists()) {
                continue;
            }
            File[] fileNodes = fileNode.listFiles();
            if (fileNodes == null || fileNodes.length == 0) {
                continue;
            } else {
                for (File nodeItem : fileNodes) {
                    // Every entry's length() is added, directories included, and their own length
                    // is whatever the file system reports. For example, a folder holding a
                    // 100-byte file and a subfolder with a 50-byte file sums 100 + 50 plus the
                    // subfolder entry's length.
                    dirSize += nodeItem.length();
                    if (nodeItem.isDirectory()) {
                        files.add(nodeItem);
                    }
                }
            }
        }
        return dirSize;
    }

    /** The file name in the folder dir of the app's files directory. */
    public static File getFile(Context context, String dir, String name) {
        // Only a File object is built here, and neither the folder nor the file is created.
        return new File(new File(context.getFilesDir(), dir), name);
    }

    /** Writes the bitmap as a JPEG of the given quality; false when it can't be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Logger.e("saveBitmap IOException e = " + e.getMessage());
            return false;
        }
    }
}
