/*
 * Compresses a single file or a whole directory tree into one zip archive at destPath. addToZip
 * recurses through directories, adding each directory's name to the entry prefix. The streams are
 * closed by try-with-resources, and IO errors are logged rather than thrown.
 */
package com.wellevia.onegameguard.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    public static void zip(String targetPath,String destPath) {//targetpath 指需要压缩的文件路径,destpath指将生成的压缩包的路径
        File sourceFile= new File(targetPath);
        File zipFile = new File(destPath);
        // A missing source returns before the output stream is opened, so no zip file is created.
        if (!sourceFile.exists()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(zipFile);
           /* ZipOutputStream：用于将数据压缩成Zip文件格式的文件流
            CheckedOutputStream:计算CRC校验和与任意输出流档案*/
              CheckedOutputStream cos = new CheckedOutputStream(out, new CRC32());
              ZipOutputStream zos = new ZipOutputStream(cos)) {
            // The prefix starts empty; zipping a directory "logs" that holds a.txt and sub/b.txt
            // yields entries "logs/a.txt" and "logs/sub/b.txt".
            addToZip(sourceFile, zos, "");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("OneGuard",e.getMessage());
        }
    }

    /*
     * 根椐目录还是文件进行不同的处理
     * */
    private static void addToZip(File file, ZipOutputStream zos, String base) throws IOException{
        if (file.isDirectory()) {
            addDirToZip(file, zos, base);
        } else {
            addFileToZip(file, zos, base);
        }
    }
    private static void addDirToZip(File dir, ZipOutputStream zos, String base) throws IOException{
        File[] files = dir.listFiles();
        // A directory that is empty or cannot be listed adds no entry, so empty directories do not
        // appear in the archive.
        if(files != null && files.length > 0){
            for (File file : files) {
                addToZip(file, zos, base + dir.getName()+File.separator);
            }
        }
    }
    private static void addFileToZip(File file, ZipOutputStream zos, String base) throws IOException{

        final int BUFFER_SIZE = 2048;
        if (!file.exists()) {
            return;
        }
        try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file))) {
            ZipEntry entry = new ZipEntry(base + file.getName());
            // Opening a new entry closes the previous one, and closing the stream closes the last,
            // so each file's bytes go only to its own entry.
            zos.putNextEntry(entry);
            int count;
            byte data[] = new byte[BUFFER_SIZE];
            // Copies in 2048-byte chunks until read returns -1, writing only count bytes so a
            // short final read is not padded.
            while ((count = bis.read(data, 0, BUFFER_SIZE)) != -1) {
                zos.write(data, 0, count);
            }
        }
    }
}
