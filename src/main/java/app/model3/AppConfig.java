/*
 * Holds app-wide settings that Gson fills from one JSON object, with each field bound to the
 * exact, case-sensitive key in its @SerializedName. The no-arg constructor puts "" in every String
 * field before Gson writes, so a key the JSON lacks reads back as "" rather than null. Int, double
 * and boolean fields start at 0, 0.0 and false, except usageMonthDuration at 12 and compareLimit
 * at 3. Gson sets fields by reflection and bypasses the setters. The setters serve later edits in
 * code: String setters reject null, while numeric and boolean setters store any value unchecked.
 * No member derives one value from another.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * The class is final and overrides none of equals, hashCode or toString, so instances compare by
 * identity and print in Object's default form.
 */
public final class AppConfig {
    /**
     * Every key below must match the JSON name exactly, letter case included. A payload that sends
     * "logo" instead of "Logo" leaves this field at its "" default, and Gson ignores JSON keys
     * that no field names.
     */
    @SerializedName("Logo")
    private String logo;

    @SerializedName("CopyRight")
    private String copyRight;

    @SerializedName("CopyRightES")
    private String copyRightEs;

    @SerializedName("CustomerServiceNumber")
    private String customerServiceNumber;

    @SerializedName("CustomerServiceEmail")
    private String customerServiceEmail;

    /**
     * The billing enquiry contact fields come from their own keys and never fall back to the
     * customer service number or email above.
     */
    @SerializedName("BillingEnquiriesNumber")
    private String billingEnquiriesNumber;

    @SerializedName("BillingEnquiriesEmail")
    private String billingEnquiriesEmail;

    @SerializedName("Facebook")
    private String facebook;

    @SerializedName("Twitter")
    private String twitter;

    @SerializedName("Youtube")
    private String youtube;

    @SerializedName("LinkedIn")
    private String linkedIn;

    /**
     * Coordinates are primitive doubles, so after parsing an absent key looks the same as a real
     * 0.0. Both this pair and the default pair below start at 0.0.
     */
    @SerializedName("Latitude")
    private double latitude;

    @SerializedName("Longitude")
    private double longitude;

    /**
     * This pair is kept apart from Latitude and Longitude. No member here copies one pair into the
     * other when a value is 0.0, or chooses between the pairs.
     */
    @SerializedName("DefaultLatitude")
    private double defaultLatitude;

    @SerializedName("DefaultLongitude")
    private double defaultLongitude;

    /**
     * This is a bare int; the class gives it no named values and no range. It is 0 when the key is
     * absent.
     */
    @SerializedName("EmailOption")
    private int emailOption;

    /**
     * Booleans start false, and Gson skips a JSON null for a primitive field. Both an absent key
     * and "NetUsageInversion": null therefore leave this false.
     */
    @SerializedName("NetUsageInversion")
    private boolean netUsageInversion;

    @SerializedName("ShowDecimal")
    private boolean showDecimal;

    /**
     * The count is stored as given. Nothing ties it to showDecimal or bounds it, so a negative or
     * very large count passes through unchanged.
     */
    @SerializedName("UptoDecimalPlaces")
    private int uptoDecimalPlaces;

    @SerializedName("SolarDays")
    private int solarDays;

    @SerializedName("CalendarOrBilling")
    private int calendarOrBilling;

    /**
     * This is a separate value from iMonthlyBudgetMaxLimit, which uses the different key
     * "IMonthlyBudgetMaxLimit". Each getter returns only its own field, with no fallback between
     * them.
     */
    @SerializedName("MonthlyBudgetMaxLimit")
    private int monthlyBudgetMaxLimit;

    @SerializedName("TemplateMasterID")
    private int templateMasterId;

    @SerializedName("AMHTemplateTypeID")
    private int amhTemplateTypeId;

    @SerializedName("AMBTemplateTypeID")
    private int ambTemplateTypeId;

    /**
     * The flag comes from "IsExternalPaymentLink", while the matching address in
     * externalPaymentLinkUrl comes from "ExternalPaymentLink". The two keys differ only by the
     * "Is" prefix and must not be swapped.
     */
    @SerializedName("IsExternalPaymentLink")
    private boolean externalPaymentLink;

    @SerializedName("UtilityId")
    private int utilityId;

    /**
     * The three onboarding flags are independent fields, and no setter clears the others. Any mix
     * can be stored, including all false or all true.
     */
    @SerializedName("OnboardingPrelogin")
    private boolean onboardingPrelogin;

    @SerializedName("OnboardingPostLogin")
    private boolean onboardingPostLogin;

    @SerializedName("OnboardingNone")
    private boolean onboardingNone;

    /**
     * The registration terms and privacy texts come from their own keys, separate from
     * TermsAndCondition and PrivacyPolicy, and each getter returns only its own field.
     */
    @SerializedName("RegistrationTermCond")
    private String registrationTermCond;

    @SerializedName("RegistrationPrivacyPol")
    private String registrationPrivacyPolicy;

    @SerializedName("DefaultLoginPage")
    private String defaultLoginPage;

    @SerializedName("CompareChartType")
    private String compareChartType;

    /**
     * These URL strings pair with the IsExternal...RateLink flags further down, just as the
     * payment link does: the URL key lacks the "Is" prefix that the flag key carries.
     */
    @SerializedName("ExternalPowerRateLink")
    private String externalPowerRateLinkUrl;

    @SerializedName("ExternalWaterRateLink")
    private String externalWaterRateLinkUrl;

    @SerializedName("ExternalGasRateLink")
    private String externalGasRateLinkUrl;

    @SerializedName("IsExternalPowerRateLink")
    private boolean externalPowerRateLink;

    @SerializedName("IsExternalWaterRateLink")
    private boolean externalWaterRateLink;

    @SerializedName("IsExternalGasRateLink")
    private boolean externalGasRateLink;

    @SerializedName("WaterAllocationUnit")
    private String waterAllocationUnit;

    /**
     * The key is spelled "ConfigurabledaysBill" with a lower-case d, and Gson needs that exact
     * spelling to fill this field.
     */
    @SerializedName("ConfigurabledaysBill")
    private int configurableDaysBill;

    @SerializedName("ChartOrientation")
    private int chartOrientation;

    @SerializedName("IsExternalCrashLog")
    private boolean externalCrashLog;

    @SerializedName("IsModernStyle")
    private boolean modernStyle;

    @SerializedName("UtilityName")
    private String utilityName;

    @SerializedName("InstagramURL")
    private String instagramUrl;

    @SerializedName("AMHTemplateTypeName")
    private String amhTemplateTypeName;

    @SerializedName("AMBTemplateTypeName")
    private String ambTemplateTypeName;

    @SerializedName("Captcha")
    private String captcha;

    @SerializedName("ExternalPaymentLink")
    private String externalPaymentLinkUrl;

    @SerializedName("UploadURL")
    private String uploadUrl;

    @SerializedName("DownloadURL")
    private String downloadUrl;

    /**
     * URL fields are plain strings. Nothing here checks that they are well-formed, and "" marks a
     * key that was absent.
     */
    @SerializedName("PdfBillUrl")
    private String pdfBillUrl;

    @SerializedName("FAQ")
    private String faq;

    @SerializedName("HelpUrl")
    private String helpUrl;

    @SerializedName("CompanyUrl")
    private String companyUrl;

    @SerializedName("TermsAndCondition")
    private String termsAndCondition;

    @SerializedName("PrivacyPolicy")
    private String privacyPolicy;

    @SerializedName("GreenButtonUrl")
    private String greenButtonUrl;

    @SerializedName("TimeOffset")
    private String timeOffset;

    /**
     * This key starts with a lower-case letter, unlike the keys around it, and must stay that way
     * to match the JSON.
     */
    @SerializedName("dashBoardBannerContent")
    private String dashBoardBannerContent;

    @SerializedName("IMonthlyBudgetMaxLimit")

    private int iMonthlyBudgetMaxLimit;

    /**
     * Field initializers run inside the no-arg constructor that Gson invokes, so 12 stays when
     * "Usage_MonthDuration" is absent or null. The underscore in the key is part of the exact
     * match.
     */
    @SerializedName("Usage_MonthDuration")

    private int usageMonthDuration=12;

    /**
     * This field starts at 3 by the same route. setCompareLimit later stores any int, including 0
     * or a negative, without a check.
     */
    @SerializedName("CompareLimit")
    private int compareLimit=3;

    /**
     * The constructor seeds every String field with "" so that getters return non-null text for
     * keys the JSON lacks. Numeric and boolean fields keep their Java defaults or the two
     * initializers above. A JSON null for a String key still overwrites "" with null, because Gson
     * writes nulls into reference fields and does not pass through the setters.
     */
    public AppConfig() {
        this.logo = "";
        this.copyRight = "";
        this.copyRightEs = "";
        this.customerServiceNumber = "";
        this.customerServiceEmail = "";
        this.billingEnquiriesNumber = "";
        this.billingEnquiriesEmail = "";
        this.facebook = "";
        this.twitter = "";
        this.youtube = "";
        this.linkedIn = "";
        this.registrationTermCond = "";
        this.registrationPrivacyPolicy = "";
        this.defaultLoginPage = "";
        this.compareChartType = "";
        this.externalPowerRateLinkUrl = "";
        this.externalWaterRateLinkUrl = "";
        this.externalGasRateLinkUrl = "";
        this.waterAllocationUnit = "";
        this.utilityName = "";
        this.instagramUrl = "";
        this.amhTemplateTypeName = "";
        this.ambTemplateTypeName = "";
        this.captcha = "";
        this.externalPaymentLinkUrl = "";
        this.uploadUrl = "";
        this.downloadUrl = "";
        this.pdfBillUrl = "";
        this.faq = "";
        this.helpUrl = "";
        this.companyUrl = "";
        this.termsAndCondition = "";
        this.privacyPolicy = "";
        this.greenButtonUrl = "";
        this.timeOffset = "";
        this.dashBoardBannerContent = "";
    }

    public final String getFaq() {
        return this.faq;
    }

    /**
     * Intrinsics.checkNotNullParameter throws on null before the assignment, so a rejected call
     * leaves the previous value in place. "<set-?>" is the parameter name its message reports.
     * Every String setter here opens with this guard.
     */
    public final void setCopyRightEs(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.copyRightEs = str;
    }

    public final String getFacebook() {
        return this.facebook;
    }

    public final void setCustomerServiceEmail(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.customerServiceEmail = str;
    }

    public final String getGreenButtonUrl() {
        return this.greenButtonUrl;
    }

    public final void setCustomerServiceNumber(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.customerServiceNumber = str;
    }

    public final String getHelpUrl() {
        return this.helpUrl;
    }

    public final void setDashBoardBannerContent(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.dashBoardBannerContent = str;
    }

    /**
     * This is distinct from getMonthlyBudgetMaxLimit. It returns the value read from
     * "IMonthlyBudgetMaxLimit", or 0 when that key was absent.
     */
    public final int getIMonthlyBudgetMaxLimit() {
        return this.iMonthlyBudgetMaxLimit;
    }

    /**
     * Primitive setters such as this one store any value, so NaN or a latitude beyond ±90 is kept
     * as it is.
     */
    public final void setDefaultLatitude(double d) {
        this.defaultLatitude = d;
    }

    public final String getInstagramUrl() {
        return this.instagramUrl;
    }

    public final void setDefaultLoginPage(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.defaultLoginPage = str;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final void setDefaultLongitude(double d) {
        this.defaultLongitude = d;
    }

    public final String getLinkedIn() {
        return this.linkedIn;
    }

    public final void setDownloadUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.downloadUrl = str;
    }

    public final String getLogo() {
        return this.logo;
    }

    public final void setEmailOption(int i) {
        this.emailOption = i;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final void setExternalCrashLog(boolean z) {
        this.externalCrashLog = z;
    }

    public final int getMonthlyBudgetMaxLimit() {
        return this.monthlyBudgetMaxLimit;
    }

    public final void setExternalGasRateLinkUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.externalGasRateLinkUrl = str;
    }

    /**
     * This only reports the flag; no member of this class inverts or otherwise applies it to a
     * usage figure.
     */
    public final boolean isNetUsageInversion() {
        return this.netUsageInversion;
    }

    public final void setExternalGasRateLink(boolean z) {
        this.externalGasRateLink = z;
    }

    public final boolean isOnboardingNone() {
        return this.onboardingNone;
    }

    public final void setExternalPaymentLinkUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.externalPaymentLinkUrl = str;
    }

    public final boolean isOnboardingPostLogin() {
        return this.onboardingPostLogin;
    }

    public final void setExternalPaymentLink(boolean z) {
        this.externalPaymentLink = z;
    }

    public final boolean isOnboardingPrelogin() {
        return this.onboardingPrelogin;
    }

    public final void setExternalPowerRateLinkUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.externalPowerRateLinkUrl = str;
    }

    public final String getPdfBillUrl() {
        return this.pdfBillUrl;
    }

    public final void setExternalPowerRateLink(boolean z) {
        this.externalPowerRateLink = z;
    }

    public final String getPrivacyPolicy() {
        return this.privacyPolicy;
    }

    public final void setExternalWaterRateLinkUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.externalWaterRateLinkUrl = str;
    }

    public final void setExternalWaterRateLink(boolean z) {
        this.externalWaterRateLink = z;
    }

    public final String getRegistrationPrivacyPolicy() {
        return this.registrationPrivacyPolicy;
    }

    public final void setFaq(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.faq = str;
    }

    public final String getRegistrationTermCond() {
        return this.registrationTermCond;
    }

    public final void setFacebook(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.facebook = str;
    }

    /**
     * This returns 0 when "ConfigurabledaysBill" was absent, which cannot be told apart from a
     * configured 0.
     */
    public final int getConfigurableDaysBill() {
        return this.configurableDaysBill;
    }

    public final void setGreenButtonUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.greenButtonUrl = str;
    }

    public final boolean isShowDecimal() {
        return this.showDecimal;
    }

    public final void setHelpUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.helpUrl = str;
    }

    public final int getSolarDays() {
        return this.solarDays;
    }

    public final void setIMonthlyBudgetMaxLimit(int i) {
        this.iMonthlyBudgetMaxLimit = i;
    }

    public final int getTemplateMasterId() {
        return this.templateMasterId;
    }

    public final void setInstagramUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.instagramUrl = str;
    }

    public final String getTermsAndCondition() {
        return this.termsAndCondition;
    }

    public final void setLatitude(double d) {
        this.latitude = d;
    }

    /**
     * This returns the raw "TimeOffset" text. The class neither parses it into a number or zone
     * nor checks its format.
     */
    public final String getTimeOffset() {
        return this.timeOffset;
    }

    public final void setLinkedIn(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.linkedIn = str;
    }

    public final String getTwitter() {
        return this.twitter;
    }

    public final int getAmbTemplateTypeId() {
        return this.ambTemplateTypeId;
    }

    public final String getUploadUrl() {
        return this.uploadUrl;
    }

    public final void setLogo(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.logo = str;
    }

    public final String getAmbTemplateTypeName() {
        return this.ambTemplateTypeName;
    }

    public final void setLongitude(double d) {
        this.longitude = d;
    }

    public final int getAmhTemplateTypeId() {
        return this.amhTemplateTypeId;
    }

    public final void setModernStyle(boolean z) {
        this.modernStyle = z;
    }

    /**
     * This returns 12 unless the JSON or setUsageMonthDuration supplied another value.
     */
    public final int getUsageMonthDuration() {
        return this.usageMonthDuration;
    }

    public final void setMonthlyBudgetMaxLimit(int i) {
        this.monthlyBudgetMaxLimit = i;
    }

    public final String getAmhTemplateTypeName() {
        return this.amhTemplateTypeName;
    }

    /**
     * The count is independent of isShowDecimal(), and this getter returns it whether or not that
     * flag is set.
     */
    public final int getUptoDecimalPlaces() {
        return this.uptoDecimalPlaces;
    }

    public final int getUtilityId() {
        return this.utilityId;
    }

    public final void setNetUsageInversion(boolean z) {
        this.netUsageInversion = z;
    }

    public final String getBillingEnquiriesEmail() {
        return this.billingEnquiriesEmail;
    }

    public final String getUtilityName() {
        return this.utilityName;
    }

    public final String getBillingEnquiriesNumber() {
        return this.billingEnquiriesNumber;
    }

    public final String getWaterAllocationUnit() {
        return this.waterAllocationUnit;
    }

    public final void setOnboardingNone(boolean z) {
        this.onboardingNone = z;
    }

    public final int getCalendarOrBilling() {
        return this.calendarOrBilling;
    }

    public final String getYoutube() {
        return this.youtube;
    }

    public final void setOnboardingPostLogin(boolean z) {
        this.onboardingPostLogin = z;
    }

    /**
     * This returns the "Captcha" text exactly as received, with no check or transformation.
     */
    public final String getCaptcha() {
        return this.captcha;
    }

    public final boolean isExternalCrashLog() {
        return this.externalCrashLog;
    }

    public final void setOnboardingPrelogin(boolean z) {
        this.onboardingPrelogin = z;
    }

    public final int getChartOrientation() {
        return this.chartOrientation;
    }

    public final boolean isExternalGasRateLink() {
        return this.externalGasRateLink;
    }

    public final void setPdfBillUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.pdfBillUrl = str;
    }

    public final String getCompanyUrl() {
        return this.companyUrl;
    }

    public final boolean isExternalPaymentLink() {
        return this.externalPaymentLink;
    }

    public final void setPrivacyPolicy(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.privacyPolicy = str;
    }

    public final String getCompareChartType() {
        return this.compareChartType;
    }

    public final boolean isExternalPowerRateLink() {
        return this.externalPowerRateLink;
    }

    public final void setRegistrationPrivacyPolicy(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.registrationPrivacyPolicy = str;
    }

    /**
     * This returns 3 unless "CompareLimit" or setCompareLimit supplied another value.
     */
    public final int getCompareLimit() {
        return this.compareLimit;
    }

    public final boolean isExternalWaterRateLink() {
        return this.externalWaterRateLink;
    }

    public final void setRegistrationTermCond(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.registrationTermCond = str;
    }

    public final String getCopyRight() {
        return this.copyRight;
    }

    public final boolean isModernStyle() {
        return this.modernStyle;
    }

    public final void setConfigurableDaysBill(int i) {
        this.configurableDaysBill = i;
    }

    public final String getCopyRightEs() {
        return this.copyRightEs;
    }

    public final void setAmbTemplateTypeId(int i) {
        this.ambTemplateTypeId = i;
    }

    public final void setShowDecimal(boolean z) {
        this.showDecimal = z;
    }

    public final String getCustomerServiceEmail() {
        return this.customerServiceEmail;
    }

    public final void setAmbTemplateTypeName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.ambTemplateTypeName = str;
    }

    public final void setSolarDays(int i) {
        this.solarDays = i;
    }

    public final String getCustomerServiceNumber() {
        return this.customerServiceNumber;
    }

    public final void setAmhTemplateTypeId(int i) {
        this.amhTemplateTypeId = i;
    }

    public final void setTemplateMasterId(int i) {
        this.templateMasterId = i;
    }

    public final String getDashBoardBannerContent() {
        return this.dashBoardBannerContent;
    }

    public final void setAmhTemplateTypeName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.amhTemplateTypeName = str;
    }

    public final void setTermsAndCondition(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.termsAndCondition = str;
    }

    public final double getDefaultLatitude() {
        return this.defaultLatitude;
    }

    public final void setBillingEnquiriesEmail(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.billingEnquiriesEmail = str;
    }

    public final void setTimeOffset(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.timeOffset = str;
    }

    public final String getDefaultLoginPage() {
        return this.defaultLoginPage;
    }

    public final void setBillingEnquiriesNumber(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.billingEnquiriesNumber = str;
    }

    public final void setTwitter(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.twitter = str;
    }

    public final double getDefaultLongitude() {
        return this.defaultLongitude;
    }

    public final void setCalendarOrBilling(int i) {
        this.calendarOrBilling = i;
    }

    public final void setUploadUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.uploadUrl = str;
    }

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final void setCaptcha(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.captcha = str;
    }

    public final void setUptoDecimalPlaces(int i) {
        this.uptoDecimalPlaces = i;
    }

    public final int getEmailOption() {
        return this.emailOption;
    }

    public final void setChartOrientation(int i) {
        this.chartOrientation = i;
    }

    /**
     * This overwrites the 12 default on this instance only; each new instance starts again from
     * 12.
     */
    public final void setUsageMonthDuration(int i) {
        this.usageMonthDuration = i;
    }

    public final String getExternalGasRateLinkUrl() {
        return this.externalGasRateLinkUrl;
    }

    public final void setCompanyUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.companyUrl = str;
    }

    public final void setUtilityId(int i) {
        this.utilityId = i;
    }

    /**
     * This returns the stored address even when isExternalPaymentLink() is false, since the class
     * does not gate one on the other.
     */
    public final String getExternalPaymentLinkUrl() {
        return this.externalPaymentLinkUrl;
    }

    public final void setCompareChartType(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.compareChartType = str;
    }

    public final void setUtilityName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.utilityName = str;
    }

    /**
     * Like the other rate-link getters, this returns "" rather than null when the key was absent,
     * unless the JSON sent an explicit null.
     */
    public final String getExternalPowerRateLinkUrl() {
        return this.externalPowerRateLinkUrl;
    }

    public final void setCompareLimit(int i) {
        this.compareLimit = i;
    }

    public final void setWaterAllocationUnit(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.waterAllocationUnit = str;
    }

    public final String getExternalWaterRateLinkUrl() {
        return this.externalWaterRateLinkUrl;
    }

    public final void setCopyRight(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.copyRight = str;
    }

    public final void setYoutube(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.youtube = str;
    }
}
