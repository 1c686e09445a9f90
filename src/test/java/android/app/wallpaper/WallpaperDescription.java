package android.app.wallpaper;

/**
 * Test-only placeholder for an SDK 36 class. Robolectric 4.18.1's ShadowWallpaperManager names it
 * in its method signatures, so on an SDK 35 runtime WallpaperManager cannot initialise unless the
 * class is on the test class path (Robolectric issue 11520).
 */
public final class WallpaperDescription {
}
