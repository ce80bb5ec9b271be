package com.ralvalor.mediaconvergence.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.framework.widgets.NestedViewPager;
import com.ralvalor.mediaconvergence.R;

/**
 * Binds SubChannelFragment's tab layout and pager by id from the root view, and clears them in
 * unbind.
 */
public class SubChannelFragment_ViewBinding implements Unbinder {
    private SubChannelFragment target;

    public SubChannelFragment_ViewBinding(SubChannelFragment target, View source) {
        this.target = target;
        // A missing id or wrong view type throws with the field name in the message.
        target.tlHomepage = Utils.findRequiredViewAsType(source, R.id.tl_homepage, "field 'tlHomepage'", TabLayout.class);
        target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", NestedViewPager.class);
    }

    @Override
    public void unbind() {
        // Setting the target to null first makes any later unbind call return early.
        SubChannelFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.tlHomepage = null;
        target.vpContainer = null;
    }
}
