/*
 * Verifies a phone number by SMS code in one of two modes chosen by the isMobileBound extra: the
 * bound mode checks the account's stored number and then reopens this screen in bind mode, while
 * the other mode takes a typed number and binds it to the account. onCreate picks the mode and
 * wires the captcha listener, checkMobileNum guards both the code request and the submit, and
 * onBtnClick sends verifySms or bindMobile and builds a TrackEvent. The showJump extra adds a skip
 * action on the title bar that records an event and finishes.
 */
package com.ralvalor.mediaconvergence.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.apiservice.LoginService;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.common.account.UserManager;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.common.widget.CommonEditLayout;
import com.ralvalor.mediaconvergence.tracking.TrackReporter;

import org.json.JSONObject;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 手机验证
 */
public class VerifyMobileActivity extends BaseActivity {
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.cel_mobile_num)
    CommonEditLayout celMobileNum;
    @BindView(R.id.tv_mobile_num)
    TextView tvMobileNum;
    @BindView(R.id.cel_verification_code)
    CommonEditLayout celVerificationCode;
    @BindView(R.id.ctl_cur_mobile)
    ConstraintLayout ctlCurMobile;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.page_title)
    TextView pageTitle;
    @BindView(R.id.tv_verify_prompt)
    TextView tvVerifyPrompt;

    /**
     * Read once from the isMobileBound extra; true means codes go to the number stored in
     * UserManager and the number field stays hidden, false means the typed number is validated and
     * bound.
     */
    private boolean mobileBound = false;
    /**
     * Set from the showJump extra; it changes the button text, enables the skip action, picks
     * opPlace 607 instead of 603 and leads to the profile step after binding.
     */
    boolean showJump = false;

    /**
     * Created in onCreate before the captcha listener is set, so it exists before any click can
     * use it.
     */
    LoginService loginService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile);
        ButterKnife.bind(this);

        mobileBound = getIntent().getBooleanExtra("isMobileBound", false);
        if (mobileBound) {
            pageTitle.setText(R.string.verify_mobile_num);
            ctlCurMobile.setVisibility(View.VISIBLE);
            celMobileNum.setVisibility(View.GONE);
            tvMobileNum.setText(getIntent().getStringExtra("mobileNum"));

            btNext.setText(R.string.next);
        } else {
            tvVerifyPrompt.setVisibility(View.VISIBLE);
            pageTitle.setText(R.string.bind_mobile);
            ctlCurMobile.setVisibility(View.GONE);
            celMobileNum.setVisibility(View.VISIBLE);

            btNext.setText(R.string.submit);
        }

        showJump = getIntent().getBooleanExtra("showJump", false);
        // Applied after the mode branch, so its binding button text replaces next or submit.
        if (showJump) {
            setRightText(R.string.jump);
            btNext.setText(R.string.binding);
        }

        loginService = ApiClient.create(LoginService.class);

        celVerificationCode.setOnCaptchaClickListener(new CommonEditLayout.CaptchaClickListener() {
            @Override
            public void requestCaptcha() {
                celVerificationCode.focusInput();
                String mobile;
                if (mobileBound) {
                    // Bound mode sends to the stored number and the other mode to the typed one;
                    // the second sendSMS argument is 0 for bound and 1 for a new number.
                    mobile = UserManager.getInstance().userInfo.getMobile();
                } else {
                    mobile = celMobileNum.getContent();
                }
                loginService.sendSMS(mobile, mobileBound ? 0 : 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                        .subscribe(new DefaultObserver<JSONObject>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                showToast(e.getMessage());
                                // Resets the captcha countdown after a failed send so the control
                                // does not stay in its countdown.
                                celVerificationCode.resetCountdown();
                            }
                        });
            }

            @Override
            public boolean checkCaptcha() {
                // Bound mode has no typed number, so the number checks are skipped.
                return mobileBound || checkMobileNum();
            }
        });
    }

    /**
     * Returns true only for a non-empty, 11-character number that differs from the one already
     * stored; each failure shows its own toast, and a 10-character input fails the length check.
     */
    private boolean checkMobileNum() {
        if (TextUtils.isEmpty(celMobileNum.getContent())) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Counts characters only; the content is not checked for digits.
        if (celMobileNum.getContent().length() != 11) {
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (celMobileNum.getContent().equals(UserManager.getInstance().userInfo.getMobile())) {
            showToast("该手机号您已经绑定!");
            return false;
        }
        return true;
    }

    @OnClick(R.id.bt_next)
    void onBtnClick(View v) {
        // A typed number is checked again here because it may have changed after the code was
        // requested.
        if (!mobileBound && !checkMobileNum()) {
            return;
        }
        boolean canSubmit = false;

        if (TextUtils.isEmpty(celVerificationCode.getContent())) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            canSubmit = true;
        }

        if (!canSubmit) return;

        // Chosen the same way as in requestCaptcha.
        String mobile;
            if (mobileBound) {
            mobile = UserManager.getInstance().userInfo.getMobile();
        } else {
            mobile = celMobileNum.getContent();
        }

        TrackEvent trackEvent = new TrackEvent();

        // opPlace 607 marks the showJump flow and 603 the normal one; the skip action also uses
        // 607.
        if (showJump) {
            trackEvent.setOpPlace(607);
        } else {
            trackEvent.setOpPlace(603);
        }

        if (mobileBound) {
            trackEvent.setOpType(80011);
            //点击下一步
            loginService.verifySms(mobile, celVerificationCode.getContent())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                    .subscribe(new DefaultObserver() {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            // Reopens this screen with no extras, so mobileBound and showJump read
                            // false and the new screen is in bind mode; finish drops the verify
                            // screen from the stack.
                            Intent intent = new Intent();
                            intent.setClass(VerifyMobileActivity.this, VerifyMobileActivity.class);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            showToast(e.getMessage());
                        }
                    });
            return;
        } else {
            trackEvent.setOpType(80012);
            //点击绑定
            loginService.bindMobile(mobile, celVerificationCode.getContent())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                    .subscribe(new DefaultObserver() {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            UserManager userManager = UserManager.getInstance();
                            // The typed number is stored locally only after the server accepts the
                            // bind, then the updated user info is saved.
                            String content = celMobileNum.getContent();
                            userManager.userInfo.setMobile(content);
                            userManager.saveUserInfo(userManager.userInfo);
                            // A first login (showJump) goes on to the profile setup.
                            if (showJump) startActivity(new Intent(VerifyMobileActivity.this, SettingsProfileActivity.class).putExtra("showJump", true));
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            showToast(e.getMessage());
                        }
                    });
        }

        // Runs right after the bind request is subscribed, not when it succeeds, so the event is
        // recorded whatever the result.
        TrackReporter.record(trackEvent);
    }

    @Override
    public final void onTitleRightClick() {
        //点击跳过
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.setOpPlace(607);
        trackEvent.setOpType(80013);
        TrackReporter.record(trackEvent);

        finish();
    }
}
