/*
 * Shows and edits the contact channels (email, text, IVR call and WhatsApp) for one notification
 * category of the current account, then submits the result. onViewCreated reads the category name
 * and the account's AccountNotificationSettings from the fragment arguments. It builds one row
 * list per channel, from the stored preferences or from the user profile, and binds each list to
 * its own RecyclerView and PreferenceItemAdapter. The adapters call back into onAddClicked,
 * onRemoveClicked and onInputChanged with type codes 1 to 4 for email, text, IVR and WhatsApp.
 * savePreferences turns those four lists and the switch states into a single-category settings
 * object for the view model. For the correspondence and marketing categories,
 * submitPreferenceChanges first sends a communication-preference request and calls savePreferences
 * only after it succeeds.
 */
package app.notification2;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMSwitchButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import com.pelnelio.ugi.R;

import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.util.SessionManager;
import app.util.ScmAlertDialog;
import app.util.DateUtils;
import app.util.UiUtilsKt;

import app.notifications2.AccountNotificationSettings;
import app.notifications2.ContactPreference;
import app.notifications2.ContactValidationGroup;
import app.notifications2.NotificationCategory;
import app.notifications2.NotificationSettingsHelper;

import accountinfo.model.UserSettings;
import app.model3.AccountInfo;
import app.model3.FeatureStatus;
import app.userdata.UserProfile;
import app.gardaria.NotificationPreferenceViewModel;
import app.viewmodel.BaseViewModel;
import app.ui.options.OptionBase;
import app.savings.ObserverDispatcher;
import app.download.SwitchingObserver;
import app.account2.DispatchingObserver;
import app.decor.SpacingDecoration;
import app.billing2.SapRequestClient;
import app.loader.UserQueryTask;
import app.config.AppConfig;
import app.config.PreferenceHelper;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import network.ResponseListener;
import result.ApiResult;
import logging.ErrorLogger;
import androidx.core.content.ContextCompat;

import org.json.JSONObject;

/**
 * Acts as the listener for all four channel adapters, so every add, remove or input event arrives
 * here with the adapter's type code: 1 email, 2 text, 3 IVR, 4 WhatsApp, as given in the second
 * PreferenceItemAdapter constructor argument in onViewCreated.
 */
public final class NotificationPreferenceDetailFragment extends BaseFragment implements PreferenceItemAdapter.PreferenceItemListener {
    public static final int DEFAULT_INDEX;
    /**
     * One adapter per channel, created in onViewCreated; the add and remove handlers call
     * notifyDataSetChanged on them, so they must exist before any adapter callback fires.
     */
    public PreferenceItemAdapter emailPreferenceAdapter;
    public PreferenceItemAdapter textPreferenceAdapter;
    public PreferenceItemAdapter ivrPreferenceAdapter;
    public PreferenceItemAdapter whatsAppPreferenceAdapter;
    /**
     * The entry of preferenceData whose category equals categoryId, or null when there are no
     * settings or no match; it seeds the rows in onViewCreated and, when hasContactRows is false,
     * supplies the email preferences that savePreferences carries over.
     */
    public NotificationCategory categoryData;
    /**
     * The whole settings object passed in the arguments; savePreferences copies it so the
     * account-level fields survive, and falls back to a fresh object from
     * NotificationSettingsHelper when it is null.
     */
    public AccountNotificationSettings preferenceData;
    /**
     * Taken from NotificationSettingsHelper.isAlwaysAvailable for the category; when true,
     * savePreferences sends the text, IVR and WhatsApp rows, and otherwise it sends stored email
     * preferences instead.
     */
    public boolean hasContactRows;
    public UserSettings selectedItem;
    public NotificationPreferenceViewModel viewModel;
    /**
     * Each channel flag becomes true in onViewCreated when at least one stored preference of that
     * channel has status 1, and then sets the matching switch.
     */
    public boolean emailEnabled;
    public boolean textEnabled;
    public boolean ivrEnabled;
    public boolean whatsAppEnabled;
    /**
     * Set by onInputChanged for the phone-number channels only; email edits (type 1) leave it
     * unchanged.
     */
    public boolean inputChanged;
    public OptionBase selectedInfo;
    /**
     * Maps a view id to its looked-up View for _$_findCachedViewById; emptied in onDestroyView so
     * views from a destroyed hierarchy are never handed back.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
    /**
     * Used when the arguments carry no category name, since onViewCreated passes this value as the
     * default to Bundle.getString.
     */
    public String categoryId = "Outage";
    /**
     * Rows shown by the four RecyclerViews; the fields are final, so onViewCreated clears and
     * refills the same list objects rather than replacing them.
     */
    public final ArrayList<ContactValidationGroup> emailItems = new ArrayList<>(0);
    public final ArrayList<ContactValidationGroup> textItems = new ArrayList<>(0);
    public final ArrayList<ContactValidationGroup> ivrItems = new ArrayList<>(0);
    public final ArrayList<ContactValidationGroup> whatsAppItems = new ArrayList<>(0);

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public void onRemoveClicked(final ContactValidationGroup contact, final int type) {
        if (type == 1) {
            emailItems.remove(contact);
            RecyclerView.Adapter adapter = emailPreferenceAdapter;
            adapter.notifyDataSetChanged();
        } else if (type == 2) {
            textItems.remove(contact);
            RecyclerView.Adapter adapter = textPreferenceAdapter;
            adapter.notifyDataSetChanged();
        } else if (type == 3) {
            ivrItems.remove(contact);
            RecyclerView.Adapter adapter = ivrPreferenceAdapter;
            adapter.notifyDataSetChanged();
        } else if (type == 4) {
            whatsAppItems.remove(contact);
            RecyclerView.Adapter adapter = whatsAppPreferenceAdapter;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a consent dialog from the text and IVR switches: the opt-in wording is used when
     * either is on, and the message lists the category with the channels switched on or off.
     * Example with category "Outage", text on and IVR off: the opt-in part is "Outage: Text", the
     * opt-out part is "Outage: IVR", and both parts appear because the opt-out part is not empty.
     */
    public final void showTcpaDialog() {
        String mlString = getMlString(R.string.ML_TCPAComplianceTnC);
        boolean optIn = ((SCMSwitchButton) _$_findCachedViewById(R.id.switchTextNotification)).isChecked()
                || ((SCMSwitchButton) _$_findCachedViewById(R.id.switchIVRNotification)).isChecked();
        String optOutChannels = "";
        // The category prefix goes on the opt-in string from the start, but on the opt-out string
        // only when its first channel is added, so an unused opt-out string stays empty and its
        // length check below works.
        String optInChannels = "" + categoryId + ": ";
        if (((SCMSwitchButton) _$_findCachedViewById(R.id.switchTextNotification)).isChecked()) {
            optInChannels = optInChannels + getMlString(R.string.ML_Text);
        } else {
            optOutChannels = "" + categoryId + ": " + getMlString(R.string.ML_Text);
        }
        if (((SCMSwitchButton) _$_findCachedViewById(R.id.switchIVRNotification)).isChecked()) {
            if (((SCMSwitchButton) _$_findCachedViewById(R.id.switchTextNotification)).isChecked()) {
                optInChannels = optInChannels + ", ";
            }
            optInChannels = optInChannels + getMlString(R.string.ML_IVR);
        } else {
            // When text is also off, the opt-out string already holds "Outage: Text", so only ", "
            // is added before IVR, giving "Outage: Text, IVR"; when text is on, the string is
            // still empty and gets the prefix first.
            optOutChannels = (!((SCMSwitchButton) _$_findCachedViewById(R.id.switchTextNotification)).isChecked()
                    ? optOutChannels + ", "
                    : optOutChannels + categoryId + ": ") + getMlString(R.string.ML_IVR);
        }
        String channels = !optIn ? optOutChannels : optInChannels;
        // With neither switch on, optIn is false and the message carries only the opt-out list;
        // the "<br/><br/>" separators mean the dialog text is read as HTML markup.
        String message = getMlString(optIn ? R.string.ML_TCPAComplianceOptIn
                : R.string.ML_TCPAComplianceOptOut) + "<br/><br/>" + channels;
        // A mixed choice (one channel on, one off) appends the combined opt-in/opt-out wording
        // followed by the opt-out list, so the dialog names both groups.
        String fullMessage = optIn && optOutChannels.length() > 0
                ? message + "<br/><br/>" + getMlString(R.string.ML_TCPAComplianceOptInOut) + "<br/><br/>" + optOutChannels
                : message;
        ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
        FragmentActivity requireActivity = requireActivity();
        String agreeText = getMlString(R.string.ML_IAgree);
        NotificationSwitchListener agreeListener = new NotificationSwitchListener(this, 0);
        String disagreeText = getMlString(R.string.ML_IDisagree);
        ConfirmSaveClickListener disagreeListener = new ConfirmSaveClickListener(this, 1);
        // Shows the dialog titled with the compliance terms string; the agree and disagree buttons
        // each get a listener object built with this fragment and an index.
        ScmAlertDialog.Companion.show2$default(companion, fullMessage, requireActivity, mlString, true, agreeText, agreeListener, null, null, disagreeText, disagreeListener, null, null, false, 0, 0, 0, 0, 0, false, 523456);
    }

    /**
     * Builds a settings object holding only this category and hands it to the view model. The
     * switch values are read once at the top, so every row of a channel gets the same status: 1
     * when its switch is on, 0 when it is off or its view is missing.
     */
    public final void savePreferences() {
        // The quiet-hours flag is read from the original settings before the copy is taken, and
        // restored near the end only when there was original data.
        AccountNotificationSettings currentSettings = this.preferenceData;
        Boolean quietHoursEnabled;
        if (currentSettings != null) {
            quietHoursEnabled = currentSettings.quietHoursEnabled;
        } else {
            quietHoursEnabled = null;
        }
        AccountNotificationSettings sourceSettings = this.preferenceData;
        AccountNotificationSettings createSettings;
        if (sourceSettings != null) {
            createSettings = sourceSettings.copy();
        } else {
            createSettings = NotificationSettingsHelper.INSTANCE.createSettings();
        }
        // The categories are cleared so that the request carries this category alone and no other
        // category from the incoming settings.
        createSettings.categories.clear();
        AccountInfo currentAccount = SessionManager.getCurrentAccount();
        String accountNumber;
        // A missing account or account number gives an empty accountId instead of null.
        if (currentAccount == null || (accountNumber = currentAccount.getUtilityAccountNumberValue()) == null) {
            accountNumber = "";
        }
        createSettings.accountId = accountNumber;
        UserProfile userProfile = SessionManager.getUserProfile();
        String userId = userProfile != null ? userProfile.id : null;
        // updateTime is derived from the user profile id through parseLongOr with 0L as the
        // fallback argument, and not from the clock.
        createSettings.updateTime = UiUtilsKt.parseLongOr(userId, 0L);
        NotificationCategory notificationCategory = new NotificationCategory();
        notificationCategory.setCategory(this.categoryId);
        SCMSwitchButton sCMSwitchButton = (SCMSwitchButton) _$_findCachedViewById(R.id.switchEmailNotification);
        int charIndex = 0;
        boolean isChecked = sCMSwitchButton != null && sCMSwitchButton.isChecked();
        SCMSwitchButton sCMSwitchButton2 = (SCMSwitchButton) _$_findCachedViewById(R.id.switchTextNotification);
        boolean isChecked2 = sCMSwitchButton2 != null && sCMSwitchButton2.isChecked();
        SCMSwitchButton sCMSwitchButton3 = (SCMSwitchButton) _$_findCachedViewById(R.id.switchIVRNotification);
        boolean isChecked3 = sCMSwitchButton3 != null && sCMSwitchButton3.isChecked();
        SCMSwitchButton sCMSwitchButton4 = (SCMSwitchButton) _$_findCachedViewById(R.id.switchPushNotification);
        if (sCMSwitchButton4 != null) {
            sCMSwitchButton4.isChecked();
        }
        SCMSwitchButton sCMSwitchButton5 = (SCMSwitchButton) _$_findCachedViewById(R.id.switchWhatsAppNotification);
        boolean isChecked4 = sCMSwitchButton5 != null && sCMSwitchButton5.isChecked();
        // Email rows are always sent, whatever hasContactRows is; each becomes its own
        // ContactPreference holding the row's title as the address.
        for (ContactValidationGroup contactValidationGroup : this.emailItems) {
            ContactPreference contactPreference = new ContactPreference();
            contactPreference.email = contactValidationGroup.title;
            contactPreference.emailStatus = isChecked ? 1 : 0;
            notificationCategory.preferences.add(contactPreference);
        }
        if (this.hasContactRows) {
            // Phone numbers are sent without the mask characters of "(###) ###-####"
            for (ContactValidationGroup contactValidationGroup2 : this.textItems) {
                ContactPreference contactPreference2 = new ContactPreference();
                String text = contactValidationGroup2.title;
                String digits;
                if (text.length() == 0) {
                    digits = "";
                } else {
                    // Removing the '#' placeholders from the mask leaves the separator characters
                    // '(', ')', ' ' and '-', which are dropped from each number.
                    String separators = "(###) ###-####".replace("#", "");
                    StringBuilder builder = new StringBuilder();
                    int length = text.length();
                    int index = 0;
                    // charIndex and index advance together, so the character tested is the one
                    // appended. Example: "(555) 123-4567" keeps only digits and gives
                    // "5551234567"; an empty title skips the loop and sends "".
                    while (charIndex < text.length()) {
                        char charAt = text.charAt(charIndex);
                        int nextIndex = index + 1;
                        if (index < length && !separators.toLowerCase(Locale.ROOT)
                                .contains(String.valueOf(charAt).toLowerCase(Locale.ROOT))) {
                            builder.append(text.charAt(index));
                        }
                        charIndex++;
                        index = nextIndex;
                    }
                    digits = builder.toString();
                }
                contactPreference2.sms = digits;
                contactPreference2.smsStatus = isChecked2 ? 1 : 0;
                notificationCategory.preferences.add(contactPreference2);
                // charIndex is declared outside the loop over contacts, so it must be reset here;
                // without the reset, every number after the first would start where the previous
                // one ended and would lose characters.
                charIndex = 0;
            }
            // IVR and WhatsApp numbers go through the same mask stripping, each with its own loop
            // counter, and take their status from the IVR or WhatsApp switch.
            for (ContactValidationGroup contactValidationGroup3 : this.ivrItems) {
                ContactPreference contactPreference3 = new ContactPreference();
                String text = contactValidationGroup3.title;
                String digits;
                if (text.length() == 0) {
                    digits = "";
                } else {
                    String separators = "(###) ###-####".replace("#", "");
                    StringBuilder builder = new StringBuilder();
                    int length = text.length();
                    int index = 0;
                    int position = 0;
                    while (position < text.length()) {
                        char charAt = text.charAt(position);
                        int nextIndex = index + 1;
                        if (index < length && !separators.toLowerCase(Locale.ROOT)
                                .contains(String.valueOf(charAt).toLowerCase(Locale.ROOT))) {
                            builder.append(text.charAt(index));
                        }
                        position++;
                        index = nextIndex;
                    }
                    digits = builder.toString();
                }
                contactPreference3.ivr = digits;
                contactPreference3.ivrStatus = isChecked3 ? 1 : 0;
                notificationCategory.preferences.add(contactPreference3);
            }
            for (ContactValidationGroup contactValidationGroup4 : this.whatsAppItems) {
                ContactPreference contactPreference4 = new ContactPreference();
                String text = contactValidationGroup4.title;
                String digits;
                if (text.length() == 0) {
                    digits = "";
                } else {
                    String separators = "(###) ###-####".replace("#", "");
                    StringBuilder builder = new StringBuilder();
                    int length = text.length();
                    int position = 0;
                    int index = 0;
                    while (position < text.length()) {
                        char charAt = text.charAt(position);
                        int nextIndex = index + 1;
                        if (index < length && !separators.toLowerCase(Locale.ROOT)
                                .contains(String.valueOf(charAt).toLowerCase(Locale.ROOT))) {
                            builder.append(text.charAt(index));
                        }
                        position++;
                        index = nextIndex;
                    }
                    digits = builder.toString();
                }
                contactPreference4.whatsapp = digits;
                contactPreference4.whatsappStatus = isChecked4 ? 1 : 0;
                notificationCategory.preferences.add(contactPreference4);
            }
        } else {
            // Without contact rows, the stored preferences of this category that carry a non-blank
            // email are added as they are, after the email rows built above; text, IVR and
            // WhatsApp rows are not sent.
            NotificationCategory existingCategory = this.categoryData;
            if (existingCategory != null && existingCategory.preferences != null) {
                for (ContactPreference contactPreference5 : existingCategory.preferences) {
                    if (UiUtilsKt.isNotNullOrBlank(contactPreference5.email)) {
                        notificationCategory.preferences.add(contactPreference5);
                    }
                }
            }
        }
        if (quietHoursEnabled != null) {
            createSettings.quietHoursEnabled = quietHoursEnabled;
        }
        // The single category is added after its preferences list is complete, and the timestamp
        // is stamped right before sending.
        createSettings.categories.add(notificationCategory);
        createSettings.timestamp = DateUtils.INSTANCE.getCurrentIsoTimestamp();
        UserProfile profile = SessionManager.getUserProfile();
        String deviceType;
        // When the profile or its platform is missing, the platform field falls back to "Android".
        if (profile == null || (deviceType = profile.platform) == null) {
            deviceType = "Android";
        }
        createSettings.platform = deviceType;
        // The progress indicator is shown before the update call; the outcome comes back through
        // the view model's LiveData watched in observeViewModel.
        showProgress();
        NotificationPreferenceViewModel.updatePreference(this.viewModel, createSettings, false, 2);
    }

    /**
     * Only "CorrespondenceDelivery" and "MarketingProgramsAndOffers" need the extra
     * communication-preference request; every other category goes straight to savePreferences.
     */
    public final void submitPreferenceChanges() {
        try {
            if (!Objects.equals(this.categoryId, "CorrespondenceDelivery") && !Objects.equals(this.categoryId, "MarketingProgramsAndOffers")) {
                savePreferences();
            } else {
                JSONObject jSONObject = new JSONObject();
                AccountInfo currentAccount = SessionManager.getCurrentAccount();
                // putOpt leaves the key out when the account or its number is null, so the request
                // may lack contractAccountNumber; the paperless text falls back to "".
                jSONObject.putOpt("contractAccountNumber", currentAccount != null ? currentAccount.getUtilityAccountNumberValue() : null);
                AccountInfo currentAccount2 = SessionManager.getCurrentAccount();
                String paperless;
                if (currentAccount2 == null || (paperless = currentAccount2.getPaperlessText()) == null) {
                    paperless = "";
                }
                jSONObject.putOpt("paperlessBill", paperless);
                String displayControl;
                // Each of the two categories sends its own email switch in its own field and
                // passes the stored value of the other field through. For correspondence,
                // bPdispctrl is "1" or "0" from the switch and mktPreference is the stored
                // MARKET_PREFERENCE; for marketing, the reverse.
                if (Objects.equals(this.categoryId, "MarketingProgramsAndOffers")) {
                    displayControl = PreferenceHelper.getString3("COMMUNICATION_EMAIl");
                } else {
                    SCMSwitchButton emailSwitch = (SCMSwitchButton) _$_findCachedViewById(R.id.switchEmailNotification);
                    displayControl = emailSwitch != null && emailSwitch.isChecked() ? "1" : "0";
                }
                jSONObject.putOpt("bPdispctrl", displayControl);
                String marketPreference = "1";
                if (Objects.equals(this.categoryId, "CorrespondenceDelivery")) {
                    marketPreference = PreferenceHelper.getString3("MARKET_PREFERENCE");
                } else {
                    SCMSwitchButton emailSwitch = (SCMSwitchButton) _$_findCachedViewById(R.id.switchEmailNotification);
                    if (emailSwitch == null || !emailSwitch.isChecked()) {
                        marketPreference = "0";
                    }
                }
                jSONObject.putOpt("mktPreference", marketPreference);
                // The stored no-consent value is sent as it is, whichever category is being
                // edited.
                jSONObject.putOpt("noConsent", PreferenceHelper.getString3("NO_CONSENT"));
                // The response handler runs the follow-up steps: on success it updates the stored
                // flag, on failure it shows the server message, and any other result type is
                // ignored.
                SapRequestClient sapRequestClient = new SapRequestClient(new ResponseListener() {
                    @Override
                    public void onResponse(String requestTag, ApiResult<? extends Object> apiResult) {
                        if (apiResult instanceof ApiResult.Success) {
                            NotificationPreferenceDetailFragment fragment = NotificationPreferenceDetailFragment.this;
                            SCMSwitchButton emailSwitch = (SCMSwitchButton) fragment._$_findCachedViewById(R.id.switchEmailNotification);
                            // On success, the edited category's stored flag becomes "1" when its
                            // switch is on and "" when it is off; onViewCreated later reads these
                            // flags with isNotNullOrEmpty to set the switch, so "" means off.
                            if (Objects.equals(fragment.categoryId, "CorrespondenceDelivery") && emailSwitch != null && emailSwitch.isChecked()) {
                                PreferenceHelper.setPreference$default("COMMUNICATION_EMAIl", "1", null, 4);
                            } else if (Objects.equals(fragment.categoryId, "CorrespondenceDelivery") && emailSwitch != null && !emailSwitch.isChecked()) {
                                PreferenceHelper.setPreference$default("COMMUNICATION_EMAIl", "", null, 4);
                            } else if (Objects.equals(fragment.categoryId, "MarketingProgramsAndOffers") && emailSwitch != null && emailSwitch.isChecked()) {
                                PreferenceHelper.setPreference$default("MARKET_PREFERENCE", "1", null, 4);
                            } else if (Objects.equals(fragment.categoryId, "MarketingProgramsAndOffers") && emailSwitch != null && !emailSwitch.isChecked()) {
                                PreferenceHelper.setPreference$default("MARKET_PREFERENCE", "", null, 4);
                            }
                            // savePreferences runs only after the communication-preference request
                            // succeeds, so a failed request leaves the notification settings
                            // unsent.
                            fragment.savePreferences();
                        } else if (apiResult instanceof ApiResult.Failure) {
                            // On failure the open dialog is dismissed before the error dialog
                            // appears, so the two never stack.
                            NotificationPreferenceDetailFragment.this.dismissDialog();
                            ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                            String message = ((ApiResult.Failure) apiResult).message;
                            FragmentActivity requireActivity = NotificationPreferenceDetailFragment.this.requireActivity();
                            ScmAlertDialog.Companion.show2$default(companion, message, requireActivity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                        }
                    }
                });
                JSONObject jSONObject2 = new JSONObject();
                SessionManager.refreshSession();
                // The session is refreshed just before the PUT is posted; the tag
                // "UPDATE_PAPERLESS" is what the listener receives as requestTag.
                sapRequestClient.postSapRequest("UPDATE_PAPERLESS", "account/SetCommunicationPreference", "PUT", jSONObject, jSONObject2);
            }
        } catch (Throwable thrown) {
            // Only the checked JSONException from putOpt can reach here in practice; sneakyThrow
            // rethrows it without wrapping, and the throw keyword satisfies the compiler, since
            // sneakyThrow never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onInputChanged(final int type) {
        if (type == 2 || type == 3 || type == 4) {
            this.inputChanged = true;
        }
    }

    @Override
    public void observeViewModel() {
        viewModel.preferenceSaved.observe(this, new PreferenceObserver(this, 0));
        viewModel.notificationTags.observe(this, new ObserverDispatcher(this, 8));
        viewModel.addressProfiles.observe(this, new SwitchingObserver(this, 10));
        viewModel.accountSettingInfo.observe(this, new DispatchingObserver(this, 28));
        BaseViewModel baseViewModel = viewModel;
        baseViewModel.messages.observe(this, new PreferenceObserver(this, 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.notification_preff_detail_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_findViewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        String category;
        if (arguments != null) {
            category = arguments.getString("com.pelnelio.scm.CATEGORY", this.categoryId);
        } else {
            category = null;
        }
        this.categoryId = category == null ? this.categoryId : category;
        Bundle preferenceArguments = getArguments();
        AccountNotificationSettings settings;
        if (preferenceArguments != null) {
            settings = (AccountNotificationSettings) preferenceArguments.getParcelable("com.pelnelio.scm.PREFERENCE_DATA");
        } else {
            settings = null;
        }
        this.preferenceData = settings;
        String selectedCategory = this.categoryId;
        NotificationCategory notificationCategory = null;
        // The first category whose name equals categoryId wins; with no match or no settings,
        // categoryData stays null and every channel falls back to profile-based placeholder rows.
        if (settings != null && settings.categories != null) {
            Iterator<NotificationCategory> iterator = settings.categories.iterator();
            while (iterator.hasNext()) {
                NotificationCategory next = iterator.next();
                if (Objects.equals(next.category, selectedCategory)) {
                    notificationCategory = next;
                    break;
                }
            }
        }
        this.categoryData = notificationCategory;
        this.hasContactRows = NotificationSettingsHelper.INSTANCE.isAlwaysAvailable(this.categoryId);
        LinearLayout emailLayout = (LinearLayout) _$_findCachedViewById(R.id.llEmailPreference);
        if (emailLayout != null) {
            UiUtilsKt.show(emailLayout);
        }
        // The feature list is loaded only when it is still empty. The task runs on a one-thread
        // executor, and future.get blocks this thread until it finishes; shutdown lets the
        // executor end after that single task.
        if (AppConfig.featureNames.size() <= 0) {
            UserQueryTask task = UserQueryTask.HIDE_SHOW_INSTANCE;
            Object result = new ArrayList<>();
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            ArrayList list = (ArrayList) result;
            int size = list.size();
            ArrayList<String> features;
            // The loop index advances by the value returned from addEnabledFeature, which also
            // receives each FeatureStatus and the shared AppConfig.featureNames list.
            for (int i = 0; i < size; i = androidx.activity.result.OutlinedHelpers.addEnabledFeature((FeatureStatus) list.get(i), features, i, 1)) {
                features = AppConfig.featureNames;
            }
        }
        // The push switch is visible only when the feature list holds the push-notification
        // feature name.
        if (AppConfig.featureNames.contains("MyAccount.Settings.PushNotification")) {
            SCMSwitchButton pushSwitch = (SCMSwitchButton) _$_findCachedViewById(R.id.switchPushNotification);
            if (pushSwitch != null) {
                UiUtilsKt.show(pushSwitch);
            }
        } else {
            SCMSwitchButton pushSwitch = (SCMSwitchButton) _$_findCachedViewById(R.id.switchPushNotification);
            if (pushSwitch != null) {
                UiUtilsKt.hide(pushSwitch);
            }
        }
        NotificationSettingsHelper helper = NotificationSettingsHelper.INSTANCE;
        // The text, IVR and WhatsApp sections are shown or hidden per category by
        // NotificationSettingsHelper; the email section is always shown above.
        if (helper.isTextEnabled(this.categoryId)) {
            LinearLayout layout = (LinearLayout) _$_findCachedViewById(R.id.llTextPreference);
            if (layout != null) {
                UiUtilsKt.show(layout);
            }
        } else {
            LinearLayout layout = (LinearLayout) _$_findCachedViewById(R.id.llTextPreference);
            if (layout != null) {
                UiUtilsKt.hide(layout);
            }
        }
        if (helper.isIvrEnabled(this.categoryId)) {
            LinearLayout layout = (LinearLayout) _$_findCachedViewById(R.id.llIVRPreference);
            if (layout != null) {
                UiUtilsKt.show(layout);
            }
        } else {
            LinearLayout layout = (LinearLayout) _$_findCachedViewById(R.id.llIVRPreference);
            if (layout != null) {
                UiUtilsKt.hide(layout);
            }
        }
        if (helper.isWhatsappEnabled(this.categoryId)) {
            LinearLayout layout = (LinearLayout) _$_findCachedViewById(R.id.llWhatsAppPreference);
            if (layout != null) {
                UiUtilsKt.show(layout);
            }
        } else {
            LinearLayout layout = (LinearLayout) _$_findCachedViewById(R.id.llWhatsAppPreference);
            if (layout != null) {
                UiUtilsKt.hide(layout);
            }
        }
        // Each known category gets a caution text, some from localised resources and some as fixed
        // English strings; an unknown category gets "", which leaves the caution empty.
        TextView cautionView = (SCMTextView) _$_findCachedViewById(R.id.tvPreferenceCaution);
        if (cautionView != null) {
            String currentCategory = this.categoryId;
            String caution;
            switch (currentCategory) {
                case "ProgramProduct":
                    caution = getMlString(R.string.ML_CautionProgramPreference);
                    break;
                case "Outage":
                    caution = getMlString(R.string.ML_CautionOutagePreference);
                    break;
                case "BillingDue":
                    caution = "Receive an alert on the day your bill is due when you are enrolled in paperless billing";
                    break;
                case "BillingReady":
                    caution = "Receive an alert when your monthly bill is available when you are enrolled in paperless billing";
                    break;
                case "CorrespondenceDelivery":
                    caution = "When Email Correspondence is preferred, you will receive correspondence for all accounts associated with this profile via email instead of via USPS.";
                    break;
                case "BillingReminder":
                    caution = "Receive an alert 5 days before your bill due date when you are enrolled in paperless billing";
                    break;
                case "HighUsage":
                    caution = getMlString(R.string.ML_CautionHighUsageAlertPreference);
                    break;
                case "ConnectMe":
                    caution = getMlString(R.string.ML_Lbl_NotificationConnectMe);
                    break;
                case "MarketingProgramsAndOffers":
                    caution = "Receive alerts for new programs and offers.";
                    break;
                default:
                    caution = "";
                    break;
            }
            cautionView.setText(caution);
        }
        String subCaution;
        // The sub-caution is filled only for "PREF_PROGRAM_PRODUCT_INFO" and is hidden whenever it
        // is empty.
        if (Objects.equals(this.categoryId, "PREF_PROGRAM_PRODUCT_INFO")) {
            subCaution = getMlString(R.string.ML_CautionProgramPreference2);
        } else {
            subCaution = "";
        }
        TextView subCautionView = (SCMTextView) _$_findCachedViewById(R.id.tvPreferenceSubCaution);
        if (subCautionView != null) {
            subCautionView.setText(subCaution);
        }
        if (UiUtilsKt.isNotNullOrEmpty(subCaution)) {
            SCMTextView subCautionTextView = (SCMTextView) _$_findCachedViewById(R.id.tvPreferenceSubCaution);
            if (subCautionTextView != null) {
                UiUtilsKt.show(subCautionTextView);
            }
        } else {
            SCMTextView subCautionTextView = (SCMTextView) _$_findCachedViewById(R.id.tvPreferenceSubCaution);
            if (subCautionTextView != null) {
                UiUtilsKt.hide(subCautionTextView);
            }
        }
        Button nextButton = (SCMButton) _$_findCachedViewById(R.id.btnNext);
        if (nextButton != null) {
            nextButton.setText(getMlString(R.string.ML_MYACCOUNT_Button_SaveAll));
        }
        // The caution is read back from the view so the link step below works on whichever text
        // was just set.
        String cautionText = ((SCMTextView) _$_findCachedViewById(R.id.tvPreferenceCaution)).getText().toString();
        TextView cautionTextView = (SCMTextView) _$_findCachedViewById(R.id.tvPreferenceCaution);
        if (cautionText.contains("paperless billing")) {
            // "paperless billing" becomes a link in the theme colour
            SpannableString spannable = new SpannableString(cautionText);
            // The link covers exactly the 17 characters of "paperless billing" from their first
            // occurrence; flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either
            // edge is not absorbed into the span.
            int start = cautionText.indexOf("paperless billing");
            int end = start + 17;
            spannable.setSpan(new PaperlessBillingClickSpan(this), start, end, 33);
            Context context = GlobalAccess.getAppContext();
            int color = ContextCompat.getColor(context, R.color.app_theme_button_color);
            spannable.setSpan(new ForegroundColorSpan(color), start, end, 33);
            cautionTextView.setText(spannable);
            // LinkMovementMethod is what passes taps on the text view to clickable spans, so
            // without it the link would not respond.
            cautionTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        Context context = getContext();
        // Each RecyclerView gets its own LinearLayoutManager, since a layout manager can belong to
        // only one RecyclerView at a time.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        RecyclerView emailList = (RecyclerView) _$_findCachedViewById(R.id.rcvEmail);
        if (emailList != null) {
            emailList.setLayoutManager(manager);
        }
        RecyclerView emailDecorList = (RecyclerView) _$_findCachedViewById(R.id.rcvEmail);
        if (emailDecorList != null) {
            int spacing = (int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_16dp);
            // The spacing decoration is added each time onViewCreated runs on a fresh view; the
            // item size comes from the 16dp margin resource.
            emailDecorList.addItemDecoration(new SpacingDecoration(spacing, 0, 2));
        }
        ArrayList<ContactValidationGroup> emailList2 = emailItems;
        (emailPreferenceAdapter = new PreferenceItemAdapter(emailList2, 1, 1)).listener = this;
        RecyclerView emailAdapterList = (RecyclerView) _$_findCachedViewById(R.id.rcvEmail);
        if (emailAdapterList != null) {
            emailAdapterList.setAdapter(emailPreferenceAdapter);
        }
        Context context1 = getContext();
        LinearLayoutManager manager1 = new LinearLayoutManager(context1);
        RecyclerView textList = (RecyclerView) _$_findCachedViewById(R.id.rcvText);
        if (textList != null) {
            textList.setLayoutManager(manager1);
        }
        RecyclerView textDecorList = (RecyclerView) _$_findCachedViewById(R.id.rcvText);
        if (textDecorList != null) {
            int spacing = (int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_16dp);
            textDecorList.addItemDecoration(new SpacingDecoration(spacing, 0, 2));
        }
        ArrayList<ContactValidationGroup> textList2 = textItems;
        (textPreferenceAdapter = new PreferenceItemAdapter(textList2, 2, 1)).listener = this;
        RecyclerView textAdapterList = (RecyclerView) _$_findCachedViewById(R.id.rcvText);
        if (textAdapterList != null) {
            textAdapterList.setAdapter(textPreferenceAdapter);
        }
        Context context2 = getContext();
        LinearLayoutManager manager2 = new LinearLayoutManager(context2);
        RecyclerView ivrList = (RecyclerView) _$_findCachedViewById(R.id.rcvIVR);
        if (ivrList != null) {
            ivrList.setLayoutManager(manager2);
        }
        RecyclerView ivrDecorList = (RecyclerView) _$_findCachedViewById(R.id.rcvIVR);
        if (ivrDecorList != null) {
            int spacing = (int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_16dp);
            ivrDecorList.addItemDecoration(new SpacingDecoration(spacing, 0, 2));
        }
        ArrayList<ContactValidationGroup> ivrList2 = ivrItems;
        (ivrPreferenceAdapter = new PreferenceItemAdapter(ivrList2, 3, 1)).listener = this;
        RecyclerView ivrAdapterList = (RecyclerView) _$_findCachedViewById(R.id.rcvIVR);
        if (ivrAdapterList != null) {
            ivrAdapterList.setAdapter(ivrPreferenceAdapter);
        }
        Context context3 = getContext();
        LinearLayoutManager manager3 = new LinearLayoutManager(context3);
        RecyclerView whatsAppList = (RecyclerView) _$_findCachedViewById(R.id.rcvWhatsApp);
        if (whatsAppList != null) {
            whatsAppList.setLayoutManager(manager3);
        }
        RecyclerView whatsAppDecorList = (RecyclerView) _$_findCachedViewById(R.id.rcvWhatsApp);
        if (whatsAppDecorList != null) {
            int spacing = (int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_16dp);
            whatsAppDecorList.addItemDecoration(new SpacingDecoration(spacing, 0, 2));
        }
        ArrayList<ContactValidationGroup> whatsAppList2 = whatsAppItems;
        (whatsAppPreferenceAdapter = new PreferenceItemAdapter(whatsAppList2, 4, 1)).listener = this;
        RecyclerView whatsAppAdapterList = (RecyclerView) _$_findCachedViewById(R.id.rcvWhatsApp);
        if (whatsAppAdapterList != null) {
            whatsAppAdapterList.setAdapter(whatsAppPreferenceAdapter);
        }
        // The row lists are fields kept across view recreation, so they are emptied before being
        // rebuilt; without this, returning to the fragment would duplicate every row.
        emailItems.clear();
        textItems.clear();
        ivrItems.clear();
        whatsAppItems.clear();
        ArrayList<ContactPreference> emailPreferences = new ArrayList<>(0);
        ArrayList<ContactPreference> textPreferences = new ArrayList<>(0);
        ArrayList<ContactPreference> ivrPreferences = new ArrayList<>(0);
        ArrayList<ContactPreference> whatsAppPreferences = new ArrayList<>(0);
        NotificationCategory currentCategoryData = this.categoryData;
        if (currentCategoryData != null && currentCategoryData.preferences != null) {
            // Each preference is filed under the first non-empty channel in the order email, text,
            // IVR, WhatsApp. Example: one that has both an email and an sms number counts as email
            // only.
            for (ContactPreference preference : currentCategoryData.preferences) {
                if (UiUtilsKt.isNotNullOrEmpty(preference.email)) {
                    emailPreferences.add(preference);
                } else if (UiUtilsKt.isNotNullOrEmpty(preference.sms)) {
                    textPreferences.add(preference);
                } else if (UiUtilsKt.isNotNullOrEmpty(preference.ivr)) {
                    ivrPreferences.add(preference);
                } else if (UiUtilsKt.isNotNullOrEmpty(preference.whatsapp)) {
                    whatsAppPreferences.add(preference);
                }
            }
        }
        emailEnabled = false;
        textEnabled = false;
        ivrEnabled = false;
        whatsAppEnabled = false;
        NotificationSettingsHelper.INSTANCE.isAlwaysAvailable(this.categoryId);
        // With no stored email preference, a single row shows the profile email (or "") with
        // status off. It can be changed unless the account's paperless text is "0" or the category
        // is one of the billing alerts or correspondence delivery.
        if (emailPreferences.isEmpty()) {
            String label = getMlString(R.string.ML_MYACCOUNT_Txt_EmailId);
            UserProfile profile = SessionManager.getUserProfile();
            String email;
            if (profile == null || (email = profile.email) == null) {
                email = "";
            }
            AccountInfo account = SessionManager.getCurrentAccount();
            boolean allowChanges = !Objects.equals(account != null ? account.getPaperlessText() : null, "0")
                    && !Objects.equals(this.categoryId, "BillingReady")
                    && !Objects.equals(this.categoryId, "BillingDue")
                    && !Objects.equals(this.categoryId, "BillingReminder")
                    && !Objects.equals(this.categoryId, "CorrespondenceDelivery");
            emailItems.add(new ContactValidationGroup(1, label, email, false, allowChanges, 8));
        } else {
            for (ContactPreference preference : emailPreferences) {
                // emailEnabled becomes true as soon as any stored email preference has status 1
                // and stays true afterwards.
                emailEnabled = emailEnabled || preference.emailStatus == 1;
                String label = getMlString(R.string.ML_MYACCOUNT_Txt_EmailId);
                String email = preference.email;
                if (email == null) {
                    email = "";
                }
                AccountInfo account = SessionManager.getCurrentAccount();
                boolean allowChanges = !Objects.equals(account != null ? account.getPaperlessText() : null, "0")
                        && !Objects.equals(this.categoryId, "BillingReady")
                        && !Objects.equals(this.categoryId, "BillingDue")
                        && !Objects.equals(this.categoryId, "BillingReminder")
                        && !Objects.equals(this.categoryId, "CorrespondenceDelivery");
                emailItems.add(new ContactValidationGroup(1, label, email, allowChanges));
            }
        }
        if (NotificationSettingsHelper.INSTANCE.isTextEnabled(this.categoryId)) {
            if (textPreferences.isEmpty()) {
                String label = getMlString(R.string.ML_MobileNumber);
                UserProfile profile = SessionManager.getUserProfile();
                UserProfile mobileProfile;
                String number;
                // The profile number is offered only when the profile's phone type equals
                // "Mobile", ignoring case; otherwise the placeholder row for text (and likewise
                // IVR and WhatsApp) starts empty.
                if (!"Mobile".equalsIgnoreCase(profile != null ? profile.phoneType : null) || (mobileProfile = SessionManager.getUserProfile()) == null
                        || (number = mobileProfile.phoneNumber) == null) {
                    number = "";
                }
                textItems.add(new ContactValidationGroup(2, label, number, false, false, 24));
            } else {
                for (ContactPreference preference : textPreferences) {
                    textEnabled = textEnabled || preference.smsStatus == 1;
                    String label = getMlString(R.string.ML_MobileNumber);
                    String sms = preference.sms;
                    String number = sms == null ? "" : sms;
                    // Stored rows keep their own on or off state from their status of 1, and the
                    // channel switch is on when any of them is on.
                    boolean checked = preference.smsStatus == 1;
                    textItems.add(new ContactValidationGroup(2, label, number, checked, false, 16));
                }
            }
        }
        if (NotificationSettingsHelper.INSTANCE.isIvrEnabled(this.categoryId)) {
            if (ivrPreferences.isEmpty()) {
                String label = getMlString(R.string.ML_MobileNumber);
                UserProfile profile = SessionManager.getUserProfile();
                UserProfile mobileProfile;
                String number;
                if (!"Mobile".equalsIgnoreCase(profile != null ? profile.phoneType : null) || (mobileProfile = SessionManager.getUserProfile()) == null
                        || (number = mobileProfile.phoneNumber) == null) {
                    number = "";
                }
                ivrItems.add(new ContactValidationGroup(3, label, number, false, false, 24));
            } else {
                for (ContactPreference preference : ivrPreferences) {
                    ivrEnabled = ivrEnabled || preference.ivrStatus == 1;
                    String label = getMlString(R.string.ML_MobileNumber);
                    String ivr = preference.ivr;
                    String number = ivr == null ? "" : ivr;
                    boolean checked = preference.ivrStatus == 1;
                    ivrItems.add(new ContactValidationGroup(3, label, number, checked, false, 16));
                }
            }
        }
        if (NotificationSettingsHelper.INSTANCE.isWhatsappEnabled(this.categoryId)) {
            if (whatsAppPreferences.isEmpty()) {
                String label = getMlString(R.string.ML_MobileNumber);
                UserProfile profile = SessionManager.getUserProfile();
                UserProfile mobileProfile;
                String number;
                if (!"Mobile".equalsIgnoreCase(profile != null ? profile.phoneType : null) || (mobileProfile = SessionManager.getUserProfile()) == null
                        || (number = mobileProfile.phoneNumber) == null) {
                    number = "";
                }
                whatsAppItems.add(new ContactValidationGroup(4, label, number, false, false, 24));
            } else {
                for (ContactPreference preference : whatsAppPreferences) {
                    whatsAppEnabled = whatsAppEnabled || preference.whatsappStatus == 1;
                    String label = getMlString(R.string.ML_MobileNumber);
                    String whatsapp = preference.whatsapp;
                    String number = whatsapp == null ? "" : whatsapp;
                    boolean checked = preference.whatsappStatus == 1;
                    whatsAppItems.add(new ContactValidationGroup(4, label, number, checked, false, 16));
                }
            }
        }
        // The lists were refilled after the adapters were attached, so each adapter is told to
        // redraw once all rows are in place.
        RecyclerView.Adapter adapter1 = emailPreferenceAdapter;
        adapter1.notifyDataSetChanged();
        RecyclerView.Adapter adapter2 = textPreferenceAdapter;
        adapter2.notifyDataSetChanged();
        RecyclerView.Adapter adapter3 = ivrPreferenceAdapter;
        adapter3.notifyDataSetChanged();
        RecyclerView.Adapter adapter4 = whatsAppPreferenceAdapter;
        adapter4.notifyDataSetChanged();
        Log.e("categoryId --> ", this.categoryId);
        SCMSwitchButton textSwitch = (SCMSwitchButton) _$_findCachedViewById(R.id.switchTextNotification);
        if (textSwitch != null) {
            textSwitch.setChecked(textEnabled);
        }
        SCMSwitchButton ivrSwitch = (SCMSwitchButton) _$_findCachedViewById(R.id.switchIVRNotification);
        if (ivrSwitch != null) {
            ivrSwitch.setChecked(ivrEnabled);
        }
        SCMSwitchButton whatsAppSwitch = (SCMSwitchButton) _$_findCachedViewById(R.id.switchWhatsAppNotification);
        if (whatsAppSwitch != null) {
            whatsAppSwitch.setChecked(whatsAppEnabled);
        }
        AccountInfo account = SessionManager.getCurrentAccount();
        String paperless;
        if (account == null || (paperless = account.getPaperlessText()) == null) {
            paperless = "";
        }
        Log.e("NotiPrefData >", paperless);
        String currentCategory = this.categoryId;
        // Correspondence and marketing take their email switch state from the locally stored flags
        // written after a successful request; a non-empty flag means on. Other categories use
        // emailEnabled.
        if (Objects.equals(currentCategory, "CorrespondenceDelivery")) {
            SCMSwitchButton emailSwitch = (SCMSwitchButton) _$_findCachedViewById(R.id.switchEmailNotification);
            if (emailSwitch != null) {
                emailSwitch.setChecked(UiUtilsKt.isNotNullOrEmpty(PreferenceHelper.getString3("COMMUNICATION_EMAIl")));
            }
        } else if (Objects.equals(currentCategory, "MarketingProgramsAndOffers")) {
            SCMSwitchButton emailSwitch = (SCMSwitchButton) _$_findCachedViewById(R.id.switchEmailNotification);
            if (emailSwitch != null) {
                emailSwitch.setChecked(UiUtilsKt.isNotNullOrEmpty(PreferenceHelper.getString3("MARKET_PREFERENCE")));
            }
        } else {
            SCMSwitchButton emailSwitch = (SCMSwitchButton) _$_findCachedViewById(R.id.switchEmailNotification);
            if (emailSwitch != null) {
                emailSwitch.setChecked(emailEnabled);
            }
        }
        // The email switch is locked for bill-available alerts and, without paperless billing, for due/reminder alerts
        emailSwitchCheck: {
            // Example: "BillingDue" with paperless text "1" leaves the block early and keeps the
            // switch enabled; with paperless text "0" it falls through and disables it.
            // "BillingReady" always falls through.
            if (!Objects.equals(this.categoryId, "BillingReady")) {
                AccountInfo billingAccount = SessionManager.getCurrentAccount();
                if (!Objects.equals(billingAccount != null ? billingAccount.getPaperlessText() : null, "0")
                        || !Objects.equals(this.categoryId, "BillingDue") && !Objects.equals(this.categoryId, "BillingReminder")) {
                    break emailSwitchCheck;
                }
            }
            SCMSwitchButton emailSwitch = (SCMSwitchButton) _$_findCachedViewById(R.id.switchEmailNotification);
            if (emailSwitch != null) {
                emailSwitch.setEnabled(false);
            }
        }
        SCMButton saveButton = (SCMButton) _$_findCachedViewById(R.id.btnNext);
        if (saveButton != null) {
            // Save and cancel get listener objects built with this fragment and index 0.
            saveButton.setOnClickListener(new ConfirmSaveClickListener(this, 0));
        }
        SCMButton cancelButton = (SCMButton) _$_findCachedViewById(R.id.btnCancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new SubmitClickListener(this, 0));
        }
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        String str = this.categoryId;
        String str2;
        switch (str) {
            case "Outage":
                str2 = ResourceStrings.getString(R.string.ML_OutageNotifications);
                break;
            case "BillingDue":
                str2 = "Bill Due";
                break;
            case "BillingReady":
                str2 = ResourceStrings.getString(R.string.ML_Bill_Available);
                break;
            case "CorrespondenceDelivery":
                str2 = "Email Corresponding Preferred";
                break;
            case "BillingReminder":
                str2 = "Bill Reminder";
                break;
            case "HighUsage":
                str2 = ResourceStrings.getString(R.string.ML_HighUsageNotifications);
                break;
            case "ConnectMe":
                str2 = ResourceStrings.getString(R.string.ML_DASHBOARD_Lbl_ConnectMe);
                break;
            case "MarketingProgramsAndOffers":
                str2 = "Marketing Programs and Offers";
                break;
            default:
                str2 = "";
                break;
        }
        ToolbarConfig toolbarConfig = BaseFragment.buildToolbar$default(this, str2, null, null, false, 14, null);
        toolbarConfig.elevation = 0.0F;
        return toolbarConfig;
    }

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(NotificationPreferenceViewModel.class);
    }

    @Override
    public void onAddClicked(final int type) {
        if (type == 1) {
            String label = getMlString(R.string.ML_MYACCOUNT_Txt_EmailId);
            UserProfile profile = SessionManager.getUserProfile();
            String email;
            if (profile == null || (email = profile.email) == null) {
                email = "";
            }
            emailItems.add(new ContactValidationGroup(1, label, email, false, false, 24));
            RecyclerView.Adapter adapter = emailPreferenceAdapter;
            adapter.notifyDataSetChanged();
        } else if (type == 2) {
            String label = getMlString(R.string.ML_MobileNumber);
            UserProfile profile = SessionManager.getUserProfile();
            UserProfile mobileProfile;
            String number;
            if (!"Mobile".equalsIgnoreCase(profile != null ? profile.phoneType : null) || (mobileProfile = SessionManager.getUserProfile()) == null
                    || (number = mobileProfile.phoneNumber) == null) {
                number = "";
            }
            textItems.add(new ContactValidationGroup(2, label, number, false, false, 24));
            RecyclerView.Adapter adapter = textPreferenceAdapter;
            adapter.notifyDataSetChanged();
        } else if (type == 3) {
            String label = getMlString(R.string.ML_MobileNumber);
            UserProfile profile = SessionManager.getUserProfile();
            UserProfile mobileProfile;
            String number;
            if (!"Mobile".equalsIgnoreCase(profile != null ? profile.phoneType : null) || (mobileProfile = SessionManager.getUserProfile()) == null
                    || (number = mobileProfile.phoneNumber) == null) {
                number = "";
            }
            ivrItems.add(new ContactValidationGroup(3, label, number, false, false, 24));
            RecyclerView.Adapter adapter = ivrPreferenceAdapter;
            adapter.notifyDataSetChanged();
        } else if (type == 4) {
            String label = getMlString(R.string.ML_MobileNumber);
            UserProfile profile = SessionManager.getUserProfile();
            UserProfile mobileProfile;
            String number;
            if (!"Mobile".equalsIgnoreCase(profile != null ? profile.phoneType : null) || (mobileProfile = SessionManager.getUserProfile()) == null
                    || (number = mobileProfile.phoneNumber) == null) {
                number = "";
            }
            whatsAppItems.add(new ContactValidationGroup(4, label, number, false, false, 24));
            RecyclerView.Adapter adapter = whatsAppPreferenceAdapter;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the cached view or looks it up in the current root view. It returns null before the
     * view exists or when the id is absent, and a miss is not cached, so the lookup is tried again
     * on the next call.
     */
    public View _$_findCachedViewById(int i) {
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(i);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(i);
                if (view != null) {
                    map.put(i, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        this._$_findViewCache.clear();
    }

    // Rethrows checked exceptions (JSONObject.putOpt) unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original Throwable is thrown as
        // it is; the RuntimeException return type exists only so callers can write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
