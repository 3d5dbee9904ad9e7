/*
 * Each instance runs one Room database job when call() is invoked, and its kind chooses the job.
 * Kinds 0, 1 and 2 each run one shared delete statement inside a transaction and return Unit.
 * Every other kind, including 3, reads every ServiceAddress row into an AccountInfo and returns
 * the resulting ArrayList. The database is looked up through GlobalAccess.instance on every call,
 * so nothing is cached between calls. Kinds 0 to 2 assert they are off the main thread, so callers
 * should submit instances to a background executor.
 */
package app.loader;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnelio.scm.application.GlobalAccess;

import app.dao.BannerUrlDaoImpl;
import app.dao.MaintenanceDaoImpl;
import app.dao.MetricSystemDataDaoImpl;
import app.dao.ServiceAddressDaoImpl;
import app.model3.AccountInfo;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.concurrent.Callable;

// Clears cached tables or loads the stored service addresses, selected by kind.
public final class ReloadCallable implements Callable {
    /**
     * Shared instances: the only state is kind, so one object can be reused for every submission
     * instead of building a new one.
     */
    public static final ReloadCallable DELETE_BANNER_INFO = new ReloadCallable(0);
    public static final ReloadCallable DELETE_MAINTENANCE = new ReloadCallable(1);
    public static final ReloadCallable DELETE_METRIC_SYSTEM_DATA = new ReloadCallable(2);
    /**
     * Kind 3 has no case of its own in call(); it reaches the default branch, as would any value
     * outside 0 to 2.
     */
    public static final ReloadCallable LOAD_SERVICE_ADDRESSES = new ReloadCallable(3);
    /** The same, under the name app.filepicker.AccountPickerClickListener uses. */
    public static final ReloadCallable LOAD_SERVICE_ADDRESS = LOAD_SERVICE_ADDRESSES;
    /**
     * Read only by the switch in call(); 0, 1 and 2 clear a table and anything else loads
     * addresses.
     */
    public final int kind;

    /**
     * Public, so callers may pass any int; values other than 0, 1 and 2 all behave like
     * LOAD_SERVICE_ADDRESSES.
     */
    public ReloadCallable(int kind) {
        this.kind = kind;
    }

    /**
     * The result's type depends on kind: Unit.INSTANCE for 0 to 2 and an ArrayList of AccountInfo
     * otherwise, so callers must cast according to the kind they chose.
     */
    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                // The DAO is cast to its generated implementation so its database and prepared
                // statement fields can be reached directly.
                GlobalAccess globalAccess = GlobalAccess.instance;
                BannerUrlDaoImpl bannerUrlDao = (BannerUrlDaoImpl) globalAccess.getDatabase().bannerUrlDao();
                // Room throws here if a suspending transaction owns the database and this thread
                // is not part of it; checking before acquire means a failure leaves no statement
                // to release.
                bannerUrlDao.database.assertNotSuspendingTransaction();
                // acquire hands out Room's shared prepared statement for this delete; the finally
                // block below must give it back with release.
                SupportSQLiteStatement bannerStatement = bannerUrlDao.deleteAdapter.acquire();
                RoomDatabase roomDatabase = bannerUrlDao.database;
                // Throws on the main thread unless the database was built to allow main-thread
                // queries.
                roomDatabase.assertNotMainThread();
                roomDatabase.beginTransaction();
                try {
                    // If this throws, setTransactionSuccessful is skipped, so endTransaction rolls
                    // the delete back and the exception reaches the caller.
                    bannerStatement.executeUpdateDelete();
                    bannerUrlDao.database.setTransactionSuccessful();
                    // The finally block still runs before the caller receives Unit, so the
                    // transaction is closed and the statement released first.
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction commits only when setTransactionSuccessful ran; the statement
                    // is released afterwards so the next caller can reuse it.
                    bannerUrlDao.database.endTransaction();
                    bannerUrlDao.deleteAdapter.release(bannerStatement);
                }
            // Same acquire, transaction and release sequence as kind 0, using the maintenance
            // DAO's delete-all statement.
            case 1:
                GlobalAccess globalAccess2 = GlobalAccess.instance;
                MaintenanceDaoImpl maintenanceDaoImpl = (MaintenanceDaoImpl) globalAccess2.getDatabase().maintenanceDao();
                maintenanceDaoImpl.__db.assertNotSuspendingTransaction();
                SupportSQLiteStatement maintenanceStatement = maintenanceDaoImpl.__preparedStmtOfDeleteAll.acquire();
                RoomDatabase roomDatabase2 = maintenanceDaoImpl.__db;
                roomDatabase2.assertNotMainThread();
                roomDatabase2.beginTransaction();
                try {
                    maintenanceStatement.executeUpdateDelete();
                    maintenanceDaoImpl.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    maintenanceDaoImpl.__db.endTransaction();
                    maintenanceDaoImpl.__preparedStmtOfDeleteAll.release(maintenanceStatement);
                }
            // Same sequence again, on the metric system data DAO's delete-all statement.
            case 2:
                GlobalAccess globalAccess3 = GlobalAccess.instance;
                MetricSystemDataDaoImpl metricSystemDataDaoImpl = (MetricSystemDataDaoImpl) globalAccess3.getDatabase().metricSystemDataDao();
                metricSystemDataDaoImpl.__db.assertNotSuspendingTransaction();
                SupportSQLiteStatement metricStatement = metricSystemDataDaoImpl.__preparedStmtOfDeleteAll.acquire();
                RoomDatabase roomDatabase3 = metricSystemDataDaoImpl.__db;
                roomDatabase3.assertNotMainThread();
                roomDatabase3.beginTransaction();
                try {
                    metricStatement.executeUpdateDelete();
                    metricSystemDataDaoImpl.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    metricSystemDataDaoImpl.__db.endTransaction();
                    metricSystemDataDaoImpl.__preparedStmtOfDeleteAll.release(metricStatement);
                }
            // Reached by kind 3 and by any kind other than 0, 1 or 2; this read opens no explicit
            // transaction and makes no main-thread assertion of its own.
            default:
                GlobalAccess globalAccess4 = GlobalAccess.instance;
                ServiceAddressDaoImpl serviceAddressDaoImpl = (ServiceAddressDaoImpl) globalAccess4.getDatabase().serviceAddressDao();
                // The SQL has no placeholders, so the pooled query is acquired with zero bind
                // arguments; the finally block returns it to the pool with release.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ServiceAddress", 0);
                serviceAddressDaoImpl.__db.assertNotSuspendingTransaction();
                // false tells DBUtil not to copy the cursor first, and null passes no cancellation
                // signal, so the live cursor is read row by row.
                Cursor cursor = DBUtil.query(serviceAddressDaoImpl.__db, query, false, null);
                try {
                    // All 34 column indexes are resolved before any row is read;
                    // getColumnIndexOrThrow throws IllegalArgumentException for an absent column,
                    // so a table missing any one of them fails the whole load.
                    int defaultPaymentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultPaymentType");
                    int customerTypeDescIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CustomerTypeDesc");
                    int customerTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CustomerType");
                    int electricVehiclePlanIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ElectricVehiclePlan");
                    int electricVehiclePlanIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ElectricVehiclePlanid");
                    int gasPlanNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "GasPlanName");
                    int gasPlanIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "GasPlanId");
                    int waterPlanNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "WaterPlanName");
                    int waterPlanIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "WaterPlanId");
                    int powerPlanIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PowerPlan");
                    int powerPlanIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PowerPlanId");
                    int meterTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "MeterType");
                    int utilityAccountNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UtilityAccountNumber");
                    int roleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "RoleId");
                    int accountNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accountNumber");
                    int defaultAccountNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultAccountNumber");
                    int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Latitude");
                    int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Longitude");
                    int customerNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CustomerNumber");
                    int defaultAddressIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "DefaultAddressId");
                    int addressDetailsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "AddressDetails");
                    int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Address");
                    int addressIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "AddressId");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UserID");
                    int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Country");
                    int cityNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cityname");
                    int zipCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ZipCode");
                    int isDefaultAccountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IsDefaultAccount");
                    int accountNickNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "AccountNickName");
                    int nickNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "NickName");
                    int stateNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "StateName");
                    int stateCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "StateCode");
                    int stateIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "StateId");
                    int paperLessIndex = CursorUtil.getColumnIndexOrThrow(cursor, "paperLess");
                    // Sized to the row count so the list never grows while filling; an empty table
                    // gives an empty list, not null.
                    ArrayList<AccountInfo> arrayList = new ArrayList<>(cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row
                    // exactly once and returns false after the last.
                    while (cursor.moveToNext()) {
                        AccountInfo accountInfo = new AccountInfo();
                        // getString gives null for a NULL column, so every text property of
                        // AccountInfo may come back null.
                        accountInfo.setDefaultPaymentType(cursor.getString(defaultPaymentTypeIndex));
                        accountInfo.setCustomerTypeDesc(cursor.getString(customerTypeDescIndex));
                        accountInfo.setCustomerType(cursor.getString(customerTypeIndex));
                        accountInfo.setElectricVehiclePlan(cursor.getString(electricVehiclePlanIndex));
                        accountInfo.setElectricVehiclePlanId(cursor.getString(electricVehiclePlanIdIndex));
                        accountInfo.setGasPlanName(cursor.getString(gasPlanNameIndex));
                        accountInfo.setGasPlanId(cursor.getString(gasPlanIdIndex));
                        accountInfo.setWaterPlanName(cursor.getString(waterPlanNameIndex));
                        accountInfo.setWaterPlanId(cursor.getString(waterPlanIdIndex));
                        accountInfo.setPowerPlan(cursor.getString(powerPlanIndex));
                        accountInfo.setPowerPlanId(cursor.getString(powerPlanIdIndex));
                        accountInfo.setMeterType(cursor.getString(meterTypeIndex));
                        accountInfo.setUtilityAccountNumber(cursor.getString(utilityAccountNumberIndex));
                        // RoleId is read with getInt and stored straight into the public field
                        // rather than through a setter.
                        accountInfo.roleId = cursor.getInt(roleIdIndex);
                        accountInfo.setAccountNumber(cursor.getString(accountNumberIndex));
                        accountInfo.setDefaultAccountNumber(cursor.getString(defaultAccountNumberIndex));
                        accountInfo.setLatitude(cursor.getString(latitudeIndex));
                        accountInfo.setLongitude(cursor.getString(longitudeIndex));
                        accountInfo.setCustomerNumber(cursor.getString(customerNumberIndex));
                        accountInfo.setDefaultAddressId(cursor.getString(defaultAddressIdIndex));
                        accountInfo.setAddressDetails(cursor.getString(addressDetailsIndex));
                        accountInfo.setAddress(cursor.getString(addressIndex));
                        accountInfo.setAddressId(cursor.getString(addressIdIndex));
                        accountInfo.setUserId(cursor.getString(userIdIndex));
                        accountInfo.setCountry(cursor.getString(countryIndex));
                        accountInfo.setCityName(cursor.getString(cityNameIndex));
                        accountInfo.setZipCode(cursor.getString(zipCodeIndex));
                        // Stored as an integer flag: any nonzero value means true, so 1 marks the
                        // default account and 0 does not.
                        accountInfo.setDefaultAccount(cursor.getInt(isDefaultAccountIndex) != 0);
                        accountInfo.setAccountNickName(cursor.getString(accountNickNameIndex));
                        accountInfo.setNickName(cursor.getString(nickNameIndex));
                        accountInfo.setStateName(cursor.getString(stateNameIndex));
                        accountInfo.setStateCode(cursor.getString(stateCodeIndex));
                        accountInfo.setStateId(cursor.getInt(stateIdIndex));
                        accountInfo.setPaperless(cursor.getString(paperLessIndex));
                        // Rows are added in cursor order; the SELECT has no ORDER BY, so that
                        // order is not guaranteed.
                        arrayList.add(accountInfo);
                    }
                    return arrayList;
                } finally {
                    // Runs whether the loop finishes or throws, so the cursor is always closed and
                    // the pooled query always released.
                    cursor.close();
                    query.release();
                }
        }
    }
}
