package com.ralvalor.mediaconvergence.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.MCImageView;

public class LikesShortVideoAdapter$ShortVideoViewHolder_ViewBinding implements Unbinder {
    private LikesShortVideoAdapter.ShortVideoViewHolder target;

    public LikesShortVideoAdapter$ShortVideoViewHolder_ViewBinding(LikesShortVideoAdapter.ShortVideoViewHolder shortVideoViewHolder, View view) {
        this.target = shortVideoViewHolder;
        shortVideoViewHolder.videoCover = butterknife.a.c.a(view, R.id.video_cover, "field 'videoCover'", MCImageView.class);
        shortVideoViewHolder.tvVideoTitle = butterknife.a.c.a(view, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
        shortVideoViewHolder.ivMore = butterknife.a.c.a(view, R.id.iv_more, "field 'ivMore'", TextView.class);
        shortVideoViewHolder.flBottom = butterknife.a.c.a(view, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
    }
}
