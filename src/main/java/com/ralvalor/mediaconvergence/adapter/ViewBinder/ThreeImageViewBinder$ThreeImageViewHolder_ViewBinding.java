/*
 * Fills a ThreeImageViewHolder's image grid, title and publish-time fields from views found by id
 * in the source, and throws on a missing or wrongly typed view. unbind drops the target and nulls
 * all three fields; once the target is null, later calls return immediately.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;

public class ThreeImageViewBinder$ThreeImageViewHolder_ViewBinding implements Unbinder {
  private ThreeImageViewBinder.ThreeImageViewHolder target;

  public ThreeImageViewBinder$ThreeImageViewHolder_ViewBinding(ThreeImageViewBinder.ThreeImageViewHolder target,
      View source) {
    this.target = target;

    // The field named newsImage holds the grid RecyclerView, not a single image view.
    target.newsImage = Utils.findRequiredViewAsType(source, R.id.rcv_news_images, "field 'newsImage'", RecyclerView.class);
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'newsTitle'", TextView.class);
    target.tvNewsPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_news_publish_time, "field 'tvNewsPublishTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ThreeImageViewBinder.ThreeImageViewHolder target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.newsImage = null;
    target.newsTitle = null;
    target.tvNewsPublishTime = null;
  }
}
