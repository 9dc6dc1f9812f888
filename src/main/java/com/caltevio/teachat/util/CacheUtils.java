/*
 * Measures and empties the internal cache folder, and the external one when shared storage is
 * mounted. Both operations walk the tree recursively: folderSize adds up file lengths, and
 * deleteContents removes children depth first. formatSize and scale turn the byte count into the
 * text shown to users.
 */
package com.caltevio.teachat.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folders (internal, and external when mounted).
 */
public class CacheUtils {

    private CacheUtils() {
    }

    /**
     * The size of both cache folders, e.g. "0K", "512.5KB", "12.34MB".
     */
    public static String getCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        // The external cache is counted only when storage is mounted. getExternalCacheDir can
        // still return null, and folderSize treats that as 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    /**
     * Deletes everything inside both cache folders; the folders themselves stay.
     */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long folderSize(File file) {
        // A null or missing file counts as 0 bytes.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        // listFiles returns null for a folder that cannot be read, and such a folder adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are emptied first because File.delete fails on a directory that is not
                // empty.
                deleteContents(child);
            }
            // The result of delete is ignored, so a file that cannot be removed stays and keeps
            // counting toward the size.
            child.delete();
        }
    }

    private static String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        // Below 1024 bytes the result is "0K". For example, 1536 bytes is 1.5 KB, and scale makes
        // that "1.50KB".
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return scale(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return scale(mb) + "MB";
        }
        return scale(gb) + "GB";
    }

    private static String scale(double value) {
        // Going through Double.toString rounds the printed decimal rather than the binary value,
        // so 1.005 becomes "1.01". setScale(2) always keeps two decimals.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
