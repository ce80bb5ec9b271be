/*
 * Computes each cell's offsets from its adapter position alone. The column picks the cell's left
 * and right share of the gap, and every row after the first gets the gap on top.
 */
package com.ralvalor.mediaconvergence.common;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: spacing (dp) between columns and between rows, none on
 * the outer edges. Without arguments the grid is two columns 6 dp apart.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int spanCount;

    public GridSpacingItemDecoration(Context context) {
        this(context, 6, 2);
    }

    public GridSpacingItemDecoration(Context context, int spacing, int spanCount) {
        // Converts dp to px, rounded to the nearest pixel: 6 dp at density 2.75 gives 16.5 + 0.5,
        // which truncates to 17 px.
        this.spacing = (int) (spacing * context.getResources().getDisplayMetrics().density + 0.5f);
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, keeps zero offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // Each column gives up the same total width: column 0 of 2 with 6 px gets 0 left, 3 right.
        outRect.left = column * spacing / spanCount;
        // Worked example with 3 columns and 9 px: column 0 gets 0 left and 6 right, column 1 gets
        // 3 and 3, column 2 gets 6 and 0, so each gives up 6 px in all.
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Assumes one item per cell, laid out in order, so positions 0 to spanCount-1 form the
        // first row.
        outRect.top = position >= spanCount ? spacing : 0;
    }
}
