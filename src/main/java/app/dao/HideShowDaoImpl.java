/*
 * Builds, over one RoomDatabase, an adapter that turns each FeatureStatus into a HideShowData row
 * (id, name and a 0/1 status) and a DELETE that empties the table. A caller can clear the table
 * with deleteAdapter and then insert, which swaps in a whole new feature set.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model3.FeatureStatus;

/**
 * Holds an insert for HideShowData and a statement that deletes all of its rows.
 */
public final class HideShowDaoImpl implements HideShowDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<FeatureStatus> insertionAdapter;

    public final SharedSQLiteStatement deleteAdapter;


    public HideShowDaoImpl(RoomDatabase database) {
        super();
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<FeatureStatus>(database) {
            @Override
            public String createQuery() {
                // Column order must match the bind indexes 1 to 3 below.
                return "INSERT OR REPLACE INTO `HideShowData` (`FeatureId`,`FeatureName`,`Status`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FeatureStatus value) {
                // FeatureId goes through bindLong with no null branch, so only FeatureName can be
                // stored as NULL.
                statement.bindLong(1, value.getFeatureId());
                if (value.getFeatureName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getFeatureName());
                }

                // The status flag is stored as 1 or 0.
                statement.bindLong(3, (long) (value.isStatus()?1:0));
            }
        }
        ;
        // Shared, so the DELETE is compiled once and reused across calls.
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Clears every feature row, with no filter.
                return "DELETE FROM HideShowData";
            }
        };
    }
}
