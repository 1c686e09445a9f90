/*
 * Static, mutable limits that ImageLoader.decode reads on background threads, defaulting to 2048
 * pixels per side.
 */
package com.mivorio.dev623844.app718100;

/**
 * The largest bitmap that a hardware canvas draws. MaxTextureSizeView and
 * MaxTextureSizeLinearLayout record it; until then the defaults, which every GPU supports, hold.
 */
public final class TextureLimits {
    private TextureLimits() {}

    public static int maxBitmapWidth = 2048;
    public static int maxBitmapHeight = 2048;
}
