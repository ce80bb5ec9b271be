/*
 * Stand-in for the FlowLayoutManager library (com.library.flowlayout), which no registry serves:
 * its ItemDecoration that keeps a gap after and below every item of a flow layout. Only what the
 * app uses is here.
 */
package com.library.flowlayout;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private static final float DEFAULT_SPACE_DP = 8f;

    /** The gap in px; -1: DEFAULT_SPACE_DP, converted on first use. */
    private int space;

    /** A gap of 8 dp. */
    public SpaceItemDecoration() {
        this(-1);
    }

    /** A gap of space px. */
    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (space < 0) {
            space = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SPACE_DP,
                    parent.getResources().getDisplayMetrics()));
        }
        outRect.set(0, 0, space, space);
    }
}
