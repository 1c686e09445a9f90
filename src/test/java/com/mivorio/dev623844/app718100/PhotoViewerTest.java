/*
 * Robolectric tests of the full-screen photo viewer. Each test opens the viewer at a photo index
 * through openViewer, then reaches into its pager to get the page fragment and the sliding text
 * panel at a position. The tests check what a page shows, when the photo accepts a long press, and
 * when a page keeps its panel hidden. They also check how the captions menu item hides and
 * restores panels across paging and activity recreation. ScreenTest's teardown resets
 * AppUtils.contextMenuRestricted, so a test may set it freely.
 */
package com.mivorio.dev623844.app718100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest extends ScreenTest {

    /**
     * Asks the pager's adapter for the fragment at a position; the tests rely on getting back the
     * page the pager already built, since assertSame below compares its photo with the pager's
     * current image view, and they read neighbouring positions too, so those pages must have been
     * built as well.
     */
    static PhotoViewerFragment page(Gallery118264_Content viewer, int position) {
        return (PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.pager, position);
    }

    /**
     * The panel that holds a page's title and caption; its visibility is what the caption tests
     * compare.
     */
    static SlidingPanel panel(Gallery118264_Content viewer, int position) {
        return page(viewer, position).getView().findViewById(R.id.textHolder);
    }

    @Test
    public void theViewerShowsThePhotoWithItsTitleAndHtmlCaption() {
        Gallery118264_Content viewer = openViewer(1).get();

        assertEquals(1, viewer.pager.getCurrentItem());
        View page = page(viewer, 1).getView();
        assertNotNull(viewer.pager.getCurrentImageView().getDrawable());
        assertSame(page.findViewById(R.id.photo), viewer.pager.getCurrentImageView());
        assertEquals("Green", ((TextView) page.findViewById(R.id.title)).getText().toString());
        CharSequence caption = ((TextView) page.findViewById(R.id.caption)).getText();
        assertEquals("A green placeholder photo.", caption.toString());
        // Exactly one StyleSpan, so the caption's markup must have been parsed into styled text; a
        // caption set as raw text would have none.
        assertEquals(1, ((Spanned) caption).getSpans(0, caption.length(), StyleSpan.class).length);
        assertEquals(View.VISIBLE, panel(viewer, 1).getVisibility());
    }

    @Test
    public void aLongPressOnThePhotoIsOfferedOnlyWhereContextMenusAreNotRestricted() {
        assertTrue(page(openViewer(1).get(), 1).photoView.isLongClickable());

        // Only the viewer opened after this line is expected to reflect the restriction.
        AppUtils.contextMenuRestricted = true;
        assertFalse(page(openViewer(1).get(), 1).photoView.isLongClickable());
    }

    @Test
    public void aPhotoWithNeitherTitleNorCaptionKeepsItsPanelClosed() {
        Gallery118264_Content viewer = openViewer(2).get();

        // Position 2 has neither title nor caption while its neighbour 1 has both, so the panel is
        // hidden per photo, not for the whole viewer.
        assertEquals(View.INVISIBLE, panel(viewer, 2).getVisibility());
        assertEquals(View.VISIBLE, panel(viewer, 1).getVisibility());
    }

    @Test
    public void theCaptionsItemClosesEveryLivePanelAndPagingKeepsThatState() {
        Gallery118264_Content viewer = openViewer(0).get();

        shadowOf(viewer).clickMenuItem(R.id.captions);
        // Lets whatever the menu action posted to the main thread run before the panels are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.INVISIBLE, panel(viewer, 0).getVisibility());
        // Only the page on screen slides out; its live neighbour is hidden without an animation,
        // as the zero count below checks.
        assertEquals("the current page slides", 1, shadowOf(panel(viewer, 0)).getAnimations().size());
        assertEquals(View.INVISIBLE, panel(viewer, 1).getVisibility());
        assertEquals(0, shadowOf(panel(viewer, 1)).getAnimations().size());

        // The round trip through position 2 checks that a page coming back into view still shows
        // its panel closed, not only the pages that were live at the click.
        viewer.pager.setCurrentItem(2, false);
        viewer.pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, panel(viewer, 0).getVisibility());

        // A second click turns the captions back on, and the visibility changes at once, with no
        // looper idle before the checks.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, panel(viewer, 0).getVisibility());
        assertEquals(View.VISIBLE, panel(viewer, 1).getVisibility());
    }

    @Test
    public void theCaptionStateSurvivesRecreation() {
        ActivityController<Gallery118264_Content> controller = openViewer(1);
        shadowOf(controller.get()).clickMenuItem(R.id.captions);

        // recreate() replaces the activity, and controller.get() then returns the new one, so the
        // hidden-caption setting must outlive the old activity object to pass.
        controller.recreate();

        assertEquals(View.INVISIBLE, panel(controller.get(), 1).getVisibility());
        assertEquals(View.INVISIBLE, panel(controller.get(), 0).getVisibility());
    }
}
