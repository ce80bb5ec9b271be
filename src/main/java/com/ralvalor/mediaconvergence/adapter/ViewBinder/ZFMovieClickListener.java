/*
 * Opens ZFMovieChannelActivity for the movie row it was created with, passing the channel name,
 * channel id and type as intent extras. A new instance is made on each bind, so it captures the
 * ZFMovie bound at that moment, and the holder's view supplies the Context that starts the
 * activity.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder;

import android.content.Intent;
import android.view.View;

import com.ralvalor.mediaconvergence.activity.ZFMovieChannelActivity;
import com.ralvalor.mediaconvergence.bean.ZFMovie;

final class ZFMovieClickListener implements View.OnClickListener {
    private final ZFMovie movie;
    private final ZFMovieViewBinder.ZFMovieViewHolder holder;

    ZFMovieClickListener(ZFMovie movie, ZFMovieViewBinder.ZFMovieViewHolder holder) {
        this.movie = movie;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("channelName", movie.getChannelName());
        intent.putExtra("channelId", movie.getChannelId());
        intent.putExtra("type", movie.getType());
        intent.setClass(holder.itemView.getContext(), ZFMovieChannelActivity.class);
        holder.itemView.getContext().startActivity(intent);
    }
}
