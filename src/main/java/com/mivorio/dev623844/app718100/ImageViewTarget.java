/*
 * ImageLoader.loadImage starts this AsyncTask on a cache miss. doInBackground calls the loader's
 * decode, and onPostExecute runs on the main thread and hands the drawable to the view only if the
 * view still exists and still wants it. The view is held weakly, so a pending decode does not keep
 * the views of a closed screen alive.
 */
package com.mivorio.dev623844.app718100;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Decodes one asset for a view off the main thread. The view gets it only while its tag is still
 * that asset's path, since views are recycled; the tag is then cleared.
 */
public class ImageViewTarget extends AsyncTask<ImageLoader, Void, BitmapDrawable> {
    private final WeakReference<ImageView> viewRef;
    private final String filename;

    public ImageViewTarget(ImageView view, String filename) {
        this.viewRef = new WeakReference<ImageView>(view);
        this.filename = filename;
    }

    @Override
    protected BitmapDrawable doInBackground(ImageLoader... loader) {
        return loader[0].decode(filename);
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView view = viewRef.get();
        if (view != null && drawable != null && filename.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
