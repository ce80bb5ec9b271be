/*
 * Drives the account settings screen as a logged-in user against a StandInServer. One test changes
 * the mobile through two VerifyMobileActivity steps, and the other deletes the account through a
 * confirm dialog. setUp logs in before MainActivity opens, and each test starts on the
 * AccountSettingsActivity opened from it.
 */
package com.ralvalor.mediaconvergence.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.mediaconvergence.MineTab;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.apiservice.LoginService;
import com.ralvalor.mediaconvergence.common.account.UserManager;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.stubserver.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsActivityTest {

    private static final String MOBILE = "13800000001";
    private StandInServer server;
    private MainActivity main;
    private AccountSettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        server = MineTab.fresh();
        MineTab.logIn(server, MOBILE);
        main = MineTab.open();
        MineTab.tap(main.findViewById(R.id.item_account_settings));
        settings = MineTab.next(main, AccountSettingsActivity.class);
    }

    @Test
    public void theCurrentMobileIsVerifiedThenANewOneIsBound() throws Exception {
        assertEquals(MOBILE, ((TextView) settings.findViewById(R.id.tv_mobile_num)).getText().toString());
        MineTab.tap(settings.findViewById(R.id.ctl_change_mobile));
        VerifyMobileActivity verify = MineTab.next(settings, VerifyMobileActivity.class);
        assertEquals(MOBILE, ((TextView) verify.findViewById(R.id.tv_mobile_num)).getText().toString());
        // The code the server issued for MOBILE is typed in, so the test does not depend on a
        // fixed code.
        MineTab.type(verify, R.id.cel_verification_code, MineTab.requestCode(server, verify, MOBILE));
        MineTab.tap(verify.findViewById(R.id.bt_next));
        // The verify screen finishing shows that the code was accepted; the bind step then opens
        // as the next activity.
        Await.until("verified", verify::isFinishing);

        // A second VerifyMobileActivity, started by the first one, takes the new number.
        VerifyMobileActivity bind = MineTab.next(verify, VerifyMobileActivity.class);
        MineTab.bindMobile(server, bind, "13900000099");
        // The new number is checked in memory and again by asking the server, so a change that was
        // never saved would fail here.
        assertEquals("13900000099", UserManager.getInstance().userInfo.getMobile());
        assertEquals("13900000099", ApiClient.create(LoginService.class).obtainUserInfo().blockingFirst()
                .getJSONObject("user").getString("mobile"));
    }

    @Test
    public void aConfirmedDeletionDestroysTheAccountAndLogsOut() throws Exception {
        MineTab.tap(settings.findViewById(R.id.tv_delete_account));
        // The latest dialog is the confirmation raised by the delete tap.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        MineTab.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        Await.until("deleted", settings::isFinishing);
        assertTrue(server.paths().contains("/api/1.0/user/destroy"));
        assertFalse(UserManager.getInstance().isLogin());
        // MainActivity is still alive under the settings screen and must now show the logged-out
        // nickname text.
        assertEquals(main.getString(R.string.no_login), ((TextView) main.findViewById(R.id.tv_nickName)).getText().toString());
    }
}
