/*
 * Builds and drives a form for entering, editing or removing a bank account payment method, with
 * optional billing-address fields. onViewCreated reads the action, sub-action and PaymentCard from
 * the arguments and creates one InputFieldBuilder per input, each with its validators. It then
 * shows or hides sections and relabels the buttons by actionType and subAction, and calls
 * loadAccountTypes, which ends in populateFields to fill the inputs and attach the city and state
 * pickers. viewModel is lateinit, so initViewModel must run before observeViewModel or any request
 * method. The request methods send maps through the view model's repository, and returnResult
 * hands paymentMethodData back to the target fragment.
 */
package app.payment.carddetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.pelnelio.ugi.R
import app.pdf.ColorSchemeConfig
import app.messages.ClickDispatcher
import app.attachment.BankPickerDialog
import app.loader.ValidationTaskCallable
import app.payment.BankAccount
import app.payment.PaymentCard
import app.form.model.StateLocation
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import app.ui.options.OptionBase
import app.ui.options.OptionSelectListener
import app.ui.options.SimpleOption
import app.util.CommonUtils.Helper
import app.util.ViewUtils
import app.download.SwitchingObserver
import app.savings.ResultObserver
import app.billing2.BillingUtils
import app.ui.callback.SelectionCallback
import app.click.ClickDispatcher as ActionClickListener
import app.config.PreferenceHelper
import app.textfield.InputFieldBuilder
import logging.ErrorLogger
import payment.PaymentService
import payment2.PaymentMethodViewModel
import resources.ResourceStrings
import app.validation.LengthRangeValidator
import app.validation.NotBlankValidator
import app.validation.PhoneValidator
import com.otaliastudios.autocomplete.AutocompleteCallback
import com.otaliastudios.autocomplete.Autocomplete
import app.util.SessionManager
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future

class BankDetailFragment : BaseFragment() {


    /**
     * Reading this before initViewModel assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PaymentMethodViewModel

    /**
     * The field builders stay null until onViewCreated, and every use goes through a safe call, so
     * earlier calls on them do nothing.
     */
    @JvmField var routingNumberField: InputFieldBuilder? = null
    @JvmField var confirmRoutingField: InputFieldBuilder? = null
    @JvmField var accountHolderField: InputFieldBuilder? = null
    @JvmField var bankNameField: InputFieldBuilder? = null
    @JvmField var accountNumberField: InputFieldBuilder? = null
    @JvmField var confirmAccountField: InputFieldBuilder? = null
    @JvmField var accountTypeField: InputFieldBuilder? = null
    /**
     * Assigned only through accountTypeListener, either on a user pick or when populateFields
     * matches the stored pinCode.
     */
    @JvmField var selectedAccountType: SimpleOption? = null
    /**
     * Starts as an empty card, and onViewCreated replaces it only when the arguments carry a
     * parcel under the payment-data key.
     */
    @JvmField var paymentMethodData: PaymentCard = PaymentCard()
    var actionListener: SelectionCallback? = null

    var firstNameField: InputFieldBuilder? = null
    var lastNameField: InputFieldBuilder? = null
    var addressField: InputFieldBuilder? = null
    var cityField: InputFieldBuilder? = null
    var stateField: InputFieldBuilder? = null
    var zipField: InputFieldBuilder? = null
    /**
     * One slot shared by the city and state pickers: a popup click stores the item here, and the
     * popup closing consumes it and resets it to null.
     */
    var selectedBank: StateLocation? = null

    /**
     * These defaults equal the fallbacks read in onViewCreated, so a fragment with no arguments
     * behaves the same before and after that call.
     */
    @JvmField var actionType: Int = 2
    @JvmField var subAction: Int = 3

    /**
     * A parent fragment that implements SelectionCallback wins over the host activity. If neither
     * implements it, actionListener keeps its previous value, which is null for a new fragment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is SelectionCallback) {
            actionListener = parentFragment as SelectionCallback
        } else if (context is SelectionCallback) {
            actionListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val inflate = inflater.inflate(R.layout.fragment_bank_detail, container, false)
        return inflate

    }

    override fun onDestroyView() {


        super.onDestroyView()
    }


    /**
     * Each observer gets this fragment plus an integer that selects its handling. The fragment is
     * the lifecycle owner, so updates arrive only while the fragment is at least started.
     */
    override fun observeViewModel() {
        viewModel.updatePaymentResult.observe(
            this,
            PaymentResultObserver(this, 0)
        )
        viewModel.routingNumber.observe(this, PaymentObserver(this, 0))

        viewModel.authToken.observe(this, ResultObserver(this, 18))
        viewModel.achTypes.observe(this, SwitchingObserver(this, 11))
        viewModel.autopayList.observe(this, PaymentResultObserver(this, 1))
        viewModel.statusResult.observe(this, PaymentObserver(this, 1))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Key absent or no bundle: actionType is 2.
        actionType = arguments?.getInt("com.pelnelio.scm.EXTRA_ACTION", 2)
            ?: 2
        // A missing key or bundle leaves 3, so the form opens in its add layout.
        subAction = arguments?.getInt(
            "com.pelnelio.scm.EXTRA_SUB_ACTION",
            3
        ) ?: 3
        // With no parcel the empty PaymentCard stays, so populateFields writes empty values.
        paymentMethodData =
            arguments?.getParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA") ?: paymentMethodData

        // In edit mode (subAction 4) the keyboard type is 1 rather than 7, because populateFields
        // fills this field with a masked value that contains asterisks.
        routingNumberField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMEditText>(R.id.eltRoutingNumber)
        ).apply {
            setKeyboardType(
                if (subAction != 4) 7 else 1,
                1
            )
            addValidations(
                NotBlankValidator(
                    Helper.getMlString(R.string.ml_account_txt_routing),
                    true
                ),
            )
            // Both bounds are 9, and setMaxLength(9) below matches them, so typed input can never
            // be longer than the validator accepts.
            addValidations(
                LengthRangeValidator(
                    9,
                    9,
                    Helper.getMlString(R.string.ml_account_txt_routing)
                )
            )

            setMaxLength(9)
            // The theme attribute is passed on only when it resolves to a color int type;
            // otherwise -1 goes to configureEndIcon. The same pattern recurs for the arrow icon
            // and the picker background.
            val infoColorValue = TypedValue()
            requireContext().theme.resolveAttribute(R.attr.scmTextColorPrimary, infoColorValue, true)
            configureEndIcon(
                Helper.getIconString(R.string.scm_info_icon),
                ClickDispatcher(this@BankDetailFragment, 10),
                if (infoColorValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) infoColorValue.data else -1,
                ColorSchemeConfig.infoIconSize
            )
            // The watcher receives the fragment, not the field, so it can reach any public field
            // builder.
            addWatcher(CardNumberWatcher(this@BankDetailFragment))
        }
        routingNumberField?.setEndIconDescription(
            getMlString(R.string.ML_Msg_Information)
        )

        confirmRoutingField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMEditText>(R.id.eltConfirmRoutingNumber)
        ).apply {
            setKeyboardType(
                3,
                1
            )
            addValidations(
                NotBlankValidator(
                    Helper.getMlString(R.string.ml_account_txt_routing),
                    true
                ),
            )
            // ConfirmFieldValidator receives the fragment, which gives it access to
            // routingNumberField for the comparison. In edit mode clearValidations below drops it
            // with the other validators.
            addValidations(
                ConfirmFieldValidator(
                    this@BankDetailFragment,
                    Helper.getMlString(R.string.ML_Confirm_RoutingNumberDoNotMatch)
                )
            )
            addValidations(
                LengthRangeValidator(
                    9, 9, Helper.getMlString(R.string.ml_account_txt_routing)
                )
            )
            setMaxLength(9)
            addWatcher(AccountNumberWatcher(this@BankDetailFragment))
        }


        accountHolderField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMEditText>(R.id.eltAccountHolderName)
        ).apply {
            addValidations(
                NotBlankValidator(
                    Helper.getFieldErrorMessage(R.string.ml_account_lbl_holdername), true
                )
            )
            setKeyboardType(
                10,
                1
            )
            // The string lists extra characters the holder name may contain on top of the
            // builder's defaults, with a maximum length of 50.
            addAllowedCharacters("_-&+ ", true)

            setMaxLength(50)
        }

        // This is a text view, not an edit text. Its value comes from populateFields or from
        // fillBankName after a routing lookup.
        bankNameField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMTextView>(R.id.eltBankName1)
        ).apply {
            setKeyboardType(
                1,
                1
            )
            // This addValidations call takes two validators at once; the other fields add them one
            // per call.
            addValidations(
                NotBlankValidator(
                    Helper.getFieldErrorMessage(R.string.ml_account_lbl_bankname), true
                ),
                LengthRangeValidator(
                    1, 50, Helper.getFieldErrorMessage(R.string.ml_account_lbl_bankname)
                )
            )
            setItemHint(Helper.getMlString(R.string.ml_account_lbl_bankname))
        }

        accountNumberField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMEditText>(R.id.eltBankAccountNumber)
        ).apply {
            setKeyboardType(if (subAction != 4) 7 else 1,
                1)

            addValidations(
                NotBlankValidator(
                    Helper.getMlString(R.string.ML_Msg_Billing_EnterValidBankAccount), true
                )
            )
            addValidations(
                PhoneValidator(
                    Helper.getMlString(R.string.ML_Msg_Billing_EnterValidBankAccount)
                )
            )
            // The 4 to 17 bounds agree with setMaxLength(17), so a typed value can only fail by
            // being shorter than 4.
            addValidations(LengthRangeValidator(4, 17, "Please enter a valid 4 to 17 digits Bank Account Number"))
            setKeyboardType(
                3,
                1
            )

            setMaxLength(17)

        }
        confirmAccountField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMEditText>(R.id.eltConfirmBankAccountNumber)
        ).apply {

            addValidations(
                NotBlankValidator(
                    Helper.getMlString(R.string.ML_Msg_Billing_EnterValidBankAccount), true
                )
            )
            addValidations(
                PhoneValidator(
                    Helper.getMlString(R.string.ML_Msg_Billing_EnterValidBankAccount)
                )
            )
            addValidations(LengthRangeValidator(4, 17, "Please enter a valid 4 to 17 digits Bank Account Number"))
            // SecondaryConfirmValidator also receives the fragment, which gives it access to
            // accountNumberField. Like the routing confirmation, it is removed in edit mode.
            addValidations(
                SecondaryConfirmValidator(
                    this@BankDetailFragment,
                    Helper.getMlString(R.string.ML_Confirm_BankAccountDoNotMatch)
                )
            )
            setKeyboardType(
                3,
                1
            )
            setMaxLength(17)

        }


        accountTypeField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMTextView>(R.id.eltBankAccountType)
        ).apply {
            setKeyboardType(1, 1)
            val arrowColorValue = TypedValue()
            requireActivity().theme.resolveAttribute(R.attr.scmArrowColor, arrowColorValue, true)
            // The arrow icon gets no click handler of its own; clicks on this field go through
            // setClickAction(buttonClickListener) later in onViewCreated.
            configureEndIcon(
                Helper.getIconString(R.string.scm_arrow_right),
                null,
                if (arrowColorValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) arrowColorValue.data else -1,
                ColorSchemeConfig.arrowIconSize
            )

            // RequiredFieldValidator gets the fragment, through which selectedAccountType and the
            // field text can be read.
            addValidations(
                RequiredFieldValidator(
                    this@BankDetailFragment,
                    Helper.getFieldErrorMessage(R.string.ml_dynamicform_dynamickey_154)
                )
            )

        }

        // The two placeholders are replaced in sequence. A template containing "XXXXX" and "YYYY"
        // ends up with "2.5" and "10000.00" in their places; a template without them is shown
        // unchanged.
        val pfee = Helper.getMlString(R.string.ml_billing_span_processingfee)
            .replace("XXXXX", "2.5")
        val pfeeLimit = pfee.replace("YYYY", "10000.00")
        (requireView().findViewById<SCMTextView>(R.id.tvProcessingFee)).setText(pfeeLimit)
        // The nullable view type with a safe call means a layout without this checkbox is skipped
        // rather than crashing.
        requireView().findViewById<SCMCheckBox?>(
            R.id.cbMakeDefaultMethod
        )?.isChecked = paymentMethodData.isPrimary

        // Only the keyboard type is set here; the hint, validators and maximum length depend on
        // the account type code checked below.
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
            BillingUtils.applyTextStyle(
                this, 10,
                1,
                Helper, R.string.ML_SrvcRqust_txtbx_LastName
            )
            addValidations(
                NotBlankValidator(
                    Helper.getFieldErrorMessage(R.string.ML_SrvcRqust_txtbx_LastName),
                    true
                )
            )
            setMaxLength(Helper.getLastNameMaxLength())
        }
        // Code 1 uses separate first and last name inputs. Any other code uses one combined name
        // input and hides the last-name view.
        if (Helper.getAccountTypeCode() == 1) {
            firstNameField?.setItemHint(Helper.getMlString(R.string.ML_CONNECTME_Lbl_FName))
            firstNameField?.addValidations(
                NotBlankValidator(
                    Helper.getFieldErrorMessage(R.string.ML_CONNECTME_Lbl_FName),
                    true
                )
            )
            firstNameField?.setMaxLength(Helper.getFirstNameMaxLength())
            ViewUtils.show(requireView().findViewById<ExSCMEditText>(R.id.billingLastName))
        } else {
            firstNameField?.setItemHint(
                Helper.getMlString(R.string.ML_lbl_Name)
            )
            firstNameField?.addValidations(
                NotBlankValidator(
                    Helper.getMlString(R.string.ML_NAME_ERROR),
                    true
                )
            )
            val nameField = firstNameField
            if (nameField != null) {
                // The single name field holds first and last name, so its limit is the sum of both
                val firstNameTask = ValidationTaskCallable("FirstName", "Max_Length", 0)
                val firstNameService = Executors.newSingleThreadExecutor()
                val firstNameFuture: Future<*> = firstNameService.submit(firstNameTask)
                firstNameService.shutdown()
                val firstNameResult: Any? = try {
                    firstNameFuture.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                    ""
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                    ""
                }
                val parsedFirstName = ViewUtils.parseIntOr(firstNameResult as String, 30)
                // A parsed 0 is also treated as 30. For example, results 25 and 20 give a limit of
                // 45, while 0 and 20 give 50.
                val fNameMax = if (parsedFirstName == 0) 30 else parsedFirstName
                val lastNameTask = ValidationTaskCallable("LastName", "Max_Length", 0)
                val lastNameService = Executors.newSingleThreadExecutor()
                val lastNameFuture: Future<*> = lastNameService.submit(lastNameTask)
                lastNameService.shutdown()
                val lastNameResult: Any? = try {
                    lastNameFuture.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                    ""
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                    ""
                }
                val parsedLastName = ViewUtils.parseIntOr(lastNameResult as String, 30)
                val lNameMax = if (parsedLastName == 0) 30 else parsedLastName
                nameField.setMaxLength(fNameMax + lNameMax)
            }
            (requireView().findViewById<ExSCMEditText>(R.id.billingLastName)).apply {
                ViewUtils.hide(this)
            }
        }
        // The address maximum comes from Helper rather than a constant, and the allowed extras add
        // "&_-+.," and space.
        addressField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMEditText>(R.id.billingAddress)
        ).apply {
            setKeyboardType(11, 1)
            setItemHint(Helper.getMlString(R.string.ML_Msg_StreetAddress))
            addAllowedCharacters("&_-+., ", true)
            setMaxLength(Helper.getStreetNoMaxLength())
            addValidations(
                NotBlankValidator(
                    Helper.getFieldErrorMessage(R.string.ML_Msg_StreetAddress),
                    true
                )
            )
        }
        cityField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMEditText>(R.id.icvBillingAddressCity)
        ).apply {
            BillingUtils.applyTextStyle(
                this, 11,
                1,
                Helper, R.string.ML_Register_Lbl_City
            )
            addValidations(
                NotBlankValidator(
                    Helper.getFieldErrorMessage(R.string.ML_Register_Lbl_City),
                    true
                )
            )
            setMaxLength(30)
        }

        // Both length bounds and the maximum length are 2, so only two-character state codes pass.
        // The state picker writes exactly such a code when its popup closes.
        stateField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMEditText>(R.id.icvBillingAddressState)
        ).apply {
            BillingUtils.applyTextStyle(
                this, 11,
                1,
                Helper, R.string.ML_MakeOTP_txt_State
            )
            addValidations(
                NotBlankValidator(
                    Helper.getMlString(R.string.ML_SelectStateDropdown),
                    true
                )
            )

            addValidations(
                LengthRangeValidator(
                    2,
                    2,
                    Helper.getFieldErrorMessage(R.string.ML_MakeOTP_txt_State)
                )
            )
            setMaxLength(2)
        }
        // The zip field accepts exactly five characters: the length range is 5 to 5 and the
        // maximum length is 5.
        zipField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMEditText>(R.id.icvBillingAddressCityZipCode)
        ).apply {
            setItemHint(Helper.getMlString(R.string.ML_MakeOTP_txt_Zip))
            setKeyboardType(
                3,
                1
            )
            addValidations(
                NotBlankValidator(
                    Helper.getMlString(R.string.ML_CustomerRegistration_DDL_ZipCode),
                    true
                )
            )
            addValidations(
                PhoneValidator(
                    Helper.getMlString(R.string.ML_Msg_SearchZipCode_Invalid)
                )
            )
            addValidations(
                LengthRangeValidator(
                    5,
                    5,
                    getMlString(R.string.ML_Msg_SearchZipCode_Invalid)
                )
            )
            setMaxLength(5)
        }

        // getInt returns 0 when the module key is missing. The checkbox is hidden for module 1 or
        // for sub-actions 3 and 4, and shown otherwise.
        if ((arguments?.getInt("com.pelnelio.scm.MODULE_FROM")
                ?: 0) == 1
            || subAction == 4
            || subAction == 3) {
            val rememberBank: SCMCheckBox =
                (requireView().findViewById(R.id.cbRememberMeBank))
            ViewUtils.hide(rememberBank)
        } else {


            val rememberBank: SCMCheckBox =
                (requireView().findViewById(R.id.cbRememberMeBank))
            ViewUtils.show(rememberBank)

        }

        // This runs after the block above and overrides it. With module 2 and subAction 3, the
        // first block hides the checkbox and this one shows it again.
        if ((arguments?.getInt("com.pelnelio.scm.MODULE_FROM")
                ?: 0) == 2) {
            val rememberBank: SCMCheckBox =
                (requireView().findViewById(R.id.cbRememberMeBank))
            ViewUtils.show(rememberBank)
        }

        // The confirm fields are hidden in edit mode only. Their validators are removed there.
        if (subAction == 4) {
            confirmRoutingField?.clearValidations()
            confirmAccountField?.clearValidations()
            ViewUtils.hide(requireView().findViewById<ExSCMEditText>(R.id.eltConfirmRoutingNumber))
            ViewUtils.hide(requireView().findViewById<ExSCMEditText>(R.id.eltConfirmBankAccountNumber))
        } else {
            ViewUtils.show(requireView().findViewById<ExSCMEditText>(R.id.eltConfirmRoutingNumber))
            ViewUtils.show(requireView().findViewById<ExSCMEditText>(R.id.eltConfirmBankAccountNumber))

        }
        // Next and Cancel use different listener classes. ActionClickListener is the alias for
        // app.click.ClickDispatcher, not the app.messages.ClickDispatcher used for the routing
        // info icon.
        requireView().findViewById<SCMButton?>(R.id.btnNext)?.setOnClickListener(
            PaymentOptionsClickListener(
                this, 1
            )
        )
        requireView().findViewById<SCMButton?>(R.id.btnCancel)?.setOnClickListener(
            ActionClickListener(
                this, 11
            )
        )
        // buttonClickListener is a property initializer, so it already exists here even though it
        // is declared below this method.
        accountTypeField?.setClickAction(buttonClickListener)
        // Sub actions: 3 adds, 4 edits and 5 removes a bank account
        when (actionType) {
            // In action 1 the billing address section is always hidden, and subAction only picks
            // the Next label and the edit disclaimer. A subAction other than 3, 4 or 5 keeps the
            // layout's own Next text.
            1 -> {

                ViewUtils.hide(requireView().findViewById<LinearLayout>(R.id.llBillingAddress))
                when (subAction) {

                    5 -> {
                        requireView().findViewById<SCMButton?>(R.id.btnNext)?.text =
                            ResourceStrings.getString(R.string.ML_Remove_Bank)
                    }

                    3 -> {
                        if (SessionManager.isLoggedIn()) {
                            val layout: LinearLayout =
                                (requireView().findViewById(R.id.llBillingAddress))
                            ViewUtils.hide(layout)
                        }
                        requireView().findViewById<SCMButton?>(R.id.btnNext)?.text =
                            ResourceStrings.getString(R.string.ML_CommonAdd)
                    }

                    4 -> {
                        ViewUtils.show(requireView().findViewById<SCMTextView>(R.id.editBankDisclaimer))
                        (requireView().findViewById<SCMTextView>(R.id.editBankDisclaimer)).setText(
                            ResourceStrings.getString(R.string.ML_PaymetMD_Edit_Messege)
                        )
                        val layout: LinearLayout =
                            (requireView().findViewById(R.id.llBillingAddress))
                        ViewUtils.hide(layout)

                        requireView().findViewById<SCMButton?>(R.id.btnNext)?.text =
                            ResourceStrings.getString(R.string.ML_ACCOUNT_Button_Update)
                    }
                }
                requireView().findViewById<SCMButton?>(R.id.btnCancel)?.text =
                    ResourceStrings.getString(R.string.ML_Common_Navigation_cancel)

            }

            // When logged in, module 0 or 2 hides the address while module 1 keeps it visible.
            // When logged out, every billing validator is cleared before the section is hidden, so
            // hidden inputs cannot fail validation. Any actionType other than 1 or 2 changes
            // nothing here.
            2 -> {
                if (SessionManager.isLoggedIn()) {
                    when (arguments?.getInt("com.pelnelio.scm.MODULE_FROM")
                        ?: 0) {
                        0, 2 -> {
                            val layout: LinearLayout =
                                (requireView().findViewById(R.id.llBillingAddress))
                            ViewUtils.hide(layout)
                        }
                    }
                    requireView().findViewById<SCMButton?>(R.id.btnNext)?.text =
                        ResourceStrings.getString(R.string.ML_UserRegistration_Btn_Next)
                } else {
                    firstNameField?.clearValidations()
                    lastNameField?.clearValidations()
                    addressField?.clearValidations()
                    cityField?.clearValidations()
                    stateField?.clearValidations()
                    zipField?.clearValidations()
                    val layout: LinearLayout =
                        (requireView().findViewById(R.id.llBillingAddress))
                    ViewUtils.hide(layout)
                    requireView().findViewById<SCMButton?>(R.id.btnNext)?.text =
                        ResourceStrings.getString(R.string.ML_Common_Navigation_done)
                }
            }

        }

        // This must come after every field builder is created, because it ends in populateFields,
        // which writes into them.
        loadAccountTypes()

    }

    /**
     * Created when the fragment is constructed, with selector 0. Next uses selector 1 with the
     * same listener class.
     */
    val buttonClickListener: View.OnClickListener =
        PaymentOptionsClickListener(this, 0)


    /**
     * The cast means only SimpleOption items can be selected. A null title writes an empty string,
     * yet selectedAccountType still holds the item.
     */
    @JvmField val accountTypeListener: OptionSelectListener = object : OptionSelectListener {
        override fun onOptionSelected(selectedItem: OptionBase) {
            val item = selectedItem as SimpleOption
            selectedAccountType = item
            accountTypeField?.inputLayout?.setText(item.title ?: "")
        }
    }
    @JvmField val accountTypes: ArrayList<OptionBase> = ArrayList()
    var selectedIndex: Int = -1

    /**
     * Scoped to this fragment, so the same view model instance survives configuration changes for
     * as long as the fragment lives.
     */
    override fun initViewModel() {
        viewModel = ViewModelProvider(this)[PaymentMethodViewModel::class.java]
    }
    /**
     * Option ids are "1" for Savings and "0" for Checking. populateFields compares the stored
     * pinCode against these ids, ignoring case.
     */
    fun loadAccountTypes() {
        accountTypes.add(
            SimpleOption(
                "1",
                "Savings"
            )
        )
        accountTypes.add(
            SimpleOption(
                "0",
                "Checking"
            )
        )

        populateFields()
    }

    /**
     * Edit mode keeps only the last four characters behind a fixed mask. For example, a routing
     * value of 123456789 shows as *****6789, and an account number of 000123456789 shows as
     * **********6789. Billing inputs come from the session and profile, with an empty string when
     * either is absent.
     */
    fun populateFields() {
        // In edit mode only the last four digits are shown
        routingNumberField?.setText(if (subAction == 4)
                                        "*****" + paymentMethodData.ifscCode.substring(paymentMethodData.ifscCode.length - 4) else paymentMethodData.ifscCode)
        accountHolderField?.setText(paymentMethodData.branchName)
        bankNameField?.setText(paymentMethodData.bankCode)

        accountNumberField?.setText(if (subAction == 4)
            "**********" + paymentMethodData.accountNumber.substring(paymentMethodData.accountNumber.length - 4) else paymentMethodData.accountNumber)

        addressField?.setText(SessionManager.getUserSession()?.getAddressDetails() ?: "")
        firstNameField?.setText(SessionManager.getUserProfile()?.firstName ?: "")
        lastNameField?.setText(SessionManager.getUserProfile()?.lastName ?: "")
        cityField?.setText(SessionManager.getUserSession()?.cityName ?: "")
        stateField?.setText(SessionManager.getUserSession()?.stateCode ?: "")
        zipField?.setText(SessionManager.getUserSession()?.zipCode ?: "")
        // A blank pinCode or one matching no option leaves the account type unselected, and its
        // RequiredFieldValidator then decides on submit.
        if (ViewUtils.isNotBlank(paymentMethodData.pinCode)) {

            val type = accountTypes.firstOrNull {
                it.getOptionId().equals(paymentMethodData.pinCode, ignoreCase = true)
            }
            if (type != null) {
                accountTypeListener.onOptionSelected(type)
            }
        }
        // An existing account number locks the routing, bank name and account number inputs. The
        // holder name, account type and confirm fields stay editable.
        if (ViewUtils.isNotBlank(paymentMethodData.accountNumber)) {
            routingNumberField?.inputLayout?.isEnabled = false
            bankNameField?.inputLayout?.isEnabled = false
            accountNumberField?.inputLayout?.isEnabled = false

        }
        // The city picker uses type "0", so it writes the name; the state picker uses type "1", so
        // its text becomes the state code when the popup closes.
        showBankPicker(cityField, "0")
        showBankPicker(stateField, "1")
    }

    /**
     * Any visible progress is dismissed first. The language code falls back to "EN", and the
     * routing number is read unmasked; an absent field sends an empty string. The string tag
     * identifies this request's response.
     */
    fun fetchRoutingNumber() {
        dismissProgress()
        val service: PaymentService = viewModel.repository
        val routingNumber = routingNumberField?.getUnmaskedText() ?: ""
        val params = HashMap<String, Any>()
        params["Languagecode"] = PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN") as String
        params["RoutingNumber"] = routingNumber
        service.sendRequest(
            "https://billing-api.example/Service/Billing/GetBankRouting",
            "GET_ROUTING_NUMBER",
            params
        )
    }


    /**
     * Each call builds a new autocomplete on the field's edit text. The popup background uses
     * appBarColor, or -1 when the theme attribute is not a color. The dialog receives the field
     * type and this fragment.
     */
    fun showBankPicker(field: InputFieldBuilder?, fieldType: String) {
        val colorValue = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.appBarColor, colorValue, true)
        val colorElevationSmall =
            if (colorValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) colorValue.data else -1
        val background = ColorDrawable(colorElevationSmall)
        val bottomSheetDialog = BankPickerDialog(
            requireActivity(),
            fieldType,
            this,
            "BankDetailFragment"
        )
        val listener = object : AutocompleteCallback<StateLocation> {
            override fun onPopupItemClicked(query: Editable, item: StateLocation): Boolean {
                // A selection writes the name, even for the state field. The popup closing below then
                // replaces it with the state code for type "1".
                selectedBank = item as StateLocation
                // Only type "2" writes the zip code on click; every other type writes the name
                // until the popup closes.
                if (fieldType == "2")
                    field?.inputLayout?.setText(selectedBank?.zipCode)
                else
                    field?.inputLayout?.setText(selectedBank?.name)

                return true
            }

            // Only the popup closing with a pending selection rewrites the field. Type "2" writes the
            // zip code, "1" the state code, and any other type the name.
            override fun onPopupVisibilityChanged(focused: Boolean) {
                if (!focused && selectedBank != null) {
                    if (fieldType == "2")
                        field?.inputLayout?.setText(selectedBank?.zipCode)
                    else if (fieldType == "1")
                        field?.inputLayout?.setText(selectedBank?.stateCode)
                    else
                        field?.inputLayout?.setText(selectedBank?.name)
                    selectedBank = null
                }
            }

        }
        val builder = Autocomplete.on<StateLocation>(field?.editText)
        builder.with(background)
        builder.with(bottomSheetDialog)
        builder.with(listener)
        builder.build()
    }

    /**
     * Mode 3 is sent with the session's user and account identifiers, each falling back to an
     * empty string. fillBankAccountParams receives the same map and paymentMethodData, so its
     * additions travel in this one request.
     */
    fun updatePaymentMethod() {
        val service: PaymentService = viewModel.repository
        val userId = SessionManager.getUserSession()?.userId ?: ""
        val utilityAccountNumber = SessionManager.getUserSession()?.utilityAccountNumberValue ?: ""
        val accountNumber = SessionManager.getUserSession()?.accountNumber ?: ""
        val params = HashMap<String, Any>()
        params["Mode"] = 3
        service.fillBankAccountParams(
            userId,
            utilityAccountNumber,
            accountNumber,
            paymentMethodData,
            params
        )
        service.sendRequest(
            "https://billing-api.example/Service/Billing/SetInsertBillPayMode",
            "UPDATE_PAYMENT_METHOD_TAG",
            params
        )
    }

    /**
     * This uses the same endpoint and tag as updatePaymentMethod, but sends Mode 1 and puts the
     * card's email field under CustomerRefNum.
     */
    fun updatePaymentMethodWithToken() {
        val service: PaymentService = viewModel.repository
        val paymentToken = ViewUtils.nullToEmpty(SessionManager.authToken?.name)
        val userId = SessionManager.getUserSession()?.userId ?: ""
        val utilityAccountNumber = SessionManager.getUserSession()?.utilityAccountNumberValue ?: ""
        val accountNumber = SessionManager.getUserSession()?.accountNumber ?: ""
        val params = HashMap<String, Any>()
        params["Mode"] = 1
        params["CustomerRefNum"] = paymentMethodData.email
        service.fillBankAccountParams(
            userId,
            utilityAccountNumber,
            accountNumber,
            paymentMethodData,
            params
        )
        service.sendRequest(
            "https://billing-api.example/Service/Billing/SetInsertBillPayMode",
            "UPDATE_PAYMENT_METHOD_TAG",
            params
        )
    }

    /**
     * Public and set from outside this class; fillBankName copies its bankName, or an empty string
     * when it is null.
     */
    @JvmField var bankRoutingData: BankAccount? = null
    fun fillBankName() {
        val bank = bankRoutingData
        bankNameField?.inputLayout?.setText(bank?.bankName ?: "")
    }

    /**
     * Module 2 marks the result as one-time; any other module, including a missing key read as 0,
     * marks it as not one-time. Both carry the current paymentMethodData.
     */
    fun returnResult() {
        var data: Intent? = null
        when (arguments?.getInt("com.pelnelio.scm.MODULE_FROM")
            ?: 0) {
            2 -> {
                data = Intent().apply {
                    putExtra(
                        "com.pelnelio.scm.PAYMENT_METHOD_DATA",
                        paymentMethodData
                    )
                    putExtra(
                        "com.pelnelio.scm.One_Time",
                        true
                    )
                }
            }

            else -> {
                data = Intent().apply {
                    putExtra(
                        "com.pelnelio.scm.PAYMENT_METHOD_DATA",
                        paymentMethodData
                    )
                    putExtra("com.pelnelio.scm.One_Time", false)
                }
            }
        }

        // The result goes straight to the target fragment's onActivityResult with RESULT_OK. With
        // no target fragment nothing is delivered.
        targetFragment?.onActivityResult(
            targetRequestCode,
            Activity.RESULT_OK, data
        )
    }

    /**
     * The sub-action picks the title, action 2 overrides it, and logged-out users always see the
     * PaymentFrom title. For example, action 1 with subAction 4 gives the edit title, while action
     * 2 with subAction 4 gives the other-payment title.
     */
    override fun getToolbarConfig(): ToolbarConfig {
        var title: String = when (subAction) {
            3 -> {
                getMlString(R.string.ml_add_payment_method)
            }


            4 -> {
                getMlString(R.string.ML_Edit_payment_method)
            }


            5 -> {
                getMlString(R.string.ML_Delete_payment_method)
            }


            else -> {
                getMlString(R.string.ML_Payment_Mode)
            }
        }
        if (actionType == 2) {
            title = getMlString(R.string.ML_Other_payment_method)

        }

        if (SessionManager.isLoggedIn()) {
            return buildToolbar(title)
        }
        return buildToolbar(ResourceStrings.getString(R.string.ML_PaymentFrom))

    }

    companion object {
        /** Read (inlined) by the Java observers of this screen; no value is acted on. */
        const val NO_ACTION = 0

        /**
         * Null args leave arguments unset, so onViewCreated falls back to action 2, sub-action 3
         * and an empty PaymentCard.
         */
        @JvmStatic fun newInstance(args: Bundle?) =
            BankDetailFragment().apply {
                if (args != null) {
                    arguments = args
                }
            }
    }

}
