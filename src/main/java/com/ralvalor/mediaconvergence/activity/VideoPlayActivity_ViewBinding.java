package com.ralvalor.mediaconvergence.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;

    target.flVideoLayout = butterknife.a.c.a(source, R.id.fl_video_layout, "field 'flVideoLayout'", FrameLayout.class);
    target.tvVideoTitle = butterknife.a.c.a(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.ivVideoShare = butterknife.a.c.a(source, R.id.iv_video_share, "field 'ivVideoShare'", ImageView.class);
    target.ivCollect = butterknife.a.c.a(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.rcvList = butterknife.a.c.a(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.statusLayout = butterknife.a.c.a(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }
}
