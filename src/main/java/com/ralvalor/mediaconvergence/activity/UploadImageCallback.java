package com.ralvalor.mediaconvergence.activity;

import android.widget.Toast;

import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.mediaconvergence.common.image.ImagePicker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

final class UploadImageCallback implements ImagePicker.Callback {
  private final SettingsProfileActivity activity;

  @Override
  public final void onImageSelected(String path) {
    final SettingsProfileActivity settingsActivity = this.activity;

    File imageFile = new File(path);

    RequestBody fileBody = RequestBody.create(MediaType.b("image/jpeg"), imageFile);

    MultipartBody.Part typePart = MultipartBody.Part.createFormData("type", "file");
    MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", imageFile.getName(), fileBody);

    settingsActivity.loginService.uploadImage(typePart, filePart).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindActivity(settingsActivity.lifecycleSubject)).subscribe(new DefaultObserver<Object>() {
      @Override
      public void onNext(Object result) {
        Toast.makeText(settingsActivity, "修改头像成功", Toast.LENGTH_SHORT).show();
      }

    });
  }

  UploadImageCallback(SettingsProfileActivity activity) {
    this.activity = activity;
  }
}
