/*
 * Shows a full-screen dialog for editing either the primary or the secondary phone number together
 * with its type, and sends the change to the server in two chained requests. onViewCreated reads
 * the mode, starting number and type from the fragment arguments, builds a masked, validated input
 * field, and wires a radio group that keeps selectedPhoneType in step with the shared
 * phoneTypeList. submitPhoneUpdate sends account/UpdateMyAccount first. Only if that succeeds does
 * it send account/SetCommunicationPreference, and only if that succeeds does PrimaryEmailCallback
 * or SecondaryEmailCallback pass the new number to AccountViewModel.updateContactInfo. A failure
 * at either step calls dismissDialog and shows the error message in an alert.
 */
package app.account.phone

import android.app.Activity
import android.os.Bundle
import android.support.v4.media.TextHelpers
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.ugi.R
import app.account4.AccountViewModel
import app.filepicker.BaseDialogFragment
import app.filepicker.ToolbarConfig
import androidx.lifecycle.Observer
import app.network.TransactionResponse
import app.observers.ScreenObserver
import app.util.ScmAlertDialog
import app.util.SessionManager
import app.util.ValidationLimits
import app.util.isNotBlank
import app.util.show
import app.ui.options.OptionBase
import app.ui.options.SimpleOption
import app.textfield.InputFieldBuilder
import app.validation.MaskedLengthValidator
import app.validation.NotBlankValidator
import app.validation.PhoneValidator
import picker.FieldValidator
import app.billing2.SapRequestClient
import app.sap.api.SapApiClient
import app.config.PreferenceHelper
import network.ResponseListener
import result.ApiResult
import profile.UserAccount
import toolbar.LazyFactory
import resources.ResourceStrings
import org.json.JSONObject

/**
 * Holds its mode (primary or secondary), the edited field and the chosen phone type as mutable
 * state. submitPhoneUpdate and both callback classes read these fields, so onViewCreated must have
 * set them up before an update is sent.
 */
class ChangePhoneDialog(fieldValidator: FieldValidator? = null) :
    BaseDialogFragment() {
    /**
     * The option list is built once and shared by every instance. The radio-button mapping in
     * onViewCreated relies on its index order (Mobile, Work, Landline, Emergency), while phoneType
     * is matched and parsed against the option ids ("2", "3", "1", "4"). For example, a phoneType
     * of 1 selects index 2, Landline.
     */
    companion object {
        val phoneTypeList: ArrayList<OptionBase> = arrayListOf()

        init {
            phoneTypeList.add(
                SimpleOption(
                    "2",
                    ResourceStrings.getLabel(R.string.ML_Mobile), ""
                )
            )
            phoneTypeList.add(
                SimpleOption(
                    "3",
                    ResourceStrings.getLabel(R.string.ML_Work), ""
                )
            )
            phoneTypeList.add(
                SimpleOption(
                    "1",
                    ResourceStrings.getLabel(R.string.ML_Landline), ""
                )
            )
            phoneTypeList.add(
                SimpleOption(
                    "4",
                    ResourceStrings.getLabel(R.string.ML_Emergency), ""
                )
            )
        }
    }

    var userDetail: UserAccount? = null
    var title = "Primary Phone"
    var phoneInputField: InputFieldBuilder? = null
    /**
     * Defaults to Mobile, the first entry, and stays so when no option id matches phoneType. It is
     * only ever assigned entries of phoneTypeList, so the when in onViewCreated always finds a
     * matching branch.
     */
    var selectedPhoneType =
        phoneTypeList[0]
    /**
     * Assigned in onViewCreated and read by both callback classes, so submitPhoneUpdate must not
     * run before the view has been created.
     */
    lateinit var myProfileViewModel: AccountViewModel

    var isPrimary = true
    var isSecondary = false
    /**
     * Holds a numeric option id; the default 0 matches no entry in phoneTypeList.
     */
    var phoneType: Int = 0
    var initialValue: String = ""

    /**
     * JvmField exposes this as a plain field, so Java callers assign the listener directly without
     * a setter.
     */
    @JvmField var resultListener: PhoneResultListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, so that AppTheme applies to
        // its window.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.change_phone_dialog, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Stretches the window to match parent in both directions once it exists. dialog is null when
     * the fragment is not shown as a dialog, and then nothing is resized.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window?.setLayout(width, height)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing keys fall back to primary mode, type 1 (Landline), an empty number, no user and
        // non-secondary. With no arguments at all, phoneType stays 0 and the selected type stays
        // Mobile.
        if (arguments != null) {
            isPrimary = requireArguments().getBoolean("IS_PRIMARY_KEY", true)
            phoneType = requireArguments().getInt("PHONE_TYPE_KEY", 1)
            initialValue = requireArguments().getString("INITIAL_VALUE_KEY", "")
            userDetail = requireArguments().getParcelable("UserDetail")
            isSecondary = requireArguments().getBoolean("IS_SEC_KEY", false)
        }

        // title feeds both the toolbar's centre text and its accessibility text below.
        title = if (isPrimary) {
            ResourceStrings.getLabel(R.string.ML_CustomerRegistration_Lbl_PrimaryPhone)
        } else {
            ResourceStrings.getLabel(R.string.ML_SERVICES_Lbl_SecondaryPhone)
        }
        // Compares the type as text against each option id, ignoring case, without stopping early.
        // For example, phoneType 3 becomes "3", which matches the Work entry at index 1.
        for (i in phoneTypeList.indices) {
            if (phoneType.toString()
                    .equals(phoneTypeList[i].optionId, true)
            ) {
                selectedPhoneType = phoneTypeList[i]
            }
        }

        // ViewModelProvider(this) scopes the model to this fragment, so the dialog gets its own
        // AccountViewModel rather than the activity's. Both observers use viewLifecycleOwner, so
        // they are removed when the view is destroyed.
        myProfileViewModel = ViewModelProvider(this)[AccountViewModel::class.java]
        myProfileViewModel.phoneEmail.observe(viewLifecycleOwner, ScreenObserver(this, 15))

        myProfileViewModel.client.observe(
            viewLifecycleOwner,
            // No switch case handles this dialog's failures: close the loader and show the message.
            Observer<TransactionResponse> {
                dismissDialog(); ScmAlertDialog.show2(message = it.message, activity = requireActivity())
            }
        )

        val toolbarConfig = ToolbarConfig()
        // The back arrow gets ChangePhoneClickListener with code 0, the same listener and code as
        // the Cancel button below.
        toolbarConfig.setLeftIcon(
            TextHelpers.getString(
                R.string.scm_arrow_left,
                "GlobalAccess.getGlobalAp\u2026(R.string.scm_arrow_left)"
            ),
            ChangePhoneClickListener(this, 0),
            1,
            TextHelpers.getString(
                R.string.go_back,
                "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"
            )
        )
        toolbarConfig.setCenterText(title)
        toolbarConfig.setToolbarAccessibilityText(title)
        // The safe cast yields null when context is null or is not an Activity, and in that case
        // no toolbar is set up.
        context.let {
            (it as? Activity)?.let {
                LazyFactory.setupToolbar(
                    it,
                    toolbarConfig,
                    view
                )
            }
        }

        // When context is null no field is built and phoneInputField stays null. The later setText
        // and getUnmaskedText calls are null-safe, so the field then reads as an empty number.
        context?.let {
            if (isPrimary) {
                // The disclaimer title is shown only in primary mode.
                view.findViewById<SCMTextView>(R.id.txtDisclaimerTitle)?.show()

                phoneInputField = InputFieldBuilder(
                    it,
                    view.findViewById<ExSCMEditText>(R.id.eltPhone)
                ).apply {
                    setKeyboardType(6, 1)
                    // Primary mode adds a NotBlankValidator, then a MaskedLengthValidator bounded
                    // by ValidationLimits phoneMinLength and phoneMaxLength with the same mask as
                    // the field. Last come two PhoneValidator instances that differ only in their
                    // third argument (0 and 1). Every failure message here refers to the primary
                    // number.
                    addValidationList(
                        listOf<FieldValidator>(
                            NotBlankValidator(ResourceStrings.getLabel(R.string.ML_Please_enter_Primary_Phone_Number), false),
                            MaskedLengthValidator(
                                ValidationLimits.INSTANCE.phoneMinLength,
                                ValidationLimits.INSTANCE.phoneMaxLength,
                                ResourceStrings.getLabel(R.string.ML_MyAccount_Msg_ValidPrimaryNo),
                                "(###) ###-####",
                                true, true, 0
                            ),
                            PhoneValidator(
                                ResourceStrings.getLabel(R.string.ML_MyAccount_Msg_ValidPrimaryNo),
                                false,
                                0,
                                null
                            ),
                            PhoneValidator(
                                ResourceStrings.getLabel(R.string.ML_MyAccount_Msg_ValidPrimaryNo),
                                false,
                                1,
                                null
                            )
                        )
                    )
                    setItemHint(ResourceStrings.getLabel(R.string.ML_CustomerRegistration_Lbl_PrimaryPhone))
                    // Uses the same pattern as the MaskedLengthValidator above; submitPhoneUpdate
                    // reads the number back through getUnmaskedText.
                    setMask("(###) ###-####")
                }

            } else {
                phoneInputField = InputFieldBuilder(it, view.findViewById<ExSCMEditText>(R.id.eltPhone)).apply {
                    setKeyboardType(6, 1)
                    // Secondary mode has no NotBlankValidator, so the list starts with the
                    // masked-length check, and its first two validators carry the secondary-number
                    // message.
                    addValidationList(
                        listOf<FieldValidator>(
                            MaskedLengthValidator(
                                ValidationLimits.INSTANCE.phoneMinLength,
                                ValidationLimits.INSTANCE.phoneMaxLength,
                                ResourceStrings.getLabel(R.string.ML_Please_Secondary_Phone_Number),
                                "(###) ###-####",
                                true, true, 0
                            ),
                            PhoneValidator(
                                ResourceStrings.getLabel(R.string.ML_Please_Secondary_Phone_Number),
                                false,
                                0,
                                null
                            ),
                            PhoneValidator(
                                ResourceStrings.getLabel(R.string.ML_MyAccount_Msg_ValidPrimaryNo),
                                false,
                                1,
                                null
                            )
                        )
                    )
                    setItemHint(ResourceStrings.getLabel(R.string.ML_SERVICES_Lbl_SecondaryPhone))
                    setMask("(###) ###-####")
                }
            }
        }
        // A blank initialValue is not copied in; the field is set to an empty string instead.
        if (initialValue.isNotBlank()) {
            phoneInputField?.setText(initialValue)
        } else {
            phoneInputField?.setText("")
        }
        // Done is only a fallback label. It is replaced by Update whenever isPrimary or
        // isSecondary is true, which includes the default, where isPrimary is true.
        view.findViewById<SCMButton>(R.id.btnNext)?.setText(ResourceStrings.getLabel(R.string.ML_Common_Done))


        if (isPrimary || isSecondary) {
            view.findViewById<SCMButton>(R.id.btnNext)?.text =
                ResourceStrings.getLabel(R.string.ML_ACCOUNT_Button_Update)
        }
        // Checks the radio button for the entry chosen from phoneType; the branches follow the
        // list order Mobile, Work, Landline, Emergency.
        when (selectedPhoneType) {
            phoneTypeList[0] -> {
                view.findViewById<SCMRadioButton>(R.id.rbMobile)?.isChecked = true
            }

            phoneTypeList[1] -> {
                view.findViewById<SCMRadioButton>(R.id.rbWork)?.isChecked = true
            }

            phoneTypeList[2] -> {
                view.findViewById<SCMRadioButton>(R.id.rbLandline)?.isChecked = true
            }

            phoneTypeList[3] -> {
                view.findViewById<SCMRadioButton>(R.id.rbEmergency)?.isChecked = true
            }
        }

        // Keeps selectedPhoneType in step with the user's choice; a checked id outside the four
        // buttons leaves it unchanged. The value is read only when submitPhoneUpdate runs.
        view.findViewById<FlexBoxRadioGroup>(R.id.rgPhoneType)?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbMobile -> {
                    selectedPhoneType =
                        phoneTypeList[0]
                }

                R.id.rbWork -> {
                    selectedPhoneType =
                        phoneTypeList[1]
                }

                R.id.rbLandline -> {
                    selectedPhoneType =
                        phoneTypeList[2]
                }

                R.id.rbEmergency -> {
                    selectedPhoneType =
                        phoneTypeList[3]
                }
            }
        }

        // Next and Cancel get different handlers: ClickHandler with code 2 here, and
        // ChangePhoneClickListener with code 0 for Cancel.
        view.findViewById<SCMButton>(R.id.btnNext)?.setOnClickListener(
            mellavex.ClickHandler(
                this,
                2
            )
        )
        view.findViewById<SCMButton>(R.id.btnCancel)?.setOnClickListener(
            ChangePhoneClickListener(
                this,
                0
            )
        )
    }

    /**
     * Sends the edit in two steps: account/UpdateMyAccount with the contact fields, then
     * account/SetCommunicationPreference, whose callback performs the local update.
     * relaunchActivity runs before any field is read.
     */
    fun submitPhoneUpdate() {
        relaunchActivity()
        // Falls back to an empty string when the field was never built.
        val phoneNumber: String = phoneInputField?.getUnmaskedText() ?: ""
        // Set from the selected option before any request is sent, so both callbacks pass the
        // type chosen on the radio group (or read from arguments) to updateContactInfo.
        phoneType = selectedPhoneType.optionId?.toIntOrNull() ?: phoneType
        // In primary mode requestType is "1", the typed number goes in "mobileNo" and the stored
        // homePhone is resent as "phoneNo". putOpt skips any key whose value is null, e.g. every
        // userDetail field when userDetail is null.
        if (isPrimary) {
            val obj = JSONObject().also {
                it.putOpt("requestType", "1")
                it.putOpt("bpNumber", userDetail?.notes)
                it.putOpt("phoneNo", userDetail?.homePhone)
                it.putOpt("mobileNo", phoneNumber)
                it.putOpt("email", userDetail?.emailId)
            }
            // Both branches use the same tags: "UPDATE_SAP_PRIMARY_EMAIL_TAG" for this request and
            // "UPDATE_PAPERLESS" for the second. The last sendRequest argument passes the
            // session's login state.
            SapApiClient(object : ResponseListener {
                override fun onResponse(
                    tag: String,
                    result: ApiResult<*>
                ) {
                    when (result) {
                        is ApiResult.Success<*> -> {
                            // Primary mode sends empty paperlessBill, bPdispctrl and mktPreference
                            // with noConsent "1", plus the contract account number from the
                            // session. The second request is made only from this success branch,
                            // so it never goes out after a failed first request.
                            val objComm = JSONObject().also {
                                it.putOpt(
                                    "contractAccountNumber",
                                    SessionManager.getAccountInfo()?.utilityAccountNumberValue
                                )
                                it.putOpt(
                                    "paperlessBill",
                                    ""
                                )
                                it.putOpt("bPdispctrl", "")
                                it.putOpt("mktPreference", "")
                                it.putOpt("noConsent", "1")

                            }
                            // this@ChangePhoneDialog is needed inside the anonymous listener,
                            // where plain this would be the listener itself.
                            val apiCall =
                                SapRequestClient(PrimaryEmailCallback(this@ChangePhoneDialog,
                                    phoneNumber))
                            apiCall.postSapRequest(
                                "UPDATE_PAPERLESS",
                                "account/SetCommunicationPreference",
                                "PUT",
                                objComm,
                                JSONObject(),
                            )
                        }

                        is ApiResult.Failure -> {
                            // A failed first request ends the chain: neither the second request
                            // nor the local update is made.
                            dismissDialog()
                            ScmAlertDialog.show2(
                                message = result.errorMessage,
                                activity = requireActivity()
                            )
                        }
                    }
                }
            }).sendRequest(
                "UPDATE_SAP_PRIMARY_EMAIL_TAG",
                "account/UpdateMyAccount",
                "PUT",
                obj,
                JSONObject(),
                SessionManager.isLoggedIn
            )

        } else {
            // requestType "0" marks a secondary update; the typed number goes in "phoneNo" and the
            // stored mobilePhone is resent as "mobileNo".
            val obj: JSONObject = JSONObject().also {
                it.putOpt("requestType", "0")
                it.putOpt("bpNumber", userDetail?.notes)
                it.putOpt("phoneNo", phoneNumber)
                it.putOpt("mobileNo", userDetail?.mobilePhone)
                it.putOpt("email", userDetail?.emailId)
            }
            SapApiClient(object : ResponseListener {
                override fun onResponse(
                    tag: String,
                    result: ApiResult<*>
                ) {
                    when (result) {
                        is ApiResult.Success<*> -> {
                            // Unlike the primary branch, these preference values come from the
                            // session's paperlessText and the stored COMMUNICATION_EMAIl,
                            // MARKET_PREFERENCE and NO_CONSENT preferences; putOpt leaves out any
                            // that are null.
                            val objComm: JSONObject = JSONObject().also {
                                it.putOpt(
                                    "contractAccountNumber",
                                    SessionManager.getAccountInfo()?.utilityAccountNumberValue
                                )
                                it.putOpt(
                                    "paperlessBill",
                                    SessionManager.getAccountInfo()?.paperlessText
                                )
                                it.putOpt(
                                    "bPdispctrl",
                                    PreferenceHelper.getString3("COMMUNICATION_EMAIl")
                                )
                                it.putOpt(
                                    "mktPreference",
                                    PreferenceHelper.getString3("MARKET_PREFERENCE")
                                )
                                it.putOpt(
                                    "noConsent",
                                    PreferenceHelper.getString3("NO_CONSENT")
                                )
                            }
                            val apiClient =
                                SapRequestClient(SecondaryEmailCallback(this@ChangePhoneDialog,
                                    phoneNumber))
                            apiClient.postSapRequest(
                                "UPDATE_PAPERLESS",
                                "account/SetCommunicationPreference",
                                "PUT",
                                objComm,
                                JSONObject(),
                            )
                        }

                        is ApiResult.Failure -> {
                            dismissDialog()
                            ScmAlertDialog.show2(
                                message = result.errorMessage,
                                activity = requireActivity()
                            )
                        }
                    }
                }
            }).sendRequest(
                "UPDATE_SAP_PRIMARY_EMAIL_TAG",
                "account/UpdateMyAccount",
                "PUT",
                obj,
                JSONObject(),
                SessionManager.isLoggedIn
            )
        }
    }

    /** The progress dialog's end, as the switch class calls it. */
    fun hideLoader() = dismissDialog()

    /**
     * Reports a phone number, its numeric type and the fragment that produced it; resultListener
     * holds an implementation.
     */
    interface PhoneResultListener {
        fun onPhoneResult(phoneNo: String, phoneType: Int, fragment: DialogFragment)
    }

    //region ResponseListeners
    class PrimaryEmailCallback(private val dialog: ChangePhoneDialog, private val phone: String) :
        ResponseListener {
        /**
         * On success, updateContactInfo gets the typed number as the first phone argument and the
         * stored homePhone as the second. It also gets the current user's primary email, or ""
         * when there is none, with dialog.phoneType paired against the stored homePhoneType. If
         * userDetail is null that call is skipped, but the current user's phone type is still set
         * to the selected option's title.
         */
        override fun onResponse(tag: String, result: ApiResult<*>) {
            when (result) {
                is ApiResult.Success<*> -> {
                    dialog.userDetail?.let { userDetail ->
                        dialog.myProfileViewModel.updateContactInfo(userDetail,
                            phone,
                            userDetail.homePhone,
                            SessionManager.currentUser()?.primaryEmail
                                ?: "",
                            userDetail.alternateEmailId,
                            dialog.phoneType,
                            userDetail.homePhoneType)
                    }

                    SessionManager.currentUser()
                        ?.setPhoneType(dialog.selectedPhoneType.title)


                }
                is ApiResult.Failure -> {
                    // Both callbacks end a failure the same way as the first request's listener:
                    // dismissDialog, then an alert with the error message, hosted by the dialog's
                    // activity.
                    dialog.dismissDialog()
                    ScmAlertDialog.show2(
                        message = result.errorMessage,
                        activity = dialog.requireActivity()
                    )
                }
            }
        }
    }

    class SecondaryEmailCallback(private val dialog: ChangePhoneDialog, private val phone: String) :
        ResponseListener {
        /**
         * Mirrors PrimaryEmailCallback with the order reversed: the stored mobilePhone and
         * mobilePhoneType come first, and the typed number with dialog.phoneType second. Unlike
         * the primary path, it does not change the current user's phone type.
         */
        override fun onResponse(tag: String, result: ApiResult<*>) {
            when (result) {
                is ApiResult.Success<*> -> {
                    dialog.userDetail?.let { userDetail ->
                        dialog.myProfileViewModel.updateContactInfo(userDetail,
                            userDetail.mobilePhone,
                            phone,
                            SessionManager.currentUser()?.primaryEmail
                                ?: "",
                            userDetail.alternateEmailId,
                            userDetail.mobilePhoneType,
                            dialog.phoneType)
                    }
                }

                is ApiResult.Failure -> {
                    dialog.dismissDialog()
                    ScmAlertDialog.show2(
                        message = result.errorMessage,
                        activity = dialog.requireActivity()
                    )
                }
            }
        }
    }

//endregion
}
