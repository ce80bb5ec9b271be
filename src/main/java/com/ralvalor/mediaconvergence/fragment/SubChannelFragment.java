/*
 * Builds a tab bar and pager from the channel list passed as arguments, with one SubVideoFragment
 * page per channel. onCreate reads the list, and initView creates the pages, custom tab views and
 * listeners that keep tab selection and the pager's current page in step. showOrder must be set
 * before initView runs, since it is copied into each page.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.framework.widgets.NestedViewPager;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.model.SubChannelItem;

import java.util.ArrayList;
import java.util.List;

public class SubChannelFragment extends LazyLoadFragment {

    /**
     * Copied into every page in initView; changes after that do not reach existing pages.
     */
    public boolean showOrder;

    @BindView(R.id.tl_homepage)
    TabLayout tlHomepage;
    @BindView(R.id.vp_container)
    NestedViewPager vpContainer;
    /**
     * Stays empty when there are no arguments, giving a pager with no pages.
     */
    private List<SubChannelItem> channelItems = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Same list object the adapter holds, so pages must be added before the adapter is created or
     * notified.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private SubChannelFragment.FragmentsAdapter pagerAdapter;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_sub_channel;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            channelItems = getArguments().getParcelableArrayList("list");
        }
    }

    @Override
    public final void initView() {
        // Titles and pages are added in the same order, so tab i names page i.
        for (SubChannelItem item : channelItems) {
            titles.add(item.title);
            SubVideoFragment subVideoFragment = new SubVideoFragment();
            subVideoFragment.channelId = item.id;
            subVideoFragment.showOrder = showOrder;
            fragments.add(subVideoFragment);
        }

        pagerAdapter = new FragmentsAdapter(getChildFragmentManager(), fragments);
        vpContainer.setAdapter(pagerAdapter);
        // 设置ViewPager 的缓存页面
        vpContainer.setOffscreenPageLimit(titles.size());
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = tlHomepage.newTab();
            // Tabs are built by hand with a custom view, so their selected look is managed here
            // instead of by the tab layout.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_layout_item, null);
            TextView tabItem = view.findViewById(R.id.tv_item);
            tabItem.setText(titles.get(i));
            // The first tab starts selected, to match the pager's first page.
            boolean isSelected = i == 0;
            tabItem.setSelected(isSelected);
            tab.setCustomView(view);
            tlHomepage.addTab(tab);
        }
        // These two listeners link both ways: swiping moves the tab indicator, and tapping a tab
        // moves the pager.
        vpContainer.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tlHomepage));
        tlHomepage.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpContainer));
        // Toggles the selected state of the tab's text view so its look follows the current tab;
        // tabs without a custom view or text view are skipped.
        tlHomepage.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                if (tab.getCustomView().findViewById(R.id.tv_item) != null) {
                    tab.getCustomView().findViewById(R.id.tv_item).setSelected(true);
                }
            }

            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                if (tab.getCustomView().findViewById(R.id.tv_item) != null) {
                    tab.getCustomView().findViewById(R.id.tv_item).setSelected(false);
                }
            }

            @Override
            public final void onTabReselected(TabLayout.Tab tab) {
            }
        });
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public final void lazyLoad() {

    }

    /**
     * Serves pages by position from the list it was given; pages are never recreated here.
     */
    final class FragmentsAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        private List<Fragment> fragments;

        public FragmentsAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }
    }
}
