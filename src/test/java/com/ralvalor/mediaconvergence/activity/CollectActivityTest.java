/*
 * Tests CollectActivity, the list behind the mine tab's my-likes item, with user 1 logged in on a
 * StandInServer. openMyLikes opens the screen and waits for a given row count. likedOnServer reads
 * the server's list directly, so each test can compare what the screen did with what the server
 * keeps. The cases are opening and deleting one row, select-all over twelve likes, and a failed
 * load more that is retried.
 */
package com.ralvalor.mediaconvergence.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.framework.ServerHosts;
import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.mediaconvergence.MineTab;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.stubserver.StandInServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** User 1 likes 1101 (a video), 7001 (a news item) and 6001 (a short video, not listed here). */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    private StandInServer server;
    private CollectActivity collect;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = MineTab.fresh();
        MineTab.logIn(server, "13800000001");
    }

    /**
     * Waits for both the adapter count and at least one laid-out child, so that
     * findViewHolderForAdapterPosition has views to return.
     */
    private void openMyLikes(int rows) throws Exception {
        MainActivity main = MineTab.open();
        MineTab.tap(main.findViewById(R.id.item_my_likes));
        collect = MineTab.next(main, CollectActivity.class);
        list = collect.findViewById(R.id.rcv_list);
        Await.until(rows + " rows", () -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
    }

    private static JSONArray likedOnServer() throws Exception {
        // One page of 50 holds every like these tests create (at most 17), so this page is the
        // whole list.
        return ApiClient.getApi().obtainUserLikedList(1, 50).blockingFirst().getJSONArray("list");
    }

    @Test
    public void aTapOpensTheVideoAndATickedItemIsDeleted() throws Exception {
        openMyLikes(2);
        MineTab.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent video = shadowOf(collect).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(7001, video.getIntExtra("videoId", 0)); // the latest like first

        MineTab.tap(collect.findViewById(R.id.tv_title_right)); // manage
        assertEquals(View.VISIBLE, collect.findViewById(R.id.ctl_bottom).getVisibility());
        MineTab.tap(list.findViewHolderForAdapterPosition(1).itemView); // ticks 1101
        MineTab.tap(collect.findViewById(R.id.tv_delete));
        Await.until("one row left", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, likedOnServer().length());
        assertEquals(7001, likedOnServer().getJSONObject(0).getInt("id"));
    }

    /** Select all ticks every liked item, the rows not yet shown too. */
    @Test
    public void selectAllThenDeleteUnlikesEveryListedItem() throws Exception {
        // These ten likes plus the two user 1 already has give the 12 rows awaited below.
        int[] others = {1201, 2001, 4001, 4201, 4301, 5001, 5101, 7101, 9001, 9002};
        for (int id : others) {
            // blockingFirst makes each like reach the server before the screen opens.
            ApiClient.getApi().userLike(id, 1, 1).blockingFirst();
        }
        openMyLikes(12);
        MineTab.tap(collect.findViewById(R.id.tv_title_right));
        MineTab.tap(collect.findViewById(R.id.select_all));
        MineTab.tap(collect.findViewById(R.id.tv_delete));
        Await.until("no rows", () -> list.getAdapter().getItemCount() == 0);
        // The server is checked, not only the adapter, so every item must have been unliked there.
        assertEquals(0, likedOnServer().length());
    }

    /** 17 liked items, pages of 15: a load more that fails (network down) and is tried again brings the last 2. */
    @Test
    public void aFailedLoadMoreTriedAgainBringsTheNextPage() throws Exception {
        // These add 15 likes (1102 to 1116) to the existing two, making 17.
        for (int id = 1102; id <= 1116; id++) {
            ApiClient.getApi().userLike(id, 1, 1).blockingFirst();
        }
        // The first page holds 15 of the 17 likes.
        openMyLikes(15);
        SmartRefreshLayout refresh = collect.refreshLayout;
        // Two seconds of main-looper time pass after the first page before the load more starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        com.ralvalor.framework.network.ApiClient.retrofit = com.ralvalor.framework.network.ApiClient.retrofit.newBuilder().baseUrl("http://127.0.0.1:1/api/").build();
        refresh.autoLoadMore();
        // The error shows the status layout, and the refresh layout goes back to None so that a
        // second load more can start.
        Await.until("the network error", () -> collect.statusLayout.getVisibility() == View.VISIBLE && refresh.getState() == RefreshState.None);
        // Points the app's requests back at the StandInServer.
        ServerHosts.use(server);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        refresh.autoLoadMore();
        Await.until("17 rows", () -> list.getAdapter().getItemCount() == 17);
        // The status layout hides again once the retry succeeds.
        assertEquals(View.GONE, collect.statusLayout.getVisibility());
    }
}
