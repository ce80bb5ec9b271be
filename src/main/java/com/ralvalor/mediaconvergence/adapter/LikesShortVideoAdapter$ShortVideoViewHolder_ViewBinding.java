/*
 * Looks up the four views of a short-video tile by id and assigns them to the holder's fields,
 * then clears them on unbind. ButterKnife.bind in the holder's constructor reaches this class by
 * its name.
 */
package com.ralvalor.mediaconvergence.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.MCImageView;

public class LikesShortVideoAdapter$ShortVideoViewHolder_ViewBinding implements Unbinder {
    private LikesShortVideoAdapter.ShortVideoViewHolder target;

    public LikesShortVideoAdapter$ShortVideoViewHolder_ViewBinding(LikesShortVideoAdapter.ShortVideoViewHolder shortVideoViewHolder, View view) {
        this.target = shortVideoViewHolder;
        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type. A layout change must therefore keep these ids and classes.
        shortVideoViewHolder.videoCover = Utils.findRequiredViewAsType(view, R.id.video_cover, "field 'videoCover'", MCImageView.class);
        shortVideoViewHolder.tvVideoTitle = Utils.findRequiredViewAsType(view, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
        shortVideoViewHolder.ivMore = Utils.findRequiredViewAsType(view, R.id.iv_more, "field 'ivMore'", TextView.class);
        shortVideoViewHolder.flBottom = Utils.findRequiredViewAsType(view, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LikesShortVideoAdapter.ShortVideoViewHolder target = this.target;
        // A second unbind returns early because target was set to null on the first.
        if (target == null) {
            return;
        }
        this.target = null;

        target.videoCover = null;
        target.tvVideoTitle = null;
        target.ivMore = null;
        target.flBottom = null;
    }
}
