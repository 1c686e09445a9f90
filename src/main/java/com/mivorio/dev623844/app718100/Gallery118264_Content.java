/*
 * Shows the bundled asset photos in a swipeable pager, one fragment per page, with file names,
 * titles and captions taken from three parallel string arrays. The options and context menus let
 * the user turn captions on or off for all pages, share the current photo through a content URI,
 * or set it as wallpaper. Setting wallpaper first checks storage write permission. It then copies
 * the asset to public storage, finds or inserts the file's media-store row and offers a "set as"
 * chooser, or writes the asset straight to the wallpaper manager when no chooser can be used. A
 * receiver registered in onCreate and removed in onDestroy shows a success toast for a wallpaper
 * change only while wallpaperPending is set, and caption state survives recreation under the
 * "CaptionState" key.
 */
package com.mivorio.dev623844.app718100;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery118264_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Listens for the wallpaper-changed broadcast and reports success only for changes this
     * activity started through the wallpaper manager, because only those paths set
     * wallpaperPending first.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Clearing the flag keeps a later wallpaper change made elsewhere from showing
                // another success toast.
                wallpaperPending = false;
            }
        }
    }

    /**
     * Extends the state-saving pager adapter by keeping a weak reference to each live page
     * fragment by position, so the caption toggle can reach pages that still exist without keeping
     * destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position. Entries are cleared but never removed, so a lookup can return a
         * reference whose get() is null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // The entry stays in the map but is emptied, so get() returns null for this position
            // until the page is instantiated again.
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public final int getCount() {
            // The page count is the length of the file-name array. getItem indexes the title and
            // caption arrays with the same position, so both must be at least this long.
            return Gallery118264_Content.this.getResources().getStringArray(R.array.Gallery118264_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment fragment = null;

            Resources resources = Gallery118264_Content.this.getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Gallery118264_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery118264_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery118264_photo_captions);

                // Each fragment gets the captionsVisible and viewerSettings values current at
                // creation time, which is why a later caption toggle must be pushed to existing
                // fragments separately.
                if ((photoFiles != null) && (photoTitles != null) && (photoCaptions != null))
                    fragment = PhotoViewerFragment.newInstance("Gallery118264/gallery_718100_623844_118264/"
                                    + photoFiles[position], photoTitles[position], photoCaptions[position],
                            captionsVisible, viewerSettings);
            } else {
                fragment = null;
            }

            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment it already holds for this position or calls
            // getItem to make one, and either result is recorded below.
            Object item = super.instantiateItem(container, position);

            if (item != null) {
                // The cast holds because getItem only creates PhotoViewerFragment pages.
                PhotoViewerFragment photoFragment = (PhotoViewerFragment) item;
                WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);

                if (fragmentRef != null) {
                    // The old reference is emptied before it is replaced, so the map tracks only
                    // the newest fragment for each position.
                    fragmentRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(photoFragment));
            }
            return item;
        }
    }

    /**
     * Shared by every instance of this activity; checkHelper passes it this activity with the tag
     * "none".
     */
    private static MivorioActivity.ActivityHelper helper = new MivorioActivity.ActivityHelper();
    int selectedPosition = -1;
    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;
    private boolean useIntentIndex = true;
    /**
     * When AppUtils reports a restricted platform, this removes the wallpaper menu item and
     * context entry and turns setAsWallpaper into a no-op.
     */
    private boolean canSetWallpaper = !AppUtils.isRestrictedPlatform();
    private boolean canShare = true;
    private boolean captionsAvailable = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before the asset is written directly to the wallpaper manager and reset on
     * IOException; WallpaperSetReceiver reads and clears it.
     */
    private boolean wallpaperPending = false;
    /**
     * Set to 2 before the rationale dialog, whose listener uses it as the request code;
     * onRequestPermissionsResult matches the literal 2.
     */
    private int permissionRequestCode;
    /**
     * Only an initial value; onCreate reassigns it from saved state or from captionsAvailable.
     */
    private boolean captionsVisible = captionsAvailable;
    /**
     * Loaded in onCreate before the adapter is created, so every page fragment receives the loaded
     * settings.
     */
    private PhotoViewerSettings viewerSettings = null;

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery118264_activity_title);
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    private Uri exportImage(int position, boolean forWallpaper) {
        File outputFile = null;
        Uri exportedUri = null;

        String photoPath = getPhotoPath(position);
        if (photoPath != "") {
            Uri photoUri = Uri.parse(photoPath);
            if (photoUri != null) {
                String fileName = photoUri.getLastPathSegment();
                // Example: an asset named "beach.png" gives ".png", so a wallpaper export becomes
                // "wallpaper.png", or "wallpaper1.png" if that name is taken.
                String extension = fileName.substring(fileName.lastIndexOf("."));
                if (forWallpaper) {
                    if ((fileName != null) && (!"".equals(fileName))) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper"; //wallpaper photo, with same extension
                    } else {
                        extension = ".jpg"; //default wallpaper photo
                        fileName = "wallpaper";
                    }
                } else if ((fileName == null) || ("".equals(fileName))) {
                    extension = ".jpg"; //default share photo
                    fileName = "image";
                }

                File directory;
                // Froyo and later ask the platform for the public Pictures directory. Older
                // releases build the same location by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Dope Wallpaper");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator
                            + "Pictures" + File.separator + "Dope Wallpaper");
                }

                if (!directory.exists()) {
                    // Creates missing parent folders too. If creation fails, opening the output
                    // stream during the copy throws, and the catch below handles it.
                    directory.mkdirs();
                }

                String uriBase = directory.getAbsolutePath();
                if (uriBase != null) {
                    uriBase = uniqueFileUri(uriBase, fileName, extension);
                }

                if (uriBase != null) {
                    exportedUri = Uri.parse(uriBase);
                    if (exportedUri != null) {
                        outputFile = new File(exportedUri.getPath());
                    }
                }

                if (outputFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package. A
                        // compressed asset throws IOException here and takes the catch path.
                        copyAssetToFile(getResources().getAssets().openFd(photoPath), outputFile);

                        // Sent only after the copy completes, so the media scanner indexes the
                        // finished file.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportedUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // No partial copy is left to be offered, and the user is told.
                        outputFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return exportedUri;
    }

    private static String uniqueFileUri(String basePath, String filename, String extension) {
        String fileName = filename + extension;
        int i = 0;
        File file = new File(basePath, fileName);

        while (file.exists()) {
            i++;
            fileName = filename + i + extension;
            file = new File(basePath, fileName);
        }

        return "file://" + basePath + File.separator + fileName;
    }

    /**
     * Pushes caption visibility to the fragment at a position and ignores positions outside 0 to
     * count-1, so callers such as onPageScrolled can pass position + 1 on the last page without
     * checking bounds themselves.
     */
    private void updateFragmentCaptions(int position, boolean visible, boolean animate) {
        if ((position >= 0) && (position < pagerAdapter.getCount())) {
            // instantiateItem returns the existing fragment or creates one, and it also refreshes
            // the adapter's weak-reference map for this position.
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(
                    pager, position);
            if (fragment != null)
                fragment.setCaptionVisible(visible, animate);
        }
    }

    /**
     * Streams the asset into the file in 8 KB chunks until read returns -1. Both streams are
     * closed in finally, and any IOException is printed and rethrown so exportImage can delete the
     * partial file and show a message.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File outputFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            try {
                byte[] buffer = new byte[8192];   //create a buffer (intermediate storage)
                in = new BufferedInputStream(assetFileDescriptor.createInputStream());   //use the buffer to read in chunks
                out = new BufferedOutputStream(new FileOutputStream(outputFile));
                while (true) {
                    int bytesRead = in.read(buffer);
                    if (bytesRead == -1) {
                        break;
                    }
                    out.write(buffer, 0, bytesRead);
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        } finally {
            // The input stream is closed before the output stream. An IOException from closing
            // either one is printed and passed to the caller.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds a chooser around an ACTION_SEND intent whose stream extra is a content URI made from
     * the app's FileAssetProvider authority plus the asset path. Receiving apps read the photo
     * through that provider without any export to storage. The method returns null when sharing is
     * off or the position has no photo.
     */
    private Intent createShareIntent(int position) {
        Intent chooser = null;
        if (canShare) {
            Intent sendIntent;
            if (canShare) {
                sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("image/jpeg");

                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    sendIntent.putExtra(Intent.EXTRA_STREAM,
                            Uri.parse("content://com.mivorio.dev623844.app718100.provider.FileAssetProvider/" + photoPath));
                } else {
                    sendIntent = null;
                }
            } else {
                sendIntent = null;
            }

            if (sendIntent != null) {
                // Wrapping the intent in a chooser makes the system show the app picker every time
                // instead of using a saved default app.
                chooser = Intent.createChooser(sendIntent, getString(R.string.share_using));
            }
        }
        return chooser;
    }

    /**
     * Returns the asset-relative path for a position, or "" when the position is out of range or
     * the entry is empty. Example: in a five-entry array, positions -1 and 5 both give "". Callers
     * test for "" before using the path.
     */
    private String getPhotoPath(int position) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery118264_photo_files);
        return (position >= 0) && (position < photoFiles.length) && (photoFiles[position] != "") ?
                "Gallery118264/gallery_718100_623844_118264/" + photoFiles[position] : "";
    }

    /**
     * Sets the photo at a position as wallpaper. On Gingerbread and later, or when WallpaperCompat
     * reports chooser support, it exports the photo, gets a media-store content URI for it and
     * offers an ACTION_ATTACH_DATA chooser so another app applies it. Otherwise it writes the
     * asset directly through WallpaperManager.
     */
    private void setAsWallpaper(int position) {
        Uri imageUri = null;
        if (canSetWallpaper) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperCompat.supportsSetAsChooser())) {
                if (canSetWallpaper) {
                    String photoPath = getPhotoPath(position);
                    if (photoPath != "") {
                        // canSetWallpaper is true on this path, so the exported file is named
                        // "wallpaper" plus the asset's extension.
                        Uri exportedUri = exportImage(position, canSetWallpaper);
                        File exportedFile = new File(exportedUri.getPath());
                        String absolutePhotoPath = exportedFile.getAbsolutePath();
                        // Looks for a media-store row whose DATA column equals the exported file's
                        // absolute path, so a row already created by the media scan is reused
                        // instead of inserted twice.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=? ",
                                new String[]{absolutePhotoPath}, null);
                        if ((cursor != null) && (cursor.moveToFirst())) {
                            int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            // The row ID is appended to the external images URI. For example, ID
                            // 42 gives that URI followed by "/42".
                            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                        } else if (exportedFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.DATA, absolutePhotoPath);
                            // If the scanner has not indexed the file yet, a row holding only its
                            // path is inserted so the chooser still receives a content URI.
                            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (imageUri != null) {
                            Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            attachIntent.setDataAndType(imageUri, "image/*");
                            attachIntent.putExtra("mimeType", "image/*");

                            Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                            // The flag lets the chosen app start in its own task.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException notFoundException) {
                                // When no app can handle the chooser, WallpaperCompat's fallback
                                // is shown if it reports one available. Otherwise the asset is
                                // streamed directly into the wallpaper manager.
                                if (WallpaperCompat.isFallbackAvailable(this))
                                    WallpaperCompat.showFallback(this);
                                else {
                                    try {
                                        if (photoPath != "") {
                                            try {
                                                // Set before setStream so the wallpaper-changed
                                                // broadcast that follows finds it true and shows the
                                                // success toast.
                                                wallpaperPending = true;
                                                InputStream photoStream = getResources().getAssets().open(photoPath);
                                                WallpaperManager.getInstance(this).setStream(photoStream);
                                                photoStream.close();
                                            } catch (IOException e) {
                                                // Reset so that a later, unrelated wallpaper change
                                                // does not produce a success message.
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e) {
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // This is the same direct path as the fallback above, used when neither the
                // platform version nor WallpaperCompat supports the chooser.
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    try {
                        wallpaperPending = true;
                        InputStream photoStream = getResources().getAssets().open(photoPath);
                        WallpaperManager.getInstance(this).setStream(photoStream);
                        photoStream.close();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * The export writes to public storage, so write permission comes first. After a request, the
     * flow resumes in onRequestPermissionsResult. In the rationale dialog only the positive
     * button requests again.
     */
    private void checkPermissionAndSetWallpaper() {
        // The field must be set here because the dialog listener reads it later. The direct
        // request below and onRequestPermissionsResult both use the literal 2.
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // True when the user has denied the permission before without choosing not to be asked
            // again. In that case an explanation dialog comes before the request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery118264_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                break;
                        }
                    }
                };
                new android.support.v7.app.AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create()
                        .show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            // The permission is already granted, so the photo on the current page is set directly.
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    protected final boolean isDetailActivity() {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2 is handled here. An empty result array, as from a cancelled request, or a
        // denial leaves the wallpaper unchanged. Other codes go to the superclass.
        switch (requestCode) {
            case 2:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
                    setAsWallpaper(pager.getCurrentItem());
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the viewer menu, removes the captions and wallpaper items when those features
        // are off, then adds a share action that always shows in the bar with its icon.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.photo_viewer_options_menu, menu);
        MenuItem shareItem;

        if (menu != null) {
            if (!captionsAvailable) {
                menu.removeItem(R.id.captions);
            }

            if (!canSetWallpaper) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (canShare) {
            // Added in code with the R.id.share ID, so onOptionsItemSelected handles it in the
            // same switch as the inflated items.
            shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = true;
        int position = pager.getCurrentItem();
        if (position != -1) {
            // Context entries are told apart by group ID, matching onCreateContextMenu: 1 is
            // wallpaper and 3 is share. Group 2 is accepted and ignored, and other groups go to
            // the superclass.
            switch (item.getGroupId()) {
                case 1: //wallpaper
                    if (canSetWallpaper) {
                        checkPermissionAndSetWallpaper();
                    }
                    break;
                case 2:
                    break;
                case 3: //share
                    if (canShare) {
                        Intent shareIntent = createShareIntent(position);
                        if (shareIntent != null)
                            startActivity(shareIntent);
                    }
                    break;
                default:
                    handled = super.onContextItemSelected(item);
            }
        } else {
            handled = super.onContextItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean retval = true;
        switch (menuItem.getItemId()) {
            case R.id.share: {
                startActivity(createShareIntent(pager.getCurrentItem()));
                break;
            }
            case R.id.set_as_wallpaper: {
                checkPermissionAndSetWallpaper();
                break;
            }
            case R.id.captions: {
                // Flips the shared flag and animates the change on the visible page. The loop
                // below then applies it without animation to every other page whose fragment is
                // still reachable.
                captionsVisible = !captionsVisible;
                int currentItem = pager.getCurrentItem();
                updateFragmentCaptions(currentItem, captionsVisible, true);

                // Pages whose fragment was destroyed have an empty reference and are skipped. They
                // pick up captionsVisible when getItem creates them again.
                for (int j = 0; j < pagerAdapter.getCount(); j++) {
                    WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(j);
                    Fragment fragment = fragmentRef != null ? fragmentRef.get() : null;
                    PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                    if ((j != currentItem) && (photoFragment != null)) {
                        photoFragment.setCaptionVisible(captionsVisible, false);
                    }
                }
                break;
            }
            default:
                retval = super.onOptionsItemSelected(menuItem);
        }

        return retval;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        if (savedState != null) {
            // Captions default to shown when the key is absent. onCreate reads the same key with
            // the same default, so both restore paths agree.
            captionsVisible = savedState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate and onRestoreInstanceState.
        if (outState != null)
            outState.putBoolean("CaptionState", captionsVisible);
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final boolean checkHelper() {
        return helper.check(this, "none");
    }

    @Override
    protected final int getThemeStyle() {
        // Swaps either unpinned detail style from the parent for its pinned variant; any other
        // style passes through unchanged.
        int style = super.getThemeStyle();

        if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            style = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (style == R.style.DetailOverrides_UnpinnedNoImage) {
            style = R.style.DetailOverrides_PinnedNoImage;
        }
        return style;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. captionsVisible and viewerSettings are set before the adapter exists
        // because getItem hands them to each new fragment, and the adapter is attached before
        // setCurrentItem jumps to the intent's index.
        super.onCreate(savedInstanceState);
        setupActivity();
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsAvailable;
        }

        viewerSettings = PhotoViewerSettings.load(this);
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(this.wallpaperReceiver, wallpaperFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = findViewById(R.id.pager);
        // Converts 16 dp to pixels for the current display; for example, a density of 2.0 gives 32
        // px between pages.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (useIntentIndex) {
            Bundle extras = getIntent().getExtras();
            int index;
            if (extras != null) {
                // The "index_position" extra selects the starting page. A missing extra or -1
                // leaves the pager on the first page.
                index = extras.getInt("index_position", -1);
            } else {
                index = -1;
            }

            if (index != -1) {
                // Passing false jumps straight to the page without the swipe animation.
                pager.setCurrentItem(index, false);
            }
        }

        AdManager.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item IDs are all 0; only the group IDs, 1 for wallpaper and 3 for share, are checked in
        // onContextItemSelected.
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (canSetWallpaper) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (canShare) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public final void onPageSelected(int position) {
        pager.cachedImageRef = null;
        // Pages are updated without animation as they become current, so each shows the shared
        // caption state.
        updateFragmentCaptions(position, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        // During a swipe, the page at position and the one to its right are both partly visible,
        // so both get the current caption state. updateFragmentCaptions ignores position + 1
        // beyond the last page.
        this.updateFragmentCaptions(position, this.captionsVisible, false);
        this.updateFragmentCaptions(position + 1, this.captionsVisible, false);
    }
}
