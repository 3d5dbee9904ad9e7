/*
 * Shows a read-only review screen for a bill payment or an enrollment before the user confirms it.
 * Fragment arguments supply a review type, a parcelled PaymentInfo and a JSON array of review
 * rows. onViewCreated parses these, fills three disabled input fields with the name, the account
 * and a formatted amount, picks label and button texts by review type, and binds the rows to a
 * RecyclerView through a type registry. Views are looked up once and cached until onDestroyView
 * clears the cache. Confirm and cancel clicks go to a ReviewPayBillCallback that onAttach resolves
 * from the parent fragment first, then from the host context.
 */
package app.billing3

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.PaymentInfo
import app.billing.viewmodel.NotImplementedViewModel
import app.lorvitec.PreLoginLorviTecItem
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import app.loader.MetricSystemLoader
import app.textfield.InputFieldBuilder
import app.ui.delegate.ItemTypeRegistry
import app.ui.delegate.MessageThreadAdapter
import app.util.SessionManager
import app.util.isNotBlank
import app.util.isTrue
import app.util.setRippleForeground
import app.util.show
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.pelnelio.ugi.R
import app.config.AppConfig
import logging.ErrorLogger
import resources.ResourceStrings
import callbacks.DataReceiver
import ui.items.ReviewDetailDelegate
import ui.items.ReviewItemTypeTwoAdapterFactory
import java.text.NumberFormat
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import org.json.JSONArray
import org.json.JSONObject

class ReviewPreLoginBillDetailsFragment : BaseFragment(), DataReceiver {
    /**
     * Arguments may override this default; any value other than the four handled strings falls
     * into the else branches, which use the enrollment texts.
     */
    private var reviewType: String = "ENROLL_AUTO_PAY"
    private var payBillData: PaymentInfo? = null
    /**
     * Filled from the REVIEW_ITEMS argument and cleared on each onViewCreated, so a recreated view
     * does not append the same rows twice.
     */
    private val reviewItems = arrayListOf<PreLoginLorviTecItem>()

    /**
     * Reads hasBalance through null-safe calls, so a missing PaymentInfo or status hands null to
     * isTrue; the result picks the amount hint and the toolbar title.
     */
    val isBalanceFlow: Boolean
        get() = payBillData?.status?.hasBalance.isTrue()
    private var accountField: InputFieldBuilder? = null
    private var nameField: InputFieldBuilder? = null
    private var amountDueField: InputFieldBuilder? = null
    private var callback: ReviewPayBillCallback? = null
    /**
     * Returns null before onAttach, or when neither the parent fragment nor the host implements
     * ReviewPayBillCallback.
     */
    fun getCallback(): ReviewPayBillCallback? = callback // for app.clicks2.CancelClickListener 26

    companion object {
        const val UNSET_VALUE = 0
    }

    override fun getTitle() : String
    {
        // The title differs by login state, read each time it is requested.
        return if (SessionManager.isLoggedIn)
            ResourceStrings.getString(R.string.Ml_Rvw_Cnfrm_Stp2)
        else
            ResourceStrings.getString(R.string.ML_Stp3_Rvw_Cnfrm)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked before the host, so a parent that implements the
        // interface wins; if neither does, callback stays null and the safe calls in the click
        // listeners do nothing.
        callback = parentFragment as? ReviewPayBillCallback
            ?: context as? ReviewPayBillCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_reviewpreloginbilldetails, container, false)
    }

    /**
     * Maps resource ids to views of the current view hierarchy only; it must be emptied whenever
     * that hierarchy is destroyed.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Returns the cached view if there is one, else searches the current root view and caches only
     * non-null results; a call before onCreateView returns or with an absent id returns null and
     * stores nothing.
     */
    @JvmName("findCachedViewTyped") // JVM clash with BaseFragment.findCachedView(Int)
    private fun <T : View> findCachedView(resId: Int): T? {
        viewCache[resId]?.let {
            // The cast is unchecked, so asking for one id under a different view type only fails
            // where the caller uses the result.
            @Suppress("UNCHECKED_CAST")
            return it as T
        }
        val view = view?.findViewById<T>(resId)
        if (view != null) {
            viewCache[resId] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, a recreated view would get the old, detached views back from the cache.
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The getString default covers a missing key and the elvis covers a missing arguments
        // bundle; both keep the current reviewType.
        reviewType = arguments?.getString("com.pelnelio.scm.REVIEW_TYPE", reviewType) ?: reviewType
        payBillData = arguments?.getParcelable("pay bill data")
        // Defaults to an empty JSON array text, which parses to no rows; a malformed string makes
        // the JSONArray constructor throw JSONException.
        val reviewItemsStr = arguments?.getString("com.pelnelio.scm.REVIEW_ITEMS", JSONArray().toString()) ?: JSONArray().toString()

        reviewItems.clear()

        val reviewItemsArr = JSONArray(reviewItemsStr)
        if (reviewItemsArr.length() > 0) {
            for (i in 0 until reviewItemsArr.length()) {
                val item: JSONObject = reviewItemsArr.getJSONObject(i)
                // A missing view_type becomes 1, a detail row, and missing strings become empty;
                // getJSONObject throws if an element is not an object.
                val viewType: Int = item.optInt("view_type", 1)
                val icon: String = item.optString("icon", "")
                val title: String = item.optString("title", "")
                val subTitle: String = item.optString("sub_title", "")
                reviewItems.add(PreLoginLorviTecItem(viewType, icon, title, subTitle))
            }
        }

        // The non-null assertions mean the layout must contain these three ids; each field is
        // disabled so it only displays values.
        accountField = InputFieldBuilder(
            requireActivity(),
            findCachedView<ExSCMTextView>(R.id.icvaccountNumberAddress)!!
        ).apply {
            setItemHint(ResourceStrings.getString(R.string.ML_Account))
            inputLayout.isEnabled = false
        }
        nameField = InputFieldBuilder(requireActivity(), findCachedView<ExSCMTextView>(R.id.icvFullName)!!).apply {
            setItemHint(ResourceStrings.getString(R.string.ML_lbl_Name))
            inputLayout.isEnabled = false
        }
        amountDueField =
            InputFieldBuilder(requireActivity(), findCachedView<ExSCMTextView>(R.id.icvAmountDue)!!).apply {
                // The hint says account balance in the balance flow and amount due otherwise.
                setItemHint(
                    ResourceStrings.getString(
                        if (isBalanceFlow) R.string.ML_AccountBalance
                        else R.string.ml_prelogin_amount_due
                    )
                )
                inputLayout.isEnabled = false
            }

        val linearLayoutManager = LinearLayoutManager(context)
        findCachedView<RecyclerView>(R.id.rcvReviewItems)?.layoutManager=linearLayoutManager

        if(!SessionManager.isLoggedIn){
            // Shown for logged-out users here, but the review-type check below can hide it again.
            findCachedView<SCMTextView>(R.id.convenienceFeeDisclaimer)!!.show()
        }



        // Both pay types get the submit text; both enroll types and any unknown type get the
        // enrollment agreement text.
        findCachedView<SCMTextView>(R.id.tncAgreement)?.text =
            when (reviewType) {
                "ENROLL_AUTO_PAY" -> ResourceStrings.getString(R.string.ml_enroll_agreement_text)
                "ENROLL_TEXT_TO_PAY" -> ResourceStrings.getString(R.string.ml_enroll_agreement_text)
                "Pay_Bill" -> ResourceStrings.getString(R.string.ML_Submit)
                "PAY_BILL_PRELOGIN" ->ResourceStrings.getString(R.string.ML_Submit)
                else -> {
                    ResourceStrings.getString(R.string.ml_enroll_agreement_text)
                }
            }

        // For pay types the disclaimer becomes visible with the bold transaction fee text only
        // when contract.cardName equals the string "true", otherwise it keeps its earlier
        // visibility; other types hide it, so a logged-out ENROLL_AUTO_PAY review shows it at
        // first and then hides it.
        if(reviewType=="Pay_Bill" || reviewType=="PAY_BILL_PRELOGIN")
        {
            if(payBillData?.contract?.cardName == "true")

            {
                findCachedView<SCMTextView>(R.id.convenienceFeeDisclaimer)!!.visibility = View.VISIBLE
                findCachedView<SCMTextView>(R.id.convenienceFeeDisclaimer)!!.text = getMlString(R.string.ML_Transaction_Fees)
                findCachedView<SCMTextView>(R.id.convenienceFeeDisclaimer)!!.setTypeface(null, Typeface.BOLD)
            }

        }else{
            findCachedView<SCMTextView>(R.id.convenienceFeeDisclaimer)!!.visibility = View.GONE
        }

        findCachedView<SCMButton>(R.id.btnNext)?.text = when (reviewType) {
            "ENROLL_AUTO_PAY" -> ResourceStrings.getString(R.string.ML_Enroll)
            "ENROLL_TEXT_TO_PAY" -> ResourceStrings.getString(R.string.ML_Enroll)
            "Pay_Bill" -> ResourceStrings.getString(R.string.ML_Master_accbtn_Submit)
            "PAY_BILL_PRELOGIN" ->ResourceStrings.getString(R.string.ML_Master_accbtn_Submit)
            else -> {
                ResourceStrings.getString(R.string.ML_Enroll)
            }
        }


        (if (payBillData?.status?.accountType== "1")
        {
            // For account type "1" the full name is shown when either part is non-blank, otherwise
            // the business name or an empty string.
            val fname=(payBillData?.status?.firstName.toString()).toString()
            val lname=(payBillData?.status?.lastName.toString()).toString()
            nameField?.setItemHint(getMlString(R.string.ML_lbl_Name))
            if(fname.isNotBlank() || lname.isNotBlank())
                nameField?.setText("${fname} ${lname}")
            else nameField?.setText(payBillData?.status?.businessName ?: "")
        }
        else
        {
            // Any other account type shows the business name, followed by a space, under the
            // business-name hint.
            nameField?.setItemHint(getMlString(R.string.ML_LBL_BusinessName))
            nameField?.setText("${payBillData?.status?.businessName.toString()} ")
        })
        // Displays the account as the number followed by the address in parentheses.
        accountField?.setText("${payBillData?.status?.accountNumber.toString()} (${payBillData?.status?.address.toString()})")
        // A missing status or amount becomes 0.0 and goes to the non-negative branch.
        val amountDue = payBillData?.status?.amountDue?.toDouble() ?: 0.0
        val defaultCurrencySymbol = "\$"
        // Negative amounts show a minus and the absolute value with exactly two decimals; for
        // example -1234.5 with the symbol "$" in a US locale gives "- $1,234.50", while other
        // default locales change the separators.
        if (amountDue < 0) {
            amountDueField?.let { field ->
                val numberFormat = NumberFormat.getInstance().apply {
                    minimumFractionDigits = 2
                    maximumFractionDigits = 2
                }
                // When the config map is empty, MetricSystemLoader runs on a background thread and
                // the amount is shown again once it finishes; shutdown() only stops new tasks, so
                // the submitted load still runs to completion.
                if (AppConfig.configMap.isEmpty()) {
                    // Loads the configuration in the background when it has not been fetched yet
                    var loaded: Any? = ArrayList<Any>()
                    // On a single-thread executor the waiting task runs only after the loader task
                    // finishes, so future.get does not block that thread; load failures are logged
                    // and the amount is redrawn anyway.
                    val executor: ExecutorService = Executors.newSingleThreadExecutor()
                    val future: Future<*> = executor.submit(MetricSystemLoader.INSTANCE)
                    executor.execute {
                        try {
                            loaded = future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.log(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                        }
                        loaded as ArrayList<*>?
                        view.post {
                            // view.post runs on the UI thread, and the identity check skips the
                            // update if this view was destroyed or replaced while loading.
                            if (this@ReviewPreLoginBillDetailsFragment.view === view) {
                                val symbol = AppConfig.configMap["CurrencyFormat"] ?: defaultCurrencySymbol
                                field.setText("- " + symbol + numberFormat.format(Math.abs(amountDue)))
                            }
                        }
                    }
                    executor.shutdown()
                }
                // Sets the text at once with whatever the config holds now, falling back to "$"; a
                // pending background load may later overwrite it.
                val currencySymbol = AppConfig.configMap["CurrencyFormat"] ?: defaultCurrencySymbol
                field.setText("- " + currencySymbol + numberFormat.format(Math.abs(amountDue)))
            }
        } else {
            // Non-negative amounts use the same formatting with no minus sign; for example 0.0
            // shows "$0.00".
            amountDueField?.let { field ->
                val numberFormat = NumberFormat.getInstance().apply {
                    minimumFractionDigits = 2
                    maximumFractionDigits = 2
                }
                if (AppConfig.configMap.isEmpty()) {
                    // Loads the configuration in the background when it has not been fetched yet
                    var loaded: Any? = ArrayList<Any>()
                    val executor: ExecutorService = Executors.newSingleThreadExecutor()
                    val future: Future<*> = executor.submit(MetricSystemLoader.INSTANCE)
                    executor.execute {
                        try {
                            loaded = future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.log(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                        }
                        loaded as ArrayList<*>?
                        view.post {
                            if (this@ReviewPreLoginBillDetailsFragment.view === view) {
                                val symbol = AppConfig.configMap["CurrencyFormat"] ?: defaultCurrencySymbol
                                field.setText(symbol + numberFormat.format(amountDue))
                            }
                        }
                    }
                    executor.shutdown()
                }
                val currencySymbol = AppConfig.configMap["CurrencyFormat"] ?: defaultCurrencySymbol
                field.setText(currencySymbol + numberFormat.format(amountDue))
            }
        }

        // Confirmation and cancellation are passed on to the resolved callback only; this fragment
        // does no navigation itself.
        findCachedView<SCMButton>(R.id.btnNext)?.setOnClickListener {
            callback?.onReviewConfirmed()
        }

        findCachedView<SCMButton>(R.id.btnCancel)?.setOnClickListener {
            callback?.onReviewCancelled()
        }
        // Gives tvTnC a ripple and underlines it by OR-ing UNDERLINE_TEXT_FLAG into its current
        // paint flags.
        findCachedView<SCMTextView>(R.id.tvTnC)?.setRippleForeground()
        findCachedView<TextView>(R.id.tvTnC)?.paintFlags =
            findCachedView<SCMTextView>(R.id.tvTnC)!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        findCachedView<SCMTextView>(R.id.tvTnC)?.setOnClickListener {
        }
        // tncText also gets a ripple and a paint flag set that includes the underline flag.
        findCachedView<SCMTextView>(R.id.tncText)?.setRippleForeground()
        findCachedView<TextView>(R.id.tncText)?.paintFlags =
            findCachedView<SCMTextView>(R.id.tvTnC)!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        findCachedView<SCMTextView>(R.id.tncText)?.setOnClickListener {
        }

        // Maps viewType 1 to a full detail row and 2 to a title-only row; any other type is
        // dropped, so items typed 1, 3 and 2 yield two rows.
        val reviewItemsList = arrayListOf<Any>()
        this.reviewItems.forEach {
            when (it.viewType) {
                1->{
                    reviewItemsList.add(ReviewDetailDelegate.ReviewDetailModule.ReviewDetailData(it))
                }

                2 ->{
                    reviewItemsList.add(ReviewItemTypeTwoAdapterFactory.TitleModule.ReviewItemTypeTwoViewModel(it.title))
                }

            }
        }

        // Registers delegates under the same keys 1 and 2 used to build the list above.
        val adapter = MessageThreadAdapter(reviewItemsList, ItemTypeRegistry<Any>().apply {
            register(1, ReviewDetailDelegate())
            register(2, ReviewItemTypeTwoAdapterFactory())
        })

        findCachedView<RecyclerView>(R.id.rcvReviewItems)?.adapter=adapter
    }

    override fun getToolbarConfig(): ToolbarConfig {
        // The toolbar title follows isBalanceFlow, like the amount hint.
        return if (isBalanceFlow)
            buildToolbar(getMlString(R.string.ML_Make_Recharge))
        else
            buildToolbar(getMlString(R.string.ML_DASHBOARD_Lbl_PayBill))
    }


    override fun initViewModel() {
        // Obtains a view model scoped to this fragment; the returned instance is not stored.
        ViewModelProvider(this).get(NotImplementedViewModel::class.java)
    }

    fun onEmpty() {}

    /**
     * Implemented by the parent fragment or the host activity, which onAttach looks up in that
     * order.
     */
    interface ReviewPayBillCallback {
        fun onReviewConfirmed()
        fun onReviewCancelled()
    }


}
