/*
 * Turns the app's configuration JSON into typed lists. fromJson reads six named arrays from one
 * root object and builds one ArrayList per section: utility settings, metric key/value pairs,
 * read-right roles, theme options, banners and outage-polygon themes. It assigns each list to a
 * public field. A section that is missing or is not an array gives an empty list, so after
 * fromJson no field is null. Every array element must be a JSON object, because a non-object
 * element makes the Kotlin null check throw and stops the whole parse. Parsing also writes two
 * theme values to preferences while the loop is still running.
 */
package app.model3;

import java.util.ArrayList;

import app.config.PreferenceHelper;
import app.util.UiUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigResponse {
    /**
     * All six lists are null on an instance made with new. fromJson sets them in this order:
     * utilities, metric entries, read-right roles, theme configs, banners, outage themes.
     */
    public ArrayList<BannerInfo> banners;
    public ArrayList<MetricEntry> metricEntries;
    public ArrayList<UtilityConfig> outagePolygonThemes;
    public ArrayList<ReadRightRole> readRightRoles;
    public ArrayList<ThemeConfig> themeConfigs;
    public ArrayList<AppConfig> utilities;

    /**
     * The parameter named jsonArray is the root JSONObject. optJSONArray gives null for a missing
     * or non-array key. optString, optInt, optBoolean and optDouble fall back to "", 0, false and
     * NaN when a key is absent, so a sparse object still produces a fully set AppConfig.
     */
    public static final ConfigResponse fromJson(JSONObject jsonArray) {
        ConfigResponse configResponse = new ConfigResponse();
        // Each utility object becomes one AppConfig, in array order. Entries that share a
        // UtilityId are all kept and never merged.
        JSONArray allUtilityJsonArray = jsonArray.optJSONArray("GetUtilityData");
        ArrayList<AppConfig> utilities = new ArrayList<>();
        if (allUtilityJsonArray != null) {
            int length = allUtilityJsonArray.length();
            for (int i = 0; i < length; i++) {
                // optJSONObject returns null for an element that is not an object. The check on
                // the next line then throws, so one bad element ends the parse instead of being
                // skipped.
                JSONObject jsonObject = allUtilityJsonArray.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(jsonObject, "allUtilityJsonArray.optJSONObject(i)");
                AppConfig appConfig = new AppConfig();
                // optInt coerces numeric strings, so "12" and 12 both give 12. A missing or
                // non-numeric UtilityId gives 0.
                appConfig.setUtilityId(jsonObject.optInt("UtilityId"));
                String logo = jsonObject.optString("Logo");
                Intrinsics.checkNotNullExpressionValue(logo, "jsonObject.optString(\"Logo\")");
                appConfig.setLogo(logo);
                String copyright = jsonObject.optString("Copyright");
                Intrinsics.checkNotNullExpressionValue(copyright, "jsonObject.optString(\"Copyright\")");
                appConfig.setCopyRight(copyright);
                String customerServiceNumber = jsonObject.optString("CustomerServiceNumber");
                Intrinsics.checkNotNullExpressionValue(customerServiceNumber, "jsonObject.optString(\"CustomerServiceNumber\")");
                appConfig.setCustomerServiceNumber(customerServiceNumber);
                String customerServiceEmail = jsonObject.optString("CustomerServiceEmail");
                Intrinsics.checkNotNullExpressionValue(customerServiceEmail, "jsonObject.optString(\"CustomerServiceEmail\")");
                appConfig.setCustomerServiceEmail(customerServiceEmail);
                String billingEnquiriesNumber = jsonObject.optString("BillingEnquiriesNumber");
                Intrinsics.checkNotNullExpressionValue(billingEnquiriesNumber, "jsonObject.optString(\"BillingEnquiriesNumber\")");
                appConfig.setBillingEnquiriesNumber(billingEnquiriesNumber);
                String billingEnquiriesEmail = jsonObject.optString("BillingEnquiriesEmail");
                Intrinsics.checkNotNullExpressionValue(billingEnquiriesEmail, "jsonObject.optString(\"BillingEnquiriesEmail\")");
                appConfig.setBillingEnquiriesEmail(billingEnquiriesEmail);
                String facebook = jsonObject.optString("Facebook");
                Intrinsics.checkNotNullExpressionValue(facebook, "jsonObject.optString(\"Facebook\")");
                appConfig.setFacebook(facebook);
                String twitter = jsonObject.optString("Twitter");
                Intrinsics.checkNotNullExpressionValue(twitter, "jsonObject.optString(\"Twitter\")");
                appConfig.setTwitter(twitter);
                String youtube = jsonObject.optString("Youtube");
                Intrinsics.checkNotNullExpressionValue(youtube, "jsonObject.optString(\"Youtube\")");
                appConfig.setYoutube(youtube);
                String linkedIn = jsonObject.optString("LinkedIn");
                Intrinsics.checkNotNullExpressionValue(linkedIn, "jsonObject.optString(\"LinkedIn\")");
                appConfig.setLinkedIn(linkedIn);
                String registrationTermCond = jsonObject.optString("RegistrationTermCond");
                Intrinsics.checkNotNullExpressionValue(registrationTermCond, "jsonObject.optString(\"RegistrationTermCond\")");
                appConfig.setRegistrationTermCond(registrationTermCond);
                String registrationPrivacyPolicy = jsonObject.optString("RegistrationPrivacyPol");
                Intrinsics.checkNotNullExpressionValue(registrationPrivacyPolicy, "jsonObject.optString(\"RegistrationPrivacyPol\")");
                appConfig.setRegistrationPrivacyPolicy(registrationPrivacyPolicy);
                String defaultLoginPage = jsonObject.optString("DefaultLoginPage");
                Intrinsics.checkNotNullExpressionValue(defaultLoginPage, "jsonObject.optString(\"DefaultLoginPage\")");
                appConfig.setDefaultLoginPage(defaultLoginPage);
                String compareChartType = jsonObject.optString("CompareChartType");
                Intrinsics.checkNotNullExpressionValue(compareChartType, "jsonObject.optString(\"CompareChartType\")");
                appConfig.setCompareChartType(compareChartType);
                // ChartOrientation is read as an int and becomes 0 when absent.
                appConfig.setChartOrientation(jsonObject.optInt("ChartOrientation"));
                // Each IsExternal...Link flag and its URL come from separate keys and are passed
                // on independently. Nothing here requires a URL to be present when its flag is
                // true.
                appConfig.setExternalPowerRateLink(jsonObject.optBoolean("IsExternalPowerRateLink"));
                String externalPowerRateLink = jsonObject.optString("ExternalPowerRateLink");
                Intrinsics.checkNotNullExpressionValue(externalPowerRateLink, "jsonObject.optString(\"ExternalPowerRateLink\")");
                appConfig.setExternalPowerRateLinkUrl(externalPowerRateLink);
                appConfig.setExternalWaterRateLink(jsonObject.optBoolean("IsExternalWaterRateLink"));
                String externalWaterRateLink = jsonObject.optString("ExternalWaterRateLink");
                Intrinsics.checkNotNullExpressionValue(externalWaterRateLink, "jsonObject.optString(\"ExternalWaterRateLink\")");
                appConfig.setExternalWaterRateLinkUrl(externalWaterRateLink);
                appConfig.setExternalGasRateLink(jsonObject.optBoolean("IsExternalGasRateLink"));
                String externalGasRateLink = jsonObject.optString("ExternalGasRateLink");
                Intrinsics.checkNotNullExpressionValue(externalGasRateLink, "jsonObject.optString(\"ExternalGasRateLink\")");
                appConfig.setExternalGasRateLinkUrl(externalGasRateLink);
                appConfig.setExternalCrashLog(jsonObject.optBoolean("IsExternalCrashLog"));
                appConfig.setEmailOption(jsonObject.optInt("EmailOption"));
                appConfig.setModernStyle(jsonObject.optBoolean("IsModernStyle"));
                // MonthlyBudgetMaxLimit and IMonthlyBudgetMaxLimit are distinct keys. Each is read
                // separately as an int that defaults to 0.
                appConfig.setMonthlyBudgetMaxLimit(jsonObject.optInt("MonthlyBudgetMaxLimit"));
                appConfig.setNetUsageInversion(jsonObject.optBoolean("NetUsageInversion"));
                appConfig.setIMonthlyBudgetMaxLimit(jsonObject.optInt("IMonthlyBudgetMaxLimit"));
                // ShowDecimal and UptoDecimalPlaces are both read unconditionally, so the place
                // count is set even when the flag is false.
                appConfig.setShowDecimal(jsonObject.optBoolean("ShowDecimal"));
                appConfig.setUptoDecimalPlaces(jsonObject.optInt("UptoDecimalPlaces"));
                String waterAllocationUnit = jsonObject.optString("WaterAllocationUnit");
                Intrinsics.checkNotNullExpressionValue(waterAllocationUnit, "jsonObject.optString(\"WaterAllocationUnit\")");
                appConfig.setWaterAllocationUnit(waterAllocationUnit);
                appConfig.setSolarDays(jsonObject.optInt("SolarDays"));
                appConfig.setCalendarOrBilling(jsonObject.optInt("CalendarOrBilling"));
                String copyRightEs = jsonObject.optString("CopyRightES");
                Intrinsics.checkNotNullExpressionValue(copyRightEs, "jsonObject.optString(\"CopyRightES\")");
                appConfig.setCopyRightEs(copyRightEs);
                String utilityName = jsonObject.optString("UtilityName");
                Intrinsics.checkNotNullExpressionValue(utilityName, "jsonObject.optString(\"UtilityName\")");
                appConfig.setUtilityName(utilityName);
                String instagramUrl = jsonObject.optString("InstagramURL");
                Intrinsics.checkNotNullExpressionValue(instagramUrl, "jsonObject.optString(\"InstagramURL\")");
                appConfig.setInstagramUrl(instagramUrl);
                // For a missing or non-numeric coordinate, optDouble gives NaN rather than 0. Any
                // comparison with NaN is false, so these four values cannot be range-checked
                // without testing for NaN first.
                appConfig.setDefaultLatitude(jsonObject.optDouble("DefaultLatitude"));
                appConfig.setDefaultLongitude(jsonObject.optDouble("DefaultLongitude"));
                appConfig.setLatitude(jsonObject.optDouble("Latitude"));
                appConfig.setLongitude(jsonObject.optDouble("Longitude"));
                appConfig.setTemplateMasterId(jsonObject.optInt("TemplateMasterID"));
                appConfig.setAmhTemplateTypeId(jsonObject.optInt("AMHTemplateTypeID"));
                String amhTemplateTypeName = jsonObject.optString("AMHTemplateTypeName");
                Intrinsics.checkNotNullExpressionValue(amhTemplateTypeName, "jsonObject.optString(\"AMHTemplateTypeName\")");
                appConfig.setAmhTemplateTypeName(amhTemplateTypeName);
                appConfig.setAmbTemplateTypeId(jsonObject.optInt("AMBTemplateTypeID"));
                String ambTemplateTypeName = jsonObject.optString("AMBTemplateTypeName");
                Intrinsics.checkNotNullExpressionValue(ambTemplateTypeName, "jsonObject.optString(\"AMBTemplateTypeName\")");
                appConfig.setAmbTemplateTypeName(ambTemplateTypeName);
                String captcha = jsonObject.optString("Captcha");
                Intrinsics.checkNotNullExpressionValue(captcha, "jsonObject.optString(\"Captcha\")");
                appConfig.setCaptcha(captcha);
                appConfig.setExternalPaymentLink(jsonObject.optBoolean("IsExternalPaymentLink"));
                String externalPaymentLink = jsonObject.optString("ExternalPaymentLink");
                Intrinsics.checkNotNullExpressionValue(externalPaymentLink, "jsonObject.optString(\"ExternalPaymentLink\")");
                appConfig.setExternalPaymentLinkUrl(externalPaymentLink);
                // The relative path is appended to a fixed base address. When UploadURL is
                // missing, optString gives "" and the result is the bare base address, never an
                // empty string. This line uses the portal base; the three lines after it use the
                // API base.
                appConfig.setUploadUrl("https://api-prod.example/portal/" + jsonObject.optString("UploadURL"));
                appConfig.setDownloadUrl("https://api-prod.example/API/" + jsonObject.optString("DownloadURL"));
                appConfig.setPdfBillUrl("https://api-prod.example/API/" + jsonObject.optString("PdfBillUrl"));
                appConfig.setFaq("https://api-prod.example/API/" + jsonObject.optString("FAQ"));
                // HelpUrl and CompanyUrl are passed on exactly as received, with no base prefix,
                // unlike the download, bill and FAQ links above.
                String helpUrl = jsonObject.optString("HelpUrl");
                Intrinsics.checkNotNullExpressionValue(helpUrl, "jsonObject.optString(\"HelpUrl\")");
                appConfig.setHelpUrl(helpUrl);
                String companyUrl = jsonObject.optString("CompanyUrl");
                Intrinsics.checkNotNullExpressionValue(companyUrl, "jsonObject.optString(\"CompanyUrl\")");
                appConfig.setCompanyUrl(companyUrl);
                // The terms path gets the portal base in front and the query mob=true after it.
                // For example, a path terms.html becomes the base plus "terms.html?mob=true".
                appConfig.setTermsAndCondition("https://api-prod.example/portal/" + jsonObject.optString("TermsAndCondition")+"?mob=true");
                // The privacy policy address is a fixed string; any PrivacyPolicy value in the
                // JSON is not read.
                appConfig.setPrivacyPolicy("https://www.utility.example/privacy-policy/");
                // The Green Button path gets the same API base prefix as the download and bill
                // links.
                appConfig.setGreenButtonUrl("https://api-prod.example/API/" + jsonObject.optString("GreenButtonUrl"));
                String timeOffset = jsonObject.optString("TimeOffset");
                Intrinsics.checkNotNullExpressionValue(timeOffset, "jsonObject.optString(\"TimeOffset\")");
                appConfig.setTimeOffset(timeOffset);
                // JSON keys are case-sensitive. This one starts with a lowercase letter, unlike
                // the others, and must match exactly or the value becomes "".
                String dashBoardBannerContent = jsonObject.optString("dashBoardBannerContent");
                Intrinsics.checkNotNullExpressionValue(dashBoardBannerContent, "jsonObject.optString(\"dashBoardBannerContent\")");
                appConfig.setDashBoardBannerContent(dashBoardBannerContent);
                appConfig.setOnboardingPrelogin(jsonObject.optBoolean("OnboardingPrelogin"));
                appConfig.setOnboardingPostLogin(jsonObject.optBoolean("OnboardingPostLogin"));
                appConfig.setOnboardingNone(jsonObject.optBoolean("OnboardingNone"));
                // Passing the AppConfig's current value as the fallback keeps its built-in default
                // when Usage_MonthDuration is absent, instead of the 0 that plain optInt would
                // give.
                appConfig.setUsageMonthDuration(jsonObject.optInt("Usage_MonthDuration", appConfig.getUsageMonthDuration()));
                // CompareLimit uses the same fallback pattern, so a missing key leaves the
                // AppConfig's own default in place.
                appConfig.setCompareLimit(jsonObject.optInt("CompareLimit", appConfig.getCompareLimit()));
                // This value is read as a string and handed to parseIntOrDefault with 0 as the
                // fallback. A missing key passes "" to that helper.
                appConfig.setConfigurableDaysBill(UiUtilsKt.parseIntOrDefault(jsonObject.optString("ConfigurabledaysBill"), 0));
                utilities.add(appConfig);
            }
        }
        // The list is assigned even when empty, so callers can iterate it without a null check.
        configResponse.utilities = utilities;
        // Metric entries keep Key and Value as plain strings. Duplicate keys are all kept, in
        // array order.
        JSONArray metricSystemJsonArray = jsonArray.optJSONArray("GetMetricSystemData");
        ArrayList<MetricEntry> metricEntries = new ArrayList<>();
        if (metricSystemJsonArray != null) {
            int length = metricSystemJsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = metricSystemJsonArray.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(jsonObject, "metricSystemJsonArray.optJSONObject(i)");
                MetricEntry systemData = new MetricEntry();
                // Only Key and Value are read here, so each entry's public order field stays at 0.
                String key = jsonObject.optString("Key");
                Intrinsics.checkNotNullExpressionValue(key, "jsonObject.optString(\"Key\")");
                systemData.setKey(key);
                String value = jsonObject.optString("Value");
                Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(\"Value\")");
                systemData.setValue(value);
                metricEntries.add(systemData);
            }
        }
        configResponse.metricEntries = metricEntries;
        // RoleID becomes 0 when absent, and RightName becomes "".
        JSONArray readRightRoleJsonArray = jsonArray.optJSONArray("GetReadRightRoleData");
        ArrayList<ReadRightRole> readRightRoles = new ArrayList<>();
        if (readRightRoleJsonArray != null) {
            int length = readRightRoleJsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = readRightRoleJsonArray.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(jsonObject, "readRightRoleJsonArray.optJSONObject(i)");
                ReadRightRole readRightRole = new ReadRightRole();
                readRightRole.setRoleId(jsonObject.optInt("RoleID"));
                String rightName = jsonObject.optString("RightName");
                Intrinsics.checkNotNullExpressionValue(rightName, "jsonObject.optString(\"RightName\")");
                readRightRole.setRightName(rightName);
                readRightRoles.add(readRightRole);
            }
        }
        configResponse.readRightRoles = readRightRoles;
        // Theme rows are read the same way as the outage rows below, but only these are checked
        // for preference writes.
        JSONArray themeConfigurationJsonArray = jsonArray.optJSONArray("GetThemeConfiguration");
        ArrayList<ThemeConfig> themeConfigs = new ArrayList<>();
        if (themeConfigurationJsonArray != null) {
            int length = themeConfigurationJsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = themeConfigurationJsonArray.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(jsonObject, "themeConfigurationJsonArray.optJSONObject(i)");
                ThemeConfig themeConfig = new ThemeConfig();
                // ConfigID has to be set before the ID checks below, because they read it back
                // through getConfigId.
                themeConfig.setConfigId(jsonObject.optInt("ConfigID"));
                themeConfig.setUtilityId(jsonObject.optInt("UtilityID"));
                String moduleName = jsonObject.optString("ModuleName");
                Intrinsics.checkNotNullExpressionValue(moduleName, "jsonObject.optString(\"ModuleName\")");
                themeConfig.setModuleName(moduleName);
                String configOption = jsonObject.optString("ConfigOption");
                Intrinsics.checkNotNullExpressionValue(configOption, "jsonObject.optString(\"ConfigOption\")");
                themeConfig.setConfigOption(configOption);
                String configValue = jsonObject.optString("ConfigValue");
                Intrinsics.checkNotNullExpressionValue(configValue, "jsonObject.optString(\"ConfigValue\")");
                themeConfig.setConfigValue(configValue);
                // Config entries 48 and 50 carry the button and theme colours; store them as preferences
                if (themeConfig.getConfigId() == 48) {
                    // setPreference runs during parsing, before the method returns. If a later
                    // element throws, values already written stay written. If two entries share an
                    // ID, the later entry's call runs last.
                    PreferenceHelper.setPreference("com.pelnelio.scm.button_color", themeConfig.getConfigValue(), null, 4);
                }
                // These are two separate ifs. An entry has a single ID, so at most one of them
                // matches.
                if (themeConfig.getConfigId() == 50) {
                    PreferenceHelper.setPreference("com.pelnelio.scm.theme_color", themeConfig.getConfigValue(), null, 4);
                }
                // Every theme row is added to the list, including those with IDs 48 and 50.
                themeConfigs.add(themeConfig);
            }
        }
        configResponse.themeConfigs = themeConfigs;
        // Banner entries take content and link strings, and NavigationMode defaults to false when
        // missing.
        JSONArray bannerInfoJsonArray = jsonArray.optJSONArray("GetBannerURLInfo");
        ArrayList<BannerInfo> bannerInfos = new ArrayList<>();
        if (bannerInfoJsonArray != null) {
            int length = bannerInfoJsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = bannerInfoJsonArray.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(jsonObject, "bannerInfoJsonArray.optJSONObject(i)");
                BannerInfo bannerInfo = new BannerInfo();
                String bannerContent = jsonObject.optString("BannerContent");
                Intrinsics.checkNotNullExpressionValue(bannerContent, "jsonObject.optString(\"BannerContent\")");
                bannerInfo.setBannerContent(bannerContent);
                String linkUrl = jsonObject.optString("LinkURL");
                Intrinsics.checkNotNullExpressionValue(linkUrl, "jsonObject.optString(\"LinkURL\")");
                bannerInfo.setLinkUrl(linkUrl);
                bannerInfo.setNavigationMode(jsonObject.optBoolean("NavigationMode"));
                bannerInfos.add(bannerInfo);
            }
        }
        configResponse.banners = bannerInfos;
        // This key is matched exactly as written. Its rows have the same layout as theme rows but
        // become UtilityConfig objects and are never written to preferences.
        JSONArray outagePolygonThemeJsonArray = jsonArray.optJSONArray("OuatgePolygonTheme");
        ArrayList<UtilityConfig> outagePolygonThemes = new ArrayList<>();
        if (outagePolygonThemeJsonArray != null) {
            int length = outagePolygonThemeJsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = outagePolygonThemeJsonArray.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(jsonObject, "outagePolygonThemeJsonArray.optJSONObject(i)");
                UtilityConfig outagePolygonTheme = new UtilityConfig();
                outagePolygonTheme.setConfigId(jsonObject.optInt("ConfigID"));
                outagePolygonTheme.setUtilityId(jsonObject.optInt("UtilityID"));
                String moduleName = jsonObject.optString("ModuleName");
                Intrinsics.checkNotNullExpressionValue(moduleName, "jsonObject.optString(\"ModuleName\")");
                outagePolygonTheme.setModuleName(moduleName);
                String configOption = jsonObject.optString("ConfigOption");
                Intrinsics.checkNotNullExpressionValue(configOption, "jsonObject.optString(\"ConfigOption\")");
                outagePolygonTheme.setConfigOption(configOption);
                String configValue = jsonObject.optString("ConfigValue");
                Intrinsics.checkNotNullExpressionValue(configValue, "jsonObject.optString(\"ConfigValue\")");
                outagePolygonTheme.setConfigValue(configValue);
                outagePolygonThemes.add(outagePolygonTheme);
            }
        }
        configResponse.outagePolygonThemes = outagePolygonThemes;
        // An empty root object gives six empty lists and no preference writes.
        return configResponse;
    }
}
