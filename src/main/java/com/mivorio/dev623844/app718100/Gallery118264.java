/*
 * Shows a grid of photo thumbnails from the app's assets and lets the user open a photo, set it as
 * wallpaper, or share it. The grid is sized from the display in onCreate, and PhotoAdapter loads
 * each thumbnail through ThumbnailCache. A tap starts a content activity with the photo's
 * position, and a long press builds a context menu whose group id picks the action in
 * onContextItemSelected. Setting a wallpaper first needs storage permission; pendingItemId and
 * permissionRequestCode carry the chosen photo across the permission prompt. setAsWallpaper then
 * copies the asset to a public Pictures folder, finds or adds its MediaStore row, and offers an
 * attach-data chooser, with a direct WallpaperManager stream as the fallback.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery118264 extends MivorioActivity {

    /**
     * Static, so every instance of this activity shares one helper; checkHelper only delegates to
     * it.
     */
    private static MivorioActivity.ActivityHelper helper = new MivorioActivity.ActivityHelper();

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Set to 2 just before permission is asked; the rationale dialog's OK button reads this field
     * when it calls requestPermissions, and onRequestPermissionsResult handles only code 2.
     */
    int permissionRequestCode;
    /**
     * -1 means the theme has not been resolved; onCreate resolves it once, before setupActivity
     * runs.
     */
    int themeId = -1;
    private int lastIndex = -1;
    /**
     * Worked out once, when the activity object is built; it gates the wallpaper menu entry, the
     * context item handling and setAsWallpaper.
     */
    private boolean wallpaperSupported = !AppUtils.isRestrictedPlatform();
    private boolean shareEnabled = true;
    /**
     * Set true just before a direct WallpaperManager.setStream call and set false again on failure
     * or after the success toast. The chooser path never sets it, so the receiver stays silent for
     * wallpapers set through another app.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Both are computed in onCreate before the adapter exists; PhotoViewHolder uses thumbSize for
     * the width and height of each thumbnail.
     */
    private int thumbSize = 0;
    private int columnCount = 0;

    /**
     * 1 gives a grid with spacing decoration and columnCount columns; 0 or any other value gives a
     * plain vertical list.
     */
    private int layoutType = 1;

    PhotoAdapter adapter;

    /**
     * Holds the position of the photo picked from the context menu, so setAsWallpaper can still
     * run after the permission grant arrives asynchronously.
     */
    private int pendingItemId;

    /**
     * Registered in onCreate for ACTION_WALLPAPER_CHANGED and unregistered in onDestroy.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast arrives for any wallpaper change. The flag limits the toast to one per
            // stream request made here, and clearing it stops later changes from showing it again.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

    };


    @Override
    protected boolean checkHelper() {
        return helper.check(this, "none");
    }

    @Override
    protected boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityType() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery118264_activity_title);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * The menu item id carries the adapter position and the group id picks the action (1
     * wallpaper, 3 share), matching menu.add in onCreateContextMenu. Group 2 is consumed with no
     * action. An id of -1, which is RecyclerView.NO_POSITION, and any other group go to the
     * superclass.
     */
    public boolean onContextItemSelected(MenuItem item) {
        int photoIndex;
        boolean itemHandled;

        photoIndex = item.getItemId();
        itemHandled = true;
        if (photoIndex != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperSupported) {
                        // Both values are stored before any branch, because the dialog listener
                        // and onRequestPermissionsResult run later and read them back.
                        permissionRequestCode = 2;
                        pendingItemId = photoIndex;
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            setAsWallpaper(pendingItemId);
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String permissionRationale;
                            DialogInterface.OnClickListener clickListener;

                            permissionRationale = getString(R.string.file_save_permission_request);
                            clickListener = new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery118264.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            };

                            new android.support.v7.app.AlertDialog.Builder(this).setMessage(permissionRationale).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).create().show();
                        } else {
                            // Asks directly with code 2, the same value as permissionRequestCode,
                            // so the result reaches the same case.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        share(this, photoIndex);
                    }
                    break;
                default:
                    itemHandled = super.onContextItemSelected(item);
                    break;
            }
        } else {
            itemHandled = super.onContextItemSelected(item);
        }
        return itemHandled;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered first, so that onDestroy's unregister always has a matching registration.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        if (themeId == -1) {
            themeId = ThemeResolver.resolveTheme(this);
        }
        setupActivity();

        // Looked up after setupActivity. If the layout has no recycler, no grid or adapter is
        // built, but the ad below still loads.
        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

            Display display = wm.getDefaultDisplay();

            int displayHeight = display.getHeight();
            int displayWidth = display.getWidth();

            // Square thumbnails: at least three per side, then widened to fill each row exactly
            thumbSize = Math.min(displayWidth / 3, displayHeight / 3);
            columnCount = displayWidth / thumbSize;
            // Rounds the column count up when the width does not divide evenly by the first
            // thumbnail size.
            if (columnCount < displayWidth / ((double) thumbSize)) {
                columnCount++;
            }
            // For example, a 1920x1080 display gives min(640, 360) = 360, then 1920 / 360 = 5,
            // which is below 5.33 and so becomes 6 columns, and the size becomes 1920 / 6 = 320. A
            // 1080x1920 display gives 360, 3 columns and 360.
            thumbSize = displayWidth / columnCount;

            // The item count comes from a fixed resource array, so the list size never changes
            // while it is shown.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);


            adapter = new PhotoAdapter(this);

            if (layoutType == 1) {
                recyclerView.addItemDecoration(new ItemSpacingDecoration(this));
            }

            recyclerView.setAdapter(adapter);


        }

        AdManager.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it Android reports the receiver as
        // leaked when the activity is destroyed.
        unregisterReceiver(wallpaperReceiver);
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    private Uri exportPhoto(int photoIndex, boolean setWallpaper) {
        Uri targetUri;
        String photoPath = getPhotoPath(photoIndex);
        int dotIndex;
        String targetFileName;
        String targetExtension;
        String targetDirectory;
        String targetFilePath;
        File targetDirectoryFile;
        File targetFile;
        targetUri = null;

        targetFile = null;


        if (photoPath != "") {
            targetUri = Uri.parse(photoPath);
            if (targetUri != null) {
                targetFileName = targetUri.getLastPathSegment();

                // The asset name must contain a dot; the extension is taken from the last dot and
                // includes it, so "a.b.png" gives ".png".
                dotIndex = targetFileName.lastIndexOf(".");
                targetExtension = targetFileName.substring(dotIndex);

                if (setWallpaper) {
                    if ((targetFileName == null) || ("".equals(targetFileName))) {
                        targetFileName = "wallpaper";
                        targetExtension = ".jpg";
                    } else {
                        dotIndex = targetFileName.lastIndexOf(".");
                        targetExtension = targetFileName.substring(dotIndex);
                        targetFileName = "wallpaper";
                    }
                } else {
                    if ((targetFileName == null) || ("".equals(targetFileName))) {
                        targetFileName = "image";
                        targetExtension = ".jpg";
                    }

                }

                // From API 8 the platform's public Pictures directory is used; older versions
                // build the same kind of path under external storage by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    targetDirectoryFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Dope Wallpaper");
                } else {
                    targetDirectoryFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Dope Wallpaper");
                }
                // Created on the first export; later calls reuse it.
                if (!targetDirectoryFile.exists()) {
                    targetDirectoryFile.mkdirs();

                }
                targetDirectory = targetDirectoryFile.getAbsolutePath();
                targetFilePath = null;
                if (targetDirectory != null) {
                    targetFilePath = uniqueFilePath(targetDirectory, targetFileName, targetExtension);
                }
                targetUri = null;
                if (targetFilePath != null) {
                    targetUri = Uri.parse(targetFilePath);
                    if (targetUri != null) {
                        targetFile = new File(targetUri.getPath());

                    }

                }
                if (targetFile != null) {
                    try {
                        // openFd needs the asset stored uncompressed in the package. If it or the
                        // copy throws, the partial copy is deleted and the user is told; the
                        // target Uri is still returned.
                        copyAsset(getResources().getAssets().openFd(photoPath), targetFile);
                        // The scan broadcast lets MediaStore index the new file, which
                        // setAsWallpaper then looks up by its path.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));

                    } catch (IOException e) {
                        e.printStackTrace();
                        targetFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }

                }
            }
        }
        return targetUri;
    }

    /**
     * Only code 2 is handled here. A grant runs setAsWallpaper for the stored pendingItemId; a
     * denial or an empty result (a cancelled request) does nothing.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemId);
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Maps a position to its asset path under the gallery folder, using the photo_files array.
     * Positions come from the adapter, which counts the photo_index_files array, so both arrays
     * must list photos in the same order and be at least as long.
     */
    private String getPhotoPath(int photoIndex) {
        String[] photoFiles;
        String photoPath;
        photoFiles = getResources().getStringArray(R.array.Gallery118264_photo_files);
        photoPath = "";
        if (photoFiles[photoIndex] != "") {
            photoPath = "Gallery118264/gallery_718100_623844_118264/" + photoFiles[photoIndex];
        }
        return photoPath;
    }

    private static String uniqueFilePath(final String targetDirectory, String name, String extension) {
        String f = name + extension;
        boolean uniqueFileNameNotFound = true;
        int counter = 0;
        while (uniqueFileNameNotFound) {
            File file = new File(targetDirectory, f);
            if (!file.exists()) {
                uniqueFileNameNotFound = false;
            }
            if (uniqueFileNameNotFound) {
                counter++;
                f = name + counter + extension;
            }
        }
        return "file://" + targetDirectory + File.separator + f;

    }

    /**
     * Streams the asset into the target file in 8 KB chunks. Read and write errors are logged and
     * rethrown so the caller can delete the partial file, and both streams are closed in finally
     * whether or not the copy succeeded.
     */
    private static void copyAsset(AssetFileDescriptor asset, File targetFile) throws IOException {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            int size;
            byte[] buffer = new byte[8192];
            bis = new BufferedInputStream(asset.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(targetFile));
            while ((size = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, size);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (bis != null)
                    bis.close();
                if (bos != null)
                    bos.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }

        }
    }

    /**
     * Takes one of two paths. From API 9, or when WallpaperCompat offers a set-as chooser, the
     * photo is exported and handed to another app through ACTION_ATTACH_DATA. On older platforms
     * without that chooser, the asset is streamed straight into WallpaperManager by the block
     * after the return.
     */
    private void setAsWallpaper(int photoIndex) {
        String photoPath;
        photoPath = "";
        if (wallpaperSupported) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.supportsSetAsChooser()) {
                if (wallpaperSupported) {
                    photoPath = getPhotoPath(photoIndex);

                    if (photoPath != "") {
                        InputStream in;
                        Uri targetUri;
                        Uri contentUri;
                        // The export happens on every call, so choosing the same photo again adds
                        // another numbered copy.
                        targetUri = exportPhoto(photoIndex, wallpaperSupported);
                        File exportedFile = new File(targetUri.getPath());
                        String exportedPath = exportedFile.getAbsolutePath();
                        // Looks up the exported file's MediaStore row by its DATA path. If the
                        // scanner has already indexed it, the existing id forms the content Uri.
                        // Otherwise a row is inserted for the file if it exists, and with no file
                        // there is no Uri and nothing is launched.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns._ID},
                                MediaStore.MediaColumns.DATA + "=? ", new String[]{exportedPath}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (exportedFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.DATA, exportedPath);
                            contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        } else {
                            contentUri = null;
                        }
                        // Closed after both the hit and the miss branch have read from it.
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (contentUri != null) {
                            // The ATTACH_DATA chooser lets the user pick an app that can use the
                            // image; the "mimeType" extra repeats the type for receivers that read
                            // it from there.
                            Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            attachIntent.setDataAndType(contentUri, "image/*");
                            attachIntent.putExtra("mimeType", "image/*");
                            Intent intent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // Reached when no activity can take the chooser intent;
                                // WallpaperCompat's fallback is preferred over setting the stream
                                // directly.
                                if (WallpaperCompat.isFallbackAvailable(this)) {
                                    WallpaperCompat.showFallback(this);
                                } else {
                                    try {
                                        if (photoPath != "") {
                                            // Set before setStream, because the resulting change
                                            // broadcast is what shows the success toast.
                                            wallpaperPending = true;
                                            in = getResources().getAssets().open(photoPath);
                                            WallpaperManager.getInstance(this).setStream(in);
                                            in.close();
                                        }
                                    } catch (IOException e3) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG).show();
                                    } catch (NullPointerException e2) {

                                    }

                                }

                            }
                        }
                    }
                }
                // Returning here keeps the direct-stream block below for platforms that lack the
                // chooser route.
                return;
            }
            photoPath = getPhotoPath(photoIndex);
            try {
                if (photoPath != "") {
                    // The asset is read straight from the package; unlike the chooser path, no
                    // copy is written to storage.
                    wallpaperPending = true;
                    InputStream photoStream = getResources().getAssets().open(photoPath);
                    WallpaperManager.getInstance(this).setStream(photoStream);
                    photoStream.close();
                }
            } catch (IOException e) {
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                        Toast.LENGTH_LONG).show();
            }
        }
    }


    //share
    private void share(Context context, int photoIndex) {
        // The share Uri only resolves if a content provider is registered under this authority and
        // serves paths of the form used by getPhotoPath.
        final String authority = "com.mivorio.dev623844.app718100.provider.FileAssetProvider";
        String photoPath;
        Uri shareUri;
        Intent sharePhotoIntent;
        Intent chooserIntent;

        sharePhotoIntent = null;
        if (shareEnabled) {
            sharePhotoIntent = new Intent(Intent.ACTION_SEND);
            // The declared type is always image/jpeg, whatever the asset's real extension.
            sharePhotoIntent.setType("image/jpeg");
            photoPath = getPhotoPath(photoIndex);
            if (photoPath != "") {
                // The asset path is appended to the authority as-is, so the provider receives the
                // same relative path that the AssetManager uses.
                shareUri = Uri.parse("content://" + authority + "/" + photoPath);
                sharePhotoIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                chooserIntent = Intent.createChooser(sharePhotoIntent, context.getString(R.string.share_using));
                sharePhotoIntent = chooserIntent;
            } else {
                sharePhotoIntent = null;
            }
        }
        if (sharePhotoIntent != null) {
            startActivity(sharePhotoIntent);
        }
    }

    /**
     * Shows one item for each entry of photo_index_files. The field initializers below read the
     * outer activity's resources before the constructor body runs.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {

        private Context context;
        private final LayoutInflater inflater;
        private ThumbnailCache imageLoader = null;

        int arrayResId = R.array.Gallery118264_photo_index_files;
        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(arrayResId);

        public PhotoAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            // ThumbnailCache.getInstance is given this context, and load is then called for every
            // bound item.
            this.imageLoader = ThumbnailCache.getInstance(this.context);
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        /**
         * The asset path is stored as the view's tag before loading, and the same path is passed
         * to the ThumbnailTask. When the cache returns a drawable at once, it is shown and the tag
         * is cleared. When load returns null, the tag stays set and the image is left to the task
         * that was passed to the cache.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder pvh = (PhotoViewHolder) holder;
            String thumbTag = "";
            BitmapDrawable drawable;

            if (pvh != null && pvh.thumbnail != null) {
                thumbTag = "Gallery118264/gallery_718100_623844_118264/" + photoFiles[position];
                ThumbnailTask thumbnailTask = new ThumbnailTask(pvh.thumbnail, thumbTag);
                pvh.thumbnail.setTag(thumbTag);
                drawable = imageLoader.load(thumbTag, thumbnailTask);
                if (drawable != null) {
                    pvh.thumbnail.setImageDrawable(drawable);
                    pvh.thumbnail.setTag(null);
                }
            }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent but not attached, so the parent's layout params apply and
            // the RecyclerView adds the view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(itemView);
        }

        /**
         * A tap opens the photo, and a long press shows the context menu, which is wired only when
         * wallpaper or sharing is enabled.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener, View.OnClickListener {

            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                if (wallpaperSupported || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces a square of thumbSize on each side, so exactly columnCount thumbnails
                    // fill a grid row.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(View view) {
                int photoIndex;
                // May be -1 if the item was removed before the tap was handled; the value is
                // passed on unchanged.
                photoIndex = getAdapterPosition();
                try {
                    // The content activity is looked up by name when the photo is tapped; if that
                    // class is absent, the tap does nothing.
                    Class<?> contentClass = Class.forName("com.mivorio.dev623844.app718100.Gallery118264_Content");
                    Intent contentIntent = new Intent(Gallery118264.this,
                            contentClass);
                    // CLEAR_TOP reuses an existing content activity in the task instead of
                    // stacking another, and "index_position" tells it which photo to show.
                    contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    contentIntent.putExtra("index_position", photoIndex);
                    IntentLauncher.launch(Gallery118264.this, contentIntent);
                } catch (ClassNotFoundException e) {
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View
                    view, ContextMenu.ContextMenuInfo menuInfo) {

                // The group ids 1 and 3 must match the cases in onContextItemSelected, and the
                // item id carries this position there.
                int photoIndex = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperSupported) {
                    menu.add(1, photoIndex, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, photoIndex, 0, R.string.photo_context_menu_share);
                }

            }

        }
    }

}
