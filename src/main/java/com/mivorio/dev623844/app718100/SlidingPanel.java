/*
 * LinearLayout whose setOpen switches between VISIBLE and INVISIBLE, optionally sliding by its own
 * height up from the bottom or down to it.
 */
package com.mivorio.dev623844.app718100;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * The caption panel: it slides up from the bottom to open and down to close.
 */
public class SlidingPanel extends LinearLayout {

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Opens or closes the panel; a panel already in that state, as the pager's scroll callbacks
     * find it, keeps its slide. A closed panel is INVISIBLE, so a closing slide still draws.
     */
    public void setOpen(boolean open, boolean animate) {
        // The early return stops repeated calls for the same state from restarting a slide already
        // under way.
        if (open == (getVisibility() == VISIBLE)) {
            return;
        }
        // Any slide still running is dropped before the new state applies, so two slides never
        // overlap.
        clearAnimation();
        setVisibility(open ? VISIBLE : INVISIBLE);
        if (animate) {
            // Y goes from one panel height down to 0 when opening, so the panel rises from below,
            // and from 0 to one height when closing; X stays fixed.
            Animation slide = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, open ? 1 : 0, Animation.RELATIVE_TO_SELF, open ? 0 : 1);
            slide.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            // The slide goes to an AnimationStarter posted on the view's queue, so it starts after
            // this call returns rather than inside it.
            post(new AnimationStarter(this, slide));
        }
    }
}
