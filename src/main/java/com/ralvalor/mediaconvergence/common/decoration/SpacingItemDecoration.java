/*
 * Shifts each adapter position past the header rows, then takes each cell's left and right share
 * of the gap from its column, with the gap placed on top of every cell.
 */
package com.ralvalor.mediaconvergence.common.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for the recommend grid: full-width rows on top (the banner, when there is one, and the
 * section title) get none; the two-column video cells below them get 6 dp between columns and rows.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private static final int SPAN_COUNT = 2;
    private final int spacing;
    private final int headerCount;

    public SpacingItemDecoration(Context context, boolean hasBanner) {
        this.spacing = (int) (6 * context.getResources().getDisplayMetrics().density + 0.5f);
        this.headerCount = hasBanner ? 2 : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With a banner and a 17 px gap, adapter position 2 is cell 0 and gets 0 left and 9 right;
        // position 3 is cell 1 and gets 8 left and 0 right.
        int position = parent.getChildAdapterPosition(view) - headerCount;
        if (position < 0) {
            return;
        }
        int column = position % SPAN_COUNT;
        outRect.left = column * spacing / SPAN_COUNT;
        outRect.right = spacing - (column + 1) * spacing / SPAN_COUNT;
        // Every cell, including the first row, gets the gap above, which separates it from the
        // title row.
        outRect.top = spacing;
    }
}
