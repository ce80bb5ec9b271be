/*
 * Handles the JSON reply of an avatar upload for SettingsProfileActivity: the reply's "uri"
 * becomes the activity's avatarUrl, which onSubmit later sends, and the "url" is loaded into the
 * avatar view.
 */
package com.ralvalor.mediaconvergence.activity;

import org.json.JSONObject;

import com.ralvalor.framework.network.DefaultObserver;

final class AvatarUploadObserver extends DefaultObserver<JSONObject> {
  final SettingsProfileActivity activity;

  AvatarUploadObserver(SettingsProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onNext(JSONObject jsonObject) {
    super.onNext(jsonObject);
    activity.avatarUrl = jsonObject.optString("uri");
    String url = jsonObject.optString("url");
    activity.sdvAvatar.setImageURI(url);
  }

  @Override
  public final void onError(Throwable th) {
    super.onError(th);
  }
}
