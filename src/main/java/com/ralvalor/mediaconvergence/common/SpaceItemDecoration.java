/*
 * Computes offsets per adapter position. The leading side of each item gets space, or edge for the
 * first item, and only the last item gets a trailing edge. Which sides count as leading and
 * trailing follows the layout manager's orientation.
 */
package com.ralvalor.mediaconvergence.common;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a linear list, in dp: space between neighbouring items and edge before the first and
 * after the last item, along the list's orientation (vertical unless a horizontal
 * LinearLayoutManager is set).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int edge;

    public SpaceItemDecoration(Context context, int space) {
        this(context, space, 0);
    }

    public SpaceItemDecoration(Context context, int space, int edge) {
        float density = context.getResources().getDisplayMetrics().density;
        // Both dp values round to the nearest pixel: 8 dp at density 1.5 gives 12 px.
        this.space = (int) (space * density + 0.5f);
        this.edge = (int) (edge * density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int before = position == 0 ? edge : space;
        // Uses the state's item count. With three items, space 8 and edge 16, the before/after
        // offsets run 16/0, 8/0, 8/16. A single item gets edge on both sides.
        int after = position == state.getItemCount() - 1 ? edge : 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
