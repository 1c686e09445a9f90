/*
 * A LinearLayout that, on its first draw on a hardware-accelerated canvas (API 14 and up), copies
 * the canvas's maximum bitmap width and height into the static fields of TextureLimits. It then
 * turns its own drawing off.
 */
package com.mivorio.dev623844.app718100;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attr) {
        super(context, attr);
        // As a ViewGroup, LinearLayout skips onDraw by default; clearing the flag makes the first
        // onDraw run.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        setWillNotDraw(false);
    }

    @Override
    @SuppressLint("NewApi")
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Record the largest bitmap size the hardware canvas can handle
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            // Software canvases are skipped, so TextureLimits keeps whatever values it already
            // held.
            if (canvas.isHardwareAccelerated())
            {
                TextureLimits.maxBitmapWidth = canvas.getMaximumBitmapWidth();
                TextureLimits.maxBitmapHeight = canvas.getMaximumBitmapHeight();
            }
        }
        // Drawing is switched off after one pass, so the limits are read once unless the flag is
        // cleared again.
        setWillNotDraw(true);
    }

}
