package com.ralvalor.mediaconvergence;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.liulishuo.filedownloader.FileDownloader;
import com.mob.MobSDK;
import com.ralvalor.framework.GlobalConfig;
import com.ralvalor.framework.util.AppContext;
import com.ralvalor.mediaconvergence.common.util.ObjectBoxManager;

/**
 * Starts what the app needs before any screen: the app context (AppContext, and ContextHolder
 * through it), the global config, Fresco, the ObjectBox store, FileDownloader and the share SDK.
 */
public class MCApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        GlobalConfig.init();
        Fresco.initialize(this);
        ObjectBoxManager.init(this);
        FileDownloader.setup(this);
        MobSDK.init(this);
    }
}
