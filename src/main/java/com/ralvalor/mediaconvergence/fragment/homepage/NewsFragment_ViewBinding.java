/*
 * Binds NewsFragment's list, refresh layout and status layout fields to the views with matching
 * ids in the given root, failing if any is missing. unbind clears those fields again.
 */
package com.ralvalor.mediaconvergence.fragment.homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;

public class NewsFragment_ViewBinding implements Unbinder {
    private NewsFragment fragment;

    public NewsFragment_ViewBinding(NewsFragment target, View view) {
        this.fragment = target;
        target.rvList = Utils.findRequiredViewAsType(view, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.statusLayout = Utils.findRequiredViewAsType(view, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
    }

    @Override
    public void unbind() {
        NewsFragment target = this.fragment;
        // A second unbind returns early, because the first one already nulled the fragment
        // reference.
        if (target == null) {
            return;
        }
        this.fragment = null;

        // Nulling the fields drops the view references once the fragment's view is gone.
        target.rvList = null;
        target.refreshLayout = null;
        target.statusLayout = null;
    }
}
