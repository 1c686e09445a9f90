/*
 * Int codes that an interstitial returns from getState. The test expects each code to run the
 * action exactly once, and a helper with no ad to run it at once whatever its code.
 */
package com.mivorio.dev623844.app718100;

/**
 * When InterstitialHelperBase.show runs its action.
 */
public final class InterstitialTiming {
    private InterstitialTiming() {}

    /** At once, before the ad. */
    public static final int BEFORE_SHOW = 0;
    /** At once, with the ad showing over it. */
    public static final int AFTER_SHOW = 1;
    /** When the ad is dismissed. */
    public static final int ON_DISMISS = 2;
    /** When the ad is dismissed or fails. */
    public static final int ON_DISMISS_OR_FAIL = 3;
}
