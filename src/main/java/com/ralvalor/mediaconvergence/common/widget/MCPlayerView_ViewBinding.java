/*
 * Binding for MCPlayerView. The constructor finds nineteen required views in the given root and
 * assigns each to the matching field of the player view. They include the player kit, title and
 * bottom bars, loading indicator, time labels, two seek bars, an overlay layout and a preview time
 * label. unbind sets every one of those fields back to null. Each lookup is required, so a layout
 * missing an id, or holding a different view type, makes construction throw an exception naming
 * the field.
 */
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

public class MCPlayerView_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; nulling it makes a second unbind a no-op.
   */
  private MCPlayerView target;

  public MCPlayerView_ViewBinding(MCPlayerView target, View source) {
    this.target = target;

    // The player kit comes from a third-party library; if a different class sits at
    // yf_player_view, the type check fails here.
    target.mYfPlayerKit = Utils.findRequiredViewAsType(source, R.id.yf_player_view, "field 'mYfPlayerKit'", YfPlayerKit.class);
    target.mPlayView = Utils.findRequiredViewAsType(source, R.id.iv_play_btn, "field 'mPlayView'", ImageView.class);
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackView'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mFullScreenView = Utils.findRequiredViewAsType(source, R.id.iv_full_screen, "field 'mFullScreenView'", ImageView.class);
    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.ctl_title, "field 'mTopToolBar'", ConstraintLayout.class);
    target.mBottomToolBar = Utils.findRequiredViewAsType(source, R.id.ctl_video_bottom, "field 'mBottomToolBar'", ConstraintLayout.class);
    // mLoadingView and loadPage are bound as plain View with no type check, so any view type at
    // those ids is accepted.
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_layout, "field 'mLoadingView'");
    target.mLoadingImageView = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mLoadingImageView'", ImageView.class);
    target.mLoadingNameText = Utils.findRequiredViewAsType(source, R.id.loading_name, "field 'mLoadingNameText'", TextView.class);
    target.loadPage = Utils.findRequiredView(source, R.id.load_page, "field 'loadPage'");
    target.tvPlayCurDuration = Utils.findRequiredViewAsType(source, R.id.tv_play_cur_duration, "field 'tvPlayCurDuration'", TextView.class);
    target.tvPlayDuration = Utils.findRequiredViewAsType(source, R.id.tv_play_duration, "field 'tvPlayDuration'", TextView.class);
    target.sbVideoProgress = Utils.findRequiredViewAsType(source, R.id.sb_video_progress, "field 'sbVideoProgress'", SeekBar.class);
    target.sbBottom = Utils.findRequiredViewAsType(source, R.id.sb_bottom, "field 'sbBottom'", SeekBar.class);
    target.ivLightVoice = Utils.findRequiredViewAsType(source, R.id.iv_light_voice, "field 'ivLightVoice'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.mVoiceLightLayout = Utils.findRequiredViewAsType(source, R.id.voice_light_layout, "field 'mVoiceLightLayout'", ConstraintLayout.class);
    target.tvPreviewTime = Utils.findRequiredViewAsType(source, R.id.tv_preview_time, "field 'tvPreviewTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after the stored reference is dropped.
    MCPlayerView target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    // Only the player view's references are cleared; the views themselves and their listeners are
    // left unchanged.
    target.mYfPlayerKit = null;
    target.mPlayView = null;
    target.mBackView = null;
    target.mTitleView = null;
    target.mFullScreenView = null;
    target.mTopToolBar = null;
    target.mBottomToolBar = null;
    target.mLoadingView = null;
    target.mLoadingImageView = null;
    target.mLoadingNameText = null;
    target.loadPage = null;
    target.tvPlayCurDuration = null;
    target.tvPlayDuration = null;
    target.sbVideoProgress = null;
    target.sbBottom = null;
    target.ivLightVoice = null;
    target.tvProgress = null;
    target.mVoiceLightLayout = null;
    target.tvPreviewTime = null;
  }
}
