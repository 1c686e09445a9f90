/*
 * Wraps an activity start in a Runnable and passes it to the shared interstitial's show, whose
 * timing code decides when the start runs relative to the ad.
 */
package com.mivorio.dev623844.app718100;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's own screens through the interstitial, which runs the start when its timing says.
 */
public final class IntentLauncher {
    private IntentLauncher() {}

    public static void launch(final Activity activity, final Intent intent) {
        AdManager.getInterstitial(activity).show(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
