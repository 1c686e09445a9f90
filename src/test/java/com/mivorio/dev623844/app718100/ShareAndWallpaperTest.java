/*
 * Robolectric tests of sharing a photo and setting one as wallpaper, from both the viewer and the
 * index screen. Sharing is checked end to end: the chooser wraps an ACTION_SEND, and its stream
 * URI is opened through the app's content provider and compared byte for byte with the asset. The
 * wallpaper tests cover exporting the photo to the public Pictures folder and offering
 * ACTION_ATTACH_DATA. They also cover the fallbacks when no activity takes the chooser, and the
 * storage permission flow with and without a rationale dialog.
 */
package com.mivorio.dev623844.app718100;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareAndWallpaperTest extends ScreenTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private File exports;

    @Before
    public void emptyTheExportFolder() throws Exception {
        // Files from an earlier test would push the next export onto a numbered name, so the
        // folder is emptied first; listFiles() gives null when the folder does not exist yet,
        // which the loop's condition covers.
        exports = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Dope Wallpaper");
        File[] files = exports.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    private byte[] asset(String name) throws Exception {
        try (InputStream in = app.getAssets().open(GALLERY + name)) {
            return in.readAllBytes();
        }
    }

    private static Intent chosen(Activity screen, String action) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next start
        // in order; the app is expected to start a chooser with the real target inside
        // EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, target.getAction());
        return target;
    }

    private void assertSharedPhoto(Activity screen, String name) throws Exception {
        Intent send = chosen(screen, Intent.ACTION_SEND);
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is the provider's authority followed by the asset's path, as in
        // .../FileAssetProvider/ + GALLERY + "photo_2.png".
        assertEquals("content://com.mivorio.dev623844.app718100.provider.FileAssetProvider/" + GALLERY + name,
                stream.toString());
        ContentResolver resolver = app.getContentResolver();
        assertEquals("image/png", resolver.getType(stream));
        try (InputStream in = resolver.openInputStream(stream)) {
            // Reading through the resolver and comparing with the asset proves the provider serves
            // that very file, not just a well-formed URI.
            assertArrayEquals(asset(name), in.readAllBytes());
        }
    }

    @Test
    public void shareSendsTheAssetUriThatTheProviderServes() throws Exception {
        Gallery118264_Content viewer = openViewer(1).get();
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertSharedPhoto(viewer, "photo_2.png");

        // Group 3 is the share action; in the viewer, id 0 still shares photo_2.png, the photo on
        // screen at position 1, so the id does not choose the photo here.
        viewer.onContextItemSelected(contextItem(3, 0));
        assertSharedPhoto(viewer, "photo_2.png");

        Gallery118264 index = open(Gallery118264.class, null).get();
        // On the index the id does choose the photo: id 2 shares photo_3.png.
        index.onContextItemSelected(contextItem(3, 2));
        assertSharedPhoto(index, "photo_3.png");
    }

    @Test
    public void setAsWallpaperExportsThePhotoUnderAFreeNameAndOffersTheSetAsChooser() throws Exception {
        // Granting storage up front lets the export run at once, with no dialog or request in
        // between.
        shadowOf(app).grantPermissions(STORAGE);
        Gallery118264_Content viewer = openViewer(0).get();

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);

        // The first export takes the bare name wallpaper.png; the second, below, finds it taken
        // and is saved as wallpaper1.png.
        assertArrayEquals(asset("photo_1.png"), Files.readAllBytes(new File(exports, "wallpaper.png").toPath()));
        Intent attach = chosen(viewer, Intent.ACTION_ATTACH_DATA);
        assertEquals("image/*", attach.getType());
        // The data URI points into the media store's external images, so the exported file is
        // expected to be registered there before the chooser opens.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

        Gallery118264 index = open(Gallery118264.class, null).get();
        // Group 1 is set-as-wallpaper; on the index, id 1 exports the second photo, photo_2.png.
        index.onContextItemSelected(contextItem(1, 1));
        assertArrayEquals(asset("photo_2.png"), Files.readAllBytes(new File(exports, "wallpaper1.png").toPath()));
        chosen(index, Intent.ACTION_ATTACH_DATA);
    }

    @Test
    public void withNoActivityForTheChooserTheWallpaperIsSetDirectlyAndItsChangeAnnounced() {
        shadowOf(app).grantPermissions(STORAGE);
        // checkActivities(true) makes starting an activity that nothing resolves throw, as on a
        // device, so the app's fallback path is taken.
        shadowOf(app).checkActivities(true);
        Gallery118264_Content viewer = openViewer(0).get();

        viewer.onContextItemSelected(contextItem(1, 0));

        // With nothing to handle the chooser, the bitmap is expected to go straight to
        // WallpaperManager, whose shadow keeps what was set for FLAG_SYSTEM.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The test sends the change broadcast itself, standing in for the system, and idles the
        // looper so a receiver can show its toast.
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withAWallpaperPickerThatIsTheFallbackAndNoToastFollows() {
        shadowOf(app).grantPermissions(STORAGE);
        shadowOf(app).checkActivities(true);
        // A picker activity that answers ACTION_SET_WALLPAPER; the DEFAULT category is needed for
        // an implicit startActivity to resolve to it.
        ComponentName picker = new ComponentName("com.example.picker", "com.example.picker.Pick");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter setWallpaper = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        setWallpaper.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, setWallpaper);
        Gallery118264 index = open(Gallery118264.class, null).get();

        index.onContextItemSelected(contextItem(1, 0));

        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(index).getNextStartedActivity().getAction());
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // No toast this time: unlike the direct case, the announcement is expected only when the
        // app set the wallpaper itself.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutThePermissionTheRationaleDialogAsksAndAGrantResumes() {
        shadowOf(app).denyPermissions(STORAGE);
        // With the rationale flag set, the app must explain in a dialog before asking; the last
        // test leaves it unset and expects no dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Gallery118264_Content viewer = openViewer(0).get();

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Declining must not request the permission; a second menu click then shows the dialog
        // again.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(viewer).getLastRequestedPermission());
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        // The request code is 2, and the result below must carry the same code for the export to
        // resume.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
        // Nothing is exported while the request is pending.
        assertFalse(new File(exports, "wallpaper.png").exists());

        // Robolectric does not answer a permission request, so the test delivers the grant as the
        // system would.
        viewer.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(exports, "wallpaper.png").exists());
    }

    @Test
    public void withoutARationaleTheIndexRequestsThePermissionAtOnceAndOnlyAGrantResumes() {
        shadowOf(app).denyPermissions(STORAGE);
        Gallery118264 index = open(Gallery118264.class, null).get();

        index.onContextItemSelected(contextItem(1, 2));

        // Without a rationale there is no dialog, and the request goes out at once.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        // A denial leaves nothing exported, and a later grant with the same code still resumes the
        // pending export.
        index.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(new File(exports, "wallpaper.png").exists());
        index.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(exports, "wallpaper.png").exists());
    }
}
