/*
 * A DAO whose single insertion adapter maps a ThemeConfig to one ThemeConfiguration row: two
 * numeric ids first, then three text columns for module, option and value. The statement is INSERT
 * OR REPLACE, so inserting an existing key again overwrites that row instead of raising a
 * constraint error.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model3.ThemeConfig;

/**
 * Writes ThemeConfiguration rows; a row with an existing key is replaced, not duplicated.
 */
public final class ThemeConfigDaoImpl implements ThemeConfigDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ThemeConfig> insertionAdapter;

    public ThemeConfigDaoImpl(RoomDatabase database) {
        super();
        this.database = database;
        // The adapter can be reused for many rows; each insert binds a fresh ThemeConfig into the
        // same compiled statement.
        this.insertionAdapter = new EntityInsertionAdapter<ThemeConfig>(database) {
            @Override
            public String createQuery() {
                // Column order here must match the bind indexes 1 to 5 below; reordering one
                // without the other stores values in the wrong columns.
                return "INSERT OR REPLACE INTO `ThemeConfiguration` (`ConfigID`,`UtilityID`,`ModuleName`,`ConfigOption`,`ConfigValue`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ThemeConfig value) {
                // ConfigId and UtilityId are read as numbers and bound through bindLong, so
                // neither can be stored as NULL.
                statement.bindLong(1, value.getConfigId());
                statement.bindLong(2, value.getUtilityId());
                // Null strings are bound as SQL NULL, since bindString does not take null.
                if (value.getModuleName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getModuleName());
                }

                if (value.getConfigOption() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getConfigOption());
                }

                if (value.getConfigValue() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getConfigValue());
                }

            }
        }
        ;
    }
}
