/*
 * Looks up the news image, title and publish-time views of a SingleImageViewHolder in the source
 * view and stores them in its fields. A missing or wrongly typed view throws during that lookup.
 * unbind drops the target and nulls those fields.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.MCImageView;

public class SingleImageViewBinder$SingleImageViewHolder_ViewBinding implements Unbinder {
  private SingleImageViewBinder.SingleImageViewHolder target;

  public SingleImageViewBinder$SingleImageViewHolder_ViewBinding(SingleImageViewBinder.SingleImageViewHolder target,
      View source) {
    this.target = target;

    target.newsImage = Utils.findRequiredViewAsType(source, R.id.news_image, "field 'newsImage'", MCImageView.class);
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'newsTitle'", TextView.class);
    target.tvNewsPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_news_publish_time, "field 'tvNewsPublishTime'", TextView.class);
  }

  @Override
  public void unbind() {
    SingleImageViewBinder.SingleImageViewHolder target = this.target;
    // Once the target is null, a repeated unbind returns at once without touching any fields.
    if (target == null) {
      return;
    }
    this.target = null;

    target.newsImage = null;
    target.newsTitle = null;
    target.tvNewsPublishTime = null;
  }
}
