/*
 * Collects an account number and a zip code before login and sends them for one-time payment
 * verification. onViewCreated builds both input fields with their validators and wires the Next,
 * Cancel and terms controls to click handlers by numeric kind. The view model's billingAuth and
 * messages feeds go to shared observers. When handleAuthorization receives PRE_LOGIN_BILLING_AUTH,
 * it sends the unmasked text of both fields. Views are looked up through a cache that
 * onDestroyView clears.
 */
package app.billing3

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.billing.BillAccountDetails
import app.billing.PaymentInfo
import app.billing.viewmodel.PaymentViewModel
import app.observers.ObserverDispatcher
import app.observers.ScreenObserver
import app.textfield.InputFieldBuilder
import app.util.CommonUtils
import app.validation.LengthRangeValidator
import app.validation.NotBlankValidator
import app.validation.PhoneValidator
import callbacks.ActionHandler
import callbacks.DataReceiver
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.ugi.R
import com.pelnelio.ugi.R.id as ViewIds
import resources.ResourceStrings
import app.filepicker.BaseFragment
import app.filepicker.ClickDispatcher
import app.filepicker.ToolbarConfig
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PreLoginPaymentFragment : BaseFragment(), DataReceiver {
    lateinit var viewModel: PaymentViewModel
    @JvmField var accountNumberField: InputFieldBuilder? = null
    @JvmField var zipCodeField: InputFieldBuilder? = null
    private var callbacks: ActionHandler? = null
    @JvmField var payBillData: PaymentInfo? = null
    private var billingData: BillAccountDetails? = null

    /** ScreenObserver kind 12's names: the verification reply, the payment data, the stepper. */
    var billValidation: BillAccountDetails?
        get() = billingData
        set(value) { billingData = value }
    val paymentForm: PaymentInfo? get() = payBillData
    val paymentNavigator: ActionHandler? get() = callbacks

    override fun observeViewModel() {

        viewModel.billingAuth.observe(this, ScreenObserver(this, 12))
        viewModel.messages.observe(this, ObserverDispatcher(this, 14))
    }

    /**
     * Any other event is ignored. The fields stay null until onViewCreated builds them, and until
     * then empty strings are sent in their place.
     */
    fun handleAuthorization(event: String) {
        when (event) {
            "PRE_LOGIN_BILLING_AUTH" -> {
                dismissProgress()

                val accountNumber = accountNumberField?.getUnmaskedText() ?: ""

                // The middle argument is always an empty string here, and the zip code goes last.
                viewModel.requestOneTimePaymentVerification(
                    accountNumber,
                    "",
                     zipCodeField?.getUnmaskedText() ?: ""
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    override fun getTitle(): String {
        return getMlString(R.string.ML_Verify_Acc)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        callbacks = getActionHandler()
        // Navigation data is kept only when it is a PaymentInfo. Otherwise payBillData keeps its
        // previous value, which starts as null.
        if (getNavigationData() is PaymentInfo) {
            payBillData = getNavigationData() as PaymentInfo
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_prelogin_payments_step_one, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stamps the payment data with the current time each time the view is created, so a
        // recreated view moves the date forward.
        payBillData?.let {
            val calender = Calendar.getInstance(Locale.getDefault())
            it.date = Date(calender.timeInMillis)
        }

        CommonUtils.getFieldType("UtilityAccountNumber")

        // The length validator takes 12 as both its minimum and its maximum, so only exactly 12
        // characters pass, matching the 12-character limit. An entry of 11 digits, for example,
        // fails with the valid-account-number message.
        accountNumberField =
            InputFieldBuilder(requireActivity(), findViewCached(ViewIds.icvAccountNumberPreLogin) as ExSCMEditText)
                .apply {
                    setKeyboardType(3, 1)
                    setItemHint(CommonUtils.getString2(R.string.ML_OTP_txt_AcctNo))
                    addValidations(
                        NotBlankValidator(getMlString(R.string.ML_Empty_Service_Account_Number), true),
                        LengthRangeValidator(12, 12, getMlString(R.string.ML_Valid_Service_Account_Number)),
                        PhoneValidator(getMlString(R.string.ML_Valid_Service_Account_Number)),
                    )
                    setMaxLength(12)
                }


        // The zip code input is bound to the view with id icvPhoneNumberPreLogin. It accepts
        // exactly 5 characters, with the same required, length and format checks as the account
        // number.
        zipCodeField =
            InputFieldBuilder(requireActivity(), findViewCached(ViewIds.icvPhoneNumberPreLogin) as ExSCMEditText).apply {

                setKeyboardType(3, 1)

                setItemHint(getMlString(R.string.ML_Txt_Service_Zip_Code))
                setMaxLength(5)

                addValidations(
                    NotBlankValidator(CommonUtils.getString2(R.string.ML_Empty_Zip_Code), true),
                    LengthRangeValidator(5, 5, getMlString(R.string.ML_Valid_service_zip_code_address)),
                    PhoneValidator(getMlString(R.string.ML_Valid_service_zip_code_address)),

                    )
            }
        // The casts to non-null types require tvTnC and btnNext to exist in the layout, or they
        // throw.
        val underLineView = findViewCached(ViewIds.tvTnC) as SCMTextView
        CommonUtils.underlineText(underLineView)

        (findViewCached(ViewIds.btnNext) as SCMButton).text = ResourceStrings.getString(R.string.ML_UserRegistration_Btn_Next)
        (findViewCached(ViewIds.btnNext) as SCMButton?)?.setOnClickListener(
            ClickDispatcher(
                this,
                21
            )
        )
        (findViewCached(ViewIds.btnCancel) as SCMButton?)?.setOnClickListener(ButtonClickHandler(this, 0))
        (findViewCached(ViewIds.tvTnC) as SCMTextView).setOnClickListener(
            FragmentButtonClickHandler(
                this,
                0
            )
        )
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(PaymentViewModel::class.java)
    }

    /**
     * Unlike the enrollment step, which has no toolbar, this screen builds one titled with the
     * pay-bill string.
     */
    override fun getToolbarConfig(): ToolbarConfig {
        return buildToolbar(getMlString(R.string.ML_DASHBOARD_Lbl_PayBill))
    }

    companion object {
        const val PAGE_ONE_LAYOUT_FLAG = 0x00
        const val ZERO_VALUE = 0 // AccountSelectionCallback reads it
    }

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * A view found here is cached by id. A miss is not cached, so a call made before the view
     * exists returns null and a later call retries.
     */
    fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            view?.let {
                viewCache[id] = it
            }
        }
        return view
    }

    /**
     * Called from onDestroyView, so views from a destroyed hierarchy are never returned.
     */
    override fun clearViews() {
        viewCache.clear()
    }
}
