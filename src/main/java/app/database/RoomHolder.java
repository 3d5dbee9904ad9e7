/*
 * Wraps one Room database together with a readiness check that looks for the database file on
 * disk.
 */
package app.database;

import android.content.Context;

import androidx.room.RoomDatabase;

import java.io.File;

import kotlin.jvm.functions.Function1;

/**
 * Holds one lazily built database: GlobalAccess.getDatabase builds it once through creator (then
 * cleared), keeps it in instance and records its file path. The database is ready once its file
 * exists on disk; prepare opens it, which creates the file and its tables.
 */
public class RoomHolder<T, A> {
    /**
     * Marked volatile so that a database built on one thread is visible to other threads reading
     * instance. It is null until built.
     */
    public volatile Object instance;
    public Function1 creator;
    public String databasePath;

    public RoomHolder(Function1 creator) {
        this.creator = creator;
    }

    /**
     * Returns false while databasePath is null, so a holder that has not been built never reports
     * ready.
     */
    public boolean isReady() {
        return databasePath != null && new File(databasePath).exists();
    }

    /**
     * Casts instance to RoomDatabase, so this must run after the database has been built.
     * getWritableDatabase opens the file, or creates it if needed.
     */
    public void prepare(A context) {
        ((RoomDatabase) instance).getOpenHelper().getWritableDatabase();
    }
}
