/*
 * A DAO whose only member is an insertion adapter that writes an app.model3.AppConfig into the
 * wide UtilityData table. This entity is a different class from the static app.config.AppConfig
 * holder. The constructor builds the adapter over the given database. bind then copies each getter
 * into its placeholder by position, mixing text, 0/1 flags, whole numbers and doubles. The
 * statement is correct only while the column list, the placeholder count and the bind indexes
 * agree, so any change to the entity has to be carried into all three.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model3.AppConfig;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Writes the single large UtilityData record; INSERT OR REPLACE overwrites a row with the same
 * key.
 */
public final class UtilityDataDaoImpl implements UtilityDataDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<AppConfig> insertionAdapter;

    public UtilityDataDaoImpl(RoomDatabase __db) {
        super();
        this.database = __db;
        // The adapter is built over __db, the same database stored in the field, so its compiled
        // statement runs against that RoomDatabase.
        this.insertionAdapter = new EntityInsertionAdapter<AppConfig>(__db) {
            @Override
            public String createQuery() {
                // There are 65 columns and 65 placeholders; each bind index below is the 1-based
                // position of its column in this list, so adding or moving a column means
                // renumbering every later bind.
                return "INSERT OR REPLACE INTO `UtilityData` (`UtilityId`,`Logo`,`CopyRight`,`CustomerServiceNumber`,`CustomerServiceEmail`,`BillingEnquiriesNumber`,`BillingEnquiriesEmail`,`Facebook`,`Twitter`,`Youtube`,`LinkedIn`,`RegistrationTermCond`,`RegistrationPrivacyPol`,`DefaultLoginPage`,`CompareChartType`,`ChartOrientation`,`IsExternalPowerRateLink`,`ExternalPowerRateLink`,`IsExternalWaterRateLink`,`ExternalWaterRateLink`,`IsExternalGasRateLink`,`ExternalGasRateLink`,`IsExternalCrashLog`,`EmailOption`,`IsModernStyle`,`MonthlyBudgetMaxLimit`,`NetUsageInversion`,`IMonthlyBudgetMaxLimit`,`ShowDecimal`,`UptoDecimalPlaces`,`WaterAllocationUnit`,`SolarDays`,`CalendarOrBilling`,`CopyRightES`,`UtilityName`,`InstagramURL`,`DefaultLatitude`,`DefaultLongitude`,`Latitude`,`Longitude`,`TemplateMasterID`,`AMHTemplateTypeID`,`AMHTemplateTypeName`,`AMBTemplateTypeID`,`AMBTemplateTypeName`,`Captcha`,`IsExternalPaymentLink`,`ExternalPaymentLink`,`UploadURL`,`downloadURL`,`PdfBillUrl`,`FAQ`,`HelpUrl`,`CompanyUrl`,`TermsAndCondition`,`PrivacyPolicy`,`GreenButtonUrl`,`TimeOffset`,`dashBoardBannerContent`,`OnboardingPrelogin`,`OnboardingPostLogin`,`OnboardingNone`,`UsageMonthDuration`,`CompareLimit`,`ScheduleDaysOffset`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called once per row. Every index from 1 to 65 is bound on each call and each getter
            // is read once, so the row reflects the object as it was at insert time.
            @Override
            public void bind(SupportSQLiteStatement statement, AppConfig value) {
                // Index 1 is UtilityId, bound as a long with no null case.
                statement.bindLong(1, value.getUtilityId());
                // Every nullable string follows the same rule: null becomes SQL NULL, anything
                // else is bound as text.
                if (value.getLogo() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getLogo());
                }

                if (value.getCopyRight() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getCopyRight());
                }

                // Bound as text, so a number with leading zeros or a plus sign is kept exactly as
                // given.
                if (value.getCustomerServiceNumber() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getCustomerServiceNumber());
                }

                if (value.getCustomerServiceEmail() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCustomerServiceEmail());
                }

                // The billing enquiries number and email follow the customer service pair, at 6
                // and 7.
                if (value.getBillingEnquiriesNumber() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getBillingEnquiriesNumber());
                }

                if (value.getBillingEnquiriesEmail() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getBillingEnquiriesEmail());
                }

                // Facebook, Twitter, Youtube and LinkedIn take 8 to 11, in the same order as their
                // columns.
                if (value.getFacebook() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getFacebook());
                }

                if (value.getTwitter() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getTwitter());
                }

                if (value.getYoutube() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getYoutube());
                }

                if (value.getLinkedIn() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getLinkedIn());
                }

                if (value.getRegistrationTermCond() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getRegistrationTermCond());
                }

                // The getter is getRegistrationPrivacyPolicy but the column is
                // RegistrationPrivacyPol. Only position 13 ties them, so the names need not match.
                if (value.getRegistrationPrivacyPolicy() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getRegistrationPrivacyPolicy());
                }

                // DefaultLoginPage at 14 is stored as the getter's text unchanged, or as NULL when
                // it is unset.
                if (value.getDefaultLoginPage() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getDefaultLoginPage());
                }

                if (value.getCompareChartType() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getCompareChartType());
                }

                // Numeric fields are primitives, so they never bind NULL; an unset value is stored
                // as its default, such as 0.
                statement.bindLong(16, value.getChartOrientation());
                // Boolean flags are stored as 1 for true and 0 for false.
                statement.bindLong(17, (long) (value.isExternalPowerRateLink()?1:0));

                if (value.getExternalPowerRateLinkUrl() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getExternalPowerRateLinkUrl());
                }

                // Water and gas repeat the power pair at 17 and 18: flag at 19 and link at 20,
                // then flag at 21 and link at 22.
                statement.bindLong(19, (long) (value.isExternalWaterRateLink()?1:0));

                if (value.getExternalWaterRateLinkUrl() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getExternalWaterRateLinkUrl());
                }

                statement.bindLong(21, (long) (value.isExternalGasRateLink()?1:0));

                if (value.getExternalGasRateLinkUrl() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getExternalGasRateLinkUrl());
                }

                // Indexes 23 to 30 mix flags and numbers. For example, isModernStyle true is
                // stored as 1 at 25, and an EmailOption of 2 is stored as 2 at 24.
                statement.bindLong(23, (long) (value.isExternalCrashLog()?1:0));
                statement.bindLong(24, value.getEmailOption());
                statement.bindLong(25, (long) (value.isModernStyle()?1:0));
                statement.bindLong(26, value.getMonthlyBudgetMaxLimit());
                statement.bindLong(27, (long) (value.isNetUsageInversion()?1:0));
                // IMonthlyBudgetMaxLimit is a separate column from MonthlyBudgetMaxLimit at index
                // 26.
                statement.bindLong(28, value.getIMonthlyBudgetMaxLimit());
                statement.bindLong(29, (long) (value.isShowDecimal()?1:0));
                // No range check happens here, so any UptoDecimalPlaces value, negative included,
                // is stored as given.
                statement.bindLong(30, value.getUptoDecimalPlaces());
                if (value.getWaterAllocationUnit() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, value.getWaterAllocationUnit());
                }

                // SolarDays and CalendarOrBilling are copied as numbers in the same way, with no
                // check and no null case.
                statement.bindLong(32, value.getSolarDays());
                statement.bindLong(33, value.getCalendarOrBilling());
                if (value.getCopyRightEs() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, value.getCopyRightEs());
                }

                if (value.getUtilityName() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, value.getUtilityName());
                }

                // InstagramURL at 36 sits apart from the other social links at 8 to 11, so moving
                // it changes this index only.
                if (value.getInstagramUrl() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, value.getInstagramUrl());
                }

                // Coordinates are bound as doubles; four separate columns hold the default and the
                // current latitude and longitude.
                statement.bindDouble(37, value.getDefaultLatitude());
                statement.bindDouble(38, value.getDefaultLongitude());
                // The coordinates are stored as given, with no rounding; a latitude of 12.345678
                // is written as exactly that double.
                statement.bindDouble(39, value.getLatitude());
                statement.bindDouble(40, value.getLongitude());
                // Each template type has an id followed by its name: 42 and 43, then 44 and 45.
                statement.bindLong(41, value.getTemplateMasterId());
                statement.bindLong(42, value.getAmhTemplateTypeId());
                if (value.getAmhTemplateTypeName() == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindString(43, value.getAmhTemplateTypeName());
                }

                statement.bindLong(44, value.getAmbTemplateTypeId());
                if (value.getAmbTemplateTypeName() == null) {
                    statement.bindNull(45);
                } else {
                    statement.bindString(45, value.getAmbTemplateTypeName());
                }

                // Captcha is a text column at 46. A null getter result stores NULL rather than an
                // empty string.
                if (value.getCaptcha() == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindString(46, value.getCaptcha());
                }

                // Each IsExternal flag sits just before its link column, e.g. 47 is the flag and
                // 48 the payment link.
                statement.bindLong(47, (long) (value.isExternalPaymentLink()?1:0));

                // The payment link is written whatever the flag at 47 says, so a false flag with a
                // URL still stores the URL.
                if (value.getExternalPaymentLinkUrl() == null) {
                    statement.bindNull(48);
                } else {
                    statement.bindString(48, value.getExternalPaymentLinkUrl());
                }

                // Indexes 49 to 59 are all nullable text, from UploadURL to
                // dashBoardBannerContent. The lower-case downloadURL column at 50 is matched by
                // position, like the rest.
                if (value.getUploadUrl() == null) {
                    statement.bindNull(49);
                } else {
                    statement.bindString(49, value.getUploadUrl());
                }

                if (value.getDownloadUrl() == null) {
                    statement.bindNull(50);
                } else {
                    statement.bindString(50, value.getDownloadUrl());
                }

                // PdfBillUrl at 51 sits between downloadURL and FAQ, and is bound as text only
                // when it is non-null.
                if (value.getPdfBillUrl() == null) {
                    statement.bindNull(51);
                } else {
                    statement.bindString(51, value.getPdfBillUrl());
                }

                if (value.getFaq() == null) {
                    statement.bindNull(52);
                } else {
                    statement.bindString(52, value.getFaq());
                }

                if (value.getHelpUrl() == null) {
                    statement.bindNull(53);
                } else {
                    statement.bindString(53, value.getHelpUrl());
                }

                if (value.getCompanyUrl() == null) {
                    statement.bindNull(54);
                } else {
                    statement.bindString(54, value.getCompanyUrl());
                }

                // TermsAndCondition and PrivacyPolicy here are separate columns from
                // RegistrationTermCond and RegistrationPrivacyPol at 12 and 13.
                if (value.getTermsAndCondition() == null) {
                    statement.bindNull(55);
                } else {
                    statement.bindString(55, value.getTermsAndCondition());
                }

                if (value.getPrivacyPolicy() == null) {
                    statement.bindNull(56);
                } else {
                    statement.bindString(56, value.getPrivacyPolicy());
                }

                if (value.getGreenButtonUrl() == null) {
                    statement.bindNull(57);
                } else {
                    statement.bindString(57, value.getGreenButtonUrl());
                }

                // TimeOffset is text, not a number, so its string is stored exactly as the getter
                // returns it.
                if (value.getTimeOffset() == null) {
                    statement.bindNull(58);
                } else {
                    statement.bindString(58, value.getTimeOffset());
                }

                // dashBoardBannerContent at 59 is the last text column; every index after it is
                // numeric.
                if (value.getDashBoardBannerContent() == null) {
                    statement.bindNull(59);
                } else {
                    statement.bindString(59, value.getDashBoardBannerContent());
                }

                // Indexes 60 to 62 are three separate onboarding flags, each stored as 0 or 1.
                statement.bindLong(60, (long) (value.isOnboardingPrelogin()?1:0));
                statement.bindLong(61, (long) (value.isOnboardingPostLogin()?1:0));
                statement.bindLong(62, (long) (value.isOnboardingNone()?1:0));
                // UsageMonthDuration and CompareLimit take 63 and 64 as plain numbers, which
                // leaves 65 as the last bind.
                statement.bindLong(63, value.getUsageMonthDuration());
                statement.bindLong(64, value.getCompareLimit());
                // The ScheduleDaysOffset column takes the value of getConfigurableDaysBill, as the
                // last placeholder.
                statement.bindLong(65, value.getConfigurableDaysBill());
            }
        }
        ;
        // These objects are created and not kept; they have no effect on the instance.
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

}
