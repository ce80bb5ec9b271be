/*
 * Adapter for a mixed list of MutiItem rows, used for search results and, when likesMode is set,
 * for liked items. Rows of type 21 carry a list of NewsBean and show a heading plus a nested
 * horizontal LikesShortVideoAdapter. Every other type carries one video NewsBean with a cover, a
 * title and a play button. Inline playback is driven by payload strings sent through
 * notifyItemChanged: addVideoView posts a ListItemEvent on EventBus naming the row's videoLayout,
 * restoreVideoView shows the play button again, removeVideoView also detaches and resets the
 * shared MCPlayerView, and refresh rebinds the row. openShortVideos starts ShortVideoActivity.
 */
package com.ralvalor.mediaconvergence.adapter;

import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.activity.ShortVideoActivity;
import com.ralvalor.mediaconvergence.bean.MutiItem;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.common.SpaceItemDecoration;
import com.ralvalor.mediaconvergence.common.widget.MCImageView;
import com.ralvalor.mediaconvergence.common.widget.MCPlayerView;
import com.ralvalor.mediaconvergence.event.ListItemEvent;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public final class NewsCompositeAdapter extends BaseHeaderFooterAdapter {
    /**
     * Search keyword. When it is not empty, it prefixes and colours the short-video heading and is
     * sent as the search extra.
     */
    String keyword;
    /**
     * This is the nested RecyclerView that last got a layout manager and spacing decoration. A
     * nested view gets both once, while it has no layout manager, so decorations do not pile up.
     */
    private RecyclerView lastRecyclerView;
    /**
     * True for the likes list, which gets plain titles and from 1001. False for search, which gets
     * highlighted titles, from 1003 and the keyword extra.
     */
    boolean likesMode;

    class ShortVideoViewHolder extends BaseViewHolder {
        // Enclosing adapter, read by ShortVideoClickListener
        final NewsCompositeAdapter outer = NewsCompositeAdapter.this;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;
        @BindView(R.id.tv_all)
        TextView tvAll;
        @BindView(R.id.tv_tip)
        TextView tvTip;

        ShortVideoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.tvAll.setOnClickListener(new ShortVideoClickListener(this));
        }
    }

    class VideoViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_play_btn)
        ImageView ivPlayBtn;
        @BindView(R.id.tv_video_title)
        TextView tvVideoTitle;
        @BindView(R.id.video_cover)
        MCImageView videoCover;
        @BindView(R.id.video_layout)
        ConstraintLayout videoLayout;

        VideoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.ivPlayBtn.setOnClickListener(new VideoViewHolderClickListener(this));
        }
    }

    @Override
    protected final BaseViewHolder createItemHolder(ViewGroup viewGroup, int i) {
        // Type 21 gets the short-video row, and any other value gets a video row.
        return i == 21 ? new ShortVideoViewHolder(inflateItemView(R.layout.list_item_likes_news_short_video, viewGroup)) : new VideoViewHolder(inflateItemView(R.layout.list_item_like_news_video, viewGroup));
    }

    @Override
    protected final void bindItem(BaseViewHolder baseViewHolder, Object obj) {
        // Every data item must be a MutiItem, or this cast throws.
        bindItem(baseViewHolder, (MutiItem) obj);
    }

    private void bindItem(BaseViewHolder baseViewHolder, MutiItem mutiItem) {
        if (mutiItem.getType() == 21) {
            ShortVideoViewHolder shortVideoViewHolder = (ShortVideoViewHolder) baseViewHolder;
            // The data of a type 21 item must be a List of NewsBean. The nested adapter then
            // changes that list by appending its placeholder.
            List list = (List) mutiItem.getData();
            // A new nested adapter is built on every bind, so each rebind rebuilds the strip.
            LikesShortVideoAdapter likesShortVideoAdapter = new LikesShortVideoAdapter(this.context);
            likesShortVideoAdapter.setItems(list);
            String str = "";
            if (!TextUtils.isEmpty(this.keyword)) {
                str = this.keyword + "-";
            }
            // With keyword "abc" the heading reads "abc-小视频", and with no keyword it reads "小视频".
            String format = String.format(Locale.getDefault(), "%s小视频", new Object[]{str});
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(format);
            // Highlight the search keyword prefix
            if (!TextUtils.isEmpty(this.keyword)) {
                // The span covers only the keyword's characters (0 to 3 for "abc"), leaving the
                // dash uncoloured.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.colorPrimary)), 0, this.keyword.toCharArray().length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            shortVideoViewHolder.tvTip.setText(spannableStringBuilder);
            if (shortVideoViewHolder.recyclerView.getLayoutManager() == null) {
                shortVideoViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
                shortVideoViewHolder.recyclerView.addItemDecoration(new SpaceItemDecoration(this.context, 3, 0));
                this.lastRecyclerView = shortVideoViewHolder.recyclerView;
            }
            // setAdapter replaces whatever adapter the recycled view held for its previous row.
            shortVideoViewHolder.recyclerView.setAdapter(likesShortVideoAdapter);
            // Taps in the strip go to a VideoItemClickListener that holds both this adapter and
            // the nested one.
            likesShortVideoAdapter.itemClickListener = new VideoItemClickListener(this, likesShortVideoAdapter);
            likesShortVideoAdapter.notifyDataSetChanged();
            return;
        }
        VideoViewHolder videoViewHolder = (VideoViewHolder) baseViewHolder;
        // Any other type must carry a single NewsBean.
        NewsBean newsBean = (NewsBean) mutiItem.getData();
        // Outside likesMode, the title comes from getSearchTitle. Its <em> markers become orange
        // font tags for Html.fromHtml. In likesMode the plain title is shown.
        if (!this.likesMode) {
            videoViewHolder.tvVideoTitle.setText(Html.fromHtml(newsBean.getSearchTitle().replaceAll("<em>", "<font color=\"#FC4C27\">").replaceAll("</em>", "</font>")));
        } else {
            videoViewHolder.tvVideoTitle.setText(newsBean.getTitle());
        }
        videoViewHolder.videoCover.setImageURI(newsBean.getCoverUrl());
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        // Routing the payload overload here lets the payload strings reach bindWithPayloads
        // instead of forcing a full rebind.
        bindWithPayloads((BaseViewHolder) viewHolder, i, list);
    }

    @Override
    public final void bindWithPayloads(BaseViewHolder baseViewHolder, int i, List list) {
        // Only a non-empty payload list is handled here. An empty one means a full bind through
        // the base class.
        if (list.size() > 0) {
            if (baseViewHolder instanceof VideoViewHolder) {
                VideoViewHolder videoViewHolder = (VideoViewHolder) baseViewHolder;
                // Each payload is cast to String, so a payload of any other type throws here.
                for (String str : (List<String>) list) {
                    int action = -1;
                    // hashCode picks a candidate and equals confirms it, so an unknown string
                    // leaves action at -1 and is skipped. Several payloads in one list run in
                    // order.
                    switch (str.hashCode()) {
                        case -850359908:
                            if (str.equals("removeVideoView")) {
                                action = 2;
                            }
                            break;
                        case 1011112658:
                            if (str.equals("restoreVideoView")) {
                                action = 1;
                            }
                            break;
                        case 1085444827:
                            if (str.equals("refresh")) {
                                action = 3;
                            }
                            break;
                        case 1195104799:
                            if (str.equals("addVideoView")) {
                                action = 0;
                            }
                            break;
                        default:
                            break;
                    }
                    switch (action) {
                        case 0:
                            // addVideoView hides the play button and posts the holder's position
                            // and videoLayout to EventBus subscribers.
                            videoViewHolder.ivPlayBtn.setVisibility(View.GONE);
                            ListItemEvent listItemEvent = new ListItemEvent();
                            listItemEvent.position = videoViewHolder.getPosition();
                            listItemEvent.parent = videoViewHolder.videoLayout;
                            EventBus.getDefault().post(listItemEvent);
                            break;
                        case 1:
                            // restoreVideoView only shows the play button and leaves the player
                            // itself untouched.
                            videoViewHolder.ivPlayBtn.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            videoViewHolder.ivPlayBtn.setVisibility(View.VISIBLE);
                            // The player is detached and reset only when it currently has a
                            // parent.
                            if (MCPlayerView.getInstance().getParent() != null) {
                                ((ViewGroup) MCPlayerView.getInstance().getParent()).removeView(MCPlayerView.getInstance());
                                MCPlayerView.getInstance().reset();
                            }
                            break;
                        case 3:
                            // refresh rebinds the whole row from the current item at position i.
                            bindItem(videoViewHolder, (MutiItem) getItem(i));
                            break;
                        default:
                            break;
                    }
                }
                return;
            }
            // Payloads for short-video rows are ignored, so the row stays as it was.
            return;
        }
        super.bindWithPayloads(baseViewHolder, i, list);
    }

    @Override
    public final int getItemViewType(int i) {
        // With data present, each item's own type becomes the view type, so 21 reaches
        // createItemHolder as the short-video type.
        if (getDataCount() > 0) {
            return ((MutiItem) getItem(i)).getType();
        }
        return super.getItemViewType(i);
    }

    final void openShortVideos() {
        // likesMode picks the "from" extra, 1001 or 1003. The keyword is sent only when
        // likesMode is false.
        Intent intent = new Intent();
        intent.setClass(this.context, ShortVideoActivity.class);
        intent.putExtra("from", this.likesMode ? 1001 : 1003);
        if (!this.likesMode) {
            intent.putExtra("search", this.keyword);
        }
        this.context.startActivity(intent);
    }

    protected NewsCompositeAdapter() {
        // Passes null to the base class as the context.
        super(null);
    }
}
