/*
 * Defines how a ServiceMaster is saved as one row of MasterUrlTable: an INSERT OR REPLACE whose
 * three placeholders are filled from the master id, the service name and the last-updated text.
 * The constructor builds this adapter for the given database and runs no SQL.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model3.ServiceMaster;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MasterUrlDaoImpl implements MasterUrlDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<ServiceMaster> __insertionAdapterOfServiceMaster;

    public MasterUrlDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfServiceMaster = new EntityInsertionAdapter<ServiceMaster>(__db) {
            @Override
            public String createQuery() {
                // A new row that clashes with a stored one on a primary key or unique constraint
                // replaces it rather than failing.
                return "INSERT OR REPLACE INTO `MasterUrlTable` (`MasterID`,`ServiceName`,`LastUpdated`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ServiceMaster value) {
                if (value.getMasterId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMasterId());
                }
                if (value.getServiceName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getServiceName());
                }
                // LastUpdated is stored as the text the getter returns; a null result goes through
                // bindNull.
                if (value.getLastUpdated() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLastUpdated());
                }
            }
        };
        new AtomicBoolean(false);
    }
}
