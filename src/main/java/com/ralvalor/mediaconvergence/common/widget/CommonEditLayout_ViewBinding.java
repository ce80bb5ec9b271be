/*
 * Binds CommonEditLayout's divider, verification-code button and input field from the given view
 * into the layout's fields. It routes button clicks to onVerificationCodeClick through a
 * debouncing listener. unbind nulls the fields and detaches that listener, and does nothing once
 * already unbound.
 */
package com.ralvalor.mediaconvergence.common.widget;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;

public class CommonEditLayout_ViewBinding implements Unbinder {
  private CommonEditLayout target;

  private View verificationCodeView;

  public CommonEditLayout_ViewBinding(final CommonEditLayout target, View source) {
    this.target = target;

    View view;
    target.dividingLine = Utils.findRequiredView(source, R.id.dividing_line, "field 'dividingLine'");
    view = Utils.findRequiredView(source, R.id.bt_verification_code, "field 'btVerificationCode' and method 'onVerificationCodeClick'");
    // castView checks that the view already found is a Button, so one lookup serves both the field
    // and the click binding.
    target.btVerificationCode = Utils.castView(view, R.id.bt_verification_code, "field 'btVerificationCode'", Button.class);
    // Kept apart from the target so unbind can still detach the listener after the target's fields
    // are cleared.
    verificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVerificationCodeClick(v);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    CommonEditLayout target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.dividingLine = null;
    target.btVerificationCode = null;
    target.etContent = null;

    verificationCodeView.setOnClickListener(null);
    verificationCodeView = null;
  }
}
