package com.ralvalor.mediaconvergence.bean;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.EntityFlags;

public class MyObjectBox {
    public static BoxStoreBuilder builder() {
        // Every entity written into the model by getModel is registered here with its info class.
        // Adding an entity means changing both places.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(TrackEvent_.__INSTANCE);
        builder.entity(UserInfo_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();

        modelBuilder.lastEntityId(3, 3977860028549978576L);  //  last entity added
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        ModelBuilder.EntityBuilder entityBuilder;
        entityBuilder = modelBuilder.entity("TrackEvent");
        // Entity id 3 must match the model's last entity id set above. Last property id 10 must
        // equal the highest property id below, which is uid.
        entityBuilder.id(3, 3977860028549978576L).lastPropertyId(10, 3426480490278414695L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        // Type codes follow the field types of the entity classes: 6 for long, 5 for int and 9 for
        // String.
        entityBuilder.property("storeId",6).id(1, 1755407118880009938L).flags(1);
        entityBuilder.property("localTime",6).id(2, 5916873953825760686L).flags(4);
        entityBuilder.property("opPlace",5).id(3, 3973544903776496413L).flags(4);
        entityBuilder.property("opType",5).id(4, 6063088894949228011L).flags(4);
        entityBuilder.property("type",5).id(5, 3708824385265184916L).flags(4);
        entityBuilder.property("opTarget",9).id(6, 2405497595486808676L);
        entityBuilder.property("opTargetOther",9).id(7, 2569970881224369453L);
        entityBuilder.property("opResult",9).id(8, 3000739805750213402L);
        entityBuilder.property("opDuration",5).id(9, 5541021720273808186L).flags(4);
        entityBuilder.property("uid",5).id(10, 3426480490278414695L).flags(4);
        entityBuilder.entityDone();
        ModelBuilder.EntityBuilder entityBuilder1;
        entityBuilder1 = modelBuilder.entity("UserInfo");
        // Entity id 1 matches UserInfo_.__ENTITY_ID. Last property id 8 is the id of isThird
        // below.
        entityBuilder1.id(1, 6998911927394824205L).lastPropertyId(8, 4472084156699679900L);
        entityBuilder1.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder1.property("storeId",6).id(1, 8350922623800954834L).flags(1);
        entityBuilder1.property("uId",5).id(2, 9056376650242252663L).flags(4);
        entityBuilder1.property("avatarUrl",9).id(3, 1394316672660717827L);
        entityBuilder1.property("nickName",9).id(4, 637310944476189252L);
        entityBuilder1.property("mobile",9).id(5, 8450948314733147986L);
        entityBuilder1.property("token",9).id(6, 4111882441602473012L);
        entityBuilder1.property("isFirst",5).id(7, 2676592265787564038L).flags(4);
        entityBuilder1.property("isThird",5).id(8, 4472084156699679900L).flags(4);
        entityBuilder1.entityDone();

        return modelBuilder.build();
    }
}
