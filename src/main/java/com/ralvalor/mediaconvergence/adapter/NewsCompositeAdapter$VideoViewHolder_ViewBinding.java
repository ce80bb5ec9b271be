package com.ralvalor.mediaconvergence.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.MCImageView;

/**
 * Assigns four views of a video row to its holder: the title, the cover, the play button and the
 * ConstraintLayout that receives the inline player. The fields are cleared on unbind.
 */
public class NewsCompositeAdapter$VideoViewHolder_ViewBinding implements Unbinder {
    private NewsCompositeAdapter.VideoViewHolder target;

    public NewsCompositeAdapter$VideoViewHolder_ViewBinding(NewsCompositeAdapter.VideoViewHolder videoViewHolder, View view) {
        this.target = videoViewHolder;
        // findRequiredViewAsType throws if an id is missing or the view has another class.
        // videoLayout is what addVideoView later sends as the player's parent.
        videoViewHolder.tvVideoTitle = Utils.findRequiredViewAsType(view, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
        videoViewHolder.videoCover = Utils.findRequiredViewAsType(view, R.id.video_cover, "field 'videoCover'", MCImageView.class);
        videoViewHolder.ivPlayBtn = Utils.findRequiredViewAsType(view, R.id.iv_play_btn, "field 'ivPlayBtn'", ImageView.class);
        videoViewHolder.videoLayout = Utils.findRequiredViewAsType(view, R.id.video_layout, "field 'videoLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        NewsCompositeAdapter.VideoViewHolder target = this.target;
        // After the first unbind, target is null, so further calls do nothing.
        if (target == null) {
            return;
        }
        this.target = null;

        target.tvVideoTitle = null;
        target.videoCover = null;
        target.ivPlayBtn = null;
        target.videoLayout = null;
    }
}
