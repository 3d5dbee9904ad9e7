/*
 * Writes UtilityConfig entries into the OutagePolygonTheme table with an INSERT OR REPLACE that
 * Room compiles once and reuses. The class holds no delete or update statement, so through this
 * class rows are only added or replaced.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model3.UtilityConfig;

public final class OutagePolygonThemeDaoImpl implements OutagePolygonDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<UtilityConfig> __insertionAdapterOfUtilityConfig;

    public OutagePolygonThemeDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUtilityConfig = new EntityInsertionAdapter<UtilityConfig>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `OutagePolygonTheme` (`ConfigID`,`UtilityID`,`ModuleName`,`ConfigOption`,`ConfigValue`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UtilityConfig value) {
                // ConfigID and UtilityID come from number getters bound without a null branch, so
                // both columns always get a value. The three text columns after them become NULL
                // when their getter returns null.
                stmt.bindLong(1, value.getConfigId());
                stmt.bindLong(2, value.getUtilityId());
                if (value.getModuleName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getModuleName());
                }
                if (value.getConfigOption() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getConfigOption());
                }
                if (value.getConfigValue() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getConfigValue());
                }
            }
        };
    }
}
