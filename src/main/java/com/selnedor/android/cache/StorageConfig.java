package com.selnedor.android.cache;

import android.content.Context;

import com.selnedor.android.util.AppContext;
import com.selnedor.android.util.Utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * The app's file areas under Android/data/&lt;package&gt; on external storage (app-private files
 * when there is none): log (crash reports, saved records), debuglog (the logger's daily file),
 * temp (photos prepared for upload) and image (cached image copies).
 */
public class StorageConfig {

    private static final StorageConfig INSTANCE = new StorageConfig();

    public static StorageConfig getInstance() {
        return INSTANCE;
    }

    private File getRoot() {
        Context context = AppContext.getContext();
        File files = context.getExternalFilesDir(null);
        return files != null ? files.getParentFile() : context.getFilesDir();
    }

    private File getDirectory(String name) {
        File dir = new File(getRoot(), name);
        dir.mkdirs();
        return dir;
    }

    /**
     * Creates the directories up front.
     */
    public void initialize() {
        getDirectory("log");
        getDirectory("debuglog");
        getDirectory("temp");
        getDirectory("image");
    }

    public String getLogDirectory() {
        return getDirectory("log").getAbsolutePath();
    }

    /**
     * A new, unused path in the temp directory, without extension.
     */
    public String generateFileName() {
        return new File(getDirectory("temp"), UUID.randomUUID().toString()).getAbsolutePath();
    }

    /**
     * A new .jpg path in the temp directory.
     */
    public String createTempPhotoPath() {
        return generateFileName() + ".jpg";
    }

    public String getTempPath() {
        return createTempPhotoPath();
    }

    /**
     * A new .jpg path in the image directory.
     */
    public String newKey() {
        return new File(getDirectory("image"), UUID.randomUUID().toString() + ".jpg").getAbsolutePath();
    }

    /**
     * Appends a timestamped record to log/&lt;type&gt;.txt.
     */
    public synchronized void save(String content, String type) {
        FileUtils.writeLog(new File(getDirectory("log"), type + ".txt").getAbsolutePath(), content, true);
    }

    /**
     * Appends a timestamped line to today's debuglog file, e.g. debuglog/2024-05-01.txt.
     */
    public synchronized void appendLog(String message) {
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        FileUtils.writeLog(new File(getDirectory("debuglog"), day + ".txt").getAbsolutePath(), message, true);
    }

    /**
     * The tag is already part of the logger's message; the line goes to the same daily file.
     */
    public void appendLog(String message, String tag) {
        appendLog(message);
    }
}
