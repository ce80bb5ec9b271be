package com.ralvalor.mediaconvergence.adapter.ViewBinder.event;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.mediaconvergence.adapter.ViewBinder.ThreeImageViewBinder;
import com.ralvalor.mediaconvergence.bean.NewsBean;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Opens the news at the clicked position of the list its view shows now (a recycled row shows
 * another section's list than the one it was created with).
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
        // index must lie within the shown items, and the element must be a NewsBean for the cast.
        // The items and the context come from the list view at click time.
        List shown = ((MultiTypeAdapter) recyclerView.getAdapter()).getItems();
        EventModelViewBinder.openNewsDetail((NewsBean) shown.get(index), recyclerView.getContext());
    }
}
