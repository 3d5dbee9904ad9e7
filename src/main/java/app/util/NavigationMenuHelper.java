/*
 * Maps string module IDs to navigation menu entries, font-icon drawables and display titles, all
 * read from global app state with no per-call setup. getVisibleMenuItems decides which entries
 * appear by checking feature flags and access rights. getIcon turns an ID into a glyph drawn in
 * the app's icon font and tinted from the current theme, using the static iconResIds table.
 * getTitle turns an ID into a localized label, with a fixed English fallback when the lookup fails
 * UiUtilsKt.isNotBlank. findMenuItem finds an entry by ID in a list such as the one
 * getVisibleMenuItems returns; none of the methods depend on being called in a set order.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import app.pdf.ColorSchemeConfig;
import app.pdf.FontIconConstants;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;
import features.FeatureFlags;
import modules.ModuleEntry;
import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Has no instance fields, so every call depends only on its argument and on global state: the app
 * context, the feature flags, the account settings and the loaded strings.
 */
public final class NavigationMenuHelper {
    /**
     * The shared entry point; because the class holds no per-instance state, callers gain nothing
     * by creating another instance.
     */
    public static final NavigationMenuHelper instance = new NavigationMenuHelper();
    /** The same instance, as Kotlin-style Java callers name it (SwitchRunnable). */
    public static final NavigationMenuHelper Companion = instance;
    // Font-icon glyph string resources per module ID
    public static final Map<String, Integer> iconResIds = kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("HOME", Integer.valueOf(R.string.scm_home_two)), new kotlin.Pair<>("MENU", Integer.valueOf(R.string.scm_home_menu)), new kotlin.Pair<>("MY_ACCOUNT", Integer.valueOf(R.string.scm_my_account)), new kotlin.Pair<>("BILLING", Integer.valueOf(R.string.pay_bill)), new kotlin.Pair<>("USAGE", Integer.valueOf(R.string.scm_icon_usage_two)), new kotlin.Pair<>("CONNECT_ME", Integer.valueOf(R.string.scm_connect_me)), new kotlin.Pair<>("OUTAGE", Integer.valueOf(R.string.scm_outage)), new kotlin.Pair<>("NOTIFICATION", Integer.valueOf(R.string.scm_notification)), new kotlin.Pair<>("SERVICES", Integer.valueOf(R.string.scm_services)), new kotlin.Pair<>("COMPARE", Integer.valueOf(R.string.scm_compare_new)), new kotlin.Pair<>("SMART_HOME", Integer.valueOf(R.string.scm_smart_home)), new kotlin.Pair<>("ELECTRIC_VEHICLE", Integer.valueOf(R.string.scm_electric_vehicle)), new kotlin.Pair<>("EFFICIENCY", Integer.valueOf(R.string.scm_dollar)), new kotlin.Pair<>("FOOTPRINT", Integer.valueOf(R.string.scm_footprint)), new kotlin.Pair<>("PAY_BILL_PRELOGIN", Integer.valueOf(R.string.pay_bill)), new kotlin.Pair<>("MY_PROFILE", Integer.valueOf(R.string.scm_user)), new kotlin.Pair<>("MENU_MY_ACCOUNT", Integer.valueOf(R.string.scm_user)), new kotlin.Pair<>("PAYMENT_METHODS", Integer.valueOf(R.string.scm_payment_info)), new kotlin.Pair<>("INBOX", Integer.valueOf(R.string.scm_mail)), new kotlin.Pair<>("SMART_HOME", Integer.valueOf(R.string.scm_home_icon)), new kotlin.Pair<>("NOTIFICATION_PREFF", Integer.valueOf(R.string.scm_notification_preferences)), new kotlin.Pair<>("GUEST_USER", Integer.valueOf(R.string.scm_guest_users)), new kotlin.Pair<>("CONTACT_SUPPORT", Integer.valueOf(R.string.scm_contact_support)), new kotlin.Pair<>("APP_SETTING", Integer.valueOf(R.string.scm_setting)), new kotlin.Pair<>("Pay_Bill", Integer.valueOf(R.string.pay_bill)), new kotlin.Pair<>("Direct_Debit", Integer.valueOf(R.string.scm_recurring_bill)), new kotlin.Pair<>("E_BILL", Integer.valueOf(R.string.scm_ebill)), new kotlin.Pair<>("FAQ", Integer.valueOf(R.string.scm_faq)), new kotlin.Pair<>("REGISTRATION", Integer.valueOf(R.string.scm_icon_register_account)), new kotlin.Pair<>("ACCOUNT_INFO", Integer.valueOf(R.string.scm_profile)), new kotlin.Pair<>("ABOUT_MY_HOME", Integer.valueOf(R.string.scm_profile)), new kotlin.Pair<>("ABOUT_MY_BUSINESS", Integer.valueOf(R.string.scm_profile)), new kotlin.Pair<>("BILLING_PAYMENT_LOCATION", Integer.valueOf(R.string.scm_location_pin)), new kotlin.Pair<>("DEMAND_RESPONSE_PRELOGIN", Integer.valueOf(R.string.scm_usage_down)), new kotlin.Pair<>("RECHARGE_PRE_LOGIN", Integer.valueOf(R.string.pay_bill)), new kotlin.Pair<>("REBATES_FOR_HOME", Integer.valueOf(R.string.scm_home_icon)), new kotlin.Pair<>("REBATES_FOR_BUSINESS", Integer.valueOf(R.string.scm_icon_commercial)), new kotlin.Pair<>("BILL_ASSISTANCE_PROGRAM", Integer.valueOf(R.string.scm_dollar)));

    /**
     * Builds a new list on each call, so the caller owns it and may change it freely. Order is
     * fixed: pay bill, services and payment locations (each only if its flag is on), then the
     * three rebate and assistance entries, then connect-me. For example, with every flag off the
     * result is exactly REBATES_FOR_HOME, REBATES_FOR_BUSINESS and BILL_ASSISTANCE_PROGRAM.
     */
    public final ArrayList<ModuleEntry> getVisibleMenuItems() {
        ArrayList<ModuleEntry> arrayList = new ArrayList<>();
        // Each optional entry is checked on its own flag, so turning one flag off drops only that
        // entry and leaves the order of the rest unchanged.
        if (FeatureFlags.isEnabled("Billing.PayBill")) {
            arrayList.add(new ModuleEntry("PAY_BILL_PRELOGIN"));
        }
        if (FeatureFlags.isEnabled("Services")) {
            arrayList.add(new ModuleEntry("SERVICES"));
        }
        if (FeatureFlags.isEnabled("Billing.MellaVex")) {
            arrayList.add(new ModuleEntry("BILLING_PAYMENT_LOCATION"));
        }
        // These three entries are added with no flag or access check, so the list is never empty.
        arrayList.add(new ModuleEntry("REBATES_FOR_HOME"));
        arrayList.add(new ModuleEntry("REBATES_FOR_BUSINESS"));
        arrayList.add(new ModuleEntry("BILL_ASSISTANCE_PROGRAM"));
        // Connect-me needs two gates: the feature flag and the user's access right; if either
        // fails the entry is left out.
        if (FeatureFlags.isEnabled("ConnectMe")) {
            CommonUtils.Helper appSettingsHolder = CommonUtils.HELPER;
            if (appSettingsHolder.hasAccess("ConnectMe.Access")) {
                arrayList.add(new ModuleEntry("CONNECT_ME"));
            }
        }
        // Callers can pass this list to findMenuItem to pick one entry by its module ID.
        return arrayList;
    }

    // Builds a font-icon drawable for the module, or null when the module has no icon
    public final Drawable getIcon(String str) {
        // The font is loaded before the ID is checked, so an ID with no icon still pays for the
        // font load and the not-null check before null is returned.
        Context appContext = GlobalAccess.getAppContext();
        Map<Integer, Integer> map = FontIconConstants.fontResIds;
        Integer num = map.get(2);
        // Uses the font registered under key 2 in FontIconConstants.fontResIds, and falls back to
        // scmfonts_10 when that key has no entry.
        int intValue = num != null ? num.intValue() : R.font.scmfonts_10;
        // ResourcesCompat.getFont returns null when the font cannot be loaded; the next line turns
        // that into a NullPointerException rather than a drawable with no typeface.
        Typeface load = androidx.core.content.res.ResourcesCompat.getFont(appContext, intValue);
        kotlin.jvm.internal.Intrinsics.checkNotNull(load);
        Map<String, Integer> icons = iconResIds;
        // Lookup is exact and case-sensitive: "Pay_Bill" and "PAY_BILL_PRELOGIN" are separate
        // keys, and an ID missing from iconResIds, such as "LEGAL", gets null.
        if (icons.containsKey(str)) {
            Context themeContext = GlobalAccess.getAppContext();
            Context resContext = GlobalAccess.getAppContext();
            Integer iconRes = icons.get(str);
            // The value is the glyph text for the icon font, not a label; a null value in the
            // table would fall back to the home-icon glyph.
            String string = resContext.getString(iconRes == null ? R.string.scm_home_icon : iconRes.intValue());
            TypedValue typedValue = new TypedValue();
            // resolveRefs is true, so a theme attribute that points to a color resource is
            // followed through to its final value before the type is checked.
            themeContext.getTheme().resolveAttribute(R.attr.endIconFontResColor, typedValue, true);
            // The range 28 to 31 is TypedValue.TYPE_FIRST_COLOR_INT through TYPE_LAST_COLOR_INT,
            // the four literal color formats; a missing attribute or any other type gives the -1
            // default.
            int type = typedValue.type;
            // Only color values are used; otherwise -1
            int color = type >= 28 && type <= 31 ? typedValue.data : -1;
            // The glyph string, the loaded typeface and the resolved color go into one
            // ColorSchemeConfig, which is returned as the Drawable.
            return new ColorSchemeConfig(themeContext, string, load, color);
        }
        return null;
    }

    /**
     * Nearly every case follows one pattern: look up a localized string, return it if
     * UiUtilsKt.isNotBlank accepts it, else return a fixed English fallback. A few cases return
     * fixed text with no lookup, and any unknown ID returns "". A null moduleID throws
     * NullPointerException, because a Java switch on a String calls hashCode on it.
     */
    public final String getTitle(String moduleID) {
        // This starting value is the fallback for FAQ and FAQ_DETAIL, which is why those cases put
        // their lookup into faqTitle and leave this variable unchanged.
        String string = "Frequently Asked Questions";
        String faqTitle;
        // Matching is exact and case-sensitive, so "Pay_Bill" and "Direct_Debit" are different
        // cases from any upper-case ID.
        switch (moduleID) {
            case "FOOTPRINT":
                string = ResourceStrings.getString(R.string.ML_DASHBOARD_Lbl_GreenFootprint);
                // The same blank test follows every lookup below, so an empty or blank resource
                // shows the English fallback and never an empty label.
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Footprint";
            case "SERVICES":
                // When turn-on/off is enabled the fixed English text is used and passes the blank
                // check, so the "Start - Stop - Transfer Service" fallback only appears when the
                // resource lookup in the other branch comes back blank.
                string = AccountState.isTurnOnOffEnabled() ? "Service turn on/off" : ResourceStrings.getString(R.string.ML_Msg_ServiceTurnOnOff);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Start - Stop - Transfer Service";
            case "MESSAGE_STARRED":
                string = ResourceStrings.getString(R.string.ML_Starred);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Starred";
            case "BILLING_QUERIES":
                string = ResourceStrings.getString(R.string.ML_DASHBOARD_Lbl_ConnectMe);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Billing Queries";
            case "OUTAGE":
                string = ResourceStrings.getString(R.string.ML_Notification_Cell_Label_Outage);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Outages";
            case "ENERGY_ASSISTANCE":
                string = ResourceStrings.getString(R.string.ML_ENERGY_ASSISTANCE);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Energy Assistance";
            case "MARKETPLACE":
                string = ResourceStrings.getString(R.string.ML_MARKET_PLACE);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Market Place";
            case "BILLING_HISTORY":
                string = ResourceStrings.getString(R.string.ML_HISTORY);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "History";
            case "PREF_OUTAGE_NOTIFICATION":
                string = ResourceStrings.getString(R.string.ML_OutageNotifications);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Outage Notifications";
            case "MESSAGE_INBOX":
                // break, not return: control leaves the switch and reaches the shared inbox lookup
                // after it; MESSAGE_ALL does the same.
                break;
            case "TRACK_SERVICE_REQUEST":
                string = ResourceStrings.getString(R.string.ML_Track_Request);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Track Request";
            case "MESSAGE_TRASH":
                string = ResourceStrings.getString(R.string.Notification_Cell_Label_Trash);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Trash";
            case "APP_SETTING":
                string = ResourceStrings.getString(R.string.ML_App_Settings);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "App Settings";
            case "MY_PROFILE":
                string = ResourceStrings.getString(R.string.ML_MyProfile);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "My Profile";
            case "NOTIFICATION":
                string = ResourceStrings.getString(R.string.ML_DASHBOARD_Lbl_Notifications);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Notifications";
            case "USAGE_SNAPSHOT":
                string = ResourceStrings.getString(R.string.select_thermostat);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Snapshot";
            case "GREEN_BUTTOON_DOWNLOAD":
                string = ResourceStrings.getString(R.string.ML_Energy_Usage_Data);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "ML_Energy_Usage_Data";
            case "SMART_HOME": {
                CommonUtils.Helper holder = CommonUtils.HELPER;
                // Account type code 1 picks the smart-home label; any other code picks the
                // smart-building label, each with its own English fallback.
                if (holder.getAccountTypeCode() == 1) {
                    // The label is lower-cased with the default locale, split on single spaces,
                    // and each word passed through LowerCaseTransform before the words are joined
                    // with single spaces. The limit of -1 means no truncation, so the "..." marker
                    // is never added. For example "SMART HOME" is lower-cased to "smart home" and
                    // split into "smart" and "home", and each word is transformed before joining.
                    string = kotlin.collections.CollectionsKt.joinToString(kotlin.text.StringsKt.split(holder.getLocalizedString(R.string.ML_DASHBOARD_Lbl_SmartHome).toLowerCase(Locale.getDefault()), new String[]{" "}, false, 0), " ", "", "", -1, "...", LowerCaseTransform.INSTANCE);
                    if (UiUtilsKt.isNotBlank(string)) {
                        return string;
                    }
                    return "Smart Home";
                }
                string = kotlin.collections.CollectionsKt.joinToString(kotlin.text.StringsKt.split(holder.getLocalizedString(R.string.ML_SmartBuildng_div_SB).toLowerCase(Locale.getDefault()), new String[]{" "}, false, 0), " ", "", "", -1, "...", LowerCaseTransform.INSTANCE);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Smart Building";
            }
            case "GUEST_USER":
                string = ResourceStrings.getString(R.string.ML_MYACCOUNT_InviteGuestUser);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Guest User";
            case "BILLING_SET_BILL_ALERTS":
                string = ResourceStrings.getString(R.string.ML_SetBillAlert);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Set Bill Alerts";
            case "PREF_QUIET_HOURS":
                string = ResourceStrings.getString(R.string.ML_Set_Quiet_Hours);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Quiet Hours";
            case "MY_HOME_REPORT":
                string = ResourceStrings.getString(R.string.ML_MY_HOME_REPORT);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "My Home Report";
            case "REBATE_PROGRAMS":
                string = ResourceStrings.getString(R.string.ML_Programs_Navigation_Rebates);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Rebates & Programs";
            case "BILLING_PAYMENT_LOCATION":
                string = ResourceStrings.getString(R.string.ML_BILLING_Navigation_PaymentLocationsMap);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Payment Locations";
            case "ACCOUNT_INFO":
                // Fixed text with no resource lookup, so this title does not change with the
                // language; BILLING_PAYMENT_PLAN, Direct_Debit and Pay_Bill below work the same
                // way.
                return "Account information";
            case "PAYMENT_METHODS":
                string = ResourceStrings.getString(R.string.ML_MYACCOUNT_Lbl_PaymentMode);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Payment information";
            case "DEMAND_RESPONSE":
                string = ResourceStrings.getString(R.string.ML_DemandResponse);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Demand Response";
            case "MY_APPLICATIONS":
                string = ResourceStrings.getString(R.string.ML_MY_APPLICATIONS);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "My Applications";
            case "MENU_MY_ACCOUNT":
                // Same word-by-word rebuild as the smart-home case, applied to the my-account
                // label; MY_ACCOUNT further down uses the identical expression, so both IDs give
                // the same title.
                string = kotlin.collections.CollectionsKt.joinToString(kotlin.text.StringsKt.split(ResourceStrings.getString(R.string.ML_DASHBOARD_Lbl_MyAccount).toLowerCase(Locale.getDefault()), new String[]{" "}, false, 0), " ", "", "", -1, "...", LowerCaseTransform.INSTANCE);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "My Account";
            case "PAY_BILL_PRELOGIN":
                string = ResourceStrings.getString(R.string.ML_DASHBOARD_Lbl_PayBill);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Make A Payment";
            case "ANNUAL_GOAL":
                string = ResourceStrings.getString(R.string.ML_ANNUAL_GOALS);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Annual Goals";
            case "BILLING_PAPERLESS":
                string = ResourceStrings.getString(R.string.ML_PAPERLESS_BILLING);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Paperless Billing";
            case "WAYS_TO_SAVE":
                string = ResourceStrings.getString(R.string.ML_WAYS_TO_SAVE);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Ways to save";
            case "EV_CHARGING_STATION":
                string = ResourceStrings.getString(R.string.ML_ChargingStations);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Charging Stations";
            case "USAGE_ENERGY_USAGE_DATA":
                string = ResourceStrings.getString(R.string.select_thermostat);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Energy Usage Data";
            case "EDUCATION_TIPS":
                string = ResourceStrings.getString(R.string.ML_Programs_Navigation_Educational_Tips);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Education Tips";
            case "CONNECT_ME":
                string = ResourceStrings.getString(R.string.ML_DASHBOARD_Lbl_ConnectMe);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Connect Me";
            case "MENU_SERVICE_ADDRESSES":
                string = ResourceStrings.getString(R.string.ML_MY_SERVICE_ADDRESSES);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "My Service Addresses";
            case "BILLING_PAYMENT_PLAN":
                return "Payment Plan";
            case "BILLING_BUDGET_MY_BILL":
                string = ResourceStrings.getString(R.string.ML_Title_Budget_My_Bill);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Budget My Bill";
            case "TRACK_DETAILS":
                string = ResourceStrings.getString(R.string.ML_Track_Detail);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Details";
            case "REBATES_FOR_BUSINESS":
                string = ResourceStrings.getString(R.string.ML_Rebate_For_Business);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Rebates for your Business";
            // FAQ returns the default text from the start of the method when the lookup is blank,
            // so there is no separate literal here.
            case "FAQ":
                faqTitle = ResourceStrings.getString(R.string.ML_FREQUENTLY_ASKED_QUES);
                if (UiUtilsKt.isNotBlank(faqTitle)) {
                    return faqTitle;
                }
                return string;
            case "HOME": {
                // Lower-cases the whole label with the default locale, then capitalize upper-cases
                // only the first character. For example "HOME" becomes "home" and then "Home". An
                // empty label stays empty and falls to the fixed "Home".
                String lowerCase = ResourceStrings.getString(R.string.ML_Home).toLowerCase(Locale.getDefault());
                string = kotlin.text.StringsKt.capitalize(lowerCase);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Home";
            }
            case "MENU":
                string = ResourceStrings.getString(R.string.ML_More);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "More";
            case "INBOX":
                string = ResourceStrings.getString(R.string.ML_Notification_lbl_Inbox);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Inbox";
            case "LEGAL":
                string = ResourceStrings.getString(R.string.ML_Legal);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Legal";
            case "USAGE": {
                String lowerCase = ResourceStrings.getString(R.string.ML_USAGE).toLowerCase(Locale.getDefault());
                string = kotlin.text.StringsKt.capitalize(lowerCase);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Usage";
            }
            case "SELECT_THERMOSTAT":
                string = android.support.v4.media.DataHelpers.getString(R.string.select_thermostat, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Select Thermostate";
            case "DEMAND_RESPONSE_PRELOGIN":
                string = ResourceStrings.getString(R.string.ML_DemandResponse);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Demand Response";
            case "PREF_PROGRAM_PRODUCT_INFO":
                string = ResourceStrings.getString(R.string.ML_ProgramProductInfo);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Programs & Product Information";
            case "ELECTRIC_VEHICLE_LIST":
                string = ResourceStrings.getString(R.string.ML_Msg_MyEV);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "MY EV";
            case "NEW_SERVICE_REQUEST":
                string = ResourceStrings.getString(R.string.ML_New_Request);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "New Request";
            case "CONTACT_SUPPORT":
                string = ResourceStrings.getString(R.string.ML_Contact);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Contact & Support";
            case "EFFICIENCY_RANK":
                string = ResourceStrings.getString(R.string.ML_EfficiencyRank);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Efficiency Rank";
            case "WAYS_TO_SAVE_DETAIL":
                string = ResourceStrings.getString(R.string.ML_WAYS_TO_SAVE);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Ways to save";
            case "ABOUT_MY_BUSINESS":
                string = ResourceStrings.getString(R.string.ML_AboutMyBusiness);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "About My Business";
            case "USAGE_HISTORY":
                string = ResourceStrings.getString(R.string.select_thermostat);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Usage History";
            case "BILLING":
                string = ResourceStrings.getString(R.string.ML_DASHBOARD_Lbl_Billing);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Billing";
            case "USAGE_COMPARE":
                string = ResourceStrings.getString(R.string.select_thermostat);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Compare";
            case "CONTACT_US":
                string = ResourceStrings.getString(R.string.ML_CONTACT_US);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Contact Us";
            // Mixed-case ID that gets a fixed title; the upper-case BILLING_AUTO_PAY case has its
            // own localized lookup.
            case "Direct_Debit":
                return "Direct debit";
            case "RECHARGE_PRE_LOGIN":
                string = ResourceStrings.getString(R.string.ML_Billing_Span_Recharge);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Recharge";
            case "BILLING_RATE_ANALYSIS":
                string = ResourceStrings.getString(R.string.ML_Billing_lbl_RateAnalysis);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Rate Analysis";
            case "BILLING_UTILITY_BILL":
                // With balance-bill enabled the balance label is upper-cased with the default
                // locale; both branches share the same "Current Bill" fallback.
                if (AccountState.isBalanceBillEnabled()) {
                    string = ResourceStrings.getString(R.string.ML_cl_balance).toUpperCase();
                    if (UiUtilsKt.isNotBlank(string)) {
                        return string;
                    }
                    return "Current Bill";
                }
                string = ResourceStrings.getString(R.string.ML_CURRENT_BILL);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Current Bill";
            case "PREF_BILLING_PAYMENT":
                string = ResourceStrings.getString(R.string.ML_DASHBOARD_Lbl_Billing);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Billing & Payments";
            case "REGISTRATION":
                string = ResourceStrings.getString(R.string.ML_Register_Btn_SignUp);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Register";
            case "MESSAGE_SENT":
                string = ResourceStrings.getString(R.string.ML_Sent);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Sent";
            case "ELECTRIC_VEHICLE":
                string = ResourceStrings.getString(R.string.ML_DASHBOARD_Lbl_ElectricVehicle);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Electric Vehicle";
            case "LEVEL_PAY":
                string = ResourceStrings.getString(R.string.ML_LevelPlay_Heading);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Level Pay";
            case "NOTIFICATION_PREFF":
                string = ResourceStrings.getString(R.string.ML_MYACCOUNT_NotificationPreference);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Notification Preferences";
            case "USAGE_DEMAND_RESPONSE":
                string = ResourceStrings.getString(R.string.ML_DRNotifications);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Demand Response";
            case "MESSAGE_ALL":
                break;
            case "EFFICIENCY_MY_APPLICATION":
                string = ResourceStrings.getString(R.string.ML_MY_APPLICATIONS);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "My Applications";
            case "ABOUT_MY_HOME":
                // Home type 1 picks the multi-family label; the same test is repeated below so the
                // English fallback matches the label that was tried.
                string = ResourceStrings.getString(AccountState.getHomeType() == 1 ? R.string.ML_AboutMyHome_MultiFamily : R.string.ML_AboutMyHome);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                if (AccountState.getHomeType() == 1) {
                    return "About My Home (Multi Family)";
                }
                return "About My Home";
            case "Pay_Bill":
                return "Pay my bill";
            case "EFFICIENCY":
                // Uses the same split-and-rejoin step as the account and smart-home titles; note
                // its English fallback is "Rebates", not a copy of the ID.
                string = kotlin.collections.CollectionsKt.joinToString(kotlin.text.StringsKt.split(ResourceStrings.getString(R.string.ML_DASHBOARD_Lbl_EnergyEfficiency).toLowerCase(Locale.getDefault()), new String[]{" "}, false, 0), " ", "", "", -1, "...", LowerCaseTransform.INSTANCE);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Rebates";
            case "SAVING_TIPS":
                string = ResourceStrings.getString(R.string.ML_Programs_Navigation_Savings_Tips);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Saving Tips & Goals";
            case "COMPARE":
                string = ResourceStrings.getString(R.string.ML_DASHBOARD_Lbl_CompareSpending);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Compare";
            case "FAQ_DETAIL":
                // Same lookup and default as the FAQ case, so the list and detail screens show the
                // same title.
                faqTitle = ResourceStrings.getString(R.string.ML_FREQUENTLY_ASKED_QUES);
                if (UiUtilsKt.isNotBlank(faqTitle)) {
                    return faqTitle;
                }
                return string;
            case "SAVED_SERVICE_REQUEST":
                string = ResourceStrings.getString(R.string.ML_Saved_Forms);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Saved Forms";
            case "HELP_SUPPORT":
                string = ResourceStrings.getString(R.string.ML_Help_Support);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Help & Support";
            case "REBATES_FOR_HOME":
                string = ResourceStrings.getString(R.string.ML_Rebate_For_Home);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Rebates for your Home";
            case "MY_ACCOUNT":
                string = kotlin.collections.CollectionsKt.joinToString(kotlin.text.StringsKt.split(ResourceStrings.getString(R.string.ML_DASHBOARD_Lbl_MyAccount).toLowerCase(Locale.getDefault()), new String[]{" "}, false, 0), " ", "", "", -1, "...", LowerCaseTransform.INSTANCE);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "My Account";
            case "BILL_ASSISTANCE_PROGRAM":
                string = ResourceStrings.getString(R.string.ML_Bill_Assistance_Program);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Bill Assistance Programs";
            case "BILLING_AUTO_PAY":
                string = ResourceStrings.getString(R.string.ML_Billing_RecurringBill_Title);
                if (UiUtilsKt.isNotBlank(string)) {
                    return string;
                }
                return "Auto Pay";
            // Any ID not listed, including those getVisibleMenuItems never builds, gets an empty
            // string rather than null, so callers need not check for null.
            default:
                return "";
        }
        // MESSAGE_INBOX and MESSAGE_ALL share the inbox title
        string = ResourceStrings.getString(R.string.ML_Notification_lbl_Inbox);
        // Reached only from MESSAGE_INBOX and MESSAGE_ALL, since every other case returns inside
        // the switch; the lookup and fallback match the INBOX case.
        if (UiUtilsKt.isNotBlank(string)) {
            return string;
        }
        return "Inbox";
    }

    /**
     * Scans the list from the start and returns the first entry whose key equals str, so with
     * duplicate keys the earlier entry wins. Returns null for an empty list or no match. A null
     * list throws at the iterator call.
     */
    public final ModuleEntry findMenuItem(String str, ArrayList<ModuleEntry> arrayList) {
        Object obj;
        Iterator<ModuleEntry> it = arrayList.iterator();
        while (true) {
            if (it.hasNext()) {
                obj = it.next();
                // Intrinsics.areEqual is null-safe: a null str matches an entry whose key is null,
                // and no NullPointerException is thrown while comparing.
                if (kotlin.jvm.internal.Intrinsics.areEqual(str, ((ModuleEntry) obj).key)) {
                    break;
                }
            } else {
                // Reached only once the iterator is exhausted, so null here means that no entry
                // matched.
                obj = null;
                break;
            }
        }
        // The cast cannot fail, because only list elements or null are ever stored in obj.
        return (ModuleEntry) obj;
    }
}
