/*
 * onCreate runs once per process before any activity, so every later screen can rely on these
 * libraries and defaults being set.
 */
package com.ralvalor.mediaconvergence;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.BigImageLoader;
import com.liulishuo.filedownloader.FileDownloader;
import com.mob.MobSDK;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.GlobalConfig;
import com.ralvalor.framework.util.AppContext;
import com.ralvalor.mediaconvergence.common.MCRefreshFooter;
import com.ralvalor.mediaconvergence.common.MCRefreshHeader;
import com.ralvalor.mediaconvergence.common.util.ObjectBoxManager;

/**
 * Starts what the app needs before any screen: the app context (AppContext, and ContextHolder
 * through it), the global config, Fresco, the ObjectBox store, FileDownloader, the share SDK, and
 * the app's header and footer for every refresh layout (without a header autoRefresh never refreshes).
 */
public class MCApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs first because code that reads AppContext.getContext, such as
        // PersistentCookieJar and FileUtil, gets null until it has run.
        AppContext.init(this);
        GlobalConfig.init();
        // Fresco has to be initialised before any Drawee view is inflated.
        Fresco.initialize(this);
        BigImageViewer.initialize(new BigImageLoader(this));
        ObjectBoxManager.init(this);
        FileDownloader.setup(this);
        MobSDK.init(this);
        // These are static defaults, so they apply to every SmartRefreshLayout built afterwards
        // without per-layout setup.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new MCRefreshHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new MCRefreshFooter(context));
    }
}
