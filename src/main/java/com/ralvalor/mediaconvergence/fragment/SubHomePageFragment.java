/*
 * Shows one paged list of video news in a pull-to-refresh RecyclerView and drives a single shared
 * MCPlayerView over it. channelId picks the feed: -1 calls obtainNewRecommend, -2 calls the live
 * list with a page number, and any other value calls a channel feed paged by the id of the last
 * item received. Playback moves the shared player between a list item's container and the
 * activity's content view for full screen. The adapter's stopPlaying is only called from
 * stopCurrentVideo, which records a play event first. EventBus events are handled only between
 * onResume and onPause, and only by the page the user currently sees.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.ralvalor.framework.network.ApiException;
import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.activity.BaseActivity;
import com.ralvalor.mediaconvergence.activity.LoginActivity;
import com.ralvalor.mediaconvergence.adapter.VideoNewsAdapter;
import com.ralvalor.mediaconvergence.apiservice.CommonService;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.common.PlayerHelper;
import com.ralvalor.mediaconvergence.common.SpaceItemDecoration;
import com.ralvalor.mediaconvergence.common.dialog.ShareDialog;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.common.account.UserManager;
import com.ralvalor.mediaconvergence.common.widget.MCPlayerView;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;
import com.ralvalor.mediaconvergence.event.FullScreenEvent;
import com.ralvalor.mediaconvergence.event.ListItemEvent;
import com.ralvalor.mediaconvergence.tracking.TrackReporter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Extends LazyLoadFragment, whose lazyLoad hook starts the first refresh here.
 */
public class SubHomePageFragment extends LazyLoadFragment {

    /**
     * Filled by SubHomePageFragment_ViewBinding, which looks up each id in the inflated layout.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.status_layout)
    StatusLayout statusLayout;

    VideoNewsAdapter videoAdapter;

    /**
     * Item count requested from every feed endpoint.
     */
    private final int pageSize = 15;

    /**
     * Also decides tracking places, the share flag and whether the player runs in live mode.
     */
    int channelId = -1;

    /**
     * Backing list handed to the adapter in initView and changed in place, so each change must be
     * followed by a notify call.
     */
    private List<NewsBean> newsList = new ArrayList<>();

    /**
     * Sent only to the live list. It is still incremented after every non-retry response of any
     * feed.
     */
    int page = 1;

    /**
     * Size of the latest response. After a refresh it is also the index where the placeholder is
     * reinserted.
     */
    private int loadedCount = 0;

    /**
     * Counts empty-refresh retries of the -1 feed. It is never reset, so that retry happens at
     * most once per fragment instance.
     */
    private int retryCount = 0;

    /**
     * Cursor for channel feeds: the content id of the last item of the latest non-empty response,
     * refreshes included. It starts at 0.
     */
    private int lastContentId = 0;

    /**
     * Shared with the player. Its op place is set to 104 in full screen and back to 100 in the
     * list, so the player keeps seeing the same object.
     */
    TrackEvent trackEvent = new TrackEvent();

    /**
     * The item container that last hosted the player, set by a ListItemEvent. restorePlayerToList
     * adds the player back into it, so it must be set before any return from full screen.
     */
    ViewGroup playerContainer;

    /**
     * The activity's root content view, which hosts the player in full screen.
     */
    private ViewGroup contentView;

    private BaseActivity activity;

    /**
     * Set when the fragment pauses in landscape, so that the later switch back to portrait stops
     * playback.
     * That switch clears it.
     */
    private boolean pausedInLandscape;

    /**
     * Created in onCreate, so it exists before any load or click uses it.
     */
    private CommonService commonService;

    /**
     * Created on the first non-empty refresh of a non-live feed but not inserted then. Each later
     * non-empty refresh moves it to sit right after the newly prepended items.
     */
    private NewsBean placeholderBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sub_homepage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonService = ApiClient.create(CommonService.class);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast fails if the host is not a BaseActivity. setScreenOrientation is needed from
        // it.
        activity = (BaseActivity) getActivity();
        contentView = activity.findViewById(android.R.id.content);
    }

    @Override
    public void lazyLoad() {
        // autoRefresh shows the refresh animation and fires the refresh listener set in initView.
        refreshLayout.autoRefresh();
    }

    /**
     * actionType 0 is a refresh and any other value is a load-more. Running playback is stopped
     * first because the list is about to change under the playing position. Results are handled on
     * the main thread, and the subscription is bound to the fragment lifecycle.
     */
    void loadData(int actionType) {
        if (MCPlayerView.getInstance().playRequested) {
            stopCurrentVideo();
        }
        Observable<JSONObject> api;
        if (channelId == -1) {
            // The -1 feed always asks for page 1, so page and lastContentId play no part here.
            api = commonService.obtainNewRecommend(1, pageSize);
        } else if (channelId == -2) {
            if (actionType == 0) {
                page = 1;
            }
            api = commonService.obtainLiveList(page, pageSize);
        } else {
            // Channel feeds page by lastContentId, not by page. A refresh made after a load-more
            // therefore sends the id of the last item from that load-more.
            api = commonService.obtainChannelContent(1, channelId, String.valueOf(lastContentId), "2", String.valueOf(pageSize));
        }
        api.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                .subscribe(new DefaultObserver() {

                    @Override
                    public void onNext(Object o) {
                        JSONObject resultObject = (JSONObject) o;
                        super.onNext(resultObject);
                        List<NewsBean> list = JsonListParser.parse(resultObject.optJSONArray("list"), NewsBean.class);
                        loadedCount = list.size();
                        if (loadedCount > 0) {
                            lastContentId = list.get(loadedCount - 1).getContentId();
                            // Any data hides the status overlay.
                            statusLayout.setVisibility(View.GONE);
                        } else if (channelId == -1) {
                            // 有的情况接口数据返回成功，但是列表无数据，此时重新刷新一次
                            if (actionType == 0 && resultObject.optInt("is_end") == 0 && retryCount == 0) {
                                // The retry runs loadData again with the same actionType.
                                // Returning here skips the list update, the finish calls and
                                // page++, which the retry's own response performs.
                                retryCount++;
                                loadData(actionType);
                                return;
                            }
                        }
                        if (actionType == 0) {
                            // 刷新操作
                            if (channelId == -2) {
                                // The live list is replaced outright on refresh.
                                newsList.clear();
                                if (loadedCount > 0) {
                                    newsList.addAll(0, list);
                                }
                                videoAdapter.notifyDataSetChanged();
                            } else {
                                if (loadedCount > 0) {
                                    // Other feeds keep their older items and put the new ones in
                                    // front. An empty refresh changes nothing.
                                    newsList.addAll(0, list);
                                    if (placeholderBean == null) {
                                        placeholderBean = new NewsBean();
                                    } else {
                                        newsList.remove(placeholderBean);
                                        // Example: with 15 new items the placeholder lands at
                                        // index 15, between the new and the older items. On the
                                        // first such refresh there is nothing to remove, and
                                        // remove simply returns false.
                                        newsList.add(loadedCount, placeholderBean);
                                    }
                                    videoAdapter.notifyDataSetChanged();
                                    // 刷新成功后提示文本
                                    recommendContentRefreshed(loadedCount);
                                }
                            }
                            if (newsList.size() == 0) {
                                // Shown only if the list is still empty, so an empty refresh over
                                // older items keeps them visible.
                                statusLayout.showError("暂无数据");
                            }
                            refreshLayout.finishRefresh();
                        } else {
                            // 加载操作
                            if (loadedCount > 0) {
                                // An empty load-more appends nothing and skips the notify.
                                newsList.addAll(list);
                                videoAdapter.notifyDataSetChanged();
                                refreshLayout.finishLoadMore();
                            }
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Advances even on an empty response, but not on the retry path.
                        page++;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Both indicators are finished whichever action started the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Network failures switch the status layout to its network screen; any
                        // other error only shows its message.
                        if (ApiException.isNetworkError(e)) {
                            statusLayout.showNetworkError();
                        } else {
                            showToast(e.getMessage());
                        }
                    }
                });
    }


    @Override
    public void initView() {
        // Refresh and load-more are handled by separate listener classes that hold this fragment.
        refreshLayout.setOnRefreshListener(new SubHomePageRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new SubHomePageLoadMoreListener(this));
        refreshLayout.setPrimaryColorsId(R.color.tabIndicatorColor, R.color.white);

        Context context = getContext();

        videoAdapter = new VideoNewsAdapter(context);
        // Item callbacks. Each reads channelId and newsList at call time.
        videoAdapter.listener = new VideoNewsAdapter.VideoActionListener() {

            @Override
            public void onPlayClick(final int position) {
                // Live items need a current play URL, so playback starts only after isLive returns
                // 1 and the URL from app_play_url is stored on the bean.
                if (channelId == -2) {
                    // 直播列表先查询是否正在直播
                    commonService.isLive(newsList.get(position).getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                            .subscribe(new DefaultObserver() {
                                @Override
                                public void onNext(Object o) {
                                    super.onNext(o);
                                    JSONObject jsonObject = (JSONObject) o;
                                    int isLive = jsonObject.optInt("is_live", 0);
                                    if (isLive == 1) {
                                        newsList.get(position).setVideoPlayUrl(jsonObject.optString("app_play_url"));
                                        videoAdapter.setPlayingPosition(position);
                                    } else {
                                        // Not live: the server's message is shown and nothing
                                        // plays.
                                        showToast(jsonObject.optString("message"));

                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    showToast(e.getMessage());
                                }
                            });
                } else {
                    videoAdapter.setPlayingPosition(position);
                }
            }

            @Override
            public void onRefresh() {
                refreshLayout.autoRefresh();
            }

            @Override
            public void onShareClick(int position) {
                if (getContext() == null) return;
                ShareDialog shareDialog = new ShareDialog(getContext());
                final NewsBean bean = (NewsBean) videoAdapter.getItem(position);
                // 1 for channel and live lists, 0 for the -1 feed.
                int isFromChannel = channelId != -1 ? 1 : 0;
                shareDialog.setShareData(bean, isFromChannel, channelId);
                shareDialog.show();
            }

            @Override
            public void onLikeChanged(boolean isLiked, int position) {
                // When not logged in, the login screen opens and the method returns, so nothing is
                // tracked or sent.
                if (!UserManager.getInstance().isLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                final NewsBean bean = (NewsBean) videoAdapter.getItem(position);
                TrackEvent event = new TrackEvent();
                event.setLocalTime(System.currentTimeMillis() / 1000);
                event.setOpTarget(String.valueOf(bean.getId()));
                event.setType(1);
                if (isLiked) {
                    // 点赞
                    event.setOpType(40005);
                } else {
                    // 取消点赞
                    event.setOpType(40011);
                }
                if (channelId != -1) {
                    // 频道列表点赞
                    event.setOpPlace(102);
                    event.setOpTargetOther(String.valueOf(channelId));
                } else {
                    // 首页列表点赞
                    event.setOpPlace(100);
                }
                // The tracking event is uploaded before the like request and regardless of its
                // result.
                TrackReporter.recordAndUpload(event, true);
                // 点赞/取消点赞请求
                commonService.userLike(bean.getId(), isLiked ? 1 : 2, 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleAndroid.bindFragment(lifecycleSubject))
                        .subscribe(new DefaultObserver() {
                            @Override
                            public void onNext(Object o) {
                                super.onNext(o);
                                JSONObject jsonObject = (JSONObject) o;
                                // Local state changes only after the request succeeds. The count
                                // comes from the response and is 0 if the field is absent.
                                bean.setIsLike(isLiked ? 1 : 0);
                                bean.setLikeCount(jsonObject.optInt("like_total_count"));
                                // Rebinds just this item with the refresh payload instead of a
                                // full notify.
                                videoAdapter.notifyItemPayload(position, "refresh");
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                showToast(e.getMessage());
                            }
                        });
            }

        };

        // The adapter gets the same list object, so later edits to newsList appear after a notify.
        videoAdapter.setItems(newsList);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getContext(), 14, 5));
        mRecyclerView.setAdapter(videoAdapter);
        // Records an exposure event whenever an item view attaches, so an item scrolled out and
        // back in is recorded again.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                int pos = layoutManager.getPosition(view);
                final NewsBean bean = (NewsBean) videoAdapter.getItem(pos);
                // Skips positions with no item and items whose id is -1.
                if (bean != null && bean.getId() != -1) {
                    TrackEvent event = new TrackEvent();
                    event.setOpType(40010);
                    event.setOpTarget(String.valueOf(bean.getId()));
                    event.setType(1);
                    event.setLocalTime(System.currentTimeMillis() / 1000);
                    event.setOpPlace(100);
                    if (channelId != -1) {
                        // 频道推荐列表
                        event.setOpTargetOther(String.valueOf(channelId));
                        event.setOpPlace(102);
                    }
                    TrackReporter.recordAndPrune(event);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
        videoAdapter.notifyDataSetChanged();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Nothing to check unless playback has been requested.
                if (!MCPlayerView.getInstance().playRequested) {
                    return;
                }
                // dy > 0 moves the content up. If the playing item is the first visible one and
                // less than a third of its height remains below the list's top, playback stops.
                // Example: height 300, bottom 90 gives 90 - 100 = -10, which is not above a top of
                // 0, so it stops.
                if (dy > 0) {
                    int position = videoAdapter.playingPosition;
                    int pos = layoutManager.findFirstVisibleItemPosition();
                    if (pos == position) {
                        View v = layoutManager.findViewByPosition(position);
                        int top = v.getBottom() - v.getHeight() / 3;
                        if (top <= mRecyclerView.getTop()) {
                            stopCurrentVideo();
                        }
                    }
                } else if (dy < 0) {
                    // Scrolling the other way applies the same test at the bottom edge, using the
                    // last visible item and its top plus a third of its height.
                    int position = videoAdapter.playingPosition;
                    int pos = layoutManager.findLastVisibleItemPosition();
                    if (pos == position) {
                        View v = layoutManager.findViewByPosition(position);
                        int bottom = v.getTop() + v.getHeight() / 3;
                        if (bottom >= mRecyclerView.getBottom()) {
                            stopCurrentVideo();
                        }
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemEvent event) {
        // A page that is resumed but not shown to the user ignores the event.
        if (!getUserVisibleHint()) {
            return;
        }
        final NewsBean bean = (NewsBean) videoAdapter.getItem(event.position);
        if (bean == null) return;
        // Kept for restorePlayerToList. The play runnable is posted to the container's queue, so
        // it runs after the current event handling finishes.
        playerContainer = event.parent;
        playerContainer.post(new SubHomePagePlayRunnable(this, bean));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FullScreenEvent event) {
        if (!getUserVisibleHint()) {
            return;
        }
        // A view can have only one parent, so the player is removed from its list container before
        // it is added to the content view; otherwise addView would throw.
        if (event.fullScreen) {
            activity.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (MCPlayerView.getInstance().getParent() != null) {
                ((ViewGroup) MCPlayerView.getInstance().getParent()).removeView(MCPlayerView.getInstance());
            }
            // Live mode is passed as true only for the -2 list.
            MCPlayerView.getInstance().setFullScreenPlay(channelId == -2);
            trackEvent.setOpPlace(104);
            MCPlayerView.getInstance().setTrackEvent(trackEvent);
            // A new PlayerHelper is attached only for full screen; restorePlayerToList sets it
            // back to null.
            PlayerHelper playerHelper = new PlayerHelper(getActivity());
            MCPlayerView.getInstance().setVLHelper(playerHelper);
            contentView.addView(MCPlayerView.getInstance(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            restorePlayerToList();
        }
    }

    /**
     * Reverses the full-screen move: portrait orientation, op place 100, small-screen mode, no
     * helper, and the player back in playerContainer. Relies on an earlier ListItemEvent having
     * set playerContainer.
     */
    private void restorePlayerToList() {
        activity.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (MCPlayerView.getInstance().getParent() != null) {
            ((ViewGroup) MCPlayerView.getInstance().getParent()).removeView(MCPlayerView.getInstance());
        }
        trackEvent.setOpPlace(100);
        MCPlayerView.getInstance().setTrackEvent(trackEvent);
        MCPlayerView.getInstance().setSmallScreenPlay(channelId == -2);
        MCPlayerView.getInstance().setVLHelper(null);
        playerContainer.addView(MCPlayerView.getInstance(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so events are handled only while resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        // In landscape the player goes back to the list and is only paused, and the later switch
        // to portrait stops it. Otherwise it is stopped right away.
        // Only the visible page plays full screen; the other pages stop instead.
        if (getUserVisibleHint() && (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
            pausedInLandscape = true;
            restorePlayerToList();
            // The player is moved back into the list before it is paused.
            MCPlayerView.getInstance().pause();
        } else {
            stopCurrentVideo();
        }
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Acts only on the portrait change that follows a landscape pause; other configuration
        // changes do nothing here.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
                && pausedInLandscape) {
            pausedInLandscape = false;
            stopCurrentVideo();
        }
    }

    /**
     * Records how far the current item played, then has the adapter stop it. The null check covers
     * calls made before initView has created the adapter. If no bean is found at playingPosition,
     * nothing is recorded but stopPlaying still runs.
     */
    void stopCurrentVideo() {
        if (null == videoAdapter) {
            return;
        }
        final NewsBean bean = (NewsBean) videoAdapter.getItem(videoAdapter.playingPosition);
        if (bean != null) {
            recordPlayEvent(bean.getId(), MCPlayerView.getInstance().getCurrentPosition());
        }
        videoAdapter.stopPlaying(videoAdapter.playingPosition);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page stops its video. The adapter check covers a hint set before the views
        // exist.
        if (!isVisibleToUser
                && videoAdapter != null
                && videoAdapter.playingPosition != -1) {
            stopCurrentVideo();
        }
    }

    /**
     * position is the player's current position and is sent as the op result string. Besides the
     * tracking upload, contentPlay is fired on an io thread with a plain DefaultObserver and no
     * hop back to the main thread.
     */
    void recordPlayEvent(int id, int position) {
        TrackEvent event = new TrackEvent();
        event.setLocalTime(System.currentTimeMillis() / 1000);
        event.setOpTarget(String.valueOf(id));
        // 播放
        event.setOpType(40001);
        if (channelId != -1) {
            // 频道推荐列表
            event.setOpPlace(102);
            event.setOpTargetOther(String.valueOf(channelId));
        } else {
            // 首页列表
            event.setOpPlace(100);
        }
        event.setType(1);
        event.setOpResult(String.valueOf(position));
        TrackReporter.recordAndUpload(event, true);
        ApiClient.getService().contentPlay(id, 1).subscribeOn(Schedulers.io()).subscribe(new DefaultObserver());
    }

    // 在刷新控件顶部提示本次推荐的内容条数
    private void recommendContentRefreshed(int count) {
        // A count of zero shows nothing.
        if (count != 0) {
            Toast toast = new Toast(getContext());
            int[] location = new int[2];
            refreshLayout.getLocationInWindow(location);
            // Places the toast at the refresh layout's top edge in window coordinates. For
            // example, a layout starting 200 px down gives a y offset of 200.
            toast.setGravity(Gravity.TOP, 0, location[1]);
            // Inflated without a parent because it becomes the toast's own view.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.refresh_text_prompt_layout, null);
            ((TextView) view.findViewById(R.id.tv_text))
                    .setText(String.format(Locale.getDefault(), "为你推荐%d条内容", count));
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
