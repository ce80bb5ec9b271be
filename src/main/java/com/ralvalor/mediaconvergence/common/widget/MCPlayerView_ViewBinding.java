package com.ralvalor.mediaconvergence.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yunfan.player.widget.YfPlayerKit;
import com.ralvalor.mediaconvergence.R;

/**
 * Fills MCPlayerView's controls from source by id. Field names and types must match MCPlayerView.
 */
public class MCPlayerView_ViewBinding implements Unbinder {
  private MCPlayerView target;

  public MCPlayerView_ViewBinding(MCPlayerView target, View source) {
    this.target = target;

    target.mYfPlayerKit = Utils.a(source, R.id.yf_player_view, "field 'mYfPlayerKit'", YfPlayerKit.class);
    target.mPlayView = Utils.a(source, R.id.iv_play_btn, "field 'mPlayView'", ImageView.class);
    target.mBackView = Utils.a(source, R.id.iv_back, "field 'mBackView'", ImageView.class);
    target.mTitleView = Utils.a(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mFullScreenView = Utils.a(source, R.id.iv_full_screen, "field 'mFullScreenView'", ImageView.class);
    target.mTopToolBar = Utils.a(source, R.id.ctl_title, "field 'mTopToolBar'", ConstraintLayout.class);
    target.mBottomToolBar = Utils.a(source, R.id.ctl_video_bottom, "field 'mBottomToolBar'", ConstraintLayout.class);
    // mLoadingView and loadPage are bound as plain View, with no type given.
    target.mLoadingView = Utils.a(source, R.id.loading_layout, "field 'mLoadingView'");
    target.mLoadingImageView = Utils.a(source, R.id.loading_progress, "field 'mLoadingImageView'", ImageView.class);
    target.mLoadingNameText = Utils.a(source, R.id.loading_name, "field 'mLoadingNameText'", TextView.class);
    target.loadPage = Utils.a(source, R.id.load_page, "field 'loadPage'");
    target.tvPlayCurDuration = Utils.a(source, R.id.tv_play_cur_duration, "field 'tvPlayCurDuration'", TextView.class);
    target.tvPlayDuration = Utils.a(source, R.id.tv_play_duration, "field 'tvPlayDuration'", TextView.class);
    // Two seek bars are bound: sbVideoProgress and sbBottom.
    target.sbVideoProgress = Utils.a(source, R.id.sb_video_progress, "field 'sbVideoProgress'", SeekBar.class);
    target.sbBottom = Utils.a(source, R.id.sb_bottom, "field 'sbBottom'", SeekBar.class);
    target.ivLightVoice = Utils.a(source, R.id.iv_light_voice, "field 'ivLightVoice'", ImageView.class);
    target.tvProgress = Utils.a(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    // The voice and brightness container is bound as a ConstraintLayout.
    target.mVoiceLinearLayout = Utils.a(source, R.id.voice_light_layout, "field 'mVoiceLinearLayout'", ConstraintLayout.class);
    target.tvPreviewTime = Utils.a(source, R.id.tv_preview_time, "field 'tvPreviewTime'", TextView.class);
  }

}
