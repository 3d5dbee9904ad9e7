/*
 * Shows a full-screen dialog that collects one text value, and for some field types a password,
 * then hands both to a listener. The nested Builder checks the label and messages, packs the
 * settings into the fragment's arguments, attaches the listener and shows the dialog; onAttach
 * replaces that listener when the parent fragment or host context implements the interface.
 * onViewCreated reads the arguments back, picks a toolbar, builds the input fields and attaches
 * length limits and validators chosen by the numeric field type. Several limits come from a
 * ValidationTaskCallable run on a one-shot executor, and the code blocks on its result. onSubmit
 * passes the item type and unmasked values to the listener and then dismisses unless told not to.
 */
package app.clicks

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import mellavex.ClickHandler
import app.payment2.ViewClickHandler
import app.pdf.ColorSchemeConfig
import app.loader.ValidationTaskCallable
import app.textfield.InputFieldBuilder
import app.util.CommonUtils
import app.util.SessionManager
import picker.FieldValidator
import app.util.ValidationLimits.INSTANCE as ValidationLimits
import app.util.hide
import app.util.isNotBlank
import app.util.nullToEmpty
import app.util.parseBooleanOrDefault
import app.util.parseIntOr
import app.util.show
import app.validation.LengthRangeValidator
import app.validation.NotBlankValidator
import app.validation.RegexValidator
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.ugi.R
import toolbar.LazyFactory
import logging.ErrorLogger
import resources.ResourceStrings
import app.filepicker.BaseDialogFragment
import app.filepicker.ToolbarConfig
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * The JvmField members are public so the nested validators and the click handlers, which all
 * receive this fragment, can read and set them.
 */
class SingleTextFieldDialogFragment : BaseDialogFragment() {
    /**
     * textField is created in onViewCreated for every type, but passwordField only for types 1 and
     * 4, so for other types it stays null and onSubmit sends an empty password.
     */
    @JvmField var textField: InputFieldBuilder? = null
    @JvmField var passwordField: InputFieldBuilder? = null
    private var listener: SingleTextFieldListener? = null
    private var itemType = ""
    private var fieldLabel = ""
    @JvmField var fieldValue = ""
    /**
     * Starts at 2 to match the Builder default; onViewCreated overwrites it with the value parsed
     * from the arguments.
     */
    @JvmField var fieldType = 2
    @JvmField var hasValidation = false
    private var blankMessage = ""
    private var dismissDialog = true
    @JvmField var infoText = ""

    /**
     * The parent fragment wins over the host context when both implement the interface; if neither
     * does, the listener set in Builder.show is kept.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is SingleTextFieldListener) {
            listener = parentFragment as SingleTextFieldListener
        } else if (context is SingleTextFieldListener) {
            listener = context
        }
    }

    /**
     * This full-screen style and the MATCH_PARENT window size set in onStart together make the
     * dialog fill the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_single_textfield_dialog, container, false)
    }

    /**
     * The window size is applied here because the dialog and its window exist by onStart;
     * getDialog returns null when the fragment is not shown as a dialog, hence the checks.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments come from Builder.show. Each read has a default, so a missing key gives
        // empty text, a type parsed from "TEXT", and dismissal left on.
        arguments?.let {
            itemType = it.getString("com.pelnelio.scm.extra_item_type", "")
            fieldLabel = it.getString("com.pelnelio.scm.extra_field_label", "")
            fieldValue = it.getString("com.pelnelio.scm.extra_field_value", "")
            fieldType = android.support.v4.media.DataHelpers.parseFieldType(it.getString("com.pelnelio.scm.extra_field_type", "TEXT"))
            hasValidation = it.getBoolean("com.pelnelio.scm.extra_has_validation")
            blankMessage = it.getString("com.pelnelio.scm.extra_blank_message", "")
            it.getString("com.pelnelio.scm.extra_invalid_message", "")
            dismissDialog = it.getBoolean("com.pelnelio.scm.extra_dismiss_dialog", true)
            infoText = it.getString("com.pelnelio.scm.extra_info_text", "")
        }

        //// setup toolbar ////
        val toolbarConfigA = ToolbarConfig()
        // The same back-arrow text is used as the left icon of both toolbar configurations built
        // below.
        val imgBackBtn = android.support.v4.media.TextHelpers.getString(
            R.string.scm_arrow_left,
            "GlobalAccess.getGlobalAp\u2026(R.string.scm_arrow_left)"
        )
        toolbarConfigA.setLeftIcon(
            imgBackBtn,
            ViewClickHandler(this, 4),
            1, CommonUtils.HELPER.getStringFromResource(R.string.go_back))
        toolbarConfigA.setCenterText(fieldLabel)
        toolbarConfigA.setToolbarAccessibilityText(fieldLabel)

        // The second configuration is used only when the label equals the nickname string exactly;
        // it gets a fixed edit-nickname title instead of the label.
        val toolbarConfigB = ToolbarConfig()
        toolbarConfigB.setLeftIcon(
            imgBackBtn,
            ClickHandler(this, 5),
            1, CommonUtils.HELPER.getStringFromResource(R.string.go_back))
        toolbarConfigB.setCenterText(ResourceStrings.getString(R.string.ML_Edit_Nick_Name))
        toolbarConfigB.setToolbarAccessibilityText(ResourceStrings.getString(R.string.ML_Edit_Nick_Name))

        val context = context
        // No toolbar is set up when the context is not an Activity.
        if (context is Activity) {
            if (fieldLabel == ResourceStrings.getString(R.string.ML_Nick_Name)) {
                LazyFactory.setupToolbar(context, toolbarConfigB, view)
            } else {
                LazyFactory.setupToolbar(context, toolbarConfigA, view)
            }
        }

        textField = InputFieldBuilder(view.context, view.findViewById(R.id.eltTextField))
        // For type 1 the user-ID hint and length are used, and the alphanumeric filter is applied.
        // inputFilter is initialised when the fragment is constructed, so it is already set here
        // even though it is declared further down.
        if (fieldType == 1) {
            textField?.setItemHint(CommonUtils.HELPER.getString2(R.string.ML_LOGIN_Lbl_UserID))
            textField?.setMaxLength(CommonUtils.HELPER.getUserIdMaxLength())
            textField?.let {
                it.extraFilter = inputFilter
                it.applyFilters()
            }
        } else {
            textField?.setItemHint(fieldLabel)
            if (fieldLabel == ResourceStrings.getString(R.string.ML_Nick_Name)) {
                // setFilters replaces the whole filter array, so for the nickname label only this
                // filter remains before the 50-character limit is set.
                textField?.editText?.setFilters(arrayOf<InputFilter>(UnsupportedCharFilter.instance))
                textField?.setMaxLength(50)
            }
        }

        // Types 1 and 4 get a second, required password entry; the matching visibility of
        // eltPassword is set further down.
        if (fieldType == 1 || fieldType == 4) {
            passwordField = InputFieldBuilder(view.context, view.findViewById(R.id.eltPassword))
            passwordField?.setKeyboardType(5, 1)
            passwordField?.setItemHint(CommonUtils.HELPER.getString2(R.string.ML_CHANGEPWDPOPUP_EXPWD))
            passwordField?.setConfigType(2)
            passwordField?.addValidations(
                NotBlankValidator(CommonUtils.HELPER.getLocalizedText(
                        R.string.ML_CHANGEPWDPOPUP_EXPWD),true)
            )
        }

        // Set Keyboard Type
        textField?.setKeyboardType(
            when (fieldType) {
                // The field type picks the keyboard code: for example, type 6 gives 3, while types
                // 0, 1 and 4 fall through to 8.
                2 -> 10
                3 -> 2
                5, 6 -> 3
                7 -> 4
                else -> 8
            }, 1
        )

        // The info icon is added only when infoText is not blank; its clicks go to
        // ActionClickListener with code 1.
        if (isNotBlank(infoText)) {
            textField?.let {
                val infoIcon = android.support.v4.media.DataHelpers.getString(
                    R.string.scm_info_icon,
                    "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)"
                )
                val activity = requireActivity()
                val typedValue = androidx.activity.result.OutlinedHelpers.typedValueForActivity(activity, "requireActivity()")
                activity.theme.resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true)
                val type = typedValue.type
                // only color-int value types (28..31) carry a usable color
                val iconColor = if (type >= 28 && type <= 31) typedValue.data else -1
                // iconColor stays -1 when the theme attribute is not a color-int value.
                it.configureEndIcon(
                    infoIcon, ActionClickListener(this, 1),
                    iconColor,
                    ColorSchemeConfig.iconStyle
                )
            }
        }

        // Type 6 gets the phone mask first, then a maximum length taken from the fetched limit.
        if (fieldType == 6) {
            textField?.setMask("(###) ###-####")
            textField?.let { phoneField ->
                val service = Executors.newSingleThreadExecutor()
                // shutdown right after submit lets the one task finish and releases the thread;
                // future.get then blocks until the value arrives. If the wait is interrupted or
                // the task fails, the error is logged and an empty string is used instead.
                val future = service.submit(ValidationTaskCallable("Phone", "Max_Length", 0))
                service.shutdown()
                var valueLimit: Any?
                try {
                    valueLimit = future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                    valueLimit = ""
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                    valueLimit = ""
                }
                // The fallback passed to parseIntOr is 10, and a parsed 0 also becomes 10 through
                // takeUnless; "15" gives a limit of 15.
                val maxLength = (valueLimit as String).parseIntOr(10).takeUnless { it == 0 } ?: 10
                phoneField.setMaxLength(maxLength)
            }
        }
        // The type 1 field starts empty, and every other type is prefilled with the trimmed value.
        // For type 0 this text is later replaced with the current user ID.
        if (fieldType != 1) {
            textField?.setText(fieldValue.trim())
        }
        // Types 3 and 4 share the e-mail limit and validators, type 5 gets the mobile validators,
        // and type 0 gets the user-ID rules. Every other type, including 1, 2 and 6, only requires
        // a non-blank value using blankMessage.
        when (fieldType) {
            4 -> {
                // The !! cannot fail here because textField is always assigned above.
                val emailField = textField!!
                val service = Executors.newSingleThreadExecutor()
                val future = service.submit(ValidationTaskCallable("Email", "Max_Length", 0))
                service.shutdown()
                var emailLimit: Any? = ""
                try {
                    emailLimit = future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
                // The limit defaults to 256, and a parsed 0 also becomes 256.
                emailField.setMaxLength((emailLimit as String).parseIntOr(256).takeUnless { it == 0 } ?: 256)
                emailField.addValidationList(CommonUtils.HELPER.getEmailValidators())
            }

            5 -> textField?.addValidationList(CommonUtils.HELPER.getMobileValidators())
            3 -> {
                val emailField = textField!!
                val service = Executors.newSingleThreadExecutor()
                val future = service.submit(ValidationTaskCallable("Email", "Max_Length", 0))
                service.shutdown()
                var emailLimit: Any? = ""
                try {
                    emailLimit = future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
                emailField.setMaxLength((emailLimit as String).parseIntOr(256).takeUnless { it == 0 } ?: 256)
                emailField.addValidationList(CommonUtils.HELPER.getEmailValidators())
                // The new e-mail must differ from the value the dialog opened with; type 3 also
                // updates the disclaimer.
                emailField.addValidations(
                    OutageListCallback(
                    this, CommonUtils.HELPER.getString2(R.string.ML_MyAccount_UserEmailMessage))
                )
                updateDisclaimerVisibility()
            }

            // The type 0 user-ID field gets a fetched length limit with a fallback of 50, then the
            // not-blank, character and length rules, and finally a check that the value differs
            // from the signed-in user's ID.
            0 -> {
                textField?.let {
                    val service = Executors.newSingleThreadExecutor()
                    val future = service.submit(ValidationTaskCallable("UserID", "Max_Length", 0))
                    service.shutdown()
                    var userIdLimit: Any?
                    try {
                        userIdLimit = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                        userIdLimit = ""
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                        userIdLimit = ""
                    }
                    it.setMaxLength(
                        (userIdLimit as String).parseIntOr(50).takeUnless { it2 -> it2 == 0 }
                            ?: 50)
                }
                textField?.let {
                    it.addAllowedCharacters("",
                    true)
                    it.addValidations(
                        NotBlankValidator(
                            CommonUtils.HELPER.getString2(R.string.ML_Login_Span_ErrMsg_LoginID),true)
                    )
                    // The pattern needs at least one ASCII letter or digit anywhere: "_a_" passes
                    // and "__-" fails.
                    it.addValidations(RegexValidator(
                        "^.*[a-zA-Z0-9]+.*$", ResourceStrings.getString(
                            R.string.ML_Username_minimum_requirements
                        ), true
                    ))
                    // Both bounds come from ValidationLimits, separately from the fetched maximum
                    // length set above.
                    it.addValidations(LengthRangeValidator(
                        ValidationLimits.userIdMinLength,
                        ValidationLimits.userIdMaxLength,
                        ResourceStrings.getString(R.string.ML_Username_minimum_requirements)
                    )
                )
                }
                textField?.let {
                    // With no current user, the field is set to an empty string.
                    it.setText((SessionManager.getCurrentUser()?.userId).nullToEmpty())
                    it.addValidations(
                        OutageMapCallback(
                            CommonUtils.HELPER.getString2(R.string.ML_Master_Error_SameUserID)
                        )
                    )
                }
                updateDisclaimerVisibility()
            }
            else -> textField?.addValidations(NotBlankValidator(blankMessage, true))
        }
        // Done is wired with code 0 and Cancel with code 1, each handler getting this fragment.
        val btnDone = view.findViewById<Button>(R.id.btnDone)
        val btnCancel = view.findViewById<Button>(R.id.btnCancel)
        btnDone?.setOnClickListener(ActionClickListener(this, 0))
        btnCancel?.setOnClickListener(ClickDispatcher(this, 1))
        if (fieldType == 4 || fieldType == 1) {
            view.findViewById<ExSCMEditText>(R.id.eltPassword).visibility = View.VISIBLE
        } else {
            view.findViewById<ExSCMEditText>(R.id.eltPassword).visibility = View.GONE
        }

        // The user-name title is shown only for type 1. X and Y in the resource text become 6 and
        // 60, so "X to Y" reads "6 to 60", followed by two list items.
        if (fieldType == 1) {
            view.findViewById<SCMTextView>(R.id.userNameTitle).visibility = View.VISIBLE
            if (view.findViewById<View>(R.id.userNameTitle) as? TextView != null) {
                (view.findViewById<View>(R.id.userNameTitle) as? TextView)?.text =
                    Html.fromHtml(
                        ResourceStrings.getString(R.string.ML_Helpicon_UseridXtoY)
                            .replace("X", "6")
                            .replace(
                                "Y",
                                "60"
                            ) + "<li>" + " Number and/or" + "</li>" + "<li>" + " Alphabet." + "</li>",
                        Html.FROM_HTML_MODE_LEGACY
                    )
            }


        }
        else {
            view.findViewById<SCMTextView>(R.id.userNameTitle).visibility = View.GONE

        }
    }

    /**
     * A null field gives an empty string. With no listener the values are dropped but the dialog
     * still dismisses. The listener runs before dismiss, so it receives a fragment that is still
     * showing.
     */
    fun onSubmit() {
        if (listener != null) {
            listener!!.onTextFieldSubmitted(
                itemType,
                textField?.getUnmaskedText() ?: "",
                passwordField?.getUnmaskedText() ?: "",
                this
            )
        }
        if (dismissDialog) {
            dismiss()
        }
    }
    /**
     * Blocks on the fetched "use e-mail as user ID" setting. A failed fetch gives an empty string,
     * which parseBooleanOrDefault then handles. The disclaimer is shown or hidden accordingly, and
     * nothing happens while the view is null.
     */
    fun updateDisclaimerVisibility() {
        val service = Executors.newSingleThreadExecutor()
        val future = service.submit(ValidationTaskCallable("UserID", "Use_Email_ID_as_User_ID", 0))
        service.shutdown()
        var useEmailAsUserId: Any?
        try {
            useEmailAsUserId = future.get()
        } catch (e: InterruptedException) {
            ErrorLogger.log(e)
            useEmailAsUserId = ""
        } catch (e: ExecutionException) {
            ErrorLogger.log(e)
            useEmailAsUserId = ""
        }
        val shouldShow = (useEmailAsUserId as String).parseBooleanOrDefault()
        val tvDisclaimer = view?.findViewById<SCMTextView>(R.id.tvDisclaimer)

        if (shouldShow) {
            tvDisclaimer?.let { show(it) }
        } else {
            tvDisclaimer?.let { hide(it) }
        }
    }

    private val inputFilter: InputFilter = AlphanumericFilter.instance

    /**
     * The settings are checked only in show. dismissDialog and infoText are public fields set
     * directly, while the other settings go through chained setters.
     */
    class Builder(private val itemType: String = "") {
        /** Java's form of the default argument (new Builder(null, 1) in ViewClickHandler, account3.ProfileActionListener): mask bit 0 = itemType omitted. */ constructor(itemType: String?, mask: Int) : this(if (mask and 1 != 0) "" else itemType ?: "")
        private var hasValidation = false
        private var fieldLabel = ""
        private var fieldValue = ""
        private var fieldType = 2
        private var blankMessage = ""
        private var invalidMessage = ""
        @JvmField var dismissDialog = true
        @JvmField var infoText = ""
        fun setFieldType(efieldType: Int): Builder {
            this.fieldType = efieldType
            return this
        }
        fun setFieldLabel(label: String): Builder {
            this.fieldLabel = label
            return this
        }
        /**
         * Setting either message turns validation on, and show then requires at least one of the
         * two messages to be non-blank.
         */
        fun setBlankMessage(msg: String): Builder {
            this.hasValidation = true
            this.blankMessage = msg
            return this
        }
        fun setInvalidMessage(msg: String): Builder {
            this.hasValidation = true
            this.invalidMessage = msg
            return this
        }
        fun setFieldValue(value: String): Builder {
            this.fieldValue = value
            return this
        }
        /**
         * For example, a label of "  " throws. So does calling setInvalidMessage("") with no blank
         * message, because hasValidation is then true and both messages are blank after trimming.
         */
        fun show(fragmentManager: FragmentManager, listener: SingleTextFieldListener?) {
            if (fieldLabel.trim().length == 0) {
               throw IllegalArgumentException("Filed label can not be empty.")
            }
            if (hasValidation) {
                if (blankMessage.trim().length == 0 && invalidMessage.trim().length == 0) {
                    throw IllegalArgumentException("Blank and Invalid error message can not be empty.")
                }
            }
            val fragment = SingleTextFieldDialogFragment()
            val bundle = Bundle()
            bundle.putString("com.pelnelio.scm.extra_item_type", itemType)
            bundle.putString("com.pelnelio.scm.extra_field_label", fieldLabel)
            bundle.putString("com.pelnelio.scm.extra_field_value", fieldValue)
            // The type travels as a string and is parsed back in onViewCreated. The listener is
            // not put in the bundle; it is set on the instance directly.
            bundle.putString("com.pelnelio.scm.extra_field_type", android.support.v4.media.DataHelpers.fieldTypeToString(fieldType))
            bundle.putBoolean("com.pelnelio.scm.extra_has_validation", hasValidation)
            bundle.putString("com.pelnelio.scm.extra_blank_message", blankMessage)
            bundle.putString("com.pelnelio.scm.extra_invalid_message", invalidMessage)
            bundle.putBoolean("com.pelnelio.scm.extra_dismiss_dialog", dismissDialog)
            bundle.putString("com.pelnelio.scm.extra_info_text", infoText)
            fragment.arguments = bundle
            fragment.listener = listener
            fragment.show(fragmentManager, "SingleTextFieldDialogFragment")
        }
    }

    /**
     * The fragment is passed so the receiver can reach the dialog, which stays open when
     * dismissDialog is false.
     */
    interface SingleTextFieldListener {
        fun onTextFieldSubmitted(itemType: String, fieldValue: String, passwordValue: String, fragment: DialogFragment)
    }

    // The field rules onViewCreated names, nested so they read the dialog's state.

    /** Type 3 (e-mail): the new e-mail differs from the one the dialog opened with. */
    class OutageListCallback(private val fragment: SingleTextFieldDialogFragment, message: String) : FieldValidator(message) {
        override fun isValid(value: String?): Boolean = !value.orEmpty().trim().equals(fragment.fieldValue.trim(), true)
    }

    /** Type 0 (user ID): the new user ID differs from the signed-in user's. */
    class OutageMapCallback(message: String) : FieldValidator(message) {
        /**
         * The comparison is case-sensitive and trims only the input. With no signed-in user the ID
         * reads as empty, so a blank entry is invalid.
         */
        override fun isValid(value: String?): Boolean = value.orEmpty().trim() != SessionManager.getCurrentUser()?.userId.nullToEmpty()
    }

    companion object {
        const val NONE = 0
    }
}
