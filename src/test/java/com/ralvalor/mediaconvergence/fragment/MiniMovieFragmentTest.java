/*
 * Navigates from MainActivity to the third channel tab of the mini movie tab, a ShortVideoFragment
 * grid, and taps a tile. openShortVideos and tapShortVideoTile are package-level helpers that
 * PlayVideoFragmentTest also uses to reach the player. tapShortVideoTile copies the fragment's
 * newsList into the caller's list and returns the Intent the tap started. A second test feeds one
 * empty but not-ended recommend page and checks that the fragment asks again and shows the next
 * page.
 */
package com.ralvalor.mediaconvergence.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.framework.ServerHosts;
import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.activity.MainActivity;
import com.ralvalor.mediaconvergence.activity.PlayVideoActivity;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.stubserver.StandInServer;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiniMovieFragmentTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = ServerHosts.fresh();
    }

    /** Mini movie tab -> the 小视频 channel tab -> its grid -> a tile opens the pager at that video. */
    @Test
    public void aShortVideoTileOpensThePagerAtThatVideo() throws Exception {
        List<NewsBean> grid = new ArrayList<>();
        Intent intent = tapShortVideoTile(1, grid);
        assertEquals("街头足球花式 #1", grid.get(0).getTitle());
        assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped tile is index 1, so id must be the second item's id, while list carries the
        // whole grid in order.
        assertEquals(grid.get(1).getId(), intent.getIntExtra("id", 0));
        ArrayList<NewsBean> passed = intent.getParcelableArrayListExtra("list");
        assertEquals(grid.size(), passed.size());
        // Index 9 checks that the tenth item kept its place in the passed list.
        assertEquals(grid.get(9).getId(), passed.get(9).getId());
        assertEquals(1002, intent.getIntExtra("from", 0));
    }

    /** From MainActivity to the short-video grid of the mini movie tab; taps tile index, fills grid. */
    static Intent tapShortVideoTile(int index, List<NewsBean> grid) throws Exception {
        ShortVideoFragment fragment = openShortVideos();
        RecyclerView list = fragment.mRecyclerView;
        // Scrolls the tile into view and idles so its view holder exists, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.scrollToPosition(index);
        shadowOf(Looper.getMainLooper()).idle();
        // The list is copied before the click, so the caller sees the items as they were when
        // tapped.
        grid.addAll(fragment.newsList);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        // Read from the fragment's activity, which is where the tile click starts the player.
        return shadowOf(fragment.getActivity()).getNextStartedActivity();
    }

    /** From MainActivity to the short-video grid of the mini movie tab, once it shows videos. */
    static ShortVideoFragment openShortVideos() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        activity.findViewById(R.id.tv_mini_movie).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MiniMovieFragment mini = (MiniMovieFragment) activity.getSupportFragmentManager().findFragmentByTag("miniMovie");
        TabLayout tabs = mini.getView().findViewById(R.id.tl_homepage);
        // Channel tabs arrive from the server after the fragment starts, so the test waits until
        // all three are present.
        Await.until("channel tabs", () -> tabs.getTabCount() == 3);
        assertEquals("小视频", tabs.getTabAt(2).getText().toString());

        tabs.getTabAt(2).select();
        ViewPager pager = mini.getView().findViewById(R.id.vp_container);
        // instantiateItem returns the pager's fragment for position 2, creating it if the adapter
        // has none yet.
        ShortVideoFragment fragment = (ShortVideoFragment) pager.getAdapter().instantiateItem(pager, 2);
        RecyclerView list = fragment.getView().findViewById(R.id.rcv_list);
        // Returns only once the list shows more than one child.
        Await.until("short videos shown", () -> list.getChildCount() > 1);
        return fragment;
    }

    /** A recommend page that comes back empty but not at the end is asked for again once, and only that answer counts. */
    @Test
    public void anEmptyPageNotAtTheEndIsAskedForAgainOnce() throws Exception {
        ShortVideoFragment fragment = openShortVideos();
        // The initial refresh must have ended so that autoLoadMore starts a new load instead of
        // being refused.
        Await.until("refresh settled", () -> fragment.refreshLayout.getState() == RefreshState.None);
        int shown = fragment.newsList.size();
        // Only the next recommendList answer is replaced, by an empty list with is_end 0; requests
        // after it get the server's normal pages.
        server.answerOnce("1.0/content/recommendList", 0, "{\"list\":[],\"is_end\":0}");
        assertTrue(fragment.refreshLayout.autoLoadMore());
        // Only the retry's answer adds rows: ten more than before, with the layout back to idle.
        Await.until("the second answer shown", () -> fragment.newsList.size() == shown + 10
                && fragment.refreshLayout.getState() == RefreshState.None);
        // A second autoLoadMore returning true shows that the empty page did not turn loading more
        // off.
        assertTrue("not ended by the empty page", fragment.refreshLayout.autoLoadMore());
    }
}
