/*
 * A DAO whose only member is an insertion adapter that maps a ListEntry to one GuestRole row. The
 * entry's index becomes RoleID and its label becomes RoleName. Inserting index 3 with "Admin" and
 * later index 3 with "Guest" leaves a single row that holds "Guest".
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model3.ListEntry;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Writes GuestRole rows keyed by RoleID; repeating a RoleID replaces the earlier name.
 */
public final class GuestRoleDaoImpl implements GuestRoleDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<ListEntry> insertionAdapter;


    public GuestRoleDaoImpl(RoomDatabase database) {
        super();
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ListEntry>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `GuestRole` (`RoleID`,`RoleName`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ListEntry value) {
                // The entry's index field is stored as RoleID and its label as RoleName.
                statement.bindLong(1, value.index);
                // label is the only column that can be stored as NULL. RoleID is bound with no
                // null branch.
                if (value.label == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.label);
                }

            }
        }
        ;
        // Created and discarded; nothing refers to them.
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

}
