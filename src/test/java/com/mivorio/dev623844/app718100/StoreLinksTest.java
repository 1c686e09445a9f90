/*
 * Tests of the store links in the index screen's options menu under the three store variants
 * selected through AppUtils.store. openedFromMenu chooses an entry and returns the URI of the
 * ACTION_VIEW that followed, or null when nothing started, so a test can check both a link and its
 * absence. The cases cover market links built from each entry's sublink string and web fallbacks
 * when no store app is installed. They also cover toasts when nothing can open a link and the
 * converted links of the AMAZON and ALTERNATE builds.
 */
package com.mivorio.dev623844.app718100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreLinksTest extends ScreenTest {

    private String openedFromMenu(Gallery118264 index, int entry) {
        chooseOption(index, entry);
        Intent view = shadowOf(index).getNextStartedActivity();
        // Null means the choice started no activity; getNextStartedActivity also consumes the
        // intent, so each call sees only its own choice.
        if (view == null) {
            return null;
        }
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getData().toString();
    }

    @Test
    public void everyMarketEntryInTheNavigationOpensItsPlayLink() {
        Gallery118264 index = open(Gallery118264.class, null).get();
        // Entry 0 is the index screen itself and every later entry is a market entry, hence the
        // loop from 1.
        String[] entries = index.getActivityClasses();

        for (int entry = 1; entry < entries.length; entry++) {
            String sublink = app.getString(app.getResources().getIdentifier(
                    entries[entry].substring(entries[entry].lastIndexOf('.') + 1) + "_sublink", "string", app.getPackageName()));
            assertEquals("market://" + sublink, openedFromMenu(index, entry));
        }
        // Entry 0 starts the index screen by class name rather than opening a link.
        chooseOption(index, 0);
        assertEquals(Gallery118264.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAStoreAppPlayLinksOpenOnTheWebAndWithoutABrowserAToastShows() {
        shadowOf(app).checkActivities(true);
        Gallery118264 index = open(Gallery118264.class, null).get();

        assertNull(openedFromMenu(index, 1));
        assertEquals("Unable to open the store link", ShadowToast.getTextOfLatestToast());

        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browse");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // Once a browser handles http and https, each entry falls back to its web link; entry 3 is
        // expected over https, the others over http.
        assertEquals("http://play.google.com/store/apps/details?id=com.mivorio.dev623844.app718100", openedFromMenu(index, 1));
        assertEquals("http://play.google.com/store/apps/developer?id=mivorio", openedFromMenu(index, 2));
        assertEquals("https://play.google.com/store/apps/dev?id=623844", openedFromMenu(index, 3));
        assertEquals("http://play.google.com/store/search?q=photo+gallery", openedFromMenu(index, 4));
    }

    @Test
    public void anAmazonBuildOpensTheConvertedIdAndToastsForASublinkWithNone() {
        AppUtils.store = AppUtils.Store.AMAZON;
        Gallery118264 index = open(Gallery118264.class, null).get();

        // The AMAZON build converts each link: a package name becomes p=, and a developer or
        // search name becomes s= with showAll=1.
        assertEquals("amzn://apps/android?p=com.mivorio.dev623844.app718100", openedFromMenu(index, 1));
        assertEquals("amzn://apps/android?s=mivorio&showAll=1", openedFromMenu(index, 2));
        assertEquals("amzn://apps/android?s=623844&showAll=1", openedFromMenu(index, 3));
        // Entry 7's name contains a space, encoded as %20; getQueryParameter decodes it back,
        // proving the name survives the round trip.
        String developer = openedFromMenu(index, 7);
        assertEquals("amzn://apps/android?s=Mivorio%20Studio&showAll=1", developer);
        assertEquals("Mivorio Studio", Uri.parse(developer).getQueryParameter("s"));
        // Entry 4 has no AMAZON form, so nothing starts and the toast shows instead.
        assertNull(openedFromMenu(index, 4));
        assertEquals("Unable to open the store link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAlternateBuildOpensItsStoresLinkAndNothingWhereItHasNone() {
        AppUtils.store = AppUtils.Store.ALTERNATE;
        Gallery118264 index = open(Gallery118264.class, null).get();

        // Before alternateStoreLink is set, entry 1 opens nothing.
        assertNull(openedFromMenu(index, 1));
        AppUtils.alternateStoreLink = "https://apps.example.com/app/";
        // The alternate link acts as a prefix to which the package or developer name is appended,
        // the latter with its space encoded.
        assertEquals("https://apps.example.com/app/com.mivorio.dev623844.app718100", openedFromMenu(index, 1));
        assertEquals("https://apps.example.com/app/Mivorio%20Studio", openedFromMenu(index, 7));
        assertNull(openedFromMenu(index, 4));
        // Unlike the AMAZON build, the ALTERNATE build is expected to show no toast when an entry
        // has no link.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
