/*
 * Looks up the cover, title and duration views of a SimpleVideoViewHolder by id in the source view
 * and stores them in its fields. findRequiredViewAsType throws if a view is missing or of the
 * wrong type. unbind drops the target and nulls those three fields.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.MCImageView;

public class SimpleVideoViewBinder$SimpleVideoViewHolder_ViewBinding implements Unbinder {
  private SimpleVideoViewBinder.SimpleVideoViewHolder target;

  public SimpleVideoViewBinder$SimpleVideoViewHolder_ViewBinding(SimpleVideoViewBinder.SimpleVideoViewHolder target,
      View source) {
    this.target = target;

    target.videoCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'videoCover'", MCImageView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'tvVideoDuration'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleVideoViewBinder.SimpleVideoViewHolder target = this.target;
    // Once the target has been cleared, a second unbind returns here and does nothing.
    if (target == null) {
      return;
    }
    this.target = null;

    target.videoCover = null;
    target.tvVideoTitle = null;
    target.tvVideoDuration = null;
  }
}
