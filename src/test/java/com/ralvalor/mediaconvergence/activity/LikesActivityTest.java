package com.ralvalor.mediaconvergence.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.mediaconvergence.MineTab;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.mediaconvergence.common.widget.MCPlayerView;
import com.ralvalor.stubserver.StandInServer;
import com.yunfan.player.widget.YfPlayerKit;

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
        JSONObject video = ApiClient.getApi().obtainUserLikedList(1, 15).blockingFirst().getJSONArray("list").getJSONObject(1);

        ActivityController<LikesActivity> controller = Robolectric.buildActivity(LikesActivity.class).setup().visible();
        LikesActivity likes = controller.get();
        RecyclerView list = likes.findViewById(R.id.recycler_view);
        Await.until("two rows", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);

        View row = list.findViewHolderForAdapterPosition(1).itemView;
        MineTab.tap(row);
        Await.until("the player in the row", () -> MCPlayerView.getInstance().getParent() == row.findViewById(R.id.video_layout));
        assertEquals(video.getString("video_play_url"), YfPlayerKit.getLastVideoPath());

        MineTab.tap(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(NewsDetailActivity.class.getName(), shadowOf(likes).getNextStartedActivity().getComponent().getClassName());
        // off the (static) EventBus, so that later tests' player events don't reach it
        controller.pause().stop().destroy();
    }
}
