/*
 * Sets up an Android Room database over fifteen SQLite tables and hands out fifteen data-access
 * objects built on this instance. createOpenHelper wraps a RoomOpenHelper whose delegate does four
 * jobs: it creates the tables, drops them for a rebuild, checks an existing file column by column
 * against the expected layout, and starts the invalidation tracker when the file opens. The TABLES
 * array feeds both clearAllTables and dropAllTables, and createInvalidationTracker repeats the
 * same names in the same order. Each DAO accessor builds its implementation on the first call
 * under a lock on this object. It caches the result in a volatile field and returns that cached
 * instance on every later call.
 */
package com.pelnelio.scm.application.data.database;

import android.content.Context;

import app.dao.MaintenanceDao;
import app.dao.BannerUrlDaoImpl;
import app.dao.GuestRoleDaoImpl;
import app.dao.HideShowDao;
import app.dao.HideShowDaoImpl;
import app.dao.MasterUrlDao;
import app.dao.BannerUrlDao;
import app.dao.LabelDaoImpl;
import app.dao.ThemeConfigDao;
import app.dao.LastApiUpdateDaoImpl;
import app.dao.LogInUserDao;
import app.dao.MetricSystemDataDao;
import app.dao.LogInUserDaoImpl;
import app.dao.LabelDao;
import app.dao.MaintenanceDaoImpl;
import app.dao.ServiceAddressDao;
import app.dao.MasterUrlDaoImpl;
import app.dao.MetricSystemDataDaoImpl;
import app.dao.MobileValidationsDao;
import app.dao.MobileValidationsDaoImpl;
import app.dao.OutagePolygonDao;
import app.dao.OutagePolygonThemeDaoImpl;
import app.dao.ReadRightRoleDao;
import app.dao.ReadRightRoleDaoImpl;
import app.dao.GuestRoleDao;
import app.dao.ServiceAddressDaoImpl;
import app.dao.ThemeConfigDaoImpl;
import app.dao.UtilityDataDao;
import app.dao.UtilityDataDaoImpl;
import app.dao.LastApiUpdateDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Generated-style database subclass: creates and checks a fixed set of tables, and hands out one
 * lazily built DAO per accessor. Every table name, column, type, nullability and key position
 * below must agree across the CREATE statements, the check in onValidateSchema, and the table list in createInvalidationTracker.
 */
public final class SCMDatabase_Impl extends SCMDatabase {
    /**
     * Assigned 0 in the static block below. Being final, it cannot change after the class is
     * initialized.
     */
    public static final int DEFAULT_VALUE;

    /**
     * Cache for the DAO built by maintenanceDao(). It stays null until the first call. Being
     * volatile lets the unlocked null check in that accessor see an instance that another thread
     * built and published under the lock, fully constructed.
     */
    public volatile MaintenanceDao maintenanceDao;

    /**
     * Same lazy cache as maintenanceDao, filled by utilityDataDao(). Once set, every later call
     * returns this one object rather than building another.
     */
    public volatile UtilityDataDao utilityDataDao;

    /**
     * Holds the MetricSystemDataDao once metricSystemDataDao() has built it, and is null before
     * that.
     */
    public volatile MetricSystemDataDao metricSystemDataDao;

    public volatile ReadRightRoleDao readRightRoleDao;

    public volatile BannerUrlDao bannerUrlDao;

    /**
     * Filled by outagePolygonThemeDao(), which stores an OutagePolygonThemeDaoImpl here. The
     * field, the accessor and the implementation class carry three different names, so a search by
     * any one name misses the others.
     */
    public volatile OutagePolygonDao outagePolygonDao;

    public volatile HideShowDao hideShowDao;

    public volatile ThemeConfigDao themeConfigDao;

    public volatile LogInUserDao logInUserDao;

    public volatile ServiceAddressDao serviceAddressDao;

    public volatile LastApiUpdateDao lastApiUpdateDao;

    public volatile GuestRoleDao guestRoleDao;

    public volatile MasterUrlDao masterUrlDao;

    public volatile MobileValidationsDao mobileValidationsDao;

    public volatile LabelDao labelDao;

    static {
        // Runs once when the class loads, before any instance exists.
        DEFAULT_VALUE = 0;
    }

    /**
     * Builds the tracker over every table this database owns. The name list must match the tables
     * created in createAllTables; a table left out here is not covered by that tracker.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views are declared, so both maps start empty. The tracker
        // watches only the plain tables named in the call below.
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // The names are listed in the same order as TABLES, so the two lists can be compared side
        // by side when a table is added or removed. Each name must spell a table exactly as
        // createAllTables creates it.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LabelTable", "MasterUrlTable", "MaintenanceTable","UtilityData","MetricSystemData", "ReadRightRole", "ThemeConfiguration", "BannerURLInfo", "OutagePolygonTheme", "HideShowData", "ServiceAddress", "LogInUserTable", "LastApiUpdateTable", "GuestRole", "MobileValidations");
    }

    /**
     * The tables this database owns, as listed for the tracker above.
     */
    private static final String[] TABLES = {"LabelTable", "MasterUrlTable", "MaintenanceTable", "UtilityData", "MetricSystemData", "ReadRightRole", "ThemeConfiguration", "BannerURLInfo", "OutagePolygonTheme", "HideShowData", "ServiceAddress", "LogInUserTable", "LastApiUpdateTable", "GuestRole", "MobileValidations"};

    /**
     * Empties every table in one transaction, as Room's generated databases do.
     */
    @Override
    public void clearAllTables() {
        // Room's check that this is not running on the main thread, unless the builder allowed
        // main-thread queries. It runs before the database is opened, so a misplaced call fails
        // without touching the file.
        super.assertNotMainThread();
        // Getting the writable database opens the file if it is not yet open, which runs the open
        // helper built in createOpenHelper. On a first open, the tables are therefore created or
        // checked before any DELETE runs.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // beginTransaction is the base class method, so the deletes run inside Room's
            // transaction handling on the same writable database fetched above.
            super.beginTransaction();
            // No table declares a foreign key (every foreign-key set in onValidateSchema is
            // empty), so the delete order does not matter. room_master_table is not in TABLES, so
            // the stored identity hash survives a clear.
            for (String table : TABLES) {
                // Each name is wrapped in backticks and quoted as an identifier, and names come
                // only from the fixed TABLES array. A DELETE without WHERE removes every row but
                // keeps the table and its AUTOINCREMENT counters. For example, a MaintenanceTable
                // that held ids 1 to 5 gives the next insert id 6, not 1.
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            // Success is marked only after the loop. If any DELETE throws, the transaction ends
            // unmarked and is rolled back, so either all fifteen tables are emptied or none are.
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally so the transaction is always closed. It commits when
            // marked successful above and rolls back otherwise.
            super.endTransaction();
        }
    }

    /**
     * Builds the open helper. The anonymous callback creates the schema (createAllTables) and checks an existing
     * file against the expected schema (onValidateSchema). The integer passed to the delegate and the two hash strings
     * tie this schema to the file on disk, so a schema edit needs all three kept in step.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 17 is the schema version handed to the callback. The first string passed after the
        // callback is the same identity hash written into room_master_table in createAllTables. If the two
        // differ, an opened file will not match what the code expects.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(17) {
            // RoomOpenHelper calls this when a new file is created, and again after dropAllTables
            // during a destructive rebuild. It writes every table plus the identity row in one
            // pass.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every statement uses IF NOT EXISTS, so running createAllTables again on a file that already
                // has some of these tables skips them instead of failing. The column order in each
                // PRIMARY KEY clause must match the key positions given in onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LabelTable` (`ControlGuId` TEXT NOT NULL, `ControlId` TEXT NOT NULL, `ControlText` TEXT NOT NULL, `ControlTitle` TEXT NOT NULL, `ControlPlaceHolder` TEXT NOT NULL, `LanguageCode` TEXT NOT NULL, `ModuleGuId` TEXT NOT NULL, `LastUpdated` TEXT NOT NULL, `ErrorMessage` TEXT NOT NULL, PRIMARY KEY(`ControlId`, `LanguageCode`))");
                // SQLite lets a non-INTEGER primary key hold NULL unless the column says
                // otherwise, so the explicit NOT NULL on MasterID is what stops a null key. The
                // validator expects that NOT NULL too.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MasterUrlTable` (`MasterID` TEXT NOT NULL, `ServiceName` TEXT NOT NULL, `LastUpdated` TEXT NOT NULL, PRIMARY KEY(`MasterID`))");
                // AUTOINCREMENT on the integer key means row ids are not reused after deletes. onValidateSchema
                // records this column as NOT NULL with key position 1.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MaintenanceTable` (`maintenanceID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MaintenanceDuration` TEXT NOT NULL, `MaintenanceDate` TEXT NOT NULL, `MaintenanceDetail` TEXT NOT NULL, `MaintenanceStatus` TEXT NOT NULL)");
                // UtilityId is a single INTEGER key without AUTOINCREMENT, so rows keep whatever
                // id the caller supplies, and a second row with the same UtilityId conflicts with
                // the first. The four REAL columns must stay REAL in onValidateSchema, because the
                // check compares column type affinity.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `UtilityData` (`UtilityId` INTEGER NOT NULL, `Logo` TEXT NOT NULL, `CopyRight` TEXT NOT NULL, `CustomerServiceNumber` TEXT NOT NULL, `CustomerServiceEmail` TEXT NOT NULL, `BillingEnquiriesNumber` TEXT NOT NULL, `BillingEnquiriesEmail` TEXT NOT NULL, `Facebook` TEXT NOT NULL, `Twitter` TEXT NOT NULL, `Youtube` TEXT NOT NULL, `LinkedIn` TEXT NOT NULL, `RegistrationTermCond` TEXT NOT NULL, `RegistrationPrivacyPol` TEXT NOT NULL, `DefaultLoginPage` TEXT NOT NULL, `CompareChartType` TEXT NOT NULL, `ChartOrientation` INTEGER NOT NULL, `IsExternalPowerRateLink` INTEGER NOT NULL, `ExternalPowerRateLink` TEXT NOT NULL, `IsExternalWaterRateLink` INTEGER NOT NULL, `ExternalWaterRateLink` TEXT NOT NULL, `IsExternalGasRateLink` INTEGER NOT NULL, `ExternalGasRateLink` TEXT NOT NULL, `IsExternalCrashLog` INTEGER NOT NULL, `EmailOption` INTEGER NOT NULL, `IsModernStyle` INTEGER NOT NULL, `MonthlyBudgetMaxLimit` INTEGER NOT NULL, `NetUsageInversion` INTEGER NOT NULL, `IMonthlyBudgetMaxLimit` INTEGER NOT NULL, `ShowDecimal` INTEGER NOT NULL, `UptoDecimalPlaces` INTEGER NOT NULL, `WaterAllocationUnit` TEXT NOT NULL, `SolarDays` INTEGER NOT NULL, `CalendarOrBilling` INTEGER NOT NULL, `CopyRightES` TEXT NOT NULL, `UtilityName` TEXT NOT NULL, `InstagramURL` TEXT NOT NULL, `DefaultLatitude` REAL NOT NULL, `DefaultLongitude` REAL NOT NULL, `Latitude` REAL NOT NULL, `Longitude` REAL NOT NULL, `TemplateMasterID` INTEGER NOT NULL, `AMHTemplateTypeID` INTEGER NOT NULL, `AMHTemplateTypeName` TEXT NOT NULL, `AMBTemplateTypeID` INTEGER NOT NULL, `AMBTemplateTypeName` TEXT NOT NULL, `Captcha` TEXT NOT NULL, `IsExternalPaymentLink` INTEGER NOT NULL, `ExternalPaymentLink` TEXT NOT NULL, `UploadURL` TEXT NOT NULL, `downloadURL` TEXT NOT NULL, `PdfBillUrl` TEXT NOT NULL, `FAQ` TEXT NOT NULL, `HelpUrl` TEXT NOT NULL, `CompanyUrl` TEXT NOT NULL, `TermsAndCondition` TEXT NOT NULL, `PrivacyPolicy` TEXT NOT NULL, `GreenButtonUrl` TEXT NOT NULL, `TimeOffset` TEXT NOT NULL, `dashBoardBannerContent` TEXT NOT NULL, `OnboardingPrelogin` INTEGER NOT NULL, `OnboardingPostLogin` INTEGER NOT NULL, `OnboardingNone` INTEGER NOT NULL, `UsageMonthDuration` INTEGER NOT NULL, `CompareLimit` INTEGER NOT NULL, `ScheduleDaysOffset` INTEGER NOT NULL, PRIMARY KEY(`UtilityId`))");
                // SQLite fills metricSystemId when an insert leaves it unset. Key and Value are
                // plain NOT NULL text with no uniqueness constraint, so the same Key may appear in
                // many rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MetricSystemData` (`metricSystemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Key` TEXT NOT NULL, `Value` TEXT NOT NULL)");
                // The pair forms the key, so one RoleID may carry many rights. Rows (3, A) and (3,
                // B) can coexist, while a second (3, A) conflicts with the first.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ReadRightRole` (`RoleID` INTEGER NOT NULL, `RightName` TEXT NOT NULL, PRIMARY KEY(`RoleID`, `RightName`))");
                // ThemeConfiguration and OutagePolygonTheme share this exact column layout but are
                // separate tables. Changing one does not change the other, and each has its own
                // block in onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ThemeConfiguration` (`ConfigID` INTEGER NOT NULL, `UtilityID` INTEGER NOT NULL, `ModuleName` TEXT NOT NULL, `ConfigOption` TEXT NOT NULL, `ConfigValue` TEXT NOT NULL, PRIMARY KEY(`ConfigID`))");
                // bannerInfoId is an AUTOINCREMENT key like maintenanceID, so deleted ids are not
                // handed out again. NavigationMode is stored as an integer.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `BannerURLInfo` (`bannerInfoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `BannerContent` TEXT NOT NULL, `LinkURL` TEXT NOT NULL, `NavigationMode` INTEGER NOT NULL)");
                // Same five columns and key as ThemeConfiguration. Keys are per table, so the same
                // ConfigID can appear once in each table without conflict.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `OutagePolygonTheme` (`ConfigID` INTEGER NOT NULL, `UtilityID` INTEGER NOT NULL, `ModuleName` TEXT NOT NULL, `ConfigOption` TEXT NOT NULL, `ConfigValue` TEXT NOT NULL, PRIMARY KEY(`ConfigID`))");
                // FeatureId alone is the key, so each feature id has at most one row holding its
                // name and integer Status.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `HideShowData` (`FeatureId` INTEGER NOT NULL, `FeatureName` TEXT NOT NULL, `Status` INTEGER NOT NULL, PRIMARY KEY(`FeatureId`))");
                // The composite key lists accountNumber first and UtilityAccountNumber second,
                // although the columns are declared in the opposite order. onValidateSchema gives accountNumber
                // position 1 and UtilityAccountNumber position 2 to match the key order, not the
                // declaration order.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceAddress` (`DefaultPaymentType` TEXT NOT NULL, `CustomerTypeDesc` TEXT NOT NULL, `CustomerType` TEXT NOT NULL, `ElectricVehiclePlan` TEXT NOT NULL, `ElectricVehiclePlanid` TEXT NOT NULL, `GasPlanName` TEXT NOT NULL, `GasPlanId` TEXT NOT NULL, `WaterPlanName` TEXT NOT NULL, `WaterPlanId` TEXT NOT NULL, `PowerPlan` TEXT NOT NULL, `PowerPlanId` TEXT NOT NULL, `MeterType` TEXT NOT NULL, `UtilityAccountNumber` TEXT NOT NULL, `RoleId` INTEGER NOT NULL, `accountNumber` TEXT NOT NULL, `DefaultAccountNumber` TEXT NOT NULL, `Latitude` TEXT NOT NULL, `Longitude` TEXT NOT NULL, `CustomerNumber` TEXT NOT NULL, `DefaultAddressId` TEXT NOT NULL, `AddressDetails` TEXT NOT NULL, `Address` TEXT NOT NULL, `AddressId` TEXT NOT NULL, `UserID` TEXT NOT NULL, `Country` TEXT NOT NULL, `cityname` TEXT NOT NULL, `ZipCode` TEXT NOT NULL, `IsDefaultAccount` INTEGER NOT NULL, `AccountNickName` TEXT NOT NULL, `NickName` TEXT NOT NULL, `StateName` TEXT NOT NULL, `StateCode` TEXT NOT NULL, `StateId` INTEGER NOT NULL, `paperLess` TEXT NOT NULL, PRIMARY KEY(`accountNumber`, `UtilityAccountNumber`))");
                // Unlike the other tables, many columns here lack NOT NULL. onValidateSchema marks exactly those
                // columns as nullable (false), and each side must follow the other.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LogInUserTable` (`UI` TEXT NOT NULL, `Name` TEXT NOT NULL, `Addressid` TEXT, `Address` TEXT NOT NULL, `UtilityPackages` TEXT, `SwipScreen` TEXT, `AN` TEXT NOT NULL, `TV` TEXT, `MeterType` TEXT, `HomeInfoStatus` TEXT, `LanguageCode` TEXT, `isEnableHideShow` TEXT, `CustomerType` TEXT, `isShowGallon` TEXT, `isShowHCF` TEXT, `PaymentMode` TEXT, `EI` TEXT NOT NULL, `IsDefaultAccount` INTEGER NOT NULL, `timeOffset` TEXT, `CityName` TEXT NOT NULL, `UtilityAccountNumber` TEXT NOT NULL, `timeZone` TEXT, `TemplateTypeId_HomeBusiness` TEXT, `CustomerNo` TEXT NOT NULL, `CustomerTypeDesc` TEXT, `DefaultPaymentType` TEXT, `AccountID` TEXT NOT NULL, `IsExternalPowerRateLink` INTEGER NOT NULL, `IsExternalWaterRateLink` INTEGER NOT NULL, `IsExternalGasRateLink` INTEGER NOT NULL, `IsExternalPaymentLink` INTEGER NOT NULL, `DashboardView` TEXT, `ThermostatVersion` TEXT, `ExternalPowerRateLink` TEXT, `ExternalWaterRateLink` TEXT, `ExternalGasRateLink` TEXT, `ExternalPaymentLink` TEXT, `roleId` TEXT, `isModernStyle` INTEGER NOT NULL, `FirstName` TEXT NOT NULL, `LastName` TEXT NOT NULL, `PC` TEXT NOT NULL, `AC` TEXT NOT NULL, `UserName` TEXT NOT NULL, `ContactType` TEXT, `ZipCode` TEXT NOT NULL, `AddressSubType` INTEGER NOT NULL, `PAYMENTCONFIG` TEXT, `ModuleId_HomeBusiness` TEXT, `UptoDecimalPlaces` TEXT, `IsCSRFirstLogin` TEXT, `StateName` TEXT NOT NULL, `CountryName` TEXT NOT NULL, `CountryCode` TEXT NOT NULL, PRIMARY KEY(`UI`, `AN`))");
                // LastUpdated here lacks NOT NULL, unlike the LastUpdated column of
                // MasterUrlTable, so a row may record a MasterID with no time yet.
                // onValidateSchema marks it nullable to match.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LastApiUpdateTable` (`MasterID` TEXT NOT NULL, `LastUpdated` TEXT, PRIMARY KEY(`MasterID`))");
                // GuestRole keys on RoleID alone, unlike ReadRightRole, whose key pairs RoleID
                // with RightName. Here each role id maps to exactly one RoleName.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `GuestRole` (`RoleID` INTEGER NOT NULL, `RoleName` TEXT NOT NULL, PRIMARY KEY(`RoleID`))");
                // The key is ControlName then PropertyName, so each control has at most one Value
                // per property name. onValidateSchema gives those two columns positions 1 and 2.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MobileValidations` (`ControlName` TEXT NOT NULL, `PropertyName` TEXT NOT NULL, `Value` TEXT NOT NULL, PRIMARY KEY(`ControlName`, `PropertyName`))");
                // Bookkeeping table holding a single row with id 42. INSERT OR REPLACE overwrites
                // that row, so after createAllTables there is only ever one stored hash.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash literal must be the same string passed as the first hash argument of
                // the RoomOpenHelper constructor below.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9108b6506675f41f0d617d7dca72cf15')");
            }

            // Room's remaining delegate steps: drop for a destructive migration, nothing extra on
            // create, and on open keep the database and start the invalidation tracker.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // room_master_table is not in TABLES, so it survives this loop, and the INSERT OR
                // REPLACE in createAllTables later rewrites its single identity row. IF EXISTS
                // keeps the drop from failing when a table is already missing from the file.
                for (String table : TABLES) {
                    _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            // Left empty because createAllTables already writes the tables and the identity row,
            // so a new file needs no further step here.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The opened connection is stored in the base class field before the tracker
                // starts, so both refer to the same connection.
                mDatabase = _db;
                // Works on the tracker returned by createInvalidationTracker, preparing it on this
                // connection so that writes to the listed tables can be observed.
                internalInitInvalidationTracker(_db);
            }

            // Checks each table in turn against its expected description and returns at the first
            // mismatch. Later tables are then left unchecked, and the failure text names only the
            // first differing table. Returning ValidationResult(true, null) requires every table to match.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each block follows the same five steps: describe the expected columns, declare
                // no foreign keys or indices, build a TableInfo, read the actual table with
                // TableInfo.read, and compare. The map capacity equals the column count, nine
                // here. It is only a starting size, and extra entries would still be stored.
                final HashMap<String, TableInfo.Column> _columnsLabelTable = new HashMap<String, TableInfo.Column>(9);
                // The arguments are column name, declared type, whether NOT NULL is required, and
                // primary key position (0 means not in the key, otherwise the 1-based place in the
                // key). Two trailing arguments stay the same on every column. ControlGuId is NOT
                // NULL but not part of the key.
                _columnsLabelTable.put("ControlGuId", new TableInfo.Column("ControlGuId", "TEXT", true, 0, null, 1));
                // ControlId is key position 1 and LanguageCode (below) is position 2, matching
                // PRIMARY KEY(ControlId, LanguageCode). Swapping these numbers would make the
                // comparison fail against a file built by createAllTables.
                _columnsLabelTable.put("ControlId", new TableInfo.Column("ControlId", "TEXT", true, 1, null, 1));
                _columnsLabelTable.put("ControlText", new TableInfo.Column("ControlText", "TEXT", true, 0, null, 1));
                _columnsLabelTable.put("ControlTitle", new TableInfo.Column("ControlTitle", "TEXT", true, 0, null, 1));
                _columnsLabelTable.put("ControlPlaceHolder", new TableInfo.Column("ControlPlaceHolder", "TEXT", true, 0, null, 1));
                _columnsLabelTable.put("LanguageCode", new TableInfo.Column("LanguageCode", "TEXT", true, 2, null, 1));
                _columnsLabelTable.put("ModuleGuId", new TableInfo.Column("ModuleGuId", "TEXT", true, 0, null, 1));
                _columnsLabelTable.put("LastUpdated", new TableInfo.Column("LastUpdated", "TEXT", true, 0, null, 1));
                _columnsLabelTable.put("ErrorMessage", new TableInfo.Column("ErrorMessage", "TEXT", true, 0, null, 1));
                // An empty set means the file must have no foreign keys on this table. Adding a
                // FOREIGN KEY clause in createAllTables without listing it here would make the
                // comparison fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysLabelTable = new HashSet<TableInfo.ForeignKey>(0);
                // Likewise, no indices are expected. An index added on the CREATE side needs a
                // matching TableInfo.Index entry here.
                final HashSet<TableInfo.Index> _indicesLabelTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLabelTable = new TableInfo("LabelTable", _columnsLabelTable, _foreignKeysLabelTable, _indicesLabelTable);
                // TableInfo.read asks SQLite for the table's columns, keys and indices. If the
                // table is absent, the result has no columns, so the comparison below fails and
                // reports a mismatch instead of throwing.
                final TableInfo _existingLabelTable = TableInfo.read(_db, "LabelTable");
                // equals compares the table name; each column's name, type affinity, NOT NULL flag
                // and key position; and the foreign keys. One differing column is enough to fail
                // the whole table.
                if (!_infoLabelTable.equals(_existingLabelTable)) {
                    // The class name in parentheses is only text for the report and is not loaded
                    // or checked. The Expected and Found parts print both TableInfo objects, so
                    // the differing column can be spotted by eye.
                    return new RoomOpenHelper.ValidationResult(false, "LabelTable(com.pelnelio.scm.application.data.database.entities.LabelData).\n"
                            + " Expected:\n" + _infoLabelTable + "\n"
                            + " Found:\n" + _existingLabelTable);
                }
                // MasterUrlTable: MasterID is the sole key at position 1, and all three columns
                // are NOT NULL, matching the CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsMasterUrlTable = new HashMap<String, TableInfo.Column>(3);
                _columnsMasterUrlTable.put("MasterID", new TableInfo.Column("MasterID", "TEXT", true, 1, null, 1));
                _columnsMasterUrlTable.put("ServiceName", new TableInfo.Column("ServiceName", "TEXT", true, 0, null, 1));
                _columnsMasterUrlTable.put("LastUpdated", new TableInfo.Column("LastUpdated", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMasterUrlTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMasterUrlTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMasterUrlTable = new TableInfo("MasterUrlTable", _columnsMasterUrlTable, _foreignKeysMasterUrlTable, _indicesMasterUrlTable);
                final TableInfo _existingMasterUrlTable = TableInfo.read(_db, "MasterUrlTable");
                if (!_infoMasterUrlTable.equals(_existingMasterUrlTable)) {
                    // Same report layout as LabelTable. The text starts with the table name, so
                    // the failing table is identified first.
                    return new RoomOpenHelper.ValidationResult(false, "MasterUrlTable(com.pelnelio.scm.application.data.database.entities.MasterData).\n"
                            + " Expected:\n" + _infoMasterUrlTable + "\n"
                            + " Found:\n" + _existingMasterUrlTable);
                }

                final HashMap<String, TableInfo.Column> _columnsMaintenanceTable = new HashMap<String, TableInfo.Column>(5);
                // Declared INTEGER PRIMARY KEY AUTOINCREMENT in createAllTables; here that is a NOT NULL integer
                // at key position 1.
                _columnsMaintenanceTable.put("maintenanceID", new TableInfo.Column("maintenanceID", "INTEGER", true, 1, null, 1));
                _columnsMaintenanceTable.put("MaintenanceDuration", new TableInfo.Column("MaintenanceDuration", "TEXT", true, 0, null, 1));
                _columnsMaintenanceTable.put("MaintenanceDate", new TableInfo.Column("MaintenanceDate", "TEXT", true, 0, null, 1));
                _columnsMaintenanceTable.put("MaintenanceDetail", new TableInfo.Column("MaintenanceDetail", "TEXT", true, 0, null, 1));
                _columnsMaintenanceTable.put("MaintenanceStatus", new TableInfo.Column("MaintenanceStatus", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMaintenanceTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMaintenanceTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMaintenanceTable = new TableInfo("MaintenanceTable", _columnsMaintenanceTable, _foreignKeysMaintenanceTable, _indicesMaintenanceTable);
                final TableInfo _existingMaintenanceTable = TableInfo.read(_db, "MaintenanceTable");
                if (!_infoMaintenanceTable.equals(_existingMaintenanceTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "MaintenanceTable(com.pelnelio.scm.application.data.database.entities.MaintenanceDataEntity).\n"
                            + " Expected:\n" + _infoMaintenanceTable + "\n"
                            + " Found:\n" + _existingMaintenanceTable);
                }

                // Capacity 65 matches the 65 columns of UtilityData. Adding a column means adding
                // it here, in the CREATE statement in createAllTables, and updating the identity hash.
                final HashMap<String, TableInfo.Column> _columnsUtilityData = new HashMap<String, TableInfo.Column>(65);
                // UtilityId is key position 1. Every other UtilityData column is NOT NULL with
                // position 0, so this is the only line whose key position differs.
                _columnsUtilityData.put("UtilityId", new TableInfo.Column("UtilityId", "INTEGER", true, 1, null, 1));
                _columnsUtilityData.put("Logo", new TableInfo.Column("Logo", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("CopyRight", new TableInfo.Column("CopyRight", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("CustomerServiceNumber", new TableInfo.Column("CustomerServiceNumber", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("CustomerServiceEmail", new TableInfo.Column("CustomerServiceEmail", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("BillingEnquiriesNumber", new TableInfo.Column("BillingEnquiriesNumber", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("BillingEnquiriesEmail", new TableInfo.Column("BillingEnquiriesEmail", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("Facebook", new TableInfo.Column("Facebook", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("Twitter", new TableInfo.Column("Twitter", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("Youtube", new TableInfo.Column("Youtube", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("LinkedIn", new TableInfo.Column("LinkedIn", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("RegistrationTermCond", new TableInfo.Column("RegistrationTermCond", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("RegistrationPrivacyPol", new TableInfo.Column("RegistrationPrivacyPol", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("DefaultLoginPage", new TableInfo.Column("DefaultLoginPage", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("CompareChartType", new TableInfo.Column("CompareChartType", "TEXT", true, 0, null, 1));
                // ChartOrientation and the other INTEGER columns must stay INTEGER on both sides.
                // Declaring one as TEXT in only one place changes its affinity and fails the
                // check.
                _columnsUtilityData.put("ChartOrientation", new TableInfo.Column("ChartOrientation", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("IsExternalPowerRateLink", new TableInfo.Column("IsExternalPowerRateLink", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("ExternalPowerRateLink", new TableInfo.Column("ExternalPowerRateLink", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("IsExternalWaterRateLink", new TableInfo.Column("IsExternalWaterRateLink", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("ExternalWaterRateLink", new TableInfo.Column("ExternalWaterRateLink", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("IsExternalGasRateLink", new TableInfo.Column("IsExternalGasRateLink", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("ExternalGasRateLink", new TableInfo.Column("ExternalGasRateLink", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("IsExternalCrashLog", new TableInfo.Column("IsExternalCrashLog", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("EmailOption", new TableInfo.Column("EmailOption", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("IsModernStyle", new TableInfo.Column("IsModernStyle", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("MonthlyBudgetMaxLimit", new TableInfo.Column("MonthlyBudgetMaxLimit", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("NetUsageInversion", new TableInfo.Column("NetUsageInversion", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("IMonthlyBudgetMaxLimit", new TableInfo.Column("IMonthlyBudgetMaxLimit", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("ShowDecimal", new TableInfo.Column("ShowDecimal", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("UptoDecimalPlaces", new TableInfo.Column("UptoDecimalPlaces", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("WaterAllocationUnit", new TableInfo.Column("WaterAllocationUnit", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("SolarDays", new TableInfo.Column("SolarDays", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("CalendarOrBilling", new TableInfo.Column("CalendarOrBilling", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("CopyRightES", new TableInfo.Column("CopyRightES", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("UtilityName", new TableInfo.Column("UtilityName", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("InstagramURL", new TableInfo.Column("InstagramURL", "TEXT", true, 0, null, 1));
                // The four coordinate columns are the only REAL columns in UtilityData.
                // ServiceAddress stores its own Latitude and Longitude as TEXT, so the two tables'
                // coordinate columns are not interchangeable.
                _columnsUtilityData.put("DefaultLatitude", new TableInfo.Column("DefaultLatitude", "REAL", true, 0, null, 1));
                _columnsUtilityData.put("DefaultLongitude", new TableInfo.Column("DefaultLongitude", "REAL", true, 0, null, 1));
                _columnsUtilityData.put("Latitude", new TableInfo.Column("Latitude", "REAL", true, 0, null, 1));
                _columnsUtilityData.put("Longitude", new TableInfo.Column("Longitude", "REAL", true, 0, null, 1));
                _columnsUtilityData.put("TemplateMasterID", new TableInfo.Column("TemplateMasterID", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("AMHTemplateTypeID", new TableInfo.Column("AMHTemplateTypeID", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("AMHTemplateTypeName", new TableInfo.Column("AMHTemplateTypeName", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("AMBTemplateTypeID", new TableInfo.Column("AMBTemplateTypeID", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("AMBTemplateTypeName", new TableInfo.Column("AMBTemplateTypeName", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("Captcha", new TableInfo.Column("Captcha", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("IsExternalPaymentLink", new TableInfo.Column("IsExternalPaymentLink", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("ExternalPaymentLink", new TableInfo.Column("ExternalPaymentLink", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("UploadURL", new TableInfo.Column("UploadURL", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("downloadURL", new TableInfo.Column("downloadURL", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("PdfBillUrl", new TableInfo.Column("PdfBillUrl", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("FAQ", new TableInfo.Column("FAQ", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("HelpUrl", new TableInfo.Column("HelpUrl", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("CompanyUrl", new TableInfo.Column("CompanyUrl", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("TermsAndCondition", new TableInfo.Column("TermsAndCondition", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("PrivacyPolicy", new TableInfo.Column("PrivacyPolicy", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("GreenButtonUrl", new TableInfo.Column("GreenButtonUrl", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("TimeOffset", new TableInfo.Column("TimeOffset", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("dashBoardBannerContent", new TableInfo.Column("dashBoardBannerContent", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("OnboardingPrelogin", new TableInfo.Column("OnboardingPrelogin", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("OnboardingPostLogin", new TableInfo.Column("OnboardingPostLogin", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("OnboardingNone", new TableInfo.Column("OnboardingNone", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("UsageMonthDuration", new TableInfo.Column("UsageMonthDuration", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("CompareLimit", new TableInfo.Column("CompareLimit", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("ScheduleDaysOffset", new TableInfo.Column("ScheduleDaysOffset", "INTEGER", true, 0, null, 1));

                // No foreign keys or indices for UtilityData either, so the 65-column map above is
                // the whole expected description.
                final HashSet<TableInfo.ForeignKey> _foreignKeysUtilityData= new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUtilityData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUtilityData = new TableInfo("UtilityData", _columnsUtilityData, _foreignKeysUtilityData, _indicesUtilityData);
                // Reading a 65-column table yields a large TableInfo, so a failure report lists
                // every column twice. Search it for the one column whose type, flag or key
                // position differs.
                final TableInfo _existingUtilityData = TableInfo.read(_db, "UtilityData");
                if (!_infoUtilityData.equals(_existingUtilityData)) {
                    return new RoomOpenHelper.ValidationResult(false, "UtilityData(com.pelnelio.scm.application.data.database.entities.GetUtilityData).\n"
                            + " Expected:\n" + _infoUtilityData + "\n"
                            + " Found:\n" + _existingUtilityData);
                }

                // MetricSystemData: metricSystemId is key position 1 as the AUTOINCREMENT column,
                // and Key and Value are NOT NULL text.
                final HashMap<String, TableInfo.Column> _columnsMetricSystemData = new HashMap<String, TableInfo.Column>(3);
                _columnsMetricSystemData.put("metricSystemId", new TableInfo.Column("metricSystemId", "INTEGER", true, 1, null, 1));
                _columnsMetricSystemData.put("Key", new TableInfo.Column("Key", "TEXT", true, 0, null, 1));
                _columnsMetricSystemData.put("Value", new TableInfo.Column("Value", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMetricSystemData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMetricSystemData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMetricSystemData = new TableInfo("MetricSystemData", _columnsMetricSystemData, _foreignKeysMetricSystemData, _indicesMetricSystemData);
                final TableInfo _existingMetricSystemData = TableInfo.read(_db, "MetricSystemData");
                if (!_infoMetricSystemData.equals(_existingMetricSystemData)) {
                    return new RoomOpenHelper.ValidationResult(false, "MetricSystemData(com.pelnelio.scm.application.data.database.entities.GetMetricSystemData).\n"
                            + " Expected:\n" + _infoMetricSystemData + "\n"
                            + " Found:\n" + _existingMetricSystemData);
                }
                // ReadRightRole has a two-column key, so RoleID takes position 1 and RightName
                // position 2, the same order as PRIMARY KEY(RoleID, RightName).
                final HashMap<String, TableInfo.Column> _columnsReadRightRole = new HashMap<String, TableInfo.Column>(2);
                _columnsReadRightRole.put("RoleID", new TableInfo.Column("RoleID", "INTEGER", true, 1, null, 1));
                _columnsReadRightRole.put("RightName", new TableInfo.Column("RightName", "TEXT", true, 2, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysReadRightRole = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesReadRightRole = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoReadRightRole = new TableInfo("ReadRightRole", _columnsReadRightRole, _foreignKeysReadRightRole, _indicesReadRightRole);
                final TableInfo _existingReadRightRole = TableInfo.read(_db, "ReadRightRole");
                if (!_infoReadRightRole.equals(_existingReadRightRole)) {
                    return new RoomOpenHelper.ValidationResult(false, "ReadRightRole(com.pelnelio.scm.application.data.database.entities.GetReadRightRoleData).\n"
                            + " Expected:\n" + _infoReadRightRole + "\n"
                            + " Found:\n" + _existingReadRightRole);
                }
                // ThemeConfiguration's expected columns mirror those of OutagePolygonTheme further
                // down. Editing one block without the other is fine only if the matching CREATE
                // statement changes the same way.
                final HashMap<String, TableInfo.Column> _columnsThemeConfiguration = new HashMap<String, TableInfo.Column>(5);
                _columnsThemeConfiguration.put("ConfigID", new TableInfo.Column("ConfigID", "INTEGER", true, 1, null, 1));
                _columnsThemeConfiguration.put("UtilityID", new TableInfo.Column("UtilityID", "INTEGER", true, 0, null, 1));
                _columnsThemeConfiguration.put("ModuleName", new TableInfo.Column("ModuleName", "TEXT", true, 0, null, 1));
                _columnsThemeConfiguration.put("ConfigOption", new TableInfo.Column("ConfigOption", "TEXT", true, 0, null, 1));
                _columnsThemeConfiguration.put("ConfigValue", new TableInfo.Column("ConfigValue", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysThemeConfiguration = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesThemeConfiguration = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoThemeConfiguration = new TableInfo("ThemeConfiguration", _columnsThemeConfiguration, _foreignKeysThemeConfiguration, _indicesThemeConfiguration);
                final TableInfo _existingThemeConfiguration = TableInfo.read(_db, "ThemeConfiguration");
                if (!_infoThemeConfiguration.equals(_existingThemeConfiguration)) {
                    return new RoomOpenHelper.ValidationResult(false, "ThemeConfiguration(com.pelnelio.scm.application.data.database.entities.GetThemeConfiguration).\n"
                            + " Expected:\n" + _infoThemeConfiguration + "\n"
                            + " Found:\n" + _existingThemeConfiguration);
                }
                // BannerURLInfo: bannerInfoId sits at key position 1, and NavigationMode is the
                // only INTEGER among the other columns.
                final HashMap<String, TableInfo.Column> _columnsBannerURLInfo = new HashMap<String, TableInfo.Column>(4);
                _columnsBannerURLInfo.put("bannerInfoId", new TableInfo.Column("bannerInfoId", "INTEGER", true, 1, null, 1));
                _columnsBannerURLInfo.put("BannerContent", new TableInfo.Column("BannerContent", "TEXT", true, 0, null, 1));
                _columnsBannerURLInfo.put("LinkURL", new TableInfo.Column("LinkURL", "TEXT", true, 0, null, 1));
                _columnsBannerURLInfo.put("NavigationMode", new TableInfo.Column("NavigationMode", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBannerURLInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBannerURLInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBannerURLInfo = new TableInfo("BannerURLInfo", _columnsBannerURLInfo, _foreignKeysBannerURLInfo, _indicesBannerURLInfo);
                final TableInfo _existingBannerURLInfo = TableInfo.read(_db, "BannerURLInfo");
                if (!_infoBannerURLInfo.equals(_existingBannerURLInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "BannerURLInfo(com.pelnelio.scm.application.data.database.entities.GetBannerURLInfo).\n"
                            + " Expected:\n" + _infoBannerURLInfo + "\n"
                            + " Found:\n" + _existingBannerURLInfo);
                }
                // OutagePolygonTheme has its own check even though its layout equals
                // ThemeConfiguration's, so drift in either table is reported under its own name.
                final HashMap<String, TableInfo.Column> _columnsOutagePolygonTheme = new HashMap<String, TableInfo.Column>(5);
                _columnsOutagePolygonTheme.put("ConfigID", new TableInfo.Column("ConfigID", "INTEGER", true, 1, null, 1));
                _columnsOutagePolygonTheme.put("UtilityID", new TableInfo.Column("UtilityID", "INTEGER", true, 0, null, 1));
                _columnsOutagePolygonTheme.put("ModuleName", new TableInfo.Column("ModuleName", "TEXT", true, 0, null, 1));
                _columnsOutagePolygonTheme.put("ConfigOption", new TableInfo.Column("ConfigOption", "TEXT", true, 0, null, 1));
                _columnsOutagePolygonTheme.put("ConfigValue", new TableInfo.Column("ConfigValue", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOutagePolygonTheme = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOutagePolygonTheme = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOutagePolygonTheme = new TableInfo("OutagePolygonTheme", _columnsOutagePolygonTheme, _foreignKeysOutagePolygonTheme, _indicesOutagePolygonTheme);
                final TableInfo _existingOutagePolygonTheme = TableInfo.read(_db, "OutagePolygonTheme");
                if (!_infoOutagePolygonTheme.equals(_existingOutagePolygonTheme)) {
                    return new RoomOpenHelper.ValidationResult(false, "OutagePolygonTheme(com.pelnelio.scm.application.data.database.entities.OutagePolygonTheme).\n"
                            + " Expected:\n" + _infoOutagePolygonTheme + "\n"
                            + " Found:\n" + _existingOutagePolygonTheme);
                }
                // HideShowData: the FeatureId key is at position 1, and FeatureName and Status are
                // NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsHideShowData = new HashMap<String, TableInfo.Column>(3);
                _columnsHideShowData.put("FeatureId", new TableInfo.Column("FeatureId", "INTEGER", true, 1, null, 1));
                _columnsHideShowData.put("FeatureName", new TableInfo.Column("FeatureName", "TEXT", true, 0, null, 1));
                _columnsHideShowData.put("Status", new TableInfo.Column("Status", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHideShowData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHideShowData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoHideShowData = new TableInfo("HideShowData", _columnsHideShowData, _foreignKeysHideShowData, _indicesHideShowData);
                final TableInfo _existingHideShowData = TableInfo.read(_db, "HideShowData");
                if (!_infoHideShowData.equals(_existingHideShowData)) {
                    return new RoomOpenHelper.ValidationResult(false, "HideShowData(com.pelnelio.scm.application.data.database.entities.HideShowData).\n"
                            + " Expected:\n" + _infoHideShowData + "\n"
                            + " Found:\n" + _existingHideShowData);
                }
                // ServiceAddress has 34 columns, all NOT NULL. Only accountNumber and
                // UtilityAccountNumber carry key positions.
                final HashMap<String, TableInfo.Column> _columnsServiceAddress = new HashMap<String, TableInfo.Column>(34);
                _columnsServiceAddress.put("DefaultPaymentType", new TableInfo.Column("DefaultPaymentType", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("CustomerTypeDesc", new TableInfo.Column("CustomerTypeDesc", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("CustomerType", new TableInfo.Column("CustomerType", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("ElectricVehiclePlan", new TableInfo.Column("ElectricVehiclePlan", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("ElectricVehiclePlanid", new TableInfo.Column("ElectricVehiclePlanid", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("GasPlanName", new TableInfo.Column("GasPlanName", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("GasPlanId", new TableInfo.Column("GasPlanId", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("WaterPlanName", new TableInfo.Column("WaterPlanName", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("WaterPlanId", new TableInfo.Column("WaterPlanId", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("PowerPlan", new TableInfo.Column("PowerPlan", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("PowerPlanId", new TableInfo.Column("PowerPlanId", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("MeterType", new TableInfo.Column("MeterType", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("UtilityAccountNumber", new TableInfo.Column("UtilityAccountNumber", "TEXT", true, 2, null, 1));
                _columnsServiceAddress.put("RoleId", new TableInfo.Column("RoleId", "INTEGER", true, 0, null, 1));
                _columnsServiceAddress.put("accountNumber", new TableInfo.Column("accountNumber", "TEXT", true, 1, null, 1));
                _columnsServiceAddress.put("DefaultAccountNumber", new TableInfo.Column("DefaultAccountNumber", "TEXT", true, 0, null, 1));
                // Latitude and Longitude are TEXT in this table, as in its CREATE statement, not
                // REAL as in UtilityData.
                _columnsServiceAddress.put("Latitude", new TableInfo.Column("Latitude", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("Longitude", new TableInfo.Column("Longitude", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("CustomerNumber", new TableInfo.Column("CustomerNumber", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("DefaultAddressId", new TableInfo.Column("DefaultAddressId", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("AddressDetails", new TableInfo.Column("AddressDetails", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("Address", new TableInfo.Column("Address", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("AddressId", new TableInfo.Column("AddressId", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("UserID", new TableInfo.Column("UserID", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("Country", new TableInfo.Column("Country", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("cityname", new TableInfo.Column("cityname", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("ZipCode", new TableInfo.Column("ZipCode", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("IsDefaultAccount", new TableInfo.Column("IsDefaultAccount", "INTEGER", true, 0, null, 1));
                _columnsServiceAddress.put("AccountNickName", new TableInfo.Column("AccountNickName", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("NickName", new TableInfo.Column("NickName", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("StateName", new TableInfo.Column("StateName", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("StateCode", new TableInfo.Column("StateCode", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("StateId", new TableInfo.Column("StateId", "INTEGER", true, 0, null, 1));
                _columnsServiceAddress.put("paperLess", new TableInfo.Column("paperLess", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysServiceAddress = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesServiceAddress = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoServiceAddress = new TableInfo("ServiceAddress", _columnsServiceAddress, _foreignKeysServiceAddress, _indicesServiceAddress);
                final TableInfo _existingServiceAddress = TableInfo.read(_db, "ServiceAddress");
                if (!_infoServiceAddress.equals(_existingServiceAddress)) {
                    return new RoomOpenHelper.ValidationResult(false, "ServiceAddress(com.pelnelio.scm.application.data.database.entities.ServiceAddress).\n"
                            + " Expected:\n" + _infoServiceAddress + "\n"
                            + " Found:\n" + _existingServiceAddress);
                }
                // LogInUserTable mixes required and optional columns: true marks columns declared
                // NOT NULL, and false marks those declared without it. The key pairs UI at
                // position 1 with AN at position 2.
                final HashMap<String, TableInfo.Column> _columnsLogInUserTable = new HashMap<String, TableInfo.Column>(54);
                _columnsLogInUserTable.put("UI", new TableInfo.Column("UI", "TEXT", true, 1, null, 1));
                _columnsLogInUserTable.put("Name", new TableInfo.Column("Name", "TEXT", true, 0, null, 1));
                // Addressid is nullable while Address on the next line is required. Each flag
                // mirrors whether its CREATE column has NOT NULL.
                _columnsLogInUserTable.put("Addressid", new TableInfo.Column("Addressid", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("Address", new TableInfo.Column("Address", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("UtilityPackages", new TableInfo.Column("UtilityPackages", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("SwipScreen", new TableInfo.Column("SwipScreen", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("AN", new TableInfo.Column("AN", "TEXT", true, 2, null, 1));
                _columnsLogInUserTable.put("TV", new TableInfo.Column("TV", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("MeterType", new TableInfo.Column("MeterType", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("HomeInfoStatus", new TableInfo.Column("HomeInfoStatus", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("LanguageCode", new TableInfo.Column("LanguageCode", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("isEnableHideShow", new TableInfo.Column("isEnableHideShow", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("CustomerType", new TableInfo.Column("CustomerType", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("isShowGallon", new TableInfo.Column("isShowGallon", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("isShowHCF", new TableInfo.Column("isShowHCF", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("PaymentMode", new TableInfo.Column("PaymentMode", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("EI", new TableInfo.Column("EI", "TEXT", true, 0, null, 1));
                // IsDefaultAccount and the IsExternal columns below are INTEGER NOT NULL, while
                // the link text columns further down are nullable TEXT.
                _columnsLogInUserTable.put("IsDefaultAccount", new TableInfo.Column("IsDefaultAccount", "INTEGER", true, 0, null, 1));
                _columnsLogInUserTable.put("timeOffset", new TableInfo.Column("timeOffset", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("CityName", new TableInfo.Column("CityName", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("UtilityAccountNumber", new TableInfo.Column("UtilityAccountNumber", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("TemplateTypeId_HomeBusiness", new TableInfo.Column("TemplateTypeId_HomeBusiness", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("CustomerNo", new TableInfo.Column("CustomerNo", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("CustomerTypeDesc", new TableInfo.Column("CustomerTypeDesc", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("DefaultPaymentType", new TableInfo.Column("DefaultPaymentType", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("AccountID", new TableInfo.Column("AccountID", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("IsExternalPowerRateLink", new TableInfo.Column("IsExternalPowerRateLink", "INTEGER", true, 0, null, 1));
                _columnsLogInUserTable.put("IsExternalWaterRateLink", new TableInfo.Column("IsExternalWaterRateLink", "INTEGER", true, 0, null, 1));
                _columnsLogInUserTable.put("IsExternalGasRateLink", new TableInfo.Column("IsExternalGasRateLink", "INTEGER", true, 0, null, 1));
                _columnsLogInUserTable.put("IsExternalPaymentLink", new TableInfo.Column("IsExternalPaymentLink", "INTEGER", true, 0, null, 1));
                _columnsLogInUserTable.put("DashboardView", new TableInfo.Column("DashboardView", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("ThermostatVersion", new TableInfo.Column("ThermostatVersion", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("ExternalPowerRateLink", new TableInfo.Column("ExternalPowerRateLink", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("ExternalWaterRateLink", new TableInfo.Column("ExternalWaterRateLink", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("ExternalGasRateLink", new TableInfo.Column("ExternalGasRateLink", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("ExternalPaymentLink", new TableInfo.Column("ExternalPaymentLink", "TEXT", false, 0, null, 1));
                // roleId here is nullable TEXT, whereas ServiceAddress stores RoleId as INTEGER
                // NOT NULL. Each block must follow its own table.
                _columnsLogInUserTable.put("roleId", new TableInfo.Column("roleId", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("isModernStyle", new TableInfo.Column("isModernStyle", "INTEGER", true, 0, null, 1));
                _columnsLogInUserTable.put("FirstName", new TableInfo.Column("FirstName", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("LastName", new TableInfo.Column("LastName", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("PC", new TableInfo.Column("PC", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("AC", new TableInfo.Column("AC", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("UserName", new TableInfo.Column("UserName", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("ContactType", new TableInfo.Column("ContactType", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("ZipCode", new TableInfo.Column("ZipCode", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("AddressSubType", new TableInfo.Column("AddressSubType", "INTEGER", true, 0, null, 1));
                _columnsLogInUserTable.put("PAYMENTCONFIG", new TableInfo.Column("PAYMENTCONFIG", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("ModuleId_HomeBusiness", new TableInfo.Column("ModuleId_HomeBusiness", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("UptoDecimalPlaces", new TableInfo.Column("UptoDecimalPlaces", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("IsCSRFirstLogin", new TableInfo.Column("IsCSRFirstLogin", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("StateName", new TableInfo.Column("StateName", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("CountryName", new TableInfo.Column("CountryName", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("CountryCode", new TableInfo.Column("CountryCode", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLogInUserTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLogInUserTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLogInUserTable = new TableInfo("LogInUserTable", _columnsLogInUserTable, _foreignKeysLogInUserTable, _indicesLogInUserTable);
                final TableInfo _existingLogInUserTable = TableInfo.read(_db, "LogInUserTable");
                if (!_infoLogInUserTable.equals(_existingLogInUserTable)) {
                    // The class name in this message sits in a different package from the other
                    // tables' names, and it is report text only.
                    return new RoomOpenHelper.ValidationResult(false, "LogInUserTable(com.pelnelio.scm.module.login.model.LogInUser).\n"
                            + " Expected:\n" + _infoLogInUserTable + "\n"
                            + " Found:\n" + _existingLogInUserTable);
                }
                // LastApiUpdateTable: the MasterID key is at position 1.
                final HashMap<String, TableInfo.Column> _columnsLastApiUpdateTable = new HashMap<String, TableInfo.Column>(2);
                _columnsLastApiUpdateTable.put("MasterID", new TableInfo.Column("MasterID", "TEXT", true, 1, null, 1));
                // false matches the CREATE statement, which declares LastUpdated TEXT without NOT
                // NULL. Marking it true would fail on every file built by createAllTables.
                _columnsLastApiUpdateTable.put("LastUpdated", new TableInfo.Column("LastUpdated", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLastApiUpdateTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLastApiUpdateTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLastApiUpdateTable = new TableInfo("LastApiUpdateTable", _columnsLastApiUpdateTable, _foreignKeysLastApiUpdateTable, _indicesLastApiUpdateTable);
                final TableInfo _existingLastApiUpdateTable = TableInfo.read(_db, "LastApiUpdateTable");
                if (!_infoLastApiUpdateTable.equals(_existingLastApiUpdateTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "LastApiUpdateTable(com.pelnelio.scm.application.data.database.entities.LastUpdatedApiData).\n"
                            + " Expected:\n" + _infoLastApiUpdateTable + "\n"
                            + " Found:\n" + _existingLastApiUpdateTable);
                }
                // GuestRole: the RoleID key is at position 1, and RoleName is required.
                final HashMap<String, TableInfo.Column> _columnsGuestRole = new HashMap<String, TableInfo.Column>(2);
                _columnsGuestRole.put("RoleID", new TableInfo.Column("RoleID", "INTEGER", true, 1, null, 1));
                _columnsGuestRole.put("RoleName", new TableInfo.Column("RoleName", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGuestRole = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGuestRole = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGuestRole = new TableInfo("GuestRole", _columnsGuestRole, _foreignKeysGuestRole, _indicesGuestRole);
                final TableInfo _existingGuestRole = TableInfo.read(_db, "GuestRole");
                if (!_infoGuestRole.equals(_existingGuestRole)) {
                    return new RoomOpenHelper.ValidationResult(false, "GuestRole(com.pelnelio.scm.application.data.database.entities.GuestRole).\n"
                            + " Expected:\n" + _infoGuestRole + "\n"
                            + " Found:\n" + _existingGuestRole);
                }
                // MobileValidations: ControlName and PropertyName take key positions 1 and 2 in
                // PRIMARY KEY order.
                final HashMap<String, TableInfo.Column> _columnsMobileValidations = new HashMap<String, TableInfo.Column>(3);
                _columnsMobileValidations.put("ControlName", new TableInfo.Column("ControlName", "TEXT", true, 1, null, 1));
                _columnsMobileValidations.put("PropertyName", new TableInfo.Column("PropertyName", "TEXT", true, 2, null, 1));
                _columnsMobileValidations.put("Value", new TableInfo.Column("Value", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMobileValidations = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMobileValidations = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMobileValidations = new TableInfo("MobileValidations", _columnsMobileValidations, _foreignKeysMobileValidations, _indicesMobileValidations);
                final TableInfo _existingMobileValidations = TableInfo.read(_db, "MobileValidations");
                if (!_infoMobileValidations.equals(_existingMobileValidations)) {
                    return new RoomOpenHelper.ValidationResult(false, "MobileValidations(com.pelnelio.scm.application.data.database.entities.MobileValidationData).\n"
                            + " Expected:\n" + _infoMobileValidations + "\n"
                            + " Found:\n" + _existingMobileValidations);
                }
                // Reached only when all fifteen tables matched, so a passing result carries no
                // message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "9108b6506675f41f0d617d7dca72cf15", "32747625e6fab593333db94485225bf5");
        // Both values come from the configuration built by Room's builder. A null name is passed
        // on unchanged, and the Android SQLite helper treats a null name as an in-memory database.
        final Context context = configuration.context;
        final String name = configuration.name;
        // The helper cannot be built without a context, so a missing one fails here with a clear
        // message before any file is touched.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The configured factory builds the helper around the callback built above.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build());
    }

    /**
     * Returns one shared BannerUrlDaoImpl. The first check reads the volatile field without
     * locking, so later calls take no lock; only while it is still null does a thread lock this
     * database and check again. Example: two threads both see null, one builds and stores the DAO,
     * and the other then finds it set inside the lock and returns the same object.
     */
    @Override
    public BannerUrlDao bannerUrlDao() {
        if (bannerUrlDao != null) {
            return bannerUrlDao;
        } else {
            // All fifteen accessors lock the same object, this database. A first-time build of one
            // DAO can briefly block first-time builds of the others, while calls that find their
            // field already set never lock.
            synchronized(this) {
                // The second check inside the lock is needed because another thread may have set
                // the field between the unlocked check and acquiring the lock.
                if(bannerUrlDao == null) {
                    // The volatile field is assigned only after construction finishes, so a reader
                    // outside the lock never sees a half-built DAO.
                    bannerUrlDao = new BannerUrlDaoImpl(this);
                }
                return bannerUrlDao;
            }
        }
    }

    /**
     * Same double-checked pattern as bannerUrlDao, producing one GuestRoleDaoImpl for the life of
     * this database object.
     */
    @Override
    public GuestRoleDao guestRoleDao() {
        if (guestRoleDao != null) {
            return guestRoleDao;
        } else {
            synchronized(this) {
                if(guestRoleDao == null) {
                    guestRoleDao = new GuestRoleDaoImpl(this);
                }
                return guestRoleDao;
            }
        }
    }

    /**
     * HideShowDao follows the same pattern. The field is public, so the cached instance is also
     * readable directly, but this accessor is where it gets built.
     */
    @Override
    public HideShowDao hideShowDao() {
        if (hideShowDao != null) {
            return hideShowDao;
        } else {
            synchronized(this) {
                if(hideShowDao == null) {
                    hideShowDao = new HideShowDaoImpl(this);
                }
                return hideShowDao;
            }
        }
    }


    /**
     * LabelDao is built once on the first call; after that, the cached field is returned without
     * locking.
     */
    @Override
    public LabelDao labelDao() {
        if (labelDao != null) {
            return labelDao;
        } else {
            synchronized(this) {
                if(labelDao == null) {
                    labelDao = new LabelDaoImpl(this);
                }
                return labelDao;
            }
        }
    }

    /**
     * Returns the single LastApiUpdateDaoImpl for this database, building it on the first call.
     */
    @Override
    public LastApiUpdateDao lastApiUpdateDao() {
        if (lastApiUpdateDao != null) {
            return lastApiUpdateDao;
        } else {
            synchronized(this) {
                if(lastApiUpdateDao == null) {
                    lastApiUpdateDao = new LastApiUpdateDaoImpl(this);
                }
                return lastApiUpdateDao;
            }
        }
    }

    /**
     * Builds LogInUserDaoImpl at most once, and repeated calls return the identical object.
     */
    @Override
    public LogInUserDao logInUserDao() {
        if (logInUserDao != null) {
            return logInUserDao;
        } else {
            synchronized(this) {
                if(logInUserDao == null) {
                    logInUserDao = new LogInUserDaoImpl(this);
                }
                return logInUserDao;
            }
        }
    }

    /**
     * Same check, lock and recheck order. Without the inner check, two racing threads could each
     * build and store a separate instance.
     */
    @Override
    public MaintenanceDao maintenanceDao() {
        if (maintenanceDao != null) {
            return maintenanceDao;
        } else {
            synchronized(this) {
                if(maintenanceDao == null) {
                    maintenanceDao = new MaintenanceDaoImpl(this);
                }
                return maintenanceDao;
            }
        }
    }

    /**
     * MasterUrlDao: one cached MasterUrlDaoImpl per database object.
     */
    @Override
    public MasterUrlDao masterUrlDao() {
        if (masterUrlDao != null) {
            return masterUrlDao;
        } else {
            synchronized(this) {
                if(masterUrlDao == null) {
                    masterUrlDao = new MasterUrlDaoImpl(this);
                }
                return masterUrlDao;
            }
        }
    }

    /**
     * MetricSystemDataDao uses the same lazy construction; each call reads the field at most
     * twice, once outside and once inside the lock.
     */
    @Override
    public MetricSystemDataDao metricSystemDataDao() {
        if (metricSystemDataDao != null) {
            return metricSystemDataDao;
        } else {
            synchronized(this) {
                if(metricSystemDataDao == null) {
                    metricSystemDataDao = new MetricSystemDataDaoImpl(this);
                }
                return metricSystemDataDao;
            }
        }
    }

    /**
     * MobileValidationsDao: same pattern, returning the instance stored in mobileValidationsDao.
     */
    @Override
    public MobileValidationsDao mobileValidationsDao() {
        if (mobileValidationsDao != null) {
            return mobileValidationsDao;
        } else {
            synchronized(this) {
                if(mobileValidationsDao == null) {
                    mobileValidationsDao = new MobileValidationsDaoImpl(this);
                }
                return mobileValidationsDao;
            }
        }
    }

    /**
     * The overridden name is outagePolygonThemeDao, the field is outagePolygonDao, and the class
     * built is OutagePolygonThemeDaoImpl. The method name must match the one declared in
     * SCMDatabase, so renaming it here alone breaks the override.
     */
    @Override
    public OutagePolygonDao outagePolygonThemeDao() {
        if (outagePolygonDao != null) {
            return outagePolygonDao;
        } else {
            synchronized(this) {
                if(outagePolygonDao == null) {
                    outagePolygonDao = new OutagePolygonThemeDaoImpl(this);
                }
                return outagePolygonDao;
            }
        }
    }

    /**
     * ReadRightRoleDao is built lazily once, like the others.
     */
    @Override
    public ReadRightRoleDao readRightRoleDao() {
        if (readRightRoleDao != null) {
            return readRightRoleDao;
        } else {
            synchronized(this) {
                if(readRightRoleDao == null) {
                    readRightRoleDao = new ReadRightRoleDaoImpl(this);
                }
                return readRightRoleDao;
            }
        }
    }

    /**
     * ServiceAddressDao: the same lazy single instance, guarded by the lock on this database.
     */
    @Override
    public ServiceAddressDao serviceAddressDao() {
        if (serviceAddressDao != null) {
            return serviceAddressDao;
        } else {
            synchronized(this) {
                if(serviceAddressDao == null) {
                    serviceAddressDao = new ServiceAddressDaoImpl(this);
                }
                return serviceAddressDao;
            }
        }
    }

    /**
     * ThemeConfigDao: one ThemeConfigDaoImpl, created on first request.
     */
    @Override
    public ThemeConfigDao themeConfigDao() {
        if (themeConfigDao != null) {
            return themeConfigDao;
        } else {
            synchronized(this) {
                if(themeConfigDao == null) {
                    themeConfigDao = new ThemeConfigDaoImpl(this);
                }
                return themeConfigDao;
            }
        }
    }

    /**
     * UtilityDataDao: the last of the fifteen accessors, with the same unlocked check followed by
     * a locked recheck.
     */
    @Override
    public UtilityDataDao utilityDataDao() {
        if (utilityDataDao != null) {
            return utilityDataDao;
        } else {
            synchronized(this) {
                if(utilityDataDao == null) {
                    utilityDataDao = new UtilityDataDaoImpl(this);
                }
                return utilityDataDao;
            }
        }
    }
}
