/*
 * Shows a form for adding, editing or removing a payment card, with card number, holder name,
 * expiry, CVV and an optional billing-address block, each wrapped in an InputFieldBuilder that
 * carries its mask, length limit and validators. onViewCreated reads the action, sub-action and
 * PaymentCard from the arguments and builds every field. It then chooses which sections and button
 * labels to show from those values and the login state, and finally fills the form when the card
 * already exists. The expiry picker reports back through onDateSet, which writes formatted parts
 * into paymentMethodData, and the city and state fields get autocomplete dropdowns from
 * setupSelectionPicker. updatePaymentMethodAdd and updatePaymentMethodEdit post that same
 * paymentMethodData through the view model's repository, so initViewModel must run before them and
 * before observeViewModel.
 */
package app.payment.carddetail

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import app.payment.cardtype.CardTypes
import com.pelnelio.ugi.R
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import app.picker.MonthYearPickerDialog
import app.payment.PaymentCard
import app.ui.callback.SelectionCallback
import app.textfield.InputFieldBuilder
import app.form.model.StateLocation
import app.util.CommonUtils.Helper.HELPER
import app.util.addTextChangeListener
import app.util.getColor
import app.util.hide
import app.util.isBlank
import app.util.isNotBlank
import app.util.show
import app.pdf.ColorSchemeConfig
import app.login.ClickDispatcher
import app.attachment.BankPickerDialog
import app.config.AppConfig
import app.config.PreferenceHelper
import app.validation.LengthRangeValidator
import app.validation.NotBlankValidator
import app.validation.PhoneValidator
import app.outage3.ChangeDispatcher
import app.savings.ResultObserver
import app.download.SwitchingObserver
import logging.ErrorLogger
import com.otaliastudios.autocomplete.AutocompleteCallback
import com.otaliastudios.autocomplete.Autocomplete
import com.otaliastudios.autocomplete.AutocompletePolicy
import payment2.PaymentMethodViewModel
import resources.ResourceStrings
import labels.LoginLabelLoader
import app.util.SessionManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Implements MonthYearPickerDialog.OnDateSetListener so that a picked month and year arrive in
 * onDateSet and are written into both the expiry field and paymentMethodData.
 */
class CardDetailFragment : BaseFragment(), MonthYearPickerDialog.OnDateSetListener {

    /**
     * Assigned only in initViewModel. Reading it earlier, for example from observeViewModel or
     * either update method, throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PaymentMethodViewModel
    /**
     * Defaults to 2 and is overwritten from the arguments in onViewCreated. Value 1 and value 2
     * each take their own branch there, and value 2 also forces the "other payment method" toolbar
     * title.
     */
    @JvmField var action: Int = 2
    /** The action under the name ResultObserver (case 19) reads it by. */
    val actionType: Int get() = action
    /**
     * Null until onViewCreated builds it. isSupportedCard and showCardTypeLabel both work through
     * it with null-safe calls.
     */
    @JvmField var cardNumberField: InputFieldBuilder? = null
    @JvmField var cardHolderField: InputFieldBuilder? = null
    @JvmField var expiryField: InputFieldBuilder? = null
    @JvmField var cvvField: InputFieldBuilder? = null
    /**
     * Filled in onAttach. It stays null when neither the parent fragment nor the host context
     * implements SelectionCallback.
     */
    @JvmField var listener: SelectionCallback? = null
    /**
     * Picks the button label and toolbar title. In onViewCreated and getToolbarConfig, 3, 4 and 5
     * map to the add, edit/update and remove/delete strings, and 3 and 4 also count as an add flow
     * for the remember-me checkbox.
     */
    @JvmField var subAction: Int = 3
    /**
     * Matched in showCardTypeLabel against "VISA", "MASTERCARD", "DISCOVER" and "MAESTRO". While
     * it holds its empty default, the else branch shows the scan icon.
     */
    @JvmField var cardType: String = ""
    /**
     * Replaced by the PaymentCard argument when one is passed. onDateSet writes expiry parts into
     * it, and both update methods send it to the repository.
     */
    @JvmField var paymentMethodData: PaymentCard = PaymentCard()
    private var selectedIndex: Int = -1
    @JvmField var billingFirstNameField: InputFieldBuilder? = null
    @JvmField var billingLastNameField: InputFieldBuilder? = null
    @JvmField var billingAddressField: InputFieldBuilder? = null
    @JvmField var billingCityField: InputFieldBuilder? = null
    @JvmField var billingStateField: InputFieldBuilder? = null
    @JvmField var billingZipField: InputFieldBuilder? = null
    /**
     * Holds the state code of the last item picked in the state dropdown (key "1"). It stays empty
     * until a pick is made.
     */
    @JvmField var selectedStateCode = ""
    private var selectedStateItem: StateLocation? = null
    /**
     * Holds one pick between onPopupItemClicked and the next onPopupVisibilityChanged, which
     * applies it and clears it.
     */
    private var lastSelectedState: StateLocation? = null

    companion object {
        /**
         * A null bundle leaves arguments unset, so onViewCreated falls back to action 2,
         * sub-action 3 and the default PaymentCard.
         */
        @JvmStatic fun newInstance(args: Bundle?): CardDetailFragment {
            val fragment = CardDetailFragment()
            args?.let { fragment.arguments = it }
            return fragment
        }
        
        const val UNSET = 0

        /**
         * Classifies the unmasked number by its leading digits. For example, "4111..." gives VISA
         * and true, "5500..." gives MASTERCARD and true, and "3400..." gives null and false. If
         * cardNumberField is null, the safe call yields null and toString() turns it into "null",
         * which matches no prefix, so the result is false.
         */
        fun isSupportedCard(o: CardDetailFragment): Boolean {
            val cardNumber = o.cardNumberField?.getUnmaskedText().toString()
            val cardType =
                when {
                    cardNumber.startsWith("4") -> CardTypes.VISA
                    // Only the prefixes 51 through 55 count as MASTERCARD. A number starting with
                    // 50 or 56 falls through to null.
                    cardNumber.startsWith("51") ||
                        cardNumber.startsWith("52") ||
                        cardNumber.startsWith("53") ||
                        cardNumber.startsWith("54") ||
                    cardNumber.startsWith("55") ->
                        CardTypes.MASTERCARD
                    // Only 6011 and 65 count as DISCOVER. Other numbers starting with 6, such as
                    // 6012, give null.
                    cardNumber.startsWith("6011") ||
                    cardNumber.startsWith("65") -> CardTypes.DISCOVER
                else -> null
        }

            // Since the when above returns one of these three types or null, this is true exactly
            // when a type was found.
            return when (cardType) {
                CardTypes.VISA, CardTypes.MASTERCARD, CardTypes.DISCOVER -> true
                else -> false
            }
        }
    }

    /**
     * Autocomplete policy used by setupSelectionPicker. The whole field text is the query, the
     * popup opens on any non-empty text and closes once the text is cleared, and nothing extra
     * happens on dismiss.
     */
    class DefaultSpannableCallback : AutocompletePolicy {
        override fun getQuery(text: Spannable): CharSequence {
            return text
        }

        /**
         * The second argument is ignored; only emptiness of the text decides.
         */
        override fun shouldShowPopup(text: Spannable, errorCode: Int): Boolean {
            return text.isNotEmpty()
        }

        override fun shouldDismissPopup(text: Spannable, cursorPos: Int): Boolean = text.isEmpty()

        override fun onDismiss(text: Spannable) {
        }
    }

    /**
     * Finds who receives selection results. A parent fragment that implements SelectionCallback
     * wins over the host activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        when {
            parentFragment is SelectionCallback ->
                listener = parentFragment as SelectionCallback
            context is SelectionCallback -> listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_card_detail, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun clearViews() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The "?: 2" and "?: 3" cover a null arguments bundle, and the getInt defaults cover a
        // missing key, so both cases end up with the same values.
        action = arguments?.getInt("com.pelnelio.scm.EXTRA_ACTION", 2) ?: 2
        subAction = arguments?.getInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3) ?: 3
        // When no card is passed, paymentMethodData keeps its current value, and
        // isExistingPaymentMethod decides from that value.
        val data =
            arguments?.getParcelable<PaymentCard>("com.pelnelio.scm.PAYMENT_METHOD_DATA")
        data?.let { 
            paymentMethodData = it 
        }

        // requireView() is valid here because onViewCreated runs only after onCreateView returned
        // the inflated layout.
        val elCard = requireView().findViewById<ExSCMEditText>(R.id.eltCardNumber)
        cardNumberField =
            InputFieldBuilder(requireActivity(), elCard).apply {
                setKeyboardType(3, 1)
                // The mask and validators are added only for a new card. An existing card number
                // gets neither, and the field is disabled at the end of onViewCreated.
                if (!isExistingPaymentMethod()) {
                    // The mask groups sixteen digits into four blocks of four. isSupportedCard
                    // reads getUnmaskedText, so the spaces do not affect the prefix check.
                    setMask("#### #### #### ####")
                    var validationMessage =
                        GlobalAccess.getAppContext().getString(R.string.ml_cardnumber)

                    // The stored language code, defaulting to "EN", tells the loader which labels
                    // to fetch when AppConfig.translations is still empty.
                    val languageCode = PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN") as String
                    if (AppConfig.translations.isEmpty()) {
                        // Labels are not cached yet: load them on a worker thread and wait for the result
                        val loader = LoginLabelLoader(languageCode, 2)
                        var result: Any = ArrayList<Any>(1)
                        // Work is submitted to a single-thread executor that is shut down right
                        // away. The submitted task still runs, and no new ones are accepted.
                        // future.get() waits on the calling thread, and if it is interrupted or
                        // the task fails, the error is logged and result keeps its empty list.
                        val executor = Executors.newSingleThreadExecutor()
                        val future = executor.submit(loader)
                        executor.shutdown()
                        try {
                            result = future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.log(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                        }
                        val labels = result as List<*>
                    }
                    // The lookup key is the resource text itself. Only a non-blank translation
                    // replaces it as the not-blank error message.
                    val label = AppConfig.translations[validationMessage]
                    if (!label.isBlank()) {
                        validationMessage = label!!
                    }
                    addValidations(NotBlankValidator(validationMessage, true))
                    addValidations(CardNumberValidator(this@CardDetailFragment))
                }
            }

        // The change listener is attached only when both the builder and its EditText exist.
        // CardNumberHandler gets the fragment and the field, so it can reach the fragment's state.
        cardNumberField?.let { cardField ->
            cardField.editText?.let { editText ->
                editText.addTextChangeListener(CardNumberHandler(this, cardField))
            }
        }

        // Runs before cvvField exists, so the resetCvvField call inside it does nothing here. The
        // CVV rules are set by the call after the CVV field is built.
        showCardTypeLabel()

        val elCardName = requireView().findViewById<ExSCMEditText>(R.id.eltCardHolderName)
        cardHolderField =
            InputFieldBuilder(requireActivity(), elCardName).apply {
                addValidations(
                    NotBlankValidator(
                        HELPER.getLocalizedText(R.string.ml_account_txt_cardname),
                        true
                    )
                )
                setKeyboardType(10, 1)
                // Adds underscore, dash, ampersand, plus and space to the characters the field
                // accepts, and caps the name at 50 characters.
                addAllowedCharacters("_-&+ ", true)
                setMaxLength(50)
            }

        val elCardExpiry = requireView().findViewById<ExSCMTextView>(R.id.eltExpiryDate)
            // The calendar end icon gets a null listener. Taps on the expiry field are handled by
            // the setClickAction call further down, which opens the picker.
            expiryField = InputFieldBuilder(requireActivity(), elCardExpiry).apply {
                setKeyboardType(1, 1)
                configureEndIcon(
                    GlobalAccess.getAppContext().resources.getString(R.string.scm_calender_new),
                    null,
                    getColor(requireActivity(), R.attr.scmTextColorPrimary),
                    ColorSchemeConfig.iconTint
                )
                addValidations(NotBlankValidator(HELPER.getLabelText(R.string.ML_Please_Enter_Expiry_Date), true))
            }

        val elCvv = requireView().findViewById<ExSCMEditText>(R.id.eltCVV)
        // The CVV field has copy and paste turned off. Its length and required checks come from
        // resetCvvField.
        cvvField =
            InputFieldBuilder(requireActivity(), elCvv).apply {
                setKeyboardType(7, 1)
            }.also { it.disableCopyPaste() }

        // Gives the CVV field an empty value, a required check, an exactly-three-characters check
        // and a maximum length of 3.
        resetCvvField()

        val makeDefaultCheckBox =
            requireView().findViewById<SCMCheckBox>(R.id.cbMakeDefaultMethod)
        // The default checkbox is hidden, but its checked state is still set. It is checked when
        // searchKey equals firstName, ignoring case.
        makeDefaultCheckBox?.hide()
        (requireView().findViewById<SCMCheckBox>(R.id.cbMakeDefaultMethod) as CheckBox?)?.isChecked =
            paymentMethodData.searchKey.equals(
                paymentMethodData.firstName,
                true,
            )

        // Fills the processing-fee label template by replacing the placeholder "XXXXX" with "2.5"
        // and "YYYY" with "10000.00".
        val processingFee =
            HELPER.getLabelText(R.string.ml_billing_span_processingfee).replace("XXXXX", "2.5")
        val amount = "10000.00"
        var finalNote =
            processingFee.replace("YYYY", amount)
        requireView().findViewById<SCMTextView>(R.id.tvProcessingFee).text = finalNote

        // The first-name builder only sets the keyboard here. Its hint, required check and maximum
        // length are added after the last-name field is built.
        val elBillingFirstName =
            requireView().findViewById<ExSCMEditText>(R.id.billingFirstName)

        billingFirstNameField =
            InputFieldBuilder(requireActivity(), elBillingFirstName).apply {
                setKeyboardType(10, 1)
            }

        val elBillingLastName = requireView().findViewById<ExSCMEditText>(R.id.billingLastName)
        billingLastNameField =
            InputFieldBuilder(requireActivity(), elBillingLastName).apply {
                setKeyboardType(10, 1)
                setItemHint(HELPER.getLabelText(R.string.ML_SrvcRqust_txtbx_LastName))
                addValidations(
                    NotBlankValidator(
                        HELPER.getLocalizedText(R.string.ML_SrvcRqust_txtbx_LastName),
                        true,
                    ),
                )
                // The last-name and first-name limits come from HELPER rather than fixed numbers.
                setMaxLength(HELPER.getLastNameMaxLength())
            }

        billingFirstNameField?.setItemHint(HELPER.getLabelText(R.string.ML_CONNECTME_Lbl_FName))
        billingFirstNameField?.addValidations(
            NotBlankValidator(
                HELPER.getLocalizedText(R.string.ML_CONNECTME_Lbl_FName),
                true,
            ),
        )
        billingFirstNameField?.setMaxLength(HELPER.getFirstNameMaxLength())

        requireView().findViewById<ExSCMEditText>(R.id.billingLastName).show()

        val icvBillingAddress =
            requireView().findViewById<ExSCMEditText>(R.id.billingAddress)
        billingAddressField =
            InputFieldBuilder(requireActivity(), icvBillingAddress).apply {
                setKeyboardType(11, 1)
                setItemHint(HELPER.getLabelText(R.string.ML_Msg_StreetAddress))
                // The street address also accepts "&", "_", "-", "+", ".", "," and space, and its
                // length limit comes from HELPER.
                addAllowedCharacters("&_-+., ", true)
                setMaxLength(HELPER.getStreetNoMaxLength())
                addValidations(
                    NotBlankValidator(
                        HELPER.getLocalizedText(
                            R.string.ML_Msg_street_empty_address,
                        ),
                        true,
                    ),
                )
            }

        val icvBillingAddressCity =
            requireView().findViewById<ExSCMEditText>(R.id.icvBillingAddressCity)
        billingCityField =
            InputFieldBuilder(requireActivity(), icvBillingAddressCity).apply {
                setKeyboardType(11, 1)
                setItemHint(HELPER.getLabelText(R.string.ML_Register_Lbl_City))
                addValidations(
                    NotBlankValidator(
                        HELPER.getLocalizedText(R.string.ML_Register_Lbl_City),
                        true
                    )
                )
                // City names are limited to 30 characters.
                setMaxLength(30)
            }

        val icvBillingAddressState =
            requireView().findViewById<ExSCMEditText>(R.id.icvBillingAddressState)

        // The state field is required, must be exactly two characters and has a maximum length of
        // 2. It also gets a CardNumberMatcher bound to this fragment. The two-character rule fits
        // the state code that onPopupVisibilityChanged writes for key "1".
        billingStateField =
            InputFieldBuilder(
                requireActivity(),
                icvBillingAddressState
            ).apply {
                setKeyboardType(11, 1)
                setItemHint(HELPER.getLabelText(R.string.ML_MakeOTP_txt_State))
                addValidations(
                    NotBlankValidator(
                        HELPER.getLabelText(R.string.ML_SelectStateDropdown),
                        true
                    )
                )
                addValidations(
                    LengthRangeValidator(
                        2,
                        2,
                        HELPER.getLocalizedText(R.string.ML_MakeOTP_txt_State)
                    )
                )
                addValidations(
                    CardNumberMatcher(
                        this@CardDetailFragment,
                        HELPER.getLabelText(R.string.PLEASE_ENTER_STATE)
                    )
                )
                setMaxLength(2)
        }
        val billingAddressCityZipCode =
            requireView().findViewById<ExSCMEditText>(R.id.icvBillingAddressCityZipCode)

        // The zip code uses a five-character exact length check, a five-character cap and
        // PhoneValidator as its format check, all with the same invalid-zip message.
        billingZipField =
            InputFieldBuilder(requireActivity(), billingAddressCityZipCode).apply {
                setItemHint(HELPER.getLabelText(R.string.ML_zip_code))
                setKeyboardType(3, 1)
                addValidations(
                    NotBlankValidator(
                        HELPER.getLabelText(R.string.ML_Msg_SearchZipCode_Invalid),
                        true
                    )
                )
                addValidations(PhoneValidator(HELPER.getLabelText(R.string.ML_Msg_SearchZipCode_Invalid)))
                addValidations(
                    LengthRangeValidator(
                        5,
                        5,
                        getMlString(R.string.ML_Msg_SearchZipCode_Invalid)
                    )
                )
                setMaxLength(5)
            }
        // Counts as an add flow when MODULE_FROM is 1 or the sub-action is 3 or 4. Remember-me is
        // shown only outside that case, but MODULE_FROM 2 shows it anyway. For example, sub-action
        // 3 with MODULE_FROM 2 hides it first and then shows it.
        val isAddPaymentMethod =
            arguments?.getInt("com.pelnelio.scm.MODULE_FROM", 0) == 1 ||
                subAction in listOf(4, 3)

        if (!isAddPaymentMethod) {
            requireView().findViewById<SCMCheckBox>(R.id.cbRememberMe).show()
        } else {
            requireView().findViewById<SCMCheckBox>(R.id.cbRememberMe).hide()
        }

        if (arguments?.getInt("com.pelnelio.scm.MODULE_FROM", 0) == 2) {
            requireView().findViewById<SCMCheckBox>(R.id.cbRememberMe).show()
        }

        // The Next and Cancel click listeners and the expiry click action are all created with 0.
        // The card-type icons in showCardTypeLabel use the same listener classes with 1.
        requireView().findViewById<SCMButton>(R.id.btnNext)
            ?.apply { setOnClickListener(CardDetailClickListener(this@CardDetailFragment, 0)) }

        requireView().findViewById<SCMButton>(R.id.btnCancel)
            ?.apply { setOnClickListener(DismissClickListener(this@CardDetailFragment, 0)) }

        expiryField?.setClickAction(ExpiryDatePickerClickListener(this, 0))

        // Only actions 1 and 2 change the layout. For any other value, the billing block and
        // button labels keep their layout defaults.
        when (action) {
            1 -> {
                // In action 1 the billing block starts hidden. Sub-action 3 reopens it only for a
                // logged-in user, 4 always reopens it, and 5 leaves it hidden. The Cancel label is
                // set for every sub-action.
                requireView().findViewById<LinearLayout>(R.id.llBillingAddress).hide()

                when (subAction) {
                    3 -> {
                        if (SessionManager.isLoggedIn()) {
                            requireView().findViewById<LinearLayout>(R.id.llBillingAddress)
                                .show()
                        }
                        requireView().findViewById<Button?>(R.id.btnNext)
                            ?.setText(
                                ResourceStrings.getString(
                                    R.string.ML_CommonAdd,
                                ),
                            )
                    }

                    4 -> {
                        requireView().findViewById<SCMTextView>(R.id.editCardDisclaimer).show()
                        requireView().findViewById<SCMTextView>(R.id.editCardDisclaimer)
                            .setText(
                                ResourceStrings.getString(
                                    R.string.ML_PaymetMD_Edit_Messege,
                                ),
                            )
                        requireView().findViewById<LinearLayout>(R.id.llBillingAddress)
                            .show()
                        requireView().findViewById<Button?>(R.id.btnNext)
                            ?.setText(
                                ResourceStrings.getString(
                                    R.string.ML_ACCOUNT_Button_Update,
                                ),
                            )
                    }

                    5 -> {
                        requireView().findViewById<Button?>(R.id.btnNext)
                            ?.setText(
                                ResourceStrings.getString(
                                    R.string.ML_Remove_Card
                                )
                            )
                    }
                }
                requireView().findViewById<Button?>(R.id.btnCancel)
                    ?.setText(
                        ResourceStrings.getString(
                            R.string.ML_Common_Navigation_cancel
                        )
                    )
            }

            // In action 2, a logged-in user sees the billing block only when MODULE_FROM is 0 or
            // 2, and the button reads Next.
            2 -> {
                if (SessionManager.isLoggedIn()) {
                    if (arguments?.getInt("com.pelnelio.scm.MODULE_FROM", 0) == 0) {
                        requireView().findViewById<LinearLayout>(R.id.llBillingAddress)
                            .show()
                    } else if (arguments?.getInt("com.pelnelio.scm.MODULE_FROM", 0) == 2) {
                        requireView().findViewById<LinearLayout>(R.id.llBillingAddress)
                            .show()
                    }
                    requireView().findViewById<Button?>(R.id.btnNext)
                        ?.setText(
                            ResourceStrings.getString(
                                R.string.ML_UserRegistration_Btn_Next,
                            ),
                        )
                } else {
                    // A guest gets the billing block hidden, and every billing field loses its
                    // validators, so the hidden fields carry no checks. The button reads Done.
                    billingFirstNameField?.clearValidations()
                    billingLastNameField?.clearValidations()
                    billingAddressField?.clearValidations()
                    billingCityField?.clearValidations()
                    billingStateField?.clearValidations()
                    billingZipField?.clearValidations()

                    requireView().findViewById<LinearLayout>(R.id.llBillingAddress).hide()
                    requireView().findViewById<Button?>(R.id.btnNext)
                        ?.setText(
                            ResourceStrings.getString(
                                R.string.ML_Common_Navigation_done,
                            ),
                        )
                }
            }
        }

        // Key "0" makes the city dropdown write the picked item's name. Key "1" makes the state
        // dropdown record the selection and write the state code when the popup closes.
        setupSelectionPicker(
            billingCityField,
            "0",
        )

        setupSelectionPicker(
            billingStateField,
            "1"
        )

        // For an existing card, stored PaymentCard values are copied into the form. The CVV is
        // cleared and given its rules again, and the card-number field is disabled so the number
        // cannot change.
        if (isExistingPaymentMethod()) {
            cardNumberField?.setText(paymentMethodData.cardHolderId)
            cardHolderField?.setText(paymentMethodData.cardBrand)
            expiryField?.setText(paymentMethodData.expiryDate)
            cvvField?.setText("")
            cvvField?.addValidations()
            billingAddressField?.setText(
                paymentMethodData.bankAccountId,
            )
            billingFirstNameField?.setText(paymentMethodData.status)
            billingLastNameField?.setText(paymentMethodData.message)
            billingCityField?.setText(paymentMethodData.displayText)
            billingStateField?.setText(paymentMethodData.maskedNumber)
            billingZipField?.setText(paymentMethodData.updatedAt)
            resetCvvField()
            if (isExistingPaymentMethod()) {
                cardNumberField?.inputLayout?.isEnabled = false
            }
        }
    }

    /**
     * Binds three view-model streams to the fragment's lifecycle. Each observer gets this fragment
     * and a number that picks its handling. viewModel must already be set by initViewModel.
     */
    override fun observeViewModel() {
        viewModel.updatePaymentResult.observe(this, ChangeDispatcher(this, 1))
        viewModel.authToken.observe(this, ResultObserver(this, 19))
        viewModel.retryResult.observe(this, SwitchingObserver(this, 12))
    }

    /**
     * Posts the card in Mode 1. Missing account values become empty strings, and fillCardParams
     * adds the account and card data to params before the post. The edit variant below differs
     * only in using Mode 3, with the same endpoint and tag.
     */
    fun updatePaymentMethodAdd() {
        dismissProgress()
        val service = viewModel.getRepository()
        val userId = SessionManager.getCurrentAccount()?.userId ?: ""
        val accountId = SessionManager.getCurrentAccount()?.utilityAccountNumberValue ?: ""
        val accountNumber = SessionManager.getCurrentAccount()?.accountNumber ?: ""

        val params = HashMap<String, Any>().apply {
        this["Mode"] = 1
        }
        service.fillCardParams(
            userId,
            accountId,
            accountNumber,
            paymentMethodData,
            params,
        )
        service.post(
            "https://billing.example/Service/Billing/SetInsertBillPayMode",
            "UPDATE_PAYMENT_METHOD_TAG",
            params,
        )
    }

    fun updatePaymentMethodEdit() {
        dismissProgress()
        val service = viewModel.getRepository()
        val userId = SessionManager.getCurrentAccount()?.userId ?: ""
        val accountId = SessionManager.getCurrentAccount()?.utilityAccountNumberValue ?: ""
        val accountNumber = SessionManager.getCurrentAccount()?.accountNumber ?: ""

        val params = HashMap<String, Any>().apply {
            this["Mode"] = 3
        }
        service.fillCardParams(
            userId,
            accountId,
            accountNumber,
            paymentMethodData,
            params,
        )
        service.post(
            "https://billing.example/Service/Billing/SetInsertBillPayMode",
            "UPDATE_PAYMENT_METHOD_TAG",
            params,
        )
    }

    /**
     * A card counts as existing exactly when its stored cardNumber is not blank. This decides the
     * masking, the prefill and whether the number field is disabled.
     */
    fun isExistingPaymentMethod(): Boolean {
        return paymentMethodData.cardNumber.isNotBlank()
    }

    /**
     * Sets the card-number end icon and its click listener from cardType. Unknown or empty types
     * get the scan icon, and MAESTRO leaves the current icon unchanged. Every call ends with
     * resetCvvField, so refreshing the label also clears any CVV already entered.
     */
    fun showCardTypeLabel() {
        when (cardType) {
            "VISA" ->
                cardNumberField?.configureEndIcon(
                    GlobalAccess.getAppContext()
                        .resources
                        .getString(R.string.scm_visa),
                    ExpiryDatePickerClickListener(this, 1),
                    getColor(requireContext(), R.attr.scmTextColorPrimary),
                    ColorSchemeConfig.iconTint
                )

            "MASTERCARD" ->
                cardNumberField?.configureEndIcon(
                    GlobalAccess.getAppContext()
                        .resources
                        .getString(R.string.scm_master),
                    ClickDispatcher(
                        this,
                        14,
                    ),
                    getColor(requireContext(), R.attr.scmTextColorPrimary),
                    ColorSchemeConfig.iconTint
                )

            "DISCOVER" ->
                cardNumberField?.configureEndIcon(
                    GlobalAccess.getAppContext()
                        .resources
                        .getString(R.string.scm_discover),
                    CardDetailClickListener(this, 1),
                    getColor(requireContext(), R.attr.scmTextColorPrimary),
                    ColorSchemeConfig.iconTint
                )

            "MAESTRO" ->
                {
                }

            else ->
                cardNumberField?.configureEndIcon(
                    GlobalAccess.getAppContext()
                        .resources
                        .getString(R.string.scm_scan),
                    DismissClickListener(this, 1),
                    getColor(requireContext(), R.attr.scmTextColorPrimary),
                    ColorSchemeConfig.iconTint
                )
        }
        resetCvvField()
    }

    /**
     * month is a zero-based Calendar month, so index 0 is shown as "01". The field shows "MM/yy".
     * cardId gets the full year, zipCode the two-digit month and countryCode the last two digits
     * of the year.
     */
    override fun onDateSet(
        year: Int,
        month: Int,
    ) {
        // clear() resets the day to 1 before setting year and month. Without it, today's day of
        // the month would carry over, and a day of 31 combined with a 30-day month would roll the
        // date into the following month.
        val calendar = Calendar.getInstance(Locale.getDefault()).apply {
        clear()
        set(Calendar.YEAR, year)
        set(Calendar.MONTH, month)
        }
        val format: String =
            SimpleDateFormat("MM/yy", Locale.getDefault()).format(calendar.time)
        expiryField?.inputLayout?.setText(format)

        paymentMethodData.cardId = year.toString()

        // Month and year are formatted from separate cleared calendars, each holding only the
        // field it formats.
        val monthText = Calendar.getInstance(Locale.getDefault())
            .apply { clear(); set(Calendar.MONTH, month) }
            .run { SimpleDateFormat("MM", Locale.getDefault()).format(time) }
            .toString()
        paymentMethodData.zipCode = monthText

        val yearText =
            Calendar.getInstance(
                Locale.getDefault(),
            ).apply {
                clear()
                set(Calendar.YEAR, year)
            }.let { cal ->
                SimpleDateFormat("yy", Locale.getDefault())
                    .format(cal.time)
            }.toString()
        paymentMethodData.countryCode = yearText
    }

    /**
     * Existing validators are cleared first, so repeated calls, for example from every
     * showCardTypeLabel, do not stack duplicate checks. The result is an empty, required field of
     * exactly three characters.
     */
    fun resetCvvField() {
        cvvField?.setText("")
        cvvField?.clearValidations()
        cvvField?.addValidations(
            NotBlankValidator(
                getMlString(R.string.ML_CVV_valid_error),
                true
            )
        )
        cvvField?.addValidations(LengthRangeValidator(3, 3, getMlString(R.string.ML_CVV_valid_error)))
        cvvField?.setMaxLength(3)

    }

    /**
     * Attaches a [BankPickerDialog] dropdown to [editText]. [Key] selects which value of the
     * picked [StateLocation] is written into the field: "2" the zip code, "1" the state
     * (also remembered as the selected state), anything else the name.
     */
    private fun setupSelectionPicker(
        editText: InputFieldBuilder?,
        Key: String,
    ) {
        // The dropdown background takes its colour from the theme's appBarColor attribute.
        val backgroundColor: Int = getColor(requireContext(), R.attr.appBarColor)
        val background = ColorDrawable(backgroundColor)


        // The presenter gets the same key that onPopupItemClicked and onPopupVisibilityChanged use
        // to decide what to write.
        val dialog =
            BankPickerDialog(
                requireActivity(),
                Key,
                this@CardDetailFragment,
                "CardDetailFragment",
            )

        val listener = object : AutocompleteCallback<StateLocation> {
            override fun onPopupItemClicked(
                view: Editable,
                entity: StateLocation,
            ): Boolean {
                // Every pick is remembered so that onPopupVisibilityChanged can write it back when the
                // popup closes.
                val dialogItem = entity as StateLocation
                lastSelectedState = dialogItem

                // For key "2" only the zip code is written. Key "1" also records the state item
                // and code before showing the name, and any other key just shows the name.
                if (Key == "2")
                {
                    editText?.inputLayout?.setText(dialogItem.zipCode)
                } else {
                    if (Key == "1") {
                        selectedStateItem = dialogItem
                        selectedStateCode = dialogItem.stateCode
                    }
                    editText?.inputLayout?.setText(dialogItem.name)
                }
                return true
            }

            // When the popup closes, the last picked item is written again:
            // the zip for "2", the state code for "1" (not the name shown on pick), or the name
            // otherwise. It is then forgotten so it is not reapplied.
            override fun onPopupVisibilityChanged(dismissed: Boolean) {
                    if (!dismissed && lastSelectedState != null) {
                        val state = lastSelectedState!!
                        if (Key == "2") {
                            editText?.inputLayout?.setText(state.zipCode)
                        } else {
                            if (Key == "1") {
                                editText?.inputLayout?.setText(state.stateCode)
                            } else {
                                editText?.inputLayout?.setText(state.name)
                            }
                        }
                        lastSelectedState = null
                    }
            }
        }


        // The autocomplete is attached to the builder's EditText. The background, presenter,
        // callback and policy are set one by one, and build() comes last so the popup uses all of
        // them.
        val options = Autocomplete.on<StateLocation>(editText?.editText)
        options.with(background)
        options.with(dialog)
        options.with(listener)
        options.with(DefaultSpannableCallback())

        options.build()
    }

    /**
     * Logged-in users see the action-2 title or, for other actions, a title chosen by sub-action,
     * with 3, 4 and 5 mapping to add, edit and delete. Guests always see the payment-from title.
     */
    override fun getToolbarConfig(): ToolbarConfig {
        val title = when (subAction) {
            3 -> getMlString(R.string.ml_add_payment_method)
            4 -> getMlString(R.string.ML_Edit_payment_method)
            5 -> getMlString(R.string.ML_Delete_payment_method)
            else -> getMlString(R.string.ML_Payment_Mode)
        }
        val toolbarTitle = if (action == 2) getMlString(R.string.ML_Other_payment_method) else title
        return if (SessionManager.isLoggedIn()) {
            buildToolbar(toolbarTitle)
        } else {
            buildToolbar(ResourceStrings.getString(R.string.ML_PaymentFrom))
        }
    }

    /**
     * The view model is scoped to this fragment, so it survives configuration changes and is
     * cleared when the fragment is finally destroyed.
     */
    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(PaymentMethodViewModel::class.java)
    }
}
