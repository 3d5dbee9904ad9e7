package app.loader;

import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import app.dao.LastApiUpdateDao2;
import app.dao.LogInUserDao;
import app.dao.LogInUserDaoImpl;

import app.dispatch.a0_2;
import app.dispatch.y_2;

import g1.b_2;
import g1.c_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.model3.LabelPair;

import app.userdata.UserProfile;

import app.util.UiUtilsKt;

/**
 * Runs one of two database jobs on the caller's thread, chosen by kind: 0 inserts a LabelPair into
 * the last-API-update table, and any other value looks up a single logged-in user by account
 * number. The arg field must hold a LabelPair for kind 0 and a String otherwise, or the cast in
 * call() throws ClassCastException.
 */
public final class LoginUserCallable implements Callable {
    public final int kind;
    public final Object arg;

    public LoginUserCallable(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object call() {
        // Every kind other than 0 falls through to the account lookup, so an unexpected kind value
        // is treated as a lookup and never rejected.
        switch (this.kind) {
            case 0: {
                LabelPair labelPair = (LabelPair) this.arg;
                w2.d_2.o(labelPair, "$data");
                GlobalAccess globalAccess = GlobalAccess.instance;
                w2.d_2.l(globalAccess);
                // The cast ties this path to LastApiUpdateDao2, whose database and
                // insertionAdapter fields are used directly below.
                LastApiUpdateDao2 lastApiUpdateDao2 = (LastApiUpdateDao2) globalAccess.getDatabase().lastApiUpdateDao();
                // The insert runs inside a transaction. j() is reached only if g(labelPair)
                // returns normally, and g() in the finally block runs on every path, so a failed
                // insert leaves the transaction unmarked.
                lastApiUpdateDao2.database.b();
                y_2 database = lastApiUpdateDao2.database;
                database.a();
                database.f();
                try {
                    lastApiUpdateDao2.insertionAdapter.g(labelPair);
                    lastApiUpdateDao2.database.j();
                    // Kind 0 returns this shared marker object in place of a value, so callers get
                    // no row id or count back.
                    return lk.i_2.a;
                } finally {
                    lastApiUpdateDao2.database.g();
                }
            }
            default: {
                String accountNumber = (String) this.arg;
                w2.d_2.o(accountNumber, "$accountNumber");
                GlobalAccess globalAccess = GlobalAccess.instance;
                w2.d_2.l(globalAccess);
                LogInUserDao logInUserDao = globalAccess.getDatabase().logInUserDao();
                // The lookup compares against the encoded form of the account number, so rows must
                // have been stored with the same encoding or none will match.
                String encodeSecret = UiUtilsKt.encodeSecret(accountNumber);
                LogInUserDaoImpl logInUserDaoImpl = (LogInUserDaoImpl) logInUserDao;
                logInUserDaoImpl.getClass();
                a0_2 query = a0_2.f("SELECT * FROM LogInUserTable WHERE UtilityAccountNumber = ?", 1);
                // A null encoding is bound with y(1) instead of q(1, ...), so the query still runs
                // rather than failing on a null String.
                if (encodeSecret == null) {
                    query.y(1);
                } else {
                    query.q(1, encodeSecret);
                }
                // All 54 column indexes are looked up by name before any row is read, so a renamed
                // or dropped column fails here, ahead of building any profile.
                logInUserDaoImpl.database.b();
                Cursor cursor = c_2.a(logInUserDaoImpl.database, query, false, null);
                ArrayList arrayList;
                try {
                    int columnIndexOrThrow = b_2.a(cursor, "UI");
                    int columnIndexOrThrow2 = b_2.a(cursor, "Name");
                    int columnIndexOrThrow3 = b_2.a(cursor, "Addressid");
                    int columnIndexOrThrow4 = b_2.a(cursor, "Address");
                    int columnIndexOrThrow5 = b_2.a(cursor, "UtilityPackages");
                    int columnIndexOrThrow6 = b_2.a(cursor, "SwipScreen");
                    int columnIndexOrThrow7 = b_2.a(cursor, "AN");
                    int columnIndexOrThrow8 = b_2.a(cursor, "TV");
                    int columnIndexOrThrow9 = b_2.a(cursor, "MeterType");
                    int columnIndexOrThrow10 = b_2.a(cursor, "HomeInfoStatus");
                    int columnIndexOrThrow11 = b_2.a(cursor, "LanguageCode");
                    int columnIndexOrThrow12 = b_2.a(cursor, "isEnableHideShow");
                    int columnIndexOrThrow13 = b_2.a(cursor, "CustomerType");
                    int columnIndexOrThrow14 = b_2.a(cursor, "isShowGallon");
                    int columnIndexOrThrow15 = b_2.a(cursor, "isShowHCF");
                    int columnIndexOrThrow16 = b_2.a(cursor, "PaymentMode");
                    int columnIndexOrThrow17 = b_2.a(cursor, "EI");
                    int columnIndexOrThrow18 = b_2.a(cursor, "IsDefaultAccount");
                    int columnIndexOrThrow19 = b_2.a(cursor, "timeOffset");
                    int columnIndexOrThrow20 = b_2.a(cursor, "CityName");
                    int columnIndexOrThrow21 = b_2.a(cursor, "UtilityAccountNumber");
                    int columnIndexOrThrow22 = b_2.a(cursor, "timeZone");
                    int columnIndexOrThrow23 = b_2.a(cursor, "TemplateTypeId_HomeBusiness");
                    int columnIndexOrThrow24 = b_2.a(cursor, "CustomerNo");
                    int columnIndexOrThrow25 = b_2.a(cursor, "CustomerTypeDesc");
                    int columnIndexOrThrow26 = b_2.a(cursor, "DefaultPaymentType");
                    int columnIndexOrThrow27 = b_2.a(cursor, "AccountID");
                    int columnIndexOrThrow28 = b_2.a(cursor, "IsExternalPowerRateLink");
                    int columnIndexOrThrow29 = b_2.a(cursor, "IsExternalWaterRateLink");
                    int columnIndexOrThrow30 = b_2.a(cursor, "IsExternalGasRateLink");
                    int columnIndexOrThrow31 = b_2.a(cursor, "IsExternalPaymentLink");
                    int columnIndexOrThrow32 = b_2.a(cursor, "DashboardView");
                    int columnIndexOrThrow33 = b_2.a(cursor, "ThermostatVersion");
                    int columnIndexOrThrow34 = b_2.a(cursor, "ExternalPowerRateLink");
                    int columnIndexOrThrow35 = b_2.a(cursor, "ExternalWaterRateLink");
                    int columnIndexOrThrow36 = b_2.a(cursor, "ExternalGasRateLink");
                    int columnIndexOrThrow37 = b_2.a(cursor, "ExternalPaymentLink");
                    int columnIndexOrThrow38 = b_2.a(cursor, "roleId");
                    int columnIndexOrThrow39 = b_2.a(cursor, "isModernStyle");
                    int columnIndexOrThrow40 = b_2.a(cursor, "FirstName");
                    int columnIndexOrThrow41 = b_2.a(cursor, "LastName");
                    int columnIndexOrThrow42 = b_2.a(cursor, "PC");
                    int columnIndexOrThrow43 = b_2.a(cursor, "AC");
                    int columnIndexOrThrow44 = b_2.a(cursor, "UserName");
                    int columnIndexOrThrow45 = b_2.a(cursor, "ContactType");
                    int columnIndexOrThrow46 = b_2.a(cursor, "ZipCode");
                    int columnIndexOrThrow47 = b_2.a(cursor, "AddressSubType");
                    int columnIndexOrThrow48 = b_2.a(cursor, "PAYMENTCONFIG");
                    int columnIndexOrThrow49 = b_2.a(cursor, "ModuleId_HomeBusiness");
                    int columnIndexOrThrow50 = b_2.a(cursor, "UptoDecimalPlaces");
                    int columnIndexOrThrow51 = b_2.a(cursor, "IsCSRFirstLogin");
                    int columnIndexOrThrow52 = b_2.a(cursor, "StateName");
                    int columnIndexOrThrow53 = b_2.a(cursor, "CountryName");
                    int columnIndexOrThrow54 = b_2.a(cursor, "CountryCode");
                    // Every matching row is turned into a profile, but only the first is returned.
                    // With duplicate account rows, which one wins depends on the order the cursor
                    // gives.
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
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
                        // Integer columns are read as booleans: 0 gives false and any other value
                        // gives true. A NULL column also reads as 0 from getInt, so it becomes
                        // false.
                        userProfile.isDefaultAccount = cursor.getInt(columnIndexOrThrow18) != 0;
                        // timeOffset must not be null; its value is not stored
                        w2.d_2.o(cursor.getString(columnIndexOrThrow19), "timeOffset");
                        userProfile.setCityName(cursor.getString(columnIndexOrThrow20));
                        userProfile.setUtilityAccountNumber(cursor.getString(columnIndexOrThrow21));
                        userProfile.setTimeZone(cursor.getString(columnIndexOrThrow22));
                        userProfile.setTemplateTypeIdHomeBusiness(cursor.getString(columnIndexOrThrow23));
                        userProfile.setCustomerNo(cursor.getString(columnIndexOrThrow24));
                        userProfile.setCustomerTypeDesc(cursor.getString(columnIndexOrThrow25));
                        userProfile.setDefaultPaymentType(cursor.getString(columnIndexOrThrow26));
                        userProfile.setAccountId(cursor.getString(columnIndexOrThrow27));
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
                        // addressSubType is read as a raw int with no null check, so a NULL column
                        // becomes 0.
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
                    // The cursor and the query are both released even if a column lookup or a
                    // setter throws.
                    cursor.close();
                    query.o();
                }
                // No matching row returns null, not an empty profile, so callers have to check for
                // null.
                return arrayList.size() > 0 ? (UserProfile) arrayList.get(0) : null;
            }
        }
    }
}
