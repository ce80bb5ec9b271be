/*
 * ButterKnife.bind creates this binding: the constructor assigns the activity's tvVersion, and
 * unbind clears it along with its own reference.
 */
package com.ralvalor.mediaconvergence.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;

/**
 * Binds the version text.
 */
public class AboutUsActivity_ViewBinding implements Unbinder {
    private AboutUsActivity target;

    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        this.target = target;
        // Throws if the layout has no tv_version TextView, naming the field in the message.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind returns here.
        if (target == null) {
            return;
        }
        target.tvVersion = null;
        target = null;
    }
}
