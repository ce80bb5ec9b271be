/*
 * Checks that UserManager keeps the logged-in user in the ObjectBox store. A saved user survives
 * closing and reopening the store, and logout empties the box while leaving a non-null user with
 * id 0. Both tests also read the uid a newly built TrackEvent takes, which follows the current
 * login.
 */
package com.ralvalor.mediaconvergence.common.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralvalor.framework.network.JsonListParser;
import com.ralvalor.mediaconvergence.bean.TrackEvent;
import com.ralvalor.mediaconvergence.bean.UserInfo;
import com.ralvalor.mediaconvergence.common.util.ObjectBoxManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    /** A user as the server's 1.0/user/login answers it under "user". */
    private static UserInfo loggedInUser() throws Exception {
        // Parsed through JsonListParser so the JSON field names go through the same mapping a
        // login answer would.
        return JsonListParser.parseObject(new JSONObject("{\"id\":1,\"name\":\"体育迷\",\"avatar\":\"http://127.0.0.1/files/img/avatar-1.png\","
                + "\"mobile\":\"13800000001\",\"token\":\"3f2a9c\",\"is_first\":0,\"is_third\":0}"), UserInfo.class);
    }

    @Test
    public void aSavedUserIsStillLoggedInAfterTheStoreIsReopened() throws Exception {
        UserManager.getInstance().saveUserInfo(loggedInUser());

        // Closing the store and calling ObjectBoxManager.init again means the checks below read
        // the user from a reopened store.
        ObjectBoxManager.getBoxStore().close();
        ObjectBoxManager.init(RuntimeEnvironment.getApplication());

        UserManager reopened = UserManager.getInstance();
        assertTrue(reopened.isLogin());
        assertEquals(1, reopened.userInfo.getUId());
        assertEquals("体育迷", reopened.userInfo.getNickName());
        assertEquals(1, ObjectBoxManager.getBoxStore().boxFor(UserInfo.class).count());
        // A TrackEvent built while logged in is expected to take uid 1 from the saved user.
        assertEquals(1, new TrackEvent().getUid());
    }

    @Test
    public void logoutLeavesALoggedOutNonNullUser() throws Exception {
        UserManager.getInstance().saveUserInfo(loggedInUser());

        UserManager.getInstance().logout();

        UserManager manager = UserManager.getInstance();
        assertFalse(manager.isLogin());
        assertNotNull(manager.userInfo);
        assertEquals(0, manager.userInfo.getUId());
        // Logout must remove the saved row from the box, not only mark the user logged out.
        assertEquals(0, ObjectBoxManager.getBoxStore().boxFor(UserInfo.class).count());
        assertEquals(0, new TrackEvent().getUid());
    }
}
