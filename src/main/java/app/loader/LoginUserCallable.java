/*
 * Runs one of two Room database jobs, picked by the kind passed to the constructor. Kind 0 takes a
 * LabelPair and inserts it through the last-API-update DAO inside a transaction, then returns
 * Unit. Any other kind takes an account number string and encodes it with UiUtilsKt.encodeSecret.
 * It then selects matching rows from LogInUserTable, maps each row into a UserProfile and returns
 * the first one, or null. Both paths reach the database through the GlobalAccess singleton, which
 * must already be set, and cast the DAO interfaces to their generated implementations so they can
 * use those classes' fields directly.
 */
package app.loader;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import app.dao.LastApiUpdateDaoImpl;
import app.dao.LogInUserDao;
import app.dao.LogInUserDaoImpl;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.model3.LabelPair;

import app.userdata.UserProfile;

import app.util.UiUtilsKt;

/**
 * The raw Callable type means call() returns Object, so callers must cast the result: Unit for
 * kind 0, and a UserProfile or null for every other kind.
 */
public final class LoginUserCallable implements Callable {
    /**
     * Selects the branch in call(): 0 runs the insert, and every other value runs the account
     * lookup.
     */
    public final int kind;
    /**
     * Input for the chosen branch: a LabelPair when kind is 0, and a String account number
     * otherwise. A payload of the wrong type fails with a ClassCastException when call() casts it.
     */
    public final Object arg;

    /**
     * The payload comes first and the kind second, so new LoginUserCallable("123", 1) runs the
     * lookup for account "123".
     */
    public LoginUserCallable(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                LabelPair labelPair = (LabelPair) this.arg;
                // Throws if the pair is null, before any database access happens.
                Intrinsics.checkNotNullParameter(labelPair, "$data");
                GlobalAccess globalAccess = GlobalAccess.instance;
                // GlobalAccess.instance must be set before call() runs; if it is not, this check
                // throws and nothing is written.
                Intrinsics.checkNotNull(globalAccess);
                // The cast ties this path to LastApiUpdateDaoImpl, whose database and
                // insertionAdapter fields are used directly below.
                LastApiUpdateDaoImpl lastApiUpdateDao2 = (LastApiUpdateDaoImpl) globalAccess.getDatabase().lastApiUpdateDao();
                // The insert runs inside a transaction. setTransactionSuccessful() is reached only if the
                // insert returns normally, and endTransaction() in the finally block runs on every path, so a failed
                // insert leaves the transaction unmarked.
                lastApiUpdateDao2.database.assertNotSuspendingTransaction();
                RoomDatabase database = lastApiUpdateDao2.database;
                // Room's assertNotMainThread throws when it is called on the main thread unless
                // the database allows main-thread queries, so this callable has to run on a
                // background executor.
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    lastApiUpdateDao2.insertionAdapter.insert(labelPair);
                    lastApiUpdateDao2.database.setTransactionSuccessful();
                    // Unit.INSTANCE is the only success result of this branch; callers get no row
                    // id or count back.
                    return Unit.INSTANCE;
                } finally {
                    lastApiUpdateDao2.database.endTransaction();
                }
            }
            // Reached for every kind other than 0, not just 1, so any unexpected kind runs the
            // lookup and needs a String payload.
            default: {
                // The raw account number; the query below compares UtilityAccountNumber against
                // its encoded form, not against this string.
                String accountNumber = (String) this.arg;
                Intrinsics.checkNotNullParameter(accountNumber, "$accountNumber");
                GlobalAccess globalAccess = GlobalAccess.instance;
                Intrinsics.checkNotNull(globalAccess);
                LogInUserDao logInUserDao = globalAccess.getDatabase().logInUserDao();
                // Encoding happens before the query so that the bound value is in the same form as
                // the compared column; a null result is handled by the bind step below.
                String encodeSecret = UiUtilsKt.encodeSecret(accountNumber);
                LogInUserDaoImpl logInUserDaoImpl = (LogInUserDaoImpl) logInUserDao;
                // Dereferences the DAO so that a null DAO fails here with a NullPointerException,
                // before a pooled query is acquired.
                logInUserDaoImpl.getClass();
                // acquire takes a query holder sized for one argument from Room's shared pool. It
                // is handed back with release() in the finally block, so it must not be used after
                // this branch returns.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM LogInUserTable WHERE UtilityAccountNumber = ?", 1);
                // A null encoding is bound with bindNull(1) instead of bindString(1, ...), so the query still runs
                // rather than failing on a null String.
                if (encodeSecret == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, encodeSecret);
                }
                // Room throws here if the call is made inside a suspending transaction, where
                // blocking queries are not allowed.
                logInUserDaoImpl.__db.assertNotSuspendingTransaction();
                // The last two arguments ask for no cursor copy and no cancellation signal.
                Cursor cursor = DBUtil.query(logInUserDaoImpl.__db, query, false, null);
                ArrayList arrayList;
                try {
                    // Each column position is looked up by name once, before the loop.
                    // getColumnIndexOrThrow throws if the table lacks a column, so a schema
                    // missing any of these 54 columns fails before any row is read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "UI");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "Addressid");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "Address");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "UtilityPackages");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "SwipScreen");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "AN");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "TV");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "MeterType");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "HomeInfoStatus");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "LanguageCode");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "isEnableHideShow");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "CustomerType");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "isShowGallon");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "isShowHCF");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "PaymentMode");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "EI");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "IsDefaultAccount");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "timeOffset");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "CityName");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "UtilityAccountNumber");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "timeZone");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "TemplateTypeId_HomeBusiness");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "CustomerNo");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor, "CustomerTypeDesc");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultPaymentType");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursor, "AccountID");
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursor, "IsExternalPowerRateLink");
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursor, "IsExternalWaterRateLink");
                    int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursor, "IsExternalGasRateLink");
                    int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursor, "IsExternalPaymentLink");
                    int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursor, "DashboardView");
                    int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursor, "ThermostatVersion");
                    int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursor, "ExternalPowerRateLink");
                    int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(cursor, "ExternalWaterRateLink");
                    int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(cursor, "ExternalGasRateLink");
                    int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(cursor, "ExternalPaymentLink");
                    int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(cursor, "roleId");
                    int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(cursor, "isModernStyle");
                    int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(cursor, "FirstName");
                    int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(cursor, "LastName");
                    int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(cursor, "PC");
                    int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(cursor, "AC");
                    int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(cursor, "UserName");
                    int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(cursor, "ContactType");
                    int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(cursor, "ZipCode");
                    int columnIndexOrThrow47 = CursorUtil.getColumnIndexOrThrow(cursor, "AddressSubType");
                    int columnIndexOrThrow48 = CursorUtil.getColumnIndexOrThrow(cursor, "PAYMENTCONFIG");
                    int columnIndexOrThrow49 = CursorUtil.getColumnIndexOrThrow(cursor, "ModuleId_HomeBusiness");
                    int columnIndexOrThrow50 = CursorUtil.getColumnIndexOrThrow(cursor, "UptoDecimalPlaces");
                    int columnIndexOrThrow51 = CursorUtil.getColumnIndexOrThrow(cursor, "IsCSRFirstLogin");
                    int columnIndexOrThrow52 = CursorUtil.getColumnIndexOrThrow(cursor, "StateName");
                    int columnIndexOrThrow53 = CursorUtil.getColumnIndexOrThrow(cursor, "CountryName");
                    int columnIndexOrThrow54 = CursorUtil.getColumnIndexOrThrow(cursor, "CountryCode");
                    // The list is presized to the row count, and every matching row is mapped even
                    // though only the first is returned.
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A fresh UserProfile is built per row. Most string columns go through
                        // setters, while a few fields are assigned directly.
                        UserProfile userProfile = new UserProfile();
                        userProfile.setUi(cursor.getString(columnIndexOrThrow));
                        userProfile.setName(cursor.getString(columnIndexOrThrow2));
                        userProfile.setAddressId(cursor.getString(columnIndexOrThrow3));
                        userProfile.setAddress(cursor.getString(columnIndexOrThrow4));
                        userProfile.setUtilityPackages(cursor.getString(columnIndexOrThrow5));
                        userProfile.setSwipScreen(cursor.getString(columnIndexOrThrow6));
                        userProfile.setAn(cursor.getString(columnIndexOrThrow7));
                        userProfile.setTv(cursor.getString(columnIndexOrThrow8));
                        userProfile.setMeterType(cursor.getString(columnIndexOrThrow9));
                        userProfile.setHomeInfoStatus(cursor.getString(columnIndexOrThrow10));
                        userProfile.setLanguageCode(cursor.getString(columnIndexOrThrow11));
                        userProfile.setIsEnableHideShow(cursor.getString(columnIndexOrThrow12));
                        userProfile.setCustomerType(cursor.getString(columnIndexOrThrow13));
                        userProfile.setIsShowGallon(cursor.getString(columnIndexOrThrow14));
                        userProfile.setIsShowHcf(cursor.getString(columnIndexOrThrow15));
                        userProfile.setPaymentMode(cursor.getString(columnIndexOrThrow16));
                        userProfile.setEi(cursor.getString(columnIndexOrThrow17));
                        // Boolean columns are stored as integers: 0 gives false and any other
                        // value gives true, so 1 and 2 both give true.
                        userProfile.isDefaultAccount = cursor.getInt(columnIndexOrThrow18) != 0;
                        // timeOffset must not be null
                        Intrinsics.checkNotNullParameter(cursor.getString(columnIndexOrThrow19), "timeOffset");
                        userProfile.timeOffset = cursor.getString(columnIndexOrThrow19);
                        userProfile.setCityName(cursor.getString(columnIndexOrThrow20));
                        userProfile.setUtilityAccountNumber(cursor.getString(columnIndexOrThrow21));
                        userProfile.setTimeZone(cursor.getString(columnIndexOrThrow22));
                        userProfile.setTemplateTypeIdHomeBusiness(cursor.getString(columnIndexOrThrow23));
                        userProfile.setCustomerNo(cursor.getString(columnIndexOrThrow24));
                        userProfile.setCustomerTypeDesc(cursor.getString(columnIndexOrThrow25));
                        userProfile.setDefaultPaymentType(cursor.getString(columnIndexOrThrow26));
                        userProfile.setAccountId(cursor.getString(columnIndexOrThrow27));
                        // The four external-link flags use the same nonzero rule; the matching
                        // link strings are read separately further down.
                        userProfile.isExternalPowerRateLink = cursor.getInt(columnIndexOrThrow28) != 0;
                        userProfile.isExternalWaterRateLink = cursor.getInt(columnIndexOrThrow29) != 0;
                        userProfile.isExternalGasRateLink = cursor.getInt(columnIndexOrThrow30) != 0;
                        userProfile.isExternalPaymentLink = cursor.getInt(columnIndexOrThrow31) != 0;
                        userProfile.setDashboardView(cursor.getString(columnIndexOrThrow32));
                        userProfile.setThermostatVersion(cursor.getString(columnIndexOrThrow33));
                        userProfile.setExternalPowerRateLink(cursor.getString(columnIndexOrThrow34));
                        userProfile.setExternalWaterRateLink(cursor.getString(columnIndexOrThrow35));
                        userProfile.setExternalGasRateLink(cursor.getString(columnIndexOrThrow36));
                        userProfile.setExternalPaymentLink(cursor.getString(columnIndexOrThrow37));
                        userProfile.setRoleId(cursor.getString(columnIndexOrThrow38));
                        userProfile.isModernStyle = cursor.getInt(columnIndexOrThrow39) != 0;
                        userProfile.setFirstName(cursor.getString(columnIndexOrThrow40));
                        userProfile.setLastName(cursor.getString(columnIndexOrThrow41));
                        userProfile.setPc(cursor.getString(columnIndexOrThrow42));
                        userProfile.setAc(cursor.getString(columnIndexOrThrow43));
                        userProfile.setUserName(cursor.getString(columnIndexOrThrow44));
                        userProfile.setContactType(cursor.getString(columnIndexOrThrow45));
                        userProfile.setZipCode(cursor.getString(columnIndexOrThrow46));
                        // addressSubType is read as an int, unlike the text columns around it.
                        userProfile.addressSubType = cursor.getInt(columnIndexOrThrow47);
                        userProfile.setPaymentConfig(cursor.getString(columnIndexOrThrow48));
                        userProfile.setModuleIdHomeBusiness(cursor.getString(columnIndexOrThrow49));
                        userProfile.setUptoDecimalPlaces(cursor.getString(columnIndexOrThrow50));
                        userProfile.setIsCsrFirstLogin(cursor.getString(columnIndexOrThrow51));
                        userProfile.setStateName(cursor.getString(columnIndexOrThrow52));
                        userProfile.setCountryName(cursor.getString(columnIndexOrThrow53));
                        userProfile.setCountryCode(cursor.getString(columnIndexOrThrow54));
                        arrayList.add(userProfile);
                    }
                } finally {
                    // Closing the cursor and releasing the query happen whether mapping finishes
                    // or a column lookup throws, so the pooled query is handed back on every path.
                    cursor.close();
                    query.release();
                }
                // Returns the first mapped row, or null when nothing matched. The query has no
                // ORDER BY, so when several rows match, SQLite decides which comes first. For
                // example, three matching rows give three profiles, and only the first is
                // returned.
                return arrayList.size() > 0 ? (UserProfile) arrayList.get(0) : null;
            }
        }
    }
}
