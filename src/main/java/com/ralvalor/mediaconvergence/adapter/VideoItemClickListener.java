/*
 * Handles item clicks from a LikesShortVideoAdapter inside a NewsCompositeAdapter. A click either
 * calls openShortVideos or starts PlayVideoActivity with the video list and the clicked id,
 * reading context, likesMode and keyword from the outer adapter.
 */
package com.ralvalor.mediaconvergence.adapter;

import android.content.Intent;
import android.os.Parcelable;

import com.ralvalor.mediaconvergence.activity.PlayVideoActivity;
import com.ralvalor.mediaconvergence.bean.NewsBean;

import java.util.ArrayList;

final class VideoItemClickListener implements BaseHeaderFooterAdapter.OnItemClickListener {

    private final NewsCompositeAdapter compositeAdapter;
    private final LikesShortVideoAdapter videoAdapter;

    VideoItemClickListener(NewsCompositeAdapter compositeAdapter, LikesShortVideoAdapter videoAdapter) {
        this.compositeAdapter = compositeAdapter;
        this.videoAdapter = videoAdapter;
    }

    @Override
    public void onItemClick(int position) {
        NewsCompositeAdapter adapter = compositeAdapter;
        NewsBean bean = (NewsBean) videoAdapter.getItem(position);
        // A bean with id -1 does not open the player and calls openShortVideos instead.
        if (bean.getId() == -1) {
            adapter.openShortVideos();
        } else {
            Intent intent = new Intent();
            intent.setClass(adapter.context, PlayVideoActivity.class);
            // Copies every item before the last counted by getDataCount(); with 5 data items,
            // items 0 to 3 are sent under "list". The element type of items must be Parcelable for
            // this copy to compile.
            ArrayList<Parcelable> videoList  = new
                    ArrayList<>(videoAdapter.items.subList(0,
                    videoAdapter.getDataCount() - 1));
            intent.putParcelableArrayListExtra("list", videoList);
            intent.putExtra("id", bean.getId());
            // The value of "from" is 1001 in likes mode and 1003 otherwise.
            intent.putExtra("from", adapter.likesMode ? 1001 : 1003);
            // Outside likes mode, the search keyword is passed on as "search".
            if (!adapter.likesMode) {
                intent.putExtra("search", adapter.keyword);
            }
            // Every launch from here passes page 2.
            intent.putExtra("page", 2);
            adapter.context.startActivity(intent);
        }
    }
}
