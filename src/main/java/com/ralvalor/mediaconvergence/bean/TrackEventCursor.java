/*
 * ObjectBox cursor for TrackEvent. put streams the entity's properties to the native cursor in
 * three collect calls, flagged first, plain and complete, and the last call returns the stored id.
 * The nested Factory lets the store create cursors for a transaction.
 */
package com.ralvalor.mediaconvergence.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class TrackEventCursor extends Cursor<TrackEvent> {
    /**
     * Property ids are read once from TrackEvent_ so that put can tag each value with its
     * property.
     */
    private static final TrackEvent_.TrackEventIdGetter ID_GETTER = TrackEvent_.__ID_GETTER;

    private static final int __ID_localTime = TrackEvent_.localTime.id;
    private static final int __ID_opPlace = TrackEvent_.opPlace.id;
    private static final int __ID_opType = TrackEvent_.opType.id;
    private static final int __ID_type = TrackEvent_.type.id;
    private static final int __ID_opTarget = TrackEvent_.opTarget.id;
    private static final int __ID_opTargetOther = TrackEvent_.opTargetOther.id;
    private static final int __ID_opResult = TrackEvent_.opResult.id;
    private static final int __ID_opDuration = TrackEvent_.opDuration.id;
    private static final int __ID_uid = TrackEvent_.uid.id;

    public TrackEventCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TrackEvent_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TrackEvent entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given TrackEvent in the database (persist).
     */
    @Override
    public final long put(TrackEvent entity) {
        String opTarget = entity.getOpTarget();
        // A null string passes property id 0, which the collect call skips, so the property is
        // stored as absent.
        int __id6 = opTarget != null ? __ID_opTarget : 0;
        String opTargetOther = entity.getOpTargetOther();
        int __id7 = opTargetOther != null ? __ID_opTargetOther : 0;
        String opResult = entity.getOpResult();
        int __id8 = opResult != null ? __ID_opResult : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST, __id6, opTarget, __id7, opTargetOther,
                __id8, opResult, 0, null);

        // Key 0 and flag 0: this middle call only adds the four numeric properties to the pending
        // put.
        collect004000(cursor, 0, 0, __ID_localTime, entity.getLocalTime(), __ID_opPlace, entity.getOpPlace(),
                __ID_opType, entity.getOpType(), __ID_type, entity.getType());

        // storeId 0 makes ObjectBox assign a new id; that id is written back to storeId here, and
        // a later put with it overwrites the same record.
        long __key = collect004000(cursor, entity.storeId, PUT_FLAG_COMPLETE, __ID_opDuration, entity.getOpDuration(),
                __ID_uid, entity.getUid(), 0, 0, 0, 0);
        entity.storeId = __key;
        return __key;
    }

    static final class Factory implements CursorFactory<TrackEvent> {
        @Override
        public Cursor<TrackEvent> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TrackEventCursor(tx, cursor, boxStore);
        }
    }
}
