/*
 * Describes the on-disk schema for the TrackEvent and UserInfo entities and hands it to the
 * ObjectBox store builder. builder() calls getModel() to serialize the schema into bytes, then
 * registers each entity's metadata object so the store can map rows back to classes. Each entity
 * and property carries a pair of ids, a small sequential one and a long unique one. These pairs
 * must stay identical from run to run for stored data to keep matching its columns.
 */
package com.ralvalor.mediaconvergence.bean;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

public class MyObjectBox {
    /**
     * Call this before opening the store. The model bytes and the two entity registrations must
     * describe the same set of entities.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(TrackEvent_.__INSTANCE);
        builder.entity(UserInfo_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();

        // Records the highest entity id in use, here the TrackEvent pair, while UserInfo holds
        // entity id 1. No indexes or relations exist, so those counters stay at zero.
        modelBuilder.lastEntityId(3, 3977860028549978576L);  //  last entity added
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        ModelBuilder.EntityBuilder entityBuilder;
        entityBuilder = modelBuilder.entity("TrackEvent");
        // lastPropertyId repeats the pair of the final property, uid, so it must be raised
        // whenever a property is added.
        entityBuilder.id(3, 3977860028549978576L).lastPropertyId(10, 3426480490278414695L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        // storeId is the key column. The int and long columns are flagged NOT_NULL because they
        // map to Java primitives, while String columns carry no flag and may hold null.
        entityBuilder.property("storeId", PropertyType.Long).id(1, 1755407118880009938L).flags(PropertyFlags.ID);
        entityBuilder.property("localTime", PropertyType.Long).id(2, 5916873953825760686L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("opPlace", PropertyType.Int).id(3, 3973544903776496413L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("opType", PropertyType.Int).id(4, 6063088894949228011L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("type", PropertyType.Int).id(5, 3708824385265184916L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("opTarget", PropertyType.String).id(6, 2405497595486808676L);
        entityBuilder.property("opTargetOther", PropertyType.String).id(7, 2569970881224369453L);
        entityBuilder.property("opResult", PropertyType.String).id(8, 3000739805750213402L);
        entityBuilder.property("opDuration", PropertyType.Int).id(9, 5541021720273808186L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("uid", PropertyType.Int).id(10, 3426480490278414695L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
        entityBuilder = modelBuilder.entity("UserInfo");
        entityBuilder.id(1, 6998911927394824205L).lastPropertyId(8, 4472084156699679900L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("storeId", PropertyType.Long).id(1, 8350922623800954834L).flags(PropertyFlags.ID);
        entityBuilder.property("uId", PropertyType.Int).id(2, 9056376650242252663L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("avatarUrl", PropertyType.String).id(3, 1394316672660717827L);
        entityBuilder.property("nickName", PropertyType.String).id(4, 637310944476189252L);
        entityBuilder.property("mobile", PropertyType.String).id(5, 8450948314733147986L);
        entityBuilder.property("token", PropertyType.String).id(6, 4111882441602473012L);
        entityBuilder.property("isFirst", PropertyType.Int).id(7, 2676592265787564038L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("isThird", PropertyType.Int).id(8, 4472084156699679900L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();

        return modelBuilder.build();
    }
}
