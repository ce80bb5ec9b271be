/*
 * Assigns NewsDetailActivity's WebView field from the layout and clears it on unbind; the lookup
 * throws if wv_content is missing or is not a WebView.
 */
package com.ralvalor.mediaconvergence.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
    private NewsDetailActivity target;

    public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View view) {
        this.target = target;
        target.wv_content = Utils.findRequiredViewAsType(view, R.id.wv_content, "field 'wv_content'", WebView.class);
    }

    @Override
    public void unbind() {
        // Repeated unbind calls return here.
        if (target == null) {
            return;
        }
        target.wv_content = null;
        target = null;
    }
}
