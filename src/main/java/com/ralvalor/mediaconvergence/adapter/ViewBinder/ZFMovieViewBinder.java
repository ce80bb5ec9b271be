/*
 * Binds each ZFMovie into a channel row with a name, a next-page link and a nested RecyclerView
 * listing the movie's NewsBean items. Every bind builds a fresh MultiTypeAdapter over that list
 * and picks a layout by the movie's type. Type 4 gets a vertical list whose items go to the
 * single- or three-image binder through NewsViewTypeSelector; any other type gets a two-column
 * grid of simple video cells. Taps in the nested list go to listeners holding the same list, which
 * open news detail or video playback.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.activity.NewsDetailActivity;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.bean.ZFMovie;
import com.ralvalor.mediaconvergence.common.GridSpacingItemDecoration;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public final class ZFMovieViewBinder extends ItemViewBinder<ZFMovie, ZFMovieViewBinder.ZFMovieViewHolder> {

    @NonNull
    @Override
    protected ZFMovieViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_zf_movie_layout, parent, false);
        return new ZFMovieViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ZFMovieViewHolder holder, @NonNull ZFMovie movie) {
        holder.tvChannelName.setText(movie.getChannelName());
        // A new listener on each bind replaces the old one, so a recycled holder opens the channel
        // of the movie bound now.
        holder.tvNext.setOnClickListener(new ZFMovieClickListener(movie, holder));

        // Rebuilt on every bind, so the nested list never keeps the registrations of the row this
        // holder showed before.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        ArrayList<NewsBean> items = movie.getList();
        // The adapter and the nested click listeners share this one list, so an index reported by
        // a nested binder maps straight into it.
        adapter.setItems(items);

        if (movie.getType() != 4) {
            Context ctx = holder.itemView.getContext();
            GridLayoutManager manager = new GridLayoutManager(ctx, 2);
            // Decorations survive recycling, and the count check stops a grid row from gaining one
            // spacing decoration per bind.
            if (holder.rcvList.getItemDecorationCount() == 0)
                holder.rcvList.addItemDecoration(new GridSpacingItemDecoration(holder.itemView.getContext()));
            holder.rcvList.setLayoutManager(manager);
            adapter.register(NewsBean.class, new SimpleVideoViewBinder(new ZFMovieVideoClickListener(holder, items)));
        } else {
            Context ctx = holder.itemView.getContext();
            LinearLayoutManager manager = new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false);
            holder.rcvList.setLayoutManager(manager);
            // Removes the spacing decoration left by a grid row this holder showed before; it is
            // the only decoration this binder adds, so it sits at index 0.
            if (holder.rcvList.getItemDecorationCount() > 0)
                holder.rcvList.removeItemDecorationAt(0);
            // One-to-many registration: both binders are registered for NewsBean, and the class
            // linker picks one for each item.
            adapter.register(NewsBean.class)
                    .to(new SingleImageViewBinder(new ZFMovieSingleImageClickListener(this, holder, items)),
                            new ThreeImageViewBinder(new ZFMovieThreeImageClickListener(this, holder, items)))
                    .withClassLinker(NewsViewTypeSelector.INSTANCE);
        }
        // Attached after the layout manager and registrations are in place, so the nested list's
        // first layout uses them.
        holder.rcvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shared by the nested single- and three-image click listeners. Passing the NewsBean as the
     * "news" extra needs it to be Parcelable or Serializable for this putExtra overload.
     */
    static void openNewsDetail(Context ctx, NewsBean news) {
        Intent intent = new Intent();
        intent.setClass(ctx, NewsDetailActivity.class);
        intent.putExtra("news", news);
        ctx.startActivity(intent);
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, before any bind call reads them,
     * so their ids must match list_item_zf_movie_layout.
     */
    class ZFMovieViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_channel_name)
        TextView tvChannelName;
        @BindView(R.id.tv_next_page)
        TextView tvNext;
        @BindView(R.id.rcv_list)
        RecyclerView rcvList;

        ZFMovieViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
