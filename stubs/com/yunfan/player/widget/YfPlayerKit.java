/*
 * Stand-in for the Yunfan cloud player SDK's video view (com.yunfan.player.widget.YfPlayerKit),
 * which no registry serves. It decodes and draws nothing: it prepares, plays, pauses, seeks and
 * ends on its own clock (a Handler on the main looper) and calls the listeners it is given.
 * Only the members the app calls are here, plus static hooks for tests and runs
 * (setStandInDuration, setStandInVideoSize, getLastVideoPath).
 */
package com.yunfan.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class YfPlayerKit extends FrameLayout {

    /** What MediaPlayer-style players report: rendering started; an unreadable source. */
    private static final int INFO_VIDEO_RENDERING_START = 3;
    private static final int ERROR_IO = -1004;
    /** Time from setVideoPath to onPrepared, and between two position ticks. */
    private static final long PREPARE_DELAY_MS = 200;
    private static final long TICK_MS = 250;

    private static volatile int standInDuration = 60_000;
    private static volatile int standInVideoWidth = 1280;
    private static volatile int standInVideoHeight = 720;
    private static volatile String lastVideoPath;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SurfaceView surfaceView;
    private final YfCloudPlayer player = new YfCloudPlayer() {
        @Override
        public int getVideoWidth() {
            return prepared ? videoWidth : 0;
        }

        @Override
        public int getVideoHeight() {
            return prepared ? videoHeight : 0;
        }
    };

    private YfCloudPlayer.OnPreparedListener onPreparedListener;
    private YfCloudPlayer.OnCompletionListener onCompletionListener;
    private YfCloudPlayer.OnErrorListener onErrorListener;
    private YfCloudPlayer.OnInfoListener onInfoListener;
    private SurfaceHolder.Callback surfaceCallback;

    private boolean prepared;
    private boolean playing;
    private boolean renderingStarted;
    private int duration;
    private int videoWidth;
    private int videoHeight;
    /** Position at lastTickAt; while playing the position runs on from there. */
    private int position;
    private long lastTickAt;

    private final Runnable prepareTask = new Runnable() {
        @Override
        public void run() {
            prepared = true;
            duration = standInDuration;
            videoWidth = standInVideoWidth;
            videoHeight = standInVideoHeight;
            position = 0;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(player);
            }
        }
    };

    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            advance();
            if (position >= duration) {
                position = duration;
                playing = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(player);
                }
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public YfPlayerKit(Context context) {
        this(context, null);
    }

    public YfPlayerKit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YfPlayerKit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // ---- hooks for tests and runs ----

    /** Duration in ms of every video prepared from now on (default 60000). */
    public static void setStandInDuration(int durationMs) {
        standInDuration = durationMs;
    }

    /** Size of every video prepared from now on (default 1280 x 720). */
    public static void setStandInVideoSize(int width, int height) {
        standInVideoWidth = width;
        standInVideoHeight = height;
    }

    /** The path last given to setVideoPath on any kit, or null. */
    public static String getLastVideoPath() {
        return lastVideoPath;
    }

    // ---- the SDK's API, as the app calls it ----

    public void setOnPreparedListener(YfCloudPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(YfCloudPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(YfCloudPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(YfCloudPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    /** The callback of the surface the video would be drawn on. */
    public void setSurfaceCallBack(SurfaceHolder.Callback callback) {
        if (surfaceCallback != null) {
            surfaceView.getHolder().removeCallback(surfaceCallback);
        }
        surfaceCallback = callback;
        if (callback != null) {
            surfaceView.getHolder().addCallback(callback);
        }
    }

    /** Nothing is decoded here: accepted and ignored. */
    public void enableVideoSmoothing(boolean enable) {
    }

    /** Nothing is decoded here: accepted and ignored. */
    public void setHardwareDecoder(boolean enable) {
    }

    /** How the video is fitted into the view; nothing is drawn here: accepted and ignored. */
    public void setVideoLayout(int layout) {
    }

    /**
     * Drops what was playing and prepares the new path: onPrepared follows shortly on the main
     * looper, or onError when the path is empty.
     */
    public void setVideoPath(String path) {
        stop();
        lastVideoPath = path;
        if (TextUtils.isEmpty(path)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onErrorListener != null) {
                        onErrorListener.onError(player, ERROR_IO, 0);
                    }
                }
            });
        } else {
            handler.postDelayed(prepareTask, PREPARE_DELAY_MS);
        }
    }

    /** Plays from the current position (from the start again after the end); once prepared only. */
    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (position >= duration) {
            position = 0;
        }
        playing = true;
        lastTickAt = SystemClock.uptimeMillis();
        handler.postDelayed(tickTask, TICK_MS);
        if (!renderingStarted) {
            renderingStarted = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onInfoListener != null) {
                        onInfoListener.onInfo(player, INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        if (playing) {
            advance();
            playing = false;
            handler.removeCallbacks(tickTask);
        }
    }

    /** Moves to positionMs, kept within 0..duration; playing goes on from there. */
    public void seekTo(int positionMs) {
        if (!prepared) {
            return;
        }
        position = Math.max(0, Math.min(positionMs, duration));
        lastTickAt = SystemClock.uptimeMillis();
    }

    public int getCurrentPosition() {
        return prepared ? positionNow() : 0;
    }

    /** Duration in ms once prepared, else 0. */
    public int getDuration() {
        return prepared ? duration : 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Stops and forgets the video; nothing more is reported for it. */
    public void stopPlayback() {
        stop();
    }

    private void stop() {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
        renderingStarted = false;
        position = 0;
        duration = 0;
    }

    private int positionNow() {
        if (!playing) {
            return position;
        }
        return (int) Math.min(duration, position + (SystemClock.uptimeMillis() - lastTickAt));
    }

    private void advance() {
        position = positionNow();
        lastTickAt = SystemClock.uptimeMillis();
    }
}
