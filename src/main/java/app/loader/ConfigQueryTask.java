/*
 * Runs one of four read-only Room lookups on the database held by GlobalAccess and returns the
 * result as an Object, so a caller can submit it to an executor. The string argument is the lookup
 * key and kind picks the lookup. Kind 0 loads labels through findByLanguage and also writes them
 * into the shared AppConfig.translations map. Kind 1 and every other kind outside 0 to 2 each read
 * a LastUpdated string from a different table, and kind 2 reads the login user whose AN column
 * matches the output of UiUtilsKt.encodeSecret. Each hand-written query acquires a pooled
 * RoomSQLiteQuery and opens a cursor, then closes the cursor and releases the query in a finally
 * block, even when the branch returns from inside its try.
 */
package app.loader;

import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import app.userdata.UserProfile;
import app.config.AppConfig;
import app.dao.LabelDaoImpl;
import app.dao.LastApiUpdateDaoImpl;
import app.dao.LogInUserDao;
import app.dao.LogInUserDaoImpl;
import app.dao.MasterUrlDaoImpl;
import app.model3.LabelPair;
import app.model3.LocalizedControl;
import app.model3.ServiceMaster;
import app.util.UiUtilsKt;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Raw Callable, so call() returns Object and the caller casts it by kind: a List of
 * LocalizedControl for 0, a String for 1 and for the default branch, and a UserProfile or null for
 * 2.
 */
public final class ConfigQueryTask implements Callable {
    // Selects which query call() runs.
    public final int kind;
    /**
     * Lookup key for every branch: the value passed to findByLanguage for kind 0, the bound
     * MasterID for kind 1 and the default branch, and the input to encodeSecret for kind 2.
     */
    public final String argument;

    /**
     * Stores both values unchanged with no check on i, so an unexpected kind quietly runs the
     * default MasterUrlTable lookup.
     */
    public ConfigQueryTask(String str, int i) {
        this.kind = i;
        this.argument = str;
    }

    @Override
    public final Object call() {
        String lastUpdated;
        String value;
        LabelPair labelPair2;
        int i = this.kind;
        // The empty string is the fallback that kind 1 and the default branch return when no row
        // matches or the stored LastUpdated is null.
        String str = "";
        String str2 = this.argument;
        // Only 0, 1 and 2 have their own cases; any other value, negatives included, falls to
        // default.
        switch (i) {
            case 0:
                GlobalAccess globalAccess = GlobalAccess.instance;
                // The DAO's returned list is both walked below and handed back unchanged as the
                // result.
                List<LocalizedControl> list = ((LabelDaoImpl) globalAccess.getDatabase().labelDao()).findByLanguage(str2);
                // The cast requires findByLanguage to produce an ArrayList, since the loop reads
                // it by index; the uncast list is what gets returned.
                ArrayList<LocalizedControl> arrayList = (ArrayList) list;
                int size = arrayList.size();
                // Caches each label with the utility name filled in.
                for (int i4 = 0; i4 < size; i4++) {
                    // Entries are only added or overwritten here, never removed, so keys cached
                    // from an earlier call survive unless the new rows reuse them, and a repeated
                    // control id keeps the text of the last such row. ConcurrentHashMap refuses
                    // null keys and values, so a row with a null id makes put throw
                    // NullPointerException.
                    ConcurrentHashMap<String, String> concurrentHashMap = AppConfig.translations;
                    String controlId = arrayList.get(i4).getControlId();
                    String controlValue = arrayList.get(i4).getControlText();
                    // The app name resource is looked up through the application context from
                    // GlobalAccess on each pass of the loop.
                    String string = GlobalAccess.getAppContext().getResources().getString(R.string.app_name);
                    // The replace is case-sensitive and covers every occurrence: if app_name
                    // resolves to Water, the text "Pay [UTILITYNAME] bill" is cached as "Pay Water
                    // bill", while "[utilityname]" would be left as it is.
                    concurrentHashMap.put(controlId, StringsKt.replace(controlValue, "[UTILITYNAME]", string, false));
                }
                // The LocalizedControl objects are not modified, so the returned list still holds
                // the texts with the placeholder; only the cache gets the substituted strings.
                return list;
            case 1:
                GlobalAccess globalAccess2 = GlobalAccess.instance;
                LastApiUpdateDaoImpl lastApiUpdateDaoImpl = (LastApiUpdateDaoImpl) globalAccess2.getDatabase().lastApiUpdateDao();
                // The 1 is the number of ? placeholders; the query object comes from Room's shared
                // pool and must go back through release, which the finally block below does.
                RoomSQLiteQuery roomStatementAcquire = RoomSQLiteQuery.acquire("SELECT * FROM LastApiUpdateTable WHERE MasterID = ?", 1);
                roomStatementAcquire.bindString(1, str2);
                // Room guard run before each blocking query in this class, ahead of opening the
                // cursor.
                lastApiUpdateDaoImpl.database.assertNotSuspendingTransaction();
                // false asks for the cursor without copying it into memory first, and null passes
                // no cancellation signal.
                Cursor cursorQuery = DBUtil.query(lastApiUpdateDaoImpl.database, roomStatementAcquire, false, null);
                try {
                    // Both indexes are resolved before any row is read; getColumnIndexOrThrow
                    // throws IllegalArgumentException if the table lacks a column, and the finally
                    // block still closes the cursor.
                    int iColumnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "MasterID");
                    int iColumnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "LastUpdated");
                    // Only the first row is read; with no row labelPair2 stays null and the branch
                    // ends with the empty string.
                    if (cursorQuery.moveToFirst()) {
                        labelPair2 = new LabelPair();
                        labelPair2.setLabel(cursorQuery.getString(iColumnIndex));
                        labelPair2.value = cursorQuery.getString(iColumnIndex2);
                    } else {
                        labelPair2 = null;
                    }
                } finally {
                    cursorQuery.close();
                    roomStatementAcquire.release();
                }
                // Example: a row whose LastUpdated is null, or no row at all, yields ""; a row
                // holding a timestamp string returns that string unchanged.
                if (labelPair2 != null && (value = labelPair2.value) != null) {
                    str = value;
                }
                return str;
            case 2:
                GlobalAccess globalAccess3 = GlobalAccess.instance;
                LogInUserDao logInUserDao = globalAccess3.getDatabase().logInUserDao();
                // The argument is not bound as given: the AN column is matched against whatever
                // encodeSecret returns for it.
                String strEncodeSecret = UiUtilsKt.encodeSecret(str2);
                LogInUserDaoImpl logInUserDaoImpl = (LogInUserDaoImpl) logInUserDao;
                RoomSQLiteQuery roomStatementAcquire2 = RoomSQLiteQuery.acquire("SELECT * FROM LogInUserTable WHERE AN = ?", 1);
                // A null encoding is bound with bindNull(1) instead of bindString(1, ...).
                if (strEncodeSecret == null) {
                    roomStatementAcquire2.bindNull(1);
                } else {
                    roomStatementAcquire2.bindString(1, strEncodeSecret);
                }
                logInUserDaoImpl.__db.assertNotSuspendingTransaction();
                Cursor cursorQuery2 = DBUtil.query(logInUserDaoImpl.__db, roomStatementAcquire2, false, null);
                try {
                    // All 54 column indexes, UI through CountryCode, are looked up before any row
                    // is read, so a schema missing any of them fails here with
                    // IllegalArgumentException rather than partway through a row.
                    int iColumnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "UI");
                    int iColumnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "Name");
                    int iColumnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "Addressid");
                    int iColumnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "Address");
                    int iColumnIndex7 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "UtilityPackages");
                    int iColumnIndex8 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "SwipScreen");
                    int iColumnIndex9 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "AN");
                    int iColumnIndex10 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "TV");
                    int iColumnIndex11 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "MeterType");
                    int iColumnIndex12 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "HomeInfoStatus");
                    int iColumnIndex13 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "LanguageCode");
                    int iColumnIndex14 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "isEnableHideShow");
                    int iColumnIndex15 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "CustomerType");
                    int iColumnIndex16 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "isShowGallon");
                    int iColumnIndex17 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "isShowHCF");
                    int iColumnIndex18 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "PaymentMode");
                    int iColumnIndex19 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "EI");
                    int iColumnIndex20 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "IsDefaultAccount");
                    int iColumnIndex21 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "timeOffset");
                    int iColumnIndex22 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "CityName");
                    int iColumnIndex23 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "UtilityAccountNumber");
                    int iColumnIndex24 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "timeZone");
                    int iColumnIndex25 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "TemplateTypeId_HomeBusiness");
                    int iColumnIndex26 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "CustomerNo");
                    int iColumnIndex27 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "CustomerTypeDesc");
                    int iColumnIndex28 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "DefaultPaymentType");
                    int iColumnIndex29 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "AccountID");
                    int iColumnIndex30 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "IsExternalPowerRateLink");
                    int iColumnIndex31 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "IsExternalWaterRateLink");
                    int iColumnIndex32 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "IsExternalGasRateLink");
                    int iColumnIndex33 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "IsExternalPaymentLink");
                    int iColumnIndex34 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "DashboardView");
                    int iColumnIndex35 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "ThermostatVersion");
                    int iColumnIndex36 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "ExternalPowerRateLink");
                    int iColumnIndex37 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "ExternalWaterRateLink");
                    int iColumnIndex38 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "ExternalGasRateLink");
                    int iColumnIndex39 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "ExternalPaymentLink");
                    int iColumnIndex40 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "roleId");
                    int iColumnIndex41 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "isModernStyle");
                    int iColumnIndex42 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "FirstName");
                    int iColumnIndex43 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "LastName");
                    int iColumnIndex44 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "PC");
                    int iColumnIndex45 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "AC");
                    int iColumnIndex46 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "UserName");
                    int iColumnIndex47 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "ContactType");
                    int iColumnIndex48 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "ZipCode");
                    int iColumnIndex49 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "AddressSubType");
                    int iColumnIndex50 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "PAYMENTCONFIG");
                    int iColumnIndex51 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "ModuleId_HomeBusiness");
                    int iColumnIndex52 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "UptoDecimalPlaces");
                    int iColumnIndex53 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "IsCSRFirstLogin");
                    int iColumnIndex54 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "StateName");
                    int iColumnIndex55 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "CountryName");
                    int iColumnIndex56 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "CountryCode");
                    // Presized to the row count; each matching row is mapped in full into a
                    // UserProfile, and the return below keeps only index 0.
                    ArrayList arrayList2 = new ArrayList(cursorQuery2.getCount());
                    while (cursorQuery2.moveToNext()) {
                        UserProfile userProfile2 = new UserProfile();
                        userProfile2.setUi(cursorQuery2.getString(iColumnIndex3));
                        userProfile2.setName(cursorQuery2.getString(iColumnIndex4));
                        userProfile2.setAddressId(cursorQuery2.getString(iColumnIndex5));
                        userProfile2.setAddress(cursorQuery2.getString(iColumnIndex6));
                        userProfile2.setUtilityPackages(cursorQuery2.getString(iColumnIndex7));
                        userProfile2.setSwipScreen(cursorQuery2.getString(iColumnIndex8));
                        userProfile2.setAccountNumber(cursorQuery2.getString(iColumnIndex9));
                        userProfile2.setTv(cursorQuery2.getString(iColumnIndex10));
                        userProfile2.setMeterType(cursorQuery2.getString(iColumnIndex11));
                        userProfile2.setHomeInfoStatus(cursorQuery2.getString(iColumnIndex12));
                        userProfile2.setLanguageCode(cursorQuery2.getString(iColumnIndex13));
                        userProfile2.setEnableHideShow(cursorQuery2.getString(iColumnIndex14));
                        userProfile2.setCustomerType(cursorQuery2.getString(iColumnIndex15));
                        userProfile2.setShowGallon(cursorQuery2.getString(iColumnIndex16));
                        userProfile2.setShowHcf(cursorQuery2.getString(iColumnIndex17));
                        userProfile2.setPaymentMode(cursorQuery2.getString(iColumnIndex18));
                        userProfile2.setEi(cursorQuery2.getString(iColumnIndex19));
                        // Flag columns become booleans by comparing with zero, so a stored 1 or 5
                        // gives true and 0 gives false; the same rule covers the four
                        // IsExternal...Link columns and isModernStyle.
                        userProfile2.isDefaultAccount = cursorQuery2.getInt(iColumnIndex20) != 0;
                        userProfile2.timeOffset = cursorQuery2.getString(iColumnIndex21);
                        userProfile2.setCityName(cursorQuery2.getString(iColumnIndex22));
                        userProfile2.setUtilityAccountNumber(cursorQuery2.getString(iColumnIndex23));
                        userProfile2.setTimeZone(cursorQuery2.getString(iColumnIndex24));
                        userProfile2.setTemplateTypeId(cursorQuery2.getString(iColumnIndex25));
                        userProfile2.setCustomerNo(cursorQuery2.getString(iColumnIndex26));
                        userProfile2.setCustomerTypeDesc(cursorQuery2.getString(iColumnIndex27));
                        userProfile2.setDefaultPaymentType(cursorQuery2.getString(iColumnIndex28));
                        userProfile2.setAccountId(cursorQuery2.getString(iColumnIndex29));
                        userProfile2.isExternalPowerRateLink = cursorQuery2.getInt(iColumnIndex30) != 0;
                        userProfile2.isExternalWaterRateLink = cursorQuery2.getInt(iColumnIndex31) != 0;
                        userProfile2.isExternalGasRateLink = cursorQuery2.getInt(iColumnIndex32) != 0;
                        userProfile2.isExternalPaymentLink = cursorQuery2.getInt(iColumnIndex33) != 0;
                        userProfile2.setDashboardView(cursorQuery2.getString(iColumnIndex34));
                        userProfile2.setThermostatVersion(cursorQuery2.getString(iColumnIndex35));
                        userProfile2.setExternalPowerRateLink(cursorQuery2.getString(iColumnIndex36));
                        userProfile2.setExternalWaterRateLink(cursorQuery2.getString(iColumnIndex37));
                        userProfile2.setExternalGasRateLink(cursorQuery2.getString(iColumnIndex38));
                        userProfile2.setExternalPaymentLink(cursorQuery2.getString(iColumnIndex39));
                        userProfile2.setRoleId(cursorQuery2.getString(iColumnIndex40));
                        userProfile2.isModernStyle = cursorQuery2.getInt(iColumnIndex41) != 0;
                        userProfile2.setFirstName(cursorQuery2.getString(iColumnIndex42));
                        userProfile2.setLastName(cursorQuery2.getString(iColumnIndex43));
                        userProfile2.setPc(cursorQuery2.getString(iColumnIndex44));
                        userProfile2.setAc(cursorQuery2.getString(iColumnIndex45));
                        userProfile2.setUserName(cursorQuery2.getString(iColumnIndex46));
                        userProfile2.setContactType(cursorQuery2.getString(iColumnIndex47));
                        userProfile2.setZipCode(cursorQuery2.getString(iColumnIndex48));
                        // AddressSubType is kept as a plain int, not turned into a string or a
                        // flag.
                        userProfile2.addressSubType = cursorQuery2.getInt(iColumnIndex49);
                        userProfile2.setPaymentConfig(cursorQuery2.getString(iColumnIndex50));
                        userProfile2.setModuleId(cursorQuery2.getString(iColumnIndex51));
                        userProfile2.setUptoDecimalPlaces(cursorQuery2.getString(iColumnIndex52));
                        userProfile2.setCsrFirstLogin(cursorQuery2.getString(iColumnIndex53));
                        userProfile2.setStateName(cursorQuery2.getString(iColumnIndex54));
                        userProfile2.setCountryName(cursorQuery2.getString(iColumnIndex55));
                        userProfile2.setCountryCode(cursorQuery2.getString(iColumnIndex56));
                        arrayList2.add(userProfile2);
                    }
                    // With no ORDER BY, the first row is whichever SQLite yields first; zero rows
                    // gives null. The return value is computed before the finally block closes the
                    // cursor and releases the query.
                    return arrayList2.size() > 0 ? (UserProfile) arrayList2.get(0) : null;
                } finally {
                    cursorQuery2.close();
                    roomStatementAcquire2.release();
                }
            default:
                GlobalAccess globalAccess4 = GlobalAccess.instance;
                MasterUrlDaoImpl masterUrlDaoImpl = (MasterUrlDaoImpl) globalAccess4.getDatabase().masterUrlDao();
                // Same shape as kind 1, but reads MasterUrlTable and maps the row into a
                // ServiceMaster.
                RoomSQLiteQuery roomStatementAcquire3 = RoomSQLiteQuery.acquire("SELECT * FROM MasterUrlTable WHERE MasterID = ?", 1);
                roomStatementAcquire3.bindString(1, str2);
                masterUrlDaoImpl.__db.assertNotSuspendingTransaction();
                RoomDatabase database = masterUrlDaoImpl.__db;
                // Set to null before the query so it stays null when the cursor has no first row.
                ServiceMaster serviceMaster = null;
                Cursor cursorQuery3 = DBUtil.query(database, roomStatementAcquire3, false, null);
                try {
                    // All three columns must exist or IllegalArgumentException is thrown before
                    // any row is read.
                    int iColumnIndex57 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "MasterID");
                    int iColumnIndex58 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "ServiceName");
                    int iColumnIndex59 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "LastUpdated");
                    // Only the first matching row is read, as in kind 1.
                    if (cursorQuery3.moveToFirst()) {
                        serviceMaster = new ServiceMaster();
                        serviceMaster.setMasterId(cursorQuery3.getString(iColumnIndex57));
                        serviceMaster.setServiceName(cursorQuery3.getString(iColumnIndex58));
                        serviceMaster.setLastUpdated(cursorQuery3.getString(iColumnIndex59));
                    }
                } finally {
                    cursorQuery3.close();
                    roomStatementAcquire3.release();
                }
                // Returns the stored LastUpdated, or the empty string when no row matched or that
                // column was null.
                if (serviceMaster != null && (lastUpdated = serviceMaster.getLastUpdated()) != null) {
                    str = lastUpdated;
                }
                return str;
        }
    }
}
