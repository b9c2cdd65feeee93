package com.wellevia.activity.cache.disk;

import com.wellevia.activity.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A size-bounded file cache: entry 0 of a key is the file {@code <directory>/<key>}, written
 * through a ".tmp" file that commit renames. The journal file holds the app version the cache was
 * written for; another version starts the cache empty. Committing past maxSize deletes the least
 * recently written entries.
 */
public class DiskCache {
    private static final String JOURNAL = "journal";
    private final File directory;
    private final long maxSize;

    private DiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    public static DiskCache open(File directory, int appVersion, long maxSize) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskCache cache = new DiskCache(directory, maxSize);
        File journal = new File(directory, JOURNAL);
        String version = String.valueOf(appVersion);
        if (!journal.exists() || !version.equals(new String(FileUtils.readFileBytes(journal.getPath()), StandardCharsets.UTF_8))) {
            cache.clear();
            try (OutputStream out = new FileOutputStream(journal)) {
                out.write(version.getBytes(StandardCharsets.UTF_8));
            }
        }
        return cache;
    }

    public File getDirectory() {
        return directory;
    }

    /** An entry to write the key's value, or null while another edit of it is open. */
    public synchronized Entry edit(String key) {
        File temp = new File(directory, key + ".tmp");
        try {
            if (!temp.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return new Entry(key, true);
    }

    /** The key's entry to read, or null when the key has no value. */
    public synchronized Entry get(String key) {
        return new File(directory, key).isFile() ? new Entry(key, false) : null;
    }

    public synchronized boolean remove(String key) {
        return new File(directory, key).delete();
    }

    /** Deletes every entry and keeps the directory. */
    public synchronized void clear() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.getName().equals(JOURNAL)) {
                    FileUtils.deleteFileOrDirectory(file);
                }
            }
        }
    }

    /** Deletes the directory with all its entries. */
    public synchronized boolean deleteAll() {
        return FileUtils.deleteFileOrDirectory(directory);
    }

    private synchronized void trimToSize() {
        File[] files = directory.listFiles((dir, name) -> !name.equals(JOURNAL) && !name.endsWith(".tmp"));
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; size > maxSize && i < files.length; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    public class Entry {
        private final String key;
        private final boolean editing;

        private Entry(String key, boolean editing) {
            this.key = key;
            this.editing = editing;
        }

        public OutputStream newOutputStream(int index) throws FileNotFoundException {
            return new FileOutputStream(new File(directory, key + ".tmp"));
        }

        /** The entry's file path, or "" when it was written more than maxAgeMs ago (it is then removed). */
        public String getPath(long maxAgeMs) {
            File file = new File(directory, key);
            if (System.currentTimeMillis() - file.lastModified() > maxAgeMs) {
                remove(key);
                return "";
            }
            return file.getAbsolutePath();
        }

        public void commit() throws IOException {
            if (!editing) {
                return;
            }
            File temp = new File(directory, key + ".tmp");
            File file = new File(directory, key);
            if (!temp.renameTo(file)) {
                temp.delete();
                throw new IOException("cannot commit " + key);
            }
            trimToSize();
        }

        public void abort() {
            if (editing) {
                new File(directory, key + ".tmp").delete();
            }
        }
    }
}
