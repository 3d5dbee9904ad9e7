/*
 * Shows the payment-method summary step of an enrollment flow. It binds label and value rows for
 * the payment method, energy type, account number and supply address, and wires the Back, Next and
 * Edit controls to dispatchers by numeric kind. Views are looked up through a per-fragment cache
 * that onDestroyView clears, so a new view hierarchy is read fresh. initViewModel creates the view
 * model, and observeViewModel and onActivityResult then use it. An OK result for request 1999
 * posts a GET_DIRECT_DEBIT request, whose reply reaches the fragment through the observed
 * view-model data.
 */
package app.billing3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.billing.AccountDetails
import app.billing.PlanResponse
import app.billing.EntryHolder
import app.billing.viewmodel.PaymentPlanViewModel
import app.clicks2.ClickDispatcher as ButtonClickDispatcher
import app.billing2.SapRequestClient
import app.observers.FragmentClickListener
import app.observers.ObserverDispatcher
import app.observers.ObserverDispatcher2
import app.observers.ScreenObserver
import app.payment.PaymentDetails
import app.config.PreferenceHelper
import app.util.CommonUtils
import app.util.ScmAlertDialog
import app.util.hide
import callbacks.ActionHandler
import callbacks.DataReceiver
import callbacks.PayBillDataProvider
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.ugi.R.id as ViewIds
import com.pelnelio.ugi.R
import app.util.SessionManager
import app.filepicker.BaseFragment
import app.filepicker.ClickDispatcher
import app.billing3.PaymentSuccessObserver
import app.filepicker.ToolbarConfig

class EnrollPaymentStepThreeFragment : BaseFragment(), DataReceiver, PayBillDataProvider {

    private lateinit var paymentViewModel: PaymentPlanViewModel
    private var callbacks: ActionHandler? = null
    @JvmField var selectedAccount: PaymentDetails? = null
    @JvmField var selectedPayment: AccountDetails? = null
    @JvmField var isManualPay = false
    @JvmField var directDebitData: EntryHolder? = null
    @JvmField var paymentData: PlanResponse? = null
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Fills the row's tvTitle and tvSubtitle children, so the row must contain both, or
     * findViewById returns null and the assignment throws. showDivider only changes the row
     * background.
     */
    private fun bindRow(containerView: View, label: String, value: String, showDivider: Boolean = false) {
        val tvTitle = containerView.findViewById<TextView>(ViewIds.tvTitle)
        val tvSubtitle = containerView.findViewById<TextView>(ViewIds.tvSubtitle)

        tvTitle.text = label
        tvSubtitle.text = value


        if (showDivider) {
            val typedValue = TypedValue()
            val theme = containerView.context.theme
            theme.resolveAttribute(com.pelnelio.ugi.R.attr.uiBackgroundGrey, typedValue, true)

            // The resolved attribute counts as a colour only when its type falls in the colour-int
            // range. A reference or an unresolved attribute falls back to white.
            val color = if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
                typedValue.data
            } else {
                Color.WHITE // Default fallback color
            }

            containerView.setBackgroundColor(color)
        }
    }

    fun showSuccessMessage() {
        ScmAlertDialog.show(
            message = "Your payment method has been successfully updated",
            activity = requireActivity()
        )
    }

    /**
     * The rule for the method label: when paymentMethodType equals "MANUAL" in any case,
     * isManualPay gives Manual Pay, and otherwise the label is Direct Debit only if accountList
     * has entries. Any other type always gives Direct Debit. For example, type "manual" with
     * isManualPay false and an empty accountList shows Manual Pay.
     */
    fun bindPaymentSummary() {
        val next = findViewCached(ViewIds.btnCancel) as SCMButton?
        next?.text = "Back"

        (findViewCached(ViewIds.btnNext) as SCMButton?)?.text = "Next"
        if (paymentMethodType.equals("MANUAL", true)) {

            if (isManualPay)
                bindRow(findViewCached(ViewIds.layPaymentMethod)!!, "Payment Method", "Manual Pay", false)
            else {
                if (accountList.isNotEmpty())
                    bindRow(findViewCached(ViewIds.layPaymentMethod)!!, "Payment Method", "Direct Debit", false)
                else bindRow(findViewCached(ViewIds.layPaymentMethod)!!, "Payment Method", "Manual Pay", false)
            }
        } else {
            bindRow(findViewCached(ViewIds.layPaymentMethod)!!, "Payment Method", "Direct Debit", false)
        }
        val currentUser = CommonUtils.getCurrentUser()
        // The remaining rows need a current user. Without one they keep what the layout holds, and
        // the edit link and the active-direct-debit block are left as they are.
        currentUser?.let {

            // A meterType of "E" in any case selects the power label, and anything else selects
            // the gas label.
            val utilityType = if (it.meterType.equals("E", true)) {
                CommonUtils.getControlMessage("ML_Compare_Spending_Seg_Title_Power")
            } else CommonUtils.getControlMessage("ML_WU_li_Gas")
            bindRow(findViewCached(ViewIds.layUtility)!!, "Energy type", utilityType, false)
            bindRow(findViewCached(ViewIds.layAccountNumber)!!, "Northwind Utility Account Number",
                it.getUtilityAccountNumberValue(), false)

            // The supply address is followed by the account number and the energy label, in the
            // form address (account/label).
            bindRow(findViewCached(ViewIds.layServiceAddress)!!,
                "Supply Address",
                it.addressDetails + " (${it.getUtilityAccountNumberValue()}/${utilityType})",
                false)

            // The !! here and on the rows above require these views to exist in the inflated
            // layout, or a NullPointerException is thrown.
            val txtEdit = findViewCached(ViewIds.txtEdit)!! as SCMTextView
            CommonUtils.underlineText(txtEdit)
            val layDirectDebitActive = findViewCached(ViewIds.layDirectDebitActive) as LinearLayout?
            layDirectDebitActive?.let { it1 -> hide(it1) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1999 with RESULT_OK reloads direct-debit data, and other results are
        // ignored. The language code defaults to "EN", and missing user values are sent as empty
        // strings.
        if (requestCode == 1999) {
            if (resultCode == Activity.RESULT_OK) {
                dismissProgress()
                // planClient must hold a SapRequestClient. The cast throws for any other type, and
                // also when the value is null.
                val requestClient = paymentViewModel.planClient.value as SapRequestClient
                val params = hashMapOf<String, String>(
                    "LanguageCode" to (PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN") as String),
                    "UtilityAccountNumber" to (SessionManager.getCurrentUser()?.getUtilityAccountNumberValue() ?: ""),
                    "CustomerNo" to (SessionManager.getCurrentUser()?.customerNumber ?: ""),
                )
                requestClient.post(
                    "https://utility-api.example/API/Account/GetDirectDebit",
                    "GET_DIRECT_DEBIT",
                    params
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The handler is captured once at attach time and kept for the fragment's lifetime.
        callbacks = getActionHandler()
    }

    /**
     * bindPaymentSummary reads this list to choose between Direct Debit and Manual Pay when the
     * method type is manual.
     */
    val accountList = arrayListOf<PaymentDetails>()

    private val paymentMethods = arrayListOf<AccountDetails>()

    /** ScreenObserver kind 9's names: the direct-debit accounts (GET_DIRECT_DEBIT) and the summary bound from them. */
    val paymentOptions: ArrayList<AccountDetails> get() = paymentMethods
    var originalPaymentOptions: List<AccountDetails> = emptyList()
    var isDataLoaded = false
    fun setupList() = bindPaymentSummary()
    /**
     * The Next button's enabled state follows isDataLoaded only when this method is called after
     * the flag changes.
     */
    fun updateContinueButton() { (findViewCached(ViewIds.btnNext) as SCMButton?)?.isEnabled = isDataLoaded }

    @JvmField var paymentMethodType: String = "MANUAL"
    @JvmField var paymentMethodEdited = false // app.clicks2.ClickDispatcher 21 (Next) sends the method only once it was edited; nothing sets it yet

    val errorMessage = "We're facing some issues, please try later"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_enroll_payment_plan_step_three, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (findViewCached(ViewIds.btnNext) as SCMButton?)?.setOnClickListener(
            ButtonClickDispatcher(
                this,
                21
            )
        )
        (findViewCached(ViewIds.btnCancel) as SCMButton?)?.setOnClickListener(FragmentClickListener(this, 18))
        (findViewCached(ViewIds.txtEdit) as SCMTextView?)?.setOnClickListener(
            ClickDispatcher(
                this,
                13
            )
        )

        // Binding has to happen here, after the view exists, because every row is found through
        // getView().
        bindPaymentSummary()
    }

    override fun observeViewModel() {
        // Each feed is observed with the fragment itself as lifecycle owner, and each one is
        // paired with an observer class and a numeric kind.
        paymentViewModel.savedPaymentPlan.observe(this, PaymentSuccessObserver(this, 0))
        paymentViewModel.paymentMethodUpdate.observe(this, ObserverDispatcher2(this, 12))

        paymentViewModel.directDebit.observe(this, ScreenObserver(this, 9))

        paymentViewModel.paymentMethods.observe(this, ObserverDispatcher(this, 11))

        paymentViewModel.messages.observe(this, PaymentSuccessObserver(this, 1))

    }

    override fun initViewModel() {
        paymentViewModel = ViewModelProvider(this).get(PaymentPlanViewModel::class.java)
    }

    override fun getToolbarConfig(): ToolbarConfig? {
        return null
    }

    companion object {
        const val PAGE_THREE_LAYOUT_FLAG = 0x00
    }

    override fun getTitle(): String {
        return "Payment Method"
    }

    /**
     * Returns the cached view or looks it up in the current root and caches it. A miss is not
     * cached, so a later call tries again. Before the view exists, getView() is null and this
     * returns null.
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

    override fun clearViews() {
        viewCache.clear()
    }

    override fun setData(data: Any?) {
        // Accepts only a PlanResponse or null, and any other type makes the cast throw.
        paymentData = data as PlanResponse?
    }

    override fun getData(): Any? {
        return paymentData
    }

}
