/*
 * Tests VideoPlayActivity reached from the recommend channel's hot videos on MainActivity's home
 * tab. openHotVideo finds the RecommendFragment's list among the child fragments, taps its first
 * NewsBean row and builds the video screen from the captured intent. It returns once related
 * videos are listed. The tests check playback through YfPlayerKit, moving the player view to the
 * window's content for full screen and back, the login redirect for a logged-out like, switching
 * to a related video, and TrackEvents in ObjectBox. setUp logs out and empties the TrackEvent box.
 */
package com.ralvalor.mediaconvergence.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.framework.ServerHosts;
import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.common.account.UserManager;
import com.ralvalor.mediaconvergence.common.util.ObjectBoxManager;
import com.ralvalor.mediaconvergence.fragment.homepage.RecommendFragment;
import com.ralvalor.stubserver.StandInServer;
import com.yunfan.player.widget.YfPlayerKit;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Before
    public void setUp() {
        StandInServer server = ServerHosts.fresh();
        UserManager.getInstance().logout();
        ObjectBoxManager.getBoxStore().boxFor(TrackEvent.class).removeAll();
    }

    /** Home tab, recommend channel: tap the first hot video; the video screen once its detail and related videos are in. */
    public static VideoPlayActivity openHotVideo() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // A one-element array lets the lambda store the list it finds, because a lambda can
        // capture only effectively final locals.
        RecyclerView[] rows = new RecyclerView[1];
        Await.until("hot videos", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    // Keeps the earlier match unless this child is a RecommendFragment whose view
                    // already exists. Before its view is created, getView() is null.
                    rows[0] = child instanceof RecommendFragment && child.getView() != null ? child.getView().findViewById(R.id.rv_list) : rows[0];
                }
            }
            // More than two items are required before the search below starts.
            return rows[0] != null && rows[0].getAdapter() != null && rows[0].getAdapter().getItemCount() > 2;
        });
        List<?> items = ((MultiTypeAdapter) rows[0].getAdapter()).getItems();
        int first = 0;
        // Skips items that are not NewsBean rows to reach the first video. The loop has no bound,
        // so such an item must exist.
        while (!(items.get(first) instanceof NewsBean)) {
            first++;
        }
        rows[0].scrollToPosition(first);
        shadowOf(Looper.getMainLooper()).idle();
        rows[0].findViewHolderForAdapterPosition(first).itemView.performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        // The started intent is only recorded, so the video screen is built from it here.
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, video).setup().visible().get();
        RecyclerView related = activity.findViewById(R.id.rcv_list);
        // Related videos arrive asynchronously, so the screen is returned only once its list has
        // rows.
        Await.until("related videos", () -> related.getAdapter() != null && related.getAdapter().getItemCount() > 0);
        return activity;
    }

    private static YfPlayerKit player(VideoPlayActivity activity) {
        return activity.playerView.mYfPlayerKit;
    }

    @Test
    public void theVideoPlaysGoesFullScreenAndBackAndARelatedVideoReplacesIt() throws Exception {
        VideoPlayActivity activity = openHotVideo();
        NewsBean first = activity.newsBean;
        TextView title = activity.findViewById(R.id.tv_video_title);
        assertEquals(first.getTitle(), title.getText().toString());
        // getLastVideoPath is static, and must hold the URL the screen gave the player.
        assertEquals(first.getVideoPlayUrl(), YfPlayerKit.getLastVideoPath());
        Await.until("playing", () -> player(activity).isPlaying());

        activity.findViewById(R.id.iv_full_screen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Full screen moves playerView into android.R.id.content and requests landscape.
        assertSame(activity.findViewById(android.R.id.content), activity.playerView.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // In full screen, back must return the view to fl_video_layout and restore portrait,
        // without finishing the activity.
        assertSame(activity.findViewById(R.id.fl_video_layout), activity.playerView.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());

        // logged out, like asks for the login
        activity.findViewById(R.id.iv_collect).performClick();
        // The user was logged out in setUp, so the like button must start LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Waits for a positive position, so the first video has progress worth recording when it
        // is left.
        Await.until("played a while", () -> player(activity).getCurrentPosition() > 0);
        RecyclerView related = activity.findViewById(R.id.rcv_list);
        // Captured before the click, so the expected title and URL come from the row that is
        // tapped.
        NewsBean next = (NewsBean) activity.items.get(0);
        related.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(next.getTitle(), title.getText().toString());
        assertEquals(next.getVideoPlayUrl(), YfPlayerKit.getLastVideoPath());
        // Different URLs make the switch visible in getLastVideoPath.
        assertNotEquals(first.getVideoPlayUrl(), next.getVideoPlayUrl());
        // The new video must actually start playing, not only receive its path. The progress event
        // for the first video is checked after this.
        Await.until("playing the related video", () -> player(activity).isPlaying());
        // the progress of the video left is tracked under its id
        Await.until("progress tracked", () -> ObjectBoxManager.getBoxStore().boxFor(TrackEvent.class).getAll().stream()
                .anyMatch(e -> e.getOpType() == 40001 && String.valueOf(first.getId()).equals(e.getOpTarget())
                        && Integer.parseInt(e.getOpResult()) > 0));
    }

    /** A related video shown is recorded as an impression of its item, at the place the video was opened from. */
    @Test
    public void shownRelatedVideosAreRecordedAsImpressions() throws Exception {
        VideoPlayActivity activity = openHotVideo();
        // The first related item's id is the target the impression event must carry.
        String id = String.valueOf(((NewsBean) activity.items.get(0)).getId());
        // The event must have opType 40010, an opPlace equal to the activity's fromPlace, and this
        // id as its target.
        Await.until("impression recorded", () -> ObjectBoxManager.getBoxStore().boxFor(TrackEvent.class).getAll().stream()
                .anyMatch(e -> e.getOpType() == 40010 && e.getOpPlace() == activity.fromPlace && id.equals(e.getOpTarget())));
    }
}
