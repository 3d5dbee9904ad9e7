/*
 * Shows a payment-plan review screen. It reads a JSON array of review items and an amount from the
 * fragment arguments, lists the items in a RecyclerView and shows the amount with a dollar prefix.
 * Confirm, back and terms taps go to a ReviewCallback chosen in onAttach, parent fragment first.
 * Views come from an id-keyed cache that is emptied when the view is destroyed.
 */
package app.clicks

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.success.model.ReviewItem
import com.pelnelio.ugi.R
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import callbacks.DataReceiver
import app.util.setRippleForeground
import ui.items.ReviewItemDelegate
import app.ui.delegate.ItemTypeRegistry
import app.ui.delegate.MessageThreadAdapter
import app.billing.viewmodel.NotImplementedViewModel
import org.json.JSONArray

class ReviewPaymentPlanDetailsFragment : BaseFragment(), DataReceiver {

    interface ReviewCallback {
        fun onReviewConfirmed()
        fun onReviewCancelled()
        fun onTermsClicked()
    }

    /**
     * Null when no parent fragment or host implements ReviewCallback, so taps are then ignored.
     */
    @JvmField var callback: ReviewCallback? = null
    private val viewCache = mutableMapOf<Int, View>()

    private var reviewItems: ArrayList<ReviewItem> = arrayListOf()
    /**
     * Empty when the argument is absent, in which case the amount label shows only "$".
     */
    private var amount: String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = when {
            parentFragment is ReviewCallback -> parentFragment as ReviewCallback
            context is ReviewCallback -> context
            else -> null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_enroll_payment_plan_review_details, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val emptyItems = JSONArray().toString()
        // Inside the let, it is nullable, and each read falls back with ?:, so a missing bundle
        // gives an empty array and an empty amount.
        arguments.let {
            val itemsStr = it?.getString("com.pelnelio.scm.REVIEW_ITEMS", emptyItems) ?: emptyItems
            // Replacing rather than appending keeps the items from doubling when the view is
            // recreated.
            reviewItems.clear()
            reviewItems.addAll(ReviewItem.fromJsonArray(itemsStr))

            amount = it?.getString("com.pelnelio.scm.KEY_AMOUNT", "") ?: ""
        }

        val layoutManager = LinearLayoutManager(context)
        findTypedView<RecyclerView>(R.id.rcvReviewItems)?.layoutManager = layoutManager
        findTypedView<Button>(R.id.btnNext)?.text = getMlString( R.string.ML_UserRegistration_Btn_Next)
        findTypedView<Button>(R.id.btnCancel)?.text = getMlString( R.string.ML_Common_Navigation_back)

        findTypedView<SCMButton>(R.id.btnNext)?.setOnClickListener {
            callback?.onReviewConfirmed()
        }

        findTypedView<SCMButton>(R.id.btnCancel)?.setOnClickListener {
            callback?.onReviewCancelled()
        }

        findTypedView<SCMTextView>(R.id.tvTnC)?.let { it.setRippleForeground() }
        
        findTypedView<SCMTextView>(R.id.tvTnC)?.setOnClickListener {
            callback?.onTermsClicked()
        }

        // Setup Adapter
        val items = reviewItems.map { ReviewItemDelegate.ReviewItemModule.ReviewItemData(it) }
        val registry = ItemTypeRegistry<Any>()
        registry.addDelegate(1, ReviewItemDelegate())
        // Same delegate setup as the other review fragment, type 1 per item. Then the amount is
        // written after a literal "$", so "12.50" shows as "$12.50".
        findTypedView<RecyclerView>(R.id.rcvReviewItems)?.adapter = MessageThreadAdapter(ArrayList(items), registry)

        // Set Amount
        findTypedView<SCMTextView>(R.id.tvAmount)?.text = "$${amount}"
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
        // On a miss it looks the id up in the current view; with no view or no match it returns
        // null without caching anything.
        return viewCache.getOrPut(id) { view?.findViewById(id) ?: return null } as? T
    }

    override fun clearViews() {
        // Same cache reset as onDestroyView.
        viewCache.clear()
    }

    override fun getTitle(): String {
        // A fixed English string, not a resource label.
        return "Plan details and instalment dates"
    }
}
