/*
 * ImageViewTarget subtype used by the grid; its tag argument is the asset path that the entry's
 * view must still carry when the decode finishes.
 */
package com.mivorio.dev623844.app718100;

import android.widget.ImageView;

/**
 * Decodes one thumbnail of the photo index for a grid entry.
 */
public class ThumbnailTask extends ImageViewTarget {
    public ThumbnailTask(ImageView view, String tag) {
        super(view, tag);
    }
}
