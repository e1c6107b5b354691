/*
 * Measures, empties and formats the app's internal and external cache directories. Sizes come from
 * a recursive walk that sums file lengths. Clearing deletes everything beneath each directory but
 * keeps the directories themselves.
 */
package com.welrotro.app.cwc.manager;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 *    desc   : 应用缓存大小的统计、清除和格式化
 */
public final class FileSizeFormatter {

    private FileSizeFormatter() {}

    /** 内部和外部缓存目录的总大小，如 "1.2MB" */
    public static String getTotalCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable, and sizeOf
        // counts that as zero.
        size += sizeOf(context.getExternalCacheDir());
        return format(size);
    }

    /** 清除内部和外部缓存目录中的文件 */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    public static String format(long size) {
        // Each step divides by 1024 and keeps one decimal place. Example: 1536 bytes gives 1.5KB,
        // and 3,145,728 bytes gives 3.0MB.
        if (size < 1024) {
            return size + "B";
        }
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.CHINA, "%.1fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.CHINA, "%.1fMB", mb);
        }
        return String.format(Locale.CHINA, "%.1fGB", mb / 1024);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when a directory cannot be read, so such a directory counts as
        // zero.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied before they are deleted, because File.delete only removes empty
            // directories. A failed delete is ignored.
            deleteContents(child);
            child.delete();
        }
    }
}
