/*
 * A ViewPager that returns the PhotoView of its current page and swallows IllegalArgumentException
 * from touch interception.
 */
package com.mivorio.dev623844.app718100;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.WeakReference;

public class PhotoViewPager extends ViewPager {
    WeakReference<PhotoView> cachedImageRef = null;

    public PhotoViewPager(Context context) {
        super(context);

    }
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView getCurrentImageView()
    {
        // Only the first successful lookup is cached. Later calls return that same view even after
        // the page changes, and get() yields null once the view is collected.
        if (cachedImageRef==null){
            // The adapter must return PhotoViewerFragment instances or this cast throws. A null
            // photoView leaves the cache empty, so the next call looks it up again.
            PhotoView iv = ((PhotoViewerFragment) getAdapter().instantiateItem(this, getCurrentItem())).photoView;
            if (iv!=null)
                cachedImageRef = new WeakReference<PhotoView>(iv);
        }
        return cachedImageRef!=null ? cachedImageRef.get() : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Ignore IllegalArgumentException thrown by the superclass during touch handling
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ignored) {
        }
        // After such an exception the pager does not intercept, and the event goes on to the
        // child.
        return false;

    }
}
