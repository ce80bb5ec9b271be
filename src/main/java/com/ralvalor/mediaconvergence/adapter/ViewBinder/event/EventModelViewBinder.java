/*
 * Binds a NewsSection to a row that holds a title and a nested vertical list of its NewsBean
 * items. A row's first bind builds a MultiTypeAdapter that shows each bean through one of two
 * binders, chosen by image type. Later binds of a recycled row only swap in the new section's
 * items. Clicks in either binder reach openNewsDetail, which starts NewsDetailActivity with the
 * bean and records a tracking event.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder.event;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.activity.NewsDetailActivity;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.SingleImageViewBinder;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.ThreeImageViewBinder;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.model.NewsSection;
import com.ralvalor.mediaconvergence.tracking.TrackReporter;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class EventModelViewBinder extends ItemViewBinder<NewsSection, EventModelViewBinder.EventModelViewHolder> {

    @Override
    public final EventModelViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new EventModelViewHolder(inflater.inflate(R.layout.list_item_event_model, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull EventModelViewHolder holder, @NonNull NewsSection section) {
        holder.title.setText(section.title);
        // The nested adapter is built once per row. A recycled row reuses it, so its click
        // listeners and layout manager are never created twice.
        if (holder.list.getAdapter() == null) {
            RecyclerView rcv = holder.list;
            List<NewsBean> items = section.list;
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            adapter.register(NewsBean.class)
                    .to(new SingleImageViewBinder(new NewsImageClickListener(this, items, rcv)),
                            new ThreeImageViewBinder(new NewsThreeImageClickListener(this, items, rcv)))
                    .withClassLinker((position, bean) -> {
                        // Only image type 1 picks the single-image layout; every other value,
                        // unknown ones included, falls to the three-image layout.
                        if (bean.getImageType() == 1) {
                            return SingleImageViewBinder.class;
                        } else {
                            return ThreeImageViewBinder.class;
                        }
                    });
            adapter.setItems(items);
            Context context = rcv.getContext();
            rcv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rcv.setAdapter(adapter);
        } else if (holder.list.getAdapter() instanceof MultiTypeAdapter) {
            ((MultiTypeAdapter) holder.list.getAdapter()).setItems(section.list);
        }
        // This runs after both branches, so the nested list redraws with the items just set.
        holder.list.getAdapter().notifyDataSetChanged();
    }

    final static class EventModelViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private RecyclerView list;

        public EventModelViewHolder(View itemView) {
            super(itemView);
            list = (RecyclerView) itemView.findViewById(R.id.rcv_list);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Puts the bean in the "news" extra and starts the detail screen, then records a TrackEvent
     * whose result is the news id as text: id 42 gives "42". Place and type are fixed codes.
     */
    static void openNewsDetail(NewsBean news, Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NewsDetailActivity.class);
        intent.putExtra("news", news);
        context.startActivity(intent);

        TrackEvent event = new TrackEvent();
        event.setOpPlace(107);
        event.setOpType(60001);
        event.setOpResult(String.valueOf(news.getId()));
        TrackReporter.record(event);
    }
}
