/*
 * Toggles the like state of the video shown in VideoPlayActivity. A logged-out user is sent to the
 * login screen instead, and no request is made. Otherwise a like request goes to the server and
 * LikeResultObserver handles the reply.
 */
package com.ralvalor.mediaconvergence.activity;

import android.content.Intent;
import android.view.View;

import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.ralvalor.mediaconvergence.common.account.UserManager;
import com.ralvalor.mediaconvergence.common.api.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

final class LikeClickListener implements View.OnClickListener {
  private final VideoPlayActivity activity;

  @Override
  public final void onClick(View view) {
    final VideoPlayActivity videoActivity = this.activity;
    if (!UserManager.getInstance().isLogin()) {
      Intent loginIntent = new Intent();
      loginIntent.setClass(videoActivity, LoginActivity.class);
      videoActivity.startActivity(loginIntent);
      return;
    }

    // The collect icon's selected state decides the action code: selected sends 2, unselected
    // sends 1. The same flag is passed to LikeResultObserver along with the reply.
    final boolean selected = videoActivity.ivCollect.isSelected();
    ApiClient.getApiService().userLike(videoActivity.newsBean.getId(), (selected ? 2 : 1), 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindActivity(videoActivity.lifecycleSubject)).subscribe(new LikeResultObserver(videoActivity, selected));
  }

  LikeClickListener(VideoPlayActivity activity) {
    this.activity = activity;
  }
}
