package com.ralvalor.mediaconvergence.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.a.c;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;

public class LikesActivity_ViewBinding implements Unbinder {
    private LikesActivity target;

    /**
     * The source view must already hold these ids, so this binding runs after setContentView.
     */
    public LikesActivity_ViewBinding(LikesActivity target, View source) {
        this.target = target;
        // Each quoted string names its target field. Keep it in step if a field is renamed.
        target.mRecyclerView = c.a(source, R.id.recycler_view, "field 'mRecyclerView'"
                , RecyclerView.class);
        target.refreshLayout = c.a(source, R.id.refresh_layout, "field 'refreshLayout'"
                , SmartRefreshLayout.class);
        target.statusLayout = c.a(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
    }
}
