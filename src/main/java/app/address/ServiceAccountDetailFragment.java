/*
 * Shows one service account as a list of labelled rows and lets the user change its nickname,
 * paperless bill option and link. onViewCreated reads the account and mailing list from the
 * arguments, chooses the starting bill option, builds the rows with buildDetailItems and hands
 * them to showItems, which binds them to the RecyclerView through two lazily built delegates.
 * Requests go through the AccountViewModel that initViewModel creates, and their results return
 * through the eight LiveData observers that observeViewModel registers. The helper listeners in
 * this package call back into handleAction, fetchAccountSettings and showUnlinkDialog. All of this
 * shares the mutable serviceAccount and selectedBillOption fields.
 */
package app.address;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import com.pelnelio.ugi.R;

import accountinfo.model.AccountInfo;
import accountinfo.model.MailingAddress;
import accountinfo.model.UserSettings;
import app.profile2.AccountViewModel;
import app.billing2.BillingUtils;
import app.billing2.SapRequestClient;
import app.decor.DividerDecoration;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.login.data.UserLoginService;
import app.messages.ClickDispatcher;
import app.address.ui.AddressSuggestion;
import app.address.ui.Dispatcher;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;
import account.form.ValidatedField;
import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;
import app.ui.options.SimpleOption;
import app.userdata.UserProfile;
import app.util.CommonUtils;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import app.config.PreferenceHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import resources.ResourceStrings;
import kotlin.text.StringsKt;

/**
 * Fragment that displays the details of a service account: nickname, account number, service
 * address, mailing address and bill type. It lets the user update the nickname and the paperless
 * bill option.
 */
public final class ServiceAccountDetailFragment extends BaseFragment {

    public static final int DEFAULT_POSITION = 0;
    /** The same unused static, as the detail screen's observers read it. */
    public static final int INIT_MARKER = DEFAULT_POSITION;

    /**
     * Maps view id to found view for findViewCached; it is cleared in onDestroyView and clearViews
     * so views from a destroyed hierarchy are never returned.
     */
    public java.util.Map<Integer, android.view.View> viewCache17 = new java.util.LinkedHashMap<>();

    /**
     * Set only by initViewModel; every request and observer method dereferences it without a null
     * check.
     */
    public AccountViewModel viewModel;

    /**
     * The Service account detail, this fragment loads in detail of this account
     */
    public AccountInfo serviceAccount;

    /**
     * The Mailing communication info.
     */
    public ArrayList<MailingAddress> mailingCommunicationInfo;

    /**
     * The Profile info.
     */
    public UserSettings profileInfo;

    /**
     * Current bill-type choice, with id "1", "0" or "2". Its title is the value of the bill-type
     * row, and its id decides the paperlessBill code that is sent.
     */
    public OptionBase selectedBillOption;

    /**
     * The Pending nickname saves the temporary value of nickname
     */
    public String pendingNickname = "";

    /**
     * Set by SettingSelectionListener, so the nickname dialog can be dismissed later.
     */
    public androidx.fragment.app.DialogFragment selectionDialog;

    /**
     * The three choices offered for the bill type, with ids "1", "0" and "2". onViewCreated clears
     * and refills it.
     */
    public ArrayList<OptionBase> billOptions = new ArrayList<>();

    public int retryCount;

    /**
     * Created on first getValue in showItems, so serviceAccount must already be non-null by then.
     */
    public final Lazy accountDetailAdapter = LazyKt.lazy(new AccountDetailAdapterProvider());

    /**
     * Runs when a bill option is chosen. It records the choice, builds a JSON body and sends a PUT
     * to account/SetCommunicationPreference, whose response goes to PaperlessUpdateCallback.
     */
    public final OptionSelectListener billOptionListener = new OptionSelectListener() {
        @Override
        public void onOptionSelected(OptionBase item) {
            try {
                dismissProgress();
                selectedBillOption = item;

                // ----------- Build request body -----------
                JSONObject requestBody = new JSONObject();
                AccountInfo account = serviceAccount;
                // putOpt skips a null value, so the contract account number key is left out
                // entirely when no account is loaded.
                requestBody.putOpt("contractAccountNumber", account != null ? account.utilityAccountNumber : null);

                OptionBase selected = selectedBillOption;
                String selectedId = selected != null ? selected.getOptionId() : null;
                // Maps the chosen id to the paperlessBill code: "1" stays "1", "0" stays "0", and
                // anything else, including a null option, becomes "2". For example, picking the
                // "Enroll both" entry, id "2", sends "2".
                String paperless = "1";
                if (!Objects.equals(selectedId, "1")) {
                    OptionBase option = selectedBillOption;
                    paperless = Objects.equals(option != null ? option.getOptionId() : null, "0") ? "0" : "2";
                }

                requestBody.putOpt("paperlessBill", paperless);
                requestBody.putOpt("bPdispctrl", PreferenceHelper.getString3("COMMUNICATION_EMAIl"));
                requestBody.putOpt("mktPreference", PreferenceHelper.getString3("MARKET_PREFERENCE"));
                requestBody.putOpt("noConsent", PreferenceHelper.getString3("NO_CONSENT"));

                // ----------- Build client -----------
                SapRequestClient client =
                        new SapRequestClient(
                                new PaperlessUpdateCallback(ServiceAccountDetailFragment.this)
                        );

                // An empty parameter object; all data travels in requestBody.
                JSONObject params = new JSONObject();
                SessionManager.refreshSession();

                // ----------- Execute request -----------
                client.postSapRequest("UPDATE_PAPERLESS", "account/SetCommunicationPreference", "PUT", requestBody, params);
            } catch (Throwable thrown) {
                // putOpt declares the checked JSONException, which this interface method cannot
                // declare, so any throwable is rethrown unwrapped; rethrow never returns, and the
                // outer throw only satisfies the compiler.
                throw rethrow(thrown);
            }
        }

        // Rethrows checked exceptions without wrapping them
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // T is inferred as RuntimeException at the call site, so the compiler requires no
            // throws clause while the original throwable, checked or not, still propagates.
            throw (T) thrown;
        }
    };

    /**
     * Row delegate for the unlink row, built on first use in showItems; its clicks reach
     * UnlinkAccountListener.
     */
    public final Lazy unlinkAdapter = LazyKt.lazy(new UnlinkAdapterProvider());

    public ServiceAccountDetailFragment() {
        super();
    }

    /**
     * Supplies the Dispatcher delegate for the detail rows, with an ActionHandler that points back
     * at this fragment.
     */
    final class AccountDetailAdapterProvider extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            Context ctx = requireContext();
            AccountInfo acc = serviceAccount;
            // Throws NullPointerException if the adapter is first needed before an account has
            // been read from the arguments.
            Objects.requireNonNull(acc);
            ArrayList<MailingAddress> mailingInfo = mailingCommunicationInfo;

            return new Dispatcher(
                    ctx,
                    acc,
                    new ActionHandler(ServiceAccountDetailFragment.this)
            );
        }

        public AccountDetailAdapterProvider() {
            super(0);
        }
    }

    /**
     * Supplies the AddressSuggestion delegate for the unlink row, wired to UnlinkAccountListener.
     */
    final class UnlinkAdapterProvider extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            return new AddressSuggestion(
                    new UnlinkAccountListener(ServiceAccountDetailFragment.this)
            );
        }

        public UnlinkAdapterProvider() {
            super(0);
        }
    }

    /**
     * Builds the rows in display order: nickname, account number, service address, mailing address
     * and, only for eligible accounts, bill type. It reads serviceAccount and selectedBillOption,
     * so onViewCreated sets both before calling it.
     */
    public final ArrayList<ValidatedField> buildDetailItems() {

        ArrayList<ValidatedField> list = new ArrayList<>();
        String nickLabel = getMlString(R.string.ML_ACCOUNT_NICKNAME);
        AccountInfo nickAccount = this.serviceAccount;
        // Only an empty nickname takes the default label; a null nickname goes to the else branch
        // and shows as an empty value.
        boolean useDefaultName = nickAccount != null && nickAccount.nickname != null && nickAccount.nickname.length() == 0;

        String nickValue;
        if (useDefaultName) {
            AccountInfo typeAccount = this.serviceAccount;
            // accountType 1 shows the home label, and any other value shows the business label.
            if (typeAccount != null && typeAccount.accountType == 1) {
                nickValue = ResourceStrings.getString(R.string.ML_MyAccount_MyHome);
            } else {
                nickValue = ResourceStrings.getString(R.string.ML_MyAccount_MyBusiness);
            }
        } else {
            AccountInfo current = this.serviceAccount;
            nickValue = current != null ? current.nickname : null;
            // A null or empty nickname becomes "" so the row never holds null.
            if (UiUtilsKt.isNullOrEmpty(nickValue)) {
                nickValue = "";
            } else {
                Objects.requireNonNull(nickValue);
            }
        }

        AccountInfo codeAccount = this.serviceAccount;
        // The nickname row is read-only only when accountTypeCode is exactly "1",
        // case-sensitively; a null code leaves it editable.
        boolean editable = !StringsKt.equals(codeAccount != null ? codeAccount.accountTypeCode : null, "1", false);
        String nickHint = getMlString(R.string.ML_Please_enter_NickName);

        list.add(
                new ValidatedField(
                        11,                // itemType
                        nickLabel,         // label
                        nickValue,         // value
                        editable,          // enabled
                        false,             // isPasswordShown
                        false,             // isMandatory
                        nickHint,          // hint
                        null,              // maxLength
                        176                // mask / flags
                )
        );

        // The account number row is read-only and shows the utility account number after '#', for
        // example 1234 becomes "#1234".
        String s1 = getMlString(R.string.ML_OTP_txt_AcctNo);
        StringBuilder sb = new StringBuilder();
        sb.append('#');
        AccountInfo numberAccount = this.serviceAccount;
        sb.append(numberAccount != null ? numberAccount.utilityAccountNumber : null);
        String accountNumber = sb.toString();

        list.add(
                new ValidatedField(
                        12,                // itemType
                        s1,                // label
                        accountNumber,     // value
                        false,             // enabled
                        false,             // isPasswordShown
                        false,             // isMandatory
                        null,              // hint
                        null,              // maxLength
                        248                // mask / flags
                )
        );

        // Get service account
        AccountInfo serviceAccount = this.serviceAccount;

        String serviceAddressValue = null;

        // Builds the service address only when addressLine1 is present; addressLine2 is added
        // after ", " only when it is non-empty, and then city, state and postal code are added as
        // the step comments describe.
        if (serviceAccount != null) {

            // Build address line 1
            String addressLine1 = null;
            if (serviceAccount.addressLine1 != null) {
                StringBuilder line1Builder = new StringBuilder();
                line1Builder.append(serviceAccount.addressLine1);

                // If second address line exists, append comma + value
                if (UiUtilsKt.isNotNullOrEmpty(serviceAccount.addressLine2)) {
                    line1Builder.append(", ");
                    line1Builder.append(serviceAccount.addressLine2);
                }

                // Convert builder to String
                addressLine1 = line1Builder.toString();
            }

            // Append newline and city
            String line2 = null;
            // Each step runs only if the previous one produced a value, so one null result leaves
            // serviceAddressValue null, which is shown below as an empty string.
            if (addressLine1 != null) {
                String append1 = BillingUtils.appendChar(addressLine1, '\n');

                if (append1 != null) {
                    StringBuilder cityBuilder = new StringBuilder();
                    cityBuilder.append(append1);
                    cityBuilder.append(serviceAccount.city);

                    line2 = cityBuilder.toString();
                }
            }

            // Append ", " + state
            String line3 = null;
            if (line2 != null) {
                String append2 = android.support.v4.media.TextHelpers.concat(line2, ", ");

                if (append2 != null) {
                    StringBuilder stateBuilder = new StringBuilder();
                    stateBuilder.append(append2);
                    stateBuilder.append(serviceAccount.state);

                    line3 = stateBuilder.toString();
                }
            }

            // Append " " + postal code
            if (line3 != null) {
                String append3 = BillingUtils.appendChar(line3, ' ');

                if (append3 != null) {
                    StringBuilder postalBuilder = new StringBuilder();
                    postalBuilder.append(append3);
                    postalBuilder.append(serviceAccount.postalCode);

                    serviceAddressValue = postalBuilder.toString();
                }
            }
        }

        // Call method to get ML string
        String serviceLabelText = getMlString(R.string.ML_SERVICE_ADDRESS);

        // Prevent null value
        String safeServiceValue = (serviceAddressValue == null) ? "" : serviceAddressValue;

        // The service address row is always added and is never editable.
        list.add(
                new ValidatedField(
                        12,                       // itemType
                        serviceLabelText,         // label
                        safeServiceValue,         // value
                        false,                    // enabled
                        false,                    // isPasswordShown
                        false,                    // mandatory
                        null,                     // hint
                        null,                     // maxLength
                        248                       // mask / flags
                )
        );

        String mailAddressLabel = getMlString(R.string.ML_SrvcRqust_div_MailAdd);

        String mailAddressValue = null;
        AccountInfo serviceAccount2 = this.serviceAccount;
        // Unlike the rows above, the mailing address requires an account and throws
        // NullPointerException without one.
        Objects.requireNonNull(serviceAccount2);
        String mailing = UiUtilsKt.nullToEmpty(serviceAccount2.mailingAddress);
        if (mailing != null) {
            // The stored address uses "</br>" as its line separator; each one becomes a newline,
            // matched case-sensitively.
            String replaced = StringsKt.replace(mailing, "</br>", "\n", false);
            mailAddressValue = replaced;
        }
        CommonUtils.Helper helper = CommonUtils.HELPER;

        AccountInfo account3 = this.serviceAccount;
        boolean canEditMailingAddress;

        String accountTypeStr = (account3 != null) ? account3.accountTypeCode : null;
        // The account type code is parsed with 1 passed as the fallback argument, the same as in
        // the paperless access check below.
        int accountTypeInt = UiUtilsKt.parseIntOr(accountTypeStr, 1);

        canEditMailingAddress = helper.isFeatureEnabled(
                accountTypeInt,
                "MyAccount.Profile.MailingAddress.EditOnly"
        );

        // The mailing address row is editable only when the EditOnly feature is enabled for this
        // account type.
        list.add(
                new ValidatedField(
                        13,                      // itemType
                        mailAddressLabel,        // label
                        mailAddressValue,        // value
                        canEditMailingAddress,   // enabled
                        false,                   // isPasswordShown
                        false,                   // mandatory
                        null,                    // hint
                        null,                    // maxLength
                        240                      // mask / flags
                )
        );

        // The bill-type row appears only if the account has paperlessEligible equal to 1, the
        // PaperlessBill feature exists, and Settings.Access is enabled for the account type.
        boolean eligibleForPaperless = false;

        AccountInfo profile2 = this.serviceAccount;

        // Check if eligible for paperless & has the required feature
        if ((profile2 != null && profile2.paperlessEligible == 1)
                && helper.hasFeature("MyAccount.Settings.PaperlessBill")) {

            AccountInfo profile3 = this.serviceAccount;

            // Get account type code
            String accountTypeCode = (profile3 != null)
                    ? profile3.accountTypeCode
                    : null;

            // Here the code is parsed with fallback 1, while the EditOnly check below uses
            // parseIntOrDefault with 0.
            int accountType = UiUtilsKt.parseIntOr(accountTypeCode, 1);

            eligibleForPaperless = helper.isFeatureEnabled(
                    accountType,
                    "MyAccount.Settings.Access"
            );
        }

        if (eligibleForPaperless) {

            String label = getMlString(R.string.ML_BillType);

            OptionBase option = this.selectedBillOption;
            String valueTitle = (option != null) ? option.getTitle() : null;

            // The value shown is the title of the current bill option, or empty when none is
            // chosen.
            String value = UiUtilsKt.nullToEmpty(valueTitle);

            AccountInfo profile = this.serviceAccount;
            String accountTypeCode = (profile != null)
                    ? profile.accountTypeCode
                    : null;

            int accountType = UiUtilsKt.parseIntOrDefault(accountTypeCode, 0);

            boolean enabled = helper.isFeatureEnabled(
                    accountType,
                    "MyAccount.Settings.PaperlessBill.EditOnly"
            );

            ValidatedField field = new ValidatedField(
                    17,        // type
                    label,     // label
                    value,     // rawValue
                    enabled,   // enabled
                    false,     // secureEntry
                    false,     // isMandatory
                    null,      // error
                    null,      // fieldType
                    240        // mask / flags
            );

            list.add(field);
        }

        // The list holds four rows, or five when the bill-type row was added.
        return list;
    }

    /**
     * Replaces the list adapter with one built from these rows; an empty list leaves the current
     * adapter untouched.
     */
    public final void showItems(ArrayList<ValidatedField> itemList) {

        if (itemList.size() > 0) {
            ArrayList listItems = new ArrayList<>();
            for (ValidatedField item : itemList) {
                listItems.add(new Dispatcher.AddressDetailModule.AddressDetailData(item));
            }

            AccountInfo account = serviceAccount;
            // The lock row is added only for unlocked accounts, so the flag passed to it is always
            // false here.
            if (account != null && !account.locked) {
                boolean isLocked = account != null && account.locked;

                // Add lock toggle row
                listItems.add(new AddressSuggestion.DefaultAddressModule.DefaultAddressData(isLocked));
            }

            // findViewCached returns null before the view exists, in which case nothing is bound.
            RecyclerView view = (RecyclerView) this.findViewCached(R.id.rcvServiceAccountList);
            if (view != null) {

                // View type 1 goes to the detail-row delegate and 4 to the unlink delegate;
                // getting them here builds the lazies on first call.
                ItemTypeRegistry registry = new ItemTypeRegistry<>();

                // Register first delegate
                registry.register(1, (Dispatcher) this.accountDetailAdapter.getValue());

                // Register second delegate
                registry.register(4, (AddressSuggestion) this.unlinkAdapter.getValue());

                // Set adapter
                view.setAdapter(
                        new MessageThreadAdapter(listItems, registry)
                );
            }
        }
    }

    /** The unlink dialog's Continue (app.messages.ClickDispatcher case 25): the shown service account
     *  is deleted for the user (DeleteAccount: UtilityAccountNumber, AccountNumber). */
    public final void unlinkServiceAccount(String userId) {
        // Needs both viewModel and serviceAccount set; with a null account this throws
        // NullPointerException.
        this.viewModel.deleteAccount(userId, serviceAccount.utilityAccountNumber, serviceAccount.accountNumber);
    }

    /**
     * Shows the unlink confirmation alert with Continue and Cancel buttons.
     */
    public final void showUnlinkDialog() {

        String title = this.getMlString(R.string.ML_UnlinkAccount_text);
        String removeLabel = getMlString(R.string.ML_MYACCOUNT_btn_RemoveAccount);
        FragmentActivity activity = this.requireActivity();
        String continueLabel = getMlString(R.string.ML_Continue);
        String cancelLabel = getMlString(R.string.ML_OTP_Btn_Cancel);
        // The dispatcher's case 25 handles the Continue press, which leads to
        // unlinkServiceAccount.
        ClickDispatcher clickDispatcher = new ClickDispatcher(this, 25);

        ScmAlertDialog.Companion.show2$default(
                ScmAlertDialog.companion,
                title,
                activity,
                removeLabel,
                false,
                continueLabel,
                clickDispatcher,
                null,
                null,
                cancelLabel,
                null,
                null,
                null,
                false,
                0,
                0,
                0,
                0,
                0,
                false,
                523976
        );
    }

    /**
     * Starts the account settings request under the tag GET_ACCOUNT_SETTING_INFO, the same tag
     * handleAction accepts for a retry.
     */
    public final void fetchAccountSettings(String userId, String utilityAccountNumber, String accountNumber) {
        this.dismissProgress();
        AccountViewModel vm = this.viewModel;
        vm.getAccountService().getAccountSettingInfo("GET_ACCOUNT_SETTING_INFO", userId, utilityAccountNumber, accountNumber);
    }

    /**
     * Requests the account address tag for the signed-in user; without a session profile it does
     * nothing, not even dismissing progress.
     */
    public final void fetchAddressTag() {

        // Fetch current session user profile
        UserProfile profile = SessionManager.getUserProfile();

        // Proceed only if user session exists
        if (profile != null) {

            dismissProgress();

            // Get ViewModel
            AccountViewModel vm = this.viewModel;

            // Get User ID from profile
            String userId = profile.userId;

            // Access login service and invoke
            UserLoginService loginService =
                    (UserLoginService) vm.loginService.getValue();

            // The tag matches the handleAction case, so a retry with this name repeats this fetch.
            loginService.fetchUserSetting("GET_ACCOUNT_ADDRESS_TAG", userId);
        }
    }

    /** handleAction under the name the retry snackbar (app.messages.MessageActionClickListener) calls. */
    public final void retryRequest(String actionName) {
        // Same dispatch as handleAction.
        handleAction(actionName);
    }

    /**
     * Maps a request name to the call that repeats it; null and unknown names do nothing.
     */
    public final void handleAction(String actionName) {
        if (actionName != null) {
            switch (actionName) {
                // LOAD_ADDRESS_PROFILE and GET_ACCOUNT_SETTING_INFO both refetch the settings of
                // the shown account, and do nothing if no account is loaded.
                case "LOAD_ADDRESS_PROFILE":
                    AccountInfo profileAccount = this.serviceAccount;
                    if (profileAccount != null) {
                        this.fetchAccountSettings(
                                profileAccount.userId,
                                profileAccount.utilityAccountNumber,
                                profileAccount.accountNumber
                        );
                    }

                    break;
                case "GET_ACCOUNT_SETTING_INFO":
                    AccountInfo settingsAccount = this.serviceAccount;
                    if (settingsAccount != null) {
                        this.fetchAccountSettings(
                                settingsAccount.userId,
                                settingsAccount.utilityAccountNumber,
                                settingsAccount.accountNumber
                        );
                    }

                    break;

                // A retry of a delete shows the confirmation again rather than deleting straight
                // away.
                case "DELETE_ACCOUNT_INFO_TAG":
                    this.showUnlinkDialog();
                    break;

                case "GET_ACCOUNT_ADDRESS_TAG":
                    this.fetchAddressTag();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Registers eight observers with this fragment as lifecycle owner; viewModel must already be
     * set by initViewModel. Each observer class serves two streams, told apart by the 0 or 1
     * passed with the fragment.
     */
    @Override
    public void observeViewModel() {

        // First LiveData callback
        AccountViewModel viewModel1 = this.viewModel;
        viewModel1.accountSettingsData.observe(
                this,
                new AddressProfileObserver(this, 1)
        );

        // Second LiveData callback
        AccountViewModel viewModel2 = this.viewModel;
        viewModel2.accountAddressData.observe(
                this,
                new UpdateObserver(this, 0)
        );

        // Third LiveData callback
        AccountViewModel viewModel3 = this.viewModel;
        viewModel3.nicknameUpdateData.observe(
                this,
                new ProfileMessageObserver(this, 0)
        );

        // Fourth LiveData callback
        AccountViewModel viewModel4 = this.viewModel;
        viewModel4.paperlessUpdateData.observe(
                this,
                new SubmitResultObserver(this, 0)
        );

        // Fifth LiveData callback
        AccountViewModel viewModel5 = this.viewModel;
        viewModel5.deleteAccountData.observe(
                this,
                new AddressProfileObserver(this, 0)
        );

        // Sixth LiveData callback
        AccountViewModel viewModel6 = this.viewModel;
        viewModel6.mailingAddressData.observe(
                this,
                new UpdateObserver(this, 1)
        );

        // Seventh LiveData callback
        AccountViewModel viewModel7 = this.viewModel;
        viewModel7.serviceAddressData.observe(
                this,
                new ProfileMessageObserver(this, 1)
        );

        // Eighth LiveData callback
        AccountViewModel viewModel8 = this.viewModel;
        viewModel8.messageResults.observe(
                this,
                new SubmitResultObserver(this, 1)
        );
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return paramLayoutInflater.inflate(R.layout.service_account_detail_fragment, paramViewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy and would otherwise be returned after the
        // view is re-created.
        this.viewCache17.clear();
    }

    @Override
    public void onViewCreated(View paramView, Bundle savedState) {
        // Reads the arguments, picks the starting bill option, configures the list and shows the
        // rows; the order matters because buildDetailItems reads selectedBillOption.
        super.onViewCreated(paramView, savedState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            Bundle accountArguments = this.getArguments();
            // The account travels as a Parcelable under this key; if it is absent, serviceAccount
            // stays null and later steps that require it throw.
            this.serviceAccount = accountArguments != null ? (AccountInfo) accountArguments.getParcelable("com.pelnelio.scm.SERVICE_ADDRESS") : null;
            if (mailingCommunicationInfo == null) {
                this.mailingCommunicationInfo = new ArrayList<>();
            }

            Bundle mailingArguments = this.getArguments();
            // The mailing list is replaced by whatever the arguments hold under this key, which
            // can be null.
            this.mailingCommunicationInfo = mailingArguments != null ? mailingArguments.getParcelableArrayList("MAILING_COMMUNICATION_INFO") : null;
        }

        AccountInfo account = this.serviceAccount;
        Integer billPreference;
        if (account != null) {
            billPreference = account.billPreference;
        } else {
            billPreference = null;
        }

        OptionBase selectedOption;
        // billPreference 1 starts on the paperless option, id "1", and 0 on paper, id "0"; null or
        // any other value, for example 2, starts on "both", id "2".
        if (billPreference != null && billPreference == Integer.parseInt("1")) {
            String s4 = this.getMlString(R.string.ML_Enroll_in_Paperless);
            selectedOption = new SimpleOption("1", s4, (String) null, false, 12);
        } else if (billPreference != null && billPreference == Integer.parseInt("0")) {
            String s2 = this.getMlString(R.string.ML_Enrolled_in_Paper);
            selectedOption = new SimpleOption("0", s2, (String) null, false, 12);
        } else {
            String s3 = this.getMlString(R.string.ML_Enrolled_in_BothBillType);
            selectedOption = new SimpleOption("2", s3, (String) null, false, 12);
        }

        this.selectedBillOption = selectedOption;
        // The RecyclerView is looked up once per setup step through the cache; each step is
        // skipped when the view is not found.
        RecyclerView recyclerView = (RecyclerView) this.findViewCached(R.id.rcvServiceAccountList);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }

        recyclerView = (RecyclerView) this.findViewCached(R.id.rcvServiceAccountList);
        if (recyclerView != null) {
            Context context = getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }

        recyclerView = (RecyclerView) this.findViewCached(R.id.rcvServiceAccountList);
        if (recyclerView != null) {
            android.support.v4.media.DataHelpers.setDefaultItemAnimator(recyclerView);
        }

        recyclerView = (RecyclerView) this.findViewCached(R.id.rcvServiceAccountList);
        if (recyclerView != null) {
            View listView = this.findViewCached(R.id.rcvServiceAccountList);
            Context listContext = ((RecyclerView) listView).getContext();
            recyclerView.addItemDecoration(new DividerDecoration(listContext, 0, 0, false, false, 0.0F, 0.0F, 126));
        }

        // Clearing first keeps the list at three entries when the view is created again for the
        // same fragment.
        this.billOptions.clear();
        ArrayList<OptionBase> options = this.billOptions;
        String optionTitle = this.getMlString(R.string.ML_SETTING_Lbl_Paperless_Bill);
        options.add(new SimpleOption("1", optionTitle, (String) null, false, 12));
        options = this.billOptions;
        optionTitle = this.getMlString(R.string.ML_Enroll_in_Paper);
        options.add(new SimpleOption("0", optionTitle, (String) null, false, 12));
        options = this.billOptions;
        optionTitle = this.getMlString(R.string.ML_Enroll_Both);
        options.add(new SimpleOption("2", optionTitle, (String) null, false, 12));
        // Runs last, after the account, the starting bill option and the list setup are in place.
        ArrayList<ValidatedField> items = this.buildDetailItems();
        this.showItems(items);
    }

    /**
     * The toolbar title is the raw nickname, or "" when it is null or empty; unlike the nickname
     * row, it does not fall back to a home or business label.
     */
    @Override
    public ToolbarConfig getToolbarConfig() {
        String title = null;
        AccountInfo serviceAccount2 = this.serviceAccount;
        if (serviceAccount2 != null) {
            title = serviceAccount2.nickname;
        }

        if (!UiUtilsKt.isNullOrEmpty(title)) {
            Objects.requireNonNull(title);
        } else {
            title = "";
        }

        return BaseFragment.buildToolbar$default(this, title, null, null, false, 14, null);
    }

    @Override
    public void initViewModel() {
        // The ViewModel is scoped to this fragment, so it outlives a view re-creation but not the
        // fragment.
        this.viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    }

    /**
     * Memoised findViewById on the current root view; it returns null when there is no view yet or
     * the id is not present.
     */
    public View findViewCached(int paramInt) {
        Map<Integer, View> cache = this.viewCache17;
        View view = cache.get(paramInt);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(paramInt);
            } else {
                view = null;
            }

            // Misses are not cached, so a lookup that failed before the view existed is tried
            // again later.
            if (view != null) {
                cache.put(paramInt, view);
            }
        }

        return view;
    }

    @Override
    public void clearViews() {
        // Drops every cached view so the next lookups search the current hierarchy.
        this.viewCache17.clear();
    }
}
