/*
 * Shows a vertically paged list of short videos in which one shared player view is moved into
 * whichever page is current, and tracks playback state across page changes and fragment
 * visibility. initView splits the passed-in list at the opened video, builds the adapter, and
 * wires the page listener, which calls playVideo, the release code and loadNews as pages change.
 * Visibility and lifecycle callbacks pause, resume, restart or release the same singleton player,
 * using the ready and isPlaying flags. Playback reports go through reportTrack before each reset,
 * and loadNews appends further pages from one of three endpoints chosen by source.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yunfan.player.widget.YfCloudPlayer;
import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.framework.storage.PrefsProvider;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.activity.LoginActivity;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.common.OnViewPagerListener;
import com.ralvalor.mediaconvergence.common.ViewPagerLayoutManager;
import com.ralvalor.mediaconvergence.common.adapter.PlayVideoAdapter;
import com.ralvalor.mediaconvergence.common.account.UserManager;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.common.util.DensityUtil;
import com.ralvalor.mediaconvergence.common.dialog.ShareDialog;
import com.ralvalor.mediaconvergence.common.widget.MCPlayerView;
import com.ralvalor.mediaconvergence.tracking.TrackReporter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class PlayVideoFragment extends LazyLoadFragment {

    @BindView(R.id.rcv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.ctl_guide)
    ConstraintLayout ctlGuide;

    /**
     * Becomes true in onInitComplete; the visibility and resume callbacks start no playback before
     * then, since there are no laid-out pages to play from.
     */
    private boolean ready = false;
    PlayVideoAdapter adapter;

    /**
     * Holds the opened video and everything after it; it is the adapter's data and grows through
     * loadNews.
     */
    List<NewsBean> newsList = new ArrayList<>();
    /**
     * Items that came before the opened video in the passed list; they stay out of the adapter at
     * first, and when any exist onInitComplete posts PlayVideoInsertRunnable 100 ms after first
     * playback.
     */
    List<NewsBean> prevList = new ArrayList<>();
    private NewsBean currentNews;
    private int videoId = 0;

    /**
     * -1 means no page has been selected yet; both page callbacks treat -1 as matching any
     * position.
     */
    private int selectedPosition = -1;

    //加载期间防止重复请求
    AtomicInteger requesting = new AtomicInteger();
    /**
     * Chooses the endpoint in loadNews; when arguments exist, the value read from them defaults to
     * 1002 rather than this field's 1003.
     */
    private int source = 1003;
    private String searchKeyword = "";
    private TrackEvent trackEvent = new TrackEvent();

    /**
     * Allows exactly one immediate re-request after an empty page that the server has not marked
     * as the end.
     */
    private int emptyRetryCount = 0;
    /**
     * Sent to the liked and search endpoints; it goes up only after a non-empty result.
     */
    private int page = 1;
    /**
     * Stays true through pauseVideo, so callbacks resume the paused clip; releaseVideo and page
     * release clear it, so the next start goes through playVideo.
     */
    private boolean isPlaying;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_play_video;
    }

    @Override
    public final void lazyLoad() {

    }

    @Override
    public final void initView() {
        if (getArguments() != null) {
            videoId = getArguments().getInt("id", 0);
            source = getArguments().getInt("from", 1002);
            searchKeyword = getArguments().getString("search", "");
            page = getArguments().getInt("page",1);
            newsList = getArguments().getParcelableArrayList("list");
            // Leading items before the matching id move to prevList, e.g. ids [5,7,9] with videoId
            // 7 give prevList [5] and newsList [7,9]; if no id matches, every item moves and
            // newsList ends empty.
            if (newsList.size() > 0) {
                for (int i = 0; i < newsList.size(); i++) {
                    if (newsList.get(i).getId() == videoId) {
                        break;
                    }
                    prevList.add(newsList.get(i));
                }
                for (int i = 0; i < prevList.size(); i++) {
                    // Those moved items are exactly the leading ones, so removing index 0
                    // prevList.size() times drops them in order.
                    newsList.remove(0);
                }
            }
        }
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new PlayVideoRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new PlayVideoLoadMoreListener(this));

        // Page callbacks from ViewPagerLayoutManager; they are attached as its pageListener once
        // the adapter is set.
        final OnViewPagerListener holder = new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                ready = true;
                // Only a visible fragment starts playback here; otherwise setUserVisibleHint or
                // onResume starts it later, now that ready is true.
                if (getUserVisibleHint()) {
                    playVideo();
                    if (prevList.size() > 0) {
                        mRecyclerView.postDelayed(new PlayVideoInsertRunnable(PlayVideoFragment.this), 100);
                    }
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.d("PlayVideoFragment", "释放位置:" + position + " 下一页:" + isNext);
                // Only the released page that is currently selected (or any page when none is
                // selected) tears down the player, so releases of other pages leave playback
                // alone.
                if (selectedPosition == position || selectedPosition == -1) {
                    // When paging forward, the outgoing page is taken as the first attached child;
                    // when paging back, it is taken as the second.
                    View itemView = mRecyclerView.getChildAt(isNext ? 0 : 1);
                    //上报埋点
                    reportTrack(currentNews.getId(), MCPlayerView.getInstance().getCurrentPosition());
                    if (itemView != null) {
                        FrameLayout videoLayout = itemView.findViewById(R.id.fl_video_layout);
                        ImageView ivCover = itemView.findViewById(R.id.mc_video_cover);
                        // The shared player leaves this page and is reset; the cover fades back in
                        // so the page shows its still image again.
                        videoLayout.removeView(MCPlayerView.getInstance());
                        MCPlayerView.getInstance().reset();
                        ivCover.animate().alpha(1f).start();
                        imgPlay.animate().alpha(0).start();
                        imgPlay.setVisibility(View.GONE);
                        isPlaying = false;
                        Log.e("PlayVideoFragment", "releaseVideo");

                    }
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // A repeat selection of the page already selected is ignored, so playback is not
                // restarted.
                if (selectedPosition == position && selectedPosition != -1) {
                    return;
                }
                Log.d("PlayVideoFragment", "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                selectedPosition = position;
                // Page release has normally cleared isPlaying, so the new page gets the player
                // through playVideo.
                if (!isPlaying) {
                    playVideo();
                }
                // Reaching the last page asks for more items; loadNews drops the call if a request
                // is already in flight.
                if (isBottom) {
                    loadNews(1);
                }
            }
        };

        Context context = getContext();
        adapter = new PlayVideoAdapter(context);
        adapter.setData(newsList);

        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(getContext(), RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(adapter);
        adapter.itemActionListener = new PlayVideoAdapter.OnItemActionListener() {
            @Override
            public void onLike(final boolean isLike, final int position) {
                // A guest is sent to login, and the item is redrawn from its unchanged bean, which
                // undoes the like toggle the user just made.
                if (!UserManager.getInstance().isLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);

                    //刷新点赞状态
                    adapter.refreshItem(position, "refresh");
                    return;
                }
                final NewsBean item = (NewsBean) adapter.getItem(position);
                // Sends 1 to like and 2 to unlike; the bean is changed only after the server
                // answers.
                ApiClient.getInstance().userLike(item.getId(), isLike ? 1 : 2, 2)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(com.trello.rxlifecycle2.android.RxLifecycleAndroid.bindFragment(lifecycleSubject))
                        .subscribe(new DefaultObserver<JSONObject>() {
                            @Override
                            public void onNext(JSONObject jsonObject) {
                                super.onNext(jsonObject);
                                item.setIsLike(isLike ? 1 : 0);
                                // The count comes from the server reply; optInt gives 0 if the
                                // field is missing.
                                item.setLikeCount(jsonObject.optInt("like_total_count"));
                                adapter.refreshItem(position, "refresh");
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                showToast(e.getMessage());
                                // The redraw from the unchanged bean restores the like state shown
                                // before the failed tap.
                                adapter.refreshItem(position, "refresh");
                            }
                        });
            }

            @Override
            public void onShare(int position) {
                // ShareDialog needs a Context, which is null when the fragment is detached.
                if (getContext() == null) {
                    return;
                }
                ShareDialog shareDialog = new ShareDialog(getContext());
                NewsBean newsBean = (NewsBean) adapter.getItem(position);
                shareDialog.setShareData(newsBean, 3, -1);
                shareDialog.show();
            }

            @Override
            public void onPauseRequested() {
                pauseVideo();
            }
        };
        layoutManager.pageListener = holder;

        // The guide overlay with its swipe-up animation is shown only while the stored flag is
        // still true.
        boolean isFirst = PrefsProvider.getInstance(getContext()).getBoolean("is_first", true);
        if (isFirst) {
            ctlGuide.setVisibility(View.VISIBLE);
            ctlGuide.setOnClickListener(new PlayVideoGuideClickListener(this));
            ObjectAnimator animator = ObjectAnimator.ofFloat(ivGuide, "translationY", 0f, -DensityUtil.dp2px(150));
            // Each cycle restarts from 0. 1001 runs of 1500 ms last about 25 minutes.
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(1000);
            animator.setDuration(1500);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(animator);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.start();
            // The flag is cleared as soon as the animation starts, so later openings skip the
            // guide even if it was never dismissed.
            PrefsProvider.getInstance(getContext()).putBoolean("is_first", false);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible resumes a paused clip or starts one; becoming hidden only pauses, which
        // keeps the position and leaves isPlaying true.
        if (isVisibleToUser && ready) {
            if (isPlaying) {
                resumeVideo();
            } else {
                playVideo();
            }
        } else {
            if (isPlaying) {
                pauseVideo();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unlike a visibility hint, hiding releases the player, which reports watch time and
        // resets it, so showing again starts the clip from the beginning.
        if (!hidden && getUserVisibleHint() && ready) {
            if (isPlaying) {
                resumeVideo();
            } else {
                playVideo();
            }
        } else {
            if (isPlaying) {
                releaseVideo();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After onPause the player has been released and isPlaying is false, so returning to the
        // fragment goes through playVideo.
        if (getUserVisibleHint() && ready && !isHidden()) {
            if (isPlaying) {
                resumeVideo();
            } else {
                playVideo();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground releases the player rather than pausing it, so the watch time is
        // reported here.
        if (isPlaying) {
            releaseVideo();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Plays the page held by the first attached child, taken as the current page; it does nothing
     * before any child is laid out.
     */
    private void playVideo() {
        View itemView = mRecyclerView.getChildAt(0);
        if (itemView == null) {
            return;
        }
        // The item's NewsBean kept as the view's tag becomes currentNews, which later reports
        // read.
        currentNews = (NewsBean) itemView.getTag();
        // With no URL, playback is not started and isPlaying stays false, so the next callback
        // tries again.
        if (TextUtils.isEmpty(currentNews.getVideoPlayUrl())) {
            showToast("视频播放失败");
            return;
        }
        final FrameLayout videoLayout = itemView.findViewById(R.id.fl_video_layout);
        final ImageView ivCover = itemView.findViewById(R.id.mc_video_cover);
        // A View can have only one parent, so the singleton player is detached from its previous
        // page before it is added here.
        if (MCPlayerView.getInstance().getParent() != null) {
            ((ViewGroup) MCPlayerView.getInstance().getParent()).removeView(MCPlayerView.getInstance());
        }
        MCPlayerView.getInstance().reset();
        videoLayout.addView(MCPlayerView.getInstance());
        MCPlayerView.getInstance().setVideoControlEnable(false);
        MCPlayerView.getInstance().setMCVideoPlayerListener(new MCPlayerView.PlaybackListener() {
            @Override
            public void onPlayPrepared(YfCloudPlayer player) {
                ivCover.animate().alpha(0).setDuration(200).start();
                // Landscape or square clips get a full-width 16:9 box centred in the page;
                // portrait clips keep the layout's own size.
                boolean isHeightVideo = player.getVideoWidth() < player.getVideoHeight();
                if (!isHeightVideo) {
                    ConstraintLayout.LayoutParams layoutParams =
                            new ConstraintLayout.LayoutParams(DensityUtil.getScreenWidth(), DensityUtil.getScreenWidth() / 16 * 9);
                    layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                    videoLayout.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onPlayEnd() {
                // When a clip ends, the player's resume is called instead of leaving playback
                // stopped.
                MCPlayerView.getInstance().resume();
            }
        });
        MCPlayerView.getInstance().setVideoPath(currentNews.getVideoPlayUrl());

        // The shared trackEvent is updated in place and handed to the player for the new video.
        trackEvent.setOpTarget(String.valueOf(currentNews.getId()));
        trackEvent.setOpPlace(401);
        MCPlayerView.getInstance().setTrackEvent(trackEvent);
        imgPlay.animate().alpha(0).start();
        imgPlay.setVisibility(View.GONE);
        isPlaying = true;
        Log.e("PlayVideoFragment", "playVideo  " + currentNews.getVideoPlayUrl());

    }

    /**
     * Position is kept and isPlaying stays true; only the play button is shown over the paused
     * video.
     */
    private void pauseVideo() {
        MCPlayerView.getInstance().pause();
        imgPlay.setVisibility(View.VISIBLE);
        imgPlay.animate().alpha(1f).start();
        Log.e("PlayVideoFragment", "videoPause");
    }

    /**
     * Needs playVideo to have set currentNews. The position is read before reset so the report
     * carries the watched time.
     */
    private void releaseVideo() {
        //上报埋点
        reportTrack(currentNews.getId(), MCPlayerView.getInstance().getCurrentPosition());
        MCPlayerView.getInstance().reset();
        imgPlay.setVisibility(View.VISIBLE);
        imgPlay.animate().alpha(1f).start();
        // With isPlaying false, the next visible callback calls playVideo instead of resumeVideo.
        isPlaying = false;
        Log.e("PlayVideoFragment", "videoStop");
    }

    /**
     * Restarts the player that pauseVideo left in place; it does not attach the player to any
     * page.
     */
    private void resumeVideo() {
        MCPlayerView.getInstance().start();
        imgPlay.animate().alpha(0).start();
        imgPlay.setVisibility(View.GONE);
        isPlaying = true;
        Log.e("PlayVideoFragment", "videoResume");
    }

    @OnClick(R.id.img_play)
    void onVideoPlay(View view) {
        // A tap on the play button has an effect only while the player is not already playing.
        if (!MCPlayerView.getInstance().mYfPlayerKit.isPlaying()) {
            resumeVideo();
        }
    }

    final void loadNews(final int nextPage) {
        // A request is already in flight, so this call is dropped instead of queued.
        if (requesting.get() != 0) {
            return;
        }
        Observable<JSONObject> observable;
        // 1002 uses the recommend endpoint with no page number; 1001 and any other value send
        // page, and all other values go to keyword search.
        if (source == 1002) {
            observable = ApiClient.getInstance().obtainNewRecommend(2, 20);
        } else if (source == 1001) {
            observable = ApiClient.getInstance().obtainShortVideoLikedList(page, 20);
        } else {
            observable = ApiClient.getInstance().searchSVideoByKeyword(page, 20, searchKeyword);
        }
        requesting.set(1);
        observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(com.trello.rxlifecycle2.android.RxLifecycleAndroid.bindFragment(lifecycleSubject))
                .subscribe(new DefaultObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        super.onNext(jsonObject);
                        List<NewsBean> newsBeans = JsonListParser.parseList(jsonObject.optJSONArray("list"), NewsBean.class);
                        // An empty page that is not marked as the end is re-requested once; the
                        // flag is cleared first because the nested call would otherwise return at
                        // the guard.
                        if (newsBeans.size() == 0 && jsonObject.optInt("is_end") == 0 && emptyRetryCount == 0) {
                            emptyRetryCount++;
                            requesting.set(0);
                            loadNews(nextPage);
                            return;
                        }
                        emptyRetryCount = 0;

                        // The old size is passed to PlayVideoNotifyRunnable, posted 100 ms later,
                        // so it knows where the appended items start.
                        int prevSize = newsList.size();
                        newsList.addAll(newsBeans);
                        if (newsBeans.size() > 0) {
                            // Only the paged endpoints advance page; the recommend call sends no
                            // page number.
                            if (source == 1003||source == 1001) {
                                page++;
                            }
                            refreshLayout.finishLoadMore();
                            refreshLayout.postDelayed(new PlayVideoNotifyRunnable(PlayVideoFragment.this, prevSize), 100);
                        } else {
                            // An empty result, including the one after the single retry, marks the
                            // list as having no more data.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        requesting.set(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure page stays unchanged, so the next load-more asks for the same
                        // page again.
                        refreshLayout.finishLoadMore();
                        showToast(e.getMessage());
                        requesting.set(0);
                    }
                });
    }

    /**
     * Builds a new event per call instead of reusing the shared trackEvent field, stamps it with
     * the current time in seconds and the given watch time, and hands it to TrackReporter.
     */
    private static void reportTrack(int videoId, int watchTime) {
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.setLocalTime(System.currentTimeMillis() / 1000);
        trackEvent.setOpTarget(String.valueOf(videoId));
        trackEvent.setOpType(40001);
        trackEvent.setOpPlace(401);
        trackEvent.setOpResult(String.valueOf(watchTime));
        trackEvent.setType(2);
        TrackReporter.recordAndPrune(trackEvent);
    }

}
