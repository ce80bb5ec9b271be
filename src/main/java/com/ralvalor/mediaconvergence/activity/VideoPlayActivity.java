/*
 * Plays one video fetched by the videoId extra and lists related videos under it in a two-column
 * grid. The success callback of the detail request fills newsBean, binds title and like state,
 * builds the list, starts the related-video request and then sets up playerView; a failed detail
 * load closes the screen. FullScreenEvent messages from EventBus move playerView between
 * flVideoLayout and the window's content view and switch orientation. Full-screen changes, list
 * item attaches and the final play position are reported as TrackEvents with fromPlace as their
 * place.
 */
package com.ralvalor.mediaconvergence.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.MultiTypeAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yunfan.player.widget.YfCloudPlayer;
import com.ralvalor.framework.network.DefaultObserver;
import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.SimpleVideoViewBinder;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.common.GridSpacingItemDecoration;
import com.ralvalor.mediaconvergence.common.PlayerHelper;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.common.widget.MCPlayerView;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;
import com.ralvalor.mediaconvergence.event.FullScreenEvent;
import com.ralvalor.mediaconvergence.tracking.TrackReporter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 视频播放
 */
public class VideoPlayActivity extends BaseActivity {

    @BindView(R.id.fl_video_layout)
    FrameLayout flVideoLayout;
    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_video_share)
    ImageView ivVideoShare;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.status_layout)
    StatusLayout statusLayout;

    /**
     * Taken from the from extra, -1 when absent; used as opPlace for the events this activity
     * records, including those from LikeResultObserver.
     */
    int fromPlace;
    MCPlayerView playerView;
    /**
     * Null until the detail request succeeds; onDestroy checks it before reporting the play
     * position.
     */
    NewsBean newsBean;

    MultiTypeAdapter adapter;

    int currentIndex = -1;
    /**
     * Shared by the adapter and the attach listener; related results are appended to it, so layout
     * manager positions index into it directly.
     */
    List<Object> items = new ArrayList<>();
    private ViewGroup contentView;
    private int videoId;
    private boolean isFullScreen = false;

    @Override
    protected final int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.black);
    }

    @Override
    protected final boolean isLightStatusBar() {
        return false;
    }

    /**
     * from becomes the extra read as fromPlace, while place is used only for the TrackEvent built
     * after the launch.
     */
    public static void start(Context context, int videoId, int place, int from) {
        Intent intent = new Intent();
        intent.setClass(context, VideoPlayActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("from", from);
        context.startActivity(intent);

        TrackEvent trackEvent = new TrackEvent();
        trackEvent.setOpPlace(place);
        trackEvent.setOpType(40001);
        trackEvent.setOpTarget(String.valueOf(videoId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        videoId = getIntent().getIntExtra("videoId", -1);
        // -1 is the missing-extra default; finishing here returns before binding and EventBus
        // registration, and Android then goes straight to onDestroy, which sees the null
        // playerView.
        if (videoId == -1) {
            finish();
            return;
        }

        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        contentView = findViewById(android.R.id.content);
        playerView = findViewById(R.id.player_view);

        ApiClient.getInstance().obtainNewsDetail(videoId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                .subscribe(new DefaultObserver() {
                    @Override
                    public void onNext(Object o) {
                        JSONObject json = (JSONObject)o;
                        super.onNext(json);
                        // The detail sits under the content key of the response.
                        newsBean = JsonListParser.parse(json.optJSONObject("content"), NewsBean.class);
                        bindNewsDetail();

                        adapter = new MultiTypeAdapter();
                        adapter.register(NewsBean.class, new SimpleVideoViewBinder(new VideoPlayItemListener(VideoPlayActivity.this), (byte) 0));
                        adapter.setItems(items);

                        GridLayoutManager layoutManager = new GridLayoutManager(VideoPlayActivity.this, 2);
                        rcvList.addItemDecoration(new GridSpacingItemDecoration(VideoPlayActivity.this));
                        rcvList.setLayoutManager(layoutManager);
                        rcvList.setAdapter(adapter);
                        rcvList.setNestedScrollingEnabled(false);
                        rcvList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                            @Override
                            public void onChildViewAttachedToWindow(View view) {
                                // The adapter holds this same list, so the view's position indexes
                                // items directly; each attach, including re-attaches while
                                // scrolling, records one exposure event with op type 40010.
                                int index = layoutManager.getPosition(view);
                                NewsBean item = (NewsBean) items.get(index);

                                TrackEvent trackEvent = new TrackEvent();
                                trackEvent.setOpPlace(fromPlace);
                                trackEvent.setOpType(40010);
                                trackEvent.setOpTarget(String.valueOf(item.getId()));
                                trackEvent.setOpTargetOther(String.valueOf(item.getChannelId()));
                                TrackReporter.record(trackEvent);

                            }

                            @Override
                            public void onChildViewDetachedFromWindow(View view) {
                            }
                        });


                        // Started inside the detail callback because it needs newsBean's id.
                        ApiClient.getInstance().fetchRelatedVideo(newsBean.getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                                .map(response -> JsonListParser.parseList(response.optJSONArray("list"), NewsBean.class))
                                .subscribe(new DefaultObserver() {
                                    @Override
                                    public void onNext(Object o) {
                                        List objectList = (List)o;
                                        super.onNext(objectList);
                                        // Results are appended to the shared list; an empty list
                                        // shows the no-data error in the status layout, otherwise
                                        // the layout is hidden.
                                        items.addAll(objectList);
                                        adapter.setItems(items);
                                        adapter.notifyDataSetChanged();
                                        if (items.size() == 0) {
                                            statusLayout.showError("暂无数据");
                                        } else {
                                            statusLayout.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        showToast(e.getMessage());
                                    }
                                });

                        // Runs right after the related request is started, without waiting for its
                        // result.
                        setupPlayer();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(e.getMessage());
                        // Without details there is nothing to play, so the screen closes.
                        finish();
                    }
                });


        // Assigned after subscribing, but observeOn(mainThread) delivers the callbacks later on
        // the main thread, so fromPlace is set before any callback reads it.
        fromPlace = getIntent().getIntExtra("from", -1);
    }

    final void bindNewsDetail() {
        tvVideoTitle.setText(newsBean.getTitle());
        // isLike 1 shows the icon as selected; LikeResultObserver changes it after a like request
        // succeeds.
        ivCollect.setSelected(newsBean.getIsLike() == 1);
        ivCollect.setOnClickListener(new LikeClickListener(this));
        ivVideoShare.setOnClickListener(new ShareClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Playback restarts only if it had been requested before; onPause pauses it each time the
        // screen leaves the foreground.
        if (playerView.playRequested) {
            playerView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        playerView.pause();
    }

    final void setupPlayer() {
        // playerView comes from the layout, so it is detached from its current parent before
        // flVideoLayout can take it; -1 for width and height means MATCH_PARENT.
        if (playerView.getParent() != null) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        playerView.reset();
        flVideoLayout.addView(playerView, -1, -1);
        playerView.setSmallScreenPlay(false);
        playerView.setTitle(newsBean.getTitle());
        playerView.setVideoPath(newsBean.getVideoPlayUrl());
        playerView.showLoading(true, 1);
        playerView.setMCVideoPlayerListener(new MCPlayerView.PlaybackListener() {
            @Override
            public void onPlayEnd() {
                playerView.resume();
            }

            @Override
            public void onPlayPrepared(YfCloudPlayer yfCloudPlayer) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FullScreenEvent event) {
        // Entering full screen moves the player onto the window's content view with a PlayerHelper
        // in landscape, and isFullScreen records that so the exit branch can tell a real exit from
        // a request that closes the screen.
        if (event.fullScreen) {
            isFullScreen = true;
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (playerView.getParent() != null) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }
            playerView.setFullScreenPlay(false);
            playerView.setVLHelper(new PlayerHelper(this));
            contentView.addView(playerView, -1, -1);
        } else {
            // A non-full-screen event while already in portrait closes the activity and returns
            // before tracking.
            if (!isFullScreen) {
                finish();
                return;
            }
            isFullScreen = false;
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (playerView.getParent() != null) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }
            playerView.setSmallScreenPlay(false);
            playerView.setVLHelper(null);
            flVideoLayout.addView(playerView, -1, -1);
        }

        // 埋点
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.setOpPlace(fromPlace);
        // Op type 40004 on entering full screen, 40003 on leaving.
        trackEvent.setOpType(event.fullScreen ? 40004 : 40003);
        trackEvent.setOpTarget(String.valueOf(newsBean.getId()));
        trackEvent.setOpTargetOther(String.valueOf(newsBean.getChannelId()));

        TrackReporter.recordAndUpload(trackEvent, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // finished in onCreate before the player was set up
        if (playerView == null) {
            return;
        }
        // The play position is reported only if details had loaded, since the event needs
        // newsBean's channel id.
        if (newsBean != null) {
            trackPlayProgress(newsBean.getId(), playerView.getCurrentPosition());
        }
        if (playerView.getParent() != null) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        playerView.reset();
        // Unregistering sits after the null check, matching registration, which happens only past
        // the videoId check in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * progressMs is the player position taken in onDestroy and goes into opResult as text, so
     * 95000 becomes "95000"; the event uses op type 40001, the same type start uses.
     */
    final void trackPlayProgress(int videoId, int progressMs) {
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.setOpTarget(String.valueOf(videoId));
        trackEvent.setOpType(40001);
        trackEvent.setOpPlace(fromPlace);
        trackEvent.setOpTargetOther(String.valueOf(newsBean.getChannelId()));
        trackEvent.setOpResult(String.valueOf(progressMs));
        TrackReporter.recordAndPrune(trackEvent);
    }

}
