/*
 * Login screen with two routes: mobile number plus SMS code, and third-party login through
 * ShareSDK (WeChat, QQ, Sina Weibo). For the mobile route, the captcha control first runs
 * validateMobile and then sends the SMS through LoginService; the login button checks both fields
 * and calls loginByMobile. For the third-party route, the platform's result (token and user id) is
 * added to its map and sent to thirdLogin. Both routes parse the response's "user" object, save it
 * through UserManager, post a LogoutEvent, may open a first-login screen, and finish. The
 * progressDialog field is created by showProgress and dismissed by either route's result handler.
 */
package com.ralvalor.mediaconvergence.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralvalor.framework.GlobalConfig;
import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.apiservice.LoginService;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.bean.UserInfo;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.common.account.UserManager;
import com.ralvalor.mediaconvergence.common.widget.CommonEditLayout;
import com.ralvalor.mediaconvergence.event.LogoutEvent;
import com.ralvalor.mediaconvergence.tracking.TrackReporter;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.cel_mobile_num)
    CommonEditLayout celMobileNum;
    @BindView(R.id.cel_verification_code)
    CommonEditLayout celVerificationCode;
    @BindView(R.id.bt_login)
    Button btLogin;
    /**
     * Assigned at the end of onCreate, after the captcha listener is set. The listener reads it
     * only when the user taps, by which time it is set.
     */
    LoginService loginService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        celVerificationCode.setOnCaptchaClickListener(new CommonEditLayout.CaptchaClickListener() {
            @Override
            public void requestCaptcha() {
                celVerificationCode.focusInput();
                TrackReporter.record(new TrackEvent().createEvent(700,80001));
                //发送验证码
                loginService.sendSMS(celMobileNum.getContent(), 0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                        .subscribe(new DefaultObserver<JSONObject>(){
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                showToast(e.getMessage());
                                celVerificationCode.resetCountdown();
                            }
                        });
            }

            @Override
            public boolean checkCaptcha() {
                // The SMS is requested only when this returns true, so an empty or wrong-length
                // number never reaches the server.
                return validateMobile();
            }
        });
        loginService = ApiClient.create(LoginService.class);
    }

    /**
     * Checks the mobile field in order: empty, then length other than exactly 11. Each failure
     * shows its own toast. Only the length is checked, so a 10-character entry fails while any 11
     * characters pass.
     */
    private boolean validateMobile() {
        if (TextUtils.isEmpty(celMobileNum.getContent())) {
            Toast.makeText(LoginActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if(celMobileNum.getContent().length() != 11) {
            Toast.makeText(LoginActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    @OnClick({R.id.tv_user_rule, R.id.tv_privacy_rule})
    void onClickText(View view) {
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        // Both rule pages open without the share option. They differ only in the path under the H5
        // host, the customId query and the title.
        intent.putExtra("showShare", false);
        if (view.getId() == R.id.tv_user_rule) {
            intent.putExtra("url", GlobalConfig.getH5Host() + "/agreement/index.html?customId=" + GlobalConfig.customId);
            intent.putExtra("title", getString(R.string.user_rule));
        } else {
            intent.putExtra("url", GlobalConfig.getH5Host() + "/agreement/privacy.html?customId=" + GlobalConfig.customId);
            intent.putExtra("title", getString(R.string.privacy_rule));
        }
        startActivity(intent);
    }

    @OnClick(R.id.bt_login)
    void onLogin(View view) {
        // canLogin becomes true only when the mobile number is valid and the code field is
        // non-empty. validateMobile shows its own toast, so only the empty-code case needs a toast
        // here.
        boolean canLogin = false;
        if (validateMobile()) {
            if (TextUtils.isEmpty(celVerificationCode.getContent())) {
                showToast("验证码不能为空");
            } else {
                canLogin = true;
            }
        }
        if (canLogin) {
            TrackReporter.record(new TrackEvent().createEvent(700,80005));
            loginService.loginByMobile(celMobileNum.getContent(), celVerificationCode.getContent())
                    .doOnSubscribe(new LoginProgressConsumer(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                    .subscribe(new DefaultObserver() {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            JSONObject jsonObject = (JSONObject) o;
                            UserInfo userInfo = JsonListParser.parseObject(jsonObject.optJSONObject("user"), UserInfo.class);
                            // When "user" is missing or does not parse, the activity stays open
                            // and only the progress dialog is dismissed.
                            if (userInfo != null) {
                                UserManager.getInstance().saveUserInfo(userInfo);
                                // The event is posted only after saveUserInfo has stored the new
                                // user.
                                EventBus.getDefault().post(new LogoutEvent());
                                // On a first login the user is sent on with showJump set: to
                                // VerifyMobileActivity when isThird is 1, otherwise to
                                // SettingsProfileActivity. Either way this screen then finishes.
                                if (userInfo.getIsFirst() == 1) {
                                    Intent intent = new Intent();
                                    intent.putExtra("showJump",true);
                                    if(userInfo.getIsThird() == 1){
                                        intent.setClass(LoginActivity.this, VerifyMobileActivity.class);
                                    }else{
                                        intent.setClass(LoginActivity.this, SettingsProfileActivity.class);
                                    }
                                    startActivity(intent);
                                }
                                finish();
                            }
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            showToast(e.getMessage());
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * Kept in a field because the authorization callback reads it later as the "third_id" value.
     * The switch sets 1 for WeChat, 2 for QQ and 3 for Sina Weibo.
     */
    int loginType;
    /**
     * Shared between showProgress and every result handler, which dismiss it only if it is still
     * showing.
     */
    ProgressDialog progressDialog;

    @OnClick({R.id.tv_login_qq, R.id.tv_login_weixin, R.id.tv_login_sina})
    void onThirdPartyLogin(View view) {
        // QQ and type 2 are preset, so a view id that matches no case still falls back to QQ.
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        loginType = 2;
        TrackEvent trackEvent = new TrackEvent().createEvent(700,80008);

        switch (view.getId()) {
            case R.id.tv_login_weixin:
                platform = ShareSDK.getPlatform(Wechat.NAME);
                trackEvent.setOpType(80006);
                loginType = 1;
                break;
            case R.id.tv_login_qq:
                platform = ShareSDK.getPlatform(QQ.NAME);
                loginType = 2;
                trackEvent.setOpType(80008);
                break;
            case R.id.tv_login_sina:
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                loginType = 3;
                trackEvent.setOpType(80007);
                break;
            default:
                break;
        }
        TrackReporter.record(trackEvent);
        platform.SSOSetting(false);
        // 设置授权回调
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String,
                    Object> hashMap) {
                // The platform's own result map is reused as the thirdLogin request body, with the
                // platform name, the login type, the access token and the user id added.
                hashMap.put("third",platform.getDb().getPlatformNname());
                hashMap.put("third_id",loginType);
                hashMap.put("access_token",platform.getDb().getToken());
                hashMap.put("open_id",platform.getDb().getUserId());
                //第三方登录
                ApiClient.getApi().thirdLogin(hashMap)
                        .doOnSubscribe(new ThirdLoginProgressConsumer(LoginActivity.this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                        .subscribe(new DefaultObserver() {
                            @Override
                            public void onNext(Object o) {
                                super.onNext(o);
                                JSONObject jsonObject = (JSONObject) o;
                                UserInfo userInfo = JsonListParser.parseObject(jsonObject.optJSONObject("user"), UserInfo.class);
                                if (userInfo != null) {
                                    UserManager.getInstance().saveUserInfo(userInfo);
                                    EventBus.getDefault().post(new LogoutEvent());
                                    if (userInfo.getIsFirst() == 1) {
                                        Intent intent = new Intent();
                                        intent.putExtra("showJump",true);
                                        if(userInfo.getIsThird() == 1){
                                            intent.setClass(LoginActivity.this, VerifyMobileActivity.class);
                                        }else{
                                            intent.setClass(LoginActivity.this, SettingsProfileActivity.class);
                                        }
                                        startActivity(intent);
                                    }
                                    finish();
                                }
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                showToast(e.getMessage());
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                            }
                        });

            }

            @Override
            public void onError(Platform platform, int errorCode, Throwable throwable) {
                // Both the platform error code and the throwable's message are shown, as two
                // separate toasts.
                showToast("errorCode :" + errorCode);
                showToast("Throwable :" + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                showToast("onCancel errorCode :" + i);
            }
        });
        // Starts the platform flow; its outcome arrives in the listener set just above.
        platform.showUser(null);
    }

    /**
     * Each call creates and shows a new dialog and overwrites the field, so only the latest dialog
     * can be dismissed through it.
     */
    final void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("登录中");
        progressDialog.show();
    }
}
