/*
 * Binds SubVideoFragment's six view fields to views in source by id, and clears them again in
 * unbind. findRequiredViewAsType throws with a message naming the field when a view is missing or
 * of another type, so the layout must hold every listed id. unbind drops its fragment reference
 * first, so a second call returns at once and leaves the fields alone.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;

public class SubVideoFragment_ViewBinding implements Unbinder {
    private SubVideoFragment target;

    public SubVideoFragment_ViewBinding(SubVideoFragment target, View source) {
        this.target = target;

        target.rcvList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
        target.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.statusLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
        target.tvOrderTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvOrderCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
        target.llOrder = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SubVideoFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.rcvList = null;
        target.refreshLayout = null;
        target.statusLayout = null;
        target.tvOrderTime = null;
        target.tvOrderCount = null;
        target.llOrder = null;
    }
}
