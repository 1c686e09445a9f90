package com.mivorio.dev623844.app718100;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(f_2 builder) {
        // Prefer ARGB_8888 decoding: four bytes per pixel with full alpha.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
