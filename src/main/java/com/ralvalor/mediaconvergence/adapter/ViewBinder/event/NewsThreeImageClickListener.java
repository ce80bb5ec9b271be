package com.ralvalor.mediaconvergence.adapter.ViewBinder.event;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.mediaconvergence.adapter.ViewBinder.ThreeImageViewBinder;
import com.ralvalor.mediaconvergence.bean.NewsBean;

import java.util.List;

/**
 * Opens the news at the clicked position of the list it was created with.
 */
final class NewsThreeImageClickListener implements ThreeImageViewBinder.GridClickListener {
    private final EventModelViewBinder owner;
    private final List items;
    private final RecyclerView recyclerView;

    NewsThreeImageClickListener(EventModelViewBinder owner, List items, RecyclerView recyclerView) {
        this.owner = owner;
        this.items = items;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onItemClick(int index) {
        // index must lie within items, and the element must be a NewsBean for the cast. The
        // context comes from the list view at click time.
        EventModelViewBinder.openNewsDetail((NewsBean) items.get(index), recyclerView.getContext());
    }
}
