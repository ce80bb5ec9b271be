/*
 * Fetches the navigation channel list when the lazy-load base class asks for data, builds one
 * child page per channel chosen by the channel's type, and shows those pages in a ViewPager whose
 * tabs come from the TabLayout. The channels, channelTitles and fragments lists feed a
 * HomePagerAdapter, which is created on the first successful response and refreshed with
 * notifyDataSetChanged after every response. The StatusLayout covers the pager until data arrives
 * and shows a network error on failure; its reload action calls lazyLoad again. Visibility hints
 * given to this fragment are passed down so that only the current child page is marked visible.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.ralvalor.framework.network.ApiException;
import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.adapter.HomePagerAdapter;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;
import com.ralvalor.mediaconvergence.fragment.homepage.EventActivitiesFragment;
import com.ralvalor.mediaconvergence.fragment.homepage.NewsFragment;
import com.ralvalor.mediaconvergence.fragment.homepage.RecommendFragment;
import com.ralvalor.mediaconvergence.model.ChannelItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名： MainChannelVideoFragment
 * 类描述： 首页页面的碎片
 */
public class MainChannelVideoFragment extends LazyLoadFragment {

    @BindView(R.id.tl_homepage)
    TabLayout tlHomepage;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    @BindView(R.id.status_layout)
    StatusLayout statusLayout;

    private List<ChannelItem> channels = new ArrayList<>();//频道信息
    private List<String> channelTitles = new ArrayList<>();//频道标题集合
    /**
     * The same list object is handed to HomePagerAdapter, so new pages appear by adding to it and
     * then notifying the adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();//碎片集合

    private HomePagerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_channel_layout;
    }

    @Override
    public void initView() {
        // A reload from the status layout reruns the whole channel request.
        statusLayout.setOnReloadListener(this::lazyLoad);
    }


    /**
     * Requests the nav list with argument 1 and maps its "list" array to ChannelItem objects
     * upstream of observeOn, so parsing stays off the main thread and only the result is delivered
     * there. bindFragment ties the subscription to lifecycleSubject, so it is disposed as the
     * fragment's lifecycle ends.
     */
    @Override
    public void lazyLoad() {
        //点播部分的所有模块
        ApiClient.getApiService().fetchNavList(1)
                .map(it -> JsonListParser.parseList(it.optJSONArray("list"), ChannelItem.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                .subscribe(new DefaultObserver<List<ChannelItem>>() {
                    @Override
                    public void onNext(List<ChannelItem> list) {
                        super.onNext(list);
                        channels.clear();
                        channels = list;

                        // Each channel adds one title and one fragment at the same index, which
                        // keeps tab titles lined up with their pages.
                        for (ChannelItem channel : channels) {
                            channelTitles.add(channel.title);
                            LazyLoadFragment fragment;
                            // The page type follows channel.type: 4 gives NewsFragment, 1
                            // RecommendFragment, 5 EventActivitiesFragment, 2 a SubVideoFragment
                            // carrying channel.id, and any other value, such as 3, gives
                            // SubHomePageFragment.
                            if (channel.type == 4) {//新闻碎片
                                fragment = new NewsFragment();
                            } else if (channel.type == 1) {//推荐碎片
                                fragment = new RecommendFragment();
                            } else if (channel.type == 5) {//活动碎片
                                fragment = new EventActivitiesFragment();
                            } else if (channel.type == 2) {//视频碎片
                                fragment = new SubVideoFragment();
                                ((SubVideoFragment) fragment).channelId = channel.id;
                            } else {//默认视频碎片
                                fragment = new SubHomePageFragment();
                            }
                            fragments.add(fragment);
                        }

                        // The adapter and the tab wiring are set up only once; setupWithViewPager
                        // runs after setAdapter so the tabs read the adapter's titles.
                        if (adapter == null) {
                            adapter = new HomePagerAdapter(getChildFragmentManager(), fragments, channelTitles);
                            vpContainer.setAdapter(adapter);
                            tlHomepage.setupWithViewPager(vpContainer);
                            vpContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageSelected(int position) {

                                }

                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });


                        }
                        // Needed even when the adapter already exists, so that pages added to the
                        // shared lists become visible.
                        adapter.notifyDataSetChanged();
                        // The offscreen limit equals the page count, so every channel page stays
                        // alive; with 5 channels the limit is 5.
                        vpContainer.setOffscreenPageLimit(channelTitles.size());

                        statusLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network failures go to the status layout, which offers a reload; any
                        // other error is shown as a toast with its message.
                        if (ApiException.isNetworkError(e)) {
                            statusLayout.showNetworkError();
                        } else {
                            showToast(e.getMessage());
                        }
                    }
                });

    }

    /**
     * When hidden, every child page is told it is not visible; when shown, only the current page
     * is told it is visible. The null check covers calls made before the views are bound, and the
     * size check covers calls made before any pages exist, when an empty list has size 0.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            for (Fragment fragment : fragments) {
                fragment.setUserVisibleHint(false);
            }
        } else {
            if (vpContainer != null && vpContainer.getCurrentItem() < fragments.size())
                fragments.get(vpContainer.getCurrentItem()).setUserVisibleHint(true);
        }
    }
}
