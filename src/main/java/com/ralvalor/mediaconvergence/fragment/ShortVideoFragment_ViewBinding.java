/*
 * Binds ShortVideoFragment's view fields by looking up each id in the given root view, and clears
 * them again in unbind.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;

public class ShortVideoFragment_ViewBinding implements Unbinder {

    private ShortVideoFragment target;


    public ShortVideoFragment_ViewBinding(ShortVideoFragment target, View source) {
        this.target = target;
        // Each lookup fails with an exception naming the field when the id is missing or its view
        // has another type, so layout changes break here at once.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
        target.topTitleBar = Utils.findRequiredViewAsType(source, R.id.top_title_bar, "field 'topTitleBar'", ConstraintLayout.class);
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read and then set to null first, so a second unbind call returns early and
        // does nothing.
        ShortVideoFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        // Dropping the view references lets the fragment outlive its views without holding on to
        // them.
        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.ivTopBack = null;
        target.tvPageTitle = null;
        target.topTitleBar = null;
        target.statusLayout = null;
    }
}
