/*
 * Binds the views of VerifyMobileActivity to its fields and routes taps on the next button to
 * onBtnClick through a DebouncingOnClickListener. The constructor looks up each view by id and
 * fails on a missing or wrongly typed view; unbind clears the fields and the click listener.
 */
package com.ralvalor.mediaconvergence.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.CommonEditLayout;

public class VerifyMobileActivity_ViewBinding implements Unbinder {
  private VerifyMobileActivity target;

  /**
   * Kept apart from target.btNext so unbind can still remove the listener after the activity
   * fields are cleared.
   */
  private View btNextView;

  public VerifyMobileActivity_ViewBinding(final VerifyMobileActivity target, View source) {
    this.target = target;

    View view;
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.celMobileNum = Utils.findRequiredViewAsType(source, R.id.cel_mobile_num, "field 'celMobileNum'", CommonEditLayout.class);
    target.tvMobileNum = Utils.findRequiredViewAsType(source, R.id.tv_mobile_num, "field 'tvMobileNum'", TextView.class);
    target.celVerificationCode = Utils.findRequiredViewAsType(source, R.id.cel_verification_code, "field 'celVerificationCode'", CommonEditLayout.class);
    target.ctlCurMobile = Utils.findRequiredViewAsType(source, R.id.ctl_cur_mobile, "field 'ctlCurMobile'", ConstraintLayout.class);
    // The description names both the field and the method so a missing view's error covers both
    // uses.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onBtnClick'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    btNextView = view;
    // Debouncing ignores a tap that follows another too closely, so a double tap calls onBtnClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'pageTitle'", TextView.class);
    target.tvVerifyPrompt = Utils.findRequiredViewAsType(source, R.id.tv_verify_prompt, "field 'tvVerifyPrompt'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind call returns here, since target is nulled below.
    if (target == null) {
      return;
    }
    target.tvPageTitle = null;
    target.celMobileNum = null;
    target.tvMobileNum = null;
    target.celVerificationCode = null;
    target.ctlCurMobile = null;
    target.btNext = null;
    target.pageTitle = null;
    target.tvVerifyPrompt = null;
    target = null;
    // The listener is removed through the saved view reference after target is cleared.
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
