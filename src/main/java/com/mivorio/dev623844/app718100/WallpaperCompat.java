/*
 * Checks for, and launches, the ways to set a wallpaper other than a direct setStream.
 */
package com.mivorio.dev623844.app718100;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

/**
 * What setting a wallpaper can go through besides WallpaperManager.setStream.
 */
public final class WallpaperCompat {
    private WallpaperCompat() {}

    /**
     * The set-as chooser offers an exported copy of the photo, so below API 9 it can be used when
     * external storage is mounted.
     */
    public static boolean supportsSetAsChooser() {
        // True only when external storage is mounted read-write; MEDIA_MOUNTED_READ_ONLY and every
        // other state give false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Whether an app takes the system's set-wallpaper request, the fallback when none takes the
     * set-as chooser.
     */
    public static boolean isFallbackAvailable(Context context) {
        // resolveActivity returns null when no installed activity handles the action. showFallback
        // calls startActivity without such a check, which throws ActivityNotFoundException when
        // nothing handles it.
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Opens the system's wallpaper picker.
     */
    public static void showFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
