package com.ralvalor.mediaconvergence.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a;
import butterknife.a.c;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.CommonEditLayout;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;
    private View loginButtonView;
    private View userRuleView;
    private View privacyRuleView;
    private View weixinView;
    private View qqView;
    private View sinaView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        target.tvPageTitle = c.a(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
        target.celMobileNum = c.a(source, R.id.cel_mobile_num, "field 'celMobileNum'", CommonEditLayout.class);
        target.celVerificationCode =
                c.a(source, R.id.cel_verification_code, "field 'celVerificationCode'", CommonEditLayout.class);
        // bt_login is bound both as the btLogin field and as the onLogin click target.
        View loginButton = c.a(source, R.id.bt_login, "field 'btLogin' and method 'onLogin'");
        target.btLogin = c.b(loginButton, R.id.bt_login, "field 'btLogin'", Button.class);
        loginButtonView = loginButton;
        loginButton.setOnClickListener(new a() {
            @Override
            public void a(View view) {
                target.onLogin(view);
            }
        });
        // Both rule links share onClickText, which tells them apart by view id. These ids must
        // match the check there.
        View userRule = c.a(source, R.id.tv_user_rule, "method 'onClickText'");
        userRuleView = userRule;
        userRuleView.setOnClickListener(new a() {
            @Override
            public void a(View view) {
                target.onClickText(view);
            }
        });
        View privacyRule = c.a(source, R.id.tv_privacy_rule, "method 'onClickText'");
        privacyRuleView = privacyRule;
        privacyRuleView.setOnClickListener(new a() {
            @Override
            public void a(View view) {
                target.onClickText(view);
            }
        });
        // The three platform views share onThirdPartyLogin, whose switch picks the platform by
        // these ids. Any other id falls back to QQ.
        View loginWeixin = c.a(source, R.id.tv_login_weixin, "method 'onThirdPartyLogin'");
        weixinView = loginWeixin;
        weixinView.setOnClickListener(new a() {
            @Override
            public void a(View view) {
                target.onThirdPartyLogin(view);
            }
        });
        View loginQq = c.a(source, R.id.tv_login_qq, "method 'onThirdPartyLogin'");
        qqView = loginQq;
        qqView.setOnClickListener(new a() {
            @Override
            public void a(View view) {
                target.onThirdPartyLogin(view);
            }
        });
        View loginSina = c.a(source, R.id.tv_login_sina, "method 'onThirdPartyLogin'");
        sinaView = loginSina;
        sinaView.setOnClickListener(new a() {
            @Override
            public void a(View view) {
                target.onThirdPartyLogin(view);
            }
        });
    }
}
