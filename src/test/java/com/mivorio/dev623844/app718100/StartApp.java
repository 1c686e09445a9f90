/*
 * Unlike the ScreenTest subclasses, it keeps the real AsyncTask pool, so it must wait for the
 * decoders before idling the main looper. It asserts nothing; its result is the printed lines.
 */
package com.mivorio.dev623844.app718100;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The app's start under Robolectric, its host here: launches the activity that the manifest names
 * as the launcher and prints what its screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The cast fails if the manifest's launcher is a different activity; the report below
        // reads Gallery118264's adapter.
        Gallery118264 screen = (Gallery118264) Robolectric
                .buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The thumbnails decode in the background, then reach their views on the main thread.
        ThreadPoolExecutor decoders = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Polls every 10 ms until the pool has no active and no queued task, so every decode has
        // finished before its result is delivered.
        while (decoders.getActiveCount() > 0 || !decoders.getQueue().isEmpty()) {
            Thread.sleep(10);
        }
        // Idling delivers the decoded results to their views; without it every thumbnail would
        // print as not loaded.
        ShadowLooper.idleMainLooper();

        System.out.println("Screen: " + screen.getTitle());
        RecyclerView grid = screen.findViewById(R.id.recycler);
        System.out.println("Photo grid, " + grid.getAdapter().getItemCount() + " photos:");
        // getChildCount counts only the cells the grid has laid out, which can be fewer than the
        // adapter count printed above; photoFiles[i] assumes that child i shows photo i, as in an
        // unscrolled grid.
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            Drawable photo = thumbnail.getDrawable();
            System.out.println("  " + screen.adapter.photoFiles[i] + ": " + thumbnail.getWidth() + "x"
                    + thumbnail.getHeight() + " px, " + (photo == null ? "not loaded"
                    : "shows its " + photo.getIntrinsicWidth() + "x" + photo.getIntrinsicHeight() + " image"));
        }
    }
}
