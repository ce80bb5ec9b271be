/*
 * Connects EventDetailActivity's list, refresh and status views to the views in the given root by
 * id and type, and clears them in unbind.
 */
package com.ralvalor.mediaconvergence.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;

public class EventDetailActivity_ViewBinding
        implements Unbinder {
    private EventDetailActivity target;

    public EventDetailActivity_ViewBinding(EventDetailActivity target, View source) {
        this.target = target;
        this.target.rvList = Utils.findRequiredViewAsType(source , R.id.rv_list , "field 'rvList'", RecyclerView.class);
        this.target.refreshLayout = Utils.findRequiredViewAsType(source , R.id.refresh_layout , "field 'refreshLayout'", SmartRefreshLayout.class);
        this.target.statusLayout = Utils.findRequiredViewAsType(source , R.id.status_layout , "field 'statusLayout'", StatusLayout.class);
    }

    @Override
    public void unbind() {
        // Repeated unbind calls do nothing after the first one, which clears target.
        if (target == null) {
            return;
        }
        target.rvList = null;
        target.refreshLayout = null;
        target.statusLayout = null;
        target = null;
    }
}
