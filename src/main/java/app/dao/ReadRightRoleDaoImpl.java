/*
 * Pairs role ids with right names in ReadRightRole: an INSERT OR REPLACE writes one role/right
 * pair per entity, and a shared DELETE clears the table. The constructor builds both for the given
 * database.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model3.ReadRightRole;

public final class ReadRightRoleDaoImpl implements ReadRightRoleDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<ReadRightRole> __insertionAdapterOfReadRightRole;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ReadRightRoleDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReadRightRole = new EntityInsertionAdapter<ReadRightRole>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ReadRightRole` (`RoleID`,`RightName`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReadRightRole value) {
                // RoleID is bound as a number with no null branch, while RightName becomes NULL
                // when the getter returns null.
                stmt.bindLong(1, value.getRoleId());
                if (value.getRightName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getRightName());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The DELETE has no WHERE clause, so it removes every role/right pair; nothing
                // here drops a single role.
                final String _query = "DELETE FROM ReadRightRole";
                return _query;
            }
        };
    }
}
