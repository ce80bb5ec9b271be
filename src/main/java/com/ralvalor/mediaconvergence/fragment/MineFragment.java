/*
 * Shows the personal profile page. initView copies the login state from UserManager into loggedIn
 * and draws either the cached avatar and nickname or a not-logged-in text. When logged in,
 * lazyLoad fetches the user record, copies avatar, nickname and mobile into the cached UserInfo,
 * saves it and redraws. Click handlers open the profile, settings, likes, feedback and about
 * pages; the handlers that need an account go through checkLogin, and most of them record a
 * TrackEvent first. The fragment is registered with EventBus from onCreate to onDestroy, and a
 * LogoutEvent triggers a redraw.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.activity.AboutUsActivity;
import com.ralvalor.mediaconvergence.activity.AccountSettingsActivity;
import com.ralvalor.mediaconvergence.activity.CollectActivity;
import com.ralvalor.mediaconvergence.activity.EditProfileActivity;
import com.ralvalor.mediaconvergence.activity.FeedbackActivity;
import com.ralvalor.mediaconvergence.activity.LoginActivity;
import com.ralvalor.mediaconvergence.apiservice.LoginService;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.bean.UserInfo;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.common.account.UserManager;
import com.ralvalor.mediaconvergence.event.LogoutEvent;
import com.ralvalor.mediaconvergence.tracking.TrackReporter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 类名： MineFragment
 * 类描述： 描述 个人信息
 */
public class MineFragment extends LazyLoadFragment {

    @BindView(R.id.iv_edit_profile)
    ImageView ivEditProfile;
    @BindView(R.id.sdv_user_avatar)
    SimpleDraweeView sdvUserAvatar;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;


    private UserInfo userInfo;//用户信息

    /**
     * A snapshot taken in initView; checkLogin and lazyLoad read it, so it changes only when
     * initView runs again.
     */
    boolean loggedIn;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_profile;
    }

    @Override
    public void initView() {
        loggedIn = UserManager.getInstance().isLogin();

        // The edit icon is shown only to a logged-in user.
        ivEditProfile.setVisibility(loggedIn ? View.VISIBLE : View.GONE);

        if (loggedIn) {

            // userInfo refers to the same object UserManager holds, and lazyLoad later updates
            // that object in place.
            userInfo = UserManager.getInstance().userInfo;
            sdvUserAvatar.setImageURI(userInfo.getAvatarUrl());
            tvNickName.setText(userInfo.getNickName());

        } else {
            tvNickName.setText(R.string.no_login);
            sdvUserAvatar.setImageURI("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void lazyLoad() {
        // No request is made while logged out.
        if (loggedIn) {
            DefaultObserver<JSONObject> observer = new DefaultObserver<JSONObject>() {
                @Override
                public void onNext(JSONObject it) {
                    super.onNext(it);

                    // Only avatar, nickname and mobile are copied from the parsed "user" object;
                    // other fields of the cached UserInfo keep their values.
                    UserInfo info = JsonListParser.parseObject(it.optJSONObject("user"), UserInfo.class);

                    userInfo.setAvatarUrl(info.getAvatarUrl());
                    userInfo.setNickName(info.getNickName());
                    userInfo.setMobile(info.getMobile());

                    // The updated info is saved first; initView then rereads the login state and
                    // redraws from the saved object.
                    UserManager.getInstance().saveUserInfo(userInfo);


                    initView();
                }
            };
            ApiClient.createService(LoginService.class)
                    .obtainUserInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.sdv_user_avatar, R.id.tv_nickName})
    void onAvatarClick(View v) {
        // Avatar and nickname taps open the profile editor only for a logged-in user; otherwise
        // checkLogin opens the login page.
        if (checkLogin()) {
            openActivity(EditProfileActivity.class);
        }
    }

    @OnClick(R.id.item_account_settings)
    void onAccountSettingsClick(View v) {
        // The tracking event is recorded before the settings page opens.
        if (checkLogin()) {

            //账号设置数据上报
            TrackEvent event = new TrackEvent().createEvent(600, 70002);

            TrackReporter.record(event);

            openActivity(AccountSettingsActivity.class);
        }
    }

    /**
     * Opens LoginActivity when logged out and returns false so the caller skips its own page; the
     * check uses the loggedIn snapshot, not a fresh UserManager query.
     */
    private boolean checkLogin() {
        if (!loggedIn) openActivity(LoginActivity.class);
        return loggedIn;
    }

    @OnClick(R.id.item_my_likes)
    void onLikesClick(View v) {
        // The tracking event is recorded before the likes page opens.
        if (checkLogin()) {

            //个人中心-收藏数据上报
            TrackEvent event = new TrackEvent().createEvent(600, 70001);
            TrackReporter.record(event);

            openActivity(CollectActivity.class);
        }
    }

    /**
     * Not guarded by checkLogin; the icon itself is hidden unless initView saw a logged-in user.
     */
    @OnClick(R.id.iv_edit_profile)
    void onEditProfileClick(View v) {

        //个人中心-编辑个人资料数据上报
        TrackEvent event = new TrackEvent().createEvent(600, 70000);
        TrackReporter.record(event);

        openActivity(EditProfileActivity.class);
    }

    /**
     * Feedback and about pages open for any user, logged in or not, after recording their events.
     */
    @OnClick(R.id.item_feedback)
    void onFeedbackClick(View v) {

        //意见反馈页面数据上报
        TrackEvent event = new TrackEvent().createEvent(600, 70003);
        TrackReporter.record(event);

        openActivity(FeedbackActivity.class);
    }

    @OnClick(R.id.item_about_us)
    void onAboutUsClick(View v) {

        //关于我们页面数据上报
        TrackEvent event = new TrackEvent().createEvent(600, 70004);
        TrackReporter.record(event);

        openActivity(AboutUsActivity.class);
    }


    /**
     * 事件订阅接受通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(LogoutEvent event) {

        // loggedOut false redraws from UserManager; true also redraws first, so the loggedIn
        // snapshot is current, then runs lazyLoad, which fetches only while logged in.
        if (!event.loggedOut) {
            initView();
        } else {
            initView();
            lazyLoad();
        }
    }

    /**
     * Unregisters from EventBus, matching the register call in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
