/*
 * Profile completion screen where the user picks an avatar and enters a nickname. Tapping the
 * avatar records a tracking event and opens a dialog that starts the camera or the gallery through
 * avatarPicker. Activity results are passed on to the picker, and AvatarUploadObserver stores the
 * uploaded image's "uri" in avatarUrl. onSubmit needs both avatarUrl and a nickname, sends them to
 * updateUserProfile, and on success closes the screen and posts a LogoutEvent with loggedOut set.
 */
package com.ralvalor.mediaconvergence.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.apiservice.LoginService;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.common.dialog.UploadImageDialog;
import com.ralvalor.mediaconvergence.common.util.PhotoPicker;
import com.ralvalor.mediaconvergence.common.widget.CommonEditLayout;
import com.ralvalor.mediaconvergence.event.LogoutEvent;
import com.ralvalor.mediaconvergence.tracking.TrackReporter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

public class SettingsProfileActivity extends BaseActivity {

    @BindView(R.id.cel_nickname)
    CommonEditLayout celNickname;
    @BindView(R.id.sdv_avatar)
    SimpleDraweeView sdvAvatar;

    LoginService loginService;
    PhotoPicker avatarPicker;
    /**
     * Empty until an upload reply arrives, and onSubmit refuses to send while it is empty.
     */
    String avatarUrl;

    /**
     * Taken from the "showJump" extra and false when that extra is absent. When true the title bar
     * shows the jump text on its right, and onTitleRightClick records an event and closes the
     * screen without submitting.
     */
    boolean showJump;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_profile);
        ButterKnife.bind(this);
        setPageTitle(R.string.settings_profile);
        avatarPicker = new PhotoPicker(this);

        showJump = getIntent().getBooleanExtra("showJump", false);
        if(showJump){
            setRightText(R.string.jump);
        }


        // The picker has to exist before its listener is set and before onActivityResult passes
        // results on to it.
        avatarPicker.listener = new UploadImageCallback(this);

        loginService = ApiClient.create(LoginService.class);
    }

    @Override
    public final void onTitleRightClick() {
        TrackEvent trackEvent  =  new TrackEvent();
        trackEvent.setOpPlace(606);
        trackEvent.setOpType(80013);
        TrackReporter.record(trackEvent);
        finish();
    }

    @OnClick(R.id.sdv_avatar)
    void onEditAvatar(View view) {
        TrackEvent trackEvent  =new TrackEvent();
        trackEvent.setOpPlace(606);
        trackEvent.setOpType(80004);
        TrackReporter.record(trackEvent);

        UploadImageDialog imageDialog = UploadImageDialog.newInstance(this);
        //提示选择
        imageDialog.listener = new UploadImageDialog.PickListener() {
            @Override
            public void onTakePhoto() {
                avatarPicker.openCamera();
            }

            @Override
            public void onSelectAlbum() {
                avatarPicker.openGallery();
            }
        };
        //展示dialog
        imageDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        avatarPicker.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.bt_submit)
    void onSubmit(View view) {
        // The avatar is checked before the nickname, so when both are missing only the avatar
        // toast appears.
        if(TextUtils.isEmpty(avatarUrl)) {
            showToast("请上传头像");
            return;
        }

        if(TextUtils.isEmpty(celNickname.getContent())) {
            showToast("请输入昵称");
            return;
        }

        Map<String, String> body = new HashMap<>();
        body.put("name", celNickname.getContent());
        body.put("avatar", avatarUrl);
        // The request is tied to the activity's lifecycle, and the success path closes this screen
        // before it posts the event.
        loginService.updateUserProfile(body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                .subscribe(new DefaultObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        super.onNext(jsonObject);
                        finish();

                        LogoutEvent logoutEvent = new LogoutEvent();
                        logoutEvent.loggedOut = true;
                        EventBus.getDefault().post(logoutEvent);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure only shows its message, and the screen stays open so the user
                        // can try again.
                        showToast(e.getMessage());

                    }
                });
    }






}
