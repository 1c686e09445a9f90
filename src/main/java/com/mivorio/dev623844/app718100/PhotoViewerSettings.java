/*
 * An ImageLoader whose byte budget is an eighth of the heap, so a 256 MB heap gives 32 MB. load
 * makes a new instance on every call, so each viewer starts with an empty cache.
 */
package com.mivorio.dev623844.app718100;

import android.content.Context;

/**
 * The photo viewer's image loading: full-size photos, within TextureLimits, cached for one viewer.
 */
public final class PhotoViewerSettings extends ImageLoader {

    private PhotoViewerSettings(Context context) {
        super(context, (int) (Runtime.getRuntime().maxMemory() / 8));
    }

    public static PhotoViewerSettings load(Context context) {
        return new PhotoViewerSettings(context);
    }
}
