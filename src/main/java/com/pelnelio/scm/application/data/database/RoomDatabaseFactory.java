package com.pelnelio.scm.application.data.database;

import android.content.Context;

import androidx.room.Room;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the SCMDatabase instance from a Context through Room's database builder.
 */
public final class RoomDatabaseFactory extends Lambda implements Function1 {

    public static final RoomDatabaseFactory INSTANCE = new RoomDatabaseFactory();

    public RoomDatabaseFactory() {
        super(1);
    }

    @Override
    public Object invoke(Object it) {
        Context context = (Context) it;
        Intrinsics.checkNotNullParameter(context, "it");
        String databaseName = "sew_ugi.db";
        // Room's builder does the steps this code once did inline: the framework open helper
        // factory, the journal mode chosen by the device's RAM, the IO executor, and the
        // SCMDatabase_Impl class found by name in the same package.
        return Room.databaseBuilder(context, SCMDatabase.class, databaseName).build();
    }
}
