package com.ralvalor.mediaconvergence.common.dialog;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Each share outcome, whether complete, error or cancel, only goes to Log.d. No result reaches the
 * dialog.
 */
final class ShareDialog$1 implements PlatformActionListener {
    final ShareDialog dialog;

    ShareDialog$1(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.d("", "");
    }

    @Override
    public final void onError(Platform platform, int i, Throwable throwable) {
        Log.d("", "");
    }

    @Override
    public final void onCancel(Platform platform, int i) {
        Log.d("", "");
    }
}
