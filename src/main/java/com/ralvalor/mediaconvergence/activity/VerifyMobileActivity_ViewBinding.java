package com.ralvalor.mediaconvergence.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.CommonEditLayout;

public class VerifyMobileActivity_ViewBinding implements Unbinder {
  private VerifyMobileActivity target;

  private View btNextView;

  public VerifyMobileActivity_ViewBinding(final VerifyMobileActivity target, View source) {
    this.target = target;

    View view;
    target.tvPageTitle = butterknife.a.c.a(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.celMobileNum = butterknife.a.c.a(source, R.id.cel_mobile_num, "field 'celMobileNum'", CommonEditLayout.class);
    target.tvMobileNum = butterknife.a.c.a(source, R.id.tv_mobile_num, "field 'tvMobileNum'", TextView.class);
    target.celVerificationCode = butterknife.a.c.a(source, R.id.cel_verification_code, "field 'celVerificationCode'", CommonEditLayout.class);
    target.ctlCurMobile = butterknife.a.c.a(source, R.id.ctl_cur_mobile, "field 'ctlCurMobile'", ConstraintLayout.class);
    // bt_next feeds both the btNext field and btNextView, and its clicks go to onBtnClick.
    view = butterknife.a.c.a(source, R.id.bt_next, "field 'btNext' and method 'onBtnClick'");
    target.btNext = butterknife.a.c.b(view, R.id.bt_next, "field 'btNext'", Button.class);
    btNextView = view;
    view.setOnClickListener(new butterknife.a.a() {
      @Override
      public void a(View v) {
        target.onBtnClick(v);
      }
    });
    target.pageTitle = butterknife.a.c.a(source, R.id.page_title, "field 'pageTitle'", TextView.class);
    target.tvVerifyPrompt = butterknife.a.c.a(source, R.id.tv_verify_prompt, "field 'tvVerifyPrompt'", TextView.class);
  }
}
