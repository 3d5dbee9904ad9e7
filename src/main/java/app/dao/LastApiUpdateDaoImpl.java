/*
 * A DAO holding one insertion adapter that turns a LabelPair into a LastApiUpdateTable row. It
 * reads the pair's two public fields directly, with no getters. Each field is bound as text, or as
 * SQL NULL when it is null, so the stored row mirrors the pair exactly.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model3.LabelPair;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Records, per MasterID, the last update value in LastApiUpdateTable.
 */
public final class LastApiUpdateDaoImpl implements LastApiUpdateDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<LabelPair> insertionAdapter;

    public LastApiUpdateDaoImpl(RoomDatabase database) {
        super();
        this.database = database;
        // Built once per DAO. Every insert binds a new LabelPair into the same compiled statement
        // instead of building a new one.
        this.insertionAdapter = new EntityInsertionAdapter<LabelPair>(database) {
            @Override
            public String createQuery() {
                // A repeated MasterID replaces its earlier LastUpdated value.
                return "INSERT OR REPLACE INTO `LastApiUpdateTable` (`MasterID`,`LastUpdated`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LabelPair value) {
                // label is stored as MasterID and value as LastUpdated; either may be NULL.
                if (value.label == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.label);
                }

                if (value.value == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.value);
                }

            }
        }
        ;
        // Created and discarded; nothing keeps it.
        new AtomicBoolean(false);
    }
}
