package com.ralvalor.mediaconvergence.fragment;

final class PlayVideoInsertRunnable implements Runnable {
    private final PlayVideoFragment$2 task;
    PlayVideoInsertRunnable(PlayVideoFragment$2 callback) {
        this.task = callback;
    }
    @Override
    public void run() {
        // Prepends the saved items. The check below is true only if newsList held exactly one item
        // before: 5 saved plus 1 existing gives 6, and 5 == 6 - 1.
        task.fragment.newsList.addAll(0, task.fragment.prevList);
        task.fragment.currentNews.a(0, task.fragment.prevList.size());
        if (task.fragment.prevList.size() == task.fragment.newsList.size() - 1) {
            task.fragment.loadNews(1);
        }
        // prevList is cleared last because its size is read by both calls above.
        task.fragment.prevList.clear();
    }
}
