/*
 * Tests the feedback screen opened from the mine tab without logging in. An empty submission is
 * refused with a toast and the screen stays open. A typed text is sent once to the StandInServer.
 */
package com.ralvalor.mediaconvergence.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.mediaconvergence.MineTab;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.stubserver.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = MineTab.fresh();
    }

    @Test
    public void anEmptyTextIsRefusedAndATextReachesTheServer() throws Exception {
        MainActivity main = MineTab.open();
        MineTab.tap(main.findViewById(R.id.item_feedback));
        FeedbackActivity feedback = MineTab.next(main, FeedbackActivity.class);

        // This first submit happens before anything is typed.
        MineTab.tap(feedback.findViewById(R.id.bt_submit));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        MineTab.type(feedback, R.id.et_feedback, " 希望增加赛事直播 ");
        MineTab.tap(feedback.findViewById(R.id.bt_submit));
        // The screen finishing marks a successful send, so the toast checked next is the success
        // one.
        Await.until("sent", feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.feedback().size());
        // The text was typed with spaces at both ends and must reach the server trimmed.
        assertEquals("希望增加赛事直播", server.feedback().get(0).get("content").getAsString());
    }
}
