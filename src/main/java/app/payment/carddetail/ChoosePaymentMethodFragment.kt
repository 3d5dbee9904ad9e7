/*
 * Shows a screen for choosing one of the account's stored payment methods, and wires its buttons
 * to a host FormEventListener, a CardTypeSheet bottom sheet and a click dispatcher. Data comes
 * back through PaymentMethodViewModel LiveData: method lists replace the local paymentMethods
 * list, tokens go into SessionManager, and messages go to hasErrorMessage. onViewCreated reads the
 * integer arguments action, moduleFrom, payment date and sub-action to decide which buttons show
 * and what they say. paymentViewModel is lateinit, so initViewModel must run before
 * observeViewModel or fetchPaymentMethods touches it, or an UninitializedPropertyAccessException
 * is thrown.
 */
package app.payment.carddetail

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.OutlinedHelpers
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing2.BillingUtils
import app.decor.SpacingDecoration
import app.payment.PaymentCard
import app.util.SessionManager
import app.util.ViewUtils
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import app.ui.callback.FormEventListener
import com.pelnelio.scm.module.payment_method.view.PaymentMethodActivity
import com.pelnelio.ugi.R
import payment2.PaymentMethodViewModel
import resources.ResourceStrings
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import ui.payment.PaymentListAdapter

/**
 * Implements PaymentListener for events from payment list rows and CardTypeSheet.Listener for the
 * card-or-bank choice made in the sheet.
 */
open class ChoosePaymentMethodFragment : BaseFragment(),
    PaymentListAdapter.PaymentListener,
    CardTypeSheet.Listener {

    // ════════════════════════════════════════════════════════════
    //  Companion
    // ════════════════════════════════════════════════════════════

    companion object {
        const val NO_ACTION = 0
    }

    // ════════════════════════════════════════════════════════════
    //  Properties
    // ════════════════════════════════════════════════════════════

    private lateinit var paymentViewModel: PaymentMethodViewModel

    /** Listener taken from the parent fragment, or else from the host context. */
    var listener: FormEventListener? = null

    /**
     * Stays null until onViewCreated finds the bottom-sheet CardView; every use goes through a
     * safe call, so without that view the info icon and onResume do nothing with it.
     */
    var bottomSheetController: CardTypeSheet? = null

    @JvmField var currentOption = ""

    /** Local list — populated by observeViewModel from [PaymentMethodViewModel.paymentMethods]. */
    val paymentMethods: ArrayList<PaymentCard> = arrayListOf()

    // ════════════════════════════════════════════════════════════
    //  Lifecycle
    // ════════════════════════════════════════════════════════════

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Check parentFragment first, fall back to the context
        when {
            // The parent fragment is checked first, so if both it and the host implement
            // FormEventListener, the parent wins; if neither does, listener keeps its earlier
            // value and the Manage and Add buttons do nothing.
            parentFragment is FormEventListener -> listener = parentFragment as FormEventListener
            context is FormEventListener        -> listener = context
        }
    }

    // ════════════════════════════════════════════════════════════
    //  Bottom Sheet lifecycle
    // ════════════════════════════════════════════════════════════

    override fun onResume() {
        super.onResume()
        // Each time the fragment resumes, for example on return from the module a sheet choice
        // opened, the sheet starts out hidden.
        bottomSheetController?.hideSheet()
    }

    // ════════════════════════════════════════════════════════════
    //  MVVM Contract
    // ════════════════════════════════════════════════════════════

    override fun initViewModel() {
        paymentViewModel = ViewModelProvider(this).get(PaymentMethodViewModel::class.java)
    }

    override fun observeViewModel() {
        // Observed with the fragment as lifecycle owner, so these lambdas only run while the
        // fragment is at least started.
        paymentViewModel.paymentMethods.observe(this, {
            // Each emission replaces the existing entries; a null emission leaves the list
            // untouched.
            it?.let {
                // Clearing first makes each emission a full replacement: a held list of 3 cards
                // followed by an emission of 2 leaves 2, not 5.
                paymentMethods.clear()
                paymentMethods.addAll(it)
            }
        })
        paymentViewModel.authToken.observe(this, { authToken ->
            authToken?.let {
                // A null emission is ignored, so the token stored earlier in SessionManager stays
                // in place.
                SessionManager.authToken = it
            }
        })
        // Null messages are passed through too; hasErrorMessage then only dismisses the progress
        // indicator.
        paymentViewModel.messages.observe(this, { message ->
            hasErrorMessage(message)
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_choose_payment_method, container, false)

    // ════════════════════════════════════════════════════════════
    //  View Setup
    // ════════════════════════════════════════════════════════════

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ── Bottom sheet controller ───────────────────────────────
        val llChoosePayMethodBottomSheet =
            view.findViewById<CardView>(R.id.llChoosePayMethodBottomSheet)
        // The sheet is built with MODULE_FROM, which is 0 when the bundle lacks the key or when
        // arguments is null.
        if (llChoosePayMethodBottomSheet != null) {
            bottomSheetController = CardTypeSheet(
                llChoosePayMethodBottomSheet,
                arguments?.getInt("com.pelnelio.scm.MODULE_FROM") ?: 0, null, 4
            )
        }

        // ── Listeners ────────────────────────────────────────────
        view.findViewById<View>(R.id.btnContinue)?.setOnClickListener { }

        view.findViewById<View>(R.id.btnChooseNewPaymentMethod)
            ?.setOnClickListener(app.login.ClickDispatcher2(this@ChoosePaymentMethodFragment, 11))

        // Both of these buttons forward to the host listener, Manage to onOpen and Add to onClose;
        // with no listener, a tap does nothing.
        view.findViewById<View>(R.id.btnManagePaymentMethod)
            ?.setOnClickListener { listener?.onOpen() }

        view.findViewById<View>(R.id.btnAddANewPaymentMethod)
            ?.setOnClickListener { listener?.onClose() }

        // Opens the card-type sheet, whose choice returns through onCreditCardSelected or
        // onBankAccountSelected below.
        view.findViewById<View>(R.id.infoIcon)
            ?.setOnClickListener { bottomSheetController?.show(this@ChoosePaymentMethodFragment) }

        // ── RecyclerView ──────────────────────────────────────────
        val verticalLayoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView?>(R.id.rcvPaymentMethod)?.apply {
            layoutManager = verticalLayoutManager
            addItemDecoration(
                SpacingDecoration(
                    OutlinedHelpers.getDimension(R.dimen.margin_16dp).toInt()
                )
            )
        }

        dismissProgress()

        // ── Enable the "new payment method" button unless the payment date type is 3 ─
        val datePaymentForm = arguments?.getInt("com.pelnelio.scm.PAYMENT_DATE") ?: 0
        // Unlike the safe lookups above, this uses requireView and a non-null lookup, so the
        // layout must contain the button or setting isEnabled throws. Example: PAYMENT_DATE 3
        // disables it, while a missing key reads 0 and leaves it enabled.
        requireView().findViewById<SCMTextView>(R.id.btnChooseNewPaymentMethod).isEnabled =
            datePaymentForm != 3

        // ── Fetch payment methods ─────────────────────────────────
        fetchPaymentMethods(currentOption)

        ViewUtils.hide(requireView().findViewById<SCMTextView>(R.id.nocardAdded))

        // Bundle.getInt returns 0 for a missing key, so the default of 2 only applies when
        // arguments itself is null; a bundle without EXTRA_ACTION gives action 0, and none of the
        // branches below match it.
        val action    = arguments?.getInt("com.pelnelio.scm.EXTRA_ACTION") ?: 2
        val moduleFrom = arguments?.getInt("com.pelnelio.scm.MODULE_FROM") ?: 0

        // The first matching branch wins, so the moduleFrom checks must come before the bare
        // action == 2 case. Example: action 2 with moduleFrom 2 gets the "other payment method"
        // text and the info icon; moduleFrom 1 or any other value gets the "add payment method"
        // text and no icon change.
        when {
            action == 2 && moduleFrom == 2 -> {
                with(requireView()) {
                    findViewById<SCMTextView>(R.id.btnChooseNewPaymentMethod).apply {
                        ViewUtils.show(this)
                        text = getMlString(R.string.ML_Other_payment_method)
                        // The label is copied into a SpannableString, BillingUtils applies the
                        // UnderlineSpan to it, and the result is set back, so the button shows the
                        // styled text instead of the plain string.
                        val spanString = SpannableString(this.text.toString())
                        BillingUtils.underSCMStyledString(this, spanString, UnderlineSpan(), 0, 0)
                        text = spanString
                    }
                    ViewUtils.hide(findViewById<SCMTextView>(R.id.btnManagePaymentMethod))
                    ViewUtils.hide(findViewById<SCMButton>(R.id.btnContinue))
                    ViewUtils.show(findViewById<IconTextView>(R.id.infoIcon))
                }
            }
            action == 2 && moduleFrom == 1 -> {
                with(requireView()) {
                    findViewById<SCMTextView>(R.id.btnChooseNewPaymentMethod).apply {
                        ViewUtils.show(this)
                        text = getMlString(R.string.ml_add_payment_method)
                        val spanString = SpannableString(this.text.toString())
                        BillingUtils.underSCMStyledString(this, spanString, UnderlineSpan(), 0, 0)
                        text = spanString
                    }
                    ViewUtils.hide(findViewById<SCMTextView>(R.id.btnManagePaymentMethod))
                    ViewUtils.hide(findViewById<SCMButton>(R.id.btnContinue))
                }
            }
            action == 2 -> {
                with(requireView()) {
                    findViewById<SCMTextView>(R.id.btnChooseNewPaymentMethod).apply {
                        ViewUtils.show(this)
                        text = getMlString(R.string.ml_add_payment_method)
                        val spanString = SpannableString(this.text.toString())
                        BillingUtils.underSCMStyledString(this, spanString, UnderlineSpan(), 0, 0)
                        text = spanString
                    }
                    ViewUtils.hide(findViewById<SCMTextView>(R.id.btnManagePaymentMethod))
                    ViewUtils.hide(findViewById<SCMButton>(R.id.btnContinue))
                }
            }
        }

        // With action 1, sub-action 3 swaps the choose-new button for the add-new one and returns
        // early, skipping the final show/hide pair. getInt with a default of 3 makes a missing
        // sub-action take this path too.
        if (action == 1) {
            val paymentHistoryAction = arguments?.getInt(
                "com.pelnelio.scm.EXTRA_SUB_ACTION",
                3
            ) ?: 3
            if (paymentHistoryAction == 3) {
                with(requireView()) {
                    ViewUtils.hide(findViewById<SCMTextView>(R.id.btnChooseNewPaymentMethod))
                    ViewUtils.show(findViewById<SCMTextView>(R.id.btnAddANewPaymentMethod))
                    findViewById<SCMTextView>(R.id.btnAddANewPaymentMethod).apply {
                        val spanString = SpannableString(this.text.toString())
                        BillingUtils.underSCMStyledString(this, spanString, UnderlineSpan(), 0, 0)
                        text = spanString
                    }
                }
                return
            }
        }

        // Every case except action 1 with sub-action 3 ends here, so the choose-new button ends up
        // visible and the add-new button hidden.
        ViewUtils.show(requireView().findViewById<SCMTextView>(R.id.btnChooseNewPaymentMethod))
        ViewUtils.hide(requireView().findViewById<SCMTextView>(R.id.btnAddANewPaymentMethod))
    }

    // ════════════════════════════════════════════════════════════
    //  PaymentListAdapter.PaymentListener callbacks
    // ════════════════════════════════════════════════════════════

    override fun onPaymentSelected(paymentMethod: PaymentCard, option: String) {
        // Only the host activity is told about the selection, through onDataChanged; the listener
        // field, which may hold the parent fragment, is not used here.
        if (activity is FormEventListener) {
            (activity as? FormEventListener)?.onDataChanged(paymentMethod)
        }
    }

    override fun onPaymentRemoved(paymentMethod: PaymentCard) {}

    // ════════════════════════════════════════════════════════════
    //  Helpers
    // ════════════════════════════════════════════════════════════

    /**
     * Requests all payment methods of the current account.
     */
    fun fetchPaymentMethods(selectedOption: String) {
        // With no accountInfo in SessionManager, nothing is requested and no message is produced.
        // Otherwise the request always asks for all payment methods, and its result arrives
        // through the paymentMethods LiveData observed above.
        SessionManager.accountInfo?.let { accountInfo ->
            paymentViewModel.getPaymentMethods(
                userId                   = accountInfo.userId,
                utilityAccountNumberValue= accountInfo.utilityAccountNumberValue,
                accountNumber            = accountInfo.accountNumber,
                paymentMethod            = selectedOption,
                allPaymentMethods        = true
            )
        }
    }

    /** Called by [CardTypeSheet] when user picks New Card. */
    override fun onCreditCardSelected() {
        val arguments = arguments
        // MODULE_FROM 2 puts 2 in the two positions the trailing comments mark as action and
        // moduleFrom. Any other value, or null arguments, puts 1 there. If fragmentCommListener is
        // null, nothing opens.
        if (arguments != null && arguments.getInt("com.pelnelio.scm.MODULE_FROM") == 2) {
            fragmentCommListener?.openModule(
                "CARD",
                PaymentMethodActivity.Launcher.`buildArguments$default`(
                    PaymentMethodActivity.Companion, null, 0,
                    2, 0, 0,
                    2, 0, false, 218 // only action and moduleFrom given
                )
            )
        } else {
            fragmentCommListener?.openModule(
                "CARD",
                PaymentMethodActivity.Launcher.`buildArguments$default`(
                    PaymentMethodActivity.Companion, null, 0,
                    1, 0, 0,
                    1, 0, false, 218 // only action and moduleFrom given
                )
            )
        }
    }

    /** Called by [CardTypeSheet] when user picks New Bank Account. */
    override fun onBankAccountSelected() {
        val arguments = arguments
        // Same branching as onCreditCardSelected, except the module opened is "BANK".
        if (arguments != null && arguments.getInt("com.pelnelio.scm.MODULE_FROM") == 2) {
            fragmentCommListener?.openModule(
                "BANK",
                PaymentMethodActivity.Launcher.`buildArguments$default`(
                    PaymentMethodActivity.Companion, null, 0,
                    2, 0, 0,
                    2, 0, false, 218 // only action and moduleFrom given
                )
            )
        } else {
            fragmentCommListener?.openModule(
                "BANK",
                PaymentMethodActivity.Launcher.`buildArguments$default`(
                    PaymentMethodActivity.Companion, null, 0,
                    1, 0, 0,
                    1, 0, false, 218 // only action and moduleFrom given
                )
            )
        }
    }

    /** A failed request: the retry dialog when offline (code 105, PaymentMethodFetchAction), else the server's message. */
    fun hasErrorMessage(message: app.network.TransactionResponse?) {
        // The progress indicator is dismissed before the null check, so even a null message clears
        // it.
        dismissProgress()
        if (message == null) return
        // Code 105 shows the no-connection dialog with a PaymentMethodFetchAction that holds this
        // fragment and the message; any other code shows the server's message text in an alert,
        // which needs an attached activity because of requireActivity.
        if (message.code == 105) showNoConnectionDialog(PaymentMethodFetchAction(this, message))
        else app.util.ScmAlertDialog.show2(message = message.message, activity = requireActivity())
    }

    /**
     * The toolbar title is looked up in ResourceStrings each time the config is built.
     */
    override fun getToolbarConfig(): ToolbarConfig = buildToolbar(title = ResourceStrings.getString(R.string.ML_SelectPaymentMethod))
}
