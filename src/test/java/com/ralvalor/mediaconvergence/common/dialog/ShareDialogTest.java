/*
 * Tests ShareDialog both on its own and as the video screen opens it. The first test fills the
 * dialog with the first item of a channel list and taps the second platform. It then checks that
 * the share reached the server and that the recorded platform got the item's title and server
 * share link. The second opens the video screen, shares twice, and checks each share count, the QQ
 * title link, the Weibo text and two tracking log entries. setUp gives each test a fresh server
 * and calls Platform.resetStandIn.
 */
package com.ralvalor.mediaconvergence.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralvalor.framework.ServerHosts;
import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.mediaconvergence.activity.VideoPlayActivity;
import com.ralvalor.mediaconvergence.activity.VideoPlayActivityTest;
import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.stubserver.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = ServerHosts.fresh();
        Platform.resetStandIn();
    }

    /** As NewsDetailActivity shares a news item (share type 4), the user picks Moments. */
    @Test
    public void theChosenPlatformGetsTheTitleAndLinkAndTheServerCountsTheShare() throws Exception {
        // The item comes from the server's channel list and is parsed into a NewsBean, so its id
        // and title match what the server holds.
        NewsBean news = JsonListParser.parseObject(ApiClient.getApi().fetchFZBChannelContent(3, 70, 10, 1, 1)
                .blockingFirst().getJSONArray("list").getJSONObject(0), NewsBean.class);
        int sharesBefore = server.shareCount(news.getId());

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ShareDialog dialog = new ShareDialog(activity);
        // The dialog is shown and the looper idled so its platform list lays out rows before a
        // position is looked up.
        dialog.setShareData(news, 4, 0);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView platforms = dialog.findViewById(R.id.recycler_view);
        // Position 1 is expected to be WeChat Moments, as asserted below.
        platforms.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Polls up to 200 times at 25 ms, about 5 seconds, idling the main looper each round so
        // callbacks posted there can run; if the count never moves, the assertion after the loop
        // fails.
        for (int i = 0; i < 200 && server.shareCount(news.getId()) == sharesBefore; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(sharesBefore + 1, server.shareCount(news.getId()));
        assertEquals(WechatMoments.NAME, Platform.getLastSharePlatform());
        assertEquals(news.getTitle(), Platform.getLastShareParams().getTitle());
        // the item's page, as the server links it
        assertEquals(ApiClient.getApi().obtainNewsDetail(news.getId(), 3).blockingFirst().getJSONObject("content").getString("shareLink"),
                Platform.getLastShareParams().getUrl());
        // Choosing a platform dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    /** From the video screen (share type 1): QQ takes the video's page as its title link, Weibo the title as its text; each share is counted and tracked. */
    @Test
    public void theVideoScreenSharesToQqAndWeiboAndEachShareIsCounted() throws Exception {
        VideoPlayActivity activity = VideoPlayActivityTest.openHotVideo();
        // The video id comes from the videoId extra, with -1 if it is absent.
        int id = activity.getIntent().getIntExtra("videoId", -1);
        int sharesBefore = server.shareCount(id);
        String[] platforms = {QQ.NAME, SinaWeibo.NAME};
        // Sheet positions paired with the platforms above: position 3 for QQ and position 2 for
        // Weibo.
        int[] positions = {3, 2};
        for (int i = 0; i < 2; i++) {
            // The sheet is opened anew each round because picking a platform closes it.
            activity.findViewById(R.id.iv_video_share).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
            RecyclerView targets = dialog.findViewById(R.id.recycler_view);
            targets.findViewHolderForAdapterPosition(positions[i]).itemView.performClick();
            assertFalse(dialog.isShowing());
            assertEquals(platforms[i], Platform.getLastSharePlatform());
            if (i == 0) { // QQ: the video's page, as the server links it
                assertEquals(ApiClient.getApi().obtainNewsDetail(id, 1).blockingFirst().getJSONObject("content").getString("shareLink"),
                        Platform.getLastShareParams().getTitleUrl());
            }
            // The expected count is copied into a local the lambda can capture: one more after the
            // first share, two more after the second.
            int shares = sharesBefore + i + 1;
            Await.until("share counted", () -> server.shareCount(id) == shares);
        }
        // Checked after the loop, so it tests the Weibo share: its text must be the title shown on
        // the video screen.
        assertEquals(((TextView) activity.findViewById(R.id.tv_video_title)).getText().toString(), Platform.getLastShareParams().getText());
        // Counts server log entries for this video whose op_type is 90004 or 90003; exactly two
        // are expected, one for each share.
        Await.until("both shares tracked", () -> server.logs().stream().filter(e -> e.get("op_target").getAsString().equals(String.valueOf(id))
                && (e.get("op_type").getAsInt() == 90004 || e.get("op_type").getAsInt() == 90003)).count() == 2);
    }
}
