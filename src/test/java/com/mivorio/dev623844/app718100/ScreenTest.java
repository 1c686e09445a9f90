/*
 * Base of the screen tests. open() builds and sets up an activity and records its controller, and
 * closeScreens() later tears down every recorded screen. The helpers let a test choose options and
 * context items directly, without touch events. They also let it read the parameters of analytics
 * events from the in-memory list.
 */
package com.mivorio.dev623844.app718100;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Opens the app's screens for a test and closes them after it, so that their analytics sessions
 * end; decodes images at once; restores the build settings.
 */
abstract class ScreenTest {
    /**
     * Asset folder of the gallery's photos, ending in a slash so a file name can be appended
     * directly, as in GALLERY + "photo_2.png".
     */
    static final String GALLERY = "Gallery118264/gallery_718100_623844_118264/";

    final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    @Before
    public void decodeAtOnce() {
        // Each AsyncTask's background work runs on the calling thread the moment it is submitted.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The event list is static and outlives a test, so it is emptied here and logged() sees
        // only this test's events.
        com.flurry.android.a.events.clear();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // The session counter in com.flurry.android.a is static, so a screen left open here
            // would still count as a session when the next test opens its first screen.
            screen.pause().stop().destroy();
        }
        // Tests change these statics for the store variant, alternate link, context menu
        // restriction and texture limits; the values here are the ones every other test assumes.
        AppUtils.store = AppUtils.Store.PLAY;
        AppUtils.alternateStoreLink = "";
        AppUtils.contextMenuRestricted = false;
        TextureLimits.maxBitmapWidth = 2048;
        TextureLimits.maxBitmapHeight = 2048;
    }

    <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller;
    }

    ActivityController<Gallery118264_Content> openViewer(int index) {
        return open(Gallery118264_Content.class,
                new Intent(app, Gallery118264_Content.class).putExtra("index_position", index));
    }

    /**
     * Chooses the options menu item at the given position, as a user would.
     */
    static void chooseOption(Activity screen, int position) {
        // RoboMenu is an in-memory menu, so onCreateOptionsMenu fills it without a toolbar, and
        // getItem(position) picks by order of addition, not by id.
        Menu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        screen.onOptionsItemSelected(menu.getItem(position));
    }

    /**
     * The parameters of each logged event of that name.
     */
    @SuppressWarnings("unchecked")
    static List<Map<String, String>> logged(String event) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        for (Map.Entry<String, Object> entry : com.flurry.android.a.events) {
            // Events logged with a plain string value are skipped; only those carrying a parameter
            // map are returned.
            if (entry.getKey().equals(event) && entry.getValue() instanceof Map) {
                found.add((Map<String, String>) entry.getValue());
            }
        }
        return found;
    }

    /**
     * A context menu item as the screens' context menus build them: the action is its group.
     */
    static MenuItem contextItem(int group, int id) {
        // No title, intent or menu info is set, so the screens' handlers are expected to need only
        // the group and id.
        RoboMenuItem item = new RoboMenuItem(id);
        item.setGroupId(group);
        return item;
    }
}
