/*
 * Shows one account's details as a single RecyclerView row inside the adapter-delegate framework.
 * isForViewType claims positions holding DetailModule.ModuleData, and onCreateViewHolder inflates
 * the row and gives every holder the same lazily created DetailModule. onBindViewHolder fills four
 * title/subtitle sub-rows through bindDetailRow and underlines the edit label. A click on that
 * label hands the row's account data and fragment manager to the CallBack.
 */
package app.billing.quicklinks

import android.graphics.Color
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.AccountDetailsView
import app.billing2.BillingUtils.underlineSCMText
import app.ui.delegate.AdapterDelegate
import app.ui.delegate.DelegateViewHolder
import app.ui.delegate.ListItem
import com.pelnelio.ugi.R
import com.pelnelio.ugi.databinding.EbillItemDetailBinding

class EBillDetailAdapterDelegate(private val callBack: CallBack) : AdapterDelegate<List<ListItem>>() {
    override fun isForViewType(items: List<ListItem>, position: Int): Boolean {
        return items[position] is DetailModule.ModuleData
    }

    override fun onBindViewHolder(items: List<ListItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // Both casts rely on the framework binding only holders this delegate created, at
        // positions where isForViewType returned true.
        val viewHolder = holder as DetailViewHolder
        val data = items[position] as DetailModule.ModuleData
        val detailModule = viewHolder.module
        val itemView = viewHolder.itemView
        EbillItemDetailBinding.bind(itemView).run {
            layAccount.let {
                detailModule.bindDetailRow(it.root, "Account", data.eBillData.accountNumber)
            }
            layUtility.let {
                // The type code is matched ignoring case, so "g" shows "Gas"; any other value,
                // null included, shows an empty subtitle.
                detailModule.bindDetailRow(it.root, "Utility",
                    if ("E".equals(data.eBillData.utilityType, true)) "Electricity"
                    else if ("G".equals(data.eBillData.utilityType, true)) "Gas" else "")
            }
            layServiceAddress.let {
                // The parts are joined with ", "; a null part appears as the text "null", because
                // Kotlin string templates print null that way.
                detailModule.bindDetailRow(it.root, "Service Address",
                    "${data.eBillData.serviceAddress.addressLine1}, ${data.eBillData.serviceAddress.suburb}, ${data.eBillData.serviceAddress.state}, ${data.eBillData.serviceAddress.postcode}")
            }
            layEmail.let {
                detailModule.bindDetailRow(it.root, "Email", data.eBillData.primaryEmail)
            }
            txtEdit.run {
                // The span is rebuilt from the label's current text on each bind and assigned back
                // afterwards, so the underline added by underlineSCMText is what gets displayed.
                val spanned = SpannableString(text.toString())
                underlineSCMText(this, spanned, UnderlineSpan(), 0, 0)
                text = spanned
                // The listener is replaced on every bind, so a recycled row reports the data of
                // the position it now shows.
                setOnClickListener { callBack.onEbillAction(data.eBillData, data.fragmentManager) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return DetailViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ebill_item_detail, parent, false), module)
    }

    class DetailViewHolder(itemView: View, val module: DetailModule) : DelegateViewHolder(itemView)

    /**
     * Built on the first onCreateViewHolder call and then shared by every holder this delegate
     * creates.
     */
    private val module by lazy {
        DetailModule()
    }

    class DetailModule : android.support.v4.media.CommonBase() {
        /**
         * Looks up tvTitle and tvSubtitle inside containerView, so each sub-row layout must
         * contain both ids; a null subtitle leaves the TextView empty.
         */
        fun bindDetailRow(
            containerView: View, title: String, subtitle: String?,
            arrow: Boolean = false, divider: Boolean = false,
            clickListener: View.OnClickListener? = null,
            moduleData: ModuleData? = null,
            greyBg: Boolean = false
        ) {
            val tvTitle = containerView.findViewById<View>(R.id.tvTitle) as TextView
            val tvSubtitle = containerView.findViewById<View>(R.id.tvSubtitle) as TextView
            tvTitle.text = title
            tvSubtitle.text = subtitle
            if (greyBg) {
                val context = containerView.context
                val value = TypedValue()
                // If the theme attribute resolves to a colour value, that colour is used; any
                // other result, such as a reference or no match, falls back to white. With greyBg
                // false the background is left as it is.
                context.theme.resolveAttribute(R.attr.uiBackgroundGrey, value, true)
                val type = value.type
                containerView.setBackgroundColor(
                    if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) value.data
                    else Color.WHITE
                )
            }
        }

        /**
         * A list item holding the account shown in the row and the fragment manager that the edit
         * callback receives.
         */
        data class ModuleData constructor(
            var eBillData: AccountDetailsView,
            val fragmentManager: FragmentManager
        ) : ListItem
    }


    /**
     * Implemented by the screen that hosts the list; it receives a click on the edit label
     * together with that row's data.
     */
    interface CallBack {
        fun onEbillAction(eBillData: AccountDetailsView, fragmentManager: FragmentManager)
    }
}
