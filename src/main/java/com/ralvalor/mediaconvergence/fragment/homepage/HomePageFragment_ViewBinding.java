/*
 * Fills the home page fragment's five view fields from the inflated layout and routes clicks on
 * the search text to onSearchClick. Each id must be present for the lookup to succeed. unbind
 * clears both the fields and the click listener, and only the first call does anything.
 */
package com.ralvalor.mediaconvergence.fragment.homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;

public class HomePageFragment_ViewBinding implements Unbinder {
    private HomePageFragment target;
    private View searchView;

    public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
        this.target = target;

        target.tlHomepage = Utils.findRequiredViewAsType(source, R.id.tl_homepage, "field 'tlHomepage'", TabLayout.class);
        target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
        target.llNavBar = Utils.findRequiredViewAsType(source, R.id.ll_nav_bar, "field 'llNavBar'", LinearLayout.class);

        // The search view is looked up once and used both for the field and for the click
        // listener. searchView is kept so that unbind can detach that listener.
        View tvSearchView = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onSearchClick'");
        target.tvSearch = Utils.castView(tvSearchView, R.id.tv_search, "field 'tvSearch'", TextView.class);
        searchView = tvSearchView;

        // DebouncingOnClickListener ignores clicks that follow too closely, so a fast double tap
        // reaches onSearchClick once.
        searchView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onSearchClick(source);
            }
        });

        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
    }

    @Override
    public void unbind() {
        HomePageFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.tlHomepage = null;
        target.vpContainer = null;
        target.llNavBar = null;
        target.tvSearch = null;
        target.statusLayout = null;

        // The listener is removed after the fields are cleared. target is nulled first, so a
        // repeated unbind returns before it reaches the now-null searchView.
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
