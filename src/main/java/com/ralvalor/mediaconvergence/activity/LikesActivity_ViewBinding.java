/*
 * Looks up LikesActivity's recycler view, refresh layout and status layout in the source view by
 * id and assigns them to its fields; ButterKnife's Utils throws if any is missing or has the wrong
 * type. unbind clears those fields and drops the target.
 */
package com.ralvalor.mediaconvergence.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;

public class LikesActivity_ViewBinding implements Unbinder {
    private LikesActivity target;

    public LikesActivity_ViewBinding(LikesActivity target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'"
                , RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'"
                , SmartRefreshLayout.class);
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, so a repeated call returns without touching the
        // activity.
        if (target == null) {
            return;
        }
        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.statusLayout = null;
        target = null;
    }
}
