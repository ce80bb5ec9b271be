/*
 * Shows the signed-in user's avatar and nickname and lets the user change either one. The avatar
 * path runs: the picker dialog opens the camera or gallery through PhotoPicker, results come back
 * through onActivityResult, and EditProfileAvatarObserver sets pendingAvatarUrl before it calls
 * updateProfile with an "avatar" key. The nickname path runs through an edit-text dialog whose
 * listener also calls updateProfile, with a "name" key. On success updateProfile writes the change
 * into the shared UserInfo, saves it through UserManager and posts an event on the default
 * EventBus.
 */
package com.ralvalor.mediaconvergence.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.apiservice.LoginService;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.bean.UserInfo;
import com.ralvalor.mediaconvergence.common.account.UserManager;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.common.dialog.EditTextDialogFragment;
import com.ralvalor.mediaconvergence.common.dialog.UploadImageDialog;
import com.ralvalor.mediaconvergence.common.util.PhotoPicker;
import com.ralvalor.mediaconvergence.event.LogoutEvent;
import com.ralvalor.mediaconvergence.tracking.TrackReporter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EditProfileActivity extends BaseActivity {

    @BindView(R.id.sdv_user_avatar)
    SimpleDraweeView sdvUserAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;

    /**
     * The same object that UserManager holds, so setters called on it in updateProfile also change
     * the state UserManager keeps in memory.
     */
    UserInfo userInfo;
    PhotoPicker imagePicker;
    LoginService loginService;
    /**
     * Set by EditProfileAvatarObserver from the upload reply; updateProfile shows and stores it
     * only after the profile update succeeds.
     */
    String pendingAvatarUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        setPageTitle(R.string.personal_profile);
        // Requires a user to be signed in; its avatar and nickname are read right away with no
        // null check.
        userInfo = UserManager.getInstance().userInfo;
        sdvUserAvatar.setImageURI(userInfo.getAvatarUrl());
        tvNickname.setText(userInfo.getNickName());
        imagePicker = new PhotoPicker(this);
        imagePicker.listener = new EditProfileImageListener(this);
        loginService = ApiClient.getService(LoginService.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that PhotoPicker receives the camera or gallery result it started; without
        // this its listener would never see the picked image.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.ctl_edit_avatar)
    void onEditAvatar(View view) {
        UploadImageDialog dialog = UploadImageDialog.newInstance(this);
        dialog.listener = new UploadImageDialog.PickListener() {
            @Override
            public final void onTakePhoto() {
                imagePicker.openCamera();
            }

            @Override
            public final void onSelectAlbum() {
                imagePicker.openGallery();
            }
        };
        dialog.show();
        // Records a tracking event for the avatar-edit tap; the nickname handler below does the
        // same with its own code.
        TrackEvent event = new TrackEvent().createEvent(601, 80004);
        TrackReporter.record(event);
    }

    @OnClick(R.id.ctl_edit_nickname)
    void onEditNickname(View view) {
        EditTextDialogFragment fragment = new EditTextDialogFragment();
        // The dialog opens with the current nickname already in it.
        fragment.initialText = userInfo.getNickName();
        fragment.listener = new EditProfileNameListener(this);
        fragment.show(getSupportFragmentManager(), "editNickname");
        TrackEvent event = new TrackEvent().createEvent(601, 80003);
        TrackReporter.record(event);
    }

    /**
     * params must hold "name" or "avatar"; "name" is checked first, so a map with both keys
     * updates only the nickname on screen and in UserInfo.
     */
    final void updateProfile(Map<String, String> params) {
        loginService.updateUserProfile(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                .subscribe(new DefaultObserver() {
                    @Override
                    public final void onNext(Object o) {
                        super.onNext(o);
                        if (params.containsKey("name")) {
                            tvNickname.setText(params.get("name"));
                            userInfo.setNickName(params.get("name"));
                        } else if (params.containsKey("avatar")) {
                            // Shows the URL that the upload observer saved, not the "avatar" value
                            // sent to the server; the two come from different fields of the upload
                            // reply.
                            sdvUserAvatar.setImageURI(pendingAvatarUrl);
                            userInfo.setAvatarUrl(pendingAvatarUrl);
                        }
                        // Saved for either key, after the matching field has been set.
                        UserManager.getInstance().saveUserInfo(userInfo);
                        EventBus.getDefault().post(new LogoutEvent());
                    }

                    @Override
                    public final void onError(Throwable throwable) {
                        super.onError(throwable);
                        showToast(throwable.getMessage());
                    }
                });
    }
}
