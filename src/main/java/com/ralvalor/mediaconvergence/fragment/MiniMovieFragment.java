/*
 * Builds the mini-movie tab page under a search bar supplied by SearchBarFragment. lazyLoad
 * requests channel list 1, parses its "list" array on the main thread, and adds one page per
 * channel to the fragments and channelTitles lists used by a HomePagerAdapter. A channel with
 * children becomes a SubChannelFragment that receives them as a "list" argument, type 3 becomes a
 * ShortVideoFragment, and every other channel becomes a SubVideoFragment carrying the channel id.
 * The StatusLayout shows network errors and offers a reload; other errors appear as a toast.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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
import com.ralvalor.mediaconvergence.model.ChannelItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 类名： MiniMovieFragment
 * 类描述： 描述 首页--微电影页面的视频
 */
public class MiniMovieFragment extends SearchBarFragment {

    @BindView(R.id.tl_homepage)
    TabLayout tlHomepage;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    @BindView(R.id.status_layout)
    StatusLayout statusLayout;

    private HomePagerAdapter adapter;//视频分类页面的adapter
    private List<String> channelTitles = new ArrayList<>();//频道标题集合
    private List<Fragment> fragments = new ArrayList<>();//碎片集合

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mini_movie;
    }

    /**
     * Looked up from rootView, so it works only after the layout has been inflated.
     */
    @Override
    ViewGroup getSearchBar() {
        return rootView.findViewById(R.id.top_search_layout);
    }

    @Override
    public void initView() {
        // The SearchBarFragment setup runs before the reload listener is added.
        super.initView();
        statusLayout.setOnReloadListener(this::lazyLoad);
    }

    /**
     * 懒加载初始化数据
     */
    @Override
    public void lazyLoad() {
        // bindFragment ties the request to lifecycleSubject, so it is disposed as the fragment's
        // lifecycle ends.
        ApiClient.getApiService()
                .fetchChannelList(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                .subscribe(new DefaultObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        super.onNext(jsonObject);
                        // Parsing happens in onNext, after observeOn, so it runs on the main
                        // thread.
                        List<ChannelItem> list =
                                JsonListParser.parseList(jsonObject.optJSONArray("list"), ChannelItem.class);


                        // The adapter is created empty on the first success and filled by the loop
                        // below; later responses reuse it.
                        if (adapter == null) {
                            adapter = new HomePagerAdapter(getChildFragmentManager(), fragments, channelTitles);
                            vpContainer.setAdapter(adapter);
                            tlHomepage.setupWithViewPager(vpContainer);
                        }

                        statusLayout.setVisibility(View.GONE);

                        for (ChannelItem channel : list) {
                            LazyLoadFragment fragment;
                            // Children are checked before type, so a type 3 channel with 2
                            // children still becomes a SubChannelFragment.
                            if (channel.child != null && channel.child.size() > 0) {
                                fragment = new SubChannelFragment();

                                Bundle bundle = new Bundle();
                                // showOrder is true only when order is non-null and has at least
                                // one entry; the same test applies to video pages.
                                bundle.putParcelableArrayList("list", channel.child);
                                fragment.setArguments(bundle);
                                ((SubChannelFragment) fragment).showOrder = channel.order != null && channel.order.size() > 0;
                            } else if (channel.type == 3) { // 小视频: the short-video grid
                                fragment = new ShortVideoFragment();
                            } else {
                                fragment = new SubVideoFragment();
                                ((SubVideoFragment) fragment).channelId = channel.id;
                                ((SubVideoFragment) fragment).showOrder = channel.order != null && channel.order.size() > 0;
                            }
                            // Title and page are added at the same index, so each tab matches its
                            // page.
                            channelTitles.add(channel.title);
                            fragments.add(fragment);
                        }

                        // The notify call makes the newly added pages show, and the offscreen
                        // limit equal to the page count keeps every page alive.
                        adapter.notifyDataSetChanged();
                        vpContainer.setOffscreenPageLimit(channelTitles.size());

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network failure shows the status layout's error view with reload; any
                        // other error becomes a toast.
                        if (ApiException.isNetworkError(e)) {
                            statusLayout.showNetworkError();
                        } else {
                            showToast(e.getMessage());
                        }
                    }
                });

    }

}
