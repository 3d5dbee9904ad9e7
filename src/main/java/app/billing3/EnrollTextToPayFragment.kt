/*
 * Runs a two-step Text to Pay enrollment inside one fragment. The step-one child is shown first,
 * and onNextStep copies its PaymentRef into enrollData and adds a review fragment on top.
 * navigateBack pops back and hands enrollData to the fragment now in the container. stepNumber and
 * currentFragment drive the stepper title and position through updateStepper, so every change to
 * either is followed by that call. Confirming the review opens a success sheet built from the same
 * enrollData, and that sheet's listener closes the activity.
 */
package app.billing3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import app.billing.PaymentRef
import app.billing.viewmodel.NoOpPaymentPlanViewModel
import app.billing2.BillingUtils
import app.clicks.ReviewDetailsFragment
import app.loader.FetchTask
import app.model3.AppConfig
import app.profile.ChangeListener
import app.success.AutoPaySuccessFragment
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import app.util.AppTheme
import app.util.StepperTitleListener
import app.util.show
import app.util.styleStepper
import callbacks.ActionHandler
import navigation.BackPressHandler
import callbacks.DataReceiver
import callbacks.PayBillDataProvider
import com.pelnelio.scm.application.widget.SCMStepper
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import com.pelnelio.scm.module.success.model.ReviewItem
import com.pelnelio.ugi.R
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import logging.ErrorLogger
import resources.ResourceStrings

class EnrollTextToPayFragment : BaseFragment(), ActionHandler, ReviewDetailsFragment.ReviewCallback, BackPressHandler {

    /**
     * Views looked up by id through findViewCached; emptied in onDestroyView so views of a
     * destroyed layout are not handed back.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private var currentFragment: Fragment? = null

    /**
     * 1-based step shown in the stepper; onNextStep raises it, navigateBack lowers it, and
     * onBackPressed intercepts back only while it is above 1.
     */
    private var stepNumber = 1

    /**
     * Data carried across steps; null until a PayBillDataProvider child returns some, and while
     * null the review rows show empty text.
     */
    private var enrollData: PaymentRef? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_enroll, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val totalSteps = SCMStepper.Step.TWO
        val initialState = SCMStepper.Step.ONE
        view.findViewById<View>(R.id.layStepperContainer)?.show()
        val stepper = view.findViewById<SCMStepper>(R.id.stepper)
        // The stepper is set up for two steps, starting at step one, before the first child is
        // shown.
        stepper?.styleStepper(totalSteps, initialState, childFragmentManager)
        stepper?.setOnStepChangedListener(StepperTitleListener(view))

        val fragment = EnrollTextToPayStepOneFragment()
        fragment.arguments = Bundle()
        childFragmentManager.beginTransaction().apply {
            // replace with no back stack entry makes step one the base of the flow, so when the
            // back stack is empty navigateBack finishes the activity.
            replace(R.id.fragmentContainer, fragment, "EnrollAutoPayStepOneFragment")
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            commit()
        }

        currentFragment = fragment
        updateStepper()

    }

    fun updateStepper() {
        // Update step text
        val currentFrag = currentFragment
        if (currentFrag is DataReceiver) {
            // With stepNumber 2 and a child whose getTitle() returns "Review", the text reads
            // "Step 2: Review"; a child that is not a DataReceiver leaves the old title.
            findViewCached<SCMTextView>(view, R.id.txt_stepper_title)?.text = "Step $stepNumber: ${(currentFragment as DataReceiver).getTitle()}"
        }

        // Update stepper
        findViewCached<SCMStepper>(view, R.id.stepper)?.setCurrentStateNumber(SCMStepper.getStepperEnum(stepNumber))
    }

    override fun onStepOneResult() {
        val containerFragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (containerFragment is PayBillDataProvider) {
            // Keeps the child's data before leaving so navigateBack can pass it into the fragment
            // that becomes visible.
            enrollData = containerFragment.getData() as PaymentRef?
        }
        navigateBack()
    }

    fun navigateBack() {
        // At step 2 with the review on the stack, stepNumber drops to 1 and the entry is popped;
        // with no entries the host activity is closed instead.
        if (childFragmentManager.backStackEntryCount > 0) {
            stepNumber--
            childFragmentManager.popBackStack()
            updateStepper()
            val containerFragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)
            if (containerFragment is PayBillDataProvider) {
                containerFragment.setData(enrollData)
            }
        } else {
            activity?.finish()
        }
    }

    override fun onNextStep() {
        val containerFragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (containerFragment is PayBillDataProvider) {
            enrollData = containerFragment.getData() as PaymentRef?
        }

        // Raised before updateStepper runs below, so the stepper and title show step 2 for the
        // review.
        stepNumber++
        val reviewItems = buildReviewItems()

        val fragment = ReviewDetailsFragment()
        fragment.arguments = Bundle().apply {
            putString("com.pelnelio.scm.REVIEW_TYPE", "ENROLL_TEXT_TO_PAY")
            putString("com.pelnelio.scm.REVIEW_ITEMS", ReviewItem.toJson(reviewItems))
        }
        childFragmentManager.beginTransaction().apply {
            // add rather than replace keeps step one under the review, so popping the review
            // returns to it.
            add(R.id.fragmentContainer, fragment, "ReviewDetailsFragment")
            // The back stack entry is recorded only when BillingUtils.isEmptyCollection reports
            // false for the child manager; without an entry navigateBack finishes the activity
            // instead of popping the review.
            if (!BillingUtils.isEmptyCollection(childFragmentManager, "fragmentManager.fragments")) {
                addToBackStack("ReviewDetailsFragment")
            }
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            commit()
        }

        currentFragment = fragment
        updateStepper()
    }


    /**
     * future.get() blocks the worker thread until FetchTask finishes, and the browser is started
     * on the UI thread. shutdown() after the queued work lets the worker thread end once done.
     */
    override fun onTermsClicked() {
        val navTle = ResourceStrings.getLabel(R.string.ML_CONNECTME_Lbl_Terms)
        // Loads the configuration on a worker thread and waits for the result
        val service = Executors.newSingleThreadExecutor()
        // The executor has one thread, so the runnable below starts only after FetchTask ends, and
        // get() is not waiting on a task still queued behind it.
        val future = service.submit(FetchTask(0))
        service.execute {
            val result = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
                null
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
                null
            }
            // On interruption or failure, result is null and an empty URL is passed to the
            // browser.
            val url = (result as AppConfig?)?.getPrivacyPolicy() ?: ""
            activity?.runOnUiThread {
                // The fragment may have been detached while loading; without a context the browser
                // is not started.
                val ctx = context ?: return@runOnUiThread
                SCMBrowserActivity.launcher.start(
                    ctx,
                    url,
                    navTle, true, false
                )
            }
        }
        service.shutdown()
    }

    override fun getToolbarConfig(): ToolbarConfig {
        return buildToolbar("Enroll in Text to Pay")
    }

    override fun onReviewConfirmed() {
        // getString below needs an attached fragment, so nothing is shown when it is detached.
        if (context == null) return

        val resMesg = "Thank you! You have successfully enrolled in Text to Pay"
        val resICons = R.string.scm_check
        val resStatus = ResourceStrings.getLabel(R.string.ML_Common_Done)
        val statusIcon = getString(resICons)
        val reviewItems = ArrayList<ReviewItem>()
        reviewItems.addAll(buildReviewItems())
        val args = Bundle().apply {
            putString("com.pelnelio.scm_STATUS_ICON_CODE", statusIcon)
            putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", "Success!")
            putString("com.pelnelio.scm_TRANSACTION_ID", "Confirmation#: 0000888")
            putBoolean("TO_SHOW_REQUEST_ID", false)
            putString("com.pelnelio.scm_TRANSACTION_MESSAGE", resMesg)
            putString("com.pelnelio.scm_ACTION_LABEL", resStatus)
            putString("com.pelnelio.scm_KEY_NOTE", "")
            putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false)
            putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false)
            putBoolean("IS_PAYMENT_MSG_SHOW", false)
            putString("com.pelnelio.scm_ITEMS", ReviewItem.toJson(reviewItems))
        }

        // The listener closes the whole activity once the success sheet reports a change, ending
        // the flow.
        AutoPaySuccessFragment.show(fragmentManager, args, object : ChangeListener {
            override fun onChanged() {
                activity?.finish()
            }
        }, null)
    }

    override fun onReviewCancelled() {
        navigateBack()
    }

    /**
     * Builds three rows of icon, label and value from enrollData; a null enrollData or null fields
     * give empty values, and the phone code is passed through AppTheme.keepMatchingChars with the
     * given pattern.
     */
    fun buildReviewItems(): ArrayList<ReviewItem> {
        return arrayListOf(
            ReviewItem(getString(R.string.scm_phone), "Mobile Phone Number", AppTheme.keepMatchingChars(enrollData?.code ?: "", "(###) ###-####")),
            ReviewItem(getString(R.string.scm_payment_method_bank), ResourceStrings.getLabel(R.string.ML_ACCOUNT_Txt_PaymentMethods), enrollData?.detail?.cardHolderId.orEmpty()),
            ReviewItem(getString(R.string.scm_calendar), "Auto Pay Date", enrollData?.label.orEmpty())
        )
    }

    override fun onBackPressed(): Boolean {
        // Returning true tells the caller that back was handled here; at step 1, false leaves back
        // to the default handling.
        if (stepNumber > 1) {
            navigateBack()
            return true
        } else {
            return false
        }
    }

    fun onCancel() {
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun initViewModel() {
        // The result isn't kept; the call only obtains the view model scoped to this fragment.
        ViewModelProvider(this).get(NoOpPaymentPlanViewModel::class.java)
    }

    /**
     * Returns the cached view for viewId, or looks it up under rootView and caches it. A missing
     * view or a null rootView yields null and nothing is stored, so the next call searches again.
     */
    fun <T : View> findViewCached(rootView: View?, viewId: Int): T? {
        @Suppress("UNCHECKED_CAST")
        return (viewCache[viewId] as? T) ?: run {
            val foundView: View? = rootView?.findViewById<View>(viewId)
            foundView?.let {
                viewCache[viewId] = it
                it
            } as? T
        }
    }

}
