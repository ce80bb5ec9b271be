/*
 * Connects LoginActivity to its layout. Four view fields are found by id and assigned, and
 * debounced click listeners send the login button to onLogin, both rule texts to onClickText, and
 * the three third-party views to onThirdPartyLogin. Each clicked view is also kept here so unbind
 * can detach its listener. unbind clears the activity's fields, drops the target and removes every
 * listener it set; a second call returns early.
 */
package com.ralvalor.mediaconvergence.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.CommonEditLayout;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;
    /**
     * These view references exist only so unbind can remove the click listeners set on them.
     */
    private View loginButtonView;
    private View userRuleView;
    private View privacyRuleView;
    private View weixinView;
    private View qqView;
    private View sinaView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
        target.celMobileNum = Utils.findRequiredViewAsType(source, R.id.cel_mobile_num, "field 'celMobileNum'", CommonEditLayout.class);
        target.celVerificationCode =
                Utils.findRequiredViewAsType(source, R.id.cel_verification_code, "field 'celVerificationCode'", CommonEditLayout.class);
        // The login button is looked up once and cast, so the same view serves as the btLogin
        // field and the onLogin click source. The description string names both for the error
        // message.
        View loginButton = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onLogin'");
        target.btLogin = Utils.castView(loginButton, R.id.bt_login, "field 'btLogin'", Button.class);
        loginButtonView = loginButton;
        // ButterKnife's debouncing listener ignores a second click that arrives before it
        // re-enables clicks, so a double tap does not call onLogin twice.
        loginButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLogin(view);
            }
        });
        // Both rule texts share onClickText, which tells them apart by view id.
        View userRule = Utils.findRequiredView(source, R.id.tv_user_rule, "method 'onClickText'");
        userRuleView = userRule;
        userRuleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickText(view);
            }
        });
        View privacyRule = Utils.findRequiredView(source, R.id.tv_privacy_rule, "method 'onClickText'");
        privacyRuleView = privacyRule;
        privacyRuleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickText(view);
            }
        });
        // All three third-party views call onThirdPartyLogin, which picks the platform by
        // switching on the clicked view's id.
        View loginWeixin = Utils.findRequiredView(source, R.id.tv_login_weixin, "method 'onThirdPartyLogin'");
        weixinView = loginWeixin;
        weixinView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onThirdPartyLogin(view);
            }
        });
        View loginQq = Utils.findRequiredView(source, R.id.tv_login_qq, "method 'onThirdPartyLogin'");
        qqView = loginQq;
        qqView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onThirdPartyLogin(view);
            }
        });
        View loginSina = Utils.findRequiredView(source, R.id.tv_login_sina, "method 'onThirdPartyLogin'");
        sinaView = loginSina;
        sinaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onThirdPartyLogin(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Without this guard a second unbind would reach the listener removal below with the view
        // fields already null and throw a NullPointerException.
        if (target == null) {
            return;
        }
        target.tvPageTitle = null;
        target.celMobileNum = null;
        target.celVerificationCode = null;
        target.btLogin = null;
        target = null;
        // Dropping the target first is harmless because the views are still held in this object's
        // own fields while their listeners are removed.
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        userRuleView.setOnClickListener(null);
        userRuleView = null;
        privacyRuleView.setOnClickListener(null);
        privacyRuleView = null;
        weixinView.setOnClickListener(null);
        weixinView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        sinaView.setOnClickListener(null);
        sinaView = null;
    }
}
