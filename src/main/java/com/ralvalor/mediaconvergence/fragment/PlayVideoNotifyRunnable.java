/*
 * Tells PlayVideoFragment's adapter that items were inserted at the adapter position for the given
 * list position, with the whole newsList size as the count.
 */
package com.ralvalor.mediaconvergence.fragment;

final class PlayVideoNotifyRunnable implements Runnable {

    private final PlayVideoFragment fragment;
    private final int position;

    PlayVideoNotifyRunnable(PlayVideoFragment playVideoFragment, int position) {
        this.fragment = playVideoFragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.adapter.notifyItemRangeInserted(fragment.adapter.toAdapterPosition(position), fragment.newsList.size());
    }
}
