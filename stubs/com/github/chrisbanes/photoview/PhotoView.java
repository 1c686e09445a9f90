/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview), which the registries do not serve: an
 * ImageView that a double tap zooms in and out, with the members that the app calls.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float ZOOMED_SCALE = 2.0F;

    private float scale = 1.0F;
    private boolean allowParentInterceptOnEdge = true;
    private d matrixChangeListener;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // In this stub a double tap only toggles between 1 and 2 by scaling the whole
                // view; PhotoView itself steps through medium and maximum scales through the image
                // matrix and also zooms by pinch.
                setScale(scale == 1.0F ? ZOOMED_SCALE : 1.0F);
                return true;
            }
        });
    }

    public float getScale() {
        return scale;
    }

    private void setScale(float scale) {
        this.scale = scale;
        setScaleX(scale);
        setScaleY(scale);
        if (matrixChangeListener != null) {
            matrixChangeListener.a();
        }
    }

    /**
     * Whether the parent may take over a drag, as a pager does at the photo's edge.
     */
    public void setAllowParentInterceptOnEdge(boolean allow) {
        allowParentInterceptOnEdge = allow;
    }

    public void setOnMatrixChangeListener(d listener) {
        matrixChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !allowParentInterceptOnEdge && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event) || handled;
    }
}
