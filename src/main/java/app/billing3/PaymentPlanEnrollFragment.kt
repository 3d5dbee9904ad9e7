/*
 * Runs a three-step payment plan enrollment in one container view. It swaps child fragments as the
 * user moves forward and back. The step counter picks which child is shown, the stepper state and
 * the title and subtitle text, so every move ends in updateStepperUi. Each forward move first
 * reads the plan from the visible child when that child is a PayBillDataProvider, then hands the
 * plan to the new child, so the plan travels from step one through review to the last step. Step
 * one is shown with replace and no back stack entry, while later steps are added on top and put on
 * the back stack, so back navigation pops one step at a time.
 */
package app.billing3

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import app.billing.PlanResponse
import app.billing.viewmodel.PaymentPlanViewModel
import callbacks.ActionHandler
import navigation.BackPressHandler
import callbacks.DataReceiver
import callbacks.PayBillDataProvider
import app.clicks.ReviewPaymentPlanDetailsFragment
import app.config.AppConfig
import app.loader.FetchTask
import app.loader.MetricSystemLoader
import logging.ErrorLogger
import resources.ResourceStrings
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import app.util.DateUtils
import app.util.StepperTitleListener
import app.util.show
import app.util.styleStepper
import com.pelnelio.scm.application.widget.SCMStepper
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import com.pelnelio.scm.module.success.model.ReviewItem
import com.pelnelio.ugi.R
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class PaymentPlanEnrollFragment : BaseFragment(), ActionHandler, ReviewPaymentPlanDetailsFragment.ReviewCallback, BackPressHandler {

    /**
     * Latest plan read from a child that provides data; null until one does, and handed to
     * whichever child is shown after each move.
     */
    private var paymentPlan: PlanResponse? = null
    /**
     * Child last shown by this fragment, set right after each commit so it is known even before
     * the transaction has run.
     */
    private var currentFragment: Fragment? = null
    /**
     * One-based step number; only 1 to 3 match a branch in onNextStep and updateStepperUi.
     */
    private var currentStep = 1

    override fun getToolbarConfig(): ToolbarConfig =
        buildToolbar(
            "Payment Plan"
        )

    /**
     * Consumes the press while past step one so it steps back inside the flow; at step one it
     * returns false and leaves the press to the host.
     */
    override fun onBackPressed(): Boolean {
        if (currentStep > 1) {
            goToPreviousStep()
            return true
        }
        return false
    }

    /**
     * Runs once the view exists, because showFirstStep ends in updateStepperUi, which reads views
     * through requireView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val stepThree = SCMStepper.Step.THREE
        val stepOne = SCMStepper.Step.ONE
        val stepperContainer = view.findViewById<View>(R.id.layStepperContainer)
        stepperContainer?.show()

        val stepper = view.findViewById<SCMStepper>(R.id.stepper)
        stepper?.styleStepper(stepThree, stepOne, childFragmentManager)

        stepper?.setOnStepChangedListener(StepperTitleListener(view))

        showFirstStep()
    }

    /**
     * Replaces whatever the container holds and adds no back stack entry, so step one is the
     * bottom of the flow.
     */
    private fun showFirstStep() {
        val fragment = PaymentPlanStepOneFragment().apply { arguments = Bundle() }
        childFragmentManager.commit {
            replace(R.id.fragmentContainer, fragment, "EnrollPaymentPlanStepOneFragment")
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        }
        currentFragment = fragment
        updateStepperUi()
    }

    /**
     * Keeps the plan from the visible child, when it provides one, before calling
     * goToPreviousStep.
     */
    override fun onStepOneResult() {
        val fragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)
        (fragment as? PayBillDataProvider)?.let {
            paymentPlan = it.getData() as PlanResponse?
        }
        goToPreviousStep()
    }

    override fun onReviewConfirmed() = onNextStep()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_enroll, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The title is set only when the current child is a DataReceiver; at step 3 with a getTitle of
     * "Confirm" it reads "Step 3: Confirm". Any other child leaves the old title text in place.
     */
    private fun updateStepperUi() {
        requireView().findViewById<LinearLayout>(R.id.layStepperContainer).setBackgroundColor(Color.WHITE)
        val fragment = currentFragment
        if (fragment is DataReceiver) {
            val title = requireView().findViewById<SCMTextView>(R.id.txt_stepper_title)
            if (title != null) {
                title.setText("Step $currentStep: ${fragment.getTitle()}")
            }
        }

        val subtitle = requireView().findViewById<SCMTextView>(R.id.txt_stepper_subtitle)
        if (subtitle != null) {
            subtitle.setText(
                when (currentStep) {
                    1 -> "Complete the details below so we can set up a payment plan that suits your needs."
                    2 -> "We’ve worked out your payment plan schedule. Review the amounts below and don’t forget to add the instalment dates (and reminders) to your calendar."
                    3 -> {
                        val str = "Paying by direct debit saves time and hassle. " +
                                "Payments are taken from the bank account or credit card you nominate on the instalment dates outlined in your plan details. " +
                                "You can also choose to pay manually online."
                        // Only the trailing "pay manually online." is made clickable, from its
                        // start index to the end; if the phrase were absent, indexOf would give
                        // -1, setSpan would throw, and the subtitle would show without a link.
                        val spannable = SpannableString(str)
                        try {
                            spannable.setSpan(
                                PayBillLinkSpan(this@PaymentPlanEnrollFragment),
                                str.indexOf("pay manually online."),
                                str.length,
                                0
                            )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        // Without LinkMovementMethod the text view does not pass taps to the
                        // clickable span.
                        subtitle.setMovementMethod(LinkMovementMethod.getInstance())
                        spannable
                    }
                    else -> ""
                }
            )
        }
        requireView().findViewById<SCMTextView>(R.id.txt_stepper_subtitle)?.show()
        requireView().findViewById<SCMStepper>(R.id.stepper)
            ?.setCurrentStateNumber(SCMStepper.getStateNumber(currentStep))
    }


    /**
     * Moves back only when a child entry is on the back stack, as at steps 2 and 3; with an empty
     * stack the whole fragment leaves through goBack.
     */
    private fun goToPreviousStep() {
        // Go back to the previous step
        val fragManager = childFragmentManager
        val topBackStack = fragManager.backStackEntryCount
        if (topBackStack > 0) {
            // Lowered before the pop so updateStepperUi sees the step of the child shown again.
            currentStep -= 1
            // The pop runs immediately, so findFragmentById returns the child that is shown again
            // and currentFragment is pointed at it.
            fragManager.popBackStackImmediate()
            currentFragment = fragManager.findFragmentById(R.id.fragmentContainer)
            updateStepperUi()
            // Hands the current plan to the revealed child so it shows data gathered in later
            // steps.
            pushDataToChildren()
        } else {
            goBack()
        }
    }

    /**
     * A step past 3 matches no branch, so no child changes while the stepper and subtitle still
     * update.
     */
    override fun onNextStep() {
        val fragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)
        (fragment as? PayBillDataProvider)?.let {
            paymentPlan = it.getData() as PlanResponse?
        }
        currentStep += 1
        when (currentStep) {
            1 -> {
                showFirstStep()
            }

            2 -> {
                // === Step 2: Review ===
                val plan = paymentPlan?.plan
                // If the plan or its schedules are null, the list stays empty and the review shows
                // no instalments.
                val itemCount = plan?.schedules?.size ?:0
                val reviewItems = ArrayList<ReviewItem>(itemCount)
                plan?.schedules?.let { schedules ->
                    schedules.forEachIndexed { index, schedule ->
                        val ii = index + 1
                        // Loads the settings when none are cached yet
                        if (AppConfig.settings.isEmpty()) {
                            var loaded: Any? = ArrayList<Any?>()
                            val service = Executors.newSingleThreadExecutor()
                            val future = service.submit(MetricSystemLoader.INSTANCE)
                            service.shutdown()
                            try {
                                loaded = future.get()
                            } catch (e: InterruptedException) {
                                ErrorLogger.log(e)
                            } catch (e: ExecutionException) {
                                ErrorLogger.log(e)
                            }
                            loaded as ArrayList<*>
                        }
                        // With no "CurrencyFormat" setting the prefix is "$", so a schedule of
                        // amount 50 at index 0 becomes "Instalment 1" with "$50 due on" its date
                        // rewritten from yyyy-MM-dd to dd/MM/yyyy.
                        val currency = AppConfig.settings["CurrencyFormat"] ?: "$"
                        ReviewItem(
                            getString(R.string.scm_payment_method_bank),
                            "Instalment $ii",
                            "${currency}${schedule.amount} due on ${
                                DateUtils.convertDate(
                                    schedule.date, "yyyy-MM-dd",
                                    "dd/MM/yyyy", false
                                )
                            }"
                        ).let(reviewItems::add)
                    }
                }
                val amountText = paymentPlan?.statusText ?: ""
                // The review child gets its items as JSON plus the plan's status text; a null
                // status gives an empty string.
                val fragment = ReviewPaymentPlanDetailsFragment()
                fragment.arguments = Bundle().apply {
                    putString("com.pelnelio.scm.REVIEW_ITEMS", ReviewItem.toJson(reviewItems))
                    putString("com.pelnelio.scm.KEY_AMOUNT", amountText)
                }
                childFragmentManager.commit {
                    // add rather than replace keeps step one underneath, so popping this entry
                    // shows it again.
                    add(R.id.fragmentContainer, fragment, "ReviewPaymentPlanDetailsFragment")
                    // fragments is read before this transaction runs, so an entry is pushed
                    // whenever some child, such as step one, already exists.
                    if (childFragmentManager.fragments.isEmpty().not()) {
                        addToBackStack("ReviewPaymentPlanDetailsFragment")
                    }
                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                }
                currentFragment = fragment
            }

            3 -> {
                // === Step 3: Success ===
                val fragment = EnrollPaymentStepThreeFragment().apply { arguments = Bundle() }
                childFragmentManager.commit {
                    // Reuses the review step's tag and back stack name; each add still gets its
                    // own entry, so back from step 3 returns to the review.
                    add(R.id.fragmentContainer, fragment, "ReviewPaymentPlanDetailsFragment")
                    if (childFragmentManager.fragments.isEmpty().not()) {
                        addToBackStack("ReviewPaymentPlanDetailsFragment")
                    }
                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                }
                currentFragment = fragment
            }
        }
        // commit only schedules the transaction, so the container may still hold the old child;
        // pushDataToChildren also sets the plan on currentFragment to cover this.
        pushDataToChildren()
        updateStepperUi()
    }

    private fun pushDataToChildren() {
        // When the container's child and currentFragment are the same, setData runs on it twice.
        childFragmentManager.findFragmentById(R.id.fragmentContainer).let {
            if (it is PayBillDataProvider) {
                it.setData(paymentPlan)
            }
        }

        (currentFragment as? PayBillDataProvider)?.setData(paymentPlan)
    }
    /**
     * Cancelling the review steps back the same way as the back button.
     */
    override fun onReviewCancelled() {
        goToPreviousStep()
    }

    /**
     * Fetches the app configuration through FetchTask on a separate thread and blocks until it
     * returns, then opens its privacy policy address in the in-app browser under the terms label.
     * A failed or null fetch leaves the address empty, and the browser is still started.
     */
    override fun onTermsClicked() {
        val title = ResourceStrings.getLabel(R.string.ML_CONNECTME_Lbl_Terms)
        val call = FetchTask(0)
        val executors = Executors.newSingleThreadExecutor()
        val future = executors.submit(call)
        executors.shutdown()
        var config: app.model3.AppConfig? = null
        try {
            config = future.get() as app.model3.AppConfig?
        } catch (e: InterruptedException) {
            ErrorLogger.log(e)
        } catch (e: ExecutionException) {
            ErrorLogger.log(e)
        }
        val privacyPolicy = config?.getPrivacyPolicy() ?: ""
        val activity = requireContext()
        SCMBrowserActivity.launcher.start(activity, privacyPolicy, title, true, false)
    }

    override fun initViewModel() {
        // Creates or reuses the PaymentPlanViewModel scoped to this fragment; the instance is not
        // stored here.
        ViewModelProvider(this)[PaymentPlanViewModel::class.java]
    }
    fun onDetachCleanup() {

    }
}
