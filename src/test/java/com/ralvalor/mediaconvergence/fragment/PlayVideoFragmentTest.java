/*
 * Plays short videos in PlayVideoActivity after reaching them through MiniMovieFragmentTest's grid
 * helper. The first test logs in by SMS, opens the player at tile 8 and dismisses the first-run
 * guide. It then swipes to the last video, checks that more items load, and likes and shares the
 * shown video against the server. The second swipes away from the first video after two seconds of
 * looper time and waits for a watch-time TrackEvent in ObjectBox. setUp gives each test a fresh
 * server, calls Platform.resetStandIn and logs out, so only a test that calls login runs logged
 * in.
 */
package com.ralvalor.mediaconvergence.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralvalor.framework.ServerHosts;
import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.framework.storage.PrefsProvider;
import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.activity.PlayVideoActivity;
import com.ralvalor.mediaconvergence.apiservice.LoginService;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.bean.UserInfo;
import com.ralvalor.mediaconvergence.common.account.UserManager;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.common.util.ObjectBoxManager;
import com.ralvalor.mediaconvergence.common.widget.MCPlayerView;
import com.ralvalor.stubserver.StandInServer;
import com.yunfan.player.widget.YfPlayerKit;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoFragmentTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = ServerHosts.fresh();
        Platform.resetStandIn();
        UserManager.getInstance().logout();
    }

    /**
     * Logs in through the API: asks for an SMS code, reads the code the server issued for that
     * number, logs in with it, and saves the returned user through UserManager.
     */
    private void login() throws Exception {
        LoginService login = ApiClient.create(LoginService.class);
        login.sendSMS("13800000001", 0).blockingFirst();
        UserManager.getInstance().saveUserInfo(JsonListParser.parseObject(login.loginByMobile("13800000001",
                server.lastSmsCode("13800000001")).blockingFirst().getJSONObject("user"), UserInfo.class));
    }

    /** The page on screen (child 0 of the pager). */
    private static View page(RecyclerView pager) {
        return pager.getChildAt(0);
    }

    /**
     * Each page's root view carries its NewsBean as the tag, and that bean's id tells which video
     * is on screen.
     */
    private static int shownId(RecyclerView pager) {
        return ((NewsBean) page(pager).getTag()).getId();
    }

    /** Tile 8 of the grid: its video plays first, a swipe plays the last, which loads more; like and share. */
    @Test
    public void swipePlaysTheNextVideoTheLastLoadsMoreLikeAndShareReachTheServer() throws Exception {
        login();
        List<NewsBean> grid = new ArrayList<>();
        Intent intent = MiniMovieFragmentTest.tapShortVideoTile(8, grid);
        PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().visible().get();
        RecyclerView pager = activity.findViewById(R.id.rcv_list);
        // Playback is checked by comparing the path last given to YfPlayerKit with the tile's play
        // URL.
        Await.until("the tapped video plays", () -> grid.get(8).getVideoPlayUrl().equals(YfPlayerKit.getLastVideoPath()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ctl_guide).getVisibility());
        // The is_first flag is already false while the guide is still showing, before it is
        // dismissed.
        assertFalse("the guide shows once", PrefsProvider.getInstance(activity).getBoolean("is_first", true));
        activity.findViewById(R.id.ctl_guide).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ctl_guide).getVisibility());
        // After opening at the tapped video, the earlier tiles are inserted above it, giving 10
        // items with tile 8 still on screen.
        Await.until("the earlier videos inserted above", () -> pager.getAdapter().getItemCount() == 10);
        assertEquals(grid.get(8).getId(), shownId(pager));

        // Records how many requests the server has seen so far, so only those made after the swipe
        // are searched for recommendList.
        int recommends = server.paths().size();
        pager.smoothScrollToPosition(9);
        Await.until("the next video plays", () -> grid.get(9).getVideoPlayUrl().equals(YfPlayerKit.getLastVideoPath()));
        assertEquals(grid.get(9).getId(), shownId(pager));
        // Reaching the last of the 10 items makes the player load more; a count of 30 means 20
        // were added.
        Await.until("more loaded at the last", () -> pager.getAdapter().getItemCount() == 30);
        // The new request paths serve as the failure message, so a miss shows which paths were
        // called.
        assertTrue(server.paths().subList(recommends, server.paths().size()).toString(),
                server.paths().subList(recommends, server.paths().size()).stream().anyMatch(p -> p.contains("recommendList")));

        NewsBean shown = grid.get(9);
        assertEquals(shown.getId(), shownId(pager));
        // Counts come from the grid's bean, so the like must raise the shown number by exactly
        // one.
        int likes = shown.getLikeCount(), shares = shown.getShareCount();
        page(pager).findViewById(R.id.tv_like).performClick();
        Await.until("liked", () -> page(pager).findViewById(R.id.tv_like).isSelected());
        assertEquals(likes + 1, Integer.parseInt(((TextView) page(pager).findViewById(R.id.tv_like)).getText().toString()));

        page(pager).findViewById(R.id.tv_share).performClick();
        // The dialog is taken before idling, then the looper runs so its platform rows lay out;
        // position 0 is expected to be WeChat.
        Dialog share = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) share.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Await.until("share counted", () -> server.shareCount(shown.getId()) == shares + 1);
        assertEquals(Wechat.NAME, Platform.getLastSharePlatform());
    }

    /** Swiping away from a video tracks how long it was watched. */
    @Test
    public void swipingAwayTracksTheWatchedTime() throws Exception {
        // Sets YfPlayerKit's duration to 60000 ms before playback starts.
        YfPlayerKit.setStandInDuration(60000);
        List<NewsBean> grid = new ArrayList<>();
        Intent intent = MiniMovieFragmentTest.tapShortVideoTile(0, grid);
        PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().visible().get();
        Await.until("the tapped video plays", () -> MCPlayerView.getInstance().mYfPlayerKit.isPlaying());
        // Advances the main looper's clock by 2 seconds while the first video plays, matching the
        // 2000 ms minimum the check below expects.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((RecyclerView) activity.findViewById(R.id.rcv_list)).smoothScrollToPosition(1);
        Await.until("the next video plays", () -> grid.get(1).getVideoPlayUrl().equals(YfPlayerKit.getLastVideoPath()));
        String left = String.valueOf(grid.get(0).getId());
        // Looks in the local ObjectBox store for an event with op type 40001 on the video left
        // behind whose result parses to at least 2000.
        Await.until("watch time tracked", () -> ObjectBoxManager.getBoxStore().boxFor(TrackEvent.class).getAll().stream()
                .anyMatch(e -> e.getOpType() == 40001 && left.equals(e.getOpTarget()) && Integer.parseInt(e.getOpResult()) >= 2000));
    }
}
