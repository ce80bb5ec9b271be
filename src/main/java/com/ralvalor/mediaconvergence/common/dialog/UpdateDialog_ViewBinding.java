/*
 * Binds UpdateDialog's update button, content text and close icon from the given view into the
 * dialog's fields, and unbind clears them again. Each lookup is required, so a missing or wrongly
 * typed view throws when the binding is built.
 */
package com.ralvalor.mediaconvergence.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    this.target = target;

    target.tvUpdateNow = Utils.findRequiredViewAsType(source, R.id.tv_update_now, "field 'tvUpdateNow'", TextView.class);
    target.tvUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tvUpdateContent'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    UpdateDialog target = this.target;
    // A second unbind returns here because the first one nulled target.
    if (target == null) {
      return;
    }
    this.target = null;

    target.tvUpdateNow = null;
    target.tvUpdateContent = null;
    target.ivClose = null;
  }
}
