/*
 * Binds NewsBean items to single_image_news_item_layout rows showing the first image, a title and
 * the part of the creation time before the first space. A non-empty searchTitle is shown through
 * SearchHighlighter instead of the plain title. A payload bind always runs the full bind first and
 * then reads a String flag, and "readInformation" changes nothing. Each holder attaches a
 * SingleImageClickListener, which can reach this binder through the holder's binder field.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.drakeet.multitype.ItemViewBinder;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.common.SearchHighlighter;
import com.ralvalor.mediaconvergence.common.widget.MCImageView;

import java.util.List;

public class SingleImageViewBinder extends ItemViewBinder<NewsBean, RecyclerView.ViewHolder> {

    ItemClickListener clickListener;

    public SingleImageViewBinder(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new SingleImageViewHolder(inflater.inflate(R.layout.single_image_news_item_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, NewsBean item) {
        SingleImageViewHolder viewHolder = (SingleImageViewHolder) holder;
        if (item.getImageList() != null && item.getImageList().size() > 0) {
            viewHolder.newsImage.setImageURI(item.getImageList().get(0));
        }
        if (TextUtils.isEmpty(item.getSearchTitle())) {
            viewHolder.newsTitle.setText(item.getTitle());
        } else {
            viewHolder.newsTitle.setText(SearchHighlighter.highlight(item.getSearchTitle()));
        }
        // Keeps the text before the first space, so "d t" shows "d". A value with no space is
        // shown whole, and a null createdTime throws.
        viewHolder.tvNewsPublishTime.setText(item.getCreatedTime().split(" ")[0]);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, NewsBean item, List payloads) {
        // super calls the plain onBindViewHolder, so every payload bind redoes the whole row
        // before the flag is checked.
        super.onBindViewHolder(holder, item, payloads);
        if (payloads.size() > 0) {
            String flag = (String) payloads.get(0);
            switch (flag) {
                case "readInformation":
                    break;
                default:
                    break;
            }
        }
    }

    class SingleImageViewHolder extends RecyclerView.ViewHolder {
        // Enclosing binder, read by the item listeners
        final SingleImageViewBinder binder = SingleImageViewBinder.this;
        @BindView(R.id.news_image)
        MCImageView newsImage;
        @BindView(R.id.tv_news_title)
        TextView newsTitle;
        @BindView(R.id.tv_news_publish_time)
        TextView tvNewsPublishTime;

        SingleImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new SingleImageClickListener(this));
        }
    }
}
