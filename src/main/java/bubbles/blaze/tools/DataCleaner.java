/*
 * Measures the cache directory recursively and, above the limit, deletes everything inside it
 * while keeping the directory itself. A lazily created single instance runs the check, which gets
 * the directory from BubbleShooterOriginal._activity, so that activity must be set first.
 */
package bubbles.blaze.tools;

import bubbles.blaze.main.BubbleShooterOriginal;

import com.nortarix.global_module.Logger;

import java.io.File;

/**
 * Empties the app's cache directory once it grows past CACHE_SIZE_LIMIT.
 */
public class DataCleaner {
    /**
     * 50 MiB, which is 52,428,800 bytes; the check acts only when the size is strictly above it.
     */
    public static final long CACHE_SIZE_LIMIT = 50L * 1024 * 1024;
    private static DataCleaner sInstance;

    public static synchronized DataCleaner getInstance() {
        if (sInstance == null) {
            sInstance = new DataCleaner();
        }
        return sInstance;
    }

    public void checkCacheSize() {
        File cacheDir = BubbleShooterOriginal._activity.getCacheDir();
        long size = sizeOf(cacheDir);
        Logger.logmsg(Logger.GENERAL_TAG, "Cache size is [%d] bytes, limit [%d]", size, CACHE_SIZE_LIMIT);
        if (size > CACHE_SIZE_LIMIT) {
            File[] children = cacheDir.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
            Logger.logmsg(Logger.GENERAL_TAG, "Cache emptied, now [%d] bytes", sizeOf(cacheDir));
        }
    }

    private static long sizeOf(File file) {
        // listFiles returns null for a plain file, and also for a directory it cannot read; in
        // either case the entry's own length is counted.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        // An empty directory adds 0, not its own length.
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void delete(File file) {
        // Children go first because File.delete fails on a directory that still has entries; the
        // results of delete are not checked.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
