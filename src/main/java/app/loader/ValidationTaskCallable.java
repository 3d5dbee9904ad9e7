package app.loader;

import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import app.dao.MobileValidationsDaoImpl;
import dao.ServiceAddressDao;
import app.dao.ServiceAddressDaoImpl;

import app.dispatch.a0_2;
import app.dispatch.y_2;

import g1.b_2;
import g1.c_2;

import i1.f_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.model3.ControlProperty;

import app.util.UiUtilsKt;

/**
 * Runs one of three tasks chosen by kind. Kind 0 reads a validation value, kind 1 sets the default
 * payment type for an account, and any other kind saves fetch settings through the remote-config
 * store. The first and second fields must hold the types each case casts them to.
 */
public final class ValidationTaskCallable implements Callable {
    public final int kind;
    public final Object first;
    public final Object second;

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
                w2.d_2.o(controlName, "$controlName");
                w2.d_2.o(propertyName, "$propertyName");
                GlobalAccess globalAccess = GlobalAccess.instance;
                w2.d_2.l(globalAccess);
                MobileValidationsDaoImpl mobileValidationsDao = (MobileValidationsDaoImpl) globalAccess.getDatabase().mobileValidationsDao();
                mobileValidationsDao.getClass();
                a0_2 query = a0_2.f("SELECT * FROM MobileValidations WHERE ControlName = ? AND PropertyName = ?", 2);
                query.q(1, controlName);
                query.q(2, propertyName);
                mobileValidationsDao.database.b();
                Cursor cursor = c_2.a(mobileValidationsDao.database, query, false, null);
                ArrayList arrayList;
                try {
                    int columnIndexOrThrow = b_2.a(cursor, "ControlName");
                    int columnIndexOrThrow2 = b_2.a(cursor, "PropertyName");
                    int columnIndexOrThrow3 = b_2.a(cursor, "Value");
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new ControlProperty(cursor.getString(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3)));
                    }
                } finally {
                    cursor.close();
                    query.o();
                }
                // When nothing matches, the result is an empty string instead of null, so callers
                // cannot tell a missing rule apart from an empty value.
                if (arrayList.isEmpty()) {
                    return "";
                }
                // When several rows match, only the value from the one picked by j0 is returned,
                // and the others are ignored.
                return ((ControlProperty) mk.j_2.j0(arrayList)).value;
            }
            case 1: {
                String utilityACcountNumber = (String) this.first;
                String defaultpaymentConfig = (String) this.second;
                w2.d_2.o(utilityACcountNumber, "$utilityACcountNumber");
                w2.d_2.o(defaultpaymentConfig, "$defaultpaymentConfig");
                GlobalAccess globalAccess = GlobalAccess.instance;
                w2.d_2.l(globalAccess);
                ServiceAddressDao serviceAddressDao = globalAccess.getDatabase().serviceAddressDao();
                // Parameter 2 takes the encoded account number, so it matches rows stored with the
                // same encoding. If the encoding is null, NULL is bound instead.
                String encodeSecret = UiUtilsKt.encodeSecret(utilityACcountNumber);
                ServiceAddressDaoImpl serviceAddressDaoImpl = (ServiceAddressDaoImpl) serviceAddressDao;
                serviceAddressDaoImpl.database.b();
                f_2 statement = serviceAddressDaoImpl.updateDefaultPaymentTypeStatement.a();
                statement.q(1, defaultpaymentConfig);
                if (encodeSecret == null) {
                    statement.y(2);
                } else {
                    statement.q(2, encodeSecret);
                }
                y_2 database = serviceAddressDaoImpl.database;
                database.a();
                database.f();
                try {
                    statement.s();
                    serviceAddressDaoImpl.database.j();
                    return lk.i_2.a;
                } finally {
                    serviceAddressDaoImpl.database.g();
                    serviceAddressDaoImpl.updateDefaultPaymentTypeStatement.d(statement);
                }
            }
            default: {
                da.d_2 configClient = (da.d_2) this.first;
                da.e request = (da.e) this.second;
                com.google.firebase.remoteconfig.internal.d_2 configStore = configClient.i;
                // The edit is committed while holding the store's lock, so both values are written
                // together.
                synchronized (configStore.b) {
                    configStore.a.edit().putLong("fetch_timeout_in_seconds", request.a).putLong("minimum_fetch_interval_in_seconds", request.b).commit();
                }
                return null;
            }
        }
    }
}
