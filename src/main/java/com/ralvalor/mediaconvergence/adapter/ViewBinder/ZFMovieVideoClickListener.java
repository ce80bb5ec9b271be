/*
 * Starts VideoPlayActivity for the NewsBean at the tapped index of a ZFMovie row's nested video
 * grid, passing that item's id and two fixed numeric arguments. The list is the one captured when
 * the row was bound, and the row's view supplies the Context.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder;

import com.ralvalor.mediaconvergence.activity.VideoPlayActivity;
import com.ralvalor.mediaconvergence.bean.NewsBean;

import java.util.List;

final class ZFMovieVideoClickListener implements SimpleVideoViewBinder.VideoClickListener {
    private final ZFMovieViewBinder.ZFMovieViewHolder holder;
    private final List list;

    ZFMovieVideoClickListener(ZFMovieViewBinder.ZFMovieViewHolder holder, List list) {
        this.holder = holder;
        this.list = list;
    }

    @Override
    public void onItemClick(int i) {
        VideoPlayActivity.start(holder.itemView.getContext(),
                ((NewsBean) list.get(i)).getId(), 100, 106);
    }
}
