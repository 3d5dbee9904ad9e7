/*
 * Stores ControlProperty entries as ControlName, PropertyName and Value rows in MobileValidations
 * through a reused INSERT OR REPLACE, and keeps a statement that empties the table. The
 * constructor builds both for the given database without running SQL.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model3.ControlProperty;

public final class MobileValidationsDaoImpl implements MobileValidationsDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<ControlProperty> __insertionAdapterOfControlProperty;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public MobileValidationsDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfControlProperty = new EntityInsertionAdapter<ControlProperty>(__db) {
            @Override
            public String createQuery() {
                // Insert-or-replace lets a new row overwrite a stored one that clashes on a key or
                // unique constraint; which columns form that key is set by the table's schema, not
                // here.
                return "INSERT OR REPLACE INTO `MobileValidations` (`ControlName`,`PropertyName`,`Value`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ControlProperty value) {
                // Each of the three fields is read directly and may be null; a null goes through
                // bindNull because bindString does not take null.
                if (value.controlName == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.controlName);
                }
                if (value.propertyName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.propertyName);
                }
                if (value.value == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.value);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so all validation rows are removed at once.
                final String _query = "DELETE FROM MobileValidations";
                return _query;
            }
        };
    }
}
