/*
 * Writes UserInfo objects into ObjectBox. put gathers the four String fields in one native call,
 * then the three int fields in a second call that completes the record and returns its key. The
 * store obtains these cursors through the nested Factory, which UserInfo_ exposes.
 */
package com.ralvalor.mediaconvergence.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class UserInfoCursor extends Cursor<UserInfo> {
    private static final UserInfo_.UserInfoIdGetter ID_GETTER = UserInfo_.__ID_GETTER;

    /**
     * Column ids come from UserInfo_, so they match the UserInfo property ids declared in
     * MyObjectBox.
     */
    private static final int __ID_uId = UserInfo_.uId.id;
    private static final int __ID_avatarUrl = UserInfo_.avatarUrl.id;
    private static final int __ID_nickName = UserInfo_.nickName.id;
    private static final int __ID_mobile = UserInfo_.mobile.id;
    private static final int __ID_token = UserInfo_.token.id;
    private static final int __ID_isFirst = UserInfo_.isFirst.id;
    private static final int __ID_isThird = UserInfo_.isThird.id;


    public UserInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserInfo entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given UserInfo in the database (persist).
     */
    @Override
    public final long put(UserInfo entity) {
        String avatarUrl = entity.getAvatarUrl();
        // A property id of 0 makes the collect call skip that slot, so a null string is simply not
        // written.
        int __id6 = avatarUrl != null ? __ID_avatarUrl : 0;
        String nickName = entity.getNickName();
        int __id9 = nickName != null ? __ID_nickName : 0;
        String mobile = entity.getMobile();
        int __id11 = mobile != null ? __ID_mobile : 0;
        String token = entity.getToken();
        int __id13 = token != null ? __ID_token : 0;

        // PUT_FLAG_FIRST opens the record, and the second call with PUT_FLAG_COMPLETE must follow
        // to finish it.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id6, avatarUrl, __id9, nickName,
                __id11, mobile, __id13, token);

        // A storeId of 0 requests a new key. The returned key is written back so a later put
        // updates the same row, and the trailing 0, 0 fills the unused fourth int slot.
        long __key = collect004000(cursor, entity.storeId, PUT_FLAG_COMPLETE, __ID_uId, entity.getUId(),__ID_isFirst, entity.getIsFirst(), __ID_isThird, entity.getIsThird(), 0, 0);
        entity.storeId = __key;
        return __key;
    }

    static final class Factory implements CursorFactory<UserInfo> {
        @Override
        public Cursor<UserInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserInfoCursor(tx, cursor, boxStore);
        }
    }
}
