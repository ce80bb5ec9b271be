/*
 * Uploads the image file that the photo picker returns. The file is wrapped in a multipart request
 * with a type field set to file and a file field carrying the image, and the request is sent on an
 * IO thread. AvatarUploadObserver handles the reply on the main thread.
 */
package com.ralvalor.mediaconvergence.activity;

import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.ralvalor.mediaconvergence.common.util.PhotoPicker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

final class UploadImageCallback implements PhotoPicker.Callback {
  private final SettingsProfileActivity activity;

  @Override
  public final void onImageSelected(String path) {
    final SettingsProfileActivity settingsActivity = this.activity;

    File imageFile = new File(path);

    // The body is labelled image/jpeg whatever the picked file's actual format is.
    RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), imageFile);

    MultipartBody.Part typePart = MultipartBody.Part.createFormData("type", "file");
    MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", imageFile.getName(), fileBody);

    // The request is bound to the activity lifecycle, so a reply that arrives after the screen is
    // destroyed is dropped.
    settingsActivity.loginService.uploadImage(typePart, filePart).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindActivity(settingsActivity.lifecycleSubject)).subscribe(new AvatarUploadObserver(settingsActivity));
  }

  UploadImageCallback(SettingsProfileActivity activity) {
    this.activity = activity;
  }
}
