/*
 * Maps each key to its MD5 name, keeping the data in name.0 and an optional expiry in name.exp. An
 * Editor writes name.0.tmp and, on commit, renames it over name.0, writes the expiry, then trims
 * the directory to maxSize by deleting the data files with the oldest modification times. get
 * refreshes that time on each hit, so it acts as the last-use time. openEdits allows one Editor
 * per key at a time, and commit or abort must be called to release it.
 */
package com.selnedor.android.library.xutils.cache;

import com.selnedor.android.util.Utils.Md5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * Files in one directory, one per key (named by the key's MD5), with an optional expiry time.
 * When the files pass maxSize bytes, the least recently used ones are deleted.
 */
public class LruDiskCache {
    private static final String DATA = ".0";
    private static final String EXPIRY = ".exp";

    private final File directory;
    private final long maxSize;
    /**
     * MD5 names of keys with an Editor in use, guarded by this object's lock.
     */
    private final Set<String> openEdits = new HashSet<String>();

    public LruDiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
        directory.mkdirs();
    }

    /**
     * Null while another edit of the same key is open.
     */
    public synchronized Editor edit(String key) {
        String name = Md5Utils.md5(key);
        // add returns false for a name already present, so a second concurrent edit gets null
        // instead of sharing the same temp file.
        if (!openEdits.add(name)) {
            return null;
        }
        return new Editor(name);
    }

    /**
     * The stored file of key, or null when there is none or it has expired (then it is deleted).
     */
    public synchronized File get(String key) {
        String name = Md5Utils.md5(key);
        File data = new File(directory, name + DATA);
        if (!data.exists()) {
            return null;
        }
        File expiry = new File(directory, name + EXPIRY);
        // An entry with no .exp file is never treated as expired here; otherwise the stored
        // millisecond value is compared with the device clock.
        if (expiry.exists() && readExpiry(expiry) < System.currentTimeMillis()) {
            data.delete();
            expiry.delete();
            return null;
        }
        // Touching the file marks it as recently used for trimToSize's eviction order.
        data.setLastModified(System.currentTimeMillis());
        return data;
    }

    private static long readExpiry(File file) {
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                byte[] bytes = new byte[(int) file.length()];
                int n = in.read(bytes);
                // n is -1 for an empty file, so max keeps the String length from going negative.
                return Long.parseLong(new String(bytes, 0, Math.max(n, 0), "UTF-8").trim());
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // An unreadable expiry counts as expired.
            return 0;
        }
    }

    private synchronized void finishEdit(String name) {
        openEdits.remove(name);
    }

    private synchronized void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        // Only .0 data files count toward the size; .exp and .tmp files are left out of the total.
        long size = 0;
        for (File file : files) {
            if (file.getName().endsWith(DATA)) {
                size += file.length();
            }
        }
        if (size <= maxSize) {
            return;
        }
        // Oldest modification first, so eviction starts at the entries least recently read or
        // written.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            if (size <= maxSize) {
                break;
            }
            String fileName = file.getName();
            if (fileName.endsWith(DATA)) {
                size -= file.length();
                file.delete();
                // Deletes the matching expiry file by swapping the .0 suffix for .exp.
                new File(directory, fileName.substring(0, fileName.length() - DATA.length()) + EXPIRY).delete();
            }
        }
    }

    /**
     * Writes one entry. Nothing is visible to get() before commit; commit also closes the stream.
     */
    public class Editor {
        private final String name;
        private final File temp;
        private OutputStream out;
        private long expiryTimestamp;

        Editor(String name) {
            this.name = name;
            // Writing under a temporary name keeps a half-written file out of get's sight until
            // the rename.
            this.temp = new File(directory, name + DATA + ".tmp");
        }

        /**
         * Entries have a single value, so index must be 0.
         */
        public OutputStream newOutputStream(int index) throws IOException {
            if (index != 0) {
                throw new IllegalArgumentException("index " + index);
            }
            out = new FileOutputStream(temp);
            return out;
        }

        /**
         * Milliseconds since the epoch after which get() no longer returns the entry.
         */
        public void setEntryExpiryTimestamp(long timestamp) {
            expiryTimestamp = timestamp;
        }

        public void commit() throws IOException {
            try {
                if (out != null) {
                    out.close();
                }
                File data = new File(directory, name + DATA);
                File expiry = new File(directory, name + EXPIRY);
                // Any previous data file is removed before the rename so the new file takes its
                // place.
                data.delete();
                if (!temp.renameTo(data)) {
                    throw new IOException("cannot store " + data);
                }
                expiry.delete();
                // A timestamp of 0 or less writes no expiry file, so get will not expire the
                // entry.
                if (expiryTimestamp > 0) {
                    OutputStream expiryOut = new FileOutputStream(expiry);
                    try {
                        expiryOut.write(Long.toString(expiryTimestamp).getBytes("UTF-8"));
                    } finally {
                        expiryOut.close();
                    }
                }
            } finally {
                // Released in finally so a failed commit still frees the key for a later edit.
                finishEdit(name);
            }
            // Runs after the key is released; every successful commit trims the directory.
            trimToSize();
        }

        public void abort() {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
            // Only the partial temp file is removed; an earlier committed entry for the key stays.
            temp.delete();
            finishEdit(name);
        }
    }
}
