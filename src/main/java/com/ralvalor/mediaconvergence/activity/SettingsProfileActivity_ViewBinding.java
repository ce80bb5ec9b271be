/*
 * Binds SettingsProfileActivity's nickname and avatar views and routes their clicks. The avatar
 * view both fills sdvAvatar and calls onEditAvatar, while the submit button is looked up only to
 * call onSubmit. Clicks go through ButterKnife's debouncing listener, which drops rapid repeat
 * clicks. unbind clears the fields, detaches both listeners and throws if it is called twice.
 */
package com.ralvalor.mediaconvergence.activity;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.CommonEditLayout;

public class SettingsProfileActivity_ViewBinding implements Unbinder {
  private SettingsProfileActivity target;

  /**
   * The two clickable views are kept here only so unbind can detach their listeners; the activity
   * has no field for the submit button.
   */
  private View avatarView;

  private View submitButton;

  public SettingsProfileActivity_ViewBinding(SettingsProfileActivity target, View source) {
    this.target = target;

    target.celNickname = Utils.findRequiredViewAsType(source, R.id.cel_nickname, "field 'celNickname'", CommonEditLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sdv_avatar, "field 'sdvAvatar' and method 'onEditAvatar'");
    target.sdvAvatar = Utils.castView(view, R.id.sdv_avatar, "field 'sdvAvatar'", SimpleDraweeView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditAvatar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onSubmit'");
    submitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.celNickname = null;
    target.sdvAvatar = null;

    avatarView.setOnClickListener(null);
    avatarView = null;
    submitButton.setOnClickListener(null);
    submitButton = null;
  }
}
