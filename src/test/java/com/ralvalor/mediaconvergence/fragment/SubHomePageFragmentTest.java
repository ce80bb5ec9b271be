/*
 * Exercises the recommend feed inside MainActivity: inline play of a video card, the full-screen
 * round trip, likes when logged out and in, sharing, and a pause while in full screen. setUp first
 * resets the shared singletons (Platform, UserManager, the player kit's duration and the
 * MCPlayerView instance), because they outlive a single activity. It then builds a resumed,
 * visible MainActivity, opens home page index 5 and waits for its adapter. Each test reads a
 * server counter before acting, then polls with Await.until, because requests and playback finish
 * on other threads.
 */
package com.ralvalor.mediaconvergence.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;

import com.ralvalor.framework.ServerHosts;
import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.mediaconvergence.HomePages;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.activity.LoginActivity;
import com.ralvalor.mediaconvergence.activity.MainActivity;
import com.ralvalor.mediaconvergence.apiservice.LoginService;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.bean.UserInfo;
import com.ralvalor.mediaconvergence.common.account.UserManager;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.common.widget.MCPlayerView;
import com.ralvalor.stubserver.StandInServer;
import com.yunfan.player.widget.YfPlayerKit;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SubHomePageFragmentTest {

    /**
     * Read for recorded paths and per-item play and share counts; a new one is taken in every
     * setUp.
     */
    private StandInServer server;
    /**
     * Kept so tests can drive pause, resume, configuration changes and destroy; the third test
     * replaces it, and tearDown destroys whichever controller is current.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SubHomePageFragment feed;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built, so every step of the test runs against the server
        // whose counters the test reads.
        server = ServerHosts.fresh();
        Platform.resetStandIn();
        UserManager.getInstance().logout();
        // Static setting on the player kit, made before any playback; the first test waits for the
        // video to end, so this duration bounds that wait.
        YfPlayerKit.setStandInDuration(3000);
        MCPlayerView.getInstance().reset(); // the shared player may still hold an earlier test's video
        // setup() runs create, start and resume, and visible() attaches the window, so views are
        // laid out and view holders can be looked up.
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        activity = controller.get();
        feed = HomePages.open(activity, 5); // 热点: the recommend feed
        // The null check comes first because the adapter only exists once the feed has loaded;
        // without it the lambda would throw while polling.
        Await.until("feed shown", () -> feed.videoAdapter != null && feed.videoAdapter.getItemCount() > 1);
    }

    /** The feed stays registered on the (static) EventBus while resumed: unregister it for the next test. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Returns null for a position that is not laid out; the tests only use position 0, which is on
     * screen once the feed is shown.
     */
    private RecyclerView.ViewHolder card(int position) {
        return feed.mRecyclerView.findViewHolderForAdapterPosition(position);
    }

    /** Play in the card, full screen and back, then the end of the video counts one play on the server. */
    @Test
    public void aCardPlaysInlineGoesFullScreenAndCountsThePlay() throws Exception {
        NewsBean first = (NewsBean) feed.videoAdapter.getItem(0);
        // Taken before the click so the final wait checks an increase of exactly one.
        int plays = server.playCount(first.getId());
        View videoLayout = card(0).itemView.findViewById(R.id.video_layout);
        card(0).itemView.findViewById(R.id.iv_play_status).performClick();
        MCPlayerView player = MCPlayerView.getInstance();
        // MCPlayerView is a single shared view moved between cards, so the wait checks both that
        // it now sits in this card's video_layout and that it is playing.
        Await.until("playing in the card", () -> player.getParent() == videoLayout && player.mYfPlayerKit.isPlaying());
        assertEquals(first.getVideoPlayUrl(), YfPlayerKit.getLastVideoPath());

        player.findViewById(R.id.iv_full_screen).performClick();
        // Runs the work posted by the click before the parent and orientation are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Full screen moves the player into the activity's content root and requests landscape;
        // the second click must put it back in the same card and request portrait.
        assertSame(activity.findViewById(android.R.id.content), player.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        player.findViewById(R.id.iv_full_screen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(videoLayout, player.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // Playback continues after leaving full screen; at the end the server must count one play,
        // and a playingPosition of -1 means no card is marked as playing.
        Await.until("play counted at the end", () -> server.playCount(first.getId()) == plays + 1);
        assertEquals(-1, feed.videoAdapter.playingPosition);
    }

    /** Logged out, like only asks for login; logged in, the like reaches the server; share is counted. */
    @Test
    public void likeAsksForLoginWhenLoggedOutAndShareIsCounted() throws Exception {
        NewsBean first = (NewsBean) feed.videoAdapter.getItem(0);
        // Logged out, the like click must start LoginActivity and send no like request.
        card(0).itemView.findViewById(R.id.tv_like_count).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(server.paths().contains("/api/1.0/user_content/like"));

        // Logs in through the API rather than the UI: request a code, read it back with
        // server.lastSmsCode, log in, parse the "user" object into UserInfo and save it, so the
        // next click sees a logged-in user.
        LoginService login = ApiClient.create(LoginService.class);
        login.sendSMS("13800000001", 0).blockingFirst();
        UserManager.getInstance().saveUserInfo(JsonListParser.parseObject(login.loginByMobile("13800000001",
                server.lastSmsCode("13800000001")).blockingFirst().getJSONObject("user"), UserInfo.class));
        card(0).itemView.findViewById(R.id.tv_like_count).performClick();
        // Polls the bean itself, since the like result is written into the same NewsBean the
        // adapter holds; the view must then be selected and show the new count.
        Await.until("liked", () -> first.getIsLike() == 1);
        TextView likes = card(0).itemView.findViewById(R.id.tv_like_count);
        assertTrue(likes.isSelected());
        assertEquals(String.valueOf(first.getLikeCount()), likes.getText().toString());
        // One like request in total shows that the logged-out click sent none and the logged-in
        // click sent exactly one.
        assertEquals(1, Collections.frequency(server.paths(), "/api/1.0/user_content/like"));

        int shares = server.shareCount(first.getId());
        card(0).itemView.findViewById(R.id.tv_share_count).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share click opens a dialog listing platforms; tapping the first must raise the
        // server's share count by one and hand the card's title to Platform.
        RecyclerView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        platforms.findViewHolderForAdapterPosition(0).itemView.performClick();
        Await.until("share counted", () -> server.shareCount(first.getId()) == shares + 1);
        assertEquals(first.getTitle(), Platform.getLastShareParams().getTitle());
    }

    /** Two feed pages, full screen on the second and a pause: the player is back in its card, stopped by the
     * turn to portrait; a later full screen and back keeps playing. */
    @Test
    public void aPauseInFullScreenReturnsThePlayerToItsCardOnce() throws Exception {
        // Destroys the setUp activity first; answerOnce must come before the new activity asks for
        // "2.0/fzb/nav", so the rebuilt home page gets a two-entry list of type 3 and index 1
        // opens a feed.
        controller.pause().stop().destroy();
        server.answerOnce("2.0/fzb/nav", 0, "{\"list\":[{\"type\":3},{\"type\":3}]}");
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        activity = controller.get();
        feed = HomePages.open(activity, 1);
        Await.until("second feed shown", () -> feed.videoAdapter != null && feed.videoAdapter.getItemCount() > 1);
        MCPlayerView player = MCPlayerView.getInstance();
        // Round 1 pauses while in full screen; round 2 leaves full screen by the button. Both then
        // turn to portrait.
        for (int round = 1; round <= 2; round++) {
            View videoLayout = card(0).itemView.findViewById(R.id.video_layout);
            card(0).itemView.findViewById(R.id.iv_play_status).performClick();
            Await.until("playing in the card", () -> player.getParent() == videoLayout && player.mYfPlayerKit.isPlaying());
            player.findViewById(R.id.iv_full_screen).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (round == 1) {
                controller.pause();
                // The pause alone must put the player back in its card, before any orientation
                // change.
                assertSame(videoLayout, player.getParent());
                controller.resume();
            } else {
                player.findViewById(R.id.iv_full_screen).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            Configuration portrait = new Configuration(activity.getResources().getConfiguration());
            portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
            controller.configurationChange(portrait);
            // After round 1 the portrait change finds the card stopped (-1); after round 2 card 0
            // is still playing (0).
            assertEquals(round == 1 ? -1 : 0, feed.videoAdapter.playingPosition);
        }
    }
}
