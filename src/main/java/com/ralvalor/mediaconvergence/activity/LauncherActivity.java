/*
 * Splash screen that makes sure storage and phone-state permissions are granted, then runs a short
 * countdown on the main thread and opens MainActivity. onCreate closes at once when the launch
 * intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT. Otherwise it sets the layout, calls
 * ApiClient.getApi() without keeping the result, and calls TrackReporter.uploadPending(). Each
 * onResume either starts the countdown or asks for the missing permissions. onPause disposes the
 * running countdown, so it starts over on the next resume. A denial ends the whole process.
 */
package com.ralvalor.mediaconvergence.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.tracking.TrackReporter;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LauncherActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Request code handed to EasyPermissions; the grant and deny callbacks below ignore it.
     */
    private static final int RC_PERMISSIONS = 1;
    /**
     * Subscription of the running countdown, set in onSubscribe. Non-null and not disposed means a
     * countdown is in progress; onPause disposes it.
     */
    private Disposable countdown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system flagged the intent this way, the instance finishes before inflating a
        // layout, so none of the setup below runs for it.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_launcher);
        ApiClient.getApi();
        TrackReporter.uploadPending();
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three permissions must be held before the countdown starts; otherwise the request
        // dialog is shown with the rationale text.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            //开始倒计时
            startCountdown();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, RC_PERMISSIONS, perms)
                    .setRationale("根据个人喜好推荐使用")
                    .build());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // the countdown starts again in onResume
        if (countdown != null) {
            countdown.dispose();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
        // startCountdown's guard stops the onResume that follows the dialog from starting a second
        // countdown.
        startCountdown();
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denied permission in the dialog result ends the process with System.exit(0) instead
        // of just finishing the activity.
        System.exit(0);
    }

    private void startCountdown() {
        // one countdown at a time: a grant in the dialog is followed by onResume
        if (countdown != null && !countdown.isDisposed()) {
            return;
        }
        setContentView(R.layout.activity_launcher);
        // interval(0, 1s).take(3) emits 0, 1 and 2 at about 0 s, 1 s and 2 s, then completes on
        // the third item, so MainActivity opens roughly two seconds after subscribing.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Storing the disposable here is what lets onPause cancel the countdown
                        // and lets the guard above see that one is running.
                        countdown = disposable;
                        Log.d("interval" , "onSubscribe");
                    }
                    @Override
                    public void onNext(Long value) {
                        Log.d("interval" , "onNext :" + String.valueOf(value.longValue()));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        Log.d("interval" , "onComplete ");
                        Intent intent = new Intent();
                        intent.setClass(LauncherActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Finishing removes the splash from the back stack, so Back from
                        // MainActivity does not return here.
                        finish();
                    }


                });
    }

}
