/*
 * Binds a NewsList to a row holding a nested two-column grid of videos, shown by a
 * PlayingVideoAdapter with one SimpleVideoViewBinder. A grid with no item decoration counts as not
 * yet set up; it then gets a new adapter, layout manager and spacing. Otherwise the grid's current
 * adapter is reused. Every bind then hands the adapter the list's items.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.adapter.PlayingVideoAdapter;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.SimpleVideoViewBinder;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.common.GridSpacingItemDecoration;
import com.ralvalor.mediaconvergence.model.NewsList;

import me.drakeet.multitype.ItemViewBinder;

public final class HotVideoViewBinder extends ItemViewBinder<NewsList, HotVideoViewBinder.HotVideoViewHolder> {

    /**
     * The adapter of the list being bound: a new one at each first-time list setup, else the one
     * that list view already has, so each list keeps its own adapter and items.
     */
    private PlayingVideoAdapter adapter;

    @Override
    public final HotVideoViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HotVideoViewHolder(inflater.inflate(R.layout.hot_video_layout, parent, false));
    }


    @Override
    public final void onBindViewHolder(@NonNull HotVideoViewHolder holder, @NonNull NewsList newsList) {
        RecyclerView rcv = holder.recyclerView;
        // The decoration count marks first setup. The decoration is added only in this branch, so
        // any count above zero means this grid was set up before.
        if (rcv.getItemDecorationCount() <= 0) {
            adapter = new PlayingVideoAdapter();
            Context context = holder.recyclerView.getContext();
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            rcv.setLayoutManager(layoutManager);
            rcv.addItemDecoration(new GridSpacingItemDecoration(rcv.getContext(), 6, 2));
            adapter.register(NewsBean.class, new SimpleVideoViewBinder());
        } else {
            // This assumes the grid's adapter is a PlayingVideoAdapter; any other type throws
            // ClassCastException here.
            adapter = (PlayingVideoAdapter) rcv.getAdapter();
        }
        adapter.setItems(newsList.items);
        // setAdapter runs on every bind, even when the grid already holds this adapter, so the new
        // items show without a separate notify call.
        rcv.setAdapter(adapter);
        rcv.setNestedScrollingEnabled(false);//关闭嵌套滑动
    }

    class HotVideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_list)
        RecyclerView recyclerView;

        public HotVideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
