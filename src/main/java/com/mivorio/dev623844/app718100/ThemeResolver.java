/*
 * Casts to MivorioActivity to read its theme style, so passing any other Activity throws
 * ClassCastException.
 */
package com.mivorio.dev623844.app718100;

import android.app.Activity;

/**
 * Tells which style a screen of the app is set to.
 */
public final class ThemeResolver {
    private ThemeResolver() {}

    public static int resolveTheme(Activity activity) {
        return ((MivorioActivity) activity).getThemeStyle();
    }
}
