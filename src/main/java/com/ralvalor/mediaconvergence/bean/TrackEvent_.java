/*
 * Describes the TrackEvent entity to ObjectBox: its name and id, one Property per stored field,
 * the id accessor and the cursor factory. Everything is built once as static fields when the class
 * loads, and the EntityInfo getters below only hand these back. The Property constants also serve
 * as the handles that query code uses to name TrackEvent fields.
 */
package com.ralvalor.mediaconvergence.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Metadata linking TrackEvent to its model entry. Names and ids here must match
 * MyObjectBox.getModel.
 */
public final class TrackEvent_ implements EntityInfo<TrackEvent> {
    public static final String __ENTITY_NAME = "TrackEvent";
    public static final int __ENTITY_ID = 3;
    public static final Class<TrackEvent> __ENTITY_CLASS = TrackEvent.class;
    public static final String __DB_NAME = "TrackEvent";
    public static final CursorFactory<TrackEvent> __CURSOR_FACTORY = new TrackEventCursor.Factory();

    static final TrackEventIdGetter __ID_GETTER = new TrackEventIdGetter();
    /**
     * This must stay above the Property fields, because they take __INSTANCE as their entity.
     * Static fields are initialised in textual order, so if this line moved below them, __INSTANCE
     * would still be null when they are built.
     */
    public static final TrackEvent_ __INSTANCE = new TrackEvent_();

    /**
     * The arguments are ordinal, property id, type and name, then true to mark storeId as the id,
     * then its column name. Ordinals run from 0 to 9 in declaration order.
     */
    public static final Property<TrackEvent> storeId = new Property<>(__INSTANCE, 0, 1, long.class, "storeId",
            true, "storeId");
    public static final Property<TrackEvent> localTime = new Property<>(__INSTANCE, 1, 2, long.class, "localTime");
    public static final Property<TrackEvent> opPlace = new Property<>(__INSTANCE, 2, 3, int.class, "opPlace");
    public static final Property<TrackEvent> opType = new Property<>(__INSTANCE, 3, 4, int.class, "opType");
    public static final Property<TrackEvent> type = new Property<>(__INSTANCE, 4, 5, int.class, "type");
    public static final Property<TrackEvent> opTarget = new Property<>(__INSTANCE, 5, 6, String.class, "opTarget");
    public static final Property<TrackEvent> opTargetOther = new Property<>(__INSTANCE, 6, 7, String.class, "opTargetOther");
    public static final Property<TrackEvent> opResult = new Property<>(__INSTANCE, 7, 8, String.class, "opResult");
    public static final Property<TrackEvent> opDuration = new Property<>(__INSTANCE, 8, 9, int.class, "opDuration");
    public static final Property<TrackEvent> uid = new Property<>(__INSTANCE, 9, 10, int.class, "uid");

    /**
     * Kept in ordinal order, so entry i is the property whose ordinal is i.
     */
    @SuppressWarnings("unchecked")
    public static final Property<TrackEvent>[] __ALL_PROPERTIES = new Property[]{
            storeId,
            localTime,
            opPlace,
            opType,
            type,
            opTarget,
            opTargetOther,
            opResult,
            opDuration,
            uid
    };
    public static final Property<TrackEvent> __ID_PROPERTY = storeId;

    @Override
    public Class<TrackEvent> getEntityClass() {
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
    public Property<TrackEvent>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<TrackEvent> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<TrackEvent> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<TrackEvent> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the id straight from the public storeId field whenever ObjectBox needs the id of an
     * object.
     */
    static final class TrackEventIdGetter implements IdGetter<TrackEvent> {
        @Override
        public long getId(TrackEvent object) {
            return object.storeId;
        }
    }
}
