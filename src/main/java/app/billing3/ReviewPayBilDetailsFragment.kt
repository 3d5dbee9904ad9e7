/*
 * Shows a review-and-confirm step for paying a bill or enrolling in a payment program, built from
 * the fragment arguments. onViewCreated reads a review type, a parcelable PaymentInfo and a JSON
 * array of review items. It then switches the disclaimers, the security code field and the button
 * labels by review type and login state, and lists the items in a RecyclerView. Button and link
 * taps are not handled here; they go to a ReviewPayBillCallback found in onAttach. When feature
 * flags or translations are not yet cached in AppConfig, they are loaded while the calling thread
 * waits.
 */
package app.billing3

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.PaymentInfo
import app.billing.viewmodel.NotImplementedViewModel
import app.config.AppConfig
import app.config.PreferenceHelper
import app.loader.UserQueryTask
import app.model3.FeatureStatus
import app.pdf.ColorSchemeConfig
import app.textfield.InputFieldBuilder
import app.ui.delegate.ItemTypeRegistry
import app.ui.delegate.MessageThreadAdapter
import app.util.CommonUtils
import app.util.SessionManager
import app.util.hide
import app.util.isBlank
import app.util.parseDoubleOrDefault
import app.util.resolveColor
import app.util.setRippleForeground
import app.util.show
import app.validation.LengthRangeValidator
import app.validation.NotBlankValidator
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.module.success.model.ReviewItem
import com.pelnelio.ugi.R
import com.pelnelio.ugi.R.id as ViewIds
import labels.LoginLabelLoader
import logging.ErrorLogger
import org.json.JSONArray
import picker.FieldValidator
import callbacks.DataReceiver
import resources.ResourceStrings
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import ui.items.ReviewItemDelegate
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class ReviewPayBilDetailsFragment :BaseFragment(),DataReceiver{

 /**
  * Set in onAttach and left null when neither the parent fragment nor the host context implements
  * the interface; in that case the button taps do nothing.
  */
 @JvmField var callback :ReviewPayBillCallback? = null




    var payBillData: PaymentInfo? = null
    /**
     * Kept when the arguments carry no review type; onViewCreated compares it against "Pay_Bill",
     * "PAY_BILL_PRELOGIN", "ENROLL_AUTO_PAY" and "ENROLL_TEXT_TO_PAY".
     */
    var reviewType = "ENROLL_AUTO_PAY"
    /**
     * Cleared and refilled from the arguments on every onViewCreated, so a recreated view does not
     * show the items twice.
     */
    val reviewItems = ArrayList<ReviewItem>()


    /**
     * Wraps the security code field and is replaced with a new builder on every onViewCreated.
     */
    var secureInputHelper:InputFieldBuilder? = null


    /**
     * Logged-in users get the step-numbered title; guests get the plain review title.
     */
    override fun getTitle(): String {
      if (SessionManager.isLoggedIn()){
          return  ResourceStrings.getLabel(R.string.Ml_Rvw_Cnfrm_Stp2)
      }
        return ResourceStrings.getLabel(R.string.ML_Confirm_Review)
    }

    /**
     * The next button calls onReviewConfirmed, the cancel button calls onReviewCancelled, and the
     * underlined terms text calls onReviewEdited.
     */
    interface ReviewPayBillCallback {
        fun onReviewConfirmed()

        fun onReviewEdited()
        fun onReviewCancelled()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Initialize callback from parentFragment or activity
        callback = when {
            // The parent fragment is checked first, so it wins when both it and the activity
            // implement the interface.
            parentFragment is ReviewPayBillCallback -> parentFragment as ReviewPayBillCallback
            context is ReviewPayBillCallback -> context
            else -> null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_review_paybill, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both the default argument and the elvis fallback keep the current reviewType when the
        // arguments are null or lack the key.
        reviewType = arguments?.getString("com.pelnelio.scm.REVIEW_TYPE", reviewType) ?: reviewType
        payBillData = arguments?.getParcelable("pay bill data")
        // An empty JSON array string is the fallback, so missing arguments produce an empty item
        // list.
        val reviewItemsString = arguments?.getString("com.pelnelio.scm.REVIEW_ITEMS", JSONArray().toString()) ?: JSONArray().toString()
            reviewItems.clear()
        reviewItems.addAll(ReviewItem.fromJsonArray(reviewItemsString))

        val layoutManager =  LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.rcvReviewItems)?.layoutManager=(layoutManager)

        // Guests get no security code field and no terms container, and both disclaimers are
        // shown. The type check further down can still hide the disclaimers for the enrollment
        // types.
        if (!SessionManager.isLoggedIn()){
            secureInputHelper?.clearValidations()
            requireView().findViewById<ExSCMEditText>(ViewIds.eltCvvCode).hide()
            requireView().findViewById<SCMTextView>(ViewIds.convenienceFeeDisclaimer).show()
            requireView().findViewById<SCMTextView>(ViewIds.disclaimerForBank)?.show()
            requireView().findViewById<LinearLayout>(ViewIds.tncContainer).hide()

        }

        // Only "Pay_Bill" gets the submit wording; every other type, including
        // "PAY_BILL_PRELOGIN", gets the enrollment agreement text.
        requireView().findViewById<SCMTextView>(ViewIds.tncAgreement)?.let{
            it.text = when(reviewType){
                "Pay_Bill"->ResourceStrings.getLabel(R.string.ML_Submit)
                else ->ResourceStrings.getLabel(R.string.ml_enroll_agreement_text)
            }
        }

        if (reviewType == "Pay_Bill" ||reviewType == "PAY_BILL_PRELOGIN") {
            // The fee text is built only when the contract's cardName is exactly the string
            // "true"; a null payBillData or contract skips the whole block.
            if (payBillData?.contract?.cardName == "true")
            {
                requireView().findViewById<SCMTextView>(ViewIds.convenienceFeeDisclaimer).visibility = View.VISIBLE

                requireView().findViewById<SCMTextView>(ViewIds.disclaimerForBank)?.let {

                    // Load the feature visibility keys when they are not cached yet
                    if (AppConfig.enabledModules.size <= 0) {
                        val hideShowTask = UserQueryTask.HIDE_SHOW_INSTANCE
                        // The task runs on a single-thread executor and get() blocks the calling
                        // thread until it finishes. shutdown() only refuses new tasks, so the
                        // submitted task still runs.
                        val callService: ExecutorService = Executors.newSingleThreadExecutor()
                        val future: Future<*> = callService.submit(hideShowTask)
                        callService.shutdown()
                        try {
                            val hide_show_list = future.get() as ArrayList<FeatureStatus>
                            for (item in hide_show_list) {
                                AppConfig.enabledModules.add(item.featureName)
                            }
                        } catch (ie: InterruptedException) {
                            ErrorLogger.log(ie)
                        } catch (ee: ExecutionException) {
                            ErrorLogger.log(ee)
                        }
                    }

                    // The bank disclaimer is visible only when "Billing.Disclaimer" is among the
                    // cached feature names.
                    it.visibility= if (AppConfig.enabledModules.contains("Billing.Disclaimer")) View.VISIBLE else View.GONE
                }

                // Every "$" is removed from the template. XXXXX is then replaced with the
                // contract's cardNumber and YYYY with its expiry, each parsed to a double and
                // formatted as an amount. For example, "Fee $XXXXX" becomes "Fee " followed by the
                // formatted value.
                var convenienceFeeDisclaimerText =
                    getMlString(R.string.ml_billing_span_processingfee)
                convenienceFeeDisclaimerText = convenienceFeeDisclaimerText.replace("$","",false)
                convenienceFeeDisclaimerText =

                    convenienceFeeDisclaimerText.replace("XXXXX", ResourceStrings.formatAmount((payBillData?.contract?.cardNumber.parseDoubleOrDefault())), false)
                convenienceFeeDisclaimerText =
                    convenienceFeeDisclaimerText.replace("YYYY", ResourceStrings.formatAmount((payBillData?.contract?.expiry.parseDoubleOrDefault())), false)

                requireView().findViewById<SCMTextView>(ViewIds.convenienceFeeDisclaimer).text = convenienceFeeDisclaimerText
                requireView().findViewById<SCMTextView>(ViewIds.convenienceFeeDisclaimer).setTypeface(null, Typeface.BOLD)
                requireView().findViewById<SCMTextView>(ViewIds.disclaimerForBank)?.text=ResourceStrings.getLabel(R.string.ML_Billing_Span_Disclaimertxt)

            }

        }

            // Any type other than the two pay-bill types hides both disclaimers, overriding the
            // guest branch above.
            if (reviewType == "Pay_Bill" || reviewType == "PAY_BILL_PRELOGIN") {

            }
        else{
            requireView().findViewById<SCMTextView>(ViewIds.convenienceFeeDisclaimer).visibility = View.GONE
            requireView().findViewById<SCMTextView>(ViewIds.disclaimerForBank)?.visibility = View.GONE
        }
        // Both enrollment types and any unknown type get the Enroll label.
        requireView().findViewById<SCMButton>(ViewIds.btnNext)?.text = when (reviewType) {
            "PAY_BILL_PRELOGIN"->{ResourceStrings.getLabel(R.string.ML_MakeOTP_BtnSubmit)}
            "Pay_Bill" -> ResourceStrings.getLabel(R.string.ML_Master_accbtn_Submit)
            "ENROLL_AUTO_PAY",
            "ENROLL_TEXT_TO_PAY" -> ResourceStrings.getLabel(R.string.ML_Enroll)

            else -> ResourceStrings.getLabel(R.string.ML_Enroll)
        }
        // Sets the hint and a first NotBlankValidator; the next block clears that validator and
        // adds one with a localized label instead.
        secureInputHelper = InputFieldBuilder(requireActivity(), requireView().findViewById<ExSCMEditText>(ViewIds.eltCvvCode)).apply{
            setItemHint(CommonUtils.HELPER.getLabelText(R.string.ML_SrvcRqust_lbl_SecyCode))

          var validations =arrayOf<FieldValidator>(
                NotBlankValidator(
                    CommonUtils.HELPER.getLocalizedText(R.string.ml_account_txt_cardname),true
                ))
            addValidations(*validations)
            setKeyboardType(7,1)

            setPasswordToggleIcons(
                CommonUtils.HELPER.getStringFromResource(R.string.scm_hide_password_icon),
                requireContext().resolveColor(R.attr.scmTextColorPrimary),
                CommonUtils.HELPER.getStringFromResource(R.string.scm_show_password_icon),
                requireContext().resolveColor(R.attr.scmTextColorSecondary),
                ColorSchemeConfig.themeTintColor
            )
        }
        secureInputHelper?.let {

            // Copy and paste are disabled and the field is emptied before its validators are
            // reset.
            it.disableCopyPaste()
            it.setText("")
            it.clearValidations()
            var securityKeyLabel = getString(R.string.ML_SrvcRqust_lbl_SecyCode)
            val languageCode =
                PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN") as String
            // Load the localized labels when they are not cached yet
            if (AppConfig.translations.isEmpty()) {
                // The loader is waited on the same way and its return value is discarded; the
                // lookup below reads only AppConfig.translations.
                var task = LoginLabelLoader(languageCode, 2)
                val calFutureServiceEP = Executors.newSingleThreadExecutor()

                val labelfuture = calFutureServiceEP.submit(task)
                calFutureServiceEP.shutdown()
                try {
                    labelfuture.get()

                } catch (ie: InterruptedException) {
                    ErrorLogger.log(ie)
                } catch (ee: ExecutionException) {
                    ErrorLogger.log(ee)
                }

            }
            // The translation keyed by the resource string replaces the label only when it is not
            // blank; otherwise the resource string itself goes into the validation message.
            val mlString = AppConfig.translations[securityKeyLabel]
            if (!isBlank(mlString)) securityKeyLabel = mlString!!
            val validations = arrayOf<FieldValidator>(
                NotBlankValidator(securityKeyLabel, true)
            )



            it.addValidations(*validations)

        }

        secureInputHelper?.let{
            // The minimum and maximum are both 3, matching the maximum length set below, so a
            // 2-digit entry fails this validator.
            val label: String = getMlString(R.string.ML_ACCOUNT_Txt_Code)
            it.addValidations(
                *arrayOf<FieldValidator>(
                    LengthRangeValidator(3, 3, label, false, 8),
                )
            )

        }
        secureInputHelper?.setMaxLength(3)

        // The field stays only for an unpaid bill and a logged-in user whose account hasEmail()
        // returns false. Every other case hides it and clears all of its validators, including the
        // length check added above.
        if (payBillData!=null && !payBillData!!.isPaid){

            if (SessionManager.isLoggedIn()){
                if (payBillData?.account?.hasEmail()!!){
                    requireView().findViewById<ExSCMEditText>(ViewIds.eltCvvCode).visibility = View.GONE
                    secureInputHelper?.clearValidations()
                }else{
                    requireView().findViewById<ExSCMEditText>(ViewIds.eltCvvCode).visibility = View.VISIBLE
                }
            }else{
                requireView().findViewById<ExSCMEditText>(ViewIds.eltCvvCode).hide()
                secureInputHelper?.clearValidations()
            }

        }else{
            requireView().findViewById<ExSCMEditText>(ViewIds.eltCvvCode).hide()
            secureInputHelper?.clearValidations()

        }
        // The listener only forwards to the callback; no field validation runs here.
        requireView().findViewById<SCMButton>(ViewIds.btnNext)?.setOnClickListener {
            callback?.onReviewConfirmed()
        }
        requireView().findViewById<SCMButton>(ViewIds.btnCancel)?.setOnClickListener {
            callback?.onReviewCancelled()
        }

        requireView().findViewById<SCMTextView>(ViewIds.tvTnC)?.run {
            setRippleForeground()

        }
        // The underline flag is ORed into the existing paint flags; the 0 fallback applies only
        // when the view lookup returns null.
        requireView().findViewById<SCMTextView>(ViewIds.tvTnC)?.paintFlags=requireView().findViewById<SCMTextView>(ViewIds.tvTnC)?.paintFlags?.or(Paint.UNDERLINE_TEXT_FLAG)?:0
        requireView().findViewById<SCMTextView>(ViewIds.tvTnC)?.setOnClickListener {
            callback?.onReviewEdited()

        }

        // Each ReviewItem is wrapped in ReviewItemData before being passed to the adapter, which
        // has ReviewItemDelegate registered under type 1.
        val list = ArrayList<Any?>()
        reviewItems.forEach {
            ReviewItemDelegate.ReviewItemModule.ReviewItemData(it).apply {
                list.add(this)
            }
        }
        requireView().findViewById<RecyclerView>(ViewIds.rcvReviewItems)?.adapter = MessageThreadAdapter(
            list,
            ItemTypeRegistry<Any>().apply {
                register(1,ReviewItemDelegate())
            }
        )

    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Prepaid logged-in users see the recharge title, other logged-in users see the make-payment
     * title, and guests see the pay-bill title.
     */
    override fun getToolbarConfig(): ToolbarConfig {
      return if (SessionManager.isLoggedIn()){
          if(SessionManager.isPrepaidAccount())
            buildToolbar(ResourceStrings.getLabel(R.string.ML_Billing_Span_Recharge))
          else{
            buildToolbar(ResourceStrings.getLabel(R.string.ML_RecurringBill_lbl_MakePayment))
          }
        }else{
          buildToolbar(ResourceStrings.getLabel(R.string.ML_BILLING_BTN_PayBill))
        }
    }
    override fun observeViewModel() {

    }

    override fun initViewModel() {
        val viewModel =ViewModelProvider(this)[NotImplementedViewModel::class.java]


    }

}
