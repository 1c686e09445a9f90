/*
 * Fills a screen's ad slot by walking the static handler list in order until one handler shows an
 * ad, and logs a banner when one does. It also owns the single interstitial. The first
 * getInterstitial or loadAd call creates and loads it and registers the audio receiver on the
 * application context. onInterstitialDone reloads it once it is spent. All state is static, so
 * every screen shares the same handlers and the same interstitial.
 */
package com.mivorio.dev623844.app718100;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fills the app's ad slots through the ad handlers and keeps the interstitial.
 */
public final class AdManager {

    /**
     * Asked in turn for each slot; no ad network is built in, so these are the null handlers.
     */
    static final List<AdHandler> handlers = new ArrayList<AdHandler>(Arrays.asList(
            new NullAdHandlerA(), new NullAdHandlerB(), new NullAdHandlerC(), new NullAdHandlerD()));

    /**
     * Null until the first getInterstitial call; after that every screen gets this same instance,
     * so the receiver is registered only once.
     */
    private static InterstitialHelperBase interstitial;

    private AdManager() {}

    /**
     * Shows the placement's ad in the slot through the first handler that shows one.
     */
    public static void loadAd(Activity activity, LinearLayout slot, AdSettings.Placement placement) {
        // Runs before the null check, so the interstitial is prepared even for a screen without an
        // ad slot.
        getInterstitial(activity);
        if (slot == null) {
            return;
        }
        for (AdHandler handler : handlers) {
            // Passing the child count as the position appends the ad after the slot's existing
            // children. The && skips showAdIn on a disabled handler, and the first success
            // returns, so a slot gets at most one ad per call.
            if (handler.isAdEnabled() && handler.showAdIn(activity, slot, slot.getChildCount())) {
                AnalyticsTracker.logBannerAd();
                return;
            }
        }
    }

    /**
     * The interstitial, created and loaded on first use together with the audio receiver.
     */
    static InterstitialHelperBase getInterstitial(Context context) {
        if (interstitial == null) {
            // The application context is stored rather than the activity, so this static field
            // keeps no screen alive.
            InterstitialHelperBase.appContext = context.getApplicationContext();
            InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
            InterstitialHelperBase.appContext.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
            interstitial = new NullInterstitialHelper();
            interstitial.load();
        }
        return interstitial;
    }

    /**
     * Called when an interstitial has run its course: the next one is loaded.
     */
    public static void onInterstitialDone() {
        // A helper that is still loaded is left alone, so repeated calls start no second load;
        // before getInterstitial has run, nothing happens.
        if (interstitial != null && !interstitial.isLoaded()) {
            interstitial.load();
        }
    }
}
