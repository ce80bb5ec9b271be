/*
 * Binds a NewsSection to a row that holds a title and a nested two-column grid of video items. On
 * a row's first bind it builds a MultiTypeAdapter with one SimpleVideoViewBinder, a spacing
 * decoration and a GridLayoutManager. A recycled row only receives the new section's items.
 * Clicking a grid item starts VideoPlayActivity for that item's id.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.activity.VideoPlayActivity;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.SimpleVideoViewBinder;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.common.GridSpacingItemDecoration;
import com.ralvalor.mediaconvergence.model.NewsSection;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class GridEventModelViewBinder extends ItemViewBinder<NewsSection, GridEventModelViewBinder.GridEventModelViewHolder> {

    @Override
    public final GridEventModelViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new GridEventModelViewHolder(inflater.inflate(R.layout.list_item_event_model, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull GridEventModelViewHolder holder, @NonNull NewsSection section) {
        // The title is set on every bind, before the adapter check, so a recycled row shows the
        // new section's title.
        holder.title.setText(section.title);
        // Setup runs only while the row has no adapter. This also keeps the spacing decoration
        // from being added again on rebinds.
        if (holder.list.getAdapter() == null) {
            RecyclerView rcv = holder.list;
            List<NewsBean> items = section.list;
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            // A click opens the video player with the id of the item at the clicked position of
            // the items the adapter holds now (a rebind to another section swaps them in).
            adapter.register(NewsBean.class, new SimpleVideoViewBinder(position ->
                    VideoPlayActivity.start(rcv.getContext(), ((NewsBean) adapter.getItems().get(position)).getId(), 100, 106))
            );
            adapter.setItems(items);
            Context context = rcv.getContext();
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            rcv.addItemDecoration(new GridSpacingItemDecoration(rcv.getContext(), 6, 2));
            rcv.setLayoutManager(layoutManager);
            rcv.setAdapter(adapter);
        } else if (holder.list.getAdapter() instanceof MultiTypeAdapter) {
            ((MultiTypeAdapter) holder.list.getAdapter()).setItems(section.list);
        }
        // This runs after both branches, so the grid redraws with the items just set.
        holder.list.getAdapter().notifyDataSetChanged();
    }

    final class GridEventModelViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private RecyclerView list;

        public GridEventModelViewHolder(View itemView) {
            super(itemView);
            list = (RecyclerView) itemView.findViewById(R.id.rcv_list);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
