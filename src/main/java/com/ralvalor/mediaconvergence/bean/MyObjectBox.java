package com.ralvalor.mediaconvergence.bean;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.IdUid;

import java.nio.Buffer;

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

        modelBuilder.d_3 = 3;
        modelBuilder.e = 3977860028549978576L;  //  last entity added
        modelBuilder.f = 0;
        modelBuilder.g = 0L;
        modelBuilder.h = 0;
        modelBuilder.i = 0L;
        ModelBuilder.EntityBuilder entityBuilder;
        entityBuilder = modelBuilder.entity("TrackEvent");
        // Entity id 3 must match the model's last entity id set above. Last property id 10 must
        // equal the highest property id below, which is uid.
        entityBuilder.a(3, 3977860028549978576L).b(10, 3426480490278414695L);
        entityBuilder.a();
        // Type codes follow the field types of the entity classes: 6 for long, 5 for int and 9 for
        // String.
        entityBuilder.property("storeId",6).a(1, 1755407118880009938L).a(5);
        entityBuilder.property("localTime",6).a(2, 5916873953825760686L).a(4);
        entityBuilder.property("opPlace",5).a(3, 3973544903776496413L).a(4);
        entityBuilder.property("opType",5).a(4, 6063088894949228011L).a(4);
        entityBuilder.property("type",5).a(5, 3708824385265184916L).a(4);
        entityBuilder.property("opTarget",9).a(6, 2405497595486808676L);
        entityBuilder.property("opTargetOther",9).a(7, 2569970881224369453L);
        entityBuilder.property("opResult",9).a(8, 3000739805750213402L);
        entityBuilder.property("opDuration",5).a(9, 5541021720273808186L).a(4);
        entityBuilder.property("uid",5).a(10, 3426480490278414695L).a(4);
        entityBuilder.b();
        ModelBuilder.EntityBuilder entityBuilder1;
        entityBuilder1 = modelBuilder.entity("UserInfo");
        // Entity id 1 matches UserInfo_.__ENTITY_ID. Last property id 8 is the id of isThird
        // below.
        entityBuilder1.a(1, 6998911927394824205L).b(8, 4472084156699679900L);
        entityBuilder1.a();
        entityBuilder1.property("storeId",6).a(1, 8350922623800954834L).a(5);
        entityBuilder1.property("uId",5).a(2, 9056376650242252663L).a(4);
        entityBuilder1.property("avatarUrl",9).a(3, 1394316672660717827L);
        entityBuilder1.property("nickName",9).a(4, 637310944476189252L);
        entityBuilder1.property("mobile",9).a(5, 8450948314733147986L);
        entityBuilder1.property("token",9).a(6, 4111882441602473012L);
        entityBuilder1.property("isFirst",5).a(7, 2676592265787564038L).a(4);
        entityBuilder1.property("isThird",5).a(8, 4472084156699679900L).a(4);
        entityBuilder1.b();

    // The name string and the entity vector are built before the Model calls that follow, because
    // FlatBuffers does not allow creating objects while a table is being built.
    int index0 = modelBuilder.a_4.createString("default");
        int index1 = modelBuilder.a(modelBuilder.b);
        io.objectbox.model.Model.a(modelBuilder.a_4);
        io.objectbox.model.Model.a(modelBuilder.a_4, index0);
        io.objectbox.model.Model.b(modelBuilder.a_4);
        io.objectbox.model.Model.c(modelBuilder.a_4);
        io.objectbox.model.Model.b(modelBuilder.a_4, index1);
        // The three fields were assigned 3, 0 and 0 above, so each null check passes and all three
        // IdUid values are always written.
        if (modelBuilder.d_3 != null) {
            int value = modelBuilder.d_3;
            int index3 = IdUid.createIdUid(modelBuilder.a_4, value, modelBuilder.e);
            io.objectbox.model.Model.c(modelBuilder.a_4, index3);
        }
        if (modelBuilder.f != null) {
            int value = modelBuilder.f;
            int index4 = IdUid.createIdUid(modelBuilder.a_4, value, modelBuilder.g);
            io.objectbox.model.Model.d(modelBuilder.a_4, index4);
        }
        if (modelBuilder.h != null) {
            int value = modelBuilder.h;
            int index5 = IdUid.createIdUid(modelBuilder.a_4, value, modelBuilder.i);
            io.objectbox.model.Model.e(modelBuilder.a_4, index5);
        }
        int index6 = io.objectbox.model.Model.d(modelBuilder.a_4);

        (modelBuilder.a_4).a((modelBuilder.a_4).d, 4);
       (modelBuilder.a_4).c(index6);
        ((Buffer) (modelBuilder.a_4).a).position((modelBuilder.a_4).b);
        (modelBuilder.a_4).h = true;

        com.google.flatbuffers.FlatBufferBuilder flatbuffers = modelBuilder.a_4;
        // FlatBuffers fills the buffer from the end backward, so the model sits between offset b
        // and capacity. For example, capacity 1024 with b at 700 gives 324 bytes.
        int start = flatbuffers.b;
        int length = flatbuffers.a.capacity() - flatbuffers.b;
        // The flag was set to true just above, so this check passes here.
        if (!flatbuffers.h) {
            throw new AssertionError("FlatBuffers: you can only access the serialized buffer after it has been finished by FlatBufferBuilder.finish().");
        }
        byte[] modelBytes = new byte[length];
        ((Buffer) flatbuffers.a).position(start);
        // get(byte[]) reads from the current position, which was set to start just above.
        flatbuffers.a.get(modelBytes);
        return modelBytes;
    }
}
