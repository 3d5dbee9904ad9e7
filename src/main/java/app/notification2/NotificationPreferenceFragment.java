/*
 * Shows the notification preferences screen for the signed-in account. Each preference row gets a
 * ripple and a click handler, the quiet-hours summary text and icon are drawn from the loaded
 * settings, and the settings are requested from the preference service. Order matters:
 * initViewModel must run before observeViewModel and fetchPreferences, because both throw while
 * the view model is unset. The settings held in preferences are passed on as a parcelable bundle
 * by openCategory and by the quiet-hours row handler. Views are found through a per-fragment id
 * cache that is emptied when the view is destroyed.
 */
package app.notification2;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.download.SwitchingObserver;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.model3.AccountInfo;
import navigation.ModuleNavigator;
import app.notifications2.AccountNotificationSettings;
import app.notifications2.NotificationSettingsHelper;
import app.notifications2.QuietHours;
import app.gardaria.NotificationPreferenceViewModel;
import app.preference.PreferenceServiceFactory;
import api.request.ApiRequest;
import app.savings.ResultObserver;
import kotlin.text.StringsKt;
import app.userdata.UserProfile;
import app.util.AppTheme;
import app.util.NavigationMenuHelper;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import app.viewmodel.BaseViewModel;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;
import kotlin.jvm.internal.Intrinsics;
import resources.ResourceStrings;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class NotificationPreferenceFragment extends BaseFragment {
    public static final int UNSET_CODE = 0;
    /**
     * Created in initViewModel. observeViewModel and fetchPreferences throw an
     * uninitialized-property error while it is still null.
     */
    public NotificationPreferenceViewModel viewModel;
    /**
     * Null until settings are assigned. While it is null, the quiet-hours summary reads as not
     * active and the opened modules receive no preference data.
     */
    public AccountNotificationSettings preferences;
    /**
     * Maps view ids to views found in the current hierarchy. Only non-null lookups are stored, and
     * the map is cleared with the view so no reference outlives it.
     */
    public Map<Integer, View> _$_findViewCache;

    public NotificationPreferenceFragment() {
        this._$_findViewCache = new LinkedHashMap<>();
        AccountInfo currentAccount = SessionManager.getCurrentAccount();
        // The result of this comparison is not used.
        StringsKt.equals(currentAccount != null ? currentAccount.getDefaultPaymentType() : null, "0", false);
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        ToolbarConfig toolbarConfig = BaseFragment.buildToolbar$default(this, NavigationMenuHelper.instance.getTitle("NOTIFICATION_PREFF"), null, null, false, 14, null);
        // Elevation is zeroed so the toolbar draws no shadow.
        toolbarConfig.elevation = 0.0F;
        return toolbarConfig;
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so the provider returns the same instance for as long as this
        // fragment is the owner.
        this.viewModel = new ViewModelProvider(this).get(NotificationPreferenceViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The quiet-hours row shows only when the static quietHoursEnabled flag on
        // NotificationSettingsHelper is set. The same id is reused below for the row's ripple and
        // click handler.
        int i = R.id.clQuietHours;
        ConstraintLayout quietHoursLayout = (ConstraintLayout) findCachedView(i);
        if (NotificationSettingsHelper.quietHoursEnabled) {
            if (quietHoursLayout != null) {
                UiUtilsKt.show(quietHoursLayout);
            }
        } else if (quietHoursLayout != null) {
            UiUtilsKt.hide(quietHoursLayout);
        }
        // Runs before the fetch below, so the summaries reflect whatever preferences holds now. On
        // a new fragment that is null, which gives the not-active text.
        refreshSummaries();
        ConstraintLayout quietHoursRipple = (ConstraintLayout) findCachedView(i);
        if (quietHoursRipple != null) {
            UiUtilsKt.setRippleForeground(quietHoursRipple);
        }
        ViewGroup quietHoursClick = (ConstraintLayout) findCachedView(i);
        if (quietHoursClick != null) {
            // Type 0 opens the PREF_QUIET_HOURS module with the current preferences.
            quietHoursClick.setOnClickListener(new PreferenceRowClick(this, 0));
        }
        // Each remaining row follows the same pattern: a ripple, then a listener whose int picks
        // the action. In the handlers shown, llBudget opens category BillingDue, llDR opens
        // BillingReminder, llLeakAlert opens MarketingProgramsAndOffers and llHighUsageAlert opens
        // HighUsage.
        LinearLayout billingPayments = (LinearLayout) findCachedView(R.id.llBillingPayments);
        if (billingPayments != null) {
            UiUtilsKt.setRippleForeground(billingPayments);
        }
        LinearLayout billingPaymentsClick = (LinearLayout) findCachedView(R.id.llBillingPayments);
        if (billingPaymentsClick != null) {
            billingPaymentsClick.setOnClickListener(new ProgramClickListener(this, 0));
        }
        LinearLayout outageNotifications = (LinearLayout) findCachedView(R.id.llOutageNotifications);
        if (outageNotifications != null) {
            UiUtilsKt.setRippleForeground(outageNotifications);
        }
        LinearLayout outageNotificationsClick = (LinearLayout) findCachedView(R.id.llOutageNotifications);
        if (outageNotificationsClick != null) {
            outageNotificationsClick.setOnClickListener(new OutageClickListener(this, 0));
        }
        LinearLayout budget = (LinearLayout) findCachedView(R.id.llBudget);
        if (budget != null) {
            UiUtilsKt.setRippleForeground(budget);
        }
        LinearLayout budgetClick = (LinearLayout) findCachedView(R.id.llBudget);
        if (budgetClick != null) {
            budgetClick.setOnClickListener(new PreferenceCategoryClick(this, 0));
        }
        LinearLayout demandResponse = (LinearLayout) findCachedView(R.id.llDR);
        if (demandResponse != null) {
            UiUtilsKt.setRippleForeground(demandResponse);
        }
        LinearLayout demandResponseClick = (LinearLayout) findCachedView(R.id.llDR);
        if (demandResponseClick != null) {
            demandResponseClick.setOnClickListener(new PreferenceRowClick(this, 1));
        }
        LinearLayout connectMe = (LinearLayout) findCachedView(R.id.llConnectMe);
        if (connectMe != null) {
            UiUtilsKt.setRippleForeground(connectMe);
        }
        LinearLayout connectMeClick = (LinearLayout) findCachedView(R.id.llConnectMe);
        if (connectMeClick != null) {
            connectMeClick.setOnClickListener(new ProgramClickListener(this, 1));
        }
        LinearLayout services = (LinearLayout) findCachedView(R.id.llServices);
        if (services != null) {
            UiUtilsKt.setRippleForeground(services);
        }
        LinearLayout servicesClick = (LinearLayout) findCachedView(R.id.llServices);
        if (servicesClick != null) {
            servicesClick.setOnClickListener(new OutageClickListener(this, 1));
        }
        LinearLayout leakAlert = (LinearLayout) findCachedView(R.id.llLeakAlert);
        if (leakAlert != null) {
            UiUtilsKt.setRippleForeground(leakAlert);
        }
        LinearLayout leakAlertClick = (LinearLayout) findCachedView(R.id.llLeakAlert);
        if (leakAlertClick != null) {
            leakAlertClick.setOnClickListener(new PreferenceCategoryClick(this, 1));
        }
        LinearLayout highUsageAlert = (LinearLayout) findCachedView(R.id.llHighUsageAlert);
        if (highUsageAlert != null) {
            UiUtilsKt.setRippleForeground(highUsageAlert);
        }
        LinearLayout highUsageAlertClick = (LinearLayout) findCachedView(R.id.llHighUsageAlert);
        if (highUsageAlertClick != null) {
            highUsageAlertClick.setOnClickListener(new PreferenceRowClick(this, 2));
        }
        LinearLayout ppi = (LinearLayout) findCachedView(R.id.llPPI);
        if (ppi != null) {
            UiUtilsKt.setRippleForeground(ppi);
        }
        LinearLayout ppiClick = (LinearLayout) findCachedView(R.id.llPPI);
        if (ppiClick != null) {
            ppiClick.setOnClickListener(new ProgramClickListener(this, 2));
        }
        // Requested last, once every row has its listener.
        fetchPreferences();
    }

    public final void fetchPreferences() {
        // Does nothing unless a user is signed in and has a profile; in that case no progress
        // indicator is shown either.
        if (SessionManager.isLoggedIn()) {
            UserProfile userProfile = SessionManager.getUserProfile();
            if (userProfile != null) {
                AccountInfo currentAccount = SessionManager.getCurrentAccount();
                String accountNumber;
                // With no current account, or an account without a utility account number, an
                // empty string is sent rather than leaving the parameter out.
                if (currentAccount == null || (accountNumber = currentAccount.getUtilityAccountNumberValue()) == null) {
                    accountNumber = "";
                }
                String userId = userProfile.userId;
                showProgress();
                NotificationPreferenceViewModel notificationPreferenceViewModel = this.viewModel;
                if (notificationPreferenceViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                PreferenceServiceFactory repository = notificationPreferenceViewModel.getPreferenceApi();
                HashMap params = new HashMap<>();
                HashMap headers = new HashMap<>();
                params.put("UserID", userId);
                params.put("UtilityAccountNumber", accountNumber);
                // connectMe is sent as the integer 0 and isTFAEnable as the string false. These
                // are the only params and headers on this request.
                params.put("connectMe", 0);
                headers.put("isTFAEnable", "false");
                // The response comes back through preference, tagged with the action
                // "GET_PREFERENCE".
                ApiRequest.get$default(repository,
                        "https://utility-api.example/notificationpreferences/api/NotificationPreference/GetPreference",
                        "GET_PREFERENCE", params, false, false, 0, headers, false, 184, null);
            }
        }
    }

    @Override
    public void observeViewModel() {
        // Both observers are bound to the fragment's lifecycle, so they are removed when the
        // fragment is destroyed. Calling this before initViewModel throws.
        NotificationPreferenceViewModel notificationPreferenceViewModel = this.viewModel;
        if (notificationPreferenceViewModel != null) {
            notificationPreferenceViewModel.preference.observe(this, new ResultObserver(this, 16));
            BaseViewModel baseViewModel = this.viewModel;
            if (baseViewModel != null) {
                baseViewModel.messages.observe(this, new SwitchingObserver(this, 9));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.notification_preff_option_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps findCachedView from handing out views of the destroyed hierarchy once a new view
        // is created.
        this._$_findViewCache.clear();
    }

    /**
     * Opens the PREF_DETAIL module for one category key, such as BillingDue. The bundle carries
     * the key and, if loaded, the current preferences. Nothing happens when no module navigator is
     * attached.
     */
    public final void openCategory(String str) {
        ModuleNavigator fragmentCommListener = getFragmentCommListener();
        if (fragmentCommListener != null) {
            AccountNotificationSettings accountNotificationSettings = this.preferences;
            Bundle bundle = new Bundle();
            if (accountNotificationSettings != null) {
                bundle.putParcelable("com.pelnelio.scm.PREFERENCE_DATA", accountNotificationSettings);
            }
            bundle.putString("com.pelnelio.scm.CATEGORY", str);
            fragmentCommListener.openModule("PREF_DETAIL", bundle);
        }
    }

    public final void refreshSummaries() {
        AccountNotificationSettings accountNotificationSettings = this.preferences;
        // Null preferences and null quietHours both count as not active.
        if ((accountNotificationSettings == null ? null : accountNotificationSettings.quietHours) == null) {
            TextView textView = (SCMTextView) findCachedView(R.id.tvQuietHours);
            if (textView != null) {
                textView.setText(getMlString(R.string.ML_NotActive));
            }
        }
        AccountNotificationSettings accountNotificationSettings2 = this.preferences;
        int i = 0;
        if (accountNotificationSettings2 != null) {
            QuietHours quietHours = accountNotificationSettings2.quietHours;
            // Both times must be non-blank. For example, from 9:00 PM and to 7:00 AM fill the
            // template with those two strings. If quietHours exists but a time is blank, the text
            // is left as it was.
            if (quietHours != null && UiUtilsKt.isNotBlank(quietHours.hoursFrom) && UiUtilsKt.isNotBlank(quietHours.hoursTo)) {
                TextView textView = (SCMTextView) findCachedView(R.id.tvQuietHours);
                if (textView != null) {
                    textView.setText(getString(R.string.quiet_hours_template, quietHours.hoursFrom, quietHours.hoursTo));
                }
            }
        }
        AccountNotificationSettings accountNotificationSettings3 = this.preferences;
        if (accountNotificationSettings3 != null) {
            QuietHours quietHours2 = accountNotificationSettings3.quietHours;
            // The icon style depends only on isQuietHours, not on whether times are set.
            if (quietHours2 != null && quietHours2.isQuietHours) {
                i = 1;
            }
        }
        if (i != 0) {
            IconTextView iconTextView = (IconTextView) findCachedView(R.id.icQuietHours);
            if (iconTextView != null) {
                android.support.v4.media.DataHelpers.applyIconStyle(AppTheme.IconStyles, iconTextView);
            }
        } else {
            TextView iconTextView2 = (IconTextView) findCachedView(R.id.icQuietHours);
            if (iconTextView2 != null) {
                Context requireContext = requireContext();
                TypedValue typedValue = androidx.activity.result.OutlinedHelpers.typedValueForContext(requireContext, "requireContext()");
                // Resolves the theme's scmBorderColor attribute. TypedValue types 28 to 31 are the
                // color-int range (TYPE_FIRST_COLOR_INT to TYPE_LAST_COLOR_INT), so only a
                // resolved color is applied. Anything else, such as an unresolved attribute, falls
                // back to -1, which is opaque white.
                requireContext.getTheme().resolveAttribute(R.attr.scmBorderColor, typedValue, true);
                int type = typedValue.type;
                if (type < 28 || type > 31) {
                    iconTextView2.setTextColor(-1);
                } else {
                    iconTextView2.setTextColor(typedValue.data);
                }
            }
        }
        ((SCMTextView) findCachedView(R.id.billingtv)).setText(ResourceStrings.getString(R.string.ML_Bill_Available));
    }

    /**
     * Returns the cached view for an id, or else looks it up in the current hierarchy and stores
     * it. Returns null and caches nothing when there is no view yet or the id is absent, so later
     * calls retry the lookup.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            View findViewById = view2.findViewById(i);
            if (findViewById == null) {
                return null;
            }
            map.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    public void clearViews() {
        // Lets BaseFragment empty the cache as well, with the same effect as in onDestroyView.
        this._$_findViewCache.clear();
    }
}
