/*
 * A process-wide ImageLoader for thumbnails, budgeted at a sixteenth of the heap and created
 * lazily under the class lock. load forwards to loadImage with a ThumbnailTask.
 */
package com.mivorio.dev623844.app718100;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

/**
 * The photo index's thumbnails, shared by every index screen.
 */
public final class ThumbnailCache extends ImageLoader {
    private static ThumbnailCache instance;

    private ThumbnailCache(Context context) {
        super(context, (int) (Runtime.getRuntime().maxMemory() / 16));
    }

    /**
     * Only the first caller's context is used; ImageLoader keeps just its application Resources,
     * and later contexts are ignored.
     */
    public static synchronized ThumbnailCache getInstance(Context context) {
        if (instance == null) {
            instance = new ThumbnailCache(context);
        }
        return instance;
    }

    public BitmapDrawable load(String assetPath, ThumbnailTask task) {
        return loadImage(assetPath, task);
    }
}
