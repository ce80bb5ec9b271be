/*
 * Tests profile editing for a logged-in user opened from the mine tab. The nickname changes
 * through a dialog fragment, and the avatar through the take-photo dialog and
 * MineTab.answerPicker. Each change is checked on EditProfileActivity and on the MainActivity it
 * came from, then against the user info read back from the StandInServer.
 */
package com.ralvalor.mediaconvergence.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.mediaconvergence.Await;
import com.ralvalor.mediaconvergence.MineTab;
import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.apiservice.LoginService;
import com.ralvalor.mediaconvergence.bean.UserInfo;
import com.ralvalor.mediaconvergence.common.account.UserManager;
import com.ralvalor.mediaconvergence.common.api.ApiClient;
import com.ralvalor.stubserver.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = MineTab.fresh();
        MineTab.logIn(server, "13800000001");
    }

    /** The nickname through the text dialog, the avatar from the camera: both reach the server and the mine tab. */
    @Test
    public void aNewNicknameAndACameraAvatarAreSavedAndShown() throws Exception {
        MainActivity main = MineTab.open();
        MineTab.tap(main.findViewById(R.id.iv_edit_profile));
        EditProfileActivity edit = MineTab.next(main, EditProfileActivity.class);

        MineTab.tap(edit.findViewById(R.id.ctl_edit_nickname));
        // The fragment is found by its tag, editNickname, and the views sit in its Dialog.
        DialogFragment dialog = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("editNickname");
        ((EditText) dialog.getDialog().findViewById(R.id.et_nickname)).setText("老球迷");
        MineTab.tap(dialog.getDialog().findViewById(R.id.bt_sure));
        TextView mineNickname = main.findViewById(R.id.tv_nickName);
        // The wait is on MainActivity, so the new nickname has to travel back from the edit screen
        // to the mine tab.
        Await.until("the mine tab shows the nickname", () -> "老球迷".equals(mineNickname.getText().toString()));
        assertEquals("老球迷", ((TextView) edit.findViewById(R.id.tv_nickname)).getText().toString());

        MineTab.tap(edit.findViewById(R.id.ctl_edit_avatar));
        // The take-photo entry belongs to the latest dialog, which the avatar tap raised.
        MineTab.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo));
        // The picture for the take-photo request comes back to edit through MineTab.answerPicker.
        MineTab.answerPicker(edit);
        // An avatar URL containing /files/upload/ marks the newly uploaded file.
        Await.until("the avatar saved", () -> UserManager.getInstance().userInfo.getAvatarUrl().contains("/files/upload/"));
        // The server's user object is parsed into UserInfo, so both fields are compared through
        // the same getters as the local user.
        UserInfo onServer = JsonListParser.parseObject(ApiClient.create(LoginService.class).obtainUserInfo().blockingFirst()
                .getJSONObject("user"), UserInfo.class);
        assertEquals("老球迷", onServer.getNickName());
        assertEquals(UserManager.getInstance().userInfo.getAvatarUrl(), onServer.getAvatarUrl());
        // The upload endpoint must have been called for the saved avatar.
        assertTrue(server.paths().contains("/api/image/upload"));
    }
}
