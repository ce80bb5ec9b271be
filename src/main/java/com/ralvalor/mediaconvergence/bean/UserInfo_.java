/*
 * Supplies ObjectBox with the metadata for UserInfo: entity name and id, one Property per column,
 * the id property, a key getter and the cursor factory. The store and queries reach these through
 * the EntityInfo methods, and the Property constants also serve as query handles. The ids here
 * must agree with the UserInfo section of MyObjectBox.
 */
package com.ralvalor.mediaconvergence.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class UserInfo_ implements EntityInfo<UserInfo> {
    public static final String __ENTITY_NAME = "UserInfo";
    public static final int __ENTITY_ID = 1;
    public static final Class<UserInfo> __ENTITY_CLASS = UserInfo.class;
    public static final String __DB_NAME = "UserInfo";
    public static final CursorFactory<UserInfo> __CURSOR_FACTORY = new UserInfoCursor.Factory();

    static final UserInfoIdGetter __ID_GETTER = new UserInfoIdGetter();
    /**
     * Must be created before the Property constants below, since each takes __INSTANCE; placed
     * lower, it would still be null when they are built during class initialization.
     */
    public static final UserInfo_ __INSTANCE = new UserInfo_();

    /**
     * Arguments are the owning entity, position in __ALL_PROPERTIES, model property id, Java type
     * and name. storeId also passes true to mark itself as the id and gives its database name.
     */
    public static final Property<UserInfo> storeId = new Property<>(__INSTANCE, 0, 1, long.class, "storeId",
            true, "storeId");
    public static final Property<UserInfo> uId = new Property<>(__INSTANCE, 1, 2, int.class, "uId");
    public static final Property<UserInfo> avatarUrl = new Property<>(__INSTANCE, 2, 3, String.class, "avatarUrl");
    public static final Property<UserInfo> nickName = new Property<>(__INSTANCE, 3, 4, String.class, "nickName");
    public static final Property<UserInfo> mobile = new Property<>(__INSTANCE, 4, 5, String.class, "mobile");
    public static final Property<UserInfo> token = new Property<>(__INSTANCE, 5, 6, String.class, "token");
    public static final Property<UserInfo> isFirst = new Property<>(__INSTANCE, 6, 7, int.class, "isFirst");
    public static final Property<UserInfo> isThird = new Property<>(__INSTANCE, 7, 8, int.class, "isThird");


    /**
     * Order follows the ordinals 0 to 7 given to each Property.
     */
    public static final Property<UserInfo>[] __ALL_PROPERTIES = new Property[]{
            storeId,
            uId,
            avatarUrl,
            nickName,
            mobile,
            token,
            isFirst,
            isThird

    };
    public static final Property<UserInfo> __ID_PROPERTY = storeId;

    @Override
    public Class<UserInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<UserInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UserInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UserInfo> getIdGetter() {
        return __ID_GETTER;
    }


    @Override
    public CursorFactory<UserInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the key straight from the public storeId field.
     */
    static final class UserInfoIdGetter implements IdGetter<UserInfo> {
        @Override
        public long getId(UserInfo object) {
            return object.storeId;
        }
    }
}
