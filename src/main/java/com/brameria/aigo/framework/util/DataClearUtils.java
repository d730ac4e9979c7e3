package com.brameria.aigo.framework.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清除
 */
public class DataClearUtils {

    /**
     * Size of the internal and the external cache, e.g. "12.3KB".
     */
    public static String getAllCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * Empties the internal and the external cache and deletes the files directly in each of the
     * given directories.
     */
    public static void cleanApplicationData(Context context, String... filepaths) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
        for (String filePath : filepaths) {
            deleteFilesByDirectory(new File(filePath));
        }
    }

    /**
     * Deletes everything inside dir, the directory itself stays.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File item : dir.listFiles()) {
            if (item.isDirectory()) {
                deleteContents(item);
            }
            item.delete();
        }
    }

    /**
     * Deletes the files directly in directory (not its subdirectories).
     */
    private static void deleteFilesByDirectory(File directory) {
        if (directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                if (item.isFile()) {
                    item.delete();
                }
            }
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        for (File item : file.listFiles()) {
            size += getFolderSize(item);
        }
        return size;
    }

    /**
     * Bytes as KB, MB or GB with one decimal.
     */
    private static String getFormatSize(long size) {
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024);
    }
}
