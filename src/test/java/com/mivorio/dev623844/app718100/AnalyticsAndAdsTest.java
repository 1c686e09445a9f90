/*
 * Robolectric tests of page-view and session logging, the ad slot, the interstitial timing codes
 * and the audio pause receiver. They open screens through ScreenTest's open and read events
 * through its logged helper. The ad test adds a handler to the static list and removes it in
 * finally, so later tests see only the null handlers.
 */
package com.mivorio.dev623844.app718100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndAdsTest extends ScreenTest {

    @Test
    public void eachScreenLogsItsPageViewAndTheSessionStartLogsAppLaunchOnce() {
        ActivityController<Gallery118264> index = open(Gallery118264.class, null);
        // Opening the index and then the viewer should give two page views in that order and a
        // single app launch.
        openViewer(0);

        assertEquals("Photo Index", logged("page_view").get(0).get("activity_type"));
        assertEquals("Photo", logged("page_view").get(1).get("activity_type"));
        assertEquals(1, logged("app_launch").size());
        assertEquals("com.mivorio.dev623844.app718100", logged("app_launch").get(0).get("package_name"));

        // The viewer opened above is still started, so stopping and restarting the index must keep
        // the same session.
        index.pause().stop();
        index.restart();
        assertEquals("a session open on the viewer goes on", 1, logged("app_launch").size());
    }

    @Test
    public void theLastScreenToStopEndsTheSessionAndTheNextStartBeginsAnother() {
        ActivityController<Gallery118264> index = open(Gallery118264.class, null);

        // With the index as the only started screen, its stop ends the session and the restart
        // begins a new one, so two launches are logged.
        index.pause().stop();
        index.restart();

        assertEquals(2, logged("app_launch").size());
    }

    @Test
    public void theNullHandlersShowNoAdAndAnAdThatShowsIsLogged() {
        Gallery118264 index = open(Gallery118264.class, null).get();
        LinearLayout slot = index.findViewById(R.id.contentAdLayout);
        // All four null handlers decline, so the slot stays empty and no banner is logged.
        assertEquals(0, slot.getChildCount());
        assertEquals(0, logged("banner_ad").size());

        AdHandler banner = new AdHandler() {
            @Override
            public boolean showAdIn(Activity act, ViewGroup parent, int position) {
                // Inserts at the position loadAd passes, the slot's child count, so the view is
                // appended.
                parent.addView(new View(act), position);
                return true;
            }

            @Override
            protected boolean isAdAttached(Activity act, View parent) {
                return false;
            }

            @Override
            protected boolean isAdEnabled() {
                return true;
            }

            @Override
            protected int getAdType() {
                return 1;
            }
        };
        // Added last, so it is reached only after every null handler has declined.
        AdManager.handlers.add(banner);
        try {
            AdManager.loadAd(index, slot, AdSettings.Placement.CONTENT);
        } finally {
            // finally removes the handler even if loadAd throws, because the static list is shared
            // by every test.
            AdManager.handlers.remove(banner);
        }
        assertEquals(1, slot.getChildCount());
        assertEquals(1, logged("banner_ad").size());
    }

    /** An interstitial whose timing and ad are set by the test. */
    static final class Interstitial extends InterstitialHelperBase {
        /**
         * Returned as getState; it is the timing code that show consults.
         */
        final int timing;
        final boolean hasAd;

        Interstitial(int timing, boolean hasAd) {
            this.timing = timing;
            this.hasAd = hasAd;
        }

        @Override
        protected int getState() {
            return timing;
        }

        @Override
        protected boolean tryShow(Activity activity) {
            return hasAd;
        }

        @Override
        protected boolean isLoaded() {
            return hasAd;
        }

        @Override
        protected boolean isAvailable() {
            return hasAd;
        }

        @Override
        protected void load() {
        }
    }

    /** How often the action has run after show, after a failure, after the dismissal. */
    private static String runs(Interstitial interstitial) {
        // A one-element array lets the lambda change the count, since lambdas capture only
        // effectively final locals.
        final int[] count = new int[1];
        int[] runs = new int[3];
        // The counts are recorded after show, after onFailed and after onDismissed. For example,
        // "[0, 1, 1]" means the action ran on the failure and not again on dismissal.
        interstitial.show(() -> count[0]++);
        runs[0] = count[0];
        interstitial.onFailed();
        runs[1] = count[0];
        interstitial.onDismissed();
        runs[2] = count[0];
        return Arrays.toString(runs);
    }

    @Test
    public void showRunsTheActionOnceAtTheTimeItsTimingNames() {
        // BEFORE_SHOW and AFTER_SHOW both run at show; ON_DISMISS ignores the failure and waits
        // for dismissal; ON_DISMISS_OR_FAIL runs on the failure only. With no ad, the action runs
        // at once even under ON_DISMISS.
        assertEquals("[1, 1, 1]", runs(new Interstitial(InterstitialTiming.BEFORE_SHOW, true)));
        assertEquals("[1, 1, 1]", runs(new Interstitial(InterstitialTiming.AFTER_SHOW, true)));
        assertEquals("[0, 0, 1]", runs(new Interstitial(InterstitialTiming.ON_DISMISS, true)));
        assertEquals("[0, 1, 1]", runs(new Interstitial(InterstitialTiming.ON_DISMISS_OR_FAIL, true)));
        assertEquals("[1, 1, 1]", runs(new Interstitial(InterstitialTiming.ON_DISMISS, false)));
    }

    @Test
    public void aPausedBroadcastIsTakenOnlyWhileAudioPausedIsSet() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        // The broadcast carries the Paused state's name as its extra, the form the receiver
        // checks.
        Intent paused = new Intent("").putExtra("", AudioEvents.State.Paused.name());
        AudioItem kept = new AudioItem();
        // Seeds a known item, so the assertions can see whether the receiver replaced it.
        InterstitialHelperBase.pendingAudioItem = kept;
        InterstitialHelperBase.audioPaused = false;

        // While audioPaused is false, the broadcast is ignored and the seeded item stays.
        receiver.onReceive(app, paused);
        assertSame(kept, InterstitialHelperBase.pendingAudioItem);

        // Taking a pause clears audioPaused, so the next identical broadcast, after the item is
        // reseeded, is ignored.
        InterstitialHelperBase.audioPaused = true;
        receiver.onReceive(app, paused);
        assertFalse(InterstitialHelperBase.audioPaused);
        InterstitialHelperBase.pendingAudioItem = kept;
        receiver.onReceive(app, paused);
        assertSame("one pause is taken once", kept, InterstitialHelperBase.pendingAudioItem);
    }

    @Test
    public void theAppsInterstitialHasNoAdSoTheStartItCarriesRunsAtOnce() {
        Gallery118264 index = open(Gallery118264.class, null).get();
        // The test checks that this very Intent reaches startActivity, which shows the app's
        // interstitial ran the Runnable at once.
        Intent viewer = new Intent(index, Gallery118264_Content.class);

        IntentLauncher.launch(index, viewer);

        assertSame(viewer, shadowOf(index).getNextStartedActivity());
    }
}
