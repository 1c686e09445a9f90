package com.mivorio.dev623844.app718100;

import android.app.Activity;

/**
 * Stand-in for the ad network's interstitial, which is not built in: it never has an ad, so
 * show(action) runs the action at once.
 */
final class NullInterstitialHelper extends InterstitialHelperBase {

    @Override
    protected int getState() {
        return InterstitialTiming.ON_DISMISS_OR_FAIL;
    }

    @Override
    protected boolean tryShow(Activity activity) {
        return false;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean isAvailable() {
        return false;
    }

    @Override
    protected void load() {
    }
}
