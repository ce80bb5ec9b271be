/*
 * Binds the fragment's three view fields by looking up each id in the inflated root and checking
 * its type; a missing or mistyped view makes findRequiredViewAsType throw. unbind clears those
 * fields and its own target, so the fragment stops holding the views.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;

public class SubHomePageFragment_ViewBinding implements Unbinder {
    private SubHomePageFragment target;

    public SubHomePageFragment_ViewBinding(SubHomePageFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'",
                SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'",
                RecyclerView.class);
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'",
                StatusLayout.class);
    }

    @Override
    public void unbind() {
        SubHomePageFragment target = this.target;
        // A second unbind returns at once because target was cleared by the first.
        if (target == null) {
            return;
        }
        this.target = null;

        target.refreshLayout = null;
        target.mRecyclerView = null;
        target.statusLayout = null;
    }
}
