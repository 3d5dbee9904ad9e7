/*
 * Stores and reads LocalizedControl rows in LabelTable. insertAll writes a batch through the
 * insertion adapter inside one transaction. findByLanguage runs a SELECT with one bind argument
 * and maps each row back into a new entity, column by column. Both methods first assert that the
 * thread is not inside a suspending transaction, and insertAll also asserts it is off the main
 * thread. The adapter and the reader use the same nine columns, so a row written by insertAll
 * comes back from findByLanguage with the same field values.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model3.LocalizedControl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads and writes localized control text rows in LabelTable.
 */
public final class LabelDaoImpl implements LabelDao {
    /**
     * Kept so that findByLanguage and insertAll run their checks, queries and transactions on the
     * same database the adapter was built over.
     */
    public final RoomDatabase database;
    /**
     * Built once in the constructor and reused by every insertAll call.
     */
    public final EntityInsertionAdapter<LocalizedControl> insertionAdapter;

    public LabelDaoImpl(RoomDatabase database) {
        super();
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LocalizedControl>(database) {
            @Override
            public String createQuery() {
                // Nine columns map to bind indexes 1 to 9 in the same order; every value is a
                // string and may be NULL.
                return "INSERT OR REPLACE INTO `LabelTable` (`ControlGuId`,`ControlId`,`ControlText`,`ControlTitle`,`ControlPlaceHolder`,`LanguageCode`,`ModuleGuId`,`LastUpdated`,`ErrorMessage`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LocalizedControl value) {
                if (value.getControlGuId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getControlGuId());
                }

                if (value.getControlId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getControlId());
                }

                if (value.getControlText() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getControlText());
                }

                if (value.getControlTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getControlTitle());
                }

                if (value.getControlPlaceholder() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getControlPlaceholder());
                }

                if (value.getLanguageCode() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getLanguageCode());
                }

                if (value.getModuleGuId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getModuleGuId());
                }

                if (value.getLastUpdated() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getLastUpdated());
                }

                if (value.getErrorMessage() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getErrorMessage());
                }
            }
        }
        ;
        // Created and discarded; no state on the instance depends on it.
        new AtomicBoolean(false);
    }

    /**
     * Returns every row whose language code equals the argument; an empty list when none match.
     */
    public List<LocalizedControl> findByLanguage(String languageCode) {
        // The query holds one bind argument, the language code at index 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM LabelTable where languageCode= ?", 1);
        // bindString takes no null, so a null languageCode is not a valid argument here.
        query.bindString(1, languageCode);
        // Throws IllegalStateException when called inside a coroutine transaction, where this
        // blocking read is not allowed.
        database.assertNotSuspendingTransaction();
        // false asks for no in-memory copy of the cursor, and null passes no cancellation signal.
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList<LocalizedControl> result;
        // The try also covers the column lookups, so a missing column, which throws
        // IllegalArgumentException, still closes the cursor and releases the query.
        try {
            // Column positions are looked up once by name, so the loop does not depend on the
            // table's column order.
            int controlGuIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ControlGuId");
            int controlIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ControlId");
            int controlTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ControlText");
            int controlTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ControlTitle");
            int controlPlaceHolderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ControlPlaceHolder");
            int languageCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LanguageCode");
            int moduleGuIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ModuleGuId");
            int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LastUpdated");
            int errorMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ErrorMessage");
            // The list is sized from the row count, avoiding regrowth while rows are added.
            result = new ArrayList<LocalizedControl>(cursor.getCount());

            // The cursor starts before the first row, so each row is visited once. A result with
            // no rows skips the loop and returns the pre-sized list with nothing in it.
            while (cursor.moveToNext()) {
                // Each row gets a fresh entity, so the list entries share no state.
                LocalizedControl localizedControl = new LocalizedControl();
                // getString returns null for a NULL column, so unset fields stay null on the
                // entity.
                String controlGuId = cursor.getString(controlGuIdIndex);
                localizedControl.setControlGuId(controlGuId);
                String controlId = cursor.getString(controlIdIndex);
                localizedControl.setControlId(controlId);
                String controlText = cursor.getString(controlTextIndex);
                localizedControl.setControlText(controlText);
                String controlTitle = cursor.getString(controlTitleIndex);
                localizedControl.setControlTitle(controlTitle);
                String controlPlaceHolder = cursor.getString(controlPlaceHolderIndex);
                localizedControl.setControlPlaceholder(controlPlaceHolder);
                // A local named languageCode would clash with the method parameter, which Java
                // does not allow.
                String languageCodeVal = cursor.getString(languageCodeIndex);
                localizedControl.setLanguageCode(languageCodeVal);
                String moduleGuId = cursor.getString(moduleGuIdIndex);
                localizedControl.setModuleGuId(moduleGuId);
                String lastUpdated = cursor.getString(lastUpdatedIndex);
                localizedControl.setLastUpdated(lastUpdated);
                String errorMessage = cursor.getString(errorMessageIndex);
                localizedControl.setErrorMessage(errorMessage);
                result.add(localizedControl);
            }
        } finally {
            // The cursor is closed before the query is released. Releasing returns the
            // RoomSQLiteQuery to Room's shared pool, so it must not be bound or used again after
            // this.
            cursor.close();
            query.release();
        }

        // Reached only when the try completes. An exception from the cursor propagates after the
        // cleanup in finally, so a half-filled list is never returned.
        return result;
    }

    /**
     * Inserts every item in one transaction: either all rows are written or none.
     */
    public void insertAll(ArrayList<LocalizedControl> items) {
        // Checked before anything begins, so a call from the wrong context fails with no
        // transaction open.
        database.assertNotSuspendingTransaction();
        RoomDatabase db = database;
        // Throws on the main thread unless the database allows main-thread queries, which keeps
        // this batch write off the UI thread.
        db.assertNotMainThread();
        // beginTransaction must be paired with endTransaction. The try starts right after it, so
        // no exception can fall between the two.
        db.beginTransaction();

        // An empty list inserts nothing and still commits. A null list throws inside the try, so
        // the transaction rolls back.
        try {
            // A row with an existing key replaces the stored row.
            insertionAdapter.insert(items);
            // The transaction is marked successful only after all inserts run; an exception skips
            // this, so ending it rolls back.
            database.setTransactionSuccessful();
        } finally {
            // Ending the transaction runs in finally so the transaction is always closed.
            database.endTransaction();
        }

    }
}
