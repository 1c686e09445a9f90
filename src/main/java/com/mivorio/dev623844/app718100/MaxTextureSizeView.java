/*
 * A View that, on its first draw on a hardware-accelerated canvas (API 14 and up), stores the
 * canvas's maximum bitmap width and height in the static fields of TextureLimits. It then removes
 * itself from its parent, so it acts as a one-time probe.
 */
package com.mivorio.dev623844.app718100;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MaxTextureSizeView extends View {
    public MaxTextureSizeView(Context context, AttributeSet attr) {
        super(context, attr);
        setWillNotDraw(false);
    }

    public MaxTextureSizeView(Context context, AttributeSet attr, int defStyle) {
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
            // On a software canvas nothing is recorded, but the view still removes itself.
            if (canvas.isHardwareAccelerated())
            {
                TextureLimits.maxBitmapWidth = canvas.getMaximumBitmapWidth();
                TextureLimits.maxBitmapHeight = canvas.getMaximumBitmapHeight();
            }
        }

        ((ViewGroup) this.getParent()).removeView(this);
        // The view has already removed itself on the line above, so the parent must be a ViewGroup
        // when onDraw runs; a null or other parent would throw.
        setWillNotDraw(true);
    }

}
