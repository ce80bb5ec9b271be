/*
 * Multi-type list adapter that tracks the playing item in playingPosition, with -1 meaning none.
 * removeVideoView sends a "removeVideoView" payload refresh for a position and resets that field.
 */
package com.ralvalor.mediaconvergence.adapter;

import me.drakeet.multitype.MultiTypeAdapter;

public final class PlayingVideoAdapter extends MultiTypeAdapter {

    public int playingPosition = -1;

    public PlayingVideoAdapter() {
        super();
    }

    public void removeVideoView(int position) {
        notifyItemChanged(position, "removeVideoView");
        playingPosition = -1;
    }
}
