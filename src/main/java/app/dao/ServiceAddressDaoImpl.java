/*
 * Persists AccountInfo records as rows of ServiceAddress and keeps three reusable statements: one
 * that clears the table, and two that change a single column, DefaultPaymentType or paperLess, on
 * rows whose UtilityAccountNumber matches. The insert fills 34 placeholders in column order. Eight
 * columns take values from getters whose names end in Formatted rather than the plain getters. The
 * default-account flag is stored as 1 or 0, and RoleId and StateId are always bound as numbers.
 * The constructor only builds these statements; none runs until a caller acquires and executes it.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model3.AccountInfo;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ServiceAddressDaoImpl implements ServiceAddressDao {
    /**
     * Database that all four statements compile against when first acquired.
     */
    public final RoomDatabase __db;

    /**
     * Room compiles the insert once and calls bind before each execution to refill all 34 indexes
     * from the next AccountInfo.
     */
    public final EntityInsertionAdapter<AccountInfo> __insertionAdapterOfAccountInfo;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Placeholder 1 takes the new payment type and placeholder 2 the account number to match.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateDefaultPaymentType;

    /**
     * Same shape as the payment-type update but for the paperLess column: placeholder 1 is the new
     * value and placeholder 2 the account number.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdatePaperLess;

    public ServiceAddressDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAccountInfo = new EntityInsertionAdapter<AccountInfo>(__db) {
            @Override
            public String createQuery() {
                // A new row that clashes with a stored one on a primary key or unique constraint
                // replaces it instead of failing. The column order sets the bind indexes 1 to 34
                // used below, so inserting a column shifts every later index.
                return "INSERT OR REPLACE INTO `ServiceAddress` (`DefaultPaymentType`,`CustomerTypeDesc`,`CustomerType`,`ElectricVehiclePlan`,`ElectricVehiclePlanid`,`GasPlanName`,`GasPlanId`,`WaterPlanName`,`WaterPlanId`,`PowerPlan`,`PowerPlanId`,`MeterType`,`UtilityAccountNumber`,`RoleId`,`accountNumber`,`DefaultAccountNumber`,`Latitude`,`Longitude`,`CustomerNumber`,`DefaultAddressId`,`AddressDetails`,`Address`,`AddressId`,`UserID`,`Country`,`cityname`,`ZipCode`,`IsDefaultAccount`,`AccountNickName`,`NickName`,`StateName`,`StateCode`,`StateId`,`paperLess`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AccountInfo value) {
                if (value.getDefaultPaymentType() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDefaultPaymentType());
                }
                if (value.getCustomerTypeDesc() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCustomerTypeDesc());
                }
                if (value.getCustomerType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCustomerType());
                }
                if (value.getElectricVehiclePlan() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getElectricVehiclePlan());
                }
                if (value.getElectricVehiclePlanId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getElectricVehiclePlanId());
                }
                if (value.getGasPlanName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getGasPlanName());
                }
                if (value.getGasPlanId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getGasPlanId());
                }
                if (value.getWaterPlanName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getWaterPlanName());
                }
                if (value.getWaterPlanId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getWaterPlanId());
                }
                if (value.getPowerPlan() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getPowerPlan());
                }
                if (value.getPowerPlanId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getPowerPlanId());
                }
                if (value.getMeterType() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getMeterType());
                }
                // UtilityAccountNumber is filled from getUtilityAccountNumberFormatted, and both
                // UPDATE statements match this column by equality. The account number passed to
                // them must therefore equal this stored form exactly, or no row changes.
                if (value.getUtilityAccountNumberFormatted() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getUtilityAccountNumberFormatted());
                }
                // roleId is bound straight as a number with no NULL branch, so RoleId always has a
                // value.
                stmt.bindLong(14, value.roleId);
                // accountNumber, DefaultAccountNumber and, at 19, CustomerNumber also come from
                // the Formatted getters, not the plain ones.
                if (value.getAccountNumberFormatted() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getAccountNumberFormatted());
                }
                if (value.getDefaultAccountNumberFormatted() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getDefaultAccountNumberFormatted());
                }
                // Latitude and Longitude are stored as text exactly as the getters return them,
                // not as numbers.
                if (value.getLatitude() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getLatitude());
                }
                if (value.getLongitude() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getLongitude());
                }
                if (value.getCustomerNumberFormatted() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getCustomerNumberFormatted());
                }
                if (value.getDefaultAddressId() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getDefaultAddressId());
                }
                // AddressDetails and Address both come from Formatted getters, while AddressId at
                // 23 takes the plain getter's value.
                if (value.getAddressDetailsFormatted() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getAddressDetailsFormatted());
                }
                if (value.getAddressFormatted() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getAddressFormatted());
                }
                if (value.getAddressId() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getAddressId());
                }
                // UserID and cityname at 26 likewise take Formatted getters; Country and ZipCode
                // take the plain ones.
                if (value.getUserIdFormatted() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getUserIdFormatted());
                }
                if (value.getCountry() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getCountry());
                }
                if (value.getCityNameFormatted() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getCityNameFormatted());
                }
                if (value.getZipCode() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getZipCode());
                }
                // SQLite has no boolean type, so true becomes 1 and false 0; this column is never
                // NULL.
                final int _tmp;
                _tmp = value.isDefaultAccount() ? 1 : 0;
                stmt.bindLong(28, _tmp);
                if (value.getAccountNickName() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getAccountNickName());
                }
                if (value.getNickName() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getNickName());
                }
                if (value.getStateName() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getStateName());
                }
                if (value.getStateCode() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getStateCode());
                }
                // StateId is bound as a number with no NULL branch, while StateName and StateCode
                // just before it can be NULL.
                stmt.bindLong(33, value.getStateId());
                // paperLess is stored as text, not as a 1/0 flag; the paper-less UPDATE writes
                // this same column.
                if (value.getPaperless() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getPaperless());
                }
            }
        };
        // Shared statement: acquire returns the cached compiled DELETE when it is free, or
        // compiles a new one if another caller holds it, and release hands it back.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every stored address row is removed.
                final String _query = "DELETE FROM ServiceAddress";
                return _query;
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtOfUpdateDefaultPaymentType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // If several rows share the account number, all of them get the new payment type;
                // if none match, nothing changes and no error is raised. Example: binding "Card"
                // and "123" sets DefaultPaymentType to "Card" on each row whose
                // UtilityAccountNumber is "123".
                final String _query = "UPDATE ServiceAddress set DefaultPaymentType =? where UtilityAccountNumber =?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdatePaperLess = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Sets paperLess on every row whose UtilityAccountNumber equals the second
                // argument; rows of other accounts keep their value.
                final String _query = "UPDATE ServiceAddress set paperLess =? where UtilityAccountNumber =?";
                return _query;
            }
        };
    }
}
