/*
 * Binds the tab layout, view pager and status layout of MainChannelVideoFragment by id from the
 * source view, and clears those fields again on unbind. findRequiredViewAsType throws if a view is
 * missing or has the wrong type, and the field name string is used in that error.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;

public class MainChannelVideoFragment_ViewBinding implements Unbinder {
    private MainChannelVideoFragment target;

    public MainChannelVideoFragment_ViewBinding(MainChannelVideoFragment target, View source) {
        this.target = target;

        target.tlHomepage = Utils.findRequiredViewAsType(source, R.id.tl_homepage, "field 'tlHomepage'", TabLayout.class);
        target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
    }

    @Override
    public void unbind() {
        // target is cleared before the fields, so a second unbind call returns early and does
        // nothing.
        MainChannelVideoFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.tlHomepage = null;
        target.vpContainer = null;
        target.statusLayout = null;
    }
}
