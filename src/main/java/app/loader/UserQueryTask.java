/*
 * Reads whole tables from the Room database held by GlobalAccess and returns either the feature
 * status rows or one chosen login user, as a Callable that can run on a background executor. Two
 * shared instances cover the two kinds. The only state is the final kind, so the same instance can
 * be submitted any number of times. Kind 0 maps every HideShowData row into a FeatureStatus and
 * returns the list. Any other kind maps every LogInUserTable row into a UserProfile and then picks
 * one, and both branches close the cursor and release the pooled query in finally.
 */
package app.loader;

import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import app.userdata.UserProfile;
import app.dao.HideShowDaoImpl;
import app.dao.LogInUserDaoImpl;
import app.model3.FeatureStatus;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Takes no lookup key, so both queries read their full table without a WHERE clause.
 */
public final class UserQueryTask implements Callable<Object> {
    /**
     * Shared instance for kind 0, which returns the HideShowData list.
     */
    public static final UserQueryTask HIDE_SHOW_INSTANCE = new UserQueryTask(0);
    /**
     * Shared instance for kind 1; any kind other than 0 would run the same login-user branch.
     */
    public static final UserQueryTask LOGIN_USER_INSTANCE = new UserQueryTask(1);
    // Selects which query call() runs.
    public final int kind;

    /**
     * No check on i: 0 selects the feature list and every other value selects the login user.
     */
    public UserQueryTask(int i) {
        this.kind = i;
    }

    @Override
    public final Object call() {
        UserProfile userProfile;
        int i = this.kind;
        switch (i) {
            case 0:
                GlobalAccess globalAccess = GlobalAccess.instance;
                HideShowDaoImpl hideShowDaoImpl = (HideShowDaoImpl) globalAccess.getDatabase().hideShowDao();
                // The 0 is the placeholder count, since the SQL has no ? to bind.
                RoomSQLiteQuery roomStatementAcquire = RoomSQLiteQuery.acquire("SELECT * FROM HideShowData", 0);
                hideShowDaoImpl.database.assertNotSuspendingTransaction();
                Cursor cursorQuery = DBUtil.query(hideShowDaoImpl.database, roomStatementAcquire, false, null);
                try {
                    // A missing column throws IllegalArgumentException here; the finally block
                    // still closes the cursor and releases the query.
                    int iColumnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "FeatureId");
                    int iColumnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "FeatureName");
                    int iColumnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "Status");
                    // Presized to the row count; an empty table returns an empty list, never null.
                    ArrayList arrayList = new ArrayList(cursorQuery.getCount());
                    while (cursorQuery.moveToNext()) {
                        FeatureStatus featureStatus = new FeatureStatus();
                        featureStatus.setFeatureId(cursorQuery.getInt(iColumnIndex));
                        featureStatus.setFeatureName(cursorQuery.getString(iColumnIndex2));
                        // Status is stored as an integer and becomes true for any non-zero value.
                        featureStatus.setStatus(cursorQuery.getInt(iColumnIndex3) != 0);
                        arrayList.add(featureStatus);
                    }
                    // Every value is copied into FeatureStatus objects before the finally block
                    // closes the cursor, so the returned list does not depend on it.
                    return arrayList;
                } finally {
                    cursorQuery.close();
                    roomStatementAcquire.release();
                }
            default:
                GlobalAccess globalAccess2 = GlobalAccess.instance;
                LogInUserDaoImpl logInUserDaoImpl = (LogInUserDaoImpl) globalAccess2.getDatabase().logInUserDao();
                // Reads every stored login user with no filter, unlike kind 2 of ConfigQueryTask,
                // which matches on AN.
                RoomSQLiteQuery roomStatementAcquire2 = RoomSQLiteQuery.acquire("SELECT * FROM LogInUserTable", 0);
                logInUserDaoImpl.__db.assertNotSuspendingTransaction();
                Cursor cursorQuery2 = DBUtil.query(logInUserDaoImpl.__db, roomStatementAcquire2, false, null);
                try {
                    // 54 column indexes are resolved up front, in the same order as
                    // ConfigQueryTask kind 2; a missing column throws before any row is read.
                    int iColumnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "UI");
                    int iColumnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "Name");
                    int iColumnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "Addressid");
                    int iColumnIndex7 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "Address");
                    int iColumnIndex8 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "UtilityPackages");
                    int iColumnIndex9 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "SwipScreen");
                    int iColumnIndex10 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "AN");
                    int iColumnIndex11 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "TV");
                    int iColumnIndex12 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "MeterType");
                    int iColumnIndex13 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "HomeInfoStatus");
                    int iColumnIndex14 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "LanguageCode");
                    int iColumnIndex15 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "isEnableHideShow");
                    int iColumnIndex16 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "CustomerType");
                    int iColumnIndex17 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "isShowGallon");
                    int iColumnIndex18 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "isShowHCF");
                    int iColumnIndex19 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "PaymentMode");
                    int iColumnIndex20 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "EI");
                    int iColumnIndex21 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "IsDefaultAccount");
                    int iColumnIndex22 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "timeOffset");
                    int iColumnIndex23 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "CityName");
                    int iColumnIndex24 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "UtilityAccountNumber");
                    int iColumnIndex25 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "timeZone");
                    int iColumnIndex26 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "TemplateTypeId_HomeBusiness");
                    int iColumnIndex27 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "CustomerNo");
                    int iColumnIndex28 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "CustomerTypeDesc");
                    int iColumnIndex29 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "DefaultPaymentType");
                    int iColumnIndex30 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "AccountID");
                    int iColumnIndex31 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "IsExternalPowerRateLink");
                    int iColumnIndex32 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "IsExternalWaterRateLink");
                    int iColumnIndex33 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "IsExternalGasRateLink");
                    int iColumnIndex34 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "IsExternalPaymentLink");
                    int iColumnIndex35 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "DashboardView");
                    int iColumnIndex36 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "ThermostatVersion");
                    int iColumnIndex37 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "ExternalPowerRateLink");
                    int iColumnIndex38 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "ExternalWaterRateLink");
                    int iColumnIndex39 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "ExternalGasRateLink");
                    int iColumnIndex40 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "ExternalPaymentLink");
                    int iColumnIndex41 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "roleId");
                    int iColumnIndex42 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "isModernStyle");
                    int iColumnIndex43 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "FirstName");
                    int iColumnIndex44 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "LastName");
                    int iColumnIndex45 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "PC");
                    int iColumnIndex46 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "AC");
                    int iColumnIndex47 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "UserName");
                    int iColumnIndex48 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "ContactType");
                    int iColumnIndex49 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "ZipCode");
                    int iColumnIndex50 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "AddressSubType");
                    int iColumnIndex51 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "PAYMENTCONFIG");
                    int iColumnIndex52 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "ModuleId_HomeBusiness");
                    int iColumnIndex53 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "UptoDecimalPlaces");
                    int iColumnIndex54 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "IsCSRFirstLogin");
                    int iColumnIndex55 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "StateName");
                    int iColumnIndex56 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "CountryName");
                    int iColumnIndex57 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "CountryCode");
                    // The whole table is mapped into memory before the selection below picks one
                    // profile.
                    ArrayList arrayList2 = new ArrayList(cursorQuery2.getCount());
                    while (cursorQuery2.moveToNext()) {
                        UserProfile userProfile3 = new UserProfile();
                        userProfile3.setUi(cursorQuery2.getString(iColumnIndex4));
                        userProfile3.setName(cursorQuery2.getString(iColumnIndex5));
                        userProfile3.setAddressId(cursorQuery2.getString(iColumnIndex6));
                        userProfile3.setAddress(cursorQuery2.getString(iColumnIndex7));
                        userProfile3.setUtilityPackages(cursorQuery2.getString(iColumnIndex8));
                        userProfile3.setSwipScreen(cursorQuery2.getString(iColumnIndex9));
                        userProfile3.setAccountNumber(cursorQuery2.getString(iColumnIndex10));
                        userProfile3.setTv(cursorQuery2.getString(iColumnIndex11));
                        userProfile3.setMeterType(cursorQuery2.getString(iColumnIndex12));
                        userProfile3.setHomeInfoStatus(cursorQuery2.getString(iColumnIndex13));
                        userProfile3.setLanguageCode(cursorQuery2.getString(iColumnIndex14));
                        userProfile3.setEnableHideShow(cursorQuery2.getString(iColumnIndex15));
                        userProfile3.setCustomerType(cursorQuery2.getString(iColumnIndex16));
                        userProfile3.setShowGallon(cursorQuery2.getString(iColumnIndex17));
                        userProfile3.setShowHcf(cursorQuery2.getString(iColumnIndex18));
                        userProfile3.setPaymentMode(cursorQuery2.getString(iColumnIndex19));
                        userProfile3.setEi(cursorQuery2.getString(iColumnIndex20));
                        // Any non-zero integer reads as true, so a stored 1 marks the default
                        // account and 0 does not; the IsExternal...Link columns and isModernStyle
                        // follow the same rule.
                        userProfile3.isDefaultAccount = cursorQuery2.getInt(iColumnIndex21) != 0;
                        userProfile3.timeOffset = cursorQuery2.getString(iColumnIndex22);
                        userProfile3.setCityName(cursorQuery2.getString(iColumnIndex23));
                        userProfile3.setUtilityAccountNumber(cursorQuery2.getString(iColumnIndex24));
                        userProfile3.setTimeZone(cursorQuery2.getString(iColumnIndex25));
                        userProfile3.setTemplateTypeId(cursorQuery2.getString(iColumnIndex26));
                        userProfile3.setCustomerNo(cursorQuery2.getString(iColumnIndex27));
                        userProfile3.setCustomerTypeDesc(cursorQuery2.getString(iColumnIndex28));
                        userProfile3.setDefaultPaymentType(cursorQuery2.getString(iColumnIndex29));
                        userProfile3.setAccountId(cursorQuery2.getString(iColumnIndex30));
                        userProfile3.isExternalPowerRateLink = cursorQuery2.getInt(iColumnIndex31) != 0;
                        userProfile3.isExternalWaterRateLink = cursorQuery2.getInt(iColumnIndex32) != 0;
                        userProfile3.isExternalGasRateLink = cursorQuery2.getInt(iColumnIndex33) != 0;
                        userProfile3.isExternalPaymentLink = cursorQuery2.getInt(iColumnIndex34) != 0;
                        userProfile3.setDashboardView(cursorQuery2.getString(iColumnIndex35));
                        userProfile3.setThermostatVersion(cursorQuery2.getString(iColumnIndex36));
                        userProfile3.setExternalPowerRateLink(cursorQuery2.getString(iColumnIndex37));
                        userProfile3.setExternalWaterRateLink(cursorQuery2.getString(iColumnIndex38));
                        userProfile3.setExternalGasRateLink(cursorQuery2.getString(iColumnIndex39));
                        userProfile3.setExternalPaymentLink(cursorQuery2.getString(iColumnIndex40));
                        userProfile3.setRoleId(cursorQuery2.getString(iColumnIndex41));
                        userProfile3.isModernStyle = cursorQuery2.getInt(iColumnIndex42) != 0;
                        userProfile3.setFirstName(cursorQuery2.getString(iColumnIndex43));
                        userProfile3.setLastName(cursorQuery2.getString(iColumnIndex44));
                        userProfile3.setPc(cursorQuery2.getString(iColumnIndex45));
                        userProfile3.setAc(cursorQuery2.getString(iColumnIndex46));
                        userProfile3.setUserName(cursorQuery2.getString(iColumnIndex47));
                        userProfile3.setContactType(cursorQuery2.getString(iColumnIndex48));
                        userProfile3.setZipCode(cursorQuery2.getString(iColumnIndex49));
                        // Kept as the raw integer, not turned into a flag.
                        userProfile3.addressSubType = cursorQuery2.getInt(iColumnIndex50);
                        userProfile3.setPaymentConfig(cursorQuery2.getString(iColumnIndex51));
                        userProfile3.setModuleId(cursorQuery2.getString(iColumnIndex52));
                        userProfile3.setUptoDecimalPlaces(cursorQuery2.getString(iColumnIndex53));
                        userProfile3.setCsrFirstLogin(cursorQuery2.getString(iColumnIndex54));
                        userProfile3.setStateName(cursorQuery2.getString(iColumnIndex55));
                        userProfile3.setCountryName(cursorQuery2.getString(iColumnIndex56));
                        userProfile3.setCountryCode(cursorQuery2.getString(iColumnIndex57));
                        arrayList2.add(userProfile3);
                    }
                    // The default account wins, else the first stored one.
                    if (!arrayList2.isEmpty()) {
                        // The scan stops at the first flagged profile. Example: rows A (flag 0), B
                        // (flag 1), C (flag 1) return B; rows A (0) and B (0) leave userProfile
                        // null, and the fallback returns A.
                        int size = arrayList2.size();
                        int i4 = 0;
                        while (true) {
                            if (i4 >= size) {
                                userProfile = null;
                                break;
                            }
                            if (((UserProfile) arrayList2.get(i4)).isDefaultAccount) {
                                userProfile = (UserProfile) arrayList2.get(i4);
                                break;
                            }
                            i4++;
                        }
                        // Falls back to index 0, which is the first row in SQLite's order, since
                        // the query has no ORDER BY.
                        return userProfile == null ? (UserProfile) arrayList2.get(0) : userProfile;
                    }
                    // An empty table yields null, so callers must handle the case of no stored
                    // user.
                    return null;
                } finally {
                    // Runs after the return value is chosen, closing the cursor and putting the
                    // query back into Room's pool.
                    cursorQuery2.close();
                    roomStatementAcquire2.release();
                }
        }
    }
}
