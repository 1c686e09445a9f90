/*
 * Robolectric tests of the photo index screen: its title, the grid of square thumbnails and how
 * the column count follows the width, the empty ad slot, and a tap that opens the viewer with the
 * tapped position as its index_position extra.
 */
package com.mivorio.dev623844.app718100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GalleryIndexTest extends ScreenTest {

    @Test
    public void startShowsTitleGridOfSquareThumbnailsAndAnEmptyContentAdSlot() {
        Gallery118264 index = open(Gallery118264.class, null).get();

        assertEquals("Photo Gallery", index.getTitle().toString());
        RecyclerView grid = index.findViewById(R.id.recycler);
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            // 320 px wide: 3 columns of 106 px do not fill it, so 4 columns of 80 px
            assertEquals(80, thumbnail.getWidth());
            assertEquals(80, thumbnail.getHeight());
            // A drawable with a cleared tag means each thumbnail's decode finished and reached its
            // view, because ImageViewTarget clears the tag on delivery.
            assertNotNull(thumbnail.getDrawable());
            assertNull(thumbnail.getTag());
        }
        // With only the null handlers registered, the slot stays empty.
        assertEquals(0, ((LinearLayout) index.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    public void aWidthThatThreeThumbnailsFillKeepsThreeColumns() {
        Gallery118264 index = open(Gallery118264.class, null).get();

        RecyclerView grid = index.findViewById(R.id.recycler);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(360, grid.getChildAt(0).findViewById(R.id.thumbnail).getWidth());
    }

    @Test
    public void tappingAThumbnailOpensTheViewerAtThatPhoto() {
        Gallery118264 index = open(Gallery118264.class, null).get();

        ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(1).performClick();

        // Robolectric's shadow returns the Intent the tap passed to startActivity; the tapped
        // child at index 1 should give position 1.
        Intent opened = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery118264_Content.class.getName(), opened.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of passing as position 0.
        assertEquals(1, opened.getIntExtra("index_position", -1));
    }
}
