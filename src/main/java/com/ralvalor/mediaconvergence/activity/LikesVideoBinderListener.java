/*
 * When a video row is tapped, moves the inline player between rows of the activity's
 * PlayingVideoAdapter. It uses payload notifications rather than full rebinds, and records the
 * tapped row as playingPosition.
 */
package com.ralvalor.mediaconvergence.activity;

import com.ralvalor.mediaconvergence.adapter.PlayingVideoAdapter;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.VideoViewBinder;

final class LikesVideoBinderListener implements VideoViewBinder.VideoItemListener {
    private final LikesActivity activity;

    LikesVideoBinderListener(LikesActivity likesActivity) {
        this.activity = likesActivity;
    }

    @Override
    public final void onItemClick(int i) {
        PlayingVideoAdapter adapter = this.activity.adapter;
        // Restore the previously playing item before moving the player to the new one
        if (adapter.playingPosition != -1) {
            adapter.notifyItemChanged(adapter.playingPosition, "restoreVideoView");
        }
        adapter.notifyItemChanged(i, "addVideoView");
        // Stored after both notifications so that the next tap restores this row. A value of -1
        // skips the restore step.
        adapter.playingPosition = i;
    }
}
