/*
 * Base class for interstitial ad helpers. It holds one pending action and runs it at the point
 * that the subclass's getState timing names: before showing, after showing, on dismiss, or on
 * dismiss or failure. show stores the action and runs it at once when no ad is available; the
 * dismiss and failure callbacks run it for the dismiss timings. These paths report completion
 * through AdManager.onInterstitialDone. AudioServiceReceiver fills the static audio fields.
 */
package com.mivorio.dev623844.app718100;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static AudioItem pendingAudioItem;
    static boolean audioPaused;
    static Context appContext;
    static AudioServiceReceiver audioReceiver;
    private Runnable pendingAction;
    boolean enabled = true;

    /**
     * Clearing after the run means a later callback, such as onDismissed after show has already
     * run the action, finds nothing left to run.
     */
    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    protected abstract int getState();

    protected abstract boolean tryShow(Activity activity);

    public final boolean show(Runnable action) {
        this.pendingAction = action;

        // With BEFORE_SHOW the action runs here and is cleared, so the check below can only report
        // completion again.
        if (getState() == InterstitialTiming.BEFORE_SHOW) {
            runPendingAction();
            AdManager.onInterstitialDone();
        }

        boolean isAvailable = isAvailable();

        // Without an available ad, the action runs now whatever the timing, so the caller's work
        // is not held for an ad that will not appear.
        if (!isAvailable || getState() == InterstitialTiming.AFTER_SHOW) {
            runPendingAction();
            AdManager.onInterstitialDone();
        }

        return isAvailable;
    }

    protected abstract boolean isLoaded();

    protected abstract boolean isAvailable();

    protected abstract void load();

    protected void onShown() {
    }

    protected final void onDismissed() {
        // Only the two dismiss timings run the action here, but completion is reported on every
        // dismissal.
        if (getState() == InterstitialTiming.ON_DISMISS || getState() == InterstitialTiming.ON_DISMISS_OR_FAIL) {
            runPendingAction();
        }

        AdManager.onInterstitialDone();
    }

    protected final void onFailed() {
        // Only the dismiss-or-fail timing runs the action on failure, while completion is still
        // reported.
        if (getState() == InterstitialTiming.ON_DISMISS_OR_FAIL) {
            runPendingAction();
        }

        AdManager.onInterstitialDone();
    }

    /**
     * On a matching broadcast whose state is Paused, and only while audioPaused is set, it stores
     * the parcelable item in pendingAudioItem and clears audioPaused. Every other state is
     * ignored.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("".equals(action)) {
                    String state = intent.getStringExtra("");
                    // valueOf throws IllegalArgumentException for a name not in AudioEvents.State,
                    // and NullPointerException when the extra is missing.
                    switch (AudioEvents.State.valueOf(state)) {
                        case Paused:
                            if (!InterstitialHelperBase.audioPaused) {
                                return;
                            }
                            InterstitialHelperBase.pendingAudioItem = intent.getParcelableExtra("");
                            InterstitialHelperBase.audioPaused = false;
                            return;
                        default:
                            return;
                    }
                }
            }
        }
    }
}
