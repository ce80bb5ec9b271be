package com.ralvalor.mediaconvergence.fragment;

final class PlayVideoNotifyRunnable implements Runnable {

    private final PlayVideoFragment$5 task;
    private final int position;

    PlayVideoNotifyRunnable(PlayVideoFragment$5 observer, int position) {
        this.task = observer;
        this.position = position;
    }

    @Override
    public void run() {
        // The list index is converted with toAdapterPosition before use, since adapter positions
        // can differ from list indexes.
        task.fragment.currentNews.a(task.fragment.currentNews.toAdapterPosition(position), task.fragment.newsList.size());
    }
}
