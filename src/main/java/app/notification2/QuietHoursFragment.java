/*
 * Shows a screen where the user turns quiet hours on or off and picks a start and a stop time,
 * then saves them with the account's notification settings. onCreate reads the settings from the
 * fragment arguments. onViewCreated builds both time fields, writes the 22:00–08:00 defaults and
 * then any saved labels over them, sets the switch, and wires the listeners. It also requests time
 * zones when none are held in NotificationSettingsHelper. Times travel as "h:mm aa" label text:
 * saveQuietHours stores the field text as it stands, and onViewCreated parses saved text back into
 * the two calendars. Results arrive through three LiveData observers, and views are looked up
 * through an id cache that is emptied whenever the view is torn down.
 */
package app.notification2;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.account2.DispatchingObserver;
import app.billing3.CheckedChangeDispatcher2;
import kotlin.jvm.internal.Ref;
import app.download.SwitchingObserver;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.forms.FieldClickDispatcher;
import app.login.ClickDispatcher;
import app.login.ClickDispatcher2;
import app.model3.AccountInfo;
import app.notifications2.AccountNotificationSettings;
import app.notifications2.NotificationSettingsHelper;
import app.notifications2.QuietHours;
import app.notifications2.TimeZoneInfo;
import app.gardaria.NotificationPreferenceViewModel;
import picker.FieldValidator;
import app.preference.PreferenceServiceFactory;
import app.savings.ObserverDispatcher;
import app.textfield.InputFieldBuilder;
import app.userdata.UserProfile;
import app.util.DateUtils;
import app.util.NavigationMenuHelper;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import app.viewmodel.BaseViewModel;
import api.request.ApiRequest;
import app.config.PreferenceHelper;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.pelnelio.ugi.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Extends BaseFragment, which calls the overridden hooks initViewModel, observeViewModel,
 * getToolbarConfig and clearViews.
 */
public final class QuietHoursFragment extends BaseFragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Cache of views by resource id, filled lazily by findCachedView and cleared when the view is
     * destroyed.
     */
    public Map<Integer, View> viewCache;
    /**
     * Only hour and minute are set or shown; the rest of the date is whatever Calendar.getInstance
     * or a later parse left in it.
     */
    public Calendar startTimeCal;
    public Calendar stopTimeCal;
    /**
     * Both pickers stay null until onViewCreated, so every method that writes or reads a label
     * null-checks them first.
     */
    public InputFieldBuilder startTimePicker;
    public InputFieldBuilder stopTimePicker;
    /**
     * Created in initViewModel; fetchTimeZones, saveQuietHours and observeViewModel dereference it
     * without a null check.
     */
    public NotificationPreferenceViewModel viewModel;
    public QuietHours savedQuietHours;
    /**
     * Settings passed in through the arguments; null when none were given, in which case
     * saveQuietHours builds fresh settings.
     */
    public AccountNotificationSettings preferenceData;
    /** The time zones the quiet hours can be set in, as last loaded. */
    public ArrayList<TimeZoneInfo> timeZoneData;

    public QuietHoursFragment() {
        // A LinkedHashMap of boxed int ids, so lookups in findCachedView autobox the id on every
        // call.
        this.viewCache = (Map<Integer, View>)new LinkedHashMap();
        this.startTimeCal = Calendar.getInstance();
        this.stopTimeCal = Calendar.getInstance();
    }

    /**
     * Without saved times both calendars are reset to the defaults before the labels are written;
     * saved times, restored in onViewCreated, are kept.
     */
    /** Takes the loaded time zones and the saved quiet hours, and shows the saved times. */
    public final void loadFilters(ArrayList<TimeZoneInfo> zones, QuietHours saved) {
        this.timeZoneData = zones;
        this.savedQuietHours = saved;
        // A null saved value short-circuits before either field is read, so loadFilters with null
        // always resets to the defaults.
        if (saved == null || !UiUtilsKt.isNotBlank(saved.hoursFrom) || !UiUtilsKt.isNotBlank(saved.hoursTo)) {
            this.updateTimeLabels();
        }
    }

    public final void updateTimeLabels() {
        // Pattern "h:mm aa" gives a 12-hour clock with a day-period marker; saveQuietHours stores
        // this text and onViewCreated parses it with the same pattern.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mm aa", Locale.getDefault());
        // default quiet hours: 22:00 to 08:00
        final Calendar startTimeCal = this.startTimeCal;
        if (startTimeCal != null) {
            // Calendar field 11 is HOUR_OF_DAY and 12 is MINUTE, so hour 22 is 10 PM; seconds and
            // the date are left as they were.
            startTimeCal.set(11, 22);
        }
        final Calendar startTimeCal2 = this.startTimeCal;
        if (startTimeCal2 != null) {
            startTimeCal2.set(12, 0);
        }
        final Calendar stopTimeCal = this.stopTimeCal;
        if (stopTimeCal != null) {
            stopTimeCal.set(11, 8);
        }
        final Calendar stopTimeCal2 = this.stopTimeCal;
        if (stopTimeCal2 != null) {
            stopTimeCal2.set(12, 0);
        }
        final InputFieldBuilder startTimePicker = this.startTimePicker;
        final Object empty = "";
        Date stopTime = null;
        if (startTimePicker != null) {
            final Calendar startCal = this.startTimeCal;
            Object startTime;
            if (startCal != null) {
                startTime = startCal.getTime();
            }
            else {
                startTime = null;
            }
            // With the start calendar at 22:00 the pattern gives "10:00 pm" or "10:00 PM"
            // depending on the locale, and upper-casing makes it "10:00 PM" either way.
            final String format = simpleDateFormat.format(startTime == null ? "" : startTime);
            final Locale default1 = Locale.getDefault();
            final String substring = format.toUpperCase(default1);
            startTimePicker.setText(substring);
        }
        final InputFieldBuilder stopTimePicker = this.stopTimePicker;
        if (stopTimePicker != null) {
            final Calendar stopCal = this.stopTimeCal;
            if (stopCal != null) {
                stopTime = stopCal.getTime();
            }
            final String format2 = simpleDateFormat.format(stopTime != null ? stopTime : empty);
            final Locale default2 = Locale.getDefault();
            final String substring2 = format2.toUpperCase(default2);
            stopTimePicker.setText(substring2);
        }
    }

    /**
     * Sends the request only when a current account exists; without one the call does nothing and
     * nothing is shown.
     */
    public final void fetchTimeZones() {
        final AccountInfo accountInfo = SessionManager.getCurrentAccount();
        if (accountInfo != null) {
            this.dismissProgress();
            final NotificationPreferenceViewModel viewModel = this.viewModel;
            final UserProfile userProfile = SessionManager.getUserProfile();
            String s;
            // A missing profile or user id sends an empty UserId instead of failing.
            if (userProfile == null || (s = userProfile.userId) == null) {
                s = "";
            }
            final String utilityAccountNumberValue = accountInfo.getUtilityAccountNumberValue();
            final String accountNumber = accountInfo.getAccountNumber();
            final PreferenceServiceFactory preferenceApi = viewModel.getPreferenceApi();
            final HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("UserId", s);
            // The language code comes from stored preferences and falls back to "EN".
            hashMap.put("LanguageCode", (String)PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
            hashMap.put("IsCSR", Boolean.TRUE);
            hashMap.put("AccountNumber", accountNumber);
            hashMap.put("UtilityAccountNumber", utilityAccountNumberValue);
            // The request is tagged "GET_TIMEZONES" on the preference API; the fragment's only
            // hook for a reply is the timezones observer in observeViewModel.
            ApiRequest.post(preferenceApi, "https://utility-api.example/API/Account/GetMyAccountSetting", "GET_TIMEZONES", hashMap, null,
                    null, false, false, 0, null, false, null, false, 4088, null);
        }
    }

    public final void showTimePicker(final InputFieldBuilder inputFieldBuilder, final Calendar calendar) {
        // A fresh calendar at the current moment goes to the listener; the two get calls discard
        // their results and change nothing.
        final Calendar instance = Calendar.getInstance();
        instance.get(11);
        instance.get(12);
        // Starts empty and is shared with the listener, which receives it together with the target
        // field and this fragment.
        final Ref.ObjectRef selectedTime = new Ref.ObjectRef<>();
        final QuietHoursTimeSetListener onTimeSetListener = new QuietHoursTimeSetListener(instance, selectedTime, inputFieldBuilder, this);
        // The dialog opens on the hour and minute of the calendar passed in, in 12-hour mode,
        // matching the "h:mm aa" labels.
        final TimePickerDialog timePickerDialog = new TimePickerDialog(this.requireActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert, onTimeSetListener, calendar.get(11), calendar.get(12), false);
        final Window window = timePickerDialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.withoutborder_rectangle);
        // show must come before getButton, because an AlertDialog creates its buttons only when it
        // is shown; called earlier, getButton would return null.
        timePickerDialog.show();
        // -2 is the negative (cancel) button and -1, further down, the positive (OK) button.
        final Button button = timePickerDialog.getButton(-2);
        final Context requireActivity = this.requireActivity();
        final TypedValue typedValue = new TypedValue();
        requireActivity.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true);
        final int value = typedValue.type;
        // use the theme value only if it resolved to a color
        int data = -1;
        // Types 28 through 31 are the color-int range of TypedValue; any other type keeps -1,
        // which as an ARGB int is opaque white.
        if (28 <= value && 31 >= value) {
            data = typedValue.data;
        }
        button.setTextColor(data);
        final Button button2 = timePickerDialog.getButton(-1);
        final Context requireActivity2 = this.requireActivity();
        final TypedValue typedValue2 = new TypedValue();
        requireActivity2.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue2, true);
        final int value2 = typedValue2.type;
        int data2 = -1;
        if (28 <= value2 && 31 >= value2) {
            data2 = typedValue2.data;
        }
        button2.setTextColor(data2);
    }

    /** saveQuietHours / fetchTimeZones under the names the retry click (app.messages.MessageActionClickListener case 3) calls. */
    public final void updatePreference() {
        saveQuietHours();
    }

    public final void loadTimezones() {
        fetchTimeZones();
    }

    /**
     * Builds the settings to save from the current screen state and hands them to the view model;
     * nothing is saved if the view model is null.
     */
    public final void saveQuietHours() {
        final AccountNotificationSettings preferenceData = this.preferenceData;
        AccountNotificationSettings copy;
        if (preferenceData != null) {
            // Works on the result of copy(), so the fields set below do not go into the settings
            // object passed in through the arguments.
            copy = preferenceData.copy();
        }
        else {
            copy = NotificationSettingsHelper.INSTANCE.createSettings();
        }
        // Categories are emptied, so the save sends quiet-hour data and account details but no
        // category settings.
        copy.categories.clear();
        final AccountInfo accountInfo = SessionManager.getCurrentAccount();
        String hoursTo = "";
        String s;
        // The utility account number becomes accountId, or an empty string without an account.
        if (accountInfo == null || (s = accountInfo.getUtilityAccountNumberValue()) == null) {
            s = "";
        }
        copy.accountId = s;
        final UserProfile userProfile = SessionManager.getUserProfile();
        // The user id, parsed as a long, goes into updateTime, with 0 as the fallback passed in
        // for a missing or unusable id.
        copy.updateTime = UiUtilsKt.parseLongOr(userProfile != null ? userProfile.userId : null, 0L, 1);
        copy.timestamp = DateUtils.INSTANCE.getCurrentIsoTimestamp();
        final UserProfile userProfile2 = SessionManager.getUserProfile();
        String platform;
        if (userProfile2 == null || (platform = userProfile2.platform) == null) {
            // The profile's platform is used when present; otherwise "Android".
            platform = "Android";
        }
        copy.platform = platform;
        final SCMCheckBox scmCheckBox = (SCMCheckBox)this.findCachedView(R.id.swEnableQuietHour);
        // A missing switch view counts as disabled.
        copy.quietHoursEnabled = scmCheckBox != null ? scmCheckBox.isChecked() : false;
        final QuietHours quietHours = new QuietHours();
        final InputFieldBuilder startTimePicker = this.startTimePicker;
        CharSequence text;
        String hoursFrom;
        // The stored times are the displayed labels as they stand, such as "10:00 PM", not values
        // from the calendars; a missing field stores an empty string.
        if (startTimePicker == null || (text = startTimePicker.getText()) == null || (hoursFrom = text.toString()) == null) {
            hoursFrom = "";
        }
        quietHours.hoursFrom = hoursFrom;
        final InputFieldBuilder stopTimePicker = this.stopTimePicker;
        if (stopTimePicker != null) {
            final CharSequence text2 = stopTimePicker.getText();
            if (text2 != null) {
                final String stopText = text2.toString();
                if (stopText != null) {
                    hoursTo = stopText;
                }
            }
        }
        quietHours.hoursTo = hoursTo;
        // The display name of the default time zone is stored, for example "Central Standard Time".
        quietHours.timeZone = TimeZone.getDefault().getDisplayName();
        copy.quietHours = quietHours;
        // Progress is dismissed before the save request is made.
        this.dismissProgress();
        // The flags argument 2 marks the unpassed parameter as defaulted; false is passed
        // explicitly.
        NotificationPreferenceViewModel.updatePreference(this.viewModel, copy, false, 2);
    }

    @Override
    public void observeViewModel() {
        // All three observers use the fragment, not its view, as lifecycle owner, so they stay
        // registered while the view is destroyed and recreated.
        final NotificationPreferenceViewModel viewModel = this.viewModel;
        viewModel.timezones.observe(this, new SwitchingObserver(this, 10));
        final NotificationPreferenceViewModel viewModel2 = this.viewModel;
        viewModel2.preferenceSaved.observe(this, new ObserverDispatcher(this, 11));
        final BaseViewModel viewModel3 = this.viewModel;
        viewModel3.messages.observe(this, new DispatchingObserver(this, 29));
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final Bundle arguments = this.getArguments();
        AccountNotificationSettings preferenceData;
        if (arguments != null) {
            // The settings come in through the fragment arguments under
            // "com.pelnelio.scm.PREFERENCE_DATA". Without them, the screen starts with defaults and
            // saves fresh settings.
            preferenceData = (AccountNotificationSettings)arguments.getParcelable("com.pelnelio.scm.PREFERENCE_DATA");
        }
        else {
            preferenceData = null;
        }
        // savedQuietHours below is derived from this same object, so the two always describe one
        // set of settings at creation time.
        this.preferenceData = preferenceData;
        QuietHours savedQuietHours;
        if (preferenceData != null) {
            savedQuietHours = preferenceData.quietHours;
        }
        else {
            savedQuietHours = null;
        }
        this.savedQuietHours = savedQuietHours;
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_quiet_hours, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the old hierarchy; without clearing, a recreated view would get
        // references to detached views.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        final FragmentActivity requireActivity = this.requireActivity();
        // The start field wraps the edTimeStart view found through the cache, so it needs the view
        // from onCreateView to exist already.
        final InputFieldBuilder startTimePicker = new InputFieldBuilder(requireActivity, (ExSCMTextView)this.findCachedView(R.id.edTimeStart));
        InputFieldBuilder.setEndIcon$default(startTimePicker, android.support.v4.media.DataHelpers.getString(R.string.scm_arrow_down, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)"), null, 0, 0, 14);
        startTimePicker.setKeyboardType(12, 1);
        startTimePicker.setClickAction(new ClickDispatcher(this, 7));
        startTimePicker.setItemHint(this.getMlString(R.string.ML_From));
        final FieldValidator[] array = new FieldValidator[1];
        final String s = this.getMlString(R.string.ML_InvalidQuietHours);
        // Only the start field gets a validator; the stop field has none.
        array[0] = new QuietHoursValidator(this, s);
        startTimePicker.addValidations(array);
        this.startTimePicker = startTimePicker;
        final FragmentActivity requireActivity2 = this.requireActivity();
        final InputFieldBuilder stopTimePicker = new InputFieldBuilder(requireActivity2, (ExSCMTextView)this.findCachedView(R.id.edTimeStop));
        InputFieldBuilder.setEndIcon$default(stopTimePicker, android.support.v4.media.DataHelpers.getString(R.string.scm_arrow_down, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)"), null, 0, 0, 14);
        stopTimePicker.setKeyboardType(12, 1);
        stopTimePicker.setClickAction(new FieldClickDispatcher(this, 3));
        stopTimePicker.setItemHint(this.getMlString(R.string.Usage_Lbl_To));
        this.stopTimePicker = stopTimePicker;
        // Defaults go in first so both fields and calendars hold 22:00 and 08:00 before any saved
        // times override them.
        this.updateTimeLabels();
        final SCMButton scmButton = (SCMButton)this.findCachedView(R.id.btnNext);
        if (scmButton != null) {
            scmButton.setText(this.getMlString(R.string.ML_ACCOUNT_Button_Update));
        }
        final SCMButton scmButton2 = (SCMButton)this.findCachedView(R.id.btnCancel);
        if (scmButton2 != null) {
            scmButton2.setText(this.getMlString(R.string.ML_OTP_Btn_Cancel));
        }
        // The switch reflects the incoming settings, off when there are none; the section below is
        // shown or hidden to match.
        final SCMCheckBox scmCheckBox = (SCMCheckBox)this.findCachedView(R.id.swEnableQuietHour);
        if (scmCheckBox != null) {
            final AccountNotificationSettings preferenceData = this.preferenceData;
            boolean quietHoursEnabled;
            if (preferenceData != null) {
                quietHoursEnabled = preferenceData.quietHoursEnabled;
            }
            else {
                quietHoursEnabled = false;
            }
            scmCheckBox.setChecked(quietHoursEnabled);
        }
        final SCMCheckBox scmCheckBox2 = (SCMCheckBox)this.findCachedView(R.id.swEnableQuietHour);
        if (scmCheckBox2 != null && scmCheckBox2.isChecked()) {
            final LinearLayout linearLayout = (LinearLayout)this.findCachedView(R.id.llEnableQuietHour);
            if (linearLayout != null) {
                UiUtilsKt.show(linearLayout);
            }
        }
        else {
            final LinearLayout linearLayout2 = (LinearLayout)this.findCachedView(R.id.llEnableQuietHour);
            if (linearLayout2 != null) {
                UiUtilsKt.hide(linearLayout2);
            }
        }
        final QuietHours savedQuietHours = this.savedQuietHours;
        // Saved times are applied only when both ends are non-blank; a single saved end leaves
        // both at the defaults.
        if (savedQuietHours != null && UiUtilsKt.isNotBlank(savedQuietHours.hoursFrom) && UiUtilsKt.isNotBlank(savedQuietHours.hoursTo)) {
            final InputFieldBuilder startPicker = this.startTimePicker;
            if (startPicker != null) {
                final String hoursFrom = savedQuietHours.hoursFrom;
                final Locale locale = Locale.getDefault();
                // The saved label goes into the field as text; the calendars are set separately by
                // parsing below.
                startPicker.setText(hoursFrom.toUpperCase(locale));
            }
            final InputFieldBuilder stopPicker = this.stopTimePicker;
            if (stopPicker != null) {
                final String hoursTo = savedQuietHours.hoursTo;
                final Locale locale = Locale.getDefault();
                stopPicker.setText(hoursTo.toUpperCase(locale));
            }
            final Locale locale = Locale.getDefault();
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mm aa", locale);
            // A parse yields a time on the epoch day in the default time zone; only its hour and
            // minute matter to the labels and the picker.
            try {
                final Calendar startCal = this.startTimeCal;
                if (startCal != null) {
                    // A text that does not fit "h:mm aa" in the current locale throws, and the
                    // catch below rewrites both calendars and both labels to the defaults, even if
                    // the start time had already parsed.
                    final Date date = simpleDateFormat.parse(savedQuietHours.hoursFrom);
                    startCal.setTimeInMillis((date == null ? new Date() : date).getTime());
                }
                final Calendar stopCal = this.stopTimeCal;
                if (stopCal != null) {
                    final Date date = simpleDateFormat.parse(savedQuietHours.hoursTo);
                    stopCal.setTimeInMillis((date == null ? new Date() : date).getTime());
                }
            }
            catch (Exception e) {
                // fall back to the default quiet hours
                this.updateTimeLabels();
            }
        }
        final SCMCheckBox scmCheckBox3 = (SCMCheckBox)this.findCachedView(R.id.swEnableQuietHour);
        if (scmCheckBox3 != null) {
            // Listeners are attached only after the switch state and labels are set, so the
            // setChecked above cannot trigger the change listener.
            scmCheckBox3.setOnCheckedChangeListener(new CheckedChangeDispatcher2(this, 2));
        }
        final SCMButton scmButton3 = (SCMButton)this.findCachedView(R.id.btnNext);
        if (scmButton3 != null) {
            scmButton3.setOnClickListener(new ClickDispatcher2(this, 5));
        }
        final SCMButton scmButton4 = (SCMButton)this.findCachedView(R.id.btnCancel);
        if (scmButton4 != null) {
            scmButton4.setOnClickListener(new QuietHoursClickDispatcher(this, 0));
        }
        // The shared NotificationSettingsHelper list decides the fetch: when it is null or empty
        // the time zones are requested; otherwise no request is made.
        final ArrayList<TimeZoneInfo> timeZones = NotificationSettingsHelper.timeZones;
        if (timeZones == null || timeZones.isEmpty()) {
            this.fetchTimeZones();
        }
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // The title is looked up under the key "PREF_QUIET_HOURS".
        final ToolbarConfig toolbarConfig = BaseFragment.buildToolbar(this, NavigationMenuHelper.instance.getTitle("PREF_QUIET_HOURS"), null, null, false, 14, null);
        ToolbarConfig.setMargin$default(toolbarConfig, 0.0f, 1);
        return toolbarConfig;
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so each instance gets its own view model rather than sharing
        // one with the activity.
        this.viewModel = new ViewModelProvider(this).get(NotificationPreferenceViewModel.class);
    }

    /**
     * Returns a view by id, searching the fragment's view only on a cache miss and caching what it
     * finds.
     */
    public View findCachedView(final int n) {
        View view;
        if ((view = (View)this.viewCache.get(n)) == null) {
            final View view2 = this.getView();
            if (view2 != null) {
                final View viewById = view2.findViewById(n);
                // Only found views are cached; misses return null and are searched again on the
                // next call.
                if (viewById != null) {
                    this.viewCache.put(n, viewById);
                    view = viewById;
                    return view;
                }
            }
            // Reached when the fragment has no view, before onCreateView or after onDestroyView,
            // or when the id is absent.
            view = null;
        }
        return view;
    }

    @Override
    public void clearViews() {
        // Clears the same cache as onDestroyView, for callers in BaseFragment.
        this.viewCache.clear();
    }

}
