/*
 * Binds the WebView of MallFragment by id when created and clears the field on unbind; a missing
 * or wrongly typed view makes findRequiredViewAsType throw.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;

public class MallFragment_ViewBinding implements Unbinder {
    private MallFragment target;


    public MallFragment_ViewBinding(MallFragment target, View source) {
        this.target = target;

        target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
    }

    /**
     * target is cleared first, so repeated unbind calls return early and do nothing.
     */
    @Override
    public void unbind() {
        MallFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.wv_content = null;
    }
}
