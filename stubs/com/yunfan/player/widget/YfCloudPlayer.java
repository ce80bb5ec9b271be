/*
 * Stand-in for the Yunfan cloud player SDK (com.yunfan.player), which no registry serves: the
 * player as its listeners see it. YfPlayerKit plays on its own clock and hands these listeners an
 * instance. Only what the app calls is here.
 */
package com.yunfan.player.widget;

/** The player a listener is called with: the size of the video being played. */
public interface YfCloudPlayer {

    int getVideoWidth();

    int getVideoHeight();

    interface OnPreparedListener {
        void onPrepared(YfCloudPlayer player);
    }

    interface OnCompletionListener {
        void onCompletion(YfCloudPlayer player);
    }

    interface OnErrorListener {
        boolean onError(YfCloudPlayer player, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(YfCloudPlayer player, int what, int extra);
    }
}
