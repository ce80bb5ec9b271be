/*
 * Keeps the signed-in user in memory and in an ObjectBox box that holds at most one UserInfo. The
 * constructor loads the first stored entry, saveUserInfo and logout replace both the stored and
 * the in-memory copy, and getInstance hands out one manager per store.
 */
package com.ralvalor.mediaconvergence.common.account;

import android.text.TextUtils;

import com.ralvalor.mediaconvergence.bean.UserInfo;
import com.ralvalor.mediaconvergence.common.util.ObjectBoxManager;

import io.objectbox.Box;

import java.util.List;

/**
 * The signed-in user, kept in ObjectBox across restarts. userInfo is never null: logged out, it is
 * an empty UserInfo (uid 0, no token).
 */
public final class UserManager {

    private static UserManager instance;

    public UserInfo userInfo;

    private final Box<UserInfo> box;

    private UserManager() {
        box = ObjectBoxManager.getBoxStore().boxFor(UserInfo.class);
        List<UserInfo> saved = box.getAll();
        // If several entries are stored, the first returned by getAll is used.
        userInfo = saved.isEmpty() ? new UserInfo() : saved.get(0);
    }

    /**
     * One manager per open store: after the store is built again, the user is read from it anew.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null || instance.box.getStore() != ObjectBoxManager.getBoxStore()) {
            instance = new UserManager();
        }
        return instance;
    }

    public boolean isLogin() {
        // Login state rests only on the token being non-empty.
        return !TextUtils.isEmpty(userInfo.getToken());
    }

    /**
     * Keeps this user as the only stored one.
     */
    public void saveUserInfo(UserInfo info) {
        box.removeAll();
        // An id of 0 makes put store the object as new under a fresh id, into a box that removeAll
        // has just emptied.
        info.storeId = 0;
        box.put(info);
        userInfo = info;
    }

    public void logout() {
        box.removeAll();
        userInfo = new UserInfo();
    }
}
