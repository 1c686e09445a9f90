package com.mivorio.dev623844.app718100;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that paints a drawable, taken from the insetForeground attribute, over the
 * system-window insets as strips along the top, bottom, left and right edges. fitSystemWindows
 * stores the insets and turns drawing on only when a drawable exists. draw then paints the strips
 * after the children, so they sit on top.
 */
public class ScrimInsetsFrameLayout extends FrameLayout
{
    public interface InsetsCallback
    {
    }

    private Drawable scrimDrawable;
    /**
     * Reused for every strip and every frame instead of allocating a Rect per draw.
     */
    private Rect scrimBounds = new Rect();
    /**
     * Null until fitSystemWindows runs; draw paints no strips before then.
     */
    private Rect insets;
    private InsetsCallback insetsCallback;

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.initAttributes(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle)
    {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScrimInsetsFrameLayout, defStyle, 0);
        if(ta != null) {
            this.scrimDrawable = ta.getDrawable(R.styleable.ScrimInsetsFrameLayout_insetForeground);
            ta.recycle();
            // Drawing stays off until insets arrive in fitSystemWindows.
            this.setWillNotDraw(true);
        }

    }

    @Override
    @SuppressLint({"NewApi"})
    public void draw(Canvas canvas) {
        super.draw(canvas);

        int width = this.getWidth();
        int height = this.getHeight();
        // With width 1080, height 1920 and insets top 63, bottom 126, left 0 and right 0, the
        // strips are (0,0,1080,63) and (0,1794,1080,1920). Left and right span 63 to 1794, so the
        // corners are not painted twice, and here they are empty.
        if(this.insets != null && this.scrimDrawable != null) {
            int sc = canvas.save();
            // Offsetting by the scroll position keeps the strips fixed to the view's visible edges
            // while its content scrolls.
            canvas.translate(this.getScrollX(), this.getScrollY());

            // top
            this.scrimBounds.set(0, 0, width, this.insets.top);
            this.scrimDrawable.setBounds(this.scrimBounds);
            this.scrimDrawable.draw(canvas);

            // bottom
            this.scrimBounds.set(0, height - this.insets.bottom, width, height);
            this.scrimDrawable.setBounds(this.scrimBounds);
            this.scrimDrawable.draw(canvas);

            // left
            this.scrimBounds.set(0, this.insets.top, this.insets.left, height - this.insets.bottom);
            this.scrimDrawable.setBounds(this.scrimBounds);
            this.scrimDrawable.draw(canvas);

            // right
            this.scrimBounds.set(width - this.insets.right, this.insets.top, width, height - this.insets.bottom);
            this.scrimDrawable.setBounds(this.scrimBounds);
            this.scrimDrawable.draw(canvas);

            canvas.restoreToCount(sc);
        }
    }

    @Override
    protected boolean fitSystemWindows(Rect insets)
    {
        // A copy, so later changes to the passed Rect do not alter the stored insets.
        this.insets = new Rect(insets);
        this.setWillNotDraw(this.scrimDrawable == null);
        android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);

        // Returning true marks the insets as consumed by this view.
        return true;
    }

    @Override
    @SuppressLint({"NewApi"})
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(this.scrimDrawable != null) {
            // Registering this view as callback lets a stateful or animated drawable invalidate
            // it.
            this.scrimDrawable.setCallback(this);
        }

    }

    @Override
    @SuppressLint({"NewApi"})
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(this.scrimDrawable != null) {
            // Cleared on detach, so the drawable holds no reference to a view that is off the
            // window.
            this.scrimDrawable.setCallback(null);
        }

    }

    public void setOnInsetsCallback(InsetsCallback insetsCallback)
    {
        this.insetsCallback = insetsCallback;
    }
}
