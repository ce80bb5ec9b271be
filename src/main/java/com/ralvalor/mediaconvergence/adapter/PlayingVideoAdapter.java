package com.ralvalor.mediaconvergence.adapter;

public final class PlayingVideoAdapter extends me.drakeet.multitype.f {

    /**
     * -1 means no item is marked as playing.
     */
    public int playingPosition = -1;

    public PlayingVideoAdapter() {
        super((byte) 0);
    }

    public void removeVideoView(int position) {
        // A partial rebind with payload "removeVideoView", then the playing marker is cleared.
        notifyItemChanged(position, "removeVideoView");
        playingPosition = -1;
    }
}
