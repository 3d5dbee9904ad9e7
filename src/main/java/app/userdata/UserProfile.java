/*
 * Holds one signed-in user's profile as public mutable fields. They are filled one by one through
 * the setters, or in one pass by fromJson from a login answer row. A setter that owns several
 * names copies the value into each of them, so readers may use any of those names; callers write
 * the other fields directly. fromJson fills the aliases itself, picks defaults for missing keys
 * and returns a fresh instance, so no state is shared between profiles.
 */
package app.userdata;

/**
 * The signed-in user and the default account's details: a row of LogInUserTable (see
 * app.dao.LogInUserDaoImpl and the app.loader queries that read it back) plus the values the
 * login and profile answers carry. Some values are known under two names by their callers (the
 * user id as ui/userId/USERID, the account number as an/accountNumber, ...): each setter fills
 * every name of its value.
 */
public class UserProfile {
    /**
     * ui, userId and USERID hold the same value when set through setUi; id is copied from userId
     * only in fromJson.
     */
    public String ui;
    public String userId;
    public String USERID;
    public String id;
    public String profileId;
    public String name;
    public String displayName;
    public String firstName;
    public String lastName;
    public String userName;
    /**
     * setEi fills email, primaryEmail and userEmail together with ei; assigning one of them
     * directly leaves the others unchanged.
     */
    public String email;
    public String primaryEmail;
    public String userEmail;
    /**
     * The phone fields are independent: only mobilePhone and homePhone have setters, and no setter
     * copies one phone into another.
     */
    public String phone;
    public String mobilePhone;
    public String homePhone;
    public String phoneNumber;
    public String phoneType;
    public String alternatePhone;
    public String telephone;
    public String mobile;
    public String ssn;
    public String bpNumber;
    public String country;
    public String addressId;
    public String address;
    public String utilityPackages;
    public String swipScreen;
    /**
     * Both setAn and setAccountNumber write accountNumber, so whichever runs last wins.
     */
    public String accountNumber;
    public String tv;
    public String meterType;
    public String homeInfoStatus;
    public String languageCode;
    public String isEnableHideShow;
    public String customerType;
    public String isShowGallon;
    public String isShowHcf;
    public String paymentMode;
    public String ei;
    public boolean isDefaultAccount;
    public boolean isDefault;
    public String timeOffset;
    public String cityName;
    public String utilityAccountNumber;
    public String timeZone;
    public String templateTypeId;
    public String customerNo;
    public String customerId;
    public String defaultAccountNumber;
    public String customerTypeDesc;
    public String defaultPaymentType;
    public String accountId;
    public String accountTypeCode;
    /**
     * nickName starts as an empty string, not null, so it can be concatenated or compared without
     * a null check.
     */
    public String nickName = "";
    public boolean isExternalPowerRateLink;
    public boolean isExternalWaterRateLink;
    public boolean isExternalGasRateLink;
    public boolean isExternalPaymentLink;
    public String dashboardView;
    public String thermostatVersion;
    public String externalPowerRateLink;
    public String externalWaterRateLink;
    public String externalGasRateLink;
    public String externalPaymentLink;
    public String roleId;
    public boolean isModernStyle;
    public String pc;
    public String ac;
    public String contactType;
    public String zipCode;
    public int addressSubType;
    public String paymentConfig;
    public String moduleId;
    public String moduleIdHomeBusiness;
    public String uptoDecimalPlaces;
    public String isCsrFirstLogin;
    public String stateName;
    public String countryName;
    public String countryCode;
    public boolean payBillInBrowser;
    public boolean powerRateAllowed;
    public boolean waterRateAllowed;
    public boolean gasRateAllowed;
    public String platform;
    public String updatedAt;
    public String token;
    public String sessionCode;
    public String smartFormKey;
    public boolean loginComplete;
    public String loginToken;
    public String sessionToken;
    /**
     * loginData holds whatever value the login answer carried under LoginData (nested object,
     * array, string or number) and is null when the key is absent.
     */
    public Object loginData;
    /**
     * These two flags are kept as strings, not booleans; fromJson defaults them to "false" and
     * "true" respectively.
     */
    public String changePasswordRequired;
    public String homeOrBusinessSettingsDone;

    public void setUi(String v) { ui = v; userId = v; USERID = v; }
    public void setName(String v) { name = v; }
    public void setFirstName(String v) { firstName = v; }
    public void setLastName(String v) { lastName = v; }
    public void setUserName(String v) { userName = v; }
    public void setMobilePhone(String v) { mobilePhone = v; }
    public void setHomePhone(String v) { homePhone = v; }
    public void setPhoneType(String v) { phoneType = v; }
    public void setAddressId(String v) { addressId = v; }
    public void setAddress(String v) { address = v; }
    public void setUtilityPackages(String v) { utilityPackages = v; }
    public void setSwipScreen(String v) { swipScreen = v; }
    public void setAn(String v) { accountNumber = v; }
    public void setAccountNumber(String v) { accountNumber = v; }
    public void setTv(String v) { tv = v; }
    public void setMeterType(String v) { meterType = v; }
    public void setHomeInfoStatus(String v) { homeInfoStatus = v; }
    public void setLanguageCode(String v) { languageCode = v; }
    public void setIsEnableHideShow(String v) { isEnableHideShow = v; }
    /**
     * Each prefixed/unprefixed pair (this one, ShowGallon, ShowHcf, CsrFirstLogin) writes one
     * field, so both spellings of a key feed the same value.
     */
    public void setEnableHideShow(String v) { isEnableHideShow = v; }
    public void setCustomerType(String v) { customerType = v; }
    public void setIsShowGallon(String v) { isShowGallon = v; }
    public void setShowGallon(String v) { isShowGallon = v; }
    public void setIsShowHcf(String v) { isShowHcf = v; }
    public void setShowHcf(String v) { isShowHcf = v; }
    public String getPaymentMode() { return paymentMode; }
    public void setPaymentMode(String v) { paymentMode = v; }
    public void setEi(String v) { ei = v; email = v; userEmail = v; primaryEmail = v; }
    public String getTimeOffset() { return timeOffset; }
    public void setCityName(String v) { cityName = v; }
    public void setUtilityAccountNumber(String v) { utilityAccountNumber = v; }
    public void setTimeZone(String v) { timeZone = v; }
    public void setTemplateTypeId(String v) { templateTypeId = v; }
    /**
     * setTemplateTypeIdHomeBusiness has no field of its own and overwrites templateTypeId.
     */
    public void setTemplateTypeIdHomeBusiness(String v) { templateTypeId = v; }
    public void setCustomerNo(String v) { customerNo = v; }
    public void setCustomerTypeDesc(String v) { customerTypeDesc = v; }
    public void setDefaultPaymentType(String v) { defaultPaymentType = v; }
    public void setAccountId(String v) { accountId = v; }
    public void setDashboardView(String v) { dashboardView = v; }
    public void setThermostatVersion(String v) { thermostatVersion = v; }
    public void setExternalPowerRateLink(String v) { externalPowerRateLink = v; }
    public void setExternalWaterRateLink(String v) { externalWaterRateLink = v; }
    public void setExternalGasRateLink(String v) { externalGasRateLink = v; }
    public void setExternalPaymentLink(String v) { externalPaymentLink = v; }
    public void setRoleId(String v) { roleId = v; }
    public void setPc(String v) { pc = v; }
    public void setAc(String v) { ac = v; }
    public void setContactType(String v) { contactType = v; }
    public void setZipCode(String v) { zipCode = v; }
    public void setPaymentConfig(String v) { paymentConfig = v; }
    /**
     * setModuleId and setModuleIdHomeBusiness both write moduleId and moduleIdHomeBusiness, so the
     * two agree after either setter.
     */
    public void setModuleId(String v) { moduleId = v; moduleIdHomeBusiness = v; }
    public void setModuleIdHomeBusiness(String v) { moduleId = v; moduleIdHomeBusiness = v; }
    public void setUptoDecimalPlaces(String v) { uptoDecimalPlaces = v; }
    public void setIsCsrFirstLogin(String v) { isCsrFirstLogin = v; }
    public void setCsrFirstLogin(String v) { isCsrFirstLogin = v; }
    public void setStateName(String v) { stateName = v; }
    public void setCountryName(String v) { countryName = v; }
    public void setCountryCode(String v) { countryCode = v; }

    /**
     * One row of the login answer's "Table" (LoginResponseParser): the user, the default
     * account and the session the server opened. LoginComplete false means a second factor is
     * still needed (MFA); ChangePasswordRequired "true" means a temporary password.
     */
    public static UserProfile fromJson(org.json.JSONObject o) {
        UserProfile p = new UserProfile();
        // optString returns "" for a missing key, so a row without UserID yields an empty ui,
        // userId, USERID and id rather than null.
        p.setUi(o.optString("UserID"));
        p.id = p.userId;
        // UserName falls back to the user id just read: a row with UserID "u7" and no UserName
        // gives userName "u7".
        p.userName = o.optString("UserName", p.userId);
        p.firstName = o.optString("FirstName");
        p.lastName = o.optString("LastName");
        // Joining and then trimming drops the space when a part is missing: FirstName "Ann" with
        // no LastName gives "Ann ", trimmed to "Ann"; both missing give "".
        p.name = (p.firstName + " " + p.lastName).trim();
        p.displayName = p.name;
        p.setEi(o.optString("EmailID"));
        // DefaultAccountNumber is read after accountNumber so it can default to it: AccountNumber
        // "100" with no DefaultAccountNumber gives "100" for both.
        p.setAccountNumber(o.optString("AccountNumber"));
        p.defaultAccountNumber = o.optString("DefaultAccountNumber", p.accountNumber);
        // CustomerNo is stored in customerId; the customerNo field is not touched here.
        p.customerId = o.optString("CustomerNo");
        p.setCustomerType(o.optString("CustomerType"));
        p.setLanguageCode(o.optString("LanguageCode", "EN"));
        p.setRoleId(o.optString("RoleId"));
        p.timeOffset = o.optString("TimeOffset");
        // optBoolean also accepts the strings "true" and "false" in any case; anything else falls
        // back to false, and isDefaultAccount copies the result.
        p.isDefault = o.optBoolean("IsDefault", false);
        p.isDefaultAccount = p.isDefault;
        // A missing LoginComplete counts as complete (default true), so only an explicit false
        // marks the login as waiting for its second step.
        p.loginComplete = o.optBoolean("LoginComplete", true);
        p.loginToken = o.optString("LoginToken");
        p.sessionToken = o.optString("SessionToken");
        // token copies sessionToken so callers reading either name get the session the server
        // opened; afterwards the two fields are separate.
        p.token = p.sessionToken;
        p.loginData = o.opt("LoginData");
        p.changePasswordRequired = o.optString("ChangePasswordRequired", "false");
        p.homeOrBusinessSettingsDone = o.optString("HomeOrBusinessSettingsDone", "true");
        return p;
    }
}
