/*
 * Checks that VerifyMobileActivity's bind step refuses a number that is too short and the number
 * already bound. Each case is refused both when asking for a code and when pressing next. After
 * logging in as 13800000001, the test types each case and expects the same toast from both
 * buttons. The server's recorded paths then show only the login's own sms request and no bind
 * request.
 */
package com.ralvalor.mediaconvergence.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.ralvalor.mediaconvergence.MineTab;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.stubserver.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VerifyMobileActivityTest {

    /** The number to bind must have 11 digits and differ from the bound one; neither asks for a code nor binds. */
    @Test
    public void aShortOrTheAlreadyBoundMobileIsRefused() throws Exception {
        StandInServer server = MineTab.fresh();
        MineTab.logIn(server, "13800000001");
        // the bind step, as the verify step opens it (no extras)
        VerifyMobileActivity bind = Robolectric.buildActivity(VerifyMobileActivity.class, new Intent()).setup().visible().get();
        // The first number has ten digits; the second equals the number bound at login.
        String[][] cases = {{"1390000009", "手机号格式不正确"}, {"13800000001", "该手机号您已经绑定!"}};
        for (String[] c : cases) {
            MineTab.type(bind, R.id.cel_mobile_num, c[0]);
            // The code button is inside the cel_verification_code view, hence the nested
            // findViewById.
            MineTab.tap(bind.findViewById(R.id.cel_verification_code).findViewById(R.id.bt_verification_code));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            // A code is filled in before next, so the code field is not empty when next is
            // pressed.
            MineTab.type(bind, R.id.cel_verification_code, "123456");
            MineTab.tap(bind.findViewById(R.id.bt_next));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // Only the request made during logIn may exist, so neither refused case may have asked for
        // a code.
        assertEquals(1, server.paths().stream().filter("/api/1.0/sms/get"::equals).count()); // logIn's only
        assertFalse(server.paths().contains("/api/1.0/user/mobileBind"));
    }
}
