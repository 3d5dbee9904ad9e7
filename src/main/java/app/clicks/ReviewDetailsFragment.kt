/*
 * Shows a review screen built from fragment arguments: a review type and a JSON array of review
 * items, which fill a RecyclerView. The type picks the agreement text and the confirm-button
 * label. Confirm, back and terms taps are forwarded to a ReviewCallback chosen in onAttach. Views
 * are fetched through findTypedView, which caches them by id, so the cache must be emptied
 * whenever the view hierarchy is destroyed or stale views would be returned.
 */
package app.clicks

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.success.model.ReviewItem
import com.pelnelio.ugi.R
import resources.ResourceStrings
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import callbacks.DataReceiver
import text.LinkifyHelper
import app.util.setRippleForeground
import ui.items.ReviewItemDelegate
import app.ui.delegate.ItemTypeRegistry
import app.ui.delegate.MessageThreadAdapter
import app.billing.viewmodel.NotImplementedViewModel
import org.json.JSONArray

class ReviewDetailsFragment : BaseFragment(), DataReceiver {

    // Callback Interface
    interface ReviewCallback {
        fun onReviewConfirmed()
        fun onReviewCancelled()
        fun onTermsClicked()
    }
    
    /**
     * Set in onAttach; when neither the parent fragment nor the host implements ReviewCallback it
     * stays null, and every tap is then dropped by the safe calls.
     */
    @JvmField var callback: ReviewCallback? = null
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked before the host context, so a nested use reports to its
        // container even if the activity also implements the interface.
        callback = when {
            parentFragment is ReviewCallback -> parentFragment as ReviewCallback
            context is ReviewCallback -> context
            else -> null
        }
    }

    /**
     * Holds only views of the current hierarchy, filled lazily by findTypedView; cleared in
     * onDestroyView and clearViews.
     */
    private val viewCache = mutableMapOf<Int, View>()
    
    // Data received via arguments
    private var reviewType: String = "ENROLL_AUTO_PAY"
    private var reviewItems: ArrayList<ReviewItem> = arrayListOf()

    override fun getTitle(): String {
        return ResourceStrings.getLabel(R.string.Ml_Rvw_Cnfrm_Stp2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_review_details, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 1. Extract Arguments
        reviewType = arguments?.getString("com.pelnelio.scm.REVIEW_TYPE", reviewType) ?: reviewType
        // The fallback is an empty JSON array, so a missing argument is parsed as an empty array
        // rather than failing.
        val emptyItems = JSONArray().toString()
        val jsonStr = arguments?.getString("com.pelnelio.scm.REVIEW_ITEMS", emptyItems) ?: emptyItems
        // Clearing first keeps the list equal to the arguments when onViewCreated runs again for a
        // new view of the same fragment.
        reviewItems.clear()
        reviewItems.addAll(ReviewItem.fromJsonArray(jsonStr))

        // 2. Setup UI
        val layoutManager = LinearLayoutManager(context)
        findTypedView<RecyclerView>(R.id.rcvReviewItems)?.layoutManager = layoutManager

        // Setup TnC Text based on type
        findTypedView<SCMTextView>(R.id.tncAgreement)?.text = when (reviewType) {
            "ENROLL_AUTO_PAY" ->
                "${ResourceStrings.getLabel(R.string.ML_Lbl_pay_pre)} ${ResourceStrings.getLabel(R.string.ML_CONNECTME_Lbl_Terms)}"
            "ENROLL_TEXT_TO_PAY" ->
                ResourceStrings.getLabel(R.string.ml_enroll_agreement_text)
            "Pay_Bill" ->
                ResourceStrings.getLabel(R.string.ml_pay_agreement_text)
            else ->
                ResourceStrings.getLabel(R.string.ml_enroll_agreement_text)
        }

        // Setup TnC Link click for Auto Pay
        if (reviewType == "ENROLL_AUTO_PAY") {
            // Rebuilds the same sentence set for ENROLL_AUTO_PAY above and passes the terms label
            // as the link part, with a lambda that forwards taps to onTermsClicked.
            val fullText = "${ResourceStrings.getLabel(R.string.ML_Lbl_pay_pre)} ${ResourceStrings.getLabel(R.string.ML_CONNECTME_Lbl_Terms)}"
            val linkText = ResourceStrings.getLabel(R.string.ML_CONNECTME_Lbl_Terms)
            LinkifyHelper.setClickableSpan(findTypedView<SCMTextView>(R.id.tncAgreement)!!, fullText, linkText)
            {callback?.onTermsClicked()}
        }

        // Buttons
        findTypedView<SCMButton>(R.id.btnNext)?.text = when (reviewType) {
            "ENROLL_AUTO_PAY" -> ResourceStrings.getLabel(R.string.ML_Enroll)
            "ENROLL_TEXT_TO_PAY" -> ResourceStrings.getLabel(R.string.ML_Enroll)
            "Pay_Bill" -> ResourceStrings.getLabel(R.string.ML_MAKE_PAYMENT_BILL_Btn_Pay)
            else -> ResourceStrings.getLabel(R.string.ML_Enroll)
        }

        // Back button text
        findTypedView<SCMButton>(R.id.btnCancel)?.text = when (reviewType) {
            "ENROLL_AUTO_PAY" -> ResourceStrings.getLabel(R.string.ML_Common_Navigation_back)
            "ENROLL_TEXT_TO_PAY" -> ResourceStrings.getLabel(R.string.ML_Common_Navigation_back)
            "Pay_Bill" -> ResourceStrings.getLabel(R.string.ML_Common_Navigation_back)
            else -> ResourceStrings.getLabel(R.string.ML_Common_Navigation_back)
        }

        findTypedView<SCMButton>(R.id.btnNext)?.setOnClickListener {
            callback?.onReviewConfirmed()
        }

        findTypedView<SCMButton>(R.id.btnCancel)?.setOnClickListener {
            if (reviewType == "ENROLL_TEXT_TO_PAY") {
                callback?.onReviewCancelled()
            } else {
                callback?.onReviewCancelled()
            }
        }

        // Ripple effect
        findTypedView<SCMTextView>(R.id.tvTnC)?.let { it.setRippleForeground() }
        // ORs the underline bit into the existing flags so other paint flags are kept; if the view
        // is absent the safe-call assignment is skipped.
        findTypedView<TextView>(R.id.tvTnC)?.paintFlags = findTypedView<TextView>(R.id.tvTnC)?.paintFlags?.or(Paint.UNDERLINE_TEXT_FLAG) ?: 0

        // Handle Terms Click
        findTypedView<SCMTextView>(R.id.tvTnC)?.setOnClickListener {
            callback?.onTermsClicked()
        }

        // 3. Setup Adapter
        val data = reviewItems.map { ReviewItemDelegate.ReviewItemModule.ReviewItemData(it) }
        // Each ReviewItem is wrapped in ReviewItemData, and ReviewItemDelegate is registered under
        // type 1 before the adapter gets a copy of that list.
        val registry = ItemTypeRegistry<Any>()
        registry.addDelegate(1, ReviewItemDelegate())
        findTypedView<RecyclerView>(R.id.rcvReviewItems)?.adapter = MessageThreadAdapter(ArrayList(data), registry)
    }

    override fun initViewModel() {
        ViewModelProvider(this).get(NotImplementedViewModel::class.java)
    }

    fun onReset() {
        // No-op
    }

    override fun getToolbarConfig(): ToolbarConfig? {
        return null
    }

    fun <T : View> findTypedView(id: Int): T? {
        // On a miss it calls findViewById on the current root; with no root or no match, the
        // non-local return yields null and nothing is cached.
        return viewCache.getOrPut(id) { view?.findViewById(id) ?: return null } as? T
    }

    /**
     * Same reset as onDestroyView, for callers of the base class hook.
     */
    override fun clearViews() {
        viewCache.clear()
    }
}
