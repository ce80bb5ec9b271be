/*
 * Builds the home screen's channel tabs from a navigation list fetched from the server. lazyLoad
 * turns each channel into a page fragment chosen by its type. On the first success it creates the
 * pager adapter, the tabs and two listeners: one recolors the navigation bar from the selected
 * channel's style, and one records a tracking event for each tab. Every successful load then shows
 * either the privacy agreement dialog or a newer announcement. The channels, titles and fragments
 * lists share one index per page.
 */
package com.ralvalor.mediaconvergence.fragment.homepage;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.framework.network.ApiException;
import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.framework.storage.PrefsProvider;
import com.ralvalor.framework.util.AppContext;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.activity.SearchActivity;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.common.adapter.HomePagerAdapter;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.common.dialog.AnnouncementDialog;
import com.ralvalor.mediaconvergence.common.dialog.PrivacyAgreementDialog;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;
import com.ralvalor.mediaconvergence.fragment.LazyLoadFragment;
import com.ralvalor.mediaconvergence.fragment.SubChannelFragment;
import com.ralvalor.mediaconvergence.fragment.SubHomePageFragment;
import com.ralvalor.mediaconvergence.fragment.SubVideoFragment;
import com.ralvalor.mediaconvergence.model.ChannelItem;
import com.ralvalor.mediaconvergence.model.channel.ChannelStyle;
import com.ralvalor.mediaconvergence.tracking.TrackReporter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageFragment extends LazyLoadFragment {

    @BindView(R.id.tl_homepage)
    TabLayout tlHomepage;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    @BindView(R.id.ll_nav_bar)
    LinearLayout llNavBar;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.status_layout)
    StatusLayout statusLayout;

    /**
     * Replaced by the parsed list on each successful load. The page and tab listeners read this
     * field when they fire, so they index the latest list.
     */
    List<ChannelItem> channels = new ArrayList<>();

    /**
     * Appended in channel order, so entry i of titles and of fragments belongs to channels entry
     * i. Both lists are handed to HomePagerAdapter.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    private HomePagerAdapter pagerAdapter;

    /**
     * navBarColor holds the bar color now applied. defaultNavBarColor is the white it starts from,
     * and unstyled pages return to it.
     */
    int navBarColor;
    int defaultNavBarColor;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public final void initView() {
        navBarColor = ContextCompat.getColor(getContext(), R.color.white);
        defaultNavBarColor = navBarColor;

        tintSearchIcon(ContextCompat.getColor(getContext(), R.color.search_text_color));
        // The retry action of the status view reruns the whole channel load.
        statusLayout.setOnReloadListener(() -> lazyLoad());
    }

    @OnClick(R.id.tv_search)
    void onSearchClick(View v) {
        // getContext() is null when the fragment is not attached, and then the click does nothing,
        // not even the tracking record.
        if (getContext() != null) {
            Intent search = new Intent();
            search.setClass(getContext(), SearchActivity.class);
            startActivity(search);

            TrackReporter.record(new TrackEvent().createEvent(200, 30000));
        }
    }

    /**
     * Tints element 0 of getCompoundDrawables(), the left drawable of the search text, with one
     * color for every state. The text color is set separately by the callers.
     */
    private void tintSearchIcon(int color) {
        androidx.core.graphics.drawable.DrawableCompat.setTintList(androidx.core.graphics.drawable.DrawableCompat.wrap(tvSearch.getCompoundDrawables()[0]),
                ColorStateList.valueOf(color));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When this fragment is hidden, false is passed to every page fragment.
        if (!isVisibleToUser) {
            for (Fragment fragment : fragments) {
                fragment.setUserVisibleHint(false);
            }
            return;
        }

        // When it is shown, only the page at the pager's current index gets true. The null and
        // size checks cover calls that come before the views are bound or before any pages exist.
        if (vpContainer != null && vpContainer.getCurrentItem() < fragments.size()) {
            fragments.get(vpContainer.getCurrentItem()).setUserVisibleHint(true);
        }
    }

    @Override
    public final void lazyLoad() {
        // Parses the response's list array into ChannelItem objects on the io scheduler and
        // delivers them on the main thread. The stream is tied to the fragment lifecycle through
        // lifecycleSubject.
        ApiClient.getService().fetchNavList(1).map(object -> {
            JSONArray list = object.optJSONArray("list");
            return JsonListParser.parseList(list, ChannelItem.class);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(com.trello.rxlifecycle2.android.RxLifecycleAndroid.bindFragment(lifecycleSubject))
                .subscribe(new DefaultObserver() {
                    @Override
                    public void onNext(Object o) {
                        List<ChannelItem> list = (List<ChannelItem>) o;
                        super.onNext(list);

                        channels.clear();
                        channels = list;

                        // one page per channel, chosen by the channel type
                        for (ChannelItem channel : channels) {
                            titles.add(channel.title);

                            LazyLoadFragment f = null;
                            // Example: for channels of types 1, 4 and 7, pages 0, 1 and 2 become a
                            // RecommendFragment, a NewsFragment and a SubHomePageFragment, because
                            // 7 falls through to the final else.
                            if (channel.type == 4) {
                                f = new NewsFragment();
                            } else if (channel.type == 1) {
                                f = new RecommendFragment();
                            } else if (channel.type == 5) {
                                f = new EventActivitiesFragment();
                            } else if (channel.type == 2) {
                                // A type 2 channel with children gets a SubChannelFragment, and
                                // the children are passed through its arguments. Without children
                                // it gets a SubVideoFragment for this channel id. A non-empty
                                // order list sets showOrder on either.
                                if (channel.child != null && channel.child.size() > 0) {
                                    f = new SubChannelFragment();
                                    //通过 arguments 的方式传递数据
                                    Bundle data = new Bundle();
                                    // The children travel in the fragment's arguments as a
                                    // parcelable list under the key "list".
                                    data.putParcelableArrayList("list", channel.child);
                                    f.setArguments(data);
                                    ((SubChannelFragment) f).showOrder = channel.order != null && channel.order.size() > 0;
                                } else {
                                    f = new SubVideoFragment();
                                    ((SubVideoFragment) f).channelId = channel.id;
                                    ((SubVideoFragment) f).showOrder = channel.order != null && channel.order.size() > 0;
                                }
                            } else {
                                f = new SubHomePageFragment();
                            }

                            // Added at the same index as its title, which keeps titles, fragments
                            // and channels aligned for the pager and both listeners.
                            fragments.add(f);
                        }

                        // The adapter and listeners are created only on the first successful load.
                        // Later loads reuse them and only reach pagerAdapter.notifyDataSetChanged().
                        if (pagerAdapter == null) {
                            pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), fragments, titles);
                            vpContainer.setAdapter(pagerAdapter);
                            // The tabs are built from the pager adapter, so tab position i and
                            // page position i refer to the same channel.
                            tlHomepage.setupWithViewPager(vpContainer);

                            vpContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                // recolor the navigation bar with the selected channel's style
                                @Override
                                public void onPageSelected(int position) {
                                    ChannelStyle style = channels.get(position).style;
                                    // A missing style or an empty navBgColor means the default
                                    // look. The reset runs only when navBarColor differs from the
                                    // default. So moving between two unstyled channels changes
                                    // nothing, while moving back from a styled one restores the
                                    // white bar, the default tab colors, the search text and
                                    // background colors, and the icon tint.
                                    if (style == null || TextUtils.isEmpty(style.navBgColor)) {
                                        if (navBarColor != defaultNavBarColor) {
                                            navBarColor = defaultNavBarColor;
                                            llNavBar.setBackgroundColor(defaultNavBarColor);

                                            tlHomepage.setTabTextColors(ContextCompat.getColor(getContext(),
                                                    R.color.default_text_color),
                                                    ContextCompat.getColor(getContext(), R.color.colorPrimary));

                                            tvSearch.setTextColor(ContextCompat.getColor(getContext(), R.color.search_text_color));
                                            androidx.core.graphics.drawable.DrawableCompat.setTintList(
                                                    androidx.core.graphics.drawable.DrawableCompat.wrap(tvSearch.getBackground()),
                                                    ColorStateList.valueOf(ContextCompat.getColor(getContext(),
                                                            R.color.search_layout_color)));
                                            // EventBus subscribers receive an empty ChannelStyle
                                            // for an unstyled page and the channel's own style for
                                            // a styled one.
                                            EventBus.getDefault().post(new ChannelStyle());
                                            tintSearchIcon(ContextCompat.getColor(getContext(), R.color.search_text_color));
                                        }
                                    } else {
                                        // Only navBgColor is checked before parsing.
                                        // navTitleNormalColor, navTitleSelectColor and
                                        // searchBgColor are parsed too, and Color.parseColor
                                        // throws IllegalArgumentException on text that is not a
                                        // color such as "#RRGGBB". Storing the new color here is
                                        // what lets a later unstyled page see the difference and
                                        // reset.
                                        navBarColor = Color.parseColor(style.navBgColor);
                                        llNavBar.setBackgroundColor(navBarColor);

                                        tlHomepage.setTabTextColors(Color.parseColor
                                                        (style.navTitleNormalColor),
                                                Color.parseColor(style.navTitleSelectColor));
                                        EventBus.getDefault().post(style);
                                        tvSearch.setTextColor(Color.parseColor(style.navTitleSelectColor));
                                        tintSearchIcon(Color.parseColor(style.navTitleSelectColor));
                                        androidx.core.graphics.drawable.DrawableCompat.setTintList(
                                                androidx.core.graphics.drawable.DrawableCompat.wrap(tvSearch.getBackground()),
                                                ColorStateList.valueOf(Color.parseColor(style.searchBgColor)));
                                    }
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });


                            tlHomepage.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    // Records one event per tab selection, with op place 102 and
                                    // an op type picked by channel type. Example: selecting a type
                                    // 4 channel records op type 50002, while a type 3 channel hits
                                    // default and no op type is set.
                                    int position = tab.getPosition();
                                    TrackEvent tabEvent = new TrackEvent();
                                    tabEvent.setOpPlace(102);

                                    int channelType = channels.get(position).type;
                                    switch (channelType) {
                                        case 1:
                                            tabEvent.setOpType(50001);
                                            break;
                                        case 4:
                                            tabEvent.setOpType(50002);
                                            break;
                                        case 5:
                                            tabEvent.setOpType(50003);
                                            break;
                                        case 2:
                                            tabEvent.setOpType(50004);
                                            break;
                                        default:
                                            break;
                                    }
                                    TrackReporter.record(tabEvent);
                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {

                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {

                                }
                            });


                        }
                        // Runs after every successful load, including the first, so the pager
                        // picks up the pages added above.
                        pagerAdapter.notifyDataSetChanged();

                        // Keeps every page alive instead of recreating it on a swipe. Example: 6
                        // channels give a limit of 6, which is more than any page's distance of at
                        // most 5 from the current one.
                        vpContainer.setOffscreenPageLimit(titles.size());
                        statusLayout.setVisibility(View.GONE);


                        // privacy agreement already shown: only show a newer announcement
                        if (PrefsProvider.get(AppContext.get(), "Setting").contains("privacy_show_timestamp")) {
                            // Drops the response unless the announcement was updated after the
                            // stored timestamp. Example: a stored 1000 and an update_timestamp of
                            // 1500 pass and open the dialog, while 1500 and 1500 are dropped and
                            // nothing is shown.
                            ApiClient.getService().checkAnnouncement().filter(object -> {
                                long lastShowTimestamp = PrefsProvider.get(AppContext.get(), "Setting")
                                        .getLong("privacy_show_timestamp");
                                long updateTimestamp = object.optJSONObject("item").optLong("update_timestamp");
                                return lastShowTimestamp < updateTimestamp;
                            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(com.trello.rxlifecycle2.android.RxLifecycleAndroid.bindFragment
                                    (lifecycleSubject)).subscribe(new DefaultObserver() {
                                @Override
                                public void onNext(Object o) {
                                    JSONObject checkResult = (JSONObject) o;
                                    super.onNext(checkResult);

                                    String announcementContent = checkResult.optJSONObject("item")
                                            .optString("content");
                                    AnnouncementDialog announcementDialog = new AnnouncementDialog();
                                    announcementDialog.announcementContent = announcementContent;
                                    announcementDialog.show(getChildFragmentManager(), "announcement");
                                }
                            });

                        } else {
                            new PrivacyAgreementDialog().show(getChildFragmentManager(), "privacy");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network failure shows the status view's network error, whose retry
                        // reruns lazyLoad through the listener set in initView. Any other error
                        // only shows its message as a toast and leaves the current pages in place.
                        if (ApiException.isNetworkError(e)) {
                            statusLayout.showNetworkError();
                        } else {
                            showToast(e.getMessage());
                        }
                    }
                });

    }
}
