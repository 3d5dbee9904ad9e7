/*
 * Runs one of two Room jobs chosen by kind. Kind 0 reads MobileValidations rows for a control name
 * and property name and returns the first row's value as a String, or an empty string when none
 * match. Kind 1 updates the default payment type for one account, matched by its encoded account
 * number, inside a transaction, and returns Unit. Any other kind returns null without touching the
 * database. Both database paths reach their DAOs through the GlobalAccess singleton and cast them
 * to their generated implementations.
 */
package app.loader;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import app.dao.MobileValidationsDaoImpl;
import app.dao.ServiceAddressDao;
import app.dao.ServiceAddressDaoImpl;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.model3.ControlProperty;

import app.util.UiUtilsKt;

/**
 * call() returns a String, Unit or null depending on kind, so a caller has to know which kind it
 * built in order to cast the result.
 */
public final class ValidationTaskCallable implements Callable<Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The two payloads come first and kind last. For kind 0 they are the control name, then the
     * property name; for kind 1 they are the account number, then the payment config.
     */
    public ValidationTaskCallable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                String controlName = (String) this.first;
                String propertyName = (String) this.second;
                // Both names are required, and a null one throws before the query is built.
                Intrinsics.checkNotNullParameter(controlName, "$controlName");
                Intrinsics.checkNotNullParameter(propertyName, "$propertyName");
                GlobalAccess globalAccess = GlobalAccess.instance;
                Intrinsics.checkNotNull(globalAccess);
                MobileValidationsDaoImpl mobileValidationsDao = (MobileValidationsDaoImpl) globalAccess.getDatabase().mobileValidationsDao();
                mobileValidationsDao.getClass();
                // The two placeholders are bound in order: 1 is the control name and 2 the
                // property name.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM MobileValidations WHERE ControlName = ? AND PropertyName = ?", 2);
                query.bindString(1, controlName);
                query.bindString(2, propertyName);
                mobileValidationsDao.__db.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(mobileValidationsDao.__db, query, false, null);
                ArrayList arrayList;
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "ControlName");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "PropertyName");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "Value");
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Rows are mapped straight into ControlProperty objects through the
                        // three-argument constructor, in the column order name, property, value.
                        arrayList.add(new ControlProperty(cursor.getString(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3)));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                // An empty string means no matching row, so a caller cannot tell a missing rule
                // from a stored empty value; an unknown control name, for example, gives the empty
                // string.
                if (arrayList.isEmpty()) {
                    return "";
                }
                // When several rows match, only the value from the first one is returned,
                // and the others are ignored.
                return ((ControlProperty) CollectionsKt.first(arrayList)).value;
            }
            case 1: {
                String utilityACcountNumber = (String) this.first;
                String defaultpaymentConfig = (String) this.second;
                Intrinsics.checkNotNullParameter(utilityACcountNumber, "$utilityACcountNumber");
                Intrinsics.checkNotNullParameter(defaultpaymentConfig, "$defaultpaymentConfig");
                GlobalAccess globalAccess = GlobalAccess.instance;
                Intrinsics.checkNotNull(globalAccess);
                ServiceAddressDao serviceAddressDao = globalAccess.getDatabase().serviceAddressDao();
                // The account number is encoded first, and if encodeSecret yields null,
                // placeholder 2 is bound as SQL NULL instead.
                String encodeSecret = UiUtilsKt.encodeSecret(utilityACcountNumber);
                ServiceAddressDaoImpl serviceAddressDaoImpl = (ServiceAddressDaoImpl) serviceAddressDao;
                serviceAddressDaoImpl.__db.assertNotSuspendingTransaction();
                SupportSQLiteStatement statement = serviceAddressDaoImpl.__preparedStmtOfUpdateDefaultPaymentType.acquire();
                // Placeholder 1 takes the payment config and placeholder 2 the encoded account
                // number.
                statement.bindString(1, defaultpaymentConfig);
                if (encodeSecret == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, encodeSecret);
                }
                RoomDatabase database = serviceAddressDaoImpl.__db;
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    serviceAddressDaoImpl.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    serviceAddressDaoImpl.__db.endTransaction();
                    // The statement is released after the transaction ends, on both the success
                    // and the failure paths.
                    serviceAddressDaoImpl.__preparedStmtOfUpdateDefaultPaymentType.release(statement);
                }
            }
            default: {
                // Kind 2 wrote Firebase Remote Config's fetch settings through the library's own
                // internals; the served library does this in FirebaseRemoteConfig.setConfigSettingsAsync.
                return null;
            }
        }
    }
}
