/*
 * Shows a full-screen dialog where the user chooses paper or e-billing delivery and enters an
 * email address, then returns that choice through OnDeliveryMethodListener. onViewCreated reads
 * the account JSON from the arguments into billingInfo, builds the toolbar and the validated email
 * field, and sets the starting radio from the account's current delivery method. updateUi runs
 * once after that setup and again on each radio change: it switches between the mailing-address
 * text and the email field and refills both from billingInfo. The Done button passes the current
 * selection to listener and then dismisses the dialog.
 */
package app.billing3

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.ugi.R
import org.json.JSONObject
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import logging.ErrorLogger
import resources.ResourceStrings
import app.filepicker.BaseDialogFragment
import app.filepicker.ToolbarConfig
import toolbar.LazyFactory.setupToolbar as addView
import app.loader.ValidationTaskCallable
import app.textfield.InputFieldBuilder
import app.util.hide
import app.util.show
import app.util.showKeyboard
import app.util.parseIntOr
import app.billing.AccountDetails
import app.billing.AccountDetailsView
import app.validation.NotBlankValidator
import app.validation2.EmailFormatRule

class EBillEditDialogFragment : BaseDialogFragment() {


    /**
     * Set in onViewCreated from the EXTRA_ACCOUNT_DETAILS argument and left null when no arguments
     * bundle was supplied; every read uses ?. so that case selects paper and fills an empty email.
     */
    @JvmField var billingInfo: AccountDetailsView? = null
    /**
     * Set by the caller before the dialog is shown; if it is still null, Done dismisses without
     * reporting anything.
     */
    @JvmField var listener: OnDeliveryMethodListener? = null
    /**
     * Assigned in onCreateView and read in onViewCreated for the toolbar title and accessibility
     * text, so it depends on that lifecycle order.
     */
    private var title: String = ""
    /**
     * Assigned in onViewCreated; updateUi and the Done handler read it, so neither may run before
     * onViewCreated.
     */
    lateinit var emailField: InputFieldBuilder

    interface OnDeliveryMethodListener {
        /**
         * deliveryMethod is "EBillingWithEmail" or "Paper", sendEmail is true only for e-billing,
         * text is the trimmed email, and the last argument receives the account number, or "" when
         * billingInfo is null.
         */
        fun onSave(deliveryMethod: String, sendEmail: Boolean, text: String, addressMailing: String)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built; INITIAL_FLAG is 0.
        setStyle(INITIAL_FLAG, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        title = "Edit bill delivery method"
       return inflater.inflate(R.layout.fragment_ebill_edit_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        // Returning false leaves every key event, Back included, unconsumed, so default dialog
        // handling still applies.
        dialog?.setOnKeyListener { _, _, _ -> false }
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog has started, so the full-screen size is set here
        // rather than earlier.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { bundle ->
            val situationJson = bundle.getString(EXTRA_ACCOUNT_DETAILS, "{}")
            val data = JSONObject(situationJson)
            val question = AccountDetailsView()
            AccountDetails.populate(data, question)
            billingInfo = question
            val customerNumber: String = bundle.getString(EXTRA_CUSTOMER_NUMBER, "")
        }

        val toolbarConfig = ToolbarConfig()
        toolbarConfig.setLeftIcon(
            GlobalAccess.getGlobalAppContext().getString(R.string.scm_arrow_left),
            { dismiss() },
            1,
            GlobalAccess.getGlobalAppContext().resources.getString(R.string.go_back)
        )
        toolbarConfig.setTitle(title)
        toolbarConfig.setToolbarAccessibilityText(title)

        // Requires the fragment's context to be an Activity, because the cast throws otherwise.
        addView(context as Activity, toolbarConfig,view)
        val eltTextField = view.findViewById<View>(R.id.eltTextField)
        emailField =  InputFieldBuilder(view.context,eltTextField ).apply {
            title = "Email address"
            setHint("Enter Email address")
            setKeyboardType(2,1)
            // Maximum e-mail length comes from the validation settings, 256 when not configured
            val callable = ValidationTaskCallable("Email", "Max_Length", 0)
            // The callable runs on its own single-thread executor; shutdown only stops new
            // submissions, so the queued task still completes.
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(callable)
            executor.shutdown()
            var result: Any = ""
            try {
                // Blocks the calling (UI) thread until the validation setting arrives; on
                // interruption or failure the error is logged and result stays "".
                result = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            val configuredMaxLength = (result as String).parseIntOr(256)
            // A configured value of 0 is treated as unset, so for example "0" gives 256, while
            // "120" gives a limit of 120.
            setMaxLength(if (configuredMaxLength == 0) 256 else configuredMaxLength)
            // Blank input and malformed addresses each fail with their own resource-string
            // message.
            addValidationList(
                listOf(
                    NotBlankValidator(ResourceStrings.getString(R.string.ML_GuestUser_Error_Email), true),
                    EmailFormatRule(ResourceStrings.getString(R.string.ML_VALID_EMAIL_ADDRESS))
                )
            )
            // Lets the symbols that appear in email addresses through the field's character
            // filter.
            addAllowedCharacters("_@.+",true)
            editText.requestFocus()
            editText.showKeyboard(this@EBillEditDialogFragment.context)

        }

        // An account already on "EP" (matched case-insensitively) opens with e-billing selected
        // and the paper option hidden, so the user cannot switch back here; any other value,
        // including null, starts on paper.
        if(billingInfo?.billDeliveryMethod.equals("EP",true)){
            val rbPaper = view.findViewById<SCMRadioButton>(R.id.rb_Paper)
            rbPaper.isChecked=false
            val rbEbilling = view.findViewById<SCMRadioButton>(R.id.rb_EBilling)
            rbEbilling.isChecked=true
            rbPaper.hide()
        }else{
            view.findViewById<SCMRadioButton>(R.id.rb_Paper).isChecked= true
            view.findViewById<SCMRadioButton>(R.id.rb_EBilling).isChecked= false
        }

        // The initial checked states are set before these listeners are attached, so that setup
        // does not trigger updateUi; the explicit call at the end does.
        view.findViewById<SCMRadioButton>(R.id.rb_EBilling).setOnCheckedChangeListener { _, _ ->
            updateUi()
        }

        view.findViewById<SCMRadioButton>(R.id.rb_Paper).setOnCheckedChangeListener { _, _ ->
            updateUi()
        }

        requireView().findViewById<SCMButton>(R.id.btnDone)?.apply {
            setOnClickListener {
                // The radio state is read at click time, not captured during setup.
                val isEBilling = requireView().findViewById<SCMRadioButton>(R.id.rb_EBilling).isChecked
                val selectedDeliveryMethod = if (isEBilling) "EBillingWithEmail" else "Paper"
                val addressToSend = requireView().findViewById<SCMTextView>(R.id.tv_Address).text.toString()
                    .replace("Current Address:", "")
                listener?.onSave(
                    selectedDeliveryMethod,
                    isEBilling,
                    emailField.editText.text.toString().trim(),
                    billingInfo?.accountNumber ?: ""
                )
                // The dialog is dismissed only after the listener has run.
                dismiss()
            }
        }
        // Applies the starting visibility and field contents, because the initial radio
        // assignments fire no listener.
        updateUi()

    }

    /**
     * If neither radio is checked, visibility is left unchanged; the email and address text are
     * refilled in every case. The !! calls assume the fragment view still exists.
     */
    fun updateUi() {
        val rbEBilling = view?.findViewById<SCMRadioButton>(R.id.rb_EBilling)
        val rbPaper = view?.findViewById<SCMRadioButton>(R.id.rb_Paper)

        if (rbEBilling!!.isChecked) {
            val tvAddress = view?.findViewById<SCMTextView>(R.id.tv_Address)
            tvAddress!!.hide()
            emailField.inputLayout.visibility = View.VISIBLE
            view?.findViewById<SCMTextView>(R.id.txtEmailHelperText)?.show()
        } else if (rbPaper!!.isChecked) {
            val tvAddress = view?.findViewById<SCMTextView>(R.id.tv_Address)
            tvAddress!!.show()
            // GONE also frees the field's layout space, not just its pixels.
            emailField.inputLayout.visibility = View.GONE
            view?.findViewById<SCMTextView>(R.id.txtEmailHelperText)?.hide()
        }


        val email = billingInfo?.primaryEmail ?: ""
        // Runs on every call, so switching radios replaces whatever the user typed with the stored
        // primary email.
        emailField.setText(email)

        val tvAddress = view?.findViewById<SCMTextView>(R.id.tv_Address)
        // The text is built as e.g. "Current Address:1 Main St, Town ST - 1234", with no space
        // after the colon.
        tvAddress!!.text = StringBuilder()
            .append("Current Address:")
            .append(billingInfo?.let { "${it.mailingAddress.addressLine1}, ${it.mailingAddress.suburb} ${it.mailingAddress.state} - ${it.mailingAddress.postcode}" })
            .toString()
    }


    companion object {
        /**
         * Argument keys the caller must use: the account-details JSON goes under "extra_data".
         */
        private const val EXTRA_ACCOUNT_DETAILS = "extra_data"
        private const val EXTRA_CUSTOMER_NUMBER = "EXTRA_CUSTOMER_NUMBER"
        /**
         * Used as the style argument to setStyle in onCreate.
         */
        const val INITIAL_FLAG = 0
        const val FLAGS = 0 // NoOpKeyListener reads it under this name

    }
}
