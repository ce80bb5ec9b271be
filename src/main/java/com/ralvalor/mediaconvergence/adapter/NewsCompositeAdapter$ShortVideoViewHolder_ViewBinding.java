/*
 * Assigns the heading, the see-all label and the nested RecyclerView of a short-video row to its
 * holder, and clears those fields on unbind.
 */
package com.ralvalor.mediaconvergence.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;

public class NewsCompositeAdapter$ShortVideoViewHolder_ViewBinding implements Unbinder {
    private NewsCompositeAdapter.ShortVideoViewHolder target;

    public NewsCompositeAdapter$ShortVideoViewHolder_ViewBinding(NewsCompositeAdapter.ShortVideoViewHolder shortVideoViewHolder, View view) {
        this.target = shortVideoViewHolder;
        // findRequiredViewAsType throws when an id is missing or the view has another type, so the
        // row layout must keep all three.
        shortVideoViewHolder.tvTip = Utils.findRequiredViewAsType(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
        shortVideoViewHolder.tvAll = Utils.findRequiredViewAsType(view, R.id.tv_all, "field 'tvAll'", TextView.class);
        shortVideoViewHolder.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NewsCompositeAdapter.ShortVideoViewHolder target = this.target;
        // Repeat calls return early once target has been set to null.
        if (target == null) {
            return;
        }
        this.target = null;

        target.tvTip = null;
        target.tvAll = null;
        target.recyclerView = null;
    }
}
