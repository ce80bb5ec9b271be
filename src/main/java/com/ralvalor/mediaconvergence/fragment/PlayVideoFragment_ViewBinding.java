/*
 * Binds the fragment's view fields by id and connects taps on the play button to onVideoPlay
 * through a debouncing listener; unbind clears every bound field and the listener and may be
 * called only once.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralvalor.mediaconvergence.R;

public class PlayVideoFragment_ViewBinding implements Unbinder {
    private PlayVideoFragment target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View viewImgPlay;

    /**
     * Each required lookup throws if the id is missing from source or the view has the wrong type,
     * so binding fails at once instead of leaving a null field.
     */
    public PlayVideoFragment_ViewBinding(final PlayVideoFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'onVideoPlay'");
        target.imgPlay = Utils.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
        viewImgPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVideoPlay(v);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
        target.ctlGuide = Utils.findRequiredViewAsType(source, R.id.ctl_guide, "field 'ctlGuide'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        PlayVideoFragment target = this.target;
        // A second unbind throws because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.imgPlay = null;
        target.refreshLayout = null;
        target.ivGuide = null;
        target.ctlGuide = null;

        viewImgPlay.setOnClickListener(null);
        viewImgPlay = null;
    }
}
