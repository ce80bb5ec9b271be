/*
 * Looks up the cover image and title views of a ShortVideoViewHolder by id and stores them in its
 * fields; ButterKnife.bind in the holder constructor creates it. unbind clears those fields and
 * drops the holder, so a second call returns at once.
 */
package com.ralvalor.mediaconvergence.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.MCImageView;

public class ShortVideoAdapter$ShortVideoViewHolder_ViewBinding implements Unbinder {
   private ShortVideoAdapter.ShortVideoViewHolder target;

   public ShortVideoAdapter$ShortVideoViewHolder_ViewBinding(final ShortVideoAdapter.ShortVideoViewHolder target, View source) {
      this.target = target;
      // The quoted text only names the field in the error raised when the id is missing.
      target.videoCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'videoCover'", MCImageView.class);
      target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
   }

   @Override
   public void unbind() {
      ShortVideoAdapter.ShortVideoViewHolder target = this.target;
      if (target == null) {
         return;
      }
      this.target = null;

      target.videoCover = null;
      target.tvVideoTitle = null;
   }
}
