/*
 * Runs the second step of a pre-login bill payment. It takes a PaymentInfo from the navigation
 * data, or from the step-one fragment when that fragment is found, and fills read-only name,
 * account and amount-due fields from its status. It also builds editable contact, amount,
 * payment-mode and billing-address fields with their validators. The card-type sheet's listener
 * launches NewPaymentMethodActivity, and the returned account is stored in payBillData and shown
 * masked. The view model must be created before it is observed or sent the payment-detail and
 * convenience-fee requests, and handleRequest chooses between those requests by ID.
 */
package app.billing3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider

import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity
import com.pelnelio.ugi.R

import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import app.billing.viewmodel.PaymentViewModel
import app.billing.PaymentInfo
import app.payment.PaymentCard
import app.form.model.StateLocation
import app.pdf.ColorSchemeConfig
import app.textfield.InputFieldBuilder
import app.clicks2.ClickDispatcher
import app.clicks2.CancelClickListener
import app.attachment.BankPickerDialog
import app.payment.carddetail.CardTypeSheet
import app.observers.ScreenObserver
import app.observers.ObserverDispatcher
import app.observers.ObserverDispatcher2
import app.account2.DispatchingObserver
import events.AnalyticsTracker
import app.util.CommonUtils
import app.util.AppTheme
import app.util.SessionManager
import app.util.nullToEmpty
import app.util.isTrue
import app.util.parseIntOr
import app.util.parseDoubleOrDefault
import app.util.hide
import app.util.show
import app.util.isNotBlank
import app.loader.MetricSystemLoader.INSTANCE as SettingsLoader
import app.loader.ValidationTaskCallable
import app.config.AppConfig
import app.validation.LengthRangeValidator
import app.validation.PhoneValidator
import app.validation.NotBlankValidator
import callbacks.ActionHandler
import callbacks.PayBillDataProvider
import callbacks.DataReceiver
import com.otaliastudios.autocomplete.Autocomplete
import com.otaliastudios.autocomplete.AutocompleteCallback
import com.otaliastudios.autocomplete.AutocompletePolicy
import logging.ErrorLogger
import resources.ResourceStrings

import java.text.NumberFormat
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class PreLoginPaymentsStepTwoFragment : BaseFragment(), DataReceiver {

    override fun getTitle(): String = ResourceStrings.get(R.string.ML_Stp2_Pymnt_Dtls)
    /**
     * Payment state shared by the whole step. onAttach sets it from navigation data, onViewCreated
     * replaces it with step one's data when that fragment provides it, and onActivityResult stores
     * the chosen account in it.
     */
    @JvmField var payBillData: PaymentInfo? = null
    @JvmField var firstNameField: InputFieldBuilder? = null
    @JvmField var lastNameField: InputFieldBuilder? = null
    @JvmField var addressField: InputFieldBuilder? = null
    @JvmField var cityField: InputFieldBuilder? = null
    @JvmField var stateField: InputFieldBuilder? = null
    @JvmField var zipField: InputFieldBuilder? = null
    @JvmField var phoneField: InputFieldBuilder? = null
    @JvmField var emailField: InputFieldBuilder? = null
    @JvmField var amountField: InputFieldBuilder? = null
    @JvmField var accountNumberField: InputFieldBuilder? = null
    /**
     * The full-name and amount-due fields are display-only: onViewCreated disables both right
     * after creating them.
     */
    private var fullNameField: InputFieldBuilder? = null
    private var amountDueField: InputFieldBuilder? = null
    @JvmField var paymentModeField: InputFieldBuilder? = null
    @JvmField var stepListener: ActionHandler? = null
    /**
     * Read-only view of stepListener, which onAttach takes from getActionHandler.
     */
    val stepperListener: ActionHandler? get() = stepListener
    /**
     * Both values go to the convenience-fee request through nullToEmpty, so a null is sent as an
     * empty string.
     */
    private var contactPhone: String? = null
    private var accountNumber: String? = null

    /**
     * Starts at 0.0, which is DEFAULT_VALUE widened to Double. It is changed only through
     * enteredAmount and is sent as text by requestPaymentDetail.
     */
    private var amountToPay = DEFAULT_VALUE.toDouble()

    /** ScreenObserver kind 13's names: the payment data, the amount to pay, the next request. */
    val paymentForm: PaymentInfo? get() = payBillData
    var enteredAmount: Double
        get() = amountToPay
        set(value) { amountToPay = value }
    fun proceedToPayment() = requestPaymentDetail()

    // What PaymentSubmitCallback (the form's validation listener) writes and calls: the
    // payment mode ("Bank" with type code "0", or "Card" with the card's brand code), and its hook
    // after the form is copied into payBillData (the review step reads payBillData, so nothing
    // else needs refreshing here).
    @JvmField var paymentMode: String? = null
    @JvmField var paymentTypeCode: String? = null
    fun onDetailsUpdated() {}

    /**
     * Created in onViewCreated only when the sheet's CardView is present in the layout. onResume
     * hides it each time the fragment comes back into view.
     */
    private var paymentMethodSheet: CardTypeSheet? = null
    fun getCardTypeSheet(): CardTypeSheet? = paymentMethodSheet; fun getSelectedCardType(): CardTypeSheet.Listener = sheetCallback // app.clicks2.ClickDispatcher 26
    /**
     * Holds the last autocomplete pick until onPopupVisibilityChanged writes it again and clears
     * it.
     */
    private var selectedItem: StateLocation? = null
    private var selectedIndex: Int = -1

    /**
     * Must be set by initViewModel before observeViewModel or either request method runs;
     * otherwise the lateinit access throws.
     */
    private lateinit var viewModel: PaymentViewModel

    /**
     * Set as the click action of paymentModeField in onViewCreated.
     */
    private val paymentModeClickListener: View.OnClickListener = ClickDispatcher(this, 26)

    /**
     * Both choices start NewPaymentMethodActivity with request code 1001. Their argument lists
     * differ only in the sixth value: 0 for a credit card and 1 for a bank account. The result
     * comes back in onActivityResult.
     */
    private val sheetCallback = object : CardTypeSheet.Listener {
        override fun onCreditCardSelected() {

            startActivityForResult(
                NewPaymentMethodActivity.Companion.createIntent(
                    requireActivity(),
                    NewPaymentMethodActivity.Launcher.`buildArguments$default`(NewPaymentMethodActivity.Companion, null, 2, 0, 0, 0, 0, 28)
                ), 1001
            )
        }

        override fun onBankAccountSelected() {
            startActivityForResult(
                NewPaymentMethodActivity.Companion.createIntent(
                    requireActivity(),
                    NewPaymentMethodActivity.Launcher.`buildArguments$default`(NewPaymentMethodActivity.Companion, null, 2, 0, 0, 0, 1, 28)
                ), 1001
            )
        }
    }

    /**
     * Serves as the starting amount to pay and as the value that makes the e-mail length fall back
     * to 256.
     */
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * payBillData is replaced only when the navigation data is a PaymentInfo; otherwise it keeps
     * its current value.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        stepListener = getActionHandler()

        if (getNavigationData() is PaymentInfo) {
            payBillData = (getNavigationData() as PaymentInfo)
        }
    }

    /**
     * The title depends on payBillData through isRecharge: a prepaid status gives the recharge
     * title, and anything else gives the pay-bill title.
     */
    override fun getToolbarConfig(): ToolbarConfig {
        return if (isRecharge()) {
            buildToolbar(
                title = getString2(R.string.ML_Make_Recharge)
            )
        } else {
            buildToolbar(
                title = getString2(R.string.ML_DASHBOARD_Lbl_PayBill)
            )
        }
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(PaymentViewModel::class.java)
    }


    /**
     * Only inflates the layout. Every field is looked up and configured in onViewCreated, which
     * runs after this returns the view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        return inflater.inflate(R.layout.fragment_prelogin_payments_step_two, container, false)
    }

    /**
     * Closes any progress indicator, then sends the account number, amount, fee category, contact
     * phone and current user's name. A missing user name is sent as empty. A null amount is sent
     * as the text "null", because toString runs on the nullable value.
     */
    fun submitConvenienceFee() {
        dismissProgress()
        viewModel.requestConvenienceFee(
            accountNumber.nullToEmpty(),
            (payBillData?.amount).toString(),
            payBillData?.status?.feeCategory.nullToEmpty(),
            contactPhone.nullToEmpty(),
            (SessionManager.currentUser()?.name).nullToEmpty()
        )
    }

    /**
     * Each LiveData is observed with this fragment as owner, so the observers follow the
     * fragment's lifecycle rather than the view's. Each observer gets the fragment and its own
     * numeric kind, and the convenience-fee result goes to kind 13.
     */
    override fun observeViewModel() {
        viewModel.convenienceFee.observe(this, ScreenObserver(this, 13))
        viewModel.authToken.observe(this, ObserverDispatcher(this, 15))
        viewModel.paymentDetail.observe(this, DispatchingObserver(this, 8))
        viewModel.messages.observe(this, ObserverDispatcher2(this, 16))
    }

    /**
     * The status account number must be non-null, or the !! throws a NullPointerException. The
     * amount goes as Double text, so 25.5 becomes "25.5".
     */
    fun requestPaymentDetail() {
        dismissProgress()
        viewModel.getPaymentDetail(
            payBillData?.status?.accountNumber!!,
            amountToPay.toString()
        )
    }

    fun isRecharge(): Boolean {
        return payBillData?.status?.isPrepaid().isTrue()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Hides the payment-method sheet on every resume, including the return from
     * NewPaymentMethodActivity.
     */
    override fun onResume() {
        super.onResume()
        paymentMethodSheet?.hideSheet()
    }

    /**
     * Matches IDs exactly, and "CONVENIENCE FEE" contains a space. Any other ID, including null,
     * does nothing.
     */
    fun handleRequest(requestID: String?) {
        if (requestID == "GET_PAYMENT_DETAIL") {
            requestPaymentDetail()
        } else if (requestID == "CONVENIENCE FEE") {
            submitConvenienceFee()
        }
    }

    /**
     * Resolving payBillData comes first because almost every later step reads its status.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Despite its name, this value is the fragment tagged "PreLoginPayBillStepOne". When
        // fragmentManager is null or no fragment has that tag, the value is null and payBillData
        // keeps its onAttach value.
        val toolbar = fragmentManager?.findFragmentByTag(
            "PreLoginPayBillStepOne"
        )

        if (toolbar is PayBillDataProvider) {
            // The cast throws ClassCastException if the provider's data is a non-null object of
            // another type.
            payBillData = toolbar.data as PaymentInfo?
        }

        val billingPhone = payBillData?.status?.phoneNumber
        // The status phone must be non-null here. The formatted result is written back into status
        // so that phoneField later shows the masked form.
        val formattedPhone = AppTheme.keepMatchingChars(billingPhone!!, "(###) ###-####")
        payBillData?.status?.phoneNumber = formattedPhone

        // Each display field is disabled right after creation, so the user cannot edit these
        // values.
        fullNameField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMTextView>(R.id.icvFullName)
        ).apply {
            setItemHint(CommonUtils.HELPER.getString2(R.string.ML_lbl_Name))
            this@apply.inputLayout.setEnabled(false)
        }

        accountNumberField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMTextView>(R.id.icvaccountNumberAddress)
        ).apply {
            setItemHint(CommonUtils.HELPER.getString2(R.string.ML_Account))
            this@apply.inputLayout.setEnabled(false)
        }

        amountDueField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMTextView>(R.id.icvAmountDue)
        ).apply {
            setItemHint(
                CommonUtils.HELPER.getString2(
                    if (isRecharge()) com.pelnelio.ugi.R.string.ML_AccountBalance
                    else com.pelnelio.ugi.R.string.ml_prelogin_amount_due
                )
            )

            this@apply.inputLayout.setEnabled(false)
        }

        // The phone mask adds four characters to ten digits: "(", ")", a space and "-". The masked
        // text is therefore 14 characters long, which is why both bounds of the length rule are
        // 14. The hint appends the optional label in parentheses.
        phoneField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMEditText>(R.id.icvPreLoginPaymentsPrimaryPhone)
        ).apply {
            setKeyboardType(3, 1)
            setItemHint(
                "${
                    CommonUtils.HELPER.getString2(com.pelnelio.ugi.R.string.ML_SrvcRqust_txtbx_Contact)
                } (${getString2(com.pelnelio.ugi.R.string.ML_SERVICE_Place_Optional)})"
            )
            setMaxLength(10)
            addValidations(
                LengthRangeValidator(
                    14,
                    14,
                    getString2(com.pelnelio.ugi.R.string.ml_primary_phone_length_validation),
                    false
                ),
                PhoneValidator(
                    CommonUtils.HELPER.getString2(com.pelnelio.ugi.R.string.ML_MyAccount_Msg_ValidPrimaryNo),
                    false, 0
                )
            )
            setMask("(###) ###-####")
        }

        emailField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMEditText>(R.id.icvPreLoginPaymentsEmailAddress)
        ).apply {
            setItemHint(CommonUtils.HELPER.getString2(R.string.ML_MYACCOUNT_Txt_EmailId))
            // Fetch the configured e-mail maximum length synchronously
            val maxLengthTask = ValidationTaskCallable("Email", "Max_Length", 0)
            val executor: ExecutorService = Executors.newSingleThreadExecutor()
            val future: Future<*> = executor.submit(maxLengthTask)
            executor.shutdown()
            val validation: Any? = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
                ""
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
                ""
            }
            // When parsing yields 0 (DEFAULT_VALUE), the limit becomes 256; otherwise the parsed
            // number is the maximum length.
            setMaxLength((validation as String).parseIntOr(256).let { if (it != DEFAULT_VALUE) it else 256 })
            addValidationList(
                CommonUtils.HELPER.getEmailValidators()
            )
            setKeyboardType(2, 1)
            // Extends the e-mail field's accepted input with underscore, at sign, dot and plus.
            addAllowedCharacters("_@.+", true)
        }

        amountField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMEditText>(R.id.icvPreLoginAmountYouWantToPay)
        ).apply {
            // The hint combines the amount label with the configured currency format in
            // parentheses.
            setItemHint("${CommonUtils.HELPER.getString2(R.string.ML_MakeOTP_txt_AmtPay)} (${CommonUtils.HELPER.getCurrencyFormat()})")
            // The amount must be non-blank and must also pass MinimumAmountValidator, which
            // reports the "less than one" message.
            addValidations(
                NotBlankValidator(getString2(R.string.ML_Enter_To_Pay), true),
                MinimumAmountValidator(getString2(R.string.ML_Msg_PaymentCanNotBelessThanOne)),
            )
            this.setKeyboardType(4, 1)
            InputFieldBuilder.`setRange$default`(this, 2, 9, 0.0, 4)
        }

        // The field starts with the "select payment method" prompt as its text, so it is never
        // blank on its own. AccountDataValidator receives this fragment together with the same
        // select-method message.
        paymentModeField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMTextView>(R.id.icvPreLoginPaymentsMode)
        ).apply {
            setKeyboardType(1, 1)
            val arrowIcon = CommonUtils.HELPER.getStringFromResource(R.string.scm_arrow_right)
            val hostActivity = requireActivity()
            val arrowColorValue = TypedValue()
            hostActivity.theme.resolveAttribute(R.attr.scmArrowColor, arrowColorValue, true)
            // Only color attributes carry a usable value; fall back to -1 otherwise
            val arrowColor =
                if (arrowColorValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && arrowColorValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    arrowColorValue.data
                } else {
                    -1
                }
            configureEndIcon(
                arrowIcon, null,
                arrowColor,
                ColorSchemeConfig.iconTint
            )
            setText(getString2(R.string.ML_SelectPaymentMethod))
            setItemHint(getString2(R.string.ML_PaymentFrom))
            addValidations(NotBlankValidator(getString2(R.string.ML_Select_Payment_Method), true))
            // Clicking the field runs paymentModeClickListener, the ClickDispatcher bound to this
            // fragment.
            setClickAction(paymentModeClickListener)
            addValidations(
                AccountDataValidator(
                    this@PreLoginPaymentsStepTwoFragment,
                    CommonUtils.HELPER.getString2(R.string.ML_Select_Payment_Method)
                )
            )
        }

        firstNameField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMEditText>(R.id.billingFirstName)
        ).apply {
            setKeyboardType(10, 1)
        }
        lastNameField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMEditText>(R.id.billingLastName)
        ).apply {
            setKeyboardType(10, 1)
            setMaxLength(CommonUtils.HELPER.getLastNameMaxLength())
            setItemHint(CommonUtils.HELPER.getString2(R.string.ML_SrvcRqust_txtbx_LastName))
            addValidations(
                NotBlankValidator(
                    CommonUtils.HELPER.getLocalizedText(R.string.ML_SrvcRqust_txtbx_LastName),
                    true
                )
            )
            addAllowedCharacters("_-&+ ", true)
        }

        // The first-name setup continues here, outside its apply block, and mirrors the last-name
        // rules: not blank, a configured maximum length, and extra characters _ - & + and space.
        firstNameField?.setItemHint(CommonUtils.HELPER.getString2(R.string.ML_CONNECTME_Lbl_FName))
        firstNameField?.addValidations(
            NotBlankValidator(
                CommonUtils.HELPER.getLocalizedText(R.string.ML_CONNECTME_Lbl_FName),
                true
            )
        )
        firstNameField?.setMaxLength(CommonUtils.HELPER.getFirstNameMaxLength())
        firstNameField?.addAllowedCharacters("_-&+ ", true)

        // Makes the last-name view visible.
        requireView().findViewById<ExSCMEditText>(R.id.billingLastName).show()

        addressField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMEditText>(R.id.billingAddress)
        ).apply {
            setKeyboardType(11, 1)
            setItemHint(CommonUtils.HELPER.getString2(R.string.ML_Msg_StreetAddress))
            addValidations(
                NotBlankValidator(CommonUtils.HELPER.getLocalizedText(R.string.ML_Msg_StreetAddress), true)
            )
        }

        cityField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMEditText>(R.id.icvBillingAddressCity)
        ).apply {
            setKeyboardType(11, 1)
            setItemHint(CommonUtils.HELPER.getString2(R.string.ML_Register_Lbl_City))
            addValidations(
                NotBlankValidator(CommonUtils.HELPER.getLocalizedText(R.string.ML_Register_Lbl_City), true)
            )
        }

        stateField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMEditText>(R.id.icvBillingAddressState)
        ).apply {
            setKeyboardType(11, 1)
            setItemHint(CommonUtils.HELPER.getString2(R.string.ML_MakeOTP_txt_State))
            addValidations(
                NotBlankValidator(CommonUtils.HELPER.getLocalizedText(R.string.ML_MakeOTP_txt_State), true)
            )
            // The two-character limit matches the state autocomplete, which writes the
            // StateLocation's stateCode into this field.
            setMaxLength(2)
        }

        // The zip code must be non-blank and exactly five characters, enforced by both the max
        // length and a 5-to-5 length rule. It is also checked by PhoneValidator with mode 2, using
        // the literal zip message.
        zipField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMEditText>(R.id.icvBillingAddressCityZipCode)
        ).apply {
            setItemHint(CommonUtils.HELPER.getString2(R.string.ML_zip_code))
            setKeyboardType(3, 1)
            addValidations(
                NotBlankValidator(
                    CommonUtils.HELPER.getString2(R.string.ML_CustomerRegistration_DDL_ZipCode),
                    true
                )
            )
            addValidations(PhoneValidator("Please enter a valid Zip Code.", false, 2))
            addValidations(
                LengthRangeValidator(
                    5,
                    5,
                    "Please enter a valid Zip Code."
                )
            )
            setMaxLength(5)
        }
        // Customer type "1" labels the field as a name and joins first and last name with a space,
        // falling back to fullName when both are blank. Every other type labels it as a business
        // name and shows fullName.
        if (payBillData?.status?.customerType == "1") {
            val firstNameNew = payBillData?.status?.firstName
            val lastNameNew = payBillData?.status?.lastName
            val firstName = firstNameNew.toString()
            val lastName = lastNameNew.toString()
            fullNameField?.setItemHint(getString2(R.string.ML_lbl_Name))
            if (firstName.isNotBlank() || lastName.isNotBlank()) {
                fullNameField?.setText("$firstName $lastName")
            } else {
                fullNameField?.setText(payBillData?.status?.fullName ?: "")
            }

        } else {
            val business = payBillData?.status?.fullName
            val name = business.toString()
            fullNameField?.setItemHint(getString2(R.string.ML_LBL_BusinessName))
            fullNameField?.setText(name)
        }

        // Builds the account text with the partner account in parentheses. For example, "12345"
        // with partner "678" gives "12345 (678)". A blank partner leaves "12345" followed by a
        // space.
        val account = payBillData?.status?.accountNumber.toString()
        val partnerAcc = payBillData?.status?.partnerAccount
        val partnerAccount = partnerAcc.toString()
        val accountNumber = "$account ${
            if (partnerAccount.isNotBlank())
                "($partnerAccount)"
            else ""
        }"

        accountNumberField?.setText(
            (accountNumber).nullToEmpty()
        )

        // The amount due is parsed to a Double. A negative value is shown as its absolute value
        // followed by " CR"; for example, -12.5 with no CurrencyFormat setting gives "$12.50 CR".
        // A value of zero or more is shown as is; for example, 40 gives "$40.00".
        val accountDue = payBillData?.status?.amountDue
        val dueAmt = accountDue.parseDoubleOrDefault()
        var sign = "$"
        if (dueAmt < 0) {
            amountDueField?.let { dueField ->
                val builder = StringBuilder()
                val absAmount = Math.abs(dueAmt)
                // The default-locale NumberFormat fixes exactly two decimals and applies that
                // locale's grouping; for example, 1234.5 gives "1,234.50" in a US locale.
                val format = NumberFormat.getInstance().apply {
                    minimumFractionDigits = 2
                    maximumFractionDigits = 2
                }
                val symbolBuilder = StringBuilder()
                // Load the app settings synchronously when they are not cached yet
                if (AppConfig.settings.isEmpty()) {
                    var loaded: Any? = ArrayList<Any>()
                    val settingsExecutor: ExecutorService = Executors.newSingleThreadExecutor()
                    // get blocks until the loader finishes. A failure is logged, and the empty
                    // list created above is kept.
                    val settingsFuture: Future<*> = settingsExecutor.submit(SettingsLoader)
                    settingsExecutor.shutdown()
                    try {
                        loaded = settingsFuture.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.logException(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.logException(e)
                    }
                    val settingsList = loaded as ArrayList<*>
                }
                // The symbol comes from the "CurrencyFormat" setting, and "$" is used when that
                // key is absent.
                val currencyFormat = AppConfig.settings["CurrencyFormat"]
                dueField.setText(
                    builder.append(
                        symbolBuilder.append(currencyFormat ?: sign).append(format.format(absAmount)).toString()
                    ).append(" CR").toString()
                )
            }
        } else {
            amountDueField?.let { dueField ->
                val format = NumberFormat.getInstance().apply {
                    minimumFractionDigits = 2
                    maximumFractionDigits = 2
                }
                val builder = StringBuilder()
                // Load the app settings synchronously when they are not cached yet
                if (AppConfig.settings.isEmpty()) {
                    var loaded: Any? = ArrayList<Any>()
                    val settingsExecutor: ExecutorService = Executors.newSingleThreadExecutor()
                    val settingsFuture: Future<*> = settingsExecutor.submit(SettingsLoader)
                    settingsExecutor.shutdown()
                    try {
                        loaded = settingsFuture.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.logException(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.logException(e)
                    }
                    val settingsList = loaded as ArrayList<*>
                }
                // This is the same lookup as the negative branch: the configured symbol, or "$",
                // placed before the formatted amount with no suffix.
                val currencyFormat = AppConfig.settings["CurrencyFormat"]
                dueField.setText(
                    builder.append(currencyFormat ?: sign).append(format.format(dueAmt)).toString()
                )
            }
        }

        // The phone shown here is the masked value written back into status earlier. A missing
        // phone or e-mail shows as empty.
        phoneField?.setText(payBillData?.status?.phoneNumber ?: "")
        emailField?.setText(payBillData?.status?.emailAddress ?: "")

        requireView().findViewById<SCMButton>(R.id.btnNext)
            .setText(ResourceStrings.get(R.string.ML_UserRegistration_Btn_Next))
        // Next hands this fragment to PaymentClickListener, and Cancel hands it to
        // CancelClickListener.
        requireView().findViewById<SCMButton>(R.id.btnNext)?.setOnClickListener(PaymentClickListener(this, 0))
        requireView().findViewById<SCMButton>(R.id.btnCancel)?.setOnClickListener(CancelClickListener(this, 24))

        // City uses type "0", so picks write the location name. State uses type "1", so picks
        // write the stateCode. The zip field gets no popup here.
        showSelectionSheet(cityField, "0")
        showSelectionSheet(stateField, "1")

        val sheetView = requireView().findViewById<CardView>(R.id.llChoosePayMethodBottomSheet)
        if (sheetView != null) {
            paymentMethodSheet = CardTypeSheet(sheetView, 0, null, 6)
        }
    }

    /**
     * The zipField parameter is whichever field the popup serves. The type code chooses which
     * StateLocation property is written: "2" for zipCode, "1" for stateCode, and any other value
     * for name.
     */
    fun showSelectionSheet(
        zipField: InputFieldBuilder?,
        type: String,
    ) {
        var value2 = -1

        val typedValue2 = TypedValue()
        // The popup background uses the theme's appBarColor when it resolves to a color; otherwise
        // the value stays -1.
        requireContext().theme.resolveAttribute(com.pelnelio.ugi.R.attr.appBarColor, typedValue2, true)

        if (typedValue2.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue2.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            value2 = typedValue2.data
        }
        val drawable = ColorDrawable(value2)
        // Acts as the popup's presenter. It receives the same type code and this fragment as its
        // DataReceiver.
        val bankPickerHandler = BankPickerDialog(
            requireContext(),
            type, this, "PreLoginPaymentsStepTwo"
        )
        val autoFillListener = object : AutocompleteCallback<StateLocation> {
            // Stores the pick so it can be applied again when the popup's visibility changes. It
            // writes the chosen property, logs analytics event 8, and returns true to tell the
            // library the click was handled.
            override fun onPopupItemClicked(s: Editable, item: StateLocation): Boolean {
                val location = item as StateLocation
                selectedItem = location
                if (type == "2") {
                    zipField?.inputLayout?.setText(location.zipCode)
                } else if (type == "1") {
                    zipField?.inputLayout?.setText(selectedItem?.stateCode)
                } else {
                    zipField?.inputLayout?.setText(location.name)
                }

                AnalyticsTracker.logEvent(8)

                return true
            }

            // When called with false while a pick is pending, the field is rewritten from that
            // pick and the pick is cleared, so each selection is reapplied at most once.
            override fun onPopupVisibilityChanged(isDismiss: Boolean) {
                if (!isDismiss && selectedItem != null) {
                    if (type == "2") {
                        zipField?.inputLayout?.setText(selectedItem?.zipCode)
                    } else if (type == "1") {
                        zipField?.inputLayout?.setText(selectedItem?.stateCode)
                    } else {
                        zipField?.inputLayout?.setText(selectedItem?.name)
                    }
                    selectedItem = null
                }
            }
        }
        // The library attaches to the field's EditText, configured with the background drawable,
        // presenter, callback and policy, before build.
        val dropdownOptions = Autocomplete.on<StateLocation>(zipField?.editText)
        dropdownOptions.with(drawable)
        dropdownOptions.with(bankPickerHandler)
        dropdownOptions.with(autoFillListener)
        dropdownOptions.with(TextInputHandler())
        dropdownOptions.build()
    }

    /**
     * The popup opens whenever the text is non-empty and closes once it is empty. The whole text
     * is the query, so typing "Sp" queries "Sp".
     */
    class TextInputHandler : AutocompletePolicy {
        override fun shouldShowPopup(s: Spannable, textLength: Int): Boolean {
            return s.isNotEmpty()
        }

        override fun getQuery(s: Spannable): CharSequence {
            return s
        }

        override fun shouldDismissPopup(s: Spannable, cursorPos: Int): Boolean = s.isEmpty()

        override fun onDismiss(s: Spannable) {

        }
    }

    /**
     * Every result except RESULT_CANCELED is handled the same way, whatever the request code. A
     * missing extra sets the account to null, which leaves maskAccountNumber with nothing to show.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_CANCELED) {
            val extras = data?.extras
            payBillData?.account =
                extras?.getParcelable<PaymentCard>("com.pelnelio.scm.PAYMENT_METHOD_DATA")

            maskAccountNumber()
        }

    }

    /**
     * Keeps the last four characters of the number and replaces the rest with stars; for example,
     * "123456789" becomes "*****6789". The number must be non-null and at least four characters
     * long: a null length throws at !!, and a negative count makes repeat throw. The masked form
     * is also stored as cardHolderId.
     */
    fun maskAccountNumber() {
        if (payBillData?.account != null) {
            // bankName "0" is a bank account: the billing address section is hidden. Other values
            // are cards and show it.
            if (payBillData?.account?.bankName == "0") {
                val totalLegth = payBillData?.account?.accountNumber?.length
                val placeholder = "*"
                val leftSideCount = totalLegth?.minus(4)
                val starString = placeholder.repeat(leftSideCount!!)
                val cardHolderNumberLeftSide = payBillData?.account?.accountNumber?.takeLast(4)
                val mbNumber = "$starString$cardHolderNumberLeftSide"
                payBillData?.account?.cardHolderId = mbNumber
                // In this branch, bankName is "0", so the field reads "0-*****6789" for the
                // example above.
                paymentModeField?.setText(payBillData?.account?.bankName + "-" + mbNumber)
                view?.findViewById<LinearLayout>(R.id.llBillingAddress)?.hide()
            } else {

                val totalLegth = payBillData?.account?.cardNumber?.length
                val placeholder = "*"
                val leftSideCount = totalLegth?.minus(4)
                val starString = placeholder.repeat(leftSideCount!!)
                val cardHolderNumberLeftSide = payBillData?.account?.cardNumber?.takeLast(4)
                val ccNumber = "$starString$cardHolderNumberLeftSide"
                // For a card, the field shows the account's status text, a dash and the masked
                // card number.
                paymentModeField?.setText(payBillData?.account?.status + "-" + ccNumber)
                payBillData?.account?.cardHolderId = ccNumber
                view?.findViewById<LinearLayout>(R.id.llBillingAddress)?.show()
            }
        }
    }
}
