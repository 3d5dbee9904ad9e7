package com.pelnelio.scm.application.data.database;

import android.content.Context;

import app.dao.BannerDao;
import app.dao.BannerUrlDao;
import app.dao.GuestRoleDao;
import app.dao.GuestRoleDao2;
import app.dao.HideShowDao;
import app.dao.HideShowDao2;
import app.dao.LabelDao;
import app.dao.LabelDao2;
import app.dao.LastApiUpdateDao;
import app.dao.LastApiUpdateDao2;
import app.dao.LogInUserDao;
import app.dao.LogInUserDao2;
import app.dao.LogInUserDaoImpl;
import app.dao.MaintenanceDao;
import app.dao.MaintenanceDaoImpl;
import app.dao.MasterUrlDao;
import app.dao.MasterUrlDaoImpl;
import app.dao.MetricSystemDataDaoImpl;
import app.dao.MobileValidationsDao;
import app.dao.MobileValidationsDaoImpl;
import app.dao.OutagePolygonDao;
import app.dao.OutagePolygonThemeDaoImpl;
import app.dao.ReadRightRoleDao;
import app.dao.ReadRightRoleDaoImpl;
import app.dao.ServiceAddressDao;
import app.dao.ServiceAddressDaoImpl;
import app.dao.ThemeConfigDao;
import app.dao.UtilityDao;
import app.dao.UtilityDataDao;
import app.dao.UtilityDataDao2;

import app.dispatch.z;

import g1.d_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Generated-style database subclass: creates and checks a fixed set of tables, and hands out one
 * lazily built DAO per accessor. Every table name, column, type, nullability and key position
 * below must agree across the CREATE statements, the check in b, and the table list in c.
 */
public final class SCMDatabase_Impl extends SCMDatabase {
    public static final int DEFAULT_VALUE;

    public volatile BannerDao bannerDao;

    public volatile UtilityDao mobileValidationDao;

    public volatile LogInUserDao2 logInUserDao;

    public volatile ReadRightRoleDao readRightRoleDao;

    public volatile LabelDao labelDao;

    public volatile OutagePolygonDao outagePolygonDao;

    public volatile GuestRoleDao2 themeDao;

    public volatile LastApiUpdateDao lastApiUpdateDao;

    public volatile LogInUserDao metricSystemDao;

    public volatile MasterUrlDao masterUrlDao;

    public volatile UtilityDataDao2 utilityDataDao;

    public volatile ServiceAddressDao serviceAddressDao;

    public volatile HideShowDao2 hideShowDao;

    public volatile MobileValidationsDao mobileValidationsDao;

    public volatile MaintenanceDao maintenanceDao;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Builds the tracker over every table this database owns. The name list must match the tables
     * created in a; a table left out here is not covered by that tracker.
     */
    @Override
    public e1.o_2 c() {
        // Empty maps: no shadow tables and no views are declared. A view added to the schema would
        // need its base tables listed in the second map.
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new e1.o_2(this, _shadowTablesMap, _viewTables, "LabelTable", "MasterUrlTable", "MaintenanceTable","UtilityData","MetricSystemData", "ReadRightRole", "ThemeConfiguration", "BannerURLInfo", "OutagePolygonTheme", "HideShowData", "ServiceAddress", "LogInUserTable", "LastApiUpdateTable", "GuestRole", "MobileValidations");
    }

    /**
     * Builds the open helper. The anonymous callback creates the schema (a) and checks an existing
     * file against the expected schema (b). The integer passed to z.a_2 and the two hash strings
     * tie this schema to the file on disk, so a schema edit needs all three kept in step.
     */
    @Override
    public i1.c_2 d(e1.i_2 configuration) {
        // 17 is the schema version handed to the callback. The first string passed after the
        // callback is the same identity hash written into room_master_table in a. If the two
        // differ, an opened file will not match what the code expects.
        final z _openCallback = new z(configuration, new z.a_2(17) {
            @Override
            public void a(i1.b_2 _db) {
                // Every statement uses IF NOT EXISTS, so running a again on a file that already
                // has some of these tables skips them instead of failing. The column order in each
                // PRIMARY KEY clause must match the key positions given in b.
                _db.p("CREATE TABLE IF NOT EXISTS `LabelTable` (`ControlGuId` TEXT NOT NULL, `ControlId` TEXT NOT NULL, `ControlText` TEXT NOT NULL, `ControlTitle` TEXT NOT NULL, `ControlPlaceHolder` TEXT NOT NULL, `LanguageCode` TEXT NOT NULL, `ModuleGuId` TEXT NOT NULL, `LastUpdated` TEXT NOT NULL, `ErrorMessage` TEXT NOT NULL, PRIMARY KEY(`ControlId`, `LanguageCode`))");
                _db.p("CREATE TABLE IF NOT EXISTS `MasterUrlTable` (`MasterID` TEXT NOT NULL, `ServiceName` TEXT NOT NULL, `LastUpdated` TEXT NOT NULL, PRIMARY KEY(`MasterID`))");
                // AUTOINCREMENT on the integer key means row ids are not reused after deletes. b
                // records this column as NOT NULL with key position 1.
                _db.p("CREATE TABLE IF NOT EXISTS `MaintenanceTable` (`maintenanceID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MaintenanceDuration` TEXT NOT NULL, `MaintenanceDate` TEXT NOT NULL, `MaintenanceDetail` TEXT NOT NULL, `MaintenanceStatus` TEXT NOT NULL)");
                _db.p("CREATE TABLE IF NOT EXISTS `UtilityData` (`UtilityId` INTEGER NOT NULL, `Logo` TEXT NOT NULL, `CopyRight` TEXT NOT NULL, `CustomerServiceNumber` TEXT NOT NULL, `CustomerServiceEmail` TEXT NOT NULL, `BillingEnquiriesNumber` TEXT NOT NULL, `BillingEnquiriesEmail` TEXT NOT NULL, `Facebook` TEXT NOT NULL, `Twitter` TEXT NOT NULL, `Youtube` TEXT NOT NULL, `LinkedIn` TEXT NOT NULL, `RegistrationTermCond` TEXT NOT NULL, `RegistrationPrivacyPol` TEXT NOT NULL, `DefaultLoginPage` TEXT NOT NULL, `CompareChartType` TEXT NOT NULL, `ChartOrientation` INTEGER NOT NULL, `IsExternalPowerRateLink` INTEGER NOT NULL, `ExternalPowerRateLink` TEXT NOT NULL, `IsExternalWaterRateLink` INTEGER NOT NULL, `ExternalWaterRateLink` TEXT NOT NULL, `IsExternalGasRateLink` INTEGER NOT NULL, `ExternalGasRateLink` TEXT NOT NULL, `IsExternalCrashLog` INTEGER NOT NULL, `EmailOption` INTEGER NOT NULL, `IsModernStyle` INTEGER NOT NULL, `MonthlyBudgetMaxLimit` INTEGER NOT NULL, `NetUsageInversion` INTEGER NOT NULL, `IMonthlyBudgetMaxLimit` INTEGER NOT NULL, `ShowDecimal` INTEGER NOT NULL, `UptoDecimalPlaces` INTEGER NOT NULL, `WaterAllocationUnit` TEXT NOT NULL, `SolarDays` INTEGER NOT NULL, `CalendarOrBilling` INTEGER NOT NULL, `CopyRightES` TEXT NOT NULL, `UtilityName` TEXT NOT NULL, `InstagramURL` TEXT NOT NULL, `DefaultLatitude` REAL NOT NULL, `DefaultLongitude` REAL NOT NULL, `Latitude` REAL NOT NULL, `Longitude` REAL NOT NULL, `TemplateMasterID` INTEGER NOT NULL, `AMHTemplateTypeID` INTEGER NOT NULL, `AMHTemplateTypeName` TEXT NOT NULL, `AMBTemplateTypeID` INTEGER NOT NULL, `AMBTemplateTypeName` TEXT NOT NULL, `Captcha` TEXT NOT NULL, `IsExternalPaymentLink` INTEGER NOT NULL, `ExternalPaymentLink` TEXT NOT NULL, `UploadURL` TEXT NOT NULL, `downloadURL` TEXT NOT NULL, `PdfBillUrl` TEXT NOT NULL, `FAQ` TEXT NOT NULL, `HelpUrl` TEXT NOT NULL, `CompanyUrl` TEXT NOT NULL, `TermsAndCondition` TEXT NOT NULL, `PrivacyPolicy` TEXT NOT NULL, `GreenButtonUrl` TEXT NOT NULL, `TimeOffset` TEXT NOT NULL, `dashBoardBannerContent` TEXT NOT NULL, `OnboardingPrelogin` INTEGER NOT NULL, `OnboardingPostLogin` INTEGER NOT NULL, `OnboardingNone` INTEGER NOT NULL, `UsageMonthDuration` INTEGER NOT NULL, `CompareLimit` INTEGER NOT NULL, `ScheduleDaysOffset` INTEGER NOT NULL, PRIMARY KEY(`UtilityId`))");
                _db.p("CREATE TABLE IF NOT EXISTS `MetricSystemData` (`metricSystemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Key` TEXT NOT NULL, `Value` TEXT NOT NULL)");
                _db.p("CREATE TABLE IF NOT EXISTS `ReadRightRole` (`RoleID` INTEGER NOT NULL, `RightName` TEXT NOT NULL, PRIMARY KEY(`RoleID`, `RightName`))");
                _db.p("CREATE TABLE IF NOT EXISTS `ThemeConfiguration` (`ConfigID` INTEGER NOT NULL, `UtilityID` INTEGER NOT NULL, `ModuleName` TEXT NOT NULL, `ConfigOption` TEXT NOT NULL, `ConfigValue` TEXT NOT NULL, PRIMARY KEY(`ConfigID`))");
                _db.p("CREATE TABLE IF NOT EXISTS `BannerURLInfo` (`bannerInfoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `BannerContent` TEXT NOT NULL, `LinkURL` TEXT NOT NULL, `NavigationMode` INTEGER NOT NULL)");
                _db.p("CREATE TABLE IF NOT EXISTS `OutagePolygonTheme` (`ConfigID` INTEGER NOT NULL, `UtilityID` INTEGER NOT NULL, `ModuleName` TEXT NOT NULL, `ConfigOption` TEXT NOT NULL, `ConfigValue` TEXT NOT NULL, PRIMARY KEY(`ConfigID`))");
                _db.p("CREATE TABLE IF NOT EXISTS `HideShowData` (`FeatureId` INTEGER NOT NULL, `FeatureName` TEXT NOT NULL, `Status` INTEGER NOT NULL, PRIMARY KEY(`FeatureId`))");
                // The composite key lists accountNumber first and UtilityAccountNumber second,
                // although the columns are declared in the opposite order. b gives accountNumber
                // position 1 and UtilityAccountNumber position 2 to match the key order, not the
                // declaration order.
                _db.p("CREATE TABLE IF NOT EXISTS `ServiceAddress` (`DefaultPaymentType` TEXT NOT NULL, `CustomerTypeDesc` TEXT NOT NULL, `CustomerType` TEXT NOT NULL, `ElectricVehiclePlan` TEXT NOT NULL, `ElectricVehiclePlanid` TEXT NOT NULL, `GasPlanName` TEXT NOT NULL, `GasPlanId` TEXT NOT NULL, `WaterPlanName` TEXT NOT NULL, `WaterPlanId` TEXT NOT NULL, `PowerPlan` TEXT NOT NULL, `PowerPlanId` TEXT NOT NULL, `MeterType` TEXT NOT NULL, `UtilityAccountNumber` TEXT NOT NULL, `RoleId` INTEGER NOT NULL, `accountNumber` TEXT NOT NULL, `DefaultAccountNumber` TEXT NOT NULL, `Latitude` TEXT NOT NULL, `Longitude` TEXT NOT NULL, `CustomerNumber` TEXT NOT NULL, `DefaultAddressId` TEXT NOT NULL, `AddressDetails` TEXT NOT NULL, `Address` TEXT NOT NULL, `AddressId` TEXT NOT NULL, `UserID` TEXT NOT NULL, `Country` TEXT NOT NULL, `cityname` TEXT NOT NULL, `ZipCode` TEXT NOT NULL, `IsDefaultAccount` INTEGER NOT NULL, `AccountNickName` TEXT NOT NULL, `NickName` TEXT NOT NULL, `StateName` TEXT NOT NULL, `StateCode` TEXT NOT NULL, `StateId` INTEGER NOT NULL, `paperLess` TEXT NOT NULL, PRIMARY KEY(`accountNumber`, `UtilityAccountNumber`))");
                // Unlike the other tables, many columns here lack NOT NULL. b marks exactly those
                // columns as nullable (false), and each side must follow the other.
                _db.p("CREATE TABLE IF NOT EXISTS `LogInUserTable` (`UI` TEXT NOT NULL, `Name` TEXT NOT NULL, `Addressid` TEXT, `Address` TEXT NOT NULL, `UtilityPackages` TEXT, `SwipScreen` TEXT, `AN` TEXT NOT NULL, `TV` TEXT, `MeterType` TEXT, `HomeInfoStatus` TEXT, `LanguageCode` TEXT, `isEnableHideShow` TEXT, `CustomerType` TEXT, `isShowGallon` TEXT, `isShowHCF` TEXT, `PaymentMode` TEXT, `EI` TEXT NOT NULL, `IsDefaultAccount` INTEGER NOT NULL, `timeOffset` TEXT, `CityName` TEXT NOT NULL, `UtilityAccountNumber` TEXT NOT NULL, `timeZone` TEXT, `TemplateTypeId_HomeBusiness` TEXT, `CustomerNo` TEXT NOT NULL, `CustomerTypeDesc` TEXT, `DefaultPaymentType` TEXT, `AccountID` TEXT NOT NULL, `IsExternalPowerRateLink` INTEGER NOT NULL, `IsExternalWaterRateLink` INTEGER NOT NULL, `IsExternalGasRateLink` INTEGER NOT NULL, `IsExternalPaymentLink` INTEGER NOT NULL, `DashboardView` TEXT, `ThermostatVersion` TEXT, `ExternalPowerRateLink` TEXT, `ExternalWaterRateLink` TEXT, `ExternalGasRateLink` TEXT, `ExternalPaymentLink` TEXT, `roleId` TEXT, `isModernStyle` INTEGER NOT NULL, `FirstName` TEXT NOT NULL, `LastName` TEXT NOT NULL, `PC` TEXT NOT NULL, `AC` TEXT NOT NULL, `UserName` TEXT NOT NULL, `ContactType` TEXT, `ZipCode` TEXT NOT NULL, `AddressSubType` INTEGER NOT NULL, `PAYMENTCONFIG` TEXT, `ModuleId_HomeBusiness` TEXT, `UptoDecimalPlaces` TEXT, `IsCSRFirstLogin` TEXT, `StateName` TEXT NOT NULL, `CountryName` TEXT NOT NULL, `CountryCode` TEXT NOT NULL, PRIMARY KEY(`UI`, `AN`))");
                _db.p("CREATE TABLE IF NOT EXISTS `LastApiUpdateTable` (`MasterID` TEXT NOT NULL, `LastUpdated` TEXT, PRIMARY KEY(`MasterID`))");
                _db.p("CREATE TABLE IF NOT EXISTS `GuestRole` (`RoleID` INTEGER NOT NULL, `RoleName` TEXT NOT NULL, PRIMARY KEY(`RoleID`))");
                _db.p("CREATE TABLE IF NOT EXISTS `MobileValidations` (`ControlName` TEXT NOT NULL, `PropertyName` TEXT NOT NULL, `Value` TEXT NOT NULL, PRIMARY KEY(`ControlName`, `PropertyName`))");
                // Bookkeeping table holding a single row with id 42. INSERT OR REPLACE overwrites
                // that row, so after a there is only ever one stored hash.
                _db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash literal must be the same string passed as the first hash argument of
                // the z constructor below.
                _db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9108b6506675f41f0d617d7dca72cf15')");
            }

            // Checks each table in turn against its expected description and returns at the first
            // mismatch. Later tables are then left unchecked, and the failure text names only the
            // first differing table. Returning z.b_2(true, null) requires every table to match.
            @Override
            public z.b_2 b(i1.b_2 _db) {
                // Map capacity equals the column count: 9 columns. In each descriptor the boolean
                // is the NOT NULL flag and the next integer is the 1-based primary-key position,
                // with 0 meaning not part of the key.
                final HashMap<String, d_2.a_2> _columnsLabelTable = new HashMap<String, d_2.a_2>(9);
                _columnsLabelTable.put("ControlGuId", new d_2.a_2("ControlGuId", "TEXT", true, 0, null, 1));
                // ControlId is key position 1 and LanguageCode (below) is position 2, matching
                // PRIMARY KEY(ControlId, LanguageCode). Swapping these numbers would make the
                // comparison fail against a file built by a.
                _columnsLabelTable.put("ControlId", new d_2.a_2("ControlId", "TEXT", true, 1, null, 1));
                _columnsLabelTable.put("ControlText", new d_2.a_2("ControlText", "TEXT", true, 0, null, 1));
                _columnsLabelTable.put("ControlTitle", new d_2.a_2("ControlTitle", "TEXT", true, 0, null, 1));
                _columnsLabelTable.put("ControlPlaceHolder", new d_2.a_2("ControlPlaceHolder", "TEXT", true, 0, null, 1));
                _columnsLabelTable.put("LanguageCode", new d_2.a_2("LanguageCode", "TEXT", true, 2, null, 1));
                _columnsLabelTable.put("ModuleGuId", new d_2.a_2("ModuleGuId", "TEXT", true, 0, null, 1));
                _columnsLabelTable.put("LastUpdated", new d_2.a_2("LastUpdated", "TEXT", true, 0, null, 1));
                _columnsLabelTable.put("ErrorMessage", new d_2.a_2("ErrorMessage", "TEXT", true, 0, null, 1));
                // No foreign keys and no indices are expected. The existing table must also have
                // none, or equals fails.
                final HashSet<d_2.b_2> _foreignKeysLabelTable = new HashSet<d_2.b_2>(0);
                final HashSet<d_2.d_3> _indicesLabelTable = new HashSet<d_2.d_3>(0);
                final d_2 _infoLabelTable = new d_2("LabelTable", _columnsLabelTable, _foreignKeysLabelTable, _indicesLabelTable);
                final d_2 _existingLabelTable = d_2.a(_db, "LabelTable");
                // The failure message puts the expected description before the one read from the
                // file, so a mismatch can be told apart column by column.
                if (!_infoLabelTable.equals(_existingLabelTable)) {
                    return new z.b_2(false, "LabelTable(com.pelnelio.scm.application.data.database.entities.LabelData).\n"
                            + " Expected:\n" + _infoLabelTable + "\n"
                            + " Found:\n" + _existingLabelTable);
                }
                final HashMap<String, d_2.a_2> _columnsMasterUrlTable = new HashMap<String, d_2.a_2>(3);
                _columnsMasterUrlTable.put("MasterID", new d_2.a_2("MasterID", "TEXT", true, 1, null, 1));
                _columnsMasterUrlTable.put("ServiceName", new d_2.a_2("ServiceName", "TEXT", true, 0, null, 1));
                _columnsMasterUrlTable.put("LastUpdated", new d_2.a_2("LastUpdated", "TEXT", true, 0, null, 1));
                final HashSet<d_2.b_2> _foreignKeysMasterUrlTable = new HashSet<d_2.b_2>(0);
                final HashSet<d_2.d_3> _indicesMasterUrlTable = new HashSet<d_2.d_3>(0);
                final d_2 _infoMasterUrlTable = new d_2("MasterUrlTable", _columnsMasterUrlTable, _foreignKeysMasterUrlTable, _indicesMasterUrlTable);
                final d_2 _existingMasterUrlTable = d_2.a(_db, "MasterUrlTable");
                if (!_infoMasterUrlTable.equals(_existingMasterUrlTable)) {
                    return new z.b_2(false, "MasterUrlTable(com.pelnelio.scm.application.data.database.entities.MasterData).\n"
                            + " Expected:\n" + _infoMasterUrlTable + "\n"
                            + " Found:\n" + _existingMasterUrlTable);
                }

                final HashMap<String, d_2.a_2> _columnsMaintenanceTable = new HashMap<String, d_2.a_2>(5);
                // Declared INTEGER PRIMARY KEY AUTOINCREMENT in a; here that is a NOT NULL integer
                // at key position 1.
                _columnsMaintenanceTable.put("maintenanceID", new d_2.a_2("maintenanceID", "INTEGER", true, 1, null, 1));
                _columnsMaintenanceTable.put("MaintenanceDuration", new d_2.a_2("MaintenanceDuration", "TEXT", true, 0, null, 1));
                _columnsMaintenanceTable.put("MaintenanceDate", new d_2.a_2("MaintenanceDate", "TEXT", true, 0, null, 1));
                _columnsMaintenanceTable.put("MaintenanceDetail", new d_2.a_2("MaintenanceDetail", "TEXT", true, 0, null, 1));
                _columnsMaintenanceTable.put("MaintenanceStatus", new d_2.a_2("MaintenanceStatus", "TEXT", true, 0, null, 1));
                final HashSet<d_2.b_2> _foreignKeysMaintenanceTable = new HashSet<d_2.b_2>(0);
                final HashSet<d_2.d_3> _indicesMaintenanceTable = new HashSet<d_2.d_3>(0);
                final d_2 _infoMaintenanceTable = new d_2("MaintenanceTable", _columnsMaintenanceTable, _foreignKeysMaintenanceTable, _indicesMaintenanceTable);
                final d_2 _existingMaintenanceTable = d_2.a(_db, "MaintenanceTable");
                if (!_infoMaintenanceTable.equals(_existingMaintenanceTable)) {
                    return new z.b_2(false, "MaintenanceTable(com.pelnelio.scm.application.data.database.entities.MaintenanceDataEntity).\n"
                            + " Expected:\n" + _infoMaintenanceTable + "\n"
                            + " Found:\n" + _existingMaintenanceTable);
                }

                // Capacity 65 matches the 65 columns of UtilityData. Adding a column means adding
                // it here, in the CREATE statement in a, and updating the identity hash.
                final HashMap<String, d_2.a_2> _columnsUtilityData = new HashMap<String, d_2.a_2>(65);
                _columnsUtilityData.put("UtilityId", new d_2.a_2("UtilityId", "INTEGER", true, 1, null, 1));
                _columnsUtilityData.put("Logo", new d_2.a_2("Logo", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("CopyRight", new d_2.a_2("CopyRight", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("CustomerServiceNumber", new d_2.a_2("CustomerServiceNumber", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("CustomerServiceEmail", new d_2.a_2("CustomerServiceEmail", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("BillingEnquiriesNumber", new d_2.a_2("BillingEnquiriesNumber", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("BillingEnquiriesEmail", new d_2.a_2("BillingEnquiriesEmail", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("Facebook", new d_2.a_2("Facebook", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("Twitter", new d_2.a_2("Twitter", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("Youtube", new d_2.a_2("Youtube", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("LinkedIn", new d_2.a_2("LinkedIn", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("RegistrationTermCond", new d_2.a_2("RegistrationTermCond", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("RegistrationPrivacyPol", new d_2.a_2("RegistrationPrivacyPol", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("DefaultLoginPage", new d_2.a_2("DefaultLoginPage", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("CompareChartType", new d_2.a_2("CompareChartType", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("ChartOrientation", new d_2.a_2("ChartOrientation", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("IsExternalPowerRateLink", new d_2.a_2("IsExternalPowerRateLink", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("ExternalPowerRateLink", new d_2.a_2("ExternalPowerRateLink", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("IsExternalWaterRateLink", new d_2.a_2("IsExternalWaterRateLink", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("ExternalWaterRateLink", new d_2.a_2("ExternalWaterRateLink", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("IsExternalGasRateLink", new d_2.a_2("IsExternalGasRateLink", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("ExternalGasRateLink", new d_2.a_2("ExternalGasRateLink", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("IsExternalCrashLog", new d_2.a_2("IsExternalCrashLog", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("EmailOption", new d_2.a_2("EmailOption", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("IsModernStyle", new d_2.a_2("IsModernStyle", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("MonthlyBudgetMaxLimit", new d_2.a_2("MonthlyBudgetMaxLimit", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("NetUsageInversion", new d_2.a_2("NetUsageInversion", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("IMonthlyBudgetMaxLimit", new d_2.a_2("IMonthlyBudgetMaxLimit", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("ShowDecimal", new d_2.a_2("ShowDecimal", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("UptoDecimalPlaces", new d_2.a_2("UptoDecimalPlaces", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("WaterAllocationUnit", new d_2.a_2("WaterAllocationUnit", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("SolarDays", new d_2.a_2("SolarDays", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("CalendarOrBilling", new d_2.a_2("CalendarOrBilling", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("CopyRightES", new d_2.a_2("CopyRightES", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("UtilityName", new d_2.a_2("UtilityName", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("InstagramURL", new d_2.a_2("InstagramURL", "TEXT", true, 0, null, 1));
                // REAL columns: the four coordinate fields of UtilityData are floating point,
                // whereas ServiceAddress stores Latitude and Longitude as TEXT.
                _columnsUtilityData.put("DefaultLatitude", new d_2.a_2("DefaultLatitude", "REAL", true, 0, null, 1));
                _columnsUtilityData.put("DefaultLongitude", new d_2.a_2("DefaultLongitude", "REAL", true, 0, null, 1));
                _columnsUtilityData.put("Latitude", new d_2.a_2("Latitude", "REAL", true, 0, null, 1));
                _columnsUtilityData.put("Longitude", new d_2.a_2("Longitude", "REAL", true, 0, null, 1));
                _columnsUtilityData.put("TemplateMasterID", new d_2.a_2("TemplateMasterID", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("AMHTemplateTypeID", new d_2.a_2("AMHTemplateTypeID", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("AMHTemplateTypeName", new d_2.a_2("AMHTemplateTypeName", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("AMBTemplateTypeID", new d_2.a_2("AMBTemplateTypeID", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("AMBTemplateTypeName", new d_2.a_2("AMBTemplateTypeName", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("Captcha", new d_2.a_2("Captcha", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("IsExternalPaymentLink", new d_2.a_2("IsExternalPaymentLink", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("ExternalPaymentLink", new d_2.a_2("ExternalPaymentLink", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("UploadURL", new d_2.a_2("UploadURL", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("downloadURL", new d_2.a_2("downloadURL", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("PdfBillUrl", new d_2.a_2("PdfBillUrl", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("FAQ", new d_2.a_2("FAQ", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("HelpUrl", new d_2.a_2("HelpUrl", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("CompanyUrl", new d_2.a_2("CompanyUrl", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("TermsAndCondition", new d_2.a_2("TermsAndCondition", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("PrivacyPolicy", new d_2.a_2("PrivacyPolicy", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("GreenButtonUrl", new d_2.a_2("GreenButtonUrl", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("TimeOffset", new d_2.a_2("TimeOffset", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("dashBoardBannerContent", new d_2.a_2("dashBoardBannerContent", "TEXT", true, 0, null, 1));
                _columnsUtilityData.put("OnboardingPrelogin", new d_2.a_2("OnboardingPrelogin", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("OnboardingPostLogin", new d_2.a_2("OnboardingPostLogin", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("OnboardingNone", new d_2.a_2("OnboardingNone", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("UsageMonthDuration", new d_2.a_2("UsageMonthDuration", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("CompareLimit", new d_2.a_2("CompareLimit", "INTEGER", true, 0, null, 1));
                _columnsUtilityData.put("ScheduleDaysOffset", new d_2.a_2("ScheduleDaysOffset", "INTEGER", true, 0, null, 1));

                final HashSet<d_2.b_2> _foreignKeysUtilityData= new HashSet<d_2.b_2>(0);
                final HashSet<d_2.d_3> _indicesUtilityData = new HashSet<d_2.d_3>(0);
                final d_2 _infoUtilityData = new d_2("UtilityData", _columnsUtilityData, _foreignKeysUtilityData, _indicesUtilityData);
                final d_2 _existingUtilityData = d_2.a(_db, "UtilityData");
                if (!_infoUtilityData.equals(_existingUtilityData)) {
                    return new z.b_2(false, "UtilityData(com.pelnelio.scm.application.data.database.entities.GetUtilityData).\n"
                            + " Expected:\n" + _infoUtilityData + "\n"
                            + " Found:\n" + _existingUtilityData);
                }

                // metricSystemId is an autoincrement key. Key and Value are plain NOT NULL text
                // columns, with no uniqueness on Key.
                final HashMap<String, d_2.a_2> _columnsMetricSystemData = new HashMap<String, d_2.a_2>(3);
                _columnsMetricSystemData.put("metricSystemId", new d_2.a_2("metricSystemId", "INTEGER", true, 1, null, 1));
                _columnsMetricSystemData.put("Key", new d_2.a_2("Key", "TEXT", true, 0, null, 1));
                _columnsMetricSystemData.put("Value", new d_2.a_2("Value", "TEXT", true, 0, null, 1));
                final HashSet<d_2.b_2> _foreignKeysMetricSystemData = new HashSet<d_2.b_2>(0);
                final HashSet<d_2.d_3> _indicesMetricSystemData = new HashSet<d_2.d_3>(0);
                final d_2 _infoMetricSystemData = new d_2("MetricSystemData", _columnsMetricSystemData, _foreignKeysMetricSystemData, _indicesMetricSystemData);
                final d_2 _existingMetricSystemData = d_2.a(_db, "MetricSystemData");
                if (!_infoMetricSystemData.equals(_existingMetricSystemData)) {
                    return new z.b_2(false, "MetricSystemData(com.pelnelio.scm.application.data.database.entities.GetMetricSystemData).\n"
                            + " Expected:\n" + _infoMetricSystemData + "\n"
                            + " Found:\n" + _existingMetricSystemData);
                }
                final HashMap<String, d_2.a_2> _columnsReadRightRole = new HashMap<String, d_2.a_2>(2);
                // Composite key (RoleID, RightName): the same role may appear once per right name.
                // A duplicate pair is rejected by the key.
                _columnsReadRightRole.put("RoleID", new d_2.a_2("RoleID", "INTEGER", true, 1, null, 1));
                _columnsReadRightRole.put("RightName", new d_2.a_2("RightName", "TEXT", true, 2, null, 1));
                final HashSet<d_2.b_2> _foreignKeysReadRightRole = new HashSet<d_2.b_2>(0);
                final HashSet<d_2.d_3> _indicesReadRightRole = new HashSet<d_2.d_3>(0);
                final d_2 _infoReadRightRole = new d_2("ReadRightRole", _columnsReadRightRole, _foreignKeysReadRightRole, _indicesReadRightRole);
                final d_2 _existingReadRightRole = d_2.a(_db, "ReadRightRole");
                if (!_infoReadRightRole.equals(_existingReadRightRole)) {
                    return new z.b_2(false, "ReadRightRole(com.pelnelio.scm.application.data.database.entities.GetReadRightRoleData).\n"
                            + " Expected:\n" + _infoReadRightRole + "\n"
                            + " Found:\n" + _existingReadRightRole);
                }
                // ThemeConfiguration and OutagePolygonTheme below have identical column sets. Only
                // the table name and the entity named in the message differ, so a change to one
                // does not carry over to the other.
                final HashMap<String, d_2.a_2> _columnsThemeConfiguration = new HashMap<String, d_2.a_2>(5);
                _columnsThemeConfiguration.put("ConfigID", new d_2.a_2("ConfigID", "INTEGER", true, 1, null, 1));
                _columnsThemeConfiguration.put("UtilityID", new d_2.a_2("UtilityID", "INTEGER", true, 0, null, 1));
                _columnsThemeConfiguration.put("ModuleName", new d_2.a_2("ModuleName", "TEXT", true, 0, null, 1));
                _columnsThemeConfiguration.put("ConfigOption", new d_2.a_2("ConfigOption", "TEXT", true, 0, null, 1));
                _columnsThemeConfiguration.put("ConfigValue", new d_2.a_2("ConfigValue", "TEXT", true, 0, null, 1));
                final HashSet<d_2.b_2> _foreignKeysThemeConfiguration = new HashSet<d_2.b_2>(0);
                final HashSet<d_2.d_3> _indicesThemeConfiguration = new HashSet<d_2.d_3>(0);
                final d_2 _infoThemeConfiguration = new d_2("ThemeConfiguration", _columnsThemeConfiguration, _foreignKeysThemeConfiguration, _indicesThemeConfiguration);
                final d_2 _existingThemeConfiguration = d_2.a(_db, "ThemeConfiguration");
                if (!_infoThemeConfiguration.equals(_existingThemeConfiguration)) {
                    return new z.b_2(false, "ThemeConfiguration(com.pelnelio.scm.application.data.database.entities.GetThemeConfiguration).\n"
                            + " Expected:\n" + _infoThemeConfiguration + "\n"
                            + " Found:\n" + _existingThemeConfiguration);
                }
                final HashMap<String, d_2.a_2> _columnsBannerURLInfo = new HashMap<String, d_2.a_2>(4);
                _columnsBannerURLInfo.put("bannerInfoId", new d_2.a_2("bannerInfoId", "INTEGER", true, 1, null, 1));
                _columnsBannerURLInfo.put("BannerContent", new d_2.a_2("BannerContent", "TEXT", true, 0, null, 1));
                _columnsBannerURLInfo.put("LinkURL", new d_2.a_2("LinkURL", "TEXT", true, 0, null, 1));
                _columnsBannerURLInfo.put("NavigationMode", new d_2.a_2("NavigationMode", "INTEGER", true, 0, null, 1));
                final HashSet<d_2.b_2> _foreignKeysBannerURLInfo = new HashSet<d_2.b_2>(0);
                final HashSet<d_2.d_3> _indicesBannerURLInfo = new HashSet<d_2.d_3>(0);
                final d_2 _infoBannerURLInfo = new d_2("BannerURLInfo", _columnsBannerURLInfo, _foreignKeysBannerURLInfo, _indicesBannerURLInfo);
                final d_2 _existingBannerURLInfo = d_2.a(_db, "BannerURLInfo");
                if (!_infoBannerURLInfo.equals(_existingBannerURLInfo)) {
                    return new z.b_2(false, "BannerURLInfo(com.pelnelio.scm.application.data.database.entities.GetBannerURLInfo).\n"
                            + " Expected:\n" + _infoBannerURLInfo + "\n"
                            + " Found:\n" + _existingBannerURLInfo);
                }
                final HashMap<String, d_2.a_2> _columnsOutagePolygonTheme = new HashMap<String, d_2.a_2>(5);
                _columnsOutagePolygonTheme.put("ConfigID", new d_2.a_2("ConfigID", "INTEGER", true, 1, null, 1));
                _columnsOutagePolygonTheme.put("UtilityID", new d_2.a_2("UtilityID", "INTEGER", true, 0, null, 1));
                _columnsOutagePolygonTheme.put("ModuleName", new d_2.a_2("ModuleName", "TEXT", true, 0, null, 1));
                _columnsOutagePolygonTheme.put("ConfigOption", new d_2.a_2("ConfigOption", "TEXT", true, 0, null, 1));
                _columnsOutagePolygonTheme.put("ConfigValue", new d_2.a_2("ConfigValue", "TEXT", true, 0, null, 1));
                final HashSet<d_2.b_2> _foreignKeysOutagePolygonTheme = new HashSet<d_2.b_2>(0);
                final HashSet<d_2.d_3> _indicesOutagePolygonTheme = new HashSet<d_2.d_3>(0);
                final d_2 _infoOutagePolygonTheme = new d_2("OutagePolygonTheme", _columnsOutagePolygonTheme, _foreignKeysOutagePolygonTheme, _indicesOutagePolygonTheme);
                final d_2 _existingOutagePolygonTheme = d_2.a(_db, "OutagePolygonTheme");
                if (!_infoOutagePolygonTheme.equals(_existingOutagePolygonTheme)) {
                    return new z.b_2(false, "OutagePolygonTheme(com.pelnelio.scm.application.data.database.entities.OutagePolygonTheme).\n"
                            + " Expected:\n" + _infoOutagePolygonTheme + "\n"
                            + " Found:\n" + _existingOutagePolygonTheme);
                }
                final HashMap<String, d_2.a_2> _columnsHideShowData = new HashMap<String, d_2.a_2>(3);
                _columnsHideShowData.put("FeatureId", new d_2.a_2("FeatureId", "INTEGER", true, 1, null, 1));
                _columnsHideShowData.put("FeatureName", new d_2.a_2("FeatureName", "TEXT", true, 0, null, 1));
                _columnsHideShowData.put("Status", new d_2.a_2("Status", "INTEGER", true, 0, null, 1));
                final HashSet<d_2.b_2> _foreignKeysHideShowData = new HashSet<d_2.b_2>(0);
                final HashSet<d_2.d_3> _indicesHideShowData = new HashSet<d_2.d_3>(0);
                final d_2 _infoHideShowData = new d_2("HideShowData", _columnsHideShowData, _foreignKeysHideShowData, _indicesHideShowData);
                final d_2 _existingHideShowData = d_2.a(_db, "HideShowData");
                if (!_infoHideShowData.equals(_existingHideShowData)) {
                    return new z.b_2(false, "HideShowData(com.pelnelio.scm.application.data.database.entities.HideShowData).\n"
                            + " Expected:\n" + _infoHideShowData + "\n"
                            + " Found:\n" + _existingHideShowData);
                }
                // 34 columns. Only accountNumber (position 1) and UtilityAccountNumber (position
                // 2) form the key. The same accountNumber may appear under different
                // UtilityAccountNumber values.
                final HashMap<String, d_2.a_2> _columnsServiceAddress = new HashMap<String, d_2.a_2>(34);
                _columnsServiceAddress.put("DefaultPaymentType", new d_2.a_2("DefaultPaymentType", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("CustomerTypeDesc", new d_2.a_2("CustomerTypeDesc", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("CustomerType", new d_2.a_2("CustomerType", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("ElectricVehiclePlan", new d_2.a_2("ElectricVehiclePlan", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("ElectricVehiclePlanid", new d_2.a_2("ElectricVehiclePlanid", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("GasPlanName", new d_2.a_2("GasPlanName", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("GasPlanId", new d_2.a_2("GasPlanId", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("WaterPlanName", new d_2.a_2("WaterPlanName", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("WaterPlanId", new d_2.a_2("WaterPlanId", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("PowerPlan", new d_2.a_2("PowerPlan", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("PowerPlanId", new d_2.a_2("PowerPlanId", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("MeterType", new d_2.a_2("MeterType", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("UtilityAccountNumber", new d_2.a_2("UtilityAccountNumber", "TEXT", true, 2, null, 1));
                _columnsServiceAddress.put("RoleId", new d_2.a_2("RoleId", "INTEGER", true, 0, null, 1));
                _columnsServiceAddress.put("accountNumber", new d_2.a_2("accountNumber", "TEXT", true, 1, null, 1));
                _columnsServiceAddress.put("DefaultAccountNumber", new d_2.a_2("DefaultAccountNumber", "TEXT", true, 0, null, 1));
                // TEXT here, unlike the REAL coordinates in UtilityData. Both sides of the check
                // must keep TEXT.
                _columnsServiceAddress.put("Latitude", new d_2.a_2("Latitude", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("Longitude", new d_2.a_2("Longitude", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("CustomerNumber", new d_2.a_2("CustomerNumber", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("DefaultAddressId", new d_2.a_2("DefaultAddressId", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("AddressDetails", new d_2.a_2("AddressDetails", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("Address", new d_2.a_2("Address", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("AddressId", new d_2.a_2("AddressId", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("UserID", new d_2.a_2("UserID", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("Country", new d_2.a_2("Country", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("cityname", new d_2.a_2("cityname", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("ZipCode", new d_2.a_2("ZipCode", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("IsDefaultAccount", new d_2.a_2("IsDefaultAccount", "INTEGER", true, 0, null, 1));
                _columnsServiceAddress.put("AccountNickName", new d_2.a_2("AccountNickName", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("NickName", new d_2.a_2("NickName", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("StateName", new d_2.a_2("StateName", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("StateCode", new d_2.a_2("StateCode", "TEXT", true, 0, null, 1));
                _columnsServiceAddress.put("StateId", new d_2.a_2("StateId", "INTEGER", true, 0, null, 1));
                _columnsServiceAddress.put("paperLess", new d_2.a_2("paperLess", "TEXT", true, 0, null, 1));
                final HashSet<d_2.b_2> _foreignKeysServiceAddress = new HashSet<d_2.b_2>(0);
                final HashSet<d_2.d_3> _indicesServiceAddress = new HashSet<d_2.d_3>(0);
                final d_2 _infoServiceAddress = new d_2("ServiceAddress", _columnsServiceAddress, _foreignKeysServiceAddress, _indicesServiceAddress);
                final d_2 _existingServiceAddress = d_2.a(_db, "ServiceAddress");
                if (!_infoServiceAddress.equals(_existingServiceAddress)) {
                    return new z.b_2(false, "ServiceAddress(com.pelnelio.scm.application.data.database.entities.ServiceAddress).\n"
                            + " Expected:\n" + _infoServiceAddress + "\n"
                            + " Found:\n" + _existingServiceAddress);
                }
                // 54 columns with key (UI, AN). Descriptors with false are the nullable columns of
                // the CREATE statement. Making any of them NOT NULL in one place only breaks the
                // comparison.
                final HashMap<String, d_2.a_2> _columnsLogInUserTable = new HashMap<String, d_2.a_2>(54);
                _columnsLogInUserTable.put("UI", new d_2.a_2("UI", "TEXT", true, 1, null, 1));
                _columnsLogInUserTable.put("Name", new d_2.a_2("Name", "TEXT", true, 0, null, 1));
                // Nullable (false): the CREATE statement declares Addressid without NOT NULL.
                _columnsLogInUserTable.put("Addressid", new d_2.a_2("Addressid", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("Address", new d_2.a_2("Address", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("UtilityPackages", new d_2.a_2("UtilityPackages", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("SwipScreen", new d_2.a_2("SwipScreen", "TEXT", false, 0, null, 1));
                // AN is key position 2 after UI at position 1, matching PRIMARY KEY(UI, AN) even
                // though AN is declared seventh.
                _columnsLogInUserTable.put("AN", new d_2.a_2("AN", "TEXT", true, 2, null, 1));
                _columnsLogInUserTable.put("TV", new d_2.a_2("TV", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("MeterType", new d_2.a_2("MeterType", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("HomeInfoStatus", new d_2.a_2("HomeInfoStatus", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("LanguageCode", new d_2.a_2("LanguageCode", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("isEnableHideShow", new d_2.a_2("isEnableHideShow", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("CustomerType", new d_2.a_2("CustomerType", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("isShowGallon", new d_2.a_2("isShowGallon", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("isShowHCF", new d_2.a_2("isShowHCF", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("PaymentMode", new d_2.a_2("PaymentMode", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("EI", new d_2.a_2("EI", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("IsDefaultAccount", new d_2.a_2("IsDefaultAccount", "INTEGER", true, 0, null, 1));
                _columnsLogInUserTable.put("timeOffset", new d_2.a_2("timeOffset", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("CityName", new d_2.a_2("CityName", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("UtilityAccountNumber", new d_2.a_2("UtilityAccountNumber", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("timeZone", new d_2.a_2("timeZone", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("TemplateTypeId_HomeBusiness", new d_2.a_2("TemplateTypeId_HomeBusiness", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("CustomerNo", new d_2.a_2("CustomerNo", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("CustomerTypeDesc", new d_2.a_2("CustomerTypeDesc", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("DefaultPaymentType", new d_2.a_2("DefaultPaymentType", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("AccountID", new d_2.a_2("AccountID", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("IsExternalPowerRateLink", new d_2.a_2("IsExternalPowerRateLink", "INTEGER", true, 0, null, 1));
                _columnsLogInUserTable.put("IsExternalWaterRateLink", new d_2.a_2("IsExternalWaterRateLink", "INTEGER", true, 0, null, 1));
                _columnsLogInUserTable.put("IsExternalGasRateLink", new d_2.a_2("IsExternalGasRateLink", "INTEGER", true, 0, null, 1));
                _columnsLogInUserTable.put("IsExternalPaymentLink", new d_2.a_2("IsExternalPaymentLink", "INTEGER", true, 0, null, 1));
                _columnsLogInUserTable.put("DashboardView", new d_2.a_2("DashboardView", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("ThermostatVersion", new d_2.a_2("ThermostatVersion", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("ExternalPowerRateLink", new d_2.a_2("ExternalPowerRateLink", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("ExternalWaterRateLink", new d_2.a_2("ExternalWaterRateLink", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("ExternalGasRateLink", new d_2.a_2("ExternalGasRateLink", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("ExternalPaymentLink", new d_2.a_2("ExternalPaymentLink", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("roleId", new d_2.a_2("roleId", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("isModernStyle", new d_2.a_2("isModernStyle", "INTEGER", true, 0, null, 1));
                _columnsLogInUserTable.put("FirstName", new d_2.a_2("FirstName", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("LastName", new d_2.a_2("LastName", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("PC", new d_2.a_2("PC", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("AC", new d_2.a_2("AC", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("UserName", new d_2.a_2("UserName", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("ContactType", new d_2.a_2("ContactType", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("ZipCode", new d_2.a_2("ZipCode", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("AddressSubType", new d_2.a_2("AddressSubType", "INTEGER", true, 0, null, 1));
                _columnsLogInUserTable.put("PAYMENTCONFIG", new d_2.a_2("PAYMENTCONFIG", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("ModuleId_HomeBusiness", new d_2.a_2("ModuleId_HomeBusiness", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("UptoDecimalPlaces", new d_2.a_2("UptoDecimalPlaces", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("IsCSRFirstLogin", new d_2.a_2("IsCSRFirstLogin", "TEXT", false, 0, null, 1));
                _columnsLogInUserTable.put("StateName", new d_2.a_2("StateName", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("CountryName", new d_2.a_2("CountryName", "TEXT", true, 0, null, 1));
                _columnsLogInUserTable.put("CountryCode", new d_2.a_2("CountryCode", "TEXT", true, 0, null, 1));
                final HashSet<d_2.b_2> _foreignKeysLogInUserTable = new HashSet<d_2.b_2>(0);
                final HashSet<d_2.d_3> _indicesLogInUserTable = new HashSet<d_2.d_3>(0);
                final d_2 _infoLogInUserTable = new d_2("LogInUserTable", _columnsLogInUserTable, _foreignKeysLogInUserTable, _indicesLogInUserTable);
                final d_2 _existingLogInUserTable = d_2.a(_db, "LogInUserTable");
                if (!_infoLogInUserTable.equals(_existingLogInUserTable)) {
                    return new z.b_2(false, "LogInUserTable(com.pelnelio.scm.module.login.model.LogInUser).\n"
                            + " Expected:\n" + _infoLogInUserTable + "\n"
                            + " Found:\n" + _existingLogInUserTable);
                }
                final HashMap<String, d_2.a_2> _columnsLastApiUpdateTable = new HashMap<String, d_2.a_2>(2);
                _columnsLastApiUpdateTable.put("MasterID", new d_2.a_2("MasterID", "TEXT", true, 1, null, 1));
                // LastUpdated may be null here, while MasterUrlTable declares its LastUpdated NOT
                // NULL. The two tables are checked separately.
                _columnsLastApiUpdateTable.put("LastUpdated", new d_2.a_2("LastUpdated", "TEXT", false, 0, null, 1));
                final HashSet<d_2.b_2> _foreignKeysLastApiUpdateTable = new HashSet<d_2.b_2>(0);
                final HashSet<d_2.d_3> _indicesLastApiUpdateTable = new HashSet<d_2.d_3>(0);
                final d_2 _infoLastApiUpdateTable = new d_2("LastApiUpdateTable", _columnsLastApiUpdateTable, _foreignKeysLastApiUpdateTable, _indicesLastApiUpdateTable);
                final d_2 _existingLastApiUpdateTable = d_2.a(_db, "LastApiUpdateTable");
                if (!_infoLastApiUpdateTable.equals(_existingLastApiUpdateTable)) {
                    return new z.b_2(false, "LastApiUpdateTable(com.pelnelio.scm.application.data.database.entities.LastUpdatedApiData).\n"
                            + " Expected:\n" + _infoLastApiUpdateTable + "\n"
                            + " Found:\n" + _existingLastApiUpdateTable);
                }
                final HashMap<String, d_2.a_2> _columnsGuestRole = new HashMap<String, d_2.a_2>(2);
                _columnsGuestRole.put("RoleID", new d_2.a_2("RoleID", "INTEGER", true, 1, null, 1));
                _columnsGuestRole.put("RoleName", new d_2.a_2("RoleName", "TEXT", true, 0, null, 1));
                final HashSet<d_2.b_2> _foreignKeysGuestRole = new HashSet<d_2.b_2>(0);
                final HashSet<d_2.d_3> _indicesGuestRole = new HashSet<d_2.d_3>(0);
                final d_2 _infoGuestRole = new d_2("GuestRole", _columnsGuestRole, _foreignKeysGuestRole, _indicesGuestRole);
                final d_2 _existingGuestRole = d_2.a(_db, "GuestRole");
                if (!_infoGuestRole.equals(_existingGuestRole)) {
                    return new z.b_2(false, "GuestRole(com.pelnelio.scm.application.data.database.entities.GuestRole).\n"
                            + " Expected:\n" + _infoGuestRole + "\n"
                            + " Found:\n" + _existingGuestRole);
                }
                final HashMap<String, d_2.a_2> _columnsMobileValidations = new HashMap<String, d_2.a_2>(3);
                // Composite key (ControlName, PropertyName): one Value per control/property pair.
                _columnsMobileValidations.put("ControlName", new d_2.a_2("ControlName", "TEXT", true, 1, null, 1));
                _columnsMobileValidations.put("PropertyName", new d_2.a_2("PropertyName", "TEXT", true, 2, null, 1));
                _columnsMobileValidations.put("Value", new d_2.a_2("Value", "TEXT", true, 0, null, 1));
                final HashSet<d_2.b_2> _foreignKeysMobileValidations = new HashSet<d_2.b_2>(0);
                final HashSet<d_2.d_3> _indicesMobileValidations = new HashSet<d_2.d_3>(0);
                final d_2 _infoMobileValidations = new d_2("MobileValidations", _columnsMobileValidations, _foreignKeysMobileValidations, _indicesMobileValidations);
                final d_2 _existingMobileValidations = d_2.a(_db, "MobileValidations");
                if (!_infoMobileValidations.equals(_existingMobileValidations)) {
                    return new z.b_2(false, "MobileValidations(com.pelnelio.scm.application.data.database.entities.MobileValidationData).\n"
                            + " Expected:\n" + _infoMobileValidations + "\n"
                            + " Found:\n" + _existingMobileValidations);
                }
                // Reached only if every table matched its description.
                return new z.b_2(true, null);
            }
        }, "9108b6506675f41f0d617d7dca72cf15", "32747625e6fab593333db94485225bf5");
        // Context and name come from the configuration passed in. The context is checked before
        // building the helper, so a bad configuration fails here with a clear message instead of
        // later.
        final Context context = configuration.b;
        final String name = configuration.c;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The false flag is passed unchanged to j1.b_2, together with the callback built above.
        return new j1.b_2(context, name, _openCallback, false);
    }

    /**
     * Lazy accessor with double-checked locking. The unsynchronized read serves the common case
     * once the field is set. The second check inside the lock stops two threads from each building
     * a DAO. The fields are volatile so a reader never sees a reference set before construction
     * has finished. The same pattern repeats in every accessor below.
     */
    @Override
    public LabelDao labelDao() {
        if (labelDao != null) {
            return labelDao;
        } else {
            synchronized(this) {
                if(labelDao == null) {
                    // Built at most once per database instance. Later calls return this same
                    // object.
                    labelDao = new BannerUrlDao(this);
                }
                return labelDao;
            }
        }
    }

    @Override
    public ServiceAddressDao serviceAddressDao() {
        if (serviceAddressDao != null) {
            return serviceAddressDao;
        } else {
            synchronized(this) {
                if(serviceAddressDao == null) {
                    serviceAddressDao = new GuestRoleDao(this);
                }
                return serviceAddressDao;
            }
        }
    }

    @Override
    public GuestRoleDao2 themeDao() {
        if (themeDao != null) {
            return themeDao;
        } else {
            synchronized(this) {
                if(themeDao == null) {
                    themeDao = new HideShowDao(this);
                }
                return themeDao;
            }
        }
    }


    @Override
    public MaintenanceDao maintenanceDao() {
        if (maintenanceDao != null) {
            return maintenanceDao;
        } else {
            synchronized(this) {
                if(maintenanceDao == null) {
                    maintenanceDao = new LabelDao2(this);
                }
                return maintenanceDao;
            }
        }
    }

    @Override
    public UtilityDataDao2 utilityDataDao() {
        if (utilityDataDao != null) {
            return utilityDataDao;
        } else {
            synchronized(this) {
                if(utilityDataDao == null) {
                    utilityDataDao = new LastApiUpdateDao2(this);
                }
                return utilityDataDao;
            }
        }
    }

    /**
     * This accessor fills the field named metricSystemDao, not logInUserDao. The logInUserDao
     * field belongs to logInUserDao2 below. The two accessors keep separate cached instances.
     */
    @Override
    public LogInUserDao logInUserDao() {
        if (metricSystemDao != null) {
            return metricSystemDao;
        } else {
            synchronized(this) {
                if(metricSystemDao == null) {
                    metricSystemDao = new MetricSystemDataDaoImpl(this);
                }
                return metricSystemDao;
            }
        }
    }

    @Override
    public BannerDao bannerDao() {
        if (bannerDao != null) {
            return bannerDao;
        } else {
            synchronized(this) {
                if(bannerDao == null) {
                    bannerDao = new MaintenanceDaoImpl(this);
                }
                return bannerDao;
            }
        }
    }

    @Override
    public HideShowDao2 hideShowDao() {
        if (hideShowDao != null) {
            return hideShowDao;
        } else {
            synchronized(this) {
                if(hideShowDao == null) {
                    hideShowDao = new MasterUrlDaoImpl(this);
                }
                return hideShowDao;
            }
        }
    }

    /**
     * Uses the logInUserDao field, separate from the one behind logInUserDao().
     */
    @Override
    public LogInUserDao2 logInUserDao2() {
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

    @Override
    public OutagePolygonDao outagePolygonDao() {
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

    @Override
    public MasterUrlDao masterUrlDao() {
        if (masterUrlDao != null) {
            return masterUrlDao;
        } else {
            synchronized(this) {
                if(masterUrlDao == null) {
                    masterUrlDao = new ServiceAddressDaoImpl(this);
                }
                return masterUrlDao;
            }
        }
    }

    @Override
    public LastApiUpdateDao lastApiUpdateDao() {
        if (lastApiUpdateDao != null) {
            return lastApiUpdateDao;
        } else {
            synchronized(this) {
                if(lastApiUpdateDao == null) {
                    lastApiUpdateDao = new ThemeConfigDao(this);
                }
                return lastApiUpdateDao;
            }
        }
    }

    /**
     * Caches into the field named mobileValidationDao, which no other accessor touches.
     * mobileValidationsDao() uses a different field.
     */
    @Override
    public UtilityDao utilityDao() {
        if (mobileValidationDao != null) {
            return mobileValidationDao;
        } else {
            synchronized(this) {
                if(mobileValidationDao == null) {
                    mobileValidationDao = new UtilityDataDao(this);
                }
                return mobileValidationDao;
            }
        }
    }
}
