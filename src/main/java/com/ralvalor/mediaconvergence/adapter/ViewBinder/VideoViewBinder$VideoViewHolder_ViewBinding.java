/*
 * Connects a VideoViewHolder's title, cover and video-layout fields to views found by id under the
 * given root, and clears them again on unbind. Each lookup is required: a missing id or a view of
 * the wrong type throws at construction, naming the quoted field.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.MCImageView;

public class VideoViewBinder$VideoViewHolder_ViewBinding implements Unbinder
{
	private VideoViewBinder.VideoViewHolder target;

	public VideoViewBinder$VideoViewHolder_ViewBinding(VideoViewBinder.VideoViewHolder target, View source)
	{
		this.target = target;

		target.tvVideoTitle = Utils.findRequiredViewAsType(
				source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class
		);
		target.videoCover = Utils.findRequiredViewAsType(
				source, R.id.video_cover, "field 'videoCover'", MCImageView.class
		);
		target.videoLayout = Utils.findRequiredViewAsType(
				source, R.id.video_layout, "field 'videoLayout'", ConstraintLayout.class);
	}

	@Override
	public void unbind()
	{
		VideoViewBinder.VideoViewHolder target = this.target;
		// Unbinding is allowed once; a second call throws because the target was cleared by the
		// first.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// Clearing the target before the fields makes any later unbind fail fast.
		this.target = null;

		target.tvVideoTitle = null;
		target.videoCover = null;
		target.videoLayout = null;
	}
}
