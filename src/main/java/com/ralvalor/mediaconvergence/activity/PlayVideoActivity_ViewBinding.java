/*
 * Connects PlayVideoActivity's iv_back view to onBackClick through a debouncing click listener and
 * detaches it on unbind; the view is kept so its listener can be removed later.
 */
package com.ralvalor.mediaconvergence.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;

public class PlayVideoActivity_ViewBinding implements Unbinder {
    private PlayVideoActivity target;
    private View backView;

    public PlayVideoActivity_ViewBinding(final PlayVideoActivity target, View view) {
        this.target = target;
        View clickView = Utils.findRequiredView(view, R.id.iv_back, "method 'onBackClick'");
        this.backView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onBackClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        // target is cleared first, so a second unbind returns at the null check; the listener is
        // then removed so the view no longer references the activity.
        target = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
