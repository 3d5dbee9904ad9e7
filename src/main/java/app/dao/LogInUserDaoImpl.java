/*
 * Turns a UserProfile into one row of LogInUserTable and keeps a statement that clears that table.
 * The constructor builds both against the given RoomDatabase but runs no SQL. The insertion
 * adapter supplies an INSERT OR REPLACE query and a bind step that fills its placeholders from the
 * profile, and the shared statement holds a DELETE. Eighteen columns are written from encodeSecret
 * applied to the field rather than from the field itself. The six boolean flags are stored as 1 or
 * 0, and the remaining columns take the profile's value unchanged.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.userdata.UserProfile;
import static app.util.UiUtilsKt.encodeSecret;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LogInUserDaoImpl implements LogInUserDao {
    /**
     * Database that both statements belong to; each compiles its SQL against it when first
     * acquired, not in this constructor.
     */
    public final RoomDatabase __db;

    /**
     * Room compiles the query from createQuery once and reuses the compiled statement, calling
     * bind before each execution so all 54 indexes are refilled from the next profile.
     */
    public final EntityInsertionAdapter<UserProfile> __insertionAdapterOfUserProfile;

    /**
     * Shared statement: acquire returns the cached compiled DELETE when it is free, or compiles a
     * new one if another caller holds it, and release hands it back for reuse.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllUserData;

    /**
     * Builds the adapter and the delete statement for this database; creating them leaves stored
     * data untouched.
     */
    public LogInUserDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserProfile = new EntityInsertionAdapter<UserProfile>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a new row that clashes with a stored one on a primary key or
                // unique constraint replaces it instead of failing, so saving the same profile
                // again overwrites the old row. The column order here fixes the 1-based index that
                // bind uses for each field: UI is 1 and CountryCode is 54, so adding or moving a
                // column shifts every later index in bind.
                return "INSERT OR REPLACE INTO `LogInUserTable` (`UI`,`Name`,`Addressid`,`Address`,`UtilityPackages`,`SwipScreen`,`AN`,`TV`,`MeterType`,`HomeInfoStatus`,`LanguageCode`,`isEnableHideShow`,`CustomerType`,`isShowGallon`,`isShowHCF`,`PaymentMode`,`EI`,`IsDefaultAccount`,`timeOffset`,`CityName`,`UtilityAccountNumber`,`timeZone`,`TemplateTypeId_HomeBusiness`,`CustomerNo`,`CustomerTypeDesc`,`DefaultPaymentType`,`AccountID`,`IsExternalPowerRateLink`,`IsExternalWaterRateLink`,`IsExternalGasRateLink`,`IsExternalPaymentLink`,`DashboardView`,`ThermostatVersion`,`ExternalPowerRateLink`,`ExternalWaterRateLink`,`ExternalGasRateLink`,`ExternalPaymentLink`,`roleId`,`isModernStyle`,`FirstName`,`LastName`,`PC`,`AC`,`UserName`,`ContactType`,`ZipCode`,`AddressSubType`,`PAYMENTCONFIG`,`ModuleId_HomeBusiness`,`UptoDecimalPlaces`,`IsCSRFirstLogin`,`StateName`,`CountryName`,`CountryCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserProfile value) {
                // The null test runs on encodeSecret's result, not on the raw field, so this
                // column is NULL only when encodeSecret returns null. bindString does not accept
                // null, which is why every nullable value in this method goes through bindNull
                // first.
                if (encodeSecret(value.ui) == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, encodeSecret(value.ui));
                }
                if (encodeSecret(value.name) == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, encodeSecret(value.name));
                }
                // Addressid takes the raw field, while Address at index 4 goes through
                // encodeSecret, so only Address holds encodeSecret's output.
                if (value.addressId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.addressId);
                }
                if (encodeSecret(value.address) == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, encodeSecret(value.address));
                }
                if (value.utilityPackages == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.utilityPackages);
                }
                if (value.swipScreen == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.swipScreen);
                }
                if (encodeSecret(value.accountNumber) == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, encodeSecret(value.accountNumber));
                }
                if (value.tv == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.tv);
                }
                if (value.meterType == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.meterType);
                }
                if (value.homeInfoStatus == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.homeInfoStatus);
                }
                if (value.languageCode == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.languageCode);
                }
                if (value.isEnableHideShow == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.isEnableHideShow);
                }
                if (value.customerType == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.customerType);
                }
                if (value.isShowGallon == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.isShowGallon);
                }
                if (value.isShowHcf == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.isShowHcf);
                }
                // PaymentMode, and timeOffset at 19, are read through getters instead of fields; a
                // null getter result still yields a NULL column.
                if (value.getPaymentMode() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getPaymentMode());
                }
                if (encodeSecret(value.ei) == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, encodeSecret(value.ei));
                }
                // SQLite has no boolean type, so the flag is stored as an integer: true binds 1
                // and false binds 0, and this column is never NULL.
                final int _tmp;
                _tmp = value.isDefaultAccount ? 1 : 0;
                stmt.bindLong(18, _tmp);
                if (value.getTimeOffset() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getTimeOffset());
                }
                // CityName, and UtilityAccountNumber in the next column, store encodeSecret's
                // output, so a query that filters on either column has to compare against that
                // output rather than the plain value.
                if (encodeSecret(value.cityName) == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, encodeSecret(value.cityName));
                }
                if (encodeSecret(value.utilityAccountNumber) == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, encodeSecret(value.utilityAccountNumber));
                }
                if (value.timeZone == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.timeZone);
                }
                if (value.templateTypeId == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.templateTypeId);
                }
                if (encodeSecret(value.customerNo) == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, encodeSecret(value.customerNo));
                }
                if (value.customerTypeDesc == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.customerTypeDesc);
                }
                if (value.defaultPaymentType == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.defaultPaymentType);
                }
                if (encodeSecret(value.accountId) == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, encodeSecret(value.accountId));
                }
                // The external-link flags at 28 to 31 use the same 1/0 mapping and are bound
                // without regard to the link strings at 34 to 37, so a flag of 1 can sit beside a
                // NULL link.
                final int _tmp_1;
                _tmp_1 = value.isExternalPowerRateLink ? 1 : 0;
                stmt.bindLong(28, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isExternalWaterRateLink ? 1 : 0;
                stmt.bindLong(29, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isExternalGasRateLink ? 1 : 0;
                stmt.bindLong(30, _tmp_3);
                final int _tmp_4;
                _tmp_4 = value.isExternalPaymentLink ? 1 : 0;
                stmt.bindLong(31, _tmp_4);
                if (value.dashboardView == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.dashboardView);
                }
                if (value.thermostatVersion == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.thermostatVersion);
                }
                if (value.externalPowerRateLink == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.externalPowerRateLink);
                }
                if (value.externalWaterRateLink == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.externalWaterRateLink);
                }
                if (value.externalGasRateLink == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.externalGasRateLink);
                }
                if (value.externalPaymentLink == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, value.externalPaymentLink);
                }
                if (value.roleId == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindString(38, value.roleId);
                }
                // isModernStyle follows the same 1/0 mapping as the other flags.
                final int _tmp_5;
                _tmp_5 = value.isModernStyle ? 1 : 0;
                stmt.bindLong(39, _tmp_5);
                // FirstName through UserName, indexes 40 to 44, all pass through encodeSecret;
                // ContactType at 45 does not.
                if (encodeSecret(value.firstName) == null) {
                    stmt.bindNull(40);
                } else {
                    stmt.bindString(40, encodeSecret(value.firstName));
                }
                if (encodeSecret(value.lastName) == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindString(41, encodeSecret(value.lastName));
                }
                // PC and AC are each written from their own field
                if (encodeSecret(value.pc) == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindString(42, encodeSecret(value.pc));
                }
                if (encodeSecret(value.ac) == null) {
                    stmt.bindNull(43);
                } else {
                    stmt.bindString(43, encodeSecret(value.ac));
                }
                if (encodeSecret(value.userName) == null) {
                    stmt.bindNull(44);
                } else {
                    stmt.bindString(44, encodeSecret(value.userName));
                }
                if (value.contactType == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, value.contactType);
                }
                if (encodeSecret(value.zipCode) == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindString(46, encodeSecret(value.zipCode));
                }
                // addressSubType is bound straight as a number with no NULL branch, so
                // AddressSubType always gets a value, 0 included.
                stmt.bindLong(47, value.addressSubType);
                if (value.paymentConfig == null) {
                    stmt.bindNull(48);
                } else {
                    stmt.bindString(48, value.paymentConfig);
                }
                if (value.moduleIdHomeBusiness == null) {
                    stmt.bindNull(49);
                } else {
                    stmt.bindString(49, value.moduleIdHomeBusiness);
                }
                if (value.uptoDecimalPlaces == null) {
                    stmt.bindNull(50);
                } else {
                    stmt.bindString(50, value.uptoDecimalPlaces);
                }
                if (value.isCsrFirstLogin == null) {
                    stmt.bindNull(51);
                } else {
                    stmt.bindString(51, value.isCsrFirstLogin);
                }
                // StateName, CountryName and CountryCode all go through encodeSecret; index 54
                // here matches the 54th and last column named in createQuery.
                if (encodeSecret(value.stateName) == null) {
                    stmt.bindNull(52);
                } else {
                    stmt.bindString(52, encodeSecret(value.stateName));
                }
                if (encodeSecret(value.countryName) == null) {
                    stmt.bindNull(53);
                } else {
                    stmt.bindString(53, encodeSecret(value.countryName));
                }
                if (encodeSecret(value.countryCode) == null) {
                    stmt.bindNull(54);
                } else {
                    stmt.bindString(54, encodeSecret(value.countryCode));
                }
            }
        };
        this.__preparedStmtOfDeleteAllUserData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so each run removes every row; on an empty table it changes
                // nothing.
                final String _query = "DELETE FROM LogInUserTable";
                return _query;
            }
        };
        new AtomicBoolean(false);
    }

}
