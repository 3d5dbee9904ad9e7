/*
 * Screen for editing an account's mailing address, shown as a street address (house number,
 * street, apartment) or a PO box, with an optional expiry date. onViewCreated reads the address
 * list and position from the arguments, starts the state list load, and builds every input field.
 * When the view model delivers the states, the observer fills stateOptions and either fills the
 * fields from the stored address or clears them. The pickers and the verified-address dialog then
 * set selectedAddressType and selectedState through the listener fields. Next calls saveAddress,
 * which sends only once selectedState is set.
 */
package app.address

import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.address2.AddressViewModel
import app.address2.putMailingAddress
import app.savings.ResultObserver
import password.validation.FormValidator
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import app.loader.ValidationTaskCallable
import app.textfield.InputFieldBuilder
import app.ui.options.OptionBase
import app.ui.options.OptionSelectListener
import app.ui.options.SimpleOption
import app.util.CommonUtils
import app.util.DateUtils
import app.util.SessionManager
import app.util.hide
import app.util.parseIntOr
import app.util.parseIntOrDefault
import app.util.show
import app.validation.LengthRangeValidator
import app.validation.NotBlankValidator
import app.validation.PhoneValidator
import accountinfo.model.AccountInfo
import accountinfo.model.MailingAddress
import accountinfo.model.StateItem
import account.form.RangeInputField
import logging.ErrorLogger
import password.validation.FieldValidation
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.ugi.R
import android.widget.CheckBox
import android.widget.TextView
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class MailingAddressFragment : BaseFragment() {

    /**
     * Assigned by initViewModel; onViewCreated reads it at once, so a lateinit access before that
     * assignment throws.
     */
    lateinit var viewModel: AddressViewModel

    /**
     * Addresses passed in the arguments; the one at position "POS" becomes the address being
     * edited.
     */
    private var mailingAddresses: ArrayList<MailingAddress>? = null
    /**
     * Its addressId is sent with each update, or an empty string when it is absent.
     */
    private var serviceAddress: AccountInfo? = null
    /** The service account being edited, under the name app.savings.ResultObserver reads. */
    val accountInfo: AccountInfo? get() = serviceAddress
    /**
     * Raw state list from the last load; selectStateByCode scans it by code.
     */
    private var states: ArrayList<StateItem>? = null
    /**
     * Options built from states, each with id "code,firstSegmentOfCode" and the state name as
     * title, for example code "12" gives id "12,12".
     */
    @JvmField var stateOptions: ArrayList<OptionBase> = arrayListOf()
    /**
     * Chosen state. saveAddress reads both parts of its id and does nothing while it is null.
     */
    @JvmField var selectedState: OptionBase? = null
    /**
     * Address being edited. It stays null until saveAddress creates a new one when none was found.
     */
    private var selectedMailingAddress: MailingAddress? = null
    /**
     * Parsed from the stored address's expiry, or set by updateExpiryDate; sent only while the
     * checkbox is checked.
     */
    @JvmField var expiryDate: Date? = null
    /**
     * Whether the checkbox was checked at start, so the expiry section can be restored when the
     * user returns to the original address type.
     */
    private var mailingChecked: Boolean? = false

    /**
     * Two options: id "0" for a street address and "1" for a PO box. Code elsewhere compares
     * against these ids.
     */
    @JvmField var addressTypeOptions = ArrayList<OptionBase>()
    /**
     * Type at start. When the selected type equals it, the stored address is refilled; any other
     * type clears the fields.
     */
    private var initialAddressType: OptionBase? = null
    @JvmField var selectedAddressType: OptionBase? = null

    var addressTypeField: InputFieldBuilder? = null
    var poBoxField: InputFieldBuilder? = null
    var houseNumberField: InputFieldBuilder? = null
    var streetField: InputFieldBuilder? = null
    var apartmentField: InputFieldBuilder? = null
    var zipCodeField: InputFieldBuilder? = null
    var cityField: InputFieldBuilder? = null
    var stateField: InputFieldBuilder? = null
    @JvmField var expiryDateField: InputFieldBuilder? = null

    // Views of fragment_mailing_address, looked up by id (they were synthetic view properties).
    private val cbMailingaddress: CheckBox get() = requireView().findViewById(R.id.cbMailingaddress)
    /**
     * Each getter calls requireView() on every access, so it only works while the fragment's view
     * exists.
     */
    private val llTempMailingAddressesCheck: View get() = requireView().findViewById(R.id.llTempMailingAddressesCheck)
    private val llAddressLines: View get() = requireView().findViewById(R.id.llAddressLines)
    private val tvAddressTitle: TextView get() = requireView().findViewById(R.id.tvAddressTitle)
    private val eltAddressType: View get() = requireView().findViewById(R.id.eltAddressType)
    private val eltPOBox: View get() = requireView().findViewById(R.id.eltPOBox)
    private val eltAddressLine1: View get() = requireView().findViewById(R.id.eltAddressLine1)
    private val eltAddressLine2: View get() = requireView().findViewById(R.id.eltAddressLine2)
    private val eltApartmentNumber: View get() = requireView().findViewById(R.id.eltApartmentNumber)
    private val eltZipCode: View get() = requireView().findViewById(R.id.eltZipCode)
    private val eltCity: View get() = requireView().findViewById(R.id.eltCity)
    private val eltState: View get() = requireView().findViewById(R.id.eltState)
    private val eltExpiryDate: View get() = requireView().findViewById(R.id.eltExpiryDate)
    private val btnValidate: TextView get() = requireView().findViewById(R.id.btnValidate)
    private val btnNext: TextView get() = requireView().findViewById(R.id.btnNext)
    private val btnCancel: TextView get() = requireView().findViewById(R.id.btnCancel)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_mailing_address, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Load account states
        SessionManager.getCurrentUser()?.let {
            showProgress()
            viewModel.loadAccountState(it.userId)
        }

        // The argument keys must match the ones the caller used to put these values.
        mailingAddresses = arguments?.getParcelableArrayList("com.pelnelio.scm.MAILING_ADDRESS")
        serviceAddress = arguments?.getParcelable("com.pelnelio.scm.SERVICE_ADDRESS")
        // "POS" defaults to DEFAULT_INDEX (0), and the index must lie within the list, since
        // ArrayList.get throws outside its range.
        selectedMailingAddress =
            mailingAddresses?.get(requireArguments().getInt("POS", DEFAULT_INDEX))

        // The expiry is parsed before the fallback below, so an address found by that fallback
        // keeps expiryDate null.
        selectedMailingAddress?.let {
            expiryDate = DateUtils.parseDateWithFormat(
                it.getExpiry(),
                "yyyy-MM-dd'T'HH:mm:ss",
                false
            )
        }

        // Only reached when the lookup above produced null; it falls back to the first address
        // whose isAddressType is 1.
        if (selectedMailingAddress == null) {
            selectedMailingAddress = mailingAddresses?.firstOrNull {
                it.isAddressType == 1
            }
        }

        // The checkbox starts checked only when an expiry date was parsed, which ties the
        // temporary-address section to that date.
        cbMailingaddress?.isChecked = expiryDate != null

        mailingChecked = cbMailingaddress.isChecked

        addressTypeOptions.clear()
        addressTypeOptions.add(SimpleOption("0", getMlString(R.string.ML_Msg_StreetAddress)))
        addressTypeOptions.add(SimpleOption("1", getMlString(R.string.ML_PO_Box)))

        // A stored address picks its type from isPOBox. With no address, the street type ("0") is
        // used.
        selectedMailingAddress?.let {
            selectedAddressType = if (it.isPOBox) addressTypeOptions[1] else addressTypeOptions[0]
        }

        if(selectedMailingAddress == null){
            selectedAddressType = addressTypeOptions[0]
        }

        // Snapshot taken before any picker runs, so later comparisons detect a change of type.
        initialAddressType = selectedAddressType

        tvAddressTitle?.text = getMlString(R.string.ml_address_new)

        addressTypeField =
            InputFieldBuilder(
                requireActivity(),
                eltAddressType
            ).setClickAction(addressTypeClickListener)
                .setItemHint(getMlString(R.string.ML_ADDRESS_TYPE))
                .also { InputFieldBuilder.`configureEndIcon$default`(it,
                    GlobalAccess.getAppContext().resources.getString(R.string.scm_arrow_right),
                    null, getThemeColor(R.attr.scmTextColorPrimary),
                    0, 8)
                }.apply {
                    addValidations(
                        NotBlankValidator(
                            getMlString(R.string.PLEASE_SELECT_ADDRESS_TYPE),
                            true
                        )
                    )
                }

        // Address fields are built once here, and each validation list is what getValidationFields
        // later hands out.
        poBoxField = InputFieldBuilder(requireActivity(), eltPOBox)
            .setItemHint(getMlString(R.string.ML_PO_Box))
            .setKeyboardType(InputType.TYPE_CLASS_TEXT, 1)
            .addValidations(
                NotBlankValidator(
                    getMlString(R.string.ML_Msg_EnterValidPOBox),
                    true
                ),
                LengthRangeValidator(
                    1,
                    50,
                    getMlString(R.string.PLEASE_ENTER_VALID_PO_BOX)
                ),
                PhoneValidator(getMlString(R.string.PLEASE_ENTER_VALID_PO_BOX), true, 2)
            )

        houseNumberField = InputFieldBuilder(requireActivity(), eltAddressLine1)
            .setItemHint("House Number")
            .setKeyboardType(InputType.TYPE_CLASS_TEXT, 1)
            .addValidations(
                NotBlankValidator("Please Enter House Number", true),
                LengthRangeValidator(
                    1,
                    CommonUtils.HELPER.getStreetNoMaxLength(),
                    "Please Enter a valid House Number"
                )
            )

        streetField = InputFieldBuilder(requireActivity(), eltAddressLine2)
            .setItemHint("Street")
            .setKeyboardType(InputType.TYPE_CLASS_TEXT, 1)
            .addValidations(
                NotBlankValidator("Please Enter Street", true),
                LengthRangeValidator(
                    1,
                    CommonUtils.HELPER.getStreetNoMaxLength(),
                    "Please Enter a valid Street"
                )
            )

        apartmentField = InputFieldBuilder(requireActivity(), eltApartmentNumber)
            .setItemHint("Apartment")
            .setKeyboardType(InputType.TYPE_CLASS_TEXT, 1)

        // Configured zip code length, read on a worker thread; falls back to 5
        val maxLengthTask = ValidationTaskCallable("ZipCode", "Max_Length", 0)
        val executor = Executors.newSingleThreadExecutor()
        // shutdown() after submit lets the single queued task finish and then ends the thread.
        // get() blocks the UI thread until the read returns.
        val maxLengthFuture = executor.submit(maxLengthTask)
        executor.shutdown()
        // Either failure path yields "", which goes through parseIntOr(5) just like a value that
        // cannot be parsed.
        val maxLengthResult: Any = try {
            maxLengthFuture.get()
        } catch (e: InterruptedException) {
            ErrorLogger.logException(e)
            ""
        } catch (e: ExecutionException) {
            ErrorLogger.logException(e)
            ""
        }
        val zipMaxLength = (maxLengthResult as String).parseIntOr(5)

        zipCodeField = InputFieldBuilder(requireActivity(), eltZipCode)
            .setItemHint(getMlString(R.string.ML_SrvcRqust_P_ZipCode))
            .setKeyboardType(InputType.TYPE_CLASS_PHONE, 1)
            .setMaxLength(if (zipMaxLength != 0) zipMaxLength else 5)
            .addAllowedCharacters("- ", true)
            .addValidations(
                NotBlankValidator(
                    getMlString(R.string.ML_CustomerRegistration_DDL_ZipCode),
                    true
                ),
                LengthRangeValidator(5, 5, getMlString(R.string.ml_error_zip_code)),
                PhoneValidator(getMlString(R.string.ml_error_zip_code))
            )

        cityField = InputFieldBuilder(requireActivity(), eltCity)
            .setItemHint(getMlString(R.string.ML_Register_Lbl_City))
            .setKeyboardType(InputType.TYPE_CLASS_TEXT, 1)
            .addValidations(
                NotBlankValidator(getMlString(R.string.PLEASE_ENTER_CITY), true),
                LengthRangeValidator(1, 50, getMlString(R.string.PLEASE_ENTER_CITY))
            )

        stateField =
            InputFieldBuilder(requireActivity(), eltState).setItemHint(getMlString(R.string.ML_MakeOTP_txt_State))
                .setClickAction(stateClickListener)
                .also { InputFieldBuilder.`configureEndIcon$default`(it,
                    GlobalAccess.getAppContext().resources.getString(R.string.scm_arrow_right),
                    null, getThemeColor(R.attr.scmTextColorPrimary),
                    0, 8)
                }
                .setKeyboardType(InputType.TYPE_CLASS_TEXT, 1)
                .addValidations(
                    NotBlankValidator(
                        getMlString(R.string.PLEASE_ENTER_STATE),
                        true
                    )
                )

        expiryDateField = InputFieldBuilder(requireActivity(), eltExpiryDate)
            .setItemHint(getMlString(R.string.ML_Mailing_Address))
            .setClickAction(expiryClickListener)
            .setKeyboardType(InputType.TYPE_CLASS_TEXT, 1)
            .addValidations(
                NotBlankValidator(
                    getMlString(R.string.ML_Validate_TempAddress_ExpiryDate),
                    true
                )
            )

        // The checkbox is only checked here when expiryDate is non-null, so the long date can be
        // formatted.
        if (cbMailingaddress?.isChecked == true) {
            llTempMailingAddressesCheck?.show()
            expiryDateField?.setText(DateUtils.formatLongDate(expiryDate!!))
        } else {
            llTempMailingAddressesCheck?.hide()
        }

        stateField?.text?.toString()?.let {
            if (it != "")
                selectStateByCode(it)
        }

        // Only Next stays visible; the Validate button is hidden, though it still gets a label and
        // a listener.
        btnNext.text = "Validate and Update"
        btnValidate?.hide()
        btnValidate.text = getMlString(R.string.ML_MyAccount_btn_Validate)
        btnCancel.text = getMlString(R.string.ML_OTP_Btn_Cancel)

        // Each listener serves one field tap and one button: address type with Validate, state
        // with Next, expiry with Cancel. Each dispatches on the view id.
        btnValidate?.setOnClickListener(addressTypeClickListener)
        btnNext?.setOnClickListener(stateClickListener)
        btnCancel?.setOnClickListener(expiryClickListener)

        // Toggling only shows or hides the expiry section. Whether the expiry is validated and
        // sent is decided later by reading isChecked.
        cbMailingaddress?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) llTempMailingAddressesCheck.show() else llTempMailingAddressesCheck.hide()
        }

    }

    // Resolves a theme color attribute; non-color values give -1
    private fun getThemeColor(attr: Int): Int {
        val typedValue = TypedValue()
        requireContext().theme.resolveAttribute(attr, typedValue, true)
        val type = typedValue.type
        return if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
    }

    /**
     * Address type, zip, city and state are always included. Expiry is added only while the
     * checkbox is checked. A street type ("0") adds house number and street; any other or a null
     * type adds the PO box instead. The apartment is never validated here.
     */
    fun getValidationFields(): ArrayList<FieldValidation> {
        val fields = ArrayList<FieldValidation>(0)
        fields.add(addressTypeField!!.validationManager)
        fields.add(zipCodeField!!.validationManager)
        fields.add(cityField!!.validationManager)
        fields.add(stateField!!.validationManager)
        if (cbMailingaddress.isChecked) {
            fields.add(expiryDateField!!.validationManager)
        }
        if (!cbMailingaddress.isChecked) {
            fields.remove(expiryDateField?.validationManager)
        }
        if (selectedAddressType?.optionId == "0") {
            fields.add(houseNumberField!!.validationManager)
            fields.add(streetField!!.validationManager)
        } else {
            fields.add(poBoxField!!.validationManager)
        }
        return fields
    }

    /**
     * The toolbar title is the localized edit-communication-address string.
     */
    override fun getToolbarConfig(): ToolbarConfig {
        return buildToolbar(getMlString(R.string.ML_MyAccount_Msg_EditCommAdd))
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(AddressViewModel::class.java)
    }

    override fun observeViewModel() {
        // The saved address (PUT_MAILING_ADDRESS) and the failures go to TransactionResultObserver
        // (0: success alert, 1: retry / no connection / failure screen); the address check
        // (VALIDATE_MAILING_ADDRESS) to app.savings.ResultObserver's address case, which offers
        // the verified addresses or updates the address directly.
        viewModel.mailingAddress.observe(this, TransactionResultObserver(this, 0))
        viewModel.mailingAddressValid.observe(this, ResultObserver(this, 29))

        // Runs on each delivery of the state list, including reloads started from handleApiResult,
        // and ends the progress shown when the load began.
        viewModel.stateList.observe(this)
        {
                    dismissProgress()

                    states = it

                    // Each state's name has "|" replaced by ",". For example, value "North|East"
                    // becomes title "North,East", and a stored address whose state equals that
                    // title becomes selectedState.
                    for (state in it) {
                        val name = state.value?.replace("|", ",")

                        val option: OptionBase = SimpleOption("${state.code},${state.code.split("|").firstOrNull()}", name ?: "")

                        if (selectedMailingAddress != null && name == selectedMailingAddress?.state) {
                            selectedState = option
                        }

                        stateOptions.add(option)
                    }

                    selectStateByCode(zipCodeField?.text.toString())

                    // The stored address is refilled only if the user has not switched away from
                    // the original type. Otherwise every field, the checkbox and selectedState are
                    // reset.
                    if (selectedMailingAddress != null && selectedAddressType == initialAddressType) {
                        selectedMailingAddress?.let {
                            zipCodeField?.setText(it.zipCode)
                            houseNumberField?.setText(it.address1)
                            // The stored address1 goes into both house number and PO box, because
                            // only the field for the current type is shown and read by
                            // saveAddress.
                            poBoxField?.setText(it.address1)
                            streetField?.setText(it.address2)
                            apartmentField?.setText(it.apartment)
                            cityField?.setText(it.city)
                            stateField?.setText(it.state)

                            if (mailingChecked == true) {
                                cbMailingaddress?.isChecked = true
                                llTempMailingAddressesCheck?.show()
                                expiryDateField?.setText(expiryDate?.let { DateUtils.formatLongDate(it) } ?: "")
                            }

                            stateOptions.forEach { option ->
                                if (option.title == it.state) {
                                    selectedState = option
                                }
                            }
                        }
                    }
                    else{
                        zipCodeField?.setText("")
                        houseNumberField?.setText("")
                        poBoxField?.setText("")
                        streetField?.setText("")
                        apartmentField?.setText("")
                        cityField?.setText("")
                        stateField?.setText("")
                        cbMailingaddress?.isChecked = false
                        llTempMailingAddressesCheck?.hide()
                        expiryDateField?.setText("")
                        selectedState = null
                    }
        }

        viewModel.messages.observe(this, TransactionResultObserver(this, 1))
    }

    /**
     * Handles taps on the address type field by delegating to the top-level AddressClickListener
     * with this fragment and 0, and handles the Validate button.
     */
    private inner class AddressClickListener : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) {
            when (v.id) {
                addressTypeField?.editText?.id -> app.address.AddressClickListener(this@MailingAddressFragment, 0).onClick(v)
                // Collects the address type validator plus the validator of every field that has
                // non-blank text, so empty lines are not validated. Results go to
                // AddressValidationCallback.
                R.id.btnValidate -> {
                    val removeFields: MutableList<FieldValidation> = ArrayList(0)
                    removeFields.add(addressTypeField!!.validationManager)

                    if(houseNumberField?.text?.isNotBlank() == true){
                        removeFields.add(houseNumberField!!.validationManager)
                    }

                    if(streetField?.text?.isNotBlank() == true){
                        removeFields.add(streetField!!.validationManager)
                    }

                    if(apartmentField?.text?.isNotBlank() == true){
                        removeFields.add(apartmentField!!.validationManager)
                    }

                    if(poBoxField?.text?.isNotBlank() == true){
                        removeFields.add(poBoxField!!.validationManager)
                    }

                    if(zipCodeField?.text?.isNotBlank() == true){
                        removeFields.add(zipCodeField!!.validationManager)
                    }

                    if(cityField?.text?.isNotBlank() == true){
                        removeFields.add(cityField!!.validationManager)
                    }

                    if(stateField?.text?.isNotBlank() == true){
                        removeFields.add(stateField!!.validationManager)
                    }

                    FormValidator(v.context, null).apply { listener = AddressValidationCallback(this@MailingAddressFragment) }.setValidations(removeFields)
                }
            }
        }
    }

    /**
     * A tap on the state field is delegated to the top-level ClickHandler. Next saves directly
     * through saveAddress.
     */
    private inner class ClickHandler : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) {

            when (v.id) {
                stateField?.editText?.id -> app.address.ClickHandler(this@MailingAddressFragment, 0).onClick(v)
                R.id.btnNext -> {
                    saveAddress()
                }
            }
        }
    }

    /**
     * A tap on the expiry field is delegated to the top-level ExpiryDateClickListener. Cancel goes
     * back through the activity.
     */
    private inner class ExpiryDateClickListener : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) {

            when (v.id) {
                expiryDateField?.editText?.id -> app.address.ExpiryDateClickListener(this@MailingAddressFragment, 0).onClick(v)
                R.id.btnCancel -> requireActivity().onBackPressed()
            }
        }
    }

    /**
     * Keeps expiryDate and the shown text in step, since saveAddress sends expiryDate, not the
     * field text.
     */
    private fun updateExpiryDate(date: Date) {
        expiryDate = date
        expiryDateField?.setText(DateUtils.formatLongDate(date))
    }

    /**
     * Runs when the user picks an address type; the new type drives which fields are shown and
     * whether they are refilled.
     */
    private inner class AddressTypeSelectListener : OptionSelectListener {
        override fun onOptionSelected(item: OptionBase) {
            selectedAddressType = item
            updateAddressFields()
        }
    }

    /**
     * Example: an address loaded as street ("0"), then PO box ("1") is picked. The lines are
     * hidden and all fields cleared. Picking street again restores the stored values and rechecks
     * the box if mailingChecked.
     */
    private fun updateAddressFields() {
        selectedAddressType?.let {
            addressTypeField?.setText(it.title)
            if (it.optionId == "0") {
                eltPOBox.hide()
                llAddressLines.show()
            } else {
                llAddressLines.hide()
                eltPOBox.show()
            }
        }
        if (selectedAddressType == initialAddressType) {
            selectedMailingAddress?.let {
                zipCodeField?.setText(it.zipCode)
                houseNumberField?.setText(it.address1)
                poBoxField?.setText(it.address1)
                streetField?.setText(it.address2)
                apartmentField?.setText(it.apartment)
                cityField?.setText(it.city)
                stateField?.setText(it.state)

                if (mailingChecked == true) {
                    cbMailingaddress?.isChecked = true
                    llTempMailingAddressesCheck?.show()
                    expiryDateField?.setText(DateUtils.formatLongDate(expiryDate!!))
                }

                // Matches the state by title against the stored state name; if no option matches,
                // selectedState becomes null.
                selectedState = stateOptions.firstOrNull { option ->
                    option.title == selectedMailingAddress?.state
                }
            }
        } else {
            zipCodeField?.setText("")
            houseNumberField?.setText("")
            poBoxField?.setText("")
            streetField?.setText("")
            apartmentField?.setText("")
            cityField?.setText("")
            stateField?.setText("")
            cbMailingaddress?.isChecked = false
            llTempMailingAddressesCheck?.hide()
            expiryDateField?.setText("")
            selectedState = null
        }
    }

    /**
     * Sets the shown state text directly on the input layout. The chosen option's id is what
     * saveAddress later sends.
     */
    private inner class StateSelectListener : OptionSelectListener {
        override fun onOptionSelected(item: OptionBase) {
            selectedState = item
            stateField?.inputLayout?.setText(item.title)
        }
    }

    /**
     * Copies the form into selectedMailingAddress and sends it through putMailingAddress. Nothing
     * is sent, and no progress is shown, unless selectedState is set and a user is logged in.
     */
    fun saveAddress() {

        if (selectedMailingAddress == null) {
            selectedMailingAddress = MailingAddress()
        }

        selectedMailingAddress?.let { address ->
            address.isAddressType = selectedAddressType?.optionId.parseIntOr(1)
            if (selectedAddressType?.optionId == "0") {
                address.address1 = houseNumberField!!.text.toString()
                address.updateAddress2(streetField!!.text.toString())
                // A non-blank apartment is appended to address2 after "|". For example, street
                // "Main St" and apartment "4B" give "Main St|4B". The apartment is read as
                // unmaskedText.
                if ((apartmentField?.text?.trim()?.isNotEmpty()) == true) {
                    address.updateAddress2("${address.getAddress2()}|${apartmentField?.unmaskedText}")
                }
                address.isPOBox = false
            } else {
                address.address1 = poBoxField!!.text.toString()
                address.isPOBox = true
            }
            address.zipCode = zipCodeField?.text?.toString() ?: ""
            address.city = cityField?.text?.toString() ?: ""
            address.state = stateField?.text?.toString() ?: ""
            address.isAddressType = 1
            // The state option id is split at the comma. For "12,12", "12" goes through
            // parseIntOrDefault as stateId and "12" is sent as stateCode.
            selectedState?.optionId?.let {
                val code = it.split(",")[0]
                val stateCode = it.split(",")[1]

                SessionManager.getCurrentUser()?.let {

                    showProgress()

                    viewModel.putMailingAddress(
                        accountNumber = it.accountNumber,
                        userId = it.userId,
                        isTemporaryAddress = false,
                        address1 = address.address1,
                        address2 = address.getAddress2(),
                        cityName = address.city,
                        stateId = code.parseIntOrDefault(),
                        stateCode = stateCode,
                        zipCode = address.zipCode,
                        mailAddressType = address.isAddressType,
                        expiryDate = if (cbMailingaddress.isChecked) expiryDate else null,
                        isPOBox = address.isPOBox,
                        addressId = serviceAddress?.addressId ?: ""
                    )
                }
            }
        }
    }

    /**
     * Linear scan over states that stops at the first state whose code string equals the given
     * code. A null list scans nothing and leaves selectedState unchanged.
     */
    private fun selectStateByCode(code: String) {
        for (i in 0 until (states?.size ?: 0)) {
            val stateCode = states?.get(i)?.code
            if (code == stateCode.toString()) {
                val name = states?.get(i)?.value?.replace("|", ",")

                selectedState = if (stateCode != null && name != null) {
                    SimpleOption(name, stateCode)
                } else null
                break
            }
        }
    }

    /**
     * Re-runs a step by endpoint name: "PUT_MAILING_ADDRESS" calls saveAddress again, and
     * "GET_STATE_LIST_FOR_MAILING" reloads the states. Any other name is ignored.
     */
    fun handleApiResult(endpoint: String) {

        when (endpoint) {
            "PUT_MAILING_ADDRESS" -> {
                saveAddress()
            }

            "GET_STATE_LIST_FOR_MAILING" -> {
                // Load account states
                SessionManager.getCurrentUser()?.let {
                    showProgress()
                    viewModel.loadAccountState(it.userId)
                }
            }
        }
    }

    /**
     * Property initializers run during construction, so these listeners exist before onViewCreated
     * passes them to the fields and buttons.
     */
    private val addressTypeClickListener = AddressClickListener()

    private val stateClickListener = ClickHandler()

    private val expiryClickListener = ExpiryDateClickListener()

    /**
     * Exposed as plain Java fields so code outside this class can hand them to the state and
     * address type pickers.
     */
    @JvmField val stateSelectListener: OptionSelectListener = StateSelectListener()

    @JvmField val addressTypeSelectListener: OptionSelectListener = AddressTypeSelectListener()

    /**
     * Fills each field from the chosen verified address and disables it, so the values are sent as
     * verified.
     */
    @JvmField val addressVerifiedListener: VerifiedAddressSelectionDialogFragment.VerifiedAddressListener = object : VerifiedAddressSelectionDialogFragment.VerifiedAddressListener {
        override fun onAddressSelected(verifiedAddress: RangeInputField, verifiedAddressType: String) {

            addressTypeField?.inputLayout?.isEnabled = false
            zipCodeField?.setText(verifiedAddress.streetNumber)
            zipCodeField?.inputLayout?.isEnabled = false
            houseNumberField?.setText(verifiedAddress.prompt)
            houseNumberField?.inputLayout?.isEnabled = false
            poBoxField?.setText(verifiedAddress.poBox)
            poBoxField?.inputLayout?.isEnabled = false
            streetField?.setText(verifiedAddress.displayName)
            streetField?.inputLayout?.isEnabled = false
            apartmentField?.setText(verifiedAddress.streetType)
            apartmentField?.inputLayout?.isEnabled = false
            cityField?.setText(verifiedAddress.unitType)
            cityField?.inputLayout?.isEnabled = false

            // The state is matched by the second part of the option id against unitNumber. With no
            // match, selectedState is null and the state field is emptied.
            selectedState =
                stateOptions.firstOrNull {
                    it.optionId?.split(",")?.get(1) == verifiedAddress.unitNumber
                }

            stateField?.setText(selectedState?.title ?: "")
            stateField?.inputLayout?.isEnabled = false
        }
    }

    companion object {
        /**
         * Position used when the arguments carry no "POS".
         */
        const val DEFAULT_INDEX = 0
    }
}
