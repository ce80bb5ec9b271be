/*
 * Tests LikesActivity, started directly through an ActivityController with user 1 logged in on a
 * StandInServer. It covers tapped rows, a load more that fails and is retried, and a refresh after
 * everything is unliked. Each test waits on list state the activity exposes, such as newsList or
 * the adapter count, and ends by destroying the controller so the activity is gone before the next
 * test.
 */
package com.ralvalor.mediaconvergence.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.framework.ServerHosts;
import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.mediaconvergence.MineTab;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.common.widget.MCPlayerView;
import com.ralvalor.stubserver.StandInServer;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.yunfan.player.widget.YfPlayerKit;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LikesActivityTest {

    /**
     * No screen leads to LikesActivity (nothing in the code starts it): it is started directly, as its
     * manifest entry allows. User 1's liked list: 7001 (news, single image), then 1101 (a video).
     */
    @Test
    public void aTappedVideoRowPlaysInlineAndANewsRowOpensTheArticle() throws Exception {
        StandInServer server = MineTab.fresh();
        MineTab.logIn(server, "13800000001");
        // Row 1 of the server's list is the video, and the player must be handed its play URL.
        JSONObject video = ApiClient.getApi().obtainUserLikedList(1, 15).blockingFirst().getJSONArray("list").getJSONObject(1);

        ActivityController<LikesActivity> controller = Robolectric.buildActivity(LikesActivity.class).setup().visible();
        LikesActivity likes = controller.get();
        RecyclerView list = likes.findViewById(R.id.recycler_view);
        // Both the adapter count and the laid-out children must reach 2 before any row can be
        // tapped.
        Await.until("two rows", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);

        View row = list.findViewHolderForAdapterPosition(1).itemView;
        MineTab.tap(row);
        // Inline playback shows as the shared MCPlayerView instance being moved into this row's
        // video_layout.
        Await.until("the player in the row", () -> MCPlayerView.getInstance().getParent() == row.findViewById(R.id.video_layout));
        // YfPlayerKit keeps the last path it was given, which is compared with the server's play
        // URL.
        assertEquals(video.getString("video_play_url"), YfPlayerKit.getLastVideoPath());

        MineTab.tap(list.findViewHolderForAdapterPosition(0).itemView);
        // Row 0 is the news item, so it starts NewsDetailActivity instead of playing.
        assertEquals(NewsDetailActivity.class.getName(), shadowOf(likes).getNextStartedActivity().getComponent().getClassName());
        // off the (static) EventBus, so that later tests' player events don't reach it
        controller.pause().stop().destroy();
    }

    /** 17 liked items, pages of 15: a load more that fails (network down) and is tried again brings the last 2. */
    @Test
    public void aFailedLoadMoreTriedAgainBringsTheNextPage() throws Exception {
        StandInServer server = MineTab.fresh();
        MineTab.logIn(server, "13800000001");
        // These 15 likes plus the existing two make 17, so the first page of 15 leaves 2 for the
        // load more.
        for (int id = 1102; id <= 1116; id++) {
            ApiClient.getApi().userLike(id, 1, 1).blockingFirst();
        }
        ActivityController<LikesActivity> controller = Robolectric.buildActivity(LikesActivity.class).setup().visible();
        LikesActivity likes = controller.get();
        Await.until("15 rows", () -> likes.newsList.size() == 15);
        // Two seconds of main-looper time pass after the first page before the load more starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        com.ralvalor.framework.network.ApiClient.retrofit = com.ralvalor.framework.network.ApiClient.retrofit.newBuilder().baseUrl("http://127.0.0.1:1/api/").build();
        likes.refreshLayout.autoLoadMore();
        // The failure shows the status layout, and the refresh layout returns to None, ready for
        // another load more.
        Await.until("the network error", () -> likes.statusLayout.getVisibility() == View.VISIBLE && likes.refreshLayout.getState() == RefreshState.None);
        // ServerHosts.use makes the StandInServer the base for requests again.
        ServerHosts.use(server);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        likes.refreshLayout.autoLoadMore();
        // The retried load more appends the last 2 rows to the 15.
        Await.until("17 rows", () -> likes.newsList.size() == 17);
        assertEquals(View.GONE, likes.statusLayout.getVisibility());
        // Torn down for the same reason as in the first test.
        controller.pause().stop().destroy();
    }

    /** Everything unliked elsewhere: a pull to refresh empties the list and shows the empty state. */
    @Test
    public void aRefreshWithNothingLikedShowsNoRows() throws Exception {
        StandInServer server = MineTab.fresh();
        MineTab.logIn(server, "13800000001");
        ActivityController<LikesActivity> controller = Robolectric.buildActivity(LikesActivity.class).setup().visible();
        LikesActivity likes = controller.get();
        Await.until("two rows", () -> likes.newsList.size() == 2);
        // Both of user 1's items are unliked on the server while the screen still shows them, with
        // the ids passed as one comma-separated string.
        ApiClient.getApi().multiUnlike("7001,1101", 1).blockingFirst();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The refresh must replace the two rows with the server's empty page rather than keep
        // them.
        likes.refreshLayout.autoRefresh();
        Await.until("no rows", () -> likes.mRecyclerView.getAdapter().getItemCount() == 0);
        // The status layout appears for an empty list, just as it does for a network error.
        assertEquals(View.VISIBLE, likes.statusLayout.getVisibility());
        controller.pause().stop().destroy();
    }
}
