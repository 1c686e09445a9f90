/*
 * Loads asset images in two stages for the thumbnail grid and the photo viewer. loadImage returns
 * a cached drawable at once, and on a miss starts the given ImageViewTarget, whose background
 * thread calls decode. decode reads the asset's bounds, doubles a sample size until the image fits
 * TextureLimits, then decodes and caches the result under the filename. Each subclass chooses the
 * cache budget in bytes.
 */
package com.mivorio.dev623844.app718100;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the gallery's asset images: the cached drawable at once, or null while the target decodes
 * the asset off the main thread and receives it.
 */
public class ImageLoader {
    private final Resources resources;
    private final LruCache<String, BitmapDrawable> cache;

    ImageLoader(Context context, int cacheBytes) {
        resources = context.getApplicationContext().getResources();
        // sizeOf returns bytes, matching the byte budget passed as cacheBytes; without it every
        // entry would count as 1.
        cache = new LruCache<String, BitmapDrawable>(cacheBytes) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap().getByteCount();
            }
        };
    }

    public BitmapDrawable loadImage(String filename, ImageViewTarget target) {
        BitmapDrawable cached = cache.get(filename);
        if (cached == null) {
            // An AsyncTask can run only once, so each miss needs a fresh target.
            // THREAD_POOL_EXECUTOR lets several images decode in parallel rather than one after
            // another.
            target.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
        }
        return cached;
    }

    /**
     * Decodes an asset, sampled down to fit TextureLimits, and caches it; null when it can't be
     * read.
     */
    BitmapDrawable decode(String filename) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        decodeAsset(filename, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample until both sides fit. For example, 640x480 with limits of 100 goes
        // through 1, 2, 4 and 8 and ends at 80x60. An unreadable asset leaves the bounds at zero
        // or below, so the loop ends at once.
        while (options.outWidth / options.inSampleSize > TextureLimits.maxBitmapWidth
                || options.outHeight / options.inSampleSize > TextureLimits.maxBitmapHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decodeAsset(filename, options);
        if (bitmap == null) {
            // Nothing is cached on failure, so a later loadImage for the same file tries again.
            return null;
        }
        // Built with the app's Resources, so the drawable is scaled for the display density.
        BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
        cache.put(filename, drawable);
        return drawable;
    }

    private Bitmap decodeAsset(String filename, BitmapFactory.Options options) {
        // try-with-resources closes the asset stream on both passes, including when an IOException
        // is thrown.
        try (InputStream in = resources.getAssets().open(filename)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
