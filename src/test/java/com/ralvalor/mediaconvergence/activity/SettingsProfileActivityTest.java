/*
 * Walks the first login of a new mobile number from the mine tab: login with a requested code, the
 * profile setup screen, an avatar upload and a nickname submit. MineTab helpers open the tab,
 * type, tap, return the next started activity and answer the picture picker. setUp takes a fresh
 * server from MineTab.fresh(). The final checks compare the relative avatarUrl with the absolute
 * URL kept in the user info.
 */
package com.ralvalor.mediaconvergence.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.mediaconvergence.MineTab;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.common.account.UserManager;
import com.ralvalor.stubserver.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsProfileActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = MineTab.fresh();
    }

    /** A new mobile's first login opens the profile setup: a gallery picture, cropped and uploaded, and a nickname. */
    @Test
    public void theUploadedAvatarAndTheNicknameAreSubmittedAndTheMineTabShowsThem() throws Exception {
        MainActivity main = MineTab.open();
        TextView nickname = main.findViewById(R.id.tv_nickName);
        MineTab.tap(nickname);
        LoginActivity login = MineTab.next(main, LoginActivity.class);
        MineTab.type(login, R.id.cel_mobile_num, "13900000007");
        MineTab.type(login, R.id.cel_verification_code, MineTab.requestCode(server, login, "13900000007"));
        MineTab.tap(login.findViewById(R.id.bt_login));
        Await.until("logged in", login::isFinishing);
        SettingsProfileActivity profile = MineTab.next(login, SettingsProfileActivity.class);

        // Submitting before any avatar is set must be refused with the expected toast.
        MineTab.tap(profile.findViewById(R.id.bt_submit));
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        MineTab.tap(profile.findViewById(R.id.sdv_avatar));
        MineTab.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_album));
        MineTab.answerPicker(profile);
        // avatarUrl becomes non-null when the upload's answer arrives, so the nickname and submit
        // come after it.
        Await.until("the upload's answer", () -> profile.avatarUrl != null);
        MineTab.type(profile, R.id.cel_nickname, "新球迷");
        MineTab.tap(profile.findViewById(R.id.bt_submit));

        Await.until("submitted", profile::isFinishing);
        // Submitting finishes the profile screen, and the mine tab's nickname view must then
        // update.
        Await.until("the mine tab shows the new nickname", () -> "新球迷".equals(nickname.getText().toString()));
        assertTrue(profile.avatarUrl.startsWith("/files/upload/"));
        assertEquals(server.apiUrl().replace("/api/", "") + profile.avatarUrl, UserManager.getInstance().userInfo.getAvatarUrl());
    }
}
