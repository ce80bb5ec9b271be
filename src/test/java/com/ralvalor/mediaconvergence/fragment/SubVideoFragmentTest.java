/*
 * Checks the video pages of MainActivity: a sub-channel tab's grid opening VideoPlayActivity, the
 * documentaries order bar switching between play-count and time order, and a failed load-more that
 * recovers. Each test opens a home page by index through HomePages.open and polls the fragment's
 * items list, since loads complete asynchronously. shown copies that list so an earlier order can
 * be kept and compared after a reload.
 */
package com.ralvalor.mediaconvergence.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;

import com.ralvalor.framework.ServerHosts;
import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.mediaconvergence.HomePages;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.activity.MainActivity;
import com.ralvalor.mediaconvergence.activity.VideoPlayActivity;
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
public class SubVideoFragmentTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built; the third test reaches the server again through
        // StandInServer.start() when it needs a failure answered.
        StandInServer server = ServerHosts.fresh();
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    /**
     * Builds a new list, so a snapshot taken before a reorder keeps the old order; every item is
     * cast, so an item that is not a NewsBean throws ClassCastException.
     */
    private static List<NewsBean> shown(SubVideoFragment f) {
        List<NewsBean> list = new ArrayList<>();
        for (Object o : f.items) {
            list.add((NewsBean) o);
        }
        return list;
    }

    /** 视频: its sub-channel tabs, each a grid of that sub-channel's videos; a tap plays the video. */
    @Test
    public void aSubChannelsVideoOpensTheVideoScreen() throws Exception {
        SubChannelFragment channel = HomePages.open(activity, 3); // 视频
        // Waits for both the tab layout and its two tabs; tab 1's custom view carries the text
        // "球星访谈".
        Await.until("sub-channel tabs", () -> channel.tlHomepage != null && channel.tlHomepage.getTabCount() == 2);
        assertEquals("球星访谈", ((TextView) channel.tlHomepage.getTabAt(1).getCustomView().findViewById(R.id.tv_item)).getText());
        channel.tlHomepage.getTabAt(1).select();
        SubVideoFragment interviews = (SubVideoFragment) ((FragmentPagerAdapter) channel.vpContainer.getAdapter()).getItem(1);
        Await.until("interviews shown", () -> interviews.items.size() > 0);
        // This sub-channel serves six videos, and every one must belong to channel 12.
        assertEquals(6, interviews.rcvList.getAdapter().getItemCount());
        for (NewsBean video : shown(interviews)) {
            assertEquals(12, video.getChannelId());
        }

        // Tapping position 2 must start VideoPlayActivity with that item's id as the "videoId"
        // extra.
        interviews.rcvList.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(shown(interviews).get(2).getId(), next.getIntExtra("videoId", 0));
    }

    /** 纪录片 (order bar shown): by play count, most played first, then back to newest first. */
    @Test
    public void theOrderBarSortsByPlayCountOrByTime() throws Exception {
        SubVideoFragment docs = HomePages.open(activity, 4);
        // Fifteen items is the first page; the refresh must also settle before the snapshot, so
        // the order click does not land in a running refresh.
        Await.until("documentaries shown", () -> docs.items.size() == 15);
        assertTrue(docs.llOrder.isShown());
        Await.until("refresh settled", () -> docs.refreshLayout.getState() == RefreshState.None);
        List<NewsBean> byTime = shown(docs);

        docs.tvOrderCount.performClick();
        // Waits for the new order type, a changed order and a full 15 items, so the checks do not
        // read a list that is still reloading.
        Await.until("ordered by play count", () -> docs.orderType == 2 && !shown(docs).equals(byTime) && docs.items.size() == 15);
        List<NewsBean> byCount = shown(docs);
        for (int i = 1; i < byCount.size(); i++) {
            // Play counts must not increase down the list, and the first item must differ from the
            // time order, showing that the sort really changed.
            assertTrue(byCount.get(i - 1).getPlayCount() >= byCount.get(i).getPlayCount());
        }
        assertNotEquals(byTime.get(0).getId(), byCount.get(0).getId());

        // Settles again before the next click, for the same reason as before the first.
        Await.until("refresh settled", () -> docs.refreshLayout.getState() == RefreshState.None);
        docs.tvOrderTime.performClick();
        // Waits until the first item matches the earlier time order, then checks created times
        // never increase, so newest comes first.
        Await.until("ordered by time again", () -> docs.items.size() == 15 && shown(docs).get(0).getId() == byTime.get(0).getId());
        for (int i = 1; i < byTime.size(); i++) {
            assertTrue(shown(docs).get(i - 1).getCreatedTime().compareTo(shown(docs).get(i).getCreatedTime()) >= 0);
        }
    }

    /** A failed load-more ends the footer's loading; the next load-more brings the page that failed. */
    @Test
    public void aFailedLoadMoreEndsTheFooterAndItsPageComesNextTime() throws Exception {
        SubVideoFragment docs = HomePages.open(activity, 4); // 纪录片
        Await.until("documentaries shown", () -> docs.items.size() == 15 && docs.refreshLayout.getState() == RefreshState.None);
        // Only the next "1.0/content/list" request is answered with status 500, so only the first
        // load-more fails.
        StandInServer.start().answerOnce("1.0/content/list", 500, "服务器错误");
        assertTrue(docs.refreshLayout.autoLoadMore());
        // Back in state None means the footer ended despite the failure; the second load-more must
        // add three items (15 to 18), so the page that failed is asked again rather than skipped.
        Await.until("load-more failed and ended", () -> docs.refreshLayout.getState() == RefreshState.None);
        assertTrue(docs.refreshLayout.autoLoadMore());
        Await.until("page 2 shown", () -> docs.items.size() == 18);
    }
}
