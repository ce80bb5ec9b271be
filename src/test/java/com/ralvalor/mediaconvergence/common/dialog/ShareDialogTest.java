package com.ralvalor.mediaconvergence.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralvalor.framework.ServerHosts;
import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.stubserver.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /** As NewsDetailActivity shares a news item (share type 4), the user picks Moments. */
    @Test
    public void theChosenPlatformGetsTheTitleAndLinkAndTheServerCountsTheShare() throws Exception {
        StandInServer server = StandInServer.start();
        server.reset();
        ServerHosts.use(server);
        Platform.resetStandIn();
        NewsBean news = JsonListParser.parseObject(ApiClient.getApi().fetchFZBChannelContent(3, 70, 10, 1, 1)
                .blockingFirst().getJSONArray("list").getJSONObject(0), NewsBean.class);
        int sharesBefore = server.shareCount(news.getId());

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ShareDialog dialog = new ShareDialog(activity);
        dialog.setShareData(news, 4, 0);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView platforms = dialog.findViewById(R.id.recycler_view);
        platforms.findViewHolderForAdapterPosition(1).itemView.performClick();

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
        assertFalse(dialog.isShowing());
    }
}
