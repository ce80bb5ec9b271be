/*
 * Binds a VideoHeader to a header row that has a cover, a title in the header's color and a
 * preview area. The first centre video plays there in the shared MCPlayerView singleton. As a
 * LifecycleObserver the binder reacts to resume, pause and stop. An attached row becomes the
 * current holder, and a resume or an attach schedules a start one second later that moves the
 * single player into that row's container. Detaching a row, or a stop, removes the player from its
 * parent. Cover clicks open a news, web or video screen chosen by jumpType.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.yunfan.player.widget.YfCloudPlayer;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.activity.NewsDetailActivity;
import com.ralvalor.mediaconvergence.activity.VideoPlayActivity;
import com.ralvalor.mediaconvergence.activity.WebViewActivity;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.common.widget.MCImageView;
import com.ralvalor.mediaconvergence.common.widget.MCPlayerView;
import com.ralvalor.mediaconvergence.model.VideoHeader;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

public class MatchHeaderViewBinder extends ItemViewBinder<VideoHeader, MatchHeaderViewBinder.MatchHeaderViewHolder> implements LifecycleObserver {

    /**
     * The holder the preview player is attached to. It is set in onViewAttachedToWindow and read again when the delayed
     * start fires.
     */
    private MatchHeaderViewHolder currentHolder;
    /**
     * True between ON_RESUME and ON_PAUSE. It starts false, so nothing plays until the observed
     * lifecycle first resumes.
     */
    private boolean resumed;

    /**
     * Any detach removes the player from its parent, even when the detached row is not the one
     * holding it, because stopVideo looks only at the player's parent.
     */
    @Override
    public final void onViewDetachedFromWindow(MatchHeaderViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        stopVideo();
    }

    /**
     * Records the attached row as current, replacing any earlier one. The preview is scheduled
     * only once the row has been bound.
     */
    @Override
    public final void onViewAttachedToWindow(MatchHeaderViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        currentHolder = holder;
        if (currentHolder.item != null) {
            playVideoDelay();
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull MatchHeaderViewHolder holder, @NonNull VideoHeader header) {
        holder.cover.setImageURI(header.coverImageUrl);
        holder.title.setText(header.centerVideoTitle);
        // parseColor accepts forms such as "#RRGGBB" and throws on a string it cannot parse.
        holder.title.setTextColor(Color.parseColor(header.navTitleNormalColor));
        // Stored here for playVideoDelay, which reads the header through the current holder.
        holder.item = header;

        List<NewsBean> newsList = header.centerVideoList;
        // Shows the first video's cover in the preview area until the player view is added there.
        if (newsList != null && newsList.size() > 0) {
            holder.videoCover.setVisibility(View.VISIBLE);
            holder.videoCover.setImageURI(newsList.get(0).getCoverUrl());
        }
        // The NewsBean built here only carries the title, and the id for type 3; it is not taken
        // from the video list.
        holder.cover.setOnClickListener(view -> {
            Intent intent = new Intent();
            NewsBean newsBean = new NewsBean();
            newsBean.setTitle(header.centerVideoTitle);
            // For types 3 and 1, jumpValue goes through Integer.valueOf and must be a decimal
            // integer, or the click throws NumberFormatException. For type 4 it is used as the
            // URL. Other types have no screen, and the click opens nothing.
            switch (header.jumpType) {
                case 3:
                    intent.setClass(view.getContext(), NewsDetailActivity.class);
                    newsBean.setId(Integer.valueOf(header.jumpValue));
                    intent.putExtra("news", newsBean);
                    break;
                case 4:
                    intent.setClass(view.getContext(), WebViewActivity.class);
                    intent.putExtra("title", newsBean.getTitle());
                    intent.putExtra("url", header.jumpValue);
                    break;
                case 1:
                    intent.setClass(view.getContext(), VideoPlayActivity.class);
                    intent.putExtra("videoId", Integer.valueOf(header.jumpValue));
                    break;
                default:
                    return;
            }
            view.getContext().startActivity(intent);
        });
    }

    @Override
    public final MatchHeaderViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new MatchHeaderViewHolder(inflater.inflate(R.layout.match_header_layout, parent, false));
    }

    /**
     * The observed lifecycle's resume and pause: the preview starts only while resumed, on resume or
     * on attach, and a start still waiting when it pauses is dropped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        resumed = true;
        playVideoDelay();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        resumed = false;
    }

    /**
     * Returns early unless the lifecycle is resumed, a bound current holder exists and its header
     * has at least one centre video. Otherwise it shows the video cover, and one second later, on
     * the main thread, swaps in the player.
     */
    public void playVideoDelay() {
        if (!resumed) {
            return;
        }

        if (currentHolder == null || currentHolder.item == null) {
            return;
        }

        VideoHeader header = currentHolder.item;
        if (header.centerVideoList == null || header.centerVideoList.size() == 0) {
            return;
        }
        currentHolder.videoCover.setVisibility(View.VISIBLE);

        NewsBean news = header.centerVideoList.get(0);
        // Observable.timer emits one value and then completes, so the work happens in onComplete;
        // errors are ignored.
        Observable.timer(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {
                // The player is reset and detached first because one view can have only one
                // parent, and addView throws if the player still has one.
                MCPlayerView.getInstance().reset();
                stopVideo();
                // Checked again because a pause during the one-second wait sets resumed to false.
                // The player then stays detached and the cover stays visible.
                if (resumed) {
                    currentHolder.videoCover.setVisibility(View.GONE);
                    currentHolder.container.addView(MCPlayerView.getInstance(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    MCPlayerView.getInstance().setNoVideoControl();
                    MCPlayerView.getInstance().setVideoPath(news.getVideoPlayUrl());
                    MCPlayerView.getInstance().showLoading(true, 1);
                    MCPlayerView.getInstance().setMCVideoPlayerListener(new MCPlayerView.PlaybackListener() {
                        @Override
                        public void onPlayEnd() {
                            MCPlayerView.getInstance().resume();
                        }

                        @Override
                        public void onPlayPrepared(YfCloudPlayer yfCloudPlayer) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Bound to ON_STOP, and also called on detach and before each start. It acts only when the
     * player has a parent, removing and resetting it, so a call while the player is already
     * detached does nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stopVideo() {
        if (MCPlayerView.getInstance().getParent() != null) {
            ((ViewGroup) MCPlayerView.getInstance().getParent()).removeView(MCPlayerView.getInstance());
            MCPlayerView.getInstance().reset();
        }

    }


    /**
     * Holds the views found once at creation and the last header bound; playVideoDelay finds the
     * current row's header through item.
     */
    final class MatchHeaderViewHolder extends RecyclerView.ViewHolder {
        private VideoHeader item;
        private FrameLayout container;
        private TextView title;
        private MCImageView cover;
        private MCImageView videoCover;

        public MatchHeaderViewHolder(View itemView) {
            super(itemView);
            container = (FrameLayout) itemView.findViewById(R.id.video_layout);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            cover = (MCImageView) itemView.findViewById(R.id.mc_cover);
            videoCover = (MCImageView) itemView.findViewById(R.id.video_cover);
        }
    }
}
