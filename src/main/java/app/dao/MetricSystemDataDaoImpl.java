/*
 * Saves MetricEntry key/value pairs into MetricSystemData through a reused INSERT OR REPLACE, and
 * keeps a statement that deletes every row. The constructor only builds both.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model3.MetricEntry;

public final class MetricSystemDataDaoImpl implements MetricSystemDataDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<MetricEntry> __insertionAdapterOfMetricEntry;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public MetricSystemDataDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMetricEntry = new EntityInsertionAdapter<MetricEntry>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound 0 into NULL, so an entry whose order is 0 leaves
                // metricSystemId for SQLite to fill, which for an INTEGER PRIMARY KEY column means
                // a fresh row id. A nonzero order such as 5 is written as 5.
                return "INSERT OR REPLACE INTO `MetricSystemData` (`metricSystemId`,`Key`,`Value`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MetricEntry value) {
                // order is bound as a number with no null branch, at index 1, which is the nullif
                // placeholder.
                stmt.bindLong(1, value.order);
                if (value.getKey() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getKey());
                }
                if (value.getValue() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getValue());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every metric row is removed.
                final String _query = "DELETE FROM MetricSystemData";
                return _query;
            }
        };
    }
}
