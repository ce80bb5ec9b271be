package com.ralvalor.mediaconvergence.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.MCImageView;

public class NewsCompositeAdapter$VideoViewHolder_ViewBinding implements Unbinder {
    private NewsCompositeAdapter.VideoViewHolder target;

    public NewsCompositeAdapter$VideoViewHolder_ViewBinding(NewsCompositeAdapter.VideoViewHolder videoViewHolder, View view) {
        this.target = videoViewHolder;
        videoViewHolder.tvVideoTitle = butterknife.a.c.a(view, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
        videoViewHolder.videoCover = butterknife.a.c.a(view, R.id.video_cover, "field 'videoCover'", MCImageView.class);
        videoViewHolder.ivPlayBtn = butterknife.a.c.a(view, R.id.iv_play_btn, "field 'ivPlayBtn'", ImageView.class);
        videoViewHolder.videoLayout = butterknife.a.c.a(view, R.id.video_layout, "field 'videoLayout'", ConstraintLayout.class);
    }
}
