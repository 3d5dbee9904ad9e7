/*
 * Shows a full-screen bill-delivery dialog. It offers an e-billing choice with a validated email
 * field, or a paper choice that shows the account's current address. Builder checks its inputs,
 * packs them into the arguments bundle, attaches the listener and shows the fragment. onCreateView
 * inflates the layout and gathers its views into binding. onViewCreated then reads the arguments,
 * builds the toolbar and picks the e-billing or paper state from accountData.billDeliveryMethod.
 * binding is non-null only between onCreateView and onDestroyView, and onViewCreated dereferences
 * it with !!, so it relies on that lifecycle order.
 */
package app.account2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import accountinfo.model.AccountInfo
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.clicks2.ClickDispatcher
import app.filepicker.BaseDialogFragment
import app.filepicker.ToolbarConfig
import app.textfield.InputFieldBuilder
import app.ui.options.ClickHandler
import app.util.hide
import app.util.show
import app.util.showKeyboard
import app.validation.NotBlankValidator
import app.validation2.EmailFormatRule
import binding.OtpBinding
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.ugi.R
import picker.FieldValidator
import resources.ResourceStrings
import toolbar.LazyFactory
class SingleTextFieldDialogFragment : BaseDialogFragment() {

    /**
     * Filled from the arguments in onViewCreated and used as both the toolbar's center text and
     * its accessibility text.
     */
    var label: String = ""
    var fieldType: FieldType = FieldType.TEXT
    /**
     * Read from extra_dismiss_dialog; it stays true when the key is absent.
     */
    @JvmField var dismissOnDone: Boolean = true
    /**
     * Decides which delivery state is shown. When it is null, `accountData?.billDeliveryMethod` is
     * null, so the case-insensitive equals is false and the paper state is used.
     */
    @JvmField var accountData: AccountInfo? = null
    @JvmField var checkBox: CheckBox? = null
    @JvmField var hasValidation: Boolean = false
    /**
     * Wraps binding's eltTextField; it is created in onViewCreated, so it is null before then.
     */
    @JvmField var emailInputHelper: InputFieldBuilder? = null

    /**
     * Builder.show sets this before the fragment attaches. onAttach then replaces it when the
     * parent fragment or the host context implements the interface, trying the parent fragment
     * first. After the fragment is recreated, only onAttach can supply it.
     */
    @JvmField var listener: SingleTextFieldListener? = null

    @JvmField var binding: OtpBinding? = null

    companion object {
        /**
         * Passed as the style argument of setStyle; 0 is the value of DialogFragment.STYLE_NORMAL.
         */
        const val NO_OPTIONS: Int = 0
    }

    /** The kind of value the dialog edits (stored by name in the arguments); the e-billing dialog uses TEXT. */
    enum class FieldType { TEXT }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is SingleTextFieldListener) {
            listener = parentFragment as SingleTextFieldListener
        } else if (context is SingleTextFieldListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the style and theme to take
        // effect.
        setStyle(NO_OPTIONS, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the dialog attaches the returned view itself. The root
        // must be a CoordinatorLayout, or the cast below throws ClassCastException.
        val rootView =
            inflater.inflate(R.layout.fragment_ebilling_single_dialog, container, false)
        // Each lookup throws NullPointerException naming the resource if the layout lacks that id,
        // so a layout mismatch fails here rather than later.
        val btnDone = rootView.requireChildView<SCMButton>(R.id.btnDone)
        val cancel = rootView.requireChildView<SCMButton>(R.id.cancel)
        val checked = rootView.requireChildView<SCMCheckBox>(R.id.checked)
        val rootLayout = rootView as CoordinatorLayout
        val otpInput = rootView.requireChildView<SCMTextView>(R.id.eltEmail)
        val editTextField = rootView.requireChildView<ExSCMEditText>(R.id.eltTextField)
        val rbEBilling = rootView.requireChildView<SCMRadioButton>(R.id.rb_EBilling)
        val rbPaper = rootView.requireChildView<SCMRadioButton>(R.id.rb_Paper)
        val rgAddress = rootView.requireChildView<RadioGroup>(R.id.rg_address)
        val tvAddress = rootView.requireChildView<SCMTextView>(R.id.tv_Address)
        val emailHelperText = rootView.requireChildView<SCMTextView>(R.id.txtEmailHelperText)

        // rootLayout fills two constructor slots, the binding's root and its layout view.
        binding = OtpBinding(
            rootLayout,
            btnDone,
            cancel,
            checked,
            rootLayout,
            otpInput,
            editTextField,
            rbEBilling,
            rbPaper,
            rgAddress,
            tvAddress,
            emailHelperText
        )

        return rootView
    }

    // Looks up a view the layout must contain and fails with the view's resource name when it is missing
    private fun <T : View> View.requireChildView(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep the destroyed view hierarchy
        // alive.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog has started, so resizing it to MATCH_PARENT in
        // both directions happens here.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keys missing from the bundle fall back to the given defaults. Without arguments, the
        // fields keep their initial values.
        arguments?.apply {
            getString("com.pelnelio.scm.extra_item_type", "")
            label = getString("com.pelnelio.scm.extra_field_label", "")
            val value = getString("com.pelnelio.scm.extra_field_value", "")
            val fieldTypeName = getString("com.pelnelio.scm.extra_field_type", FieldType.TEXT.name)
            // valueOf throws IllegalArgumentException for a name that matches no constant; TEXT is
            // the only one.
            fieldType = FieldType.valueOf(fieldTypeName)
            // getBoolean without a default yields false when the key is absent.
            hasValidation = getBoolean("com.pelnelio.scm.extra_has_validation")
            val validationBlankMsg = getString("com.pelnelio.scm.extra_blank_message", "")
            val validationInvalidMsg = getString("com.pelnelio.scm.extra_invalid_message", "")
            dismissOnDone = getBoolean("com.pelnelio.scm.extra_dismiss_dialog", true)
            accountData = getParcelable("com.pelnelio.scm.extra_accountdata")
        }

        val toolbarData = ToolbarConfig().apply {
            // The back arrow gets a DismissClickListener with code 0; Cancel below gets the same
            // type with code 1.
            setLeftIcon(
                android.support.v4.media.TextHelpers.getString(
                    R.string.scm_arrow_left,
                    "GlobalAccess.getGlobalAp\u2026(R.string.scm_arrow_left)"
                ),
                DismissClickListener(this@SingleTextFieldDialogFragment, 0),
                1,
                android.support.v4.media.DataHelpers.getString(
                    R.string.go_back,
                    "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"
                )
            )
            setCenterText(label)
            setToolbarAccessibilityText(label)
        }

        val context = context
        // The toolbar is set up only when the fragment's context is an Activity.
        if (context is Activity) {
            LazyFactory.setupToolbar(
                context, toolbarData, view
            )
        }

        // binding!! is safe to dereference here because onCreateView has already set it.
        emailInputHelper = InputFieldBuilder(
            view.context,
            binding!!.eltTextField
        )
        emailInputHelper?.setHintFromResource(R.string.ML_MYACCOUNT_Txt_EmailId)
        emailInputHelper?.inputLayout?.hint = "Email Address"
        // These lookups return the same views that binding holds for the same ids.
        val rbPaper = view.findViewById<RadioButton>(R.id.rb_Paper)
        val rbEBilling = view.findViewById<RadioButton>(R.id.rb_EBilling)
        val tvAddress = view.findViewById<TextView>(R.id.tv_Address)
        checkBox = view.findViewById(R.id.checked)


        // Matching ignores case, so "EBILLING" or "ebilling" selects this branch; any other value,
        // or null, selects paper.
        if (accountData?.billDeliveryMethod.equals("eBilling", ignoreCase = true)) {
            rbPaper.visibility = View.GONE
            rbEBilling.visibility = View.VISIBLE
            tvAddress.visibility = View.GONE

            rbEBilling.isChecked = true
            rbPaper.isChecked = false
            emailInputHelper?.inputLayout?.visibility = View.VISIBLE
            binding!!.txtEmailHelperText.show()
            emailInputHelper?.setText(
                "${accountData?.email}"
            )

            // Validators are added only in the e-billing state: a not-blank check, then an
            // email-format check.
            emailInputHelper?.addValidationList(
                listOf<FieldValidator>(
                    NotBlankValidator(
                        ResourceStrings.getString(R.string.ML_GuestUser_Error_Email),
                        true
                    ),
                    EmailFormatRule(
                        ResourceStrings.getString(R.string.ML_VALID_EMAIL_ADDRESS)
                    )
                )
            )
        } else {
            // In the paper state both radio buttons stay visible, so the user can switch to
            // e-billing, while the email input and its helper text are hidden.
            rbPaper.visibility = View.VISIBLE
            rbEBilling.visibility = View.VISIBLE
            rbEBilling.isChecked = false
            rbPaper.isChecked = true
            tvAddress.visibility = View.VISIBLE
            emailInputHelper?.inputLayout?.visibility = View.GONE
            binding!!.txtEmailHelperText.hide()
            // Produces text such as "<current-address label>: <address>", with the label read from
            // ResourceStrings.
            tvAddress.text = "${ResourceStrings.getString(R.string.ML_Msg_CurrentAddres)}: ${accountData?.address}"
        }

        // Each radio button's listener holds the other button and tvAddress, so a tap can update
        // the opposite option; the trailing 1 and 0 are passed as given.
        rbEBilling.setOnClickListener(
            ClickHandler(rbPaper, this@SingleTextFieldDialogFragment, tvAddress, 1)
        )
        rbPaper.setOnClickListener(
            LevelPayClickListener(rbEBilling, tvAddress, this@SingleTextFieldDialogFragment, 0)
        )

        // Focus is requested before showKeyboard so the keyboard opens for the email field.
        emailInputHelper?.editText?.requestFocus()
        emailInputHelper?.editText?.showKeyboard(context)

        val btnDone = view.findViewById<Button>(R.id.btnDone)
        val btnCancel = view.findViewById<Button>(R.id.cancel)

        // Done and Cancel are looked up with plain findViewById and wired with safe calls, so a
        // missing button is skipped rather than crashing.
        btnDone?.setOnClickListener(ClickDispatcher(this@SingleTextFieldDialogFragment, 8))
        btnCancel?.setOnClickListener(DismissClickListener(this@SingleTextFieldDialogFragment, 1))

    }

    /**
     * itemType defaults to empty and is stored under extra_item_type.
     */
    class Builder(val itemType: String = "") {
        var label: String = ""
        var value: String = ""
        var fieldType: FieldType = FieldType.TEXT
        var hasValidation: Boolean = false
        var blankMessage: String = ""
        var invalidMessage: String = ""
        var dismissDialog: Boolean = true
        var accountpopupInfo: AccountInfo? = null

        /**
         * Displays the constructed Account Single Dialog in a FragmentManager
         */
        fun show(manager: FragmentManager, listener: SingleTextFieldListener) {
            // Trimming rejects whitespace-only labels; for example, "  " throws
            // IllegalArgumentException before any fragment is created.
            require(label.trim().isNotEmpty()) { "Filed label can not be empty." }

            if (hasValidation) {
                // When validation is on, at least one of the two messages must be non-blank; only
                // both blank throws.
                require(!(blankMessage.trim().isEmpty() && invalidMessage.trim().isEmpty())) { "Blank and Invalid error message can not be empty." }
            }

            SingleTextFieldDialogFragment().apply {
                // Arguments are set before show so that they survive fragment recreation and are
                // readable in onViewCreated.
                arguments = Bundle().apply {
                    putString("com.pelnelio.scm.extra_item_type", itemType)
                    putString("com.pelnelio.scm.extra_field_label", this@Builder.label)
                    putString("com.pelnelio.scm.extra_field_value", value)
                    putString("com.pelnelio.scm.extra_field_type", this@Builder.fieldType.name)
                    putBoolean(
                        "com.pelnelio.scm.extra_has_validation",
                        this@Builder.hasValidation
                    )
                    putString(
                        "com.pelnelio.scm.extra_blank_message",
                        blankMessage
                    )
                    putString(
                        "com.pelnelio.scm.extra_invalid_message",
                        invalidMessage
                    )
                    putBoolean("com.pelnelio.scm.extra_dismiss_dialog", dismissDialog)
                    // A null accountpopupInfo is allowed, and the dialog then opens in the paper
                    // state.
                    putParcelable("com.pelnelio.scm.extra_accountdata", accountpopupInfo)
                }
                // This listener is held only on this instance and is not saved in the arguments.
                this.listener = listener
                // The fixed tag means every dialog shown through this builder shares the same
                // FragmentManager tag.
                show(manager, "SingleTextFieldDialogFragment")
            }
        }

    }

    interface SingleTextFieldListener {
        /**
         * Receives the result of the dialog.
         * @param value Entered text
         * @param checked Check state passed back with the value
         * @param tag Tag passed back with the value
         * @param data Dialog-related object passed back with the value
         */
        fun onFieldSaved(value: String, checked: Boolean, tag: String, data: DialogFragment)
    }
}
