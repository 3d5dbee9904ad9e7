/*
 * Loads the configuration row for one utility id from the local Room database and turns it into an
 * AppConfig, or returns null when no row matches. call() reaches the database through the
 * GlobalAccess singleton, so that instance must already be set before the task runs. It borrows a
 * pooled query object, binds the id, opens a cursor and resolves every column by name. It then
 * copies the first row's values onto a new AppConfig, and in all cases closes the cursor and
 * returns the query to its pool. Integer flag columns become booleans by a nonzero test.
 */
package app.loader;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.dao.UtilityDataDaoImpl;
import app.model3.AppConfig;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.Callable;

public final class FetchTask implements Callable {
    /**
     * The id bound to the query's single placeholder; it is fixed at construction, so each task
     * instance always loads the same utility.
     */
    public final int utilityId;

    public FetchTask(int i) {
        this.utilityId = i;
    }

    /**
     * Returns a raw Object because the Callable is untyped; the value is an AppConfig or null, so
     * callers must cast and check for null. The query runs on the calling thread.
     */
    @Override
    public final Object call() {
        GlobalAccess globalAccess = GlobalAccess.instance;
        // Throws NullPointerException when the GlobalAccess instance has not been set yet, before
        // any database work starts.
        Intrinsics.checkNotNull(globalAccess);
        // The cast to UtilityDataDaoImpl gives access to its database field, which the query below
        // runs against instead of going through a DAO method.
        UtilityDataDaoImpl utilityDataDao = (UtilityDataDaoImpl) globalAccess.getDatabase().utilityDataDao();
        int i = this.utilityId;
        Objects.requireNonNull(utilityDataDao);
        // acquire borrows a query from Room's shared pool, sized for one bind argument to match
        // the single ? placeholder; it must be handed back with release, which the finally block
        // does.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM UtilityData WHERE UtilityId = ?", 1);
        // Bind positions start at 1, and the int id is widened to long. For utilityId 7 the
        // statement reads the row whose UtilityId is 7.
        acquire.bindLong(1, i);
        // Room throws IllegalStateException here when the call happens inside a suspending
        // transaction, before any cursor is opened.
        utilityDataDao.database.assertNotSuspendingTransaction();
        // Stays null unless the cursor has a row, which is what an unknown id produces.
        AppConfig appConfig = null;
        // The false flag tells Room not to copy the results into an in-memory cursor, and null
        // supplies no cancellation signal; the cursor stays open until the finally block.
        Cursor query = DBUtil.query(utilityDataDao.database, acquire, false, null);
        try {
            // Columns are found by name rather than by position because the query is SELECT *, so
            // the mapping keeps working if the table's column order changes.
            int columnIndex = CursorUtil.getColumnIndex(query, "UtilityId");
            int columnIndex2 = CursorUtil.getColumnIndex(query, "Logo");
            int columnIndex3 = CursorUtil.getColumnIndex(query, "CopyRight");
            int columnIndex4 = CursorUtil.getColumnIndex(query, "CustomerServiceNumber");
            int columnIndex5 = CursorUtil.getColumnIndex(query, "CustomerServiceEmail");
            int columnIndex6 = CursorUtil.getColumnIndex(query, "BillingEnquiriesNumber");
            int columnIndex7 = CursorUtil.getColumnIndex(query, "BillingEnquiriesEmail");
            int columnIndex8 = CursorUtil.getColumnIndex(query, "Facebook");
            int columnIndex9 = CursorUtil.getColumnIndex(query, "Twitter");
            int columnIndex10 = CursorUtil.getColumnIndex(query, "Youtube");
            int columnIndex11 = CursorUtil.getColumnIndex(query, "LinkedIn");
            int columnIndex12 = CursorUtil.getColumnIndex(query, "RegistrationTermCond");
            int columnIndex13 = CursorUtil.getColumnIndex(query, "RegistrationPrivacyPol");
            int columnIndex14 = CursorUtil.getColumnIndex(query, "DefaultLoginPage");
            int columnIndex15 = CursorUtil.getColumnIndex(query, "CompareChartType");
            int columnIndex16 = CursorUtil.getColumnIndex(query, "ChartOrientation");
            int columnIndex17 = CursorUtil.getColumnIndex(query, "IsExternalPowerRateLink");
            int columnIndex18 = CursorUtil.getColumnIndex(query, "ExternalPowerRateLink");
            int columnIndex19 = CursorUtil.getColumnIndex(query, "IsExternalWaterRateLink");
            int columnIndex20 = CursorUtil.getColumnIndex(query, "ExternalWaterRateLink");
            int columnIndex21 = CursorUtil.getColumnIndex(query, "IsExternalGasRateLink");
            int columnIndex22 = CursorUtil.getColumnIndex(query, "ExternalGasRateLink");
            int columnIndex23 = CursorUtil.getColumnIndex(query, "IsExternalCrashLog");
            int columnIndex24 = CursorUtil.getColumnIndex(query, "EmailOption");
            int columnIndex25 = CursorUtil.getColumnIndex(query, "IsModernStyle");
            int columnIndex26 = CursorUtil.getColumnIndex(query, "MonthlyBudgetMaxLimit");
            int columnIndex27 = CursorUtil.getColumnIndex(query, "NetUsageInversion");
            int columnIndex28 = CursorUtil.getColumnIndex(query, "IMonthlyBudgetMaxLimit");
            int columnIndex29 = CursorUtil.getColumnIndex(query, "ShowDecimal");
            int columnIndex30 = CursorUtil.getColumnIndex(query, "UptoDecimalPlaces");
            int columnIndex31 = CursorUtil.getColumnIndex(query, "WaterAllocationUnit");
            int columnIndex32 = CursorUtil.getColumnIndex(query, "SolarDays");
            int columnIndex33 = CursorUtil.getColumnIndex(query, "CalendarOrBilling");
            int columnIndex34 = CursorUtil.getColumnIndex(query, "CopyRightES");
            int columnIndex35 = CursorUtil.getColumnIndex(query, "UtilityName");
            int columnIndex36 = CursorUtil.getColumnIndex(query, "InstagramURL");
            int columnIndex37 = CursorUtil.getColumnIndex(query, "DefaultLatitude");
            int columnIndex38 = CursorUtil.getColumnIndex(query, "DefaultLongitude");
            int columnIndex39 = CursorUtil.getColumnIndex(query, "Latitude");
            int columnIndex40 = CursorUtil.getColumnIndex(query, "Longitude");
            int columnIndex41 = CursorUtil.getColumnIndex(query, "TemplateMasterID");
            int columnIndex42 = CursorUtil.getColumnIndex(query, "AMHTemplateTypeID");
            int columnIndex43 = CursorUtil.getColumnIndex(query, "AMHTemplateTypeName");
            int columnIndex44 = CursorUtil.getColumnIndex(query, "AMBTemplateTypeID");
            int columnIndex45 = CursorUtil.getColumnIndex(query, "AMBTemplateTypeName");
            int columnIndex46 = CursorUtil.getColumnIndex(query, "Captcha");
            int columnIndex47 = CursorUtil.getColumnIndex(query, "IsExternalPaymentLink");
            int columnIndex48 = CursorUtil.getColumnIndex(query, "ExternalPaymentLink");
            int columnIndex49 = CursorUtil.getColumnIndex(query, "UploadURL");
            int columnIndex50 = CursorUtil.getColumnIndex(query, "downloadURL");
            int columnIndex51 = CursorUtil.getColumnIndex(query, "PdfBillUrl");
            int columnIndex52 = CursorUtil.getColumnIndex(query, "FAQ");
            int columnIndex53 = CursorUtil.getColumnIndex(query, "HelpUrl");
            int columnIndex54 = CursorUtil.getColumnIndex(query, "CompanyUrl");
            int columnIndex55 = CursorUtil.getColumnIndex(query, "TermsAndCondition");
            int columnIndex56 = CursorUtil.getColumnIndex(query, "PrivacyPolicy");
            int columnIndex57 = CursorUtil.getColumnIndex(query, "GreenButtonUrl");
            int columnIndex58 = CursorUtil.getColumnIndex(query, "TimeOffset");
            int columnIndex59 = CursorUtil.getColumnIndex(query, "dashBoardBannerContent");
            int columnIndex60 = CursorUtil.getColumnIndex(query, "OnboardingPrelogin");
            int columnIndex61 = CursorUtil.getColumnIndex(query, "OnboardingPostLogin");
            int columnIndex62 = CursorUtil.getColumnIndex(query, "OnboardingNone");
            int columnIndex63 = CursorUtil.getColumnIndex(query, "UsageMonthDuration");
            int columnIndex64 = CursorUtil.getColumnIndex(query, "CompareLimit");
            int columnIndex65 = CursorUtil.getColumnIndex(query, "ScheduleDaysOffset");
            // Only the first row is read; any further rows with the same UtilityId are ignored.
            if (query.moveToFirst()) {
                // A fresh AppConfig is built on every call, so returned objects are never shared
                // between tasks.
                appConfig = new AppConfig();
                appConfig.setUtilityId(query.getInt(columnIndex));
                appConfig.setLogo(query.getString(columnIndex2));
                appConfig.setCopyRight(query.getString(columnIndex3));
                appConfig.setCustomerServiceNumber(query.getString(columnIndex4));
                appConfig.setCustomerServiceEmail(query.getString(columnIndex5));
                appConfig.setBillingEnquiriesNumber(query.getString(columnIndex6));
                appConfig.setBillingEnquiriesEmail(query.getString(columnIndex7));
                appConfig.setFacebook(query.getString(columnIndex8));
                appConfig.setTwitter(query.getString(columnIndex9));
                appConfig.setYoutube(query.getString(columnIndex10));
                appConfig.setLinkedIn(query.getString(columnIndex11));
                appConfig.setRegistrationTermCond(query.getString(columnIndex12));
                appConfig.setRegistrationPrivacyPolicy(query.getString(columnIndex13));
                appConfig.setDefaultLoginPage(query.getString(columnIndex14));
                appConfig.setCompareChartType(query.getString(columnIndex15));
                // ChartOrientation and the other int settings are copied with no range check, so
                // whatever number is stored reaches AppConfig unchanged.
                appConfig.setChartOrientation(query.getInt(columnIndex16));
                // Preset to true and cleared further down only when IsExternalPaymentLink is 0,
                // which gives that flag the same nonzero rule as the other booleans.
                boolean z = true;
                // Stored integers map to booleans by a nonzero test: 1 or any other nonzero value
                // gives true, and 0 gives false.
                appConfig.setExternalPowerRateLink(query.getInt(columnIndex17) != 0);
                appConfig.setExternalPowerRateLinkUrl(query.getString(columnIndex18));
                appConfig.setExternalWaterRateLink(query.getInt(columnIndex19) != 0);
                appConfig.setExternalWaterRateLinkUrl(query.getString(columnIndex20));
                appConfig.setExternalGasRateLink(query.getInt(columnIndex21) != 0);
                appConfig.setExternalGasRateLinkUrl(query.getString(columnIndex22));
                appConfig.setExternalCrashLog(query.getInt(columnIndex23) != 0);
                appConfig.setEmailOption(query.getInt(columnIndex24));
                appConfig.setModernStyle(query.getInt(columnIndex25) != 0);
                appConfig.setMonthlyBudgetMaxLimit(query.getInt(columnIndex26));
                appConfig.setNetUsageInversion(query.getInt(columnIndex27) != 0);
                appConfig.setIMonthlyBudgetMaxLimit(query.getInt(columnIndex28));
                appConfig.setShowDecimal(query.getInt(columnIndex29) != 0);
                appConfig.setUptoDecimalPlaces(query.getInt(columnIndex30));
                appConfig.setWaterAllocationUnit(query.getString(columnIndex31));
                appConfig.setSolarDays(query.getInt(columnIndex32));
                appConfig.setCalendarOrBilling(query.getInt(columnIndex33));
                appConfig.setCopyRightEs(query.getString(columnIndex34));
                appConfig.setUtilityName(query.getString(columnIndex35));
                appConfig.setInstagramUrl(query.getString(columnIndex36));
                // The four coordinate columns are read as doubles, keeping fractional degrees that
                // an int read would drop.
                appConfig.setDefaultLatitude(query.getDouble(columnIndex37));
                appConfig.setDefaultLongitude(query.getDouble(columnIndex38));
                appConfig.setLatitude(query.getDouble(columnIndex39));
                appConfig.setLongitude(query.getDouble(columnIndex40));
                appConfig.setTemplateMasterId(query.getInt(columnIndex41));
                appConfig.setAmhTemplateTypeId(query.getInt(columnIndex42));
                appConfig.setAmhTemplateTypeName(query.getString(columnIndex43));
                appConfig.setAmbTemplateTypeId(query.getInt(columnIndex44));
                appConfig.setAmbTemplateTypeName(query.getString(columnIndex45));
                appConfig.setCaptcha(query.getString(columnIndex46));
                // Example: a stored 2 leaves z true and a stored 0 sets it false, exactly as the
                // != 0 checks above would.
                if (query.getInt(columnIndex47) == 0) {
                    z = false;
                }
                appConfig.setExternalPaymentLink(z);
                appConfig.setExternalPaymentLinkUrl(query.getString(columnIndex48));
                appConfig.setUploadUrl(query.getString(columnIndex49));
                appConfig.setDownloadUrl(query.getString(columnIndex50));
                appConfig.setPdfBillUrl(query.getString(columnIndex51));
                appConfig.setFaq(query.getString(columnIndex52));
                appConfig.setHelpUrl(query.getString(columnIndex53));
                appConfig.setCompanyUrl(query.getString(columnIndex54));
                appConfig.setTermsAndCondition(query.getString(columnIndex55));
                appConfig.setPrivacyPolicy(query.getString(columnIndex56));
                appConfig.setGreenButtonUrl(query.getString(columnIndex57));
                appConfig.setTimeOffset(query.getString(columnIndex58));
                appConfig.setDashBoardBannerContent(query.getString(columnIndex59));
                appConfig.setOnboardingPrelogin(query.getInt(columnIndex60) != 0);
                appConfig.setOnboardingPostLogin(query.getInt(columnIndex61) != 0);
                appConfig.setOnboardingNone(query.getInt(columnIndex62) != 0);
                appConfig.setUsageMonthDuration(query.getInt(columnIndex63));
                appConfig.setCompareLimit(query.getInt(columnIndex64));
                // The ScheduleDaysOffset column's value is stored through setConfigurableDaysBill.
                appConfig.setConfigurableDaysBill(query.getInt(columnIndex65));
            }
            // The return happens inside try, so the finally block still closes the cursor and
            // releases the query before the caller receives the value.
            return appConfig;
        } finally {
            // Runs even if a getter throws. The cursor is closed before the query goes back to the
            // pool, which may then hand it to another caller.
            query.close();
            acquire.release();
        }
    }
}
