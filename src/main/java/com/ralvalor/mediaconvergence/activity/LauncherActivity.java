package com.ralvalor.mediaconvergence.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.tracking.TrackReporter;

import io.reactivex.d_2;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LauncherActivity extends BaseActivity implements pub.devrel.easypermissions.b.a {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When an existing task is brought forward from the launcher icon, this finishes at once
        // instead of showing the splash and starting a second countdown.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_launcher);
        // Called here only for its side effect. The return value is not used.
        ApiClient.getApi();
        // Tracking events queued from earlier runs are sent at startup.
        TrackReporter.uploadPending();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the check repeats after the user comes back from a
        // permission dialog or system settings.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};
        if (pub.devrel.easypermissions.b.a(this, perms)) {
            //开始倒计时
            startCountdown();
        } else {
            // Do not have permissions, request them now
            pub.devrel.easypermissions.c.a builder = new pub.devrel.easypermissions.c.a(this, perms);
            builder.d = "根据个人喜好推荐使用";
            if (builder.d == null) {
                builder.d = builder.a.a().getString(pub.devrel.easypermissions.R.string.rationale_ask);
            }
            if (builder.e_3 == null) {
                builder.e_3 = builder.a.a().getString(android.R.string.ok);
            }
            if (builder.f == null) {
                builder.f = builder.a.a().getString(android.R.string.cancel);
            }
            pub.devrel.easypermissions.c request = new pub.devrel.easypermissions.c(builder.a, builder.c, builder.b,
                    builder.d, builder.e_3, builder.f, builder.g, (byte) 0);
            // 已全部授予时直接回调授予结果
            if (pub.devrel.easypermissions.b.a(request.a.a(), request.a())) {
                // These values are read off the built request so the result goes to the same host
                // and request code as a real request would.
                Object host = request.a.a_4;
                int requestCode = request.b;
                String[] requestPerms = request.a();
                // 0 equals PackageManager.PERMISSION_GRANTED, so every permission is reported as
                // granted.
                int[] grantResults = new int[requestPerms.length];
                for (int i = 0; i < requestPerms.length; i++) {
                    grantResults[i] = 0;
                }
                pub.devrel.easypermissions.b.a(requestCode, requestPerms, grantResults, host);
                return;
            }
            pub.devrel.easypermissions.a.e helper = request.a;
            String rationale = request.c;
            String positiveButton = request.d;
            String negativeButton = request.e_3;
            int theme = request.f;
            int requestCode = request.b;
            String[] requestPerms = request.a();
            // 有需要说明的权限时先显示说明，否则直接申请
            boolean showRationale = false;
            // A single permission that needs a rationale is enough to show the rationale for the
            // whole set.
            for (String perm : requestPerms) {
                if (helper.a(perm)) {
                    showRationale = true;
                    break;
                }
            }
            if (showRationale) {
                helper.a(rationale, positiveButton, negativeButton, theme, requestCode, requestPerms);
                return;
            }
            helper.a(requestCode, requestPerms);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        pub.devrel.easypermissions.b.a(requestCode, permissions, grantResults);
    }

    @Override
    public final void d() {
        // Same path as the already-granted branch in onResume.
        startCountdown();
    }

    @Override
    public final void e() {
        // Ends the whole process, not just this activity.
        System.exit(0);
    }

    private void startCountdown() {
        // The layout is set again here because this can be reached from onResume and from the
        // callback above, not only from onCreate.
        setContentView(R.layout.activity_launcher);
        d_2.a(0L, TimeUnit.SECONDS)
                .a(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .a(new io.reactivex.g() {
                    @Override
                    public void a(io.reactivex.disposables.b disposable) {
                        Log.d("interval" , "onSubscribe");
                    }
                    @Override
                    public void a_(Object value) {
                        Log.d("interval" , "onNext :" + String.valueOf(((Long) value).longValue()));
                    }

                    @Override
                    public void a(Throwable e) {

                    }

                    @Override
                    public void e_() {
                        Log.d("interval" , "onComplete ");
                        // MainActivity is started before this activity finishes, so Back from
                        // MainActivity does not come back to the splash.
                        Intent intent = new Intent();
                        intent.setClass(LauncherActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }


                });
    }

}
