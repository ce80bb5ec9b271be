/*
 * Opens the events page (home index 2) and follows an event into EventDetailActivity. Its rv_list
 * uses a MultiTypeAdapter: first an ImageInfo poster, then titled sections, each holding a nested
 * rcv_list of news or videos. Nested rows must start NewsDetailActivity with a "news" parcelable,
 * or VideoPlayActivity with a "videoId". The second test scrolls a nine-section detail so section
 * rows are recycled, then checks that rows still open their own section's items.
 */
package com.ralvalor.mediaconvergence.fragment.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.framework.ServerHosts;
import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.mediaconvergence.HomePages;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.activity.EventDetailActivity;
import com.ralvalor.mediaconvergence.activity.MainActivity;
import com.ralvalor.mediaconvergence.activity.NewsDetailActivity;
import com.ralvalor.mediaconvergence.activity.VideoPlayActivity;
import com.ralvalor.mediaconvergence.model.ImageInfo;
import com.ralvalor.stubserver.StandInServer;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventActivitiesFragmentTest {

    /** 赛事: tapping an event opens its detail: the poster, a news list section and a video grid section. */
    @Test
    public void anEventOpensItsDetailWithImageListAndGridBlocks() throws Exception {
        // Kept to check later that the poster image was requested from it.
        StandInServer server = ServerHosts.fresh();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        EventActivitiesFragment events = HomePages.open(main, 2); // 赛事
        Await.until("events shown", () -> events.items.size() == 2);
        // The click goes to the cover view inside the item, not to the item root.
        events.rvList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.event_cover).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), open.getComponent().getClassName());

        // Built from the captured Intent, so the event's extras reach the detail screen.
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, open).setup().visible().get();
        RecyclerView blocks = detail.findViewById(R.id.rv_list);
        // Three sections: poster, news list and video grid.
        Await.until("blocks shown", () -> blocks.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        // Item 0 must be an ImageInfo whose url ends with the poster path; the next wait sees that
        // path requested from the server.
        assertTrue(((ImageInfo) ((MultiTypeAdapter) blocks.getAdapter()).getItems().get(0)).url.endsWith("/files/img/match-1-poster.png"));
        Await.until("poster downloaded", () -> server.paths().contains("/files/img/match-1-poster.png"));
        RecyclerView.ViewHolder news = blocks.findViewHolderForAdapterPosition(1);
        assertEquals("赛事新闻", ((TextView) news.itemView.findViewById(R.id.tv_title)).getText());
        RecyclerView newsList = news.itemView.findViewById(R.id.rcv_list);
        assertEquals(3, newsList.getAdapter().getItemCount());
        // News row 1 must open the article with id 7002.
        newsList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent article = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(7002, ((com.ralvalor.mediaconvergence.bean.NewsBean) article.getParcelableExtra("news")).getId());
        // The video section may be off screen; scrolling and idling lays out its holder before the
        // lookup.
        blocks.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder videos = blocks.findViewHolderForAdapterPosition(2);
        assertEquals("精彩视频", ((TextView) videos.itemView.findViewById(R.id.tv_title)).getText());
        RecyclerView videoGrid = videos.itemView.findViewById(R.id.rcv_list);
        // The video section uses a GridLayoutManager with four items; item 3 must open video 1104.
        assertTrue(videoGrid.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(4, videoGrid.getAdapter().getItemCount());

        videoGrid.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent video = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(1104, video.getIntExtra("videoId", 0));
    }

    /** 赛事: a long event detail reuses its section rows while it scrolls; each row opens its own section's news and videos. */
    @Test
    public void scrolledSectionsOpenTheirOwnNewsAndVideos() throws Exception {
        ServerHosts.fresh();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        EventActivitiesFragment events = HomePages.open(main, 2); // 赛事
        Await.until("events shown", () -> events.items.size() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The second event is the one with nine sections.
        events.rvList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.event_cover).performClick();
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        RecyclerView blocks = detail.findViewById(R.id.rv_list);
        Await.until("blocks shown", () -> blocks.getAdapter().getItemCount() == 9);
        // Twenty steps of 100 px (2000 px in all), each idled, so holders scroll off and are
        // rebound step by step rather than laid out once.
        for (int i = 0; i < 20; i++) {
            blocks.scrollBy(0, 100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Section 8's news row 1 must open 7003 and section 7's video row 1 must open 1106, so a
        // reused row carries its current section's data.
        RecyclerView news = blocks.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.rcv_list);
        news.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(7003, ((com.ralvalor.mediaconvergence.bean.NewsBean) shadowOf(detail).getNextStartedActivity().getParcelableExtra("news")).getId());
        RecyclerView videos = blocks.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.rcv_list);
        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1106, shadowOf(detail).getNextStartedActivity().getIntExtra("videoId", 0));
    }
}
