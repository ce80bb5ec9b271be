/*
 * Binds ZFYYFragment's six view fields to the views in source and routes clicks on ctl_about_zf to
 * onAboutUsClick. The clicked view is kept in ctlAboutZfView so that unbind can remove its
 * listener after nulling the fragment's fields. A missing id or a wrong view type makes the
 * constructor throw with a message naming the field.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;

public class ZFYYFragment_ViewBinding implements Unbinder {
    private ZFYYFragment target;
    private View ctlAboutZfView;

    public ZFYYFragment_ViewBinding(final ZFYYFragment target, View source) {
        this.target = target;
        // One lookup serves both the field and the click method, so its error message names both.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.ctl_about_zf, "field 'ctlAboutZf' and method 'onAboutUsClick'");
        target.ctlAboutZf = butterknife.internal.Utils.castView(view, R.id.ctl_about_zf, "field 'ctlAboutZf'", ConstraintLayout.class);
        ctlAboutZfView = view;
        // DebouncingOnClickListener drops repeat clicks that come within a short window, so a
        // quick double tap opens the page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAboutUsClick(clickedView);
            }
        });

        target.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.statusLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRecyclerView'", RecyclerView.class);
        target.tvPageTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
        target.ivTopBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        ZFYYFragment target = this.target;
        // A second unbind returns here, because target was cleared on the first call.
        if (target == null) {
            return;
        }
        this.target = null;

        target.ctlAboutZf = null;
        target.refreshLayout = null;
        target.statusLayout = null;
        target.mRecyclerView = null;
        target.tvPageTitle = null;
        target.ivTopBack = null;

        // Clearing the listener releases the anonymous class's hold on the fragment through
        // target.
        ctlAboutZfView.setOnClickListener(null);
        ctlAboutZfView = null;
    }
}
