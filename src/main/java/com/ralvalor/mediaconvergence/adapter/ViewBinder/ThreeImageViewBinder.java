/*
 * Binds NewsBean items to three_image_news_item_layout rows. Each row has a title, highlighted
 * when searchTitle is set, the part of the creation time before the first space, and a nested
 * three-column grid of images. Every bind builds a new ImageAdapter and layout manager for the
 * grid, and fills it with the first three URLs only when at least three are present. A touch
 * listener on the grid controls when the parent may intercept touches during a gesture. Each row
 * holder attaches a ThreeImageClickListener with access to this binder.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.drakeet.multitype.ItemViewBinder;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.adapter.BaseHeaderFooterAdapter;
import com.ralvalor.mediaconvergence.adapter.BaseViewHolder;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.common.GridSpacingItemDecoration;
import com.ralvalor.mediaconvergence.common.SearchHighlighter;
import com.ralvalor.mediaconvergence.common.widget.MCImageView;

import java.util.List;

public class ThreeImageViewBinder extends ItemViewBinder<NewsBean, RecyclerView.ViewHolder> {

    GridClickListener clickListener;

    public interface GridClickListener {
        void  onItemClick(int postion);
    }

    public ThreeImageViewBinder(GridClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ThreeImageViewHolder(inflater.inflate(R.layout.three_image_news_item_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, NewsBean item) {
        final ThreeImageViewHolder viewHolder = (ThreeImageViewHolder) holder;
        if (TextUtils.isEmpty(item.getSearchTitle())) {
            viewHolder.newsTitle.setText(item.getTitle());
        } else {
            viewHolder.newsTitle.setText(SearchHighlighter.highlight(item.getSearchTitle()));
        }
        // Text before the first space of createdTime; a value without a space is shown whole.
        viewHolder.tvNewsPublishTime.setText(item.getCreatedTime().split(" ")[0]);

        Context context = viewHolder.itemView.getContext();
        // A new adapter on each bind means a recycled row never keeps the previous item's images.
        // With fewer than three images, the grid stays empty.
        ImageAdapter adapter = new ImageAdapter(context);
        viewHolder.newsImage.setLayoutManager(new GridLayoutManager(viewHolder.itemView.getContext(), 3));
        viewHolder.newsImage.setAdapter(adapter);
        // Decorations stay on a recycled RecyclerView, so one is added only when none is present.
        // Adding one on every bind would stack the spacing.
        if (viewHolder.newsImage.getItemDecorationCount() == 0) {
            viewHolder.newsImage.addItemDecoration(new GridSpacingItemDecoration(context, 3, 3));
        }
        // Exactly three images are shown: 5 URLs show the first 3, while 2 URLs show none.
        if (item.getImageList() != null && item.getImageList().size() >= 3) {
            adapter.setItems(item.getImageList().subList(0, 3));
        }

        // keep the parent list from taking over touches that start on the image grid
        viewHolder.newsImage.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
                // The grid's parent is asked not to intercept only on ACTION_DOWN. Every later
                // action, including MOVE, passes false and lets the parent intercept again once
                // the gesture continues.
                int action = event.getAction();
                view.getParent().requestDisallowInterceptTouchEvent(action == MotionEvent.ACTION_DOWN);
                // On UP or CANCEL, the row view's own parent is also told that it may intercept
                // again.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    viewHolder.itemView.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false means this listener never takes the events, so the grid handles
                // them as usual.
                return false;
            }
        });
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, NewsBean item, List payloads) {
        // Only delegates, so a payload bind redoes the full bind, including a new grid adapter.
        super.onBindViewHolder(holder, item, payloads);
    }

    class ThreeImageViewHolder extends RecyclerView.ViewHolder {
        // Enclosing binder, read by the item listeners
        final ThreeImageViewBinder binder = ThreeImageViewBinder.this;
        @BindView(R.id.rcv_news_images)
        RecyclerView newsImage;
        @BindView(R.id.tv_news_title)
        TextView newsTitle;
        @BindView(R.id.tv_news_publish_time)
        TextView tvNewsPublishTime;

        ThreeImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new ThreeImageClickListener(this));
        }
    }

    /**
     * Adapter for the nested grid. Its items are image URL strings, and each one gets a
     * news_images_gridview_item row that loads that URL.
     */
    final class ImageAdapter extends BaseHeaderFooterAdapter<String, BaseViewHolder> {
        ImageAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
            final View view = inflateItemView(R.layout.news_images_gridview_item, parent);
            return new ImageViewHolder(view);
        }

        @Override
        public void bindItem(BaseViewHolder holder, String url) {
            ImageViewHolder baseViewHolder = (ImageViewHolder) holder;
            baseViewHolder.newsImage.setImageURI(url);
        }

        class ImageViewHolder extends BaseViewHolder {
            @BindView(R.id.news_image)
            MCImageView newsImage;
            ImageViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
