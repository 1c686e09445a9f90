/*
 * Abstract ad source that AdManager.loadAd asks in turn for each slot: it checks isAdEnabled
 * first, then showAdIn must insert its ad view at the given child index and report whether it did.
 */
package com.mivorio.dev623844.app718100;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * One ad source for the app's ad slots.
 */
public abstract class AdHandler {

    /**
     * Shows an ad in the parent at the given child position; true when one is shown.
     */
    public abstract boolean showAdIn(Activity act, ViewGroup parent, int position);

    protected abstract boolean isAdAttached(Activity act, View parent);

    protected abstract boolean isAdEnabled();

    protected abstract int getAdType();
}
