/*
 * Connects MainActivity's five bottom tab views to its onBottomItemClick handler and detaches them
 * again. The constructor looks up each view under the given root, keeps a reference to it and
 * installs a debouncing listener that forwards the clicked view. unbind clears each listener and
 * drops the references so the views and the activity can be released.
 */
package com.ralvalor.mediaconvergence.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes any later unbind call return immediately.
     */
    private MainActivity target;
    private View homePageView;
    private View mallView;
    private View personalProfileView;
    private View miniMovieView;
    private View zfMovieView;

    /**
     * findRequiredView throws with the handler's name in its message when an id is missing, so
     * every tab id must exist under view.
     */
    public MainActivity_ViewBinding(final MainActivity target, View view) {
        this.target = target;
        View clickView = Utils.findRequiredView(view, R.id.tv_home_page, "method 'onBottomItemClick'");
        this.homePageView = clickView;
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // re-enable step has run on the main thread, so a fast double tap does not switch tabs
        // twice.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onBottomItemClick(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.tv_mall, "method 'onBottomItemClick'");
        this.mallView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onBottomItemClick(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.tv_personal_profile, "method 'onBottomItemClick'");
        this.personalProfileView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onBottomItemClick(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.tv_mini_movie, "method 'onBottomItemClick'");
        this.miniMovieView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onBottomItemClick(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.tv_zf_movie, "method 'onBottomItemClick'");
        this.zfMovieView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onBottomItemClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        target = null;
        // Each listener is removed before its reference is dropped, since the listener holds the
        // activity.
        homePageView.setOnClickListener(null);
        homePageView = null;
        mallView.setOnClickListener(null);
        mallView = null;
        personalProfileView.setOnClickListener(null);
        personalProfileView = null;
        miniMovieView.setOnClickListener(null);
        miniMovieView = null;
        zfMovieView.setOnClickListener(null);
        zfMovieView = null;
    }
}
