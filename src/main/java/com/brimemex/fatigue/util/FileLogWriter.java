package com.brimemex.fatigue.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileLogWriter {

    /**
     * Appends the line to the file, creating its folder when needed.
     */
    public static synchronized void write(String filePath, String line) {
        File file = new File(filePath);
        // The mkdirs result is ignored. If the folder cannot be made, the open below fails and is
        // logged.
        file.getParentFile().mkdirs();
        // Append mode. The method is synchronized, so lines from different threads in this process
        // never interleave.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            Logger2.error("FatiguePlatform", "FileLogWriter " + e);
        }
    }
}
