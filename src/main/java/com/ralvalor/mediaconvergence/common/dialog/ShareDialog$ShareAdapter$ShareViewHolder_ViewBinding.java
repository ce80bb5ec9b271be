/*
 * Fills a share row's holder with its icon ImageView and label TextView, found by id in the row
 * view, and nulls both in unbind. ShareViewHolder's constructor triggers this through
 * ButterKnife.bind, so both fields are set before bindItem writes to them.
 */
package com.ralvalor.mediaconvergence.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;

public class ShareDialog$ShareAdapter$ShareViewHolder_ViewBinding implements Unbinder {
  private ShareDialog.ShareAdapter.ShareViewHolder target;

  @UiThread
  public ShareDialog$ShareAdapter$ShareViewHolder_ViewBinding(ShareDialog.ShareAdapter.ShareViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks iv_share_item or it is not an ImageView.
    target.ivShareItem = Utils.findRequiredViewAsType(source, R.id.iv_share_item, "field 'ivShareItem'", ImageView.class);
    target.tvShareText = Utils.findRequiredViewAsType(source, R.id.tv_share_text, "field 'tvShareText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog.ShareAdapter.ShareViewHolder target = this.target;
    // Rejects a second unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShareItem = null;
    target.tvShareText = null;
  }
}
