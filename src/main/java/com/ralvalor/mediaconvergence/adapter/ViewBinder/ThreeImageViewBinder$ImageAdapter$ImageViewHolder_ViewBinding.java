/*
 * Finds the news_image view in the source and stores it in the ImageViewHolder's newsImage field;
 * the lookup throws if the view is missing or not an MCImageView. unbind nulls that field and the
 * target, and a repeated call returns early.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.MCImageView;

public class ThreeImageViewBinder$ImageAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private ThreeImageViewBinder.ImageAdapter.ImageViewHolder target;

  public ThreeImageViewBinder$ImageAdapter$ImageViewHolder_ViewBinding(ThreeImageViewBinder.ImageAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    target.newsImage = Utils.findRequiredViewAsType(source, R.id.news_image, "field 'newsImage'", MCImageView.class);
  }

  @Override
  public void unbind() {
    ThreeImageViewBinder.ImageAdapter.ImageViewHolder target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.newsImage = null;
  }
}
