/*
 * RecyclerView decoration that insets every grid entry on all four sides, so neighbouring entries
 * end up two insets apart.
 */
package com.mivorio.dev623844.app718100;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-dp margin around each entry of the photo grid.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public ItemSpacingDecoration(Context context) {
        // Density is pixels per dp, rounded to whole pixels: 1.0 at mdpi gives 1, and 1.5 at hdpi
        // rounds to 2.
        spacing = Math.round(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
