/*
 * Handles the confirm button of the delete-account dialog. It sends the delete request on an IO
 * thread, and when the server answers it logs the local user out, posts a LogoutEvent and closes
 * the settings screen.
 */
package com.ralvalor.mediaconvergence.activity;

import android.content.DialogInterface;

import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.mediaconvergence.common.account.UserManager;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.event.LogoutEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

final class DeleteAccountListener implements DialogInterface.OnClickListener {
  private final AccountSettingsActivity activity;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    final AccountSettingsActivity accountActivity = this.activity;
    // The request is bound to the activity lifecycle, so a reply that arrives after the screen is
    // destroyed never reaches onNext.
    ApiClient.getApiService().deleteAccount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindActivity(accountActivity.lifecycleSubject)).subscribe(new DefaultObserver<Object>() {
      @Override
      public void onNext(Object result) {
        UserManager.getInstance().logout();
        EventBus.getDefault().post(new LogoutEvent()); // the mine tab redraws as logged out
        accountActivity.finish();
      }
    });
    // The dialog closes at once, without waiting for the network reply.
    dialog.dismiss();
  }

  DeleteAccountListener(AccountSettingsActivity activity) {
    this.activity = activity;
  }
}
