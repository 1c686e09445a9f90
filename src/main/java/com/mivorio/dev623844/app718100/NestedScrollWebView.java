/*
 * A WebView that acts as a nested-scrolling child. On each vertical drag it offers the movement to
 * a nested-scrolling parent before and after its own share, and folds any movement the parent
 * makes to this view back into the touch coordinates. All NestedScrollingChild methods delegate to
 * one NestedScrollingChildHelper, with start, stop and the parent query fixed to the touch type.
 * onTouchEvent starts the nested scroll on down, dispatches pre-scroll and scroll on each move,
 * and stops it on up, cancel or pointer changes.
 */
package com.mivorio.dev623844.app718100;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public class NestedScrollWebView extends WebView implements NestedScrollingChild {

    public static final String TAG = NestedScrollWebView.class.getSimpleName();

    /**
     * Touch y from the previous event, corrected for parent movement, used to compute each move's
     * delta.
     */
    private int lastMotionY;

    /**
     * Reused out-array. The helper writes into index 1 how far the parent moved this view in
     * window coordinates during a dispatch.
     */
    private final int[] scrollOffset = new int[2];
    /**
     * Reused out-array. Index 1 is how much of the vertical drag the parent took in the
     * pre-scroll.
     */
    private final int[] scrollConsumed = new int[2];
    /**
     * Running total of parent-applied y offsets since the last ACTION_DOWN. It is added to each
     * copied event, so the WebView sees coordinates as if the view had not moved.
     */
    private int nestedYOffset;
    private NestedScrollingChildHelper nestedHelper;

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNestedScrolling();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initNestedScrolling();
    }

    /**
     * Called from both constructors; the overridden nested-scrolling methods all need
     * nestedHelper, so it is created before enabling.
     */
    private void initNestedScrolling() {
        nestedHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        // These calls address the touch-driven nested scroll.
        return nestedHelper.hasNestedScrollingParent(ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // This copy receives the parent's offsets and is what the WebView sees; the caller's
        // event stays as it came.
        MotionEvent trackedEvent = MotionEvent.obtain(event);
        final int actionMasked = event.getActionMasked();

        // Reset per gesture, so offsets from a previous drag do not shift the new one.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0;
        }
        int y = (int) event.getY();
        trackedEvent.offsetLocation(0, nestedYOffset);
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:

                lastMotionY = y;
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                handled = super.onTouchEvent(trackedEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up. For example, last y 500 and y 470 give deltaY
                // 30.
                int deltaY = lastMotionY - y;
                // The parent may take part of the drag first. If it consumes 10 of 30, only 20 is
                // left, and any move it made to this view is added to the event and to
                // nestedYOffset.
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    trackedEvent.offsetLocation(0, scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                }
                int oldY = getScrollY();
                // Subtracting the parent's offset keeps the next delta measured in the same frame
                // as this event.
                lastMotionY = y - scrollOffset[1];
                // This view's share is clamped only at 0. For example, scrollY 15 and deltaY -40
                // give newScrollY 0, dyConsumed -15 and dyUnconsumed -25, and the -25 is offered
                // to the parent.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;
                // The leftover goes to the parent; its move of the view shifts lastMotionY and the
                // event, so the next delta does not count that move again.
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {
                    lastMotionY -= scrollOffset[1];
                    trackedEvent.offsetLocation(0, scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                }
                // The WebView scrolls itself from the shifted copy; dyConsumed is only reported to
                // the parent, not applied here.
                handled = super.onTouchEvent(trackedEvent);
                break;

            // A second finger going down or up ends the nested scroll just as lifting the last
            // finger does. Actions not listed here never reach the WebView, and the method returns
            // false for them.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                stopNestedScroll();
                handled = super.onTouchEvent(trackedEvent);
                break;
        }
        // The copy is recycled on every path, while the original event is left to the caller.
        trackedEvent.recycle();

        return handled;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedHelper.startNestedScroll(axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void stopNestedScroll() {
        nestedHelper.stopNestedScroll(ViewCompat.TYPE_TOUCH);
    }
}
