/*
 * Base screen. onCreate applies the theme before super.onCreate, then each subclass calls
 * setupActivity to check its requirement, set its content and title, load the navigation entries
 * and log the page view. The navigation class names and labels fill the options menu. A chosen
 * entry is started as an activity, or run through a reflective runIntent call for any other class.
 * onStart and onStop begin and end the analytics session.
 */
package com.mivorio.dev623844.app718100;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: the theme, the content layout and title, the navigation entries in
 * the options menu, and the analytics session and page view.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Menu group of the navigation entries; their item ids are positions in getActivityClasses().
     */
    private static final int NAVIGATION_GROUP = 100;

    /**
     * Both arrays stay empty until setupActivity fills them, so a menu built earlier, or after a
     * failed check, has no navigation entries. The labels array must be at least as long as the
     * classes array, or building the menu throws.
     */
    private String[] navigationClasses = new String[0];
    private String[] navigationLabels = new String[0];

    /**
     * Checks what a screen requires before it is set up.
     */
    public static class ActivityHelper {
        /**
         * "none" names no requirement, so it is always met.
         */
        public boolean check(Activity activity, String requirement) {
            // The constant comes first, so a null requirement gives false instead of throwing.
            return "none".equals(requirement);
        }
    }

    protected abstract boolean checkHelper();

    protected abstract String getActivityTitle();

    protected abstract String getActivityType();

    public abstract String[] getActivityClasses();

    protected abstract void setContentLayout();

    protected boolean isFeatureEnabled() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * The style this screen is set to before its views exist.
     */
    protected int getThemeStyle() {
        // The detail style is used only when a subclass overrides isDetailActivity to return true.
        return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must run before super.onCreate, because the window and any restored views take
        // their style from the theme at that point.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
    }

    /**
     * Called by the screens after super.onCreate: content, title, navigation and page view.
     */
    protected void setupActivity() {
        // A failed check finishes the screen before any content or title is set and before the
        // page view is logged.
        if (!checkHelper()) {
            finish();
            return;
        }
        setContentLayout();
        setTitle(getActivityTitle());
        navigationClasses = getActivityClasses();
        // Every screen reads the same label array and pairs it with its own classes by index.
        navigationLabels = getResources().getStringArray(R.array.activity_000_labels);
        AnalyticsTracker.logPageView(getActivityType());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The session starts only when the tracker reports analytics enabled, while onStop ends it
        // in every case.
        if (AnalyticsTracker.isFlurryEnabled()) {
            com.flurry.android.a.a(this, new AnalyticsStartListener());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsTracker.endSession();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < navigationClasses.length; i++) {
            // The item id is the entry's index, which onOptionsItemSelected uses to look up its
            // class.
            menu.add(NAVIGATION_GROUP, i, Menu.NONE, navigationLabels[i]);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getGroupId() == NAVIGATION_GROUP) {
            // Only items of this group are handled here; any other item goes to the superclass.
            openNavigationEntry(navigationClasses[item.getItemId()]);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts an activity entry; any other entry is a Market class, whose runIntent opens its link.
     */
    private void openNavigationEntry(String className) {
        try {
            Class<?> entry = Class.forName(className);
            // An Activity subclass is started with an explicit Intent. Any other class needs a
            // public no-argument constructor and a runIntent(Context) method.
            if (Activity.class.isAssignableFrom(entry)) {
                startActivity(new Intent(this, entry));
            } else {
                entry.getMethod("runIntent", Context.class).invoke(entry.newInstance(), this);
            }
        } catch (ReflectiveOperationException e) {
            // Missing classes or methods, and exceptions thrown inside runIntent (wrapped as
            // InvocationTargetException), are only printed; the menu tap then does nothing.
            e.printStackTrace();
        }
    }
}
