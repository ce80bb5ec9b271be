/*
 * Fills a StatusLayout's image and text fields by looking up required views by id in the source
 * view and casting them to ImageView and TextView. unbind sets those fields to null and drops the
 * target, so a second unbind throws IllegalStateException.
 */
package com.ralvalor.mediaconvergence.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;

public class StatusLayout_ViewBinding implements Unbinder {
  private StatusLayout target;

  public StatusLayout_ViewBinding(StatusLayout target, View source) {
    this.target = target;

    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    StatusLayout target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivStatus = null;
    target.tvError = null;
  }

}
