/*
 * Offers two payment method types, BANK and CARD, as a single-choice list and reports the chosen
 * id to a listener when Next is pressed. The listener is picked up in onAttach. In onViewCreated
 * the RecyclerView and OptionItemAdapter are set up, then the option and selection lists are
 * refilled and the adapter is notified. onOptionSelected keeps at most one selected item, which
 * Next reads at DEFAULT_POSITION.
 */
package app.payment.carddetail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.OutlinedHelpers.getDimension
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.options.OptionItemAdapter
import app.decor.SpacingDecoration
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import app.payment.LabeledValue
import app.ui.options.OptionBase
import app.ui.options.OptionSelectListener
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.ugi.R
import resources.ResourceStrings

class PaymentMethodTypeFragment : BaseFragment(), OptionSelectListener {

    interface OnPaymentMethodTypeListener {
        fun onPaymentMethodTypeSelected(type: String)
    }

    var listener: OnPaymentMethodTypeListener? = null
    var adapter: OptionItemAdapter? = null

    // Data
    var options = ArrayList<OptionBase>()
    /**
     * Holds at most one item, since onOptionSelected clears it before adding.
     */
    var selectedItems = ArrayList<OptionBase>()
    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Replacing the selection rather than appending to it makes the list single-choice. The whole
     * adapter is then notified so it can redraw both the previous choice and the new one.
     */
    override fun onOptionSelected(item: OptionBase) {
        selectedItems.clear()
        selectedItems.add(item)
        adapter?.notifyDataSetChanged()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements the listener takes priority over the host context. If
        // neither implements it, listener stays null and Next does nothing.
        if (parentFragment is OnPaymentMethodTypeListener) {
            listener = parentFragment as OnPaymentMethodTypeListener
        } else if (context is OnPaymentMethodTypeListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_payment_method_type, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<SCMButton>(R.id.btnNext)?.setOnClickListener {
            // "BANK" is used when nothing is picked, or when the selected item is not a
            // LabeledValue or has a null value.
            listener?.onPaymentMethodTypeSelected((selectedItems.getOrNull(DEFAULT_POSITION) as? LabeledValue)?.id ?: "BANK")
        }
        requireView().findViewById<SCMButton>(R.id.btnCancel)?.setOnClickListener {
            goBack()
        }

        val linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rcvPaymentOptionType)?.layoutManager = linearLayoutManager

        requireView().findViewById<RecyclerView>(R.id.rcvPaymentOptionType)?.apply {
            this.addItemDecoration(
                SpacingDecoration(getDimension(R.dimen.margin_16dp).toInt())
            )
        }

        // Built with the fragment's own option and selection lists before they are filled. The
        // notifyDataSetChanged call below refreshes it once they are filled.
        adapter = OptionItemAdapter(options,selectedItems,this@PaymentMethodTypeFragment)
        requireView().findViewById<RecyclerView>(R.id.rcvPaymentOptionType)?.adapter = adapter

        // Clearing first keeps the list at exactly two entries when the view is recreated and
        // onViewCreated runs again.
        options.clear()
        options.add(LabeledValue("BANK",ResourceStrings.getString(R.string.ml_account_lbl_bankacount)))
        options.add(LabeledValue("CARD",ResourceStrings.getString(R.string.ml_account_lbl_card)))
        // Starts with nothing selected, so pressing Next before any choice reports BANK.
        selectedItems.clear()

        adapter?.notifyDataSetChanged()
    }

    fun onCleared() {}
    fun onDismissed() {}

    override fun getToolbarConfig(): ToolbarConfig {
        return buildToolbar(getLabel(R.string.ML_Payment_Mode))
    }

}
