/*
 * Tests LoginActivity, opened by tapping the mine tab's nickname before anyone is logged in. The
 * cases are the privacy link, a wrong then a right SMS code, a first third-party sign-in followed
 * by mobile binding and the profile setup, and refusal of mobiles that do not have 11 digits. The
 * nickname view of MainActivity is kept in a field so each test can see the mine tab update after
 * login.
 */
package com.ralvalor.mediaconvergence.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.mediaconvergence.MineTab;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.account.UserManager;
import com.ralvalor.stubserver.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String MOBILE = "13800000001";
    private StandInServer server;
    private MainActivity main;
    private TextView nickname;
    private LoginActivity login;

    @Before
    public void setUp() {
        server = MineTab.fresh();
        main = MineTab.open();
        nickname = main.findViewById(R.id.tv_nickName);
        MineTab.tap(nickname);
        login = MineTab.next(main, LoginActivity.class);
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndTheRightOneLogsInAndTheMineTabShowsTheUser() throws Exception {
        MineTab.tap(login.findViewById(R.id.tv_privacy_rule));
        Intent agreement = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement URL is built on the StandInServer's H5 base.
        assertEquals(server.h5Url() + "/agreement/privacy.html?customId=119", agreement.getStringExtra("url"));

        MineTab.type(login, R.id.cel_mobile_num, MOBILE);
        String code = MineTab.requestCode(server, login, MOBILE);
        // Whatever code the server issued, a different one is typed: 111111 if it was 000000,
        // otherwise 000000.
        MineTab.type(login, R.id.cel_verification_code, code.equals("000000") ? "111111" : "000000");
        MineTab.tap(login.findViewById(R.id.bt_login));
        // The toast text must match the server's error message.
        Await.until("the server's message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        MineTab.type(login, R.id.cel_verification_code, code);
        MineTab.tap(login.findViewById(R.id.bt_login));
        Await.until("logged in", login::isFinishing);
        assertTrue(UserManager.getInstance().isLogin());
        // The mine tab, still open under the login screen, now shows the logged-in user's
        // nickname.
        assertEquals("体育迷", nickname.getText().toString());
    }

    /** A first WeChat sign-in: thirdLogin makes the user, who binds a mobile and is then offered the profile setup. */
    @Test
    public void aFirstThirdPartyLoginBindsAMobileThenOpensTheProfileSetup() throws Exception {
        // Sets the id and nickname that Platform hands back for the next sign-in.
        Platform.setSignInAccount("wx-42", "微信球迷");
        MineTab.tap(login.findViewById(R.id.tv_login_weixin));
        Await.until("signed in", login::isFinishing);
        // This nickname comes from the third-party account that was just set.
        assertEquals("微信球迷", nickname.getText().toString());

        // The binding screen opens from the finished login screen as its next activity.
        VerifyMobileActivity bind = MineTab.next(login, VerifyMobileActivity.class);
        MineTab.bindMobile(server, bind, "13900000042");
        assertEquals("13900000042", UserManager.getInstance().userInfo.getMobile());

        SettingsProfileActivity profile = MineTab.next(bind, SettingsProfileActivity.class);
        MineTab.tap(profile.findViewById(R.id.tv_title_right)); // skip
        assertTrue(profile.isFinishing());
    }

    /** The mobile must have 11 digits before a code is asked for or a login is tried. */
    @Test
    public void aMobileWithoutElevenDigitsIsRefused() {
        // One number is a digit short (10 digits) and the other a digit over (12 digits).
        for (String mobile : new String[]{"1380000000", "138000000011"}) {
            MineTab.type(login, R.id.cel_mobile_num, mobile);
            // The code button sits inside the verification-code field's view.
            MineTab.tap(login.findViewById(R.id.cel_verification_code).findViewById(R.id.bt_verification_code));
            assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
            // A code is filled in, so the mobile is the only thing that can cause the refusal.
            MineTab.type(login, R.id.cel_verification_code, "123456");
            MineTab.tap(login.findViewById(R.id.bt_login));
            assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        }
        // Neither the SMS request nor the login reached the server, so both were refused before
        // any call.
        assertFalse(server.paths().contains("/api/1.0/sms/get"));
        assertFalse(server.paths().contains("/api/1.0/user/login"));
        assertFalse(UserManager.getInstance().isLogin());
    }
}
