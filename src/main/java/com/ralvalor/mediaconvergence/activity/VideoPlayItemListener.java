/*
 * Switches playback to another video picked from the list under the player. The current video's
 * progress is reported first. The tapped item then becomes newsBean, its details and player are
 * rebuilt, and the highlight moves to the new row.
 */
package com.ralvalor.mediaconvergence.activity;

import com.ralvalor.mediaconvergence.adapter.ViewBinder.SimpleVideoViewBinder;
import com.ralvalor.mediaconvergence.bean.NewsBean;

final class VideoPlayItemListener implements SimpleVideoViewBinder.VideoClickListener {
  private final VideoPlayActivity activity;

  @Override
  public final void onItemClick(int index) {
    VideoPlayActivity videoActivity = this.activity;
    // This must run before newsBean is replaced, because it reads the old video's id and the
    // player's current position.
    videoActivity.trackPlayProgress(videoActivity.newsBean.getId(), videoActivity.playerView.getCurrentPosition());
    videoActivity.newsBean = (NewsBean) videoActivity.items.get(index);
    videoActivity.bindNewsDetail();
    videoActivity.fromPlace = 114;
    videoActivity.setupPlayer();
    if (videoActivity.currentIndex != -1) {
      //恢复原来的样式
      videoActivity.adapter.notifyItemChanged(videoActivity.currentIndex, "normal");
    }
    //改变当前的样式
    videoActivity.currentIndex = index;
    videoActivity.adapter.notifyItemChanged(videoActivity.currentIndex, "selected");
  }

  VideoPlayItemListener(VideoPlayActivity activity) {
    this.activity = activity;
  }
}
