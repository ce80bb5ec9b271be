/*
 * Opens the share dialog for the video shown in VideoPlayActivity. The activity's fromPlace is
 * copied into the dialog first, then the dialog is given the news item and shown.
 */
package com.ralvalor.mediaconvergence.activity;

import android.view.View;

import com.ralvalor.mediaconvergence.common.dialog.ShareDialog;

final class ShareClickListener implements View.OnClickListener {
  private final VideoPlayActivity activity;

  @Override
  public final void onClick(View view) {
    VideoPlayActivity videoActivity = this.activity;
    ShareDialog dialog = new ShareDialog(videoActivity);

    dialog.fromPlace = videoActivity.fromPlace;
    dialog.setShareData(videoActivity.newsBean, 1, -1);
    dialog.show();
  }

  ShareClickListener(VideoPlayActivity activity) {
    this.activity = activity;
  }
}
