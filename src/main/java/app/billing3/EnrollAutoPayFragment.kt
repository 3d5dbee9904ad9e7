/*
 * Runs a two-step autopay enrollment inside child fragments. Step one collects the payment data,
 * and a review fragment is then added on top of it with a back-stack entry. Confirming the review
 * sends the data to the view model, and the result opens either an alert or a success screen. The
 * steps share enrollData, accountId, stepNumber and currentFragment, and updateStepper runs after
 * each change of step so the title and stepper match. Views are looked up through a per-view cache
 * that is emptied whenever the view is destroyed.
 */
package app.billing3

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import app.billing.PaymentMarker
import app.billing.viewmodel.AutopayViewModel
import app.billing2.BillingUtils
import app.clicks.ReviewDetailsFragment
import androidx.lifecycle.Observer
import app.observers.ScreenObserver
import app.util.StepperLabelListener
import app.util.show
import app.util.ScmAlertDialog
import app.profile.ChangeListener
import app.success.AutoPaySuccessFragment
import app.util.styleStepper
import callbacks.ActionHandler
import navigation.BackPressHandler
import callbacks.DataReceiver
import callbacks.PayBillDataProvider
import app.billing3.EnrollAutoPayStepOneFragment
import com.pelnelio.scm.application.widget.SCMStepper
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.success.model.ReviewItem
import com.pelnelio.ugi.R
import resources.ResourceStrings
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig

/**
 * EnrollAutoPayFragment - Autopay enrollment wizard
 * Shows a first step and then a review step, tracked by a stepper.
 */
class EnrollAutoPayFragment : BaseFragment(), ActionHandler, ReviewDetailsFragment.ReviewCallback, BackPressHandler {

    /**
     * lateinit: any use before initViewModel assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: AutopayViewModel
    /**
     * The payment data read from the step fragment's PayBillDataProvider. It stays null until a
     * step hands it over, and the review items and the enrollment call both read it.
     */
    private var enrollData: PaymentMarker? = null
    private var selectedPaymentType: String? = null
    /**
     * Taken from detail.version in onNextStep, or 0 when enrollData or detail is null.
     * onReviewConfirmed passes it to enrollAutopay.
     */
    private var accountId: Int = 0
    /**
     * Set only when this class shows a step. updateStepper takes the title from it.
     */
    private var currentFragment: Fragment? = null
    /**
     * Starts at 1. onNextStep raises it, and goBackStep lowers it only when a back-stack entry is
     * popped, so it tracks the step shown.
     */
    private var stepNumber = 1
    /**
     * Maps view ids to looked-up views. getOrPut treats a stored null as absent, so an id that
     * finds no view is looked up again on the next call.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    companion object {
        const val STEP_NONE = 0
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this)[AutopayViewModel::class.java]
    }

    override fun observeViewModel() {
        // getMultipleBankBinding returns a pair. When second is true, first is shown as an alert
        // message; otherwise the success screen opens and its Done action goes to the dashboard.
        viewModel.enrolledAutopay.observe(this, Observer { response ->
            val mutipleBankBinding = BillingUtils.getMultipleBankBinding(response)
            if (mutipleBankBinding.second) {
                showAlertDialogForMultipleBankAccBinding(mutipleBankBinding.first)
            } else {
                showSuccess(
                    ResourceStrings.toDisplayString(R.string.ML_AutoPay_Ack_Msg_Success),
                    MessageType.SUCCESS
                ) { goToDashboard() }
            }
        })

        viewModel.messages.observe(this, ScreenObserver(this, 7))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_enroll, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the view is destroyed so findChildView never returns views from the old
        // layout.
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val stepOne = SCMStepper.Step.ONE
        val stepTwo = SCMStepper.Step.TWO

        // Show stepper container
        view.findViewById<View>(R.id.layStepperContainer)?.let { layout ->
            show(layout)
        }

        val stepper: SCMStepper? = view.findViewById(R.id.stepper)
        stepper?.let {
            it.styleStepper(stepTwo, stepOne, childFragmentManager)
        }

        // The listener gets the root view, so it can reach the labels when the step changes.
        stepper?.onStepChangedListener = StepperLabelListener(
            view
        )

        // Set stepper container background
        val stepperContainer = findChildView(R.id.layStepperContainer) as LinearLayout
        // resolveAttribute follows references (true). Its data is used as a colour only if the
        // resolved type is one of the colour-int types; a missing attribute or a non-colour
        // resource falls back to white.
        val stepperBackgroundTypedValue = TypedValue()
        requireActivity().theme.resolveAttribute(R.attr.uiBackgroundGrey, stepperBackgroundTypedValue, true)
        stepperContainer.setBackgroundColor(
            if (stepperBackgroundTypedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT)
                stepperBackgroundTypedValue.data else Color.WHITE
        )

        // Set stepper text color
        val stepperTitle = findChildView(R.id.txt_stepper_title) as SCMTextView
        // Same resolution as the background: the text colour falls back to white when the
        // attribute is not a colour int.
        val stepperTextTypedValue = TypedValue()
        requireActivity().theme.resolveAttribute(R.attr.scmStepperTextColor, stepperTextTypedValue, true)
        stepperTitle.setTextColor(
            if (stepperTextTypedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT)
                stepperTextTypedValue.data else Color.WHITE
        )

        // Load first step with a copy of this fragment's arguments
        val stepFragment = EnrollAutoPayStepOneFragment().apply {
            // The child gets its own Bundle holding all of this fragment's arguments, or an empty
            // Bundle when there are none.
            arguments = Bundle().apply {
                this@EnrollAutoPayFragment.arguments?.let { putAll(it) }
            }
        }
        // replace without addToBackStack makes step one the base. While it shows,
        // backStackEntryCount is 0, and goBackStep uses that to leave the wizard instead of
        // popping.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, stepFragment, "EnrollAutoPayStepOneFragment")
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .commit()
        // Set before updateStepper so the title is read from step one.
        currentFragment = stepFragment

        updateStepper()
    }

    override fun getToolbarConfig(): ToolbarConfig {
        return buildToolbar(
            ResourceStrings.toDisplayString(R.string.ML_Auto_Pay_Enroll_stepper)
        )
    }

    override fun onStepOneResult() {
        // Keep the current step's data before stepping back
        val fragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (fragment is PayBillDataProvider) {
            // The cast throws ClassCastException if getData returns anything other than a
            // PaymentMarker or null.
            enrollData = fragment.getData() as PaymentMarker?
        }

        goBackStep()
    }

    override fun onNextStep() {
        // Keep the current step's data
        val fragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (fragment is PayBillDataProvider) {
            enrollData = fragment.getData() as PaymentMarker?
            accountId = enrollData?.detail?.version ?: 0
        }

        // Raised before updateStepper, so going from step 1 shows state 2.
        stepNumber++
        // Move to review step
        val reviewItems = buildReviewItems()

        val stepFragment = ReviewDetailsFragment().apply {
            arguments = Bundle().apply {
                putString("com.pelnelio.scm.REVIEW_TYPE", "ENROLL_AUTO_PAY")
                putString("com.pelnelio.scm.REVIEW_ITEMS", ReviewItem.toJson(reviewItems))
            }
        }
        // add rather than replace keeps step one and its state underneath, so popping the review
        // shows it again.
        childFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, stepFragment, "ReviewDetailsFragment")
            .apply {
                // Step one is already among the child fragments, so the entry is normally added.
                // Without it, back from the review would leave the wizard.
                if (!childFragmentManager.fragments.isEmpty()) {
                    addToBackStack("ReviewDetailsFragment")
                }
            }
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .commit()
        currentFragment = stepFragment

        updateStepper()
    }

    /**
     * Always yields the pay-date item, with an empty value when enrollData is null. The
     * payment-method item is added only for account type CARD or BANK, so any other type gives a
     * one-item list.
     */
    fun buildReviewItems(): ArrayList<ReviewItem> {
        val reviewItems = arrayListOf<ReviewItem>()

        reviewItems.add(ReviewItem(
            getString(R.string.scm_calendar),
            ResourceStrings.toDisplayString(R.string.ML_Billing_lbl_PayDate),
            enrollData?.code ?: ""
        ))

        // The argument is not evaluated when detail is null, and "" + null yields the text "null".
        // That text has no '*', so the label fallback below applies and gives "".
        var actnum = "" + enrollData?.detail?.buildMaskedNumber(enrollData?.detail!!)

        // A number without a '*' is treated as unmasked and replaced by the display label.
        if (!actnum.contains("*", false)) {
            actnum = enrollData?.detail?.getDisplayLabel() ?: ""
        }

        // Card text is the card label, a line break, then "bankName - number". Bank text is the
        // bank-name label, a line break, then the number.
        if (enrollData?.detail?.accountType == "CARD") {
            reviewItems.add(
                ReviewItem(
                    getString(R.string.scm_payment_method_bank),
                    ResourceStrings.toDisplayString(R.string.ML_RecurringBill_Heading_PayMethod),
                    "${ResourceStrings.toDisplayString(R.string.ML_card)}\n${enrollData?.detail?.bankName} - $actnum"
                )
            )
        } else if(enrollData?.detail?.accountType == "BANK") {
            reviewItems.add(
                ReviewItem(
                    getString(R.string.scm_payment_method_bank),
                    ResourceStrings.toDisplayString(R.string.ML_RecurringBill_Heading_PayMethod),
                    "${ResourceStrings.toDisplayString(R.string.ml_account_lbl_bankname)}\n$actnum"
                )
            )
        }

        return reviewItems
    }

    fun goBackStep() {
        // An empty back stack means step one is showing, so the whole wizard is left through
        // goBack.
        if (childFragmentManager.backStackEntryCount > 0) {
            // Lowered before updateStepper so the stepper shows the earlier step.
            stepNumber--
            childFragmentManager.popBackStack()
            updateStepper()

            // Restore data to previous fragment
            val fragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)
            if (fragment is PayBillDataProvider) {
                // Hands the kept enrollData back to the step fragment so its entries reappear.
                fragment.setData(enrollData)
            }
        } else {
            goBack()
        }
    }

    fun updateStepper() {
        // Update stepper title based on current fragment
        val fragment = currentFragment
        // The title is only updated for DataReceiver steps; otherwise the previous title stays
        // shown.
        if (fragment is DataReceiver) {
            val txtStepperTitle = findChildView(R.id.txt_stepper_title) as SCMTextView?
            txtStepperTitle?.text = fragment.getTitle().toString()
        }

        // The stepper state comes from SCMStepper.getStateNumber applied to stepNumber.
        val stepper = findChildView(R.id.stepper) as SCMStepper?
        stepper?.setCurrentStateNumber(SCMStepper.getStateNumber(stepNumber))
    }

    override fun clearViews() {
        // Also empties the cache when the base class asks for it, not only in onDestroyView.
        viewCache.clear()
    }

    // Handle back press from fragments
    override fun onBackPressed(): Boolean {
        // Returning true means the press was used here. At step 1 it returns false and leaves the
        // press to the caller.
        if (stepNumber > 1) {
            goBackStep()
            return true
        }
        return false
    }

    /**
     * holderName "1" picks firstName as the payment type; any other value, including null, picks
     * email.
     */
    override fun onReviewConfirmed() {
        // Pick the payment type by the holder flag and submit the enrollment
        if (enrollData?.detail?.holderName == "1")
            selectedPaymentType = enrollData?.detail?.firstName
        else
            selectedPaymentType = enrollData?.detail?.email

        dismissProgress()
        // label, holderName and the chosen type must be non-null, or !! throws
        // NullPointerException. The outcome arrives through the enrolledAutopay observer.
        viewModel.enrollAutopay(
            enrollData?.label!!, enrollData?.detail?.holderName!!,
            selectedPaymentType!!, accountId, enrollData?.detail?.address
        )
    }

    override fun onReviewCancelled() {
        goBackStep()
    }

    fun submitIfAutoPay(type: String?) {
        // Runs only for type "ENROLL_AUTOPAY". It passes detail.version directly instead of
        // accountId and needs selectedPaymentType set first, which only onReviewConfirmed does.
        if (type == "ENROLL_AUTOPAY") {
            dismissProgress()
            viewModel.enrollAutopay(
                enrollData?.label!!, enrollData?.detail?.holderName!!,
                selectedPaymentType!!, enrollData?.detail?.version!!, enrollData?.detail?.address
            )
        }
    }

    override fun onTermsClicked() {
        val tncDialog = TermsConditionDialogFragment();
        // The new dialog is stored in the class-level instance field before it is shown under its
        // tag.
        TermsConditionDialogFragment.instance = tncDialog
        tncDialog.show(childFragmentManager, "AutoPayTermsConditionDialogCustom")
    }


    /**
     * Returns null before the view is created or after it is destroyed.
     */
    private fun <T : View> findChildViewById(@IdRes id: Int): T? {
        return view?.findViewById<T>(id)
    }

    fun findChildView(@IdRes id: Int): View? {
        // A null lookup is not stored, so a view that appears later is still found.
        return viewCache.getOrPut(id) { findChildViewById<View>(id) }
    }

    // The members the enrolment observer (observeViewModel) calls.
    enum class MessageType { SUCCESS }

    /** A bank account already bound to other accounts is only reported; the enrolment stands. */
    fun showAlertDialogForMultipleBankAccBinding(message: String) {
        ScmAlertDialog.show(message, requireActivity())
    }

    /** The autopay success screen with [message]; closing it runs [onDone]. */
    fun showSuccess(message: String, type: MessageType, onDone: () -> Unit) {
        // The Bundle keys configure the success screen. Its items are rebuilt from enrollData, so
        // it lists the same pay date and payment method as the review.
        val args = Bundle().apply {
            putString("com.pelnelio.scm_STATUS_ICON_CODE", getString(R.string.scm_check))
            putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", "Success!")
            putBoolean("TO_SHOW_REQUEST_ID", false)
            putString("com.pelnelio.scm_TRANSACTION_MESSAGE", message)
            putString("com.pelnelio.scm_ACTION_LABEL", ResourceStrings.getLabel(R.string.ML_Common_Done))
            putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false)
            putString("com.pelnelio.scm_ITEMS", ReviewItem.toJson(buildReviewItems()))
        }
        // The ChangeListener runs onDone when the success screen reports a change.
        AutoPaySuccessFragment.show(childFragmentManager, args, ChangeListener { onDone() })
    }

    /** Closes the enrolment's activity: the dashboard below it shows again. */
    fun goToDashboard() = FinishActivityListener(this).onChanged()
}
