/*
 * Receives the path chosen through PhotoPicker and uploads that file as a multipart request
 * through the activity's loginService. The reply goes to EditProfileAvatarObserver on the main
 * thread, and the subscription is bound to the activity's lifecycle.
 */
package com.ralvalor.mediaconvergence.activity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.ralvalor.mediaconvergence.common.util.PhotoPicker;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

final class EditProfileImageListener implements PhotoPicker.Callback {
    private final EditProfileActivity activity;

    EditProfileImageListener(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public final void onImageSelected(String path) {
        EditProfileActivity editProfileActivity = this.activity;
        File file = new File(path);
        // The part is labelled image/jpeg whatever the picked file's real format.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // Two parts go out: a plain form field type=file, and the file itself under the name of
        // its last path segment.
        MultipartBody.Part typePart = MultipartBody.Part.createFormData("type", "file");
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        editProfileActivity.loginService.uploadImage(typePart, filePart).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindActivity(editProfileActivity.lifecycleSubject))
                .subscribe(new EditProfileAvatarObserver(editProfileActivity));
    }
}
