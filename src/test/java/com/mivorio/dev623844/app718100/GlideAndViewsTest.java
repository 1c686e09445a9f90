/*
 * Robolectric tests of the app's image and view code: the Glide module's decode format, the
 * texture-size probe views, ImageLoader sampling and delivery to stale views, PhotoViewPager's
 * intercept guard, the scrim layout's inset painting and NestedScrollWebView's nested scrolling.
 * HardwareCanvas stands in for a GPU canvas with fixed limits and records its drawRect calls.
 * Tests that change TextureLimits write its static fields directly.
 */
package com.mivorio.dev623844.app718100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlideAndViewsTest extends ScreenTest {

    /** A canvas that says it is hardware accelerated and records the rectangles drawn on it. */
    static final class HardwareCanvas extends Canvas {
        final List<Rect> rects = new ArrayList<Rect>();

        HardwareCanvas() {
            // The 100x200 backing bitmap matches the 100x200 layout that the scrim test draws.
            super(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888));
        }

        @Override
        public boolean isHardwareAccelerated() {
            return true;
        }

        @Override
        public int getMaximumBitmapWidth() {
            // Width and height limits differ, so the test can tell which limit went into which
            // field.
            return 4096;
        }

        @Override
        public int getMaximumBitmapHeight() {
            return 8192;
        }

        @Override
        public void drawRect(Rect rect, Paint paint) {
            // Copies each rect, because the caller may reuse the same Rect object for the next
            // strip.
            rects.add(new Rect(rect));
        }
    }

    @Test
    public void glideStartsWithTheModulesDecodeFormat() throws Exception {
        // The method is read by reflection with setAccessible to get the format Glide.get built
        // from the app's module.
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        decodeFormat.setAccessible(true);

        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(Glide.get(app)));
    }

    @Test
    public void theMaxTextureSizeViewsRecordAHardwareCanvasLimitsOnly() {
        FrameLayout parent = new FrameLayout(app);
        MaxTextureSizeView software = new MaxTextureSizeView(app, null);
        MaxTextureSizeView hardware = new MaxTextureSizeView(app, null);
        parent.addView(software);
        parent.addView(hardware);

        // A software canvas leaves the 2048 default in place, yet the view still removes itself
        // from its parent.
        software.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        assertEquals(2048, TextureLimits.maxBitmapWidth);
        assertEquals("drawn once, it leaves", 1, parent.getChildCount());
        // The layout variant records both of the hardware canvas's limits, 4096 wide and 8192
        // high.
        new MaxTextureSizeLinearLayout(app, null).draw(new HardwareCanvas());
        assertEquals(4096, TextureLimits.maxBitmapWidth);
        assertEquals(8192, TextureLimits.maxBitmapHeight);

        // Resetting the width shows that the second view writes 4096 itself; it then removes
        // itself too, leaving the parent empty.
        TextureLimits.maxBitmapWidth = 2048;
        hardware.draw(new HardwareCanvas());
        assertEquals(4096, TextureLimits.maxBitmapWidth);
        assertEquals(0, parent.getChildCount());
    }

    @Test
    public void fullSizePhotosAreSampledWithinTextureLimitsAndReachOnlyAViewStillWaiting() {
        // Limits of 100 force sampling: the 640x480 photo goes through sample sizes 2 and 4 to 8
        // and comes out 80x60.
        TextureLimits.maxBitmapWidth = 100;
        TextureLimits.maxBitmapHeight = 100;
        ImageLoader loader = PhotoViewerSettings.load(app);
        String photo = GALLERY + "photo_1.png";
        ImageView waiting = new ImageView(app);
        waiting.setTag(photo);
        ImageView recycled = new ImageView(app);
        recycled.setTag(GALLERY + "photo_2.png");

        // Both calls miss, because the second PhotoViewerSettings has its own empty cache, so the
        // photo is decoded twice.
        assertNull(loader.loadImage(photo, new ImageViewTarget(waiting, photo)));
        assertNull(PhotoViewerSettings.load(app).loadImage(photo, new ImageViewTarget(recycled, photo)));
        // Idling the main looper runs both tasks' onPostExecute.
        shadowOf(Looper.getMainLooper()).idle();

        BitmapDrawable shown = (BitmapDrawable) waiting.getDrawable();
        assertEquals("640 px sampled by 8", 80, shown.getBitmap().getWidth());
        assertEquals(60, shown.getBitmap().getHeight());
        assertNull(waiting.getTag());
        // The recycled view's tag names photo_2, so the photo_1 result is never set on it.
        assertNull(recycled.getDrawable());
        // Now the first loader hits its cache and returns, at once, the very drawable already
        // shown.
        assertSame(shown, loader.loadImage(photo, new ImageViewTarget(recycled, photo)));
    }

    /** A drag across a child whose scroll check throws, as ViewPager asks it while intercepting. */
    private static boolean dragAcrossABrokenChild(ViewPager pager) {
        View child = new View(pager.getContext()) {
            @Override
            public boolean canScrollHorizontally(int direction) {
                // Throwing from the scroll check makes ViewPager's intercept fail in the middle of
                // a drag.
                throw new IllegalArgumentException();
            }
        };
        pager.addView(child);
        pager.layout(0, 0, 100, 100);
        child.layout(0, 0, 100, 100);
        // A down at x=50 followed by a move to x=80 is a 30 px horizontal drag, which leads the
        // pager to ask the child whether it can scroll.
        pager.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        return pager.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 50, 0));
    }

    @Test
    public void thePhotoPagerSwallowsAnIllegalArgumentWhileIntercepting() {
        try {
            dragAcrossABrokenChild(new ViewPager(app));
            fail("a plain ViewPager throws");
        } catch (IllegalArgumentException expected) {
        }
        // PhotoViewPager returns false for the same drag instead of letting the exception out.
        assertFalse(dragAcrossABrokenChild(new PhotoViewPager(app)));
    }

    @Test
    public void theScrimLayoutPaintsItsAttributesDrawableOverTheFourInsetStrips() {
        ScrimInsetsFrameLayout layout = new ScrimInsetsFrameLayout(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.insetForeground, "#8000ff00").build());
        // Insets of 5 left, 10 top, 6 right and 20 bottom on a 100x200 layout give strips at top y
        // 0 to 10, bottom 180 to 200, left x 0 to 5 and right 94 to 100, the sides between y 10
        // and 180, drawn in that order.
        layout.fitSystemWindows(new Rect(5, 10, 6, 20));
        layout.layout(0, 0, 100, 200);
        HardwareCanvas canvas = new HardwareCanvas();

        layout.draw(canvas);

        assertEquals("[Rect(0, 0 - 100, 10), Rect(0, 180 - 100, 200), Rect(0, 10 - 5, 180), Rect(94, 10 - 100, 180)]",
                canvas.rects.toString());
    }

    @Test
    public void aDragOnTheWebViewHandsItsParentTheConsumedAndUnconsumedDistances() {
        final int[] handed = new int[4];
        FrameLayout parent = new FrameLayout(app) {
            @Override
            public boolean onStartNestedScroll(View child, View target, int axes) {
                return true;
            }

            @Override
            public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
                // Records the four distances the web view reports after its own scroll.
                handed[0] = dxConsumed;
                handed[1] = dyConsumed;
                handed[2] = dxUnconsumed;
                handed[3] = dyUnconsumed;
            }
        };
        NestedScrollWebView web = new NestedScrollWebView(app, null);
        parent.addView(web);
        // Scrolled 10 px down, so the view can move 10 px back toward its top before passing any
        // drag on.
        web.scrollTo(0, 10);

        web.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
        // The finger moves from y 100 to 125, so dy is -25. The view consumes -10 reaching its top
        // and hands the remaining -15 to the parent as unconsumed.
        web.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 125, 0));

        assertEquals("[0, -10, 0, -15]", java.util.Arrays.toString(handed));
    }

    @Test
    public void aParentThatShiftsTheWebViewLeavesTheCallersTouchEventsAsTheyCame() {
        FrameLayout parent = new FrameLayout(app) {
            @Override
            public boolean onStartNestedScroll(View child, View target, int axes) {
                return true;
            }

            @Override
            public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
                // The parent takes the whole drag and moves the view by it, so the view shifts
                // under the finger.
                target.offsetTopAndBottom(-dy);
                consumed[1] = dy;
            }
        };
        NestedScrollWebView web = new NestedScrollWebView(app, null);
        parent.addView(web);
        // The parent becomes an activity's content, so the views are attached to a window.
        open(Activity.class, new Intent(app, Activity.class)).get().setContentView(parent);

        web.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
        web.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 80, 0));
        MotionEvent move = MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, 70, 0);
        // The first move gives dy 20 and a top of -20. In the shifted view, y 70 lies 30 px above
        // the previous 80 on screen, so the top goes to -50.
        web.onTouchEvent(move);

        assertEquals("the parent moved the view with the drag", -50, web.getTop());
        // The caller's event still reads 70, so any offset applied to allow for the shift has been
        // undone.
        assertEquals(70f, move.getY(), 0f);
    }
}
