/*
 * Prepends prevList to PlayVideoFragment's newsList, notifies the adapter of the inserted range at
 * the top, then empties prevList.
 */
package com.ralvalor.mediaconvergence.fragment;

final class PlayVideoInsertRunnable implements Runnable {
    private final PlayVideoFragment fragment;
    PlayVideoInsertRunnable(PlayVideoFragment playVideoFragment) {
        this.fragment = playVideoFragment;
    }
    @Override
    public void run() {
        fragment.newsList.addAll(0, fragment.prevList);
        fragment.adapter.notifyItemRangeInserted(0, fragment.prevList.size());
        // This holds only when newsList had one item before the insert: 5 prepended to 1 gives 6,
        // and 5 == 6 - 1, so the next page is loaded.
        if (fragment.prevList.size() == fragment.newsList.size() - 1) {
            fragment.loadNews(1);
        }
        fragment.prevList.clear();
    }
}
