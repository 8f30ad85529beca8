/*
 * Keeps one shared settings object in a static field. load reads a properties file and replaces
 * that object, getInstance hands it out or creates an in-memory one when nothing was loaded, and
 * save writes it back to the path it was loaded from. Values are stored as text, and the typed
 * getters parse them, falling back to the default on a missing or unparsable entry. Settings reach
 * a file only if load ran first.
 */
package com.elvator.common;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Key-value settings kept in one file (config.data under the app's files folder).
 */
public final class ConfigLoader {

    /**
     * Replaced as a whole by each load, so a reference taken before a reload keeps the old values
     * and path.
     */
    private static ConfigLoader instance;

    private final String path;
    private final Properties values = new Properties();

    private ConfigLoader(String path) {
        this.path = path;
    }

    /**
     * Reads the file at path, which then becomes the file that save writes; a missing file gives
     * empty settings.
     */
    public static synchronized void load(String path) {
        ConfigLoader loader = new ConfigLoader(path);
        File file = new File(path);
        if (file.exists()) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                // On a read error the loader is still installed, with any entries read before the
                // failure.
                loader.values.load(in);
            } catch (IOException e) {
                Log.w("ConfigLoader", "load " + path, e);
            } finally {
                close(in);
            }
        }
        instance = loader;
    }

    /**
     * Before any load, the settings live in memory only.
     */
    public static synchronized ConfigLoader getInstance() {
        if (instance == null) {
            instance = new ConfigLoader(null);
        }
        return instance;
    }

    public int getInt(String key, int defValue) {
        return get(key, defValue);
    }

    public synchronized int get(String key, int defValue) {
        String value = values.getProperty(key);
        if (value == null) {
            return defValue;
        }
        try {
            // Surrounding spaces are ignored: " 12 " gives 12, while "12a" gives the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public synchronized boolean get(String key, boolean defValue) {
        String value = values.getProperty(key);
        // Only "true", in any case, reads as true; any other text, such as "1", reads as false.
        return value == null ? defValue : Boolean.parseBoolean(value.trim());
    }

    public synchronized void set(String key, int value) {
        values.setProperty(key, String.valueOf(value));
    }

    public synchronized void set(String key, boolean value) {
        values.setProperty(key, String.valueOf(value));
    }

    public synchronized void save() {
        // A loader created by getInstance without load has no file, so saving it does nothing.
        if (path == null) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // The whole file is rewritten from the in-memory values each time.
            values.store(out, null);
        } catch (IOException e) {
            Log.w("ConfigLoader", "save " + path, e);
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.w("ConfigLoader", "close", e);
            }
        }
    }
}
