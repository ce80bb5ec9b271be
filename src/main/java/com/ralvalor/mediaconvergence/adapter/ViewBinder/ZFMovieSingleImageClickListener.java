/*
 * Handles a tap in a ZFMovie row's nested list of single-image items by opening the news detail
 * screen for the NewsBean at that index. The index is looked up in the list captured at bind time,
 * which is the same list the nested adapter shows.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder;

import com.ralvalor.mediaconvergence.bean.NewsBean;

import java.util.List;

final class ZFMovieSingleImageClickListener implements SingleImageViewBinder.ItemClickListener {
    private final ZFMovieViewBinder.ZFMovieViewHolder holder;
    private final List list;
    private final ZFMovieViewBinder binder;

    ZFMovieSingleImageClickListener(ZFMovieViewBinder binder, ZFMovieViewBinder.ZFMovieViewHolder holder, List list) {
        this.binder = binder;
        this.holder = holder;
        this.list = list;
    }

    @Override
    public void onItemClick(int i) {
        ZFMovieViewBinder.openNewsDetail(holder.itemView.getContext(), (NewsBean) list.get(i));
    }
}
