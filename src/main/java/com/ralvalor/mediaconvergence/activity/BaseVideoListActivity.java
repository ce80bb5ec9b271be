/*
 * Subscribes to EventBus only between onStart and onStop, so events posted while the screen is
 * hidden are not delivered. Subclasses supply each row's NewsBean and react to onVideoPaused.
 */
package com.ralvalor.mediaconvergence.activity;

import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.common.PlayerHelper;
import com.ralvalor.mediaconvergence.common.widget.MCPlayerView;
import com.ralvalor.mediaconvergence.event.FullScreenEvent;
import com.ralvalor.mediaconvergence.event.ListItemEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A list screen with inline playback: a row's ListItemEvent moves the shared player into that row
 * (PlayVideoTask), and FullScreenEvent moves it to the whole screen and back.
 */
public abstract class BaseVideoListActivity extends BaseActivity {

    /** The row container the player plays in. */
    ViewGroup contentContainer;

    public abstract NewsBean getNewsBean(int position);

    public abstract void onVideoPaused();

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemEvent event) {
        NewsBean bean = getNewsBean(event.position);
        // Remembered so that leaving full screen can put the player back into the same row. An
        // exiting FullScreenEvent that arrives before any ListItemEvent finds it null.
        contentContainer = event.parent;
        // Posting defers PlayVideoTask to a later turn of the container's message loop rather than
        // running it inside event delivery.
        contentContainer.post(new PlayVideoTask(this, bean));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FullScreenEvent event) {
        MCPlayerView player = MCPlayerView.getInstance();
        // The singleton player can have only one parent, so it is detached first; addView would
        // throw otherwise.
        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        if (event.fullScreen) {
            // Landscape plus the content root with -1, -1 (MATCH_PARENT) fills the screen; leaving
            // full screen restores portrait and the row container.
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            player.setFullScreenPlay(false);
            player.setVLHelper(new PlayerHelper(this));
            ((ViewGroup) findViewById(android.R.id.content)).addView(player, -1, -1);
        } else {
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            player.setSmallScreenPlay(false);
            player.setVLHelper(null);
            contentContainer.addView(player, -1, -1);
        }
    }
}
