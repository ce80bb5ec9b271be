package com.ralvalor.mediaconvergence.fragment.homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.a.c;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;

/**
 * Binds the fields and the search click. searchView keeps the view that carries the click
 * listener.
 */
public class HomePageFragment_ViewBinding implements Unbinder {
    private HomePageFragment target;
    private View searchView;

    public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
        this.target = target;

        target.tlHomepage = c.a(source, R.id.tl_homepage, "field 'tlHomepage'", TabLayout.class);
        target.vpContainer = c.a(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
        target.llNavBar = c.a(source, R.id.ll_nav_bar, "field 'llNavBar'", LinearLayout.class);

        // tv_search is both a field and a click target, so it is looked up once. The same view
        // fills tvSearch and receives the listener.
        View tvSearchView = c.a(source, R.id.tv_search, "field 'tvSearch' and method 'onSearchClick'");
        target.tvSearch = c.b(tvSearchView, R.id.tv_search, "field 'tvSearch'", TextView.class);
        searchView = tvSearchView;

        // Clicks are forwarded to onSearchClick, which starts SearchActivity only when the
        // fragment has a context.
        searchView.setOnClickListener(new butterknife.a.a() {
            @Override
            public void a(View source) {
                target.onSearchClick(source);
            }
        });

        target.statusLayout = c.a(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
    }
}
