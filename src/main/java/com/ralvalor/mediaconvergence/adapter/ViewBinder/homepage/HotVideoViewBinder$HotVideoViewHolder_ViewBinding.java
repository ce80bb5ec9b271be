/*
 * Fills HotVideoViewHolder's recyclerView field from the rv_list view and sets it back to null on
 * unbind. ButterKnife.bind, called in the holder's constructor, finds this class by the holder's
 * class name plus _ViewBinding.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder.homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;

public class HotVideoViewBinder$HotVideoViewHolder_ViewBinding implements Unbinder {
    private HotVideoViewBinder.HotVideoViewHolder target;

    public HotVideoViewBinder$HotVideoViewHolder_ViewBinding(HotVideoViewBinder.HotVideoViewHolder hotVideoViewHolder, View view) {
        this.target = hotVideoViewHolder;
        hotVideoViewHolder.recyclerView = Utils.findRequiredViewAsType(view, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HotVideoViewBinder.HotVideoViewHolder target = this.target;
        // A second unbind finds target null and returns without doing anything.
        if (target == null) {
            return;
        }
        this.target = null;

        target.recyclerView = null;
    }
}
