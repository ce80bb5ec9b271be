/*
 * A ConstraintLayout that puts its own controls over a YfPlayerKit video surface: a play/pause
 * button, two synced seek bars, top and bottom tool bars, a loading or failure overlay and a
 * brightness/volume panel. initView inflates and binds the views and registers this class for the
 * player's prepared, error, info and completion callbacks. setVideoPath sets playRequested;
 * onPrepared then starts playback, starts a one-second progress timer and reads the duration.
 * onInfo, onError and the surface callback share surfaceCreatedCount and loadState to decide which
 * overlay showLoading draws. gestureDetector toggles the controls on tap and, in full screen,
 * turns drags into seek previews or brightness and volume changes through PlayerHelper.
 */
package com.ralvalor.mediaconvergence.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yunfan.player.widget.YfCloudPlayer;
import com.yunfan.player.widget.YfPlayerKit;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.common.BrightnessUpdateTask;
import com.ralvalor.mediaconvergence.common.LoadingAnimator;
import com.ralvalor.mediaconvergence.common.PlayerHelper;
import com.ralvalor.mediaconvergence.common.ScrollState;
import com.ralvalor.mediaconvergence.common.util.ContextHolder;
import com.ralvalor.mediaconvergence.common.util.DensityUtil;
import com.ralvalor.mediaconvergence.common.util.TimeFormatter;
import com.ralvalor.mediaconvergence.event.FullScreenEvent;
import com.ralvalor.mediaconvergence.tracking.TrackReporter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class MCPlayerView extends ConstraintLayout implements
        YfCloudPlayer.OnCompletionListener, YfCloudPlayer.OnErrorListener, YfCloudPlayer.OnInfoListener, YfCloudPlayer.OnPreparedListener {

    /**
     * Counts surface creations and first-frame info events. Zero means no surface has been counted
     * yet, or one was destroyed. onError uses it to choose a failure overlay (zero) or the spinner
     * (non-zero).
     */
    private int surfaceCreatedCount = 0;
    boolean videoControlEnable = true;
    private boolean topBarEnabled = true;
    /**
     * Set by setVideoPath and cleared by reset. When it is false, onPrepared returns before
     * start(), so a prepared stream stays idle.
     */
    public boolean playRequested = false;
    /**
     * Becomes true only at the end of a requested onPrepared and is cleared by reset. setPlayView
     * shows the play button only while it is true.
     */
    private boolean prepared = false;
    private int lastSeekPosition = 0;
    /**
     * Total length as returned by getDuration, read in onPrepared. While it is zero, drag
     * previews, seeks and progress updates are all skipped, which also avoids division by zero.
     */
    int duration;
    boolean fullScreenFlag = false;
    /**
     * Picks the layout for landscape video in onPrepared: 0 passes 4, 1 passes 1 and 2 passes 3 to
     * setVideoLayout; any other value leaves the layout unchanged.
     */
    int videoLayoutMode = 1;
    VideoMode videoMode = VideoMode.SMALL_SCREEN;
    /**
     * Subscription of the one-second progress ticker, stored in onSubscribe so cancelProgressTimer
     * can dispose it.
     */
    Disposable progressDisposable;
    /**
     * Pending five-second auto-hide timer. Keeping it lets startHideTimer cancel the old timer
     * before it schedules a new one.
     */
    private Disposable hideDisposable;
    /**
     * When true, it disables the horizontal seek drag and the progress ticker, and keeps the thin
     * bottom seek bar hidden.
     */
    private boolean smallScreenPlay;
    private List<Object> eventList = new ArrayList<>();
    /**
     * Whether the back arrow is shown when the top bar appears. The mode setters choose it.
     */
    private boolean backVisible = true;

    /**
     * Lazily created shared view built on the context from ContextHolder. getInstance guards its
     * creation with double-checked locking.
     */
    @SuppressLint("StaticFieldLeak")
    private static MCPlayerView instance;
    /**
     * Holds the brightness and volume values that onScroll changes. setVLHelper hands it the panel
     * views it draws into.
     */
    PlayerHelper voiceHelper;
    @BindView(R.id.mr_voice_ll)
    ConstraintLayout mVoiceLightLayout;
    @BindView(R.id.iv_light_voice)
    ImageView ivLightVoice;
    @BindView(R.id.mr_progress_text)
    TextView tvProgress;
    @BindView(R.id.sb_bottom)
    SeekBar sbBottom;
    @BindView(R.id.sb_video_progress)
    SeekBar sbVideoProgress;
    @BindView(R.id.mr_full_screen)
    ImageView mFullScreenView;
    /**
     * When set, the next surfaceDestroyed only clears this flag and keeps the counter and overlay
     * as they are.
     */
    private boolean ignoreSurfaceDestroy;
    @BindView(R.id.mr_title_view)
    TextView mTitleView;
    @BindView(R.id.mr_back_view)
    ImageView mBackView;
    @BindView(R.id.mr_play)
    ImageView mPlayView;
    @BindView(R.id.tv_play_duration)
    TextView tvPlayDuration;
    @BindView(R.id.tv_play_cur_duration)
    TextView tvPlayCurDuration;
    @BindView(R.id.mr_bottom_bar)
    ConstraintLayout mBottomToolBar;
    @BindView(R.id.mr_top_bar)
    ConstraintLayout mTopToolBar;
    @BindView(R.id.mr_loading_view)
    ImageView mLoadingImageView;
    @BindView(R.id.mr_loading)
    View loadPage;
    @BindView(R.id.mr_loading_name)
    TextView mLoadingNameText;
    @BindView(R.id.mr_video_layout)
    View mLoadingView;
    @BindView(R.id.tv_preview_time)
    TextView tvPreviewTime;
    public int loadState; //1:开始播放；2：缓冲；3：加载失败；4：网络连接失败；5：主播未开播

    @BindView(R.id.m_player_view)
    public YfPlayerKit mYfPlayerKit;
    /**
     * Gesture handling for the player area. Every branch first checks videoControlEnable, except
     * fling and single-tap-up, which only hide the brightness/volume panel.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

        // Seek bar progress (0 to 100) captured at finger-down, so a horizontal drag is measured
        // from where the finger landed rather than from the latest tick.
        private int downProgress;
        // Minimum movement in pixels before a drag counts as horizontal or vertical.
        private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        @Override
        public boolean onDown(MotionEvent e) {
            if (videoControlEnable) {
                // The return value is what the detector reports for the down event, so disabling
                // controls also makes the down unhandled.
                downProgress = sbVideoProgress.getProgress();
            }
            return videoControlEnable;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (videoControlEnable) {
                // A GONE play button is the signal that the controls are hidden. A tap therefore
                // shows them and restarts the hide timer, or hides them and cancels it.
                if (mPlayView.getVisibility() == View.GONE) {
                    startHideTimer();
                    showControls();
                } else {
                    hideControls();
                    cancelHideTimer();
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (videoControlEnable) {
                float diffX = e2.getX() - e1.getX();
                float diffY = e2.getY() - e1.getY();
                // The horizontal branch needs sideways motion to dominate, the scroll to be idle
                // or already horizontal, full screen, and not small-screen play. Once a drag is
                // locked vertical, it cannot turn into a seek.
                if ((Math.abs(distanceX) > Math.abs(distanceY))
                        && (scrollState == ScrollState.SCROLL_IDLE || (scrollState == ScrollState.SCROLL_HORIZONTAL))
                        && videoMode == VideoMode.FULL_SCREEN && !smallScreenPlay) {
                    if (Math.abs(diffX) > touchSlop) {
                        scrollState = ScrollState.SCROLL_HORIZONTAL;
                        // diffX is cast to int before scaling, so one full screen width moves only
                        // 10 points. Example: width 1080 and a 540 px drag give 540*10/1080 = 5,
                        // so progress 40 becomes 45.
                        int progress = downProgress + ((int) diffX * 10 / DensityUtil.getScreenWidth());
                        if (progress < 0) {
                            progress = 0;
                        }
                        if (progress > 100) {
                            progress = 100;
                        }
                        // Both bars move together during the drag. The player itself seeks only
                        // when a bar reports onStopTrackingTouch.
                        sbVideoProgress.setProgress(progress);
                        sbBottom.setProgress(progress);
                        if (duration != 0) {
                            if (tvPreviewTime.getVisibility() == View.GONE) {
                                tvPreviewTime.setVisibility(View.VISIBLE);
                            }
                            // The preview maps percent to a position. Example: progress 50 of a
                            // 600000 duration gives 300000, formatted into tvPreviewTime.
                            int curPosition = progress * duration / 100;
                            tvPreviewTime.setText(TimeFormatter.formatDuration(curPosition));
                        }
                        return true;
                    }
                    // Sideways motion still inside the slop returns here, so the vertical branch
                    // is not tried for that event.
                    return false;
                }
                // Reached when the horizontal test fails. It needs full screen, a helper, and an
                // idle or vertical-locked scroll, but not small-screen play.
                if (videoMode == VideoMode.FULL_SCREEN && voiceHelper != null
                        && (scrollState == ScrollState.SCROLL_IDLE || (scrollState == ScrollState.SCROLL_VERTICAL))) {
                    if (Math.abs(diffY) > touchSlop) {
                        scrollState = ScrollState.SCROLL_VERTICAL;
                        PlayerHelper helper = voiceHelper;
                        int screenWidth = DensityUtil.getScreenWidth();
                        float x = e2.getX();
                        // Left half of the screen adjusts brightness (0-255), right half adjusts volume
                        if (screenWidth / 2 - x > 0.0F) {
                            if (helper.voiceLayout != null) {
                                helper.showVoiceLayout();
                            }
                            if (0.0F > distanceY) {
                                // distanceY is the previous position minus the current one, so
                                // moving the finger up gives a positive value and raises
                                // brightness. Example: brightness 120 and distanceY 30 give 130. A
                                // downward move is clamped at 0 and an upward move at
                                // maxBrightness.
                                helper.scrollValue = helper.brightness + distanceY / 3.0F;
                                if (helper.scrollValue <= 0.0F) {
                                    helper.scrollValue = 0.0F;
                                }
                            } else {
                                helper.scrollValue = helper.brightness + distanceY / 3.0F;
                                if (helper.scrollValue >= helper.maxBrightness) {
                                    helper.scrollValue = helper.maxBrightness;
                                }
                            }
                            helper.brightness = (int) helper.scrollValue;
                            if (helper.voiceLayout != null) {
                                // The value is capped again at 255, since the panel progress is
                                // drawn out of 255.
                                helper.brightness = helper.brightness > 255 ? 255 : helper.brightness;
                                helper.updateProgress(helper.brightness, 255, false);
                            }
                            // The update task is posted to the panel view's message queue instead
                            // of running inside the touch callback.
                            helper.voiceLayout.post(new BrightnessUpdateTask(helper));
                        } else {
                            helper.showVoiceLayout();
                            if (0.0F > distanceY) {
                                // Volume is kept at ten times the stream scale so small drags
                                // still change it. Example: maxVolume 15 allows 0 to 150, and
                                // distanceY 30 adds 10.
                                helper.scrollValue = helper.volume + distanceY / 3.0F;
                                if (helper.scrollValue <= 0.0F) {
                                    helper.scrollValue = 0.0F;
                                }
                            } else {
                                helper.scrollValue = helper.volume + distanceY / 3.0F;
                                if (helper.scrollValue >= helper.maxVolume * 10.0F) {
                                    helper.scrollValue = helper.maxVolume * 10.0F;
                                }
                            }
                            helper.volume = helper.scrollValue;
                            if (helper.voiceLayout != null) {
                                helper.volume = helper.volume > helper.maxVolume * 10.0F ? helper.maxVolume * 10.0F : helper.volume;
                                helper.updateProgress(helper.volume, (int) helper.maxVolume * 10, true);
                            }
                            if (helper.audioManager != null) {
                                // The tenfold value is cast and
                                // then integer-divided, so a volume of 73 sets stream index 7.
                                helper.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) helper.volume / 10, 0);
                            }
                        }
                    }
                }
            }
            // Always returns false, even after changing brightness, volume or progress.
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Ending a drag with a fling hides the brightness/volume panel in full screen.
            if (videoMode == VideoMode.FULL_SCREEN && voiceHelper != null) {
                voiceHelper.hideVoiceLayout();
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (videoMode == VideoMode.FULL_SCREEN && voiceHelper != null) {
                voiceHelper.hideVoiceLayout();
            }
            return super.onSingleTapUp(e);
        }
    });

    /**
     * One listener serves both seek bars. It only acts when the user lets go of a bar.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (trackEvent != null) {
                // Tags the shared track event with operation type 40013 before recording it.
                // Nothing is recorded when no event was set.
                trackEvent.setOpType(40013);
                TrackReporter.record(trackEvent);
            }
            startHideTimer();
            int progress = seekBar.getProgress();
            // Copies the released bar's progress to the other bar so both show the same position.
            if (seekBar.getId() == R.id.sb_video_progress) {
                sbBottom.setProgress(progress);
            } else {
                sbVideoProgress.setProgress(progress);
            }
            if (duration != 0) {
                int curPosition = progress * duration / 100;
                // Keeps the seek target at least 5000 before the end. Example: duration 60000 at
                // progress 100 gives 60000, which is clamped to 55000.
                if (curPosition > duration - 5000) {
                    curPosition = duration - 5000;
                }
                seekTo(curPosition);
            }
        }
    };

    /**
     * Direction lock set by onScroll. The progress ticker updates the bars only while this is
     * idle, so it does not fight a drag.
     */
    ScrollState scrollState = ScrollState.SCROLL_IDLE;

    public MCPlayerView(Context context) {
        super(context);
        initView();
    }

    public MCPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MCPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final boolean isFullScreen() {
        return videoMode == VideoMode.FULL_SCREEN;
    }

    TrackEvent trackEvent;

    public void setTrackEvent(TrackEvent trackEvent) {
        this.trackEvent = trackEvent;
    }

    /**
     * Lazily builds one instance on the ContextHolder context. The second null check inside the
     * lock stops two threads from each creating a view.
     */
    public static MCPlayerView getInstance() {
        if (instance == null) {
            synchronized (MCPlayerView.class) {
                if (instance == null) {
                    instance = new MCPlayerView(ContextHolder.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * The panel views are taken from this view's bound layout, so the helper draws into this
     * player's panel. A null helper turns off vertical drags in onScroll.
     */
    public void setVLHelper(PlayerHelper vlHelper) {
        this.voiceHelper = vlHelper;
        if (voiceHelper != null) {
            voiceHelper.voiceLayout = mVoiceLightLayout;
            voiceHelper.iconView = ivLightVoice;
            voiceHelper.progressText = tvProgress;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // The order matters: inflate first so bind finds the views, then initPlayer, which uses
        // the bound mYfPlayerKit.
        LayoutInflater.from(getContext()).inflate(R.layout.mc_player_view_layout, this);
        ButterKnife.bind(MCPlayerView.this);
        initPlayer();
        // The hide timer starts at construction, so the controls hide five seconds after the view
        // is built.
        startHideTimer();
        mFullScreenView.setOnClickListener(new FullScreenClickListener(this));
        mBackView.setOnClickListener(new BackClickListener(this));
        sbVideoProgress.setOnSeekBarChangeListener(seekBarListener);
        sbBottom.setOnSeekBarChangeListener(seekBarListener);
        mPlayView.setOnClickListener(new PlayPauseClickListener(this));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPlayer() {
        mYfPlayerKit.enableVideoSmoothing(true);
        mYfPlayerKit.setOnPreparedListener(this);
        mYfPlayerKit.setOnErrorListener(this);
        mYfPlayerKit.setOnInfoListener(this);
        mYfPlayerKit.setOnCompletionListener(this);
        // Registers this view for all four player callbacks and turns off the hardware decoder.
        // Touches on the surface go to SeekTouchListener.
        mYfPlayerKit.setHardwareDecoder(false);
        mYfPlayerKit.setOnTouchListener(new SeekTouchListener(this));
        mYfPlayerKit.setSurfaceCallBack(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceCreatedCount++;
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // A destroy only counts when a surface was recorded and no ignore was requested.
                // It then resets the counter to zero and loadState to 1, and hides the overlay.
                if (surfaceCreatedCount != 0) {
                    if (ignoreSurfaceDestroy) {
                        ignoreSurfaceDestroy = false;
                    } else {
                        surfaceCreatedCount = 0;
                        loadState = 1;
                        showLoading(false, 0);
                    }
                }
            }
        });
    }

    @Override
    public void onCompletion(YfCloudPlayer yfCloudPlayer) {
        // Playback end switches the button back to the play icon and notifies the listener.
        mPlayView.setBackgroundResource(R.drawable.ic_video_status_play);
        if (listener != null) {
            listener.onPlayEnd();
        }
    }

    @Override
    public boolean onError(YfCloudPlayer yfCloudPlayer, int errorCode, int extra) {
        // Error codes -1010, -1007 and -1004 are ignored. For -110 and 200, the overlay depends on
        // the counter: zero shows state 4 or 3, non-zero shows the spinner. Other codes change
        // nothing. Returning false leaves further handling to the player.
        if (errorCode != -1010 &&
                errorCode != -1007 &&
                errorCode != -1004) {
            if (errorCode == -110) {
                if (surfaceCreatedCount == 0) {
                    showLoading(true, 4);
                } else {
                    showLoading(true, 2);
                }
            } else if (errorCode == 200) {
                if (surfaceCreatedCount == 0) {
                    showLoading(true, 3);
                } else {
                    showLoading(true, 2);
                }
            }
        }

        return false;
    }

    @Override
    public boolean onInfo(YfCloudPlayer yfCloudPlayer, int what, int extra) {
        // Info 3 or 702 hides the overlay; info 701 shows it again with the current loadState, but
        // only after a surface was counted.
        if (what == 3 || what == 702) {
            if (surfaceCreatedCount != 0) {
                showLoading(false, 0);
                loadState = 2;
            } else {
                // When the counter is still zero, an info event marks it as started. Later errors
                // then show the spinner instead of a failure page.
                surfaceCreatedCount++;
                showLoading(false, 0);
            }
        } else if (what == 701) {
            if (surfaceCreatedCount != 0) {
                showLoading(true, loadState);
            }
        }
        return false;
    }

    @Override
    public void onPrepared(YfCloudPlayer player) {
        // A square video counts as portrait. Portrait always uses layout 0, and landscape uses the
        // layout chosen by videoLayoutMode.
        isPortrait = player.getVideoWidth() <= player.getVideoHeight();
        if (isPortrait) {
            mYfPlayerKit.setVideoLayout(0);
        } else {
            if (videoLayoutMode == 0) {
                mYfPlayerKit.setVideoLayout(4);
            }

            if (videoLayoutMode == 1) {
                mYfPlayerKit.setVideoLayout(1);
            }

            if (videoLayoutMode == 2) {
                mYfPlayerKit.setVideoLayout(3);
            }
        }
        // Without a play request, it returns here. The duration is then not read and prepared
        // stays false.
        if (!playRequested) {
            return;
        }
        start();
        if (!smallScreenPlay) {
            // The ticker fires every second, off the main thread, and its values arrive on the
            // main thread. It is not started for small-screen play.
            Observable.interval(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {
                    progressDisposable = d;
                }

                @Override
                public void onNext(Object o) {
                    boolean isPlaying = mYfPlayerKit.isPlaying();
                    if (scrollState == ScrollState.SCROLL_IDLE && isPlaying) {
                        if (getLoadingViewVisibility() != VISIBLE) {
                            // Example: position 30000 of duration 120000 sets both bars to 25. A
                            // zero position is skipped so the bars do not jump back to 0.
                            int curPosition = getCurrentPosition();
                            if (duration != 0 && curPosition != 0) {
                                sbBottom.setProgress(curPosition * 100 / duration);
                                sbVideoProgress.setProgress(curPosition * 100 / duration);
                                tvPlayCurDuration.setText(TimeFormatter.formatDuration(curPosition));
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
        // The duration is read after start(). The total and the zero current time labels are
        // written from it.
        duration = getDuration();
        tvPlayCurDuration.setText(TimeFormatter.formatDuration(0));
        tvPlayDuration.setText(TimeFormatter.formatDuration(getDuration()));
        prepared = true;
        if (listener != null) {
            listener.onPlayPrepared(player);
        }
    }

    private boolean isPortrait;

    /**
     * Showing the full controls hides the thin bottom bar. The top bar comes back only when
     * topBarEnabled is set.
     */
    private void showControls() {
        mPlayView.setVisibility(VISIBLE);
        mBottomToolBar.setVisibility(VISIBLE);
        if (topBarEnabled) {
            setBackVisible(backVisible);
        }
        sbBottom.setVisibility(GONE);
    }

    /**
     * Always shows the top bar; only the back arrow depends on the argument.
     */
    private void setBackVisible(boolean isBackVisible) {
        mTopToolBar.setVisibility(VISIBLE);
        mBackView.setVisibility(isBackVisible ? VISIBLE : GONE);
    }

    /**
     * After hiding the controls, the thin bottom bar reappears unless small-screen play is on.
     */
    private void hideControls() {
        mPlayView.setVisibility(GONE);
        mBottomToolBar.setVisibility(GONE);
        mTopToolBar.setVisibility(GONE);
        updateSeekBarVisibility();
    }

    PlaybackListener listener;

    public void setMCVideoPlayerListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * state -1 means reuse the current loadState. Values 1 and 2 both show the spinner and store 2.
     * Values 3, 4 and 5 show the failure image with a message, sized 128x132 dp in full screen and
     * 90x92 dp otherwise. Any other value still shows the overlay views but stores 0.
     */
    public final void showLoading(boolean showLoading, int state) {
        if (!showLoading) {
            // Clears the repeat tag that the spinner's start callback sets to true. The tag is
            // cleared before the overlay views are hidden.
            mLoadingImageView.setTag(R.id.frame_animation_repeat, false);
            mLoadingImageView.setVisibility(GONE);
            loadPage.setVisibility(GONE);
            mLoadingView.setVisibility(GONE);
        } else {
            // -1 reuses the stored loadState, so callers can show the overlay again without
            // knowing why it was shown.
            if (state == -1) {
                state = loadState;
            }
            mLoadingImageView.setVisibility(VISIBLE);
            mLoadingNameText.setVisibility(VISIBLE);
            mLoadingView.setVisibility(VISIBLE);
            loadPage.setVisibility(VISIBLE);
            switch (state) {
                case 3:
                    //加载视频失败，请切换线路重试
                    LinearLayout.LayoutParams imageError;
                    if (isFullScreen()) {
                        imageError = new LinearLayout.LayoutParams(DensityUtil.dp2px(128), DensityUtil.dp2px(132));
                    } else {
                        imageError = new LinearLayout.LayoutParams(DensityUtil.dp2px(90), DensityUtil.dp2px(92));
                    }
                    imageError.gravity = Gravity.CENTER;
                    mLoadingImageView.setLayoutParams(imageError);
                    mLoadingImageView.setBackgroundResource(R.drawable.video_loading_failed);

                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textParams.gravity = Gravity.CENTER;
                    mLoadingNameText.setLayoutParams(textParams);
                    mLoadingNameText.setText("加载视频失败，请切换线路重试");
                    mLoadingNameText.setVisibility(VISIBLE);

                    loadState = 3;
                    break;
                case 4:
                    //网络不给力，请检查网络连接状态
                    LinearLayout.LayoutParams imageError2;
                    if (isFullScreen()) {
                        imageError2 = new LinearLayout.LayoutParams(DensityUtil.dp2px(128), DensityUtil.dp2px(132));
                    } else {
                        imageError2 = new LinearLayout.LayoutParams(DensityUtil.dp2px(90), DensityUtil.dp2px(92));
                    }
                    imageError2.gravity = Gravity.CENTER;
                    mLoadingImageView.setLayoutParams(imageError2);
                    mLoadingImageView.setBackgroundResource(R.drawable.video_loading_failed);

                    LinearLayout.LayoutParams textParams2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textParams2.gravity = Gravity.CENTER;
                    mLoadingNameText.setLayoutParams(textParams2);
                    mLoadingNameText.setText("网络不给力，请检查网络连接状态");
                    mLoadingNameText.setVisibility(VISIBLE);

                    loadState = 4;
                    break;
                case 2:
                case 1:
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(50), DensityUtil.dp2px(50));
                    params.gravity = Gravity.CENTER;
                    mLoadingImageView.setLayoutParams(params);
                    // The first callback marks the image's repeat tag true; the second callback is
                    // empty.
                    LoadingAnimator.play(mLoadingImageView
                            , new Runnable() {
                                @Override
                                public void run() {
                                    mLoadingImageView.setTag(R.id.frame_animation_repeat, true);
                                }
                            }
                            , () -> {
                            });
                    mLoadingNameText.setText("正在加载中...");
                    // The loading text is set but hidden, so the spinner appears alone.
                    mLoadingNameText.setVisibility(GONE);
                    loadState = 2;
                    break;
                case 5:
                    LinearLayout.LayoutParams params2;
                    if (isFullScreen()) {
                        params2 = new LinearLayout.LayoutParams(DensityUtil.dp2px(128), DensityUtil.dp2px(132));
                    } else {
                        params2 = new LinearLayout.LayoutParams(DensityUtil.dp2px(90), DensityUtil.dp2px(92));
                    }
                    params2.gravity = Gravity.CENTER;
                    mLoadingImageView.setLayoutParams(params2);
                    mLoadingImageView.setBackgroundResource(R.drawable.video_loading_failed);

                    LinearLayout.LayoutParams textParams5 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textParams5.gravity = Gravity.CENTER;
                    mLoadingNameText.setLayoutParams(textParams5);
                    mLoadingNameText.setText("主播未开播");
                    mLoadingNameText.setVisibility(VISIBLE);
                    loadState = 5;
                    break;
                default:
                    loadState = 0;
                    break;
            }
        }
    }

    public final void start() {
        mYfPlayerKit.start();
        // start, resume and pause each set the button to show the opposite action: a pause icon
        // while playing and a play icon while paused.
        mPlayView.setBackgroundResource(R.drawable.ic_video_status_pause);
    }

    public final void resume() {
        mYfPlayerKit.resume();
        mPlayView.setBackgroundResource(R.drawable.ic_video_status_pause);
    }

    public final void pause() {
        mYfPlayerKit.pause();
        mPlayView.setBackgroundResource(R.drawable.ic_video_status_play);
    }

    public int getLoadingViewVisibility() {
        return mLoadingView.getVisibility();
    }

    /**
     * Stops playback, clears the request and prepared flags, cancels both timers, zeroes the bars
     * and drops the listener. surfaceCreatedCount and loadState are kept, and a listener must be
     * set again.
     */
    public final void reset() {
        mYfPlayerKit.stopPlayback();
        playRequested = false;
        prepared = false;
        cancelHideTimer();
        cancelProgressTimer();
        sbBottom.setProgress(0);
        sbVideoProgress.setProgress(0);
        if (listener != null) {
            listener = null;
        }
    }

    private void startHideTimer() {
        // Cancelling first keeps at most one pending timer, so each call pushes the hide back to a
        // full five seconds.
        cancelHideTimer();
        Observable.timer(5L, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                hideDisposable = d;
            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // When the five seconds end, the controls are hidden and the thin bar's visibility
                // is set again for the current play mode.
                hideControls();
                updateSeekBarVisibility();
            }
        });
    }

    private void cancelHideTimer() {
        if (hideDisposable != null && !hideDisposable.isDisposed()) {
            hideDisposable.dispose();
        }
    }

    private void cancelProgressTimer() {
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
    }

    /**
     * Enabling the controls rebuilds the bars from topBarEnabled, backVisible and smallScreenPlay.
     * Disabling them hides every bar and the play button.
     */
    public void setVideoControlEnable(boolean videoControlEnable) {
        this.videoControlEnable = videoControlEnable;
        if (videoControlEnable) {
            if (topBarEnabled) {
                mTopToolBar.setVisibility(GONE);
                setBackVisible(backVisible);
            } else {
                mTopToolBar.setVisibility(VISIBLE);
                setBackVisible(backVisible);
            }
            setPlayView(true);
            tvPlayCurDuration.setVisibility(smallScreenPlay ? GONE : VISIBLE);
            sbBottom.setVisibility(smallScreenPlay ? GONE : VISIBLE);
            mBottomToolBar.setVisibility(smallScreenPlay ? GONE : VISIBLE);
        } else {
            mBottomToolBar.setVisibility(GONE);
            mTopToolBar.setVisibility(GONE);
            setPlayView(false);
            sbBottom.setVisibility(GONE);
        }
    }

    /**
     * Stores the flag read by showControls and setVideoControlEnable, and shows or hides the top
     * bar at once.
     */
    public void setTopBarEnable(boolean enable) {
        topBarEnabled = enable;
        if (enable) {
            mTopToolBar.setVisibility(VISIBLE);
        } else {
            mTopToolBar.setVisibility(GONE);
        }
    }

    /**
     * The parameter hides the field of the same name. The button is 55 dp in full screen and 39 dp
     * otherwise, and it is visible only when the argument is true and the player has been
     * prepared.
     */
    public void setPlayView(boolean smallScreenPlay) {
        mPlayView.setVisibility(VISIBLE);
        int width = DensityUtil.dp2px(isFullScreen() ? 55.0F : 39.0F);
        ConstraintLayout.LayoutParams playParams = (ConstraintLayout.LayoutParams) mPlayView.getLayoutParams();
        playParams.width = width;
        playParams.height = width;
        mPlayView.setLayoutParams(playParams);
        if (smallScreenPlay && prepared) {
            mPlayView.setVisibility(VISIBLE);
        } else {
            mPlayView.setVisibility(GONE);
        }
    }

    public void setTitle(String titleName) {
        mTitleView.setText(titleName);
    }

    /**
     * Switches to small-screen mode with no back arrow and no title, and hides the controls. The
     * full-screen button shows the enter icon.
     */
    public void setNoVideoControl() {
        videoMode = VideoMode.SMALL_SCREEN;
        backVisible = false;
        setVideoControlEnable(true);
        hideControls();
        mTitleView.setVisibility(GONE);
        fullScreenFlag = false;
        mFullScreenView.setImageResource(R.drawable.ic_video_full_screen);
    }

    /**
     * Small-screen mode with the back arrow allowed. The argument is stored before
     * setVideoControlEnable reads it.
     */
    public void setSmallScreenPlay(boolean smallScreenPlay) {
        this.smallScreenPlay = smallScreenPlay;
        videoMode = VideoMode.SMALL_SCREEN;
        backVisible = true;
        setVideoControlEnable(true);
        hideControls();
        mTitleView.setVisibility(GONE);
        fullScreenFlag = false;
        mFullScreenView.setImageResource(R.drawable.ic_video_full_screen);
    }

    /**
     * Full-screen mode shows the title and the controls at once. The large seek bar is hidden when
     * small-screen play is requested.
     */
    public void setFullScreenPlay(boolean smallScreenPlay) {
        this.smallScreenPlay = smallScreenPlay;
        videoMode = VideoMode.FULL_SCREEN;
        backVisible = true;
        mTitleView.setVisibility(VISIBLE);
        setVideoControlEnable(true);
        showControls();
        fullScreenFlag = true;
        sbVideoProgress.setVisibility(smallScreenPlay ? GONE : VISIBLE);
        mFullScreenView.setImageResource(R.drawable.ic_video_small_screen);
    }

    /**
     * Only resets the icon and posts a FullScreenEvent with fullScreen false on the default
     * EventBus. videoMode is not changed here.
     */
    public final void notifyScreenExit() {
        mFullScreenView.setImageResource(R.drawable.ic_video_full_screen);
        FullScreenEvent event = new FullScreenEvent();
        event.fullScreen = false;
        EventBus.getDefault().post(event);
    }

    /**
     * Marks playback as requested for onPrepared. The loading overlay is shown only after a
     * surface has been counted, and it uses the stored loadState.
     */
    public void setVideoPath(String videoUrl) {
        mYfPlayerKit.setVideoPath(videoUrl);
        playRequested = true;
        if (surfaceCreatedCount == 0) {
            return;
        }
        showLoading(true, loadState);
    }

    public final void seekTo(int position) {
        mYfPlayerKit.seekTo(position);
    }

    public int getCurrentPosition() {
        return mYfPlayerKit.getCurrentPosition();
    }

    public int getDuration() {
        return mYfPlayerKit.getDuration();
    }

    public final void updateSeekBarVisibility() {
        // The thin bottom bar follows only smallScreenPlay.
        sbBottom.setVisibility(smallScreenPlay ? GONE : VISIBLE);
    }

    /**
     * Callbacks for a prepared stream and for playback end. reset clears the registered listener.
     */
    public interface PlaybackListener {
        void onPlayPrepared(YfCloudPlayer player);

        void onPlayEnd();
    }

    /**
     * Chooses the control layout. isFullScreen and the full-screen gestures depend on FULL_SCREEN.
     */
    public enum VideoMode {
        FULL_SCREEN, SMALL_SCREEN
    }
}
