/*
 * Acts as a single click listener for many screens. The caseId fixed at construction picks a
 * branch that casts target and argument to the types that branch expects, then forwards the click
 * to them. Most branches hand a tag, record or list item to a fragment, adapter or callback. A few
 * do the work inline: the masked bank-account result, the payment popup menu, the connectivity
 * check before a retry, and the blocking configuration fetch that opens a browser screen. A
 * mismatched target or argument makes the cast throw ClassCastException at click time, while the
 * nullable casts in some branches let a null target skip the call.
 */
package app.billing3

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import app.billing.PaymentRecord
import app.billing.quicklinks.BillingQueryAttachmentListener
import app.billing.quicklinks.ModuleAdapter
import app.billing.quicklinks.YouMayAlsoCallback
import app.billing.quicklinks.MellaVexAdapter
import app.billing.quicklinks.ScheduledPaymentsDelegate
import ev.ui.ChargingStationAdapter
import app.data.ItemInfo
import app.devices.DeviceTypeAdapter
import app.devices.ItemViewHolderBase
import app.efficiency.ui.EventList
import app.efficiency.ui.IncomeAdapter
import app.efficiency.ui.IncomeDetailViewHolder
import app.efficiency.ui.EfficiencyItemAdapterDelegate
import message2.MessageListAdapter
import app.loader.FetchTask
import app.model3.AppConfig
import app.network.TransactionResponse
import app.payment.KeyValuePair
import app.payment.PaymentCard
import app.payment.carddetail.BankDetailFragment
import app.payment.carddetail.CardDetailFragment
import app.payment.carddetail.ManagePaymentMethodFragment
import app.payment2.MellaVexFragment
import app.popup.MenuPopup
import app.popup.PopupItem
import app.savings.WaysToSaveDetailFragment
import app.service.TrackRequestDetailFragment
import app.service.TrackRequestListFragment
import app.click.DialogCallbacks
import app.address.MailingAddressFragment
import app.legal.AppSettingsFragment
import app.util.CommonUtils
import app.util.SnackbarHelper
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import com.pelnelio.scm.module.login.view.LoginActivity
import com.pelnelio.scm.module.services.model.TrackResponseList
import com.pelnelio.ugi.R
import logging.ErrorLogger
import message.MessageAttachment
import requests.ui.TrackRequestAdapter
import ui.payment.PaymentListAdapter
import ui.payment.callback.PaymentMethodListener
import ui.payment.view.PaymentItemSelectionListener
import account.InviteUserFragment
import binding.ItemBinding
import footprint.FootPrintFragment
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

/**
 * Target and argument are untyped so that one class covers every case, and the types they must
 * hold depend wholly on caseId.
 */
class ClickDispatcher(
    val target: Any?,
    val argument: Any?,
    val caseId: Int,
) : View.OnClickListener {
    /**
     * Fixes caseId at 12 and swaps the order, so the fragment becomes the target and the ticket
     * becomes the argument, as branch 12 expects.
     */
    constructor(ticket: TransactionResponse, fragment: WaysToSaveDetailFragment) : this(fragment, ticket, 12)

    override fun onClick(view: View) {
        when (caseId) {
            0 -> (target as BillingQueriesFragment).handleAction((argument as TransactionResponse).tag)
            1 -> (target as BudgetMyBillFragment).handleAction((argument as TransactionResponse).tag)
            2 -> {
                val fragment = target as CurrentBillFragment
                val record = argument as PaymentRecord
                fragment.showLoader()
                fragment.viewModel.cancelScheduledPaymentRecord(record)
            }
            // The nullable cast lets a null target through, and the safe call then skips the call,
            // so the argument is not even cast.
            3 -> (target as BillingQueryAttachmentListener?)?.onRemoveAttachment(argument as MessageAttachment)
            4 -> (target as MellaVexAdapter.LocationSelectionListener?)?.onLocationSelected((argument as MellaVexAdapter.MellaVexModule.MellaVexData).data)
            5 -> {
                val list = target as ArrayList<PaymentRecord>
                val cb = argument as ScheduledPaymentsDelegate.ScheduledPaymentsCallback
                // Only the first record is examined. A type of exactly "Schedule" is cancelled by
                // its futurePayId, and any other type opens the record. An empty list makes
                // list[0] throw.
                if (list[0].type == "Schedule") {
                    cb.onPaymentCancel(list[0].futurePayId)
                } else {
                    cb.onPaymentClick(list[0])
                }
            }
            6 -> (target as YouMayAlsoCallback?)?.onOptionSelected((argument as ModuleAdapter.ModuleView.ModuleData).data, (argument as ModuleAdapter.ModuleView.ModuleData).optionId)
            7 -> (target as MellaVexFragment).openTransaction((argument as TransactionResponse).tag)
            8 -> (target as EventList.EventClickListener).onEventClick((argument as EventList.Adapter.Data).value)
            9 -> (target as EfficiencyItemAdapterDelegate.ItemClickListener).onItemClick(argument as ItemInfo)
            10 -> {
                val adapter = target as IncomeAdapter
                val holder = argument as IncomeDetailViewHolder
                // Removes the backing item and reports just that one removal, so the RecyclerView
                // can animate the single row out instead of redrawing the whole list.
                adapter.items.removeAt(holder.adapterPosition)
                adapter.notifyItemRemoved(holder.adapterPosition)
            }
            11 -> {
                val fragment = target as FootPrintFragment
                // ObjectRef is Kotlin's holder for a captured local var, so setting element
                // changes the icon text the caller sees.
                val icon = argument as Ref.ObjectRef<String>
                // Toggles between the two view modes and swaps the toolbar icon accordingly
                if (fragment.viewMode == 1) {
                    fragment.viewMode = 2
                    icon.element = GlobalAccess.getGlobalAppContext().resources.getString(R.string.scm_icon_bullet_list)
                } else {
                    fragment.viewMode = 1
                    icon.element = GlobalAccess.getGlobalAppContext().resources.getString(R.string.scm_map_type)
                }
                // For example, viewMode 1 becomes 2 with the bullet-list icon, while 2 or any
                // other value becomes 1 with the map icon. The new mode is then shown.
                fragment.showView(fragment.viewMode)
            }
            12 -> {
                val ticket = argument as TransactionResponse
                val fragment = target as WaysToSaveDetailFragment
                // Tags not listed here fall through with no action.
                when (ticket.tag) {
                    "LIKE_EFFICIENCY" -> fragment.submitSavingsEntry()
                    "UNENROLL_EFFICIENCY" -> fragment.unenrollProgram()
                    "VIEW_EFFICIENCY" -> fragment.fetchPromotionDetails()
                    "ADD_SAVING_TIP" -> fragment.loadLikeStatus()
                }
            }
            13 -> (target as ChargingStationAdapter.StationClickListener?)?.onStationClick((argument as ChargingStationAdapter.StationModule.StationItem).data)
            14 -> (target as InviteUserFragment).dispatchAction((argument as TransactionResponse).tag)
            15 -> {
                val fragment = target as ItemBinding
                val activity = argument as LoginActivity
                // The caption text becomes the title of the browser screen.
                val label = fragment.caption.text.toString()
                // Loads the configuration on a worker thread and waits for it
                val executor = Executors.newSingleThreadExecutor()
                // future.get() blocks the clicking thread until FetchTask finishes. Calling
                // shutdown right after submit still lets the queued task run, and then releases
                // the thread.
                val future = executor.submit(FetchTask(0))
                executor.shutdown()
                var result: Any? = null
                try {
                    // If the fetch is interrupted or fails, the error is logged and result stays
                    // null, so faqUrl keeps its initial value.
                    result = future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
                var faqUrl = ""
                val cfg = result as AppConfig?
                val faq = cfg?.faq
                if (faq != null) {
                    faqUrl = faq
                }
                val intent = Intent(activity, SCMBrowserActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("com.pelnelio.scm.KEY_LAUNCH_URL", faqUrl)
                intent.putExtra("com.pelnelio.scm.KEY_TITLE", label)
                intent.putExtra("com.pelnelio.scm.KEY_ADD_LANGUAGE_PARAMS", true)
                intent.putExtra("com.pelnelio.scm.KEY_HEADER_REQUIRED", false)
                activity.startActivity(intent)
            }
            16 -> {
                val anchor = target as View
                val fragment = argument as DialogCallbacks
                // "connectivity" is the name behind Context.CONNECTIVITY_SERVICE.
                val cm = anchor.context.getSystemService("connectivity") as ConnectivityManager
                val net = cm.activeNetwork
                // Capabilities are only queried when there is an active network. With none, caps
                // stays null and the device counts as offline.
                val caps = if (net == null) null else cm.getNetworkCapabilities(net)
                // Online when the active network runs over Wi-Fi, cellular or ethernet
                val online = net != null && caps != null && (caps.hasTransport(1) || caps.hasTransport(0) || caps.hasTransport(3))
                if (online) {
                    // The retry callback, if set, runs before the views are cleared, and the views
                    // are cleared even when no callback is set.
                    val cb = fragment.retryListener
                    if (cb != null) {
                        cb.onRetry()
                    }
                    fragment.clearViews()
                } else {
                    // When offline, the views are left as they are and only a message is shown.
                    SnackbarHelper.show(fragment.requireActivity(), "Please check your internet connection and retry.")
                }
            }
            17 -> (target as PaymentMethodListener?)?.onPaymentRemoved((argument as MessageAttachment))
            18 -> (target as MessageListAdapter.StarListener).onStarClick((argument as MessageListAdapter.MessageViewModule.ModuleData).message, "none")
            19 -> {
                val card = target as PaymentCard
                val listener = argument as PaymentListAdapter.PaymentListener
                val popup = MenuPopup(view.context, view)
                val items = ArrayList<PopupItem>()
                // Edit is offered only when its section is enabled and the card is not expired,
                // while Remove depends only on its own section. With both off, the popup is still
                // shown with an empty item list.
                if (CommonUtils.isSectionEnabled("MyAccount.PaymentInformation.EditIcon.EditOnly") && !card.isExpired) {
                    items.add(PopupItem("PAYMENT_EDIT", CommonUtils.getString(R.string.ML_Edit), null))
                }
                if (CommonUtils.isSectionEnabled("MyAccount.PaymentInformation.DeleteIcon.EditOnly")) {
                    items.add(PopupItem("PAYMENT_DELETE", CommonUtils.getString(R.string.ML_Billing_lbl_Remove), null))
                }
                popup.setItems(items)
                // The selection listener is given both the list callback and this card, so a
                // chosen item arrives together with the card that opened the menu.
                popup.listener = PaymentItemSelectionListener(listener, card)
                // Gravity.END
                popup.show(8388613)
            }
            20 -> {
                val fragment = target as BankDetailFragment
                val pair = argument as KeyValuePair
                var type = 0
                val args = fragment.arguments
                if (args != null) {
                    // Bundle.getInt returns 0 when the key is missing, so a fragment without
                    // arguments or without that key takes the else path.
                    type = args.getInt("com.pelnelio.scm.MODULE_FROM")
                }
                // Type 1 sets ownerName to "1" and copies the pair's value into email. Any other
                // type blanks ownerName and leaves email unchanged.
                if (type == 1) {
                    val data = fragment.paymentMethodData
                    data.ownerName = "1"
                    data.email = pair.value
                } else {
                    fragment.paymentMethodData.ownerName = ""
                }
                fragment.paymentMethodData.setHolderName("2")
                val method = fragment.paymentMethodData
                // Masks the account number, keeping only its last four digits
                val sb = StringBuilder()
                sb.append("********")
                val number = method.accountNumber
                // For example, "123456789" becomes "********6789". A number shorter than four
                // characters, such as "12", is appended whole, giving "********12".
                sb.append(if (number.length >= 4) number.substring(number.length - 4) else method.accountNumber)
                method.setCardHolderId(sb.toString())
                val listener = fragment.actionListener
                if (listener != null) {
                    // The listener receives the finished data before returnResult runs.
                    listener.onSelected(fragment.paymentMethodData)
                }
                fragment.returnResult()
            }
            21 -> {
                val fragment = target as CardDetailFragment
                argument as TransactionResponse
                (fragment.findCachedView(R.id.btnNext) as SCMButton).performClick()
            }
            22 -> {
                val fragment = target as ManagePaymentMethodFragment
                // Only the "GET_PAYMENT_METHOD_TAG" tag reloads the methods, and every other tag
                // is ignored.
                if ((argument as TransactionResponse).tag == "GET_PAYMENT_METHOD_TAG") {
                    fragment.loadPaymentMethods()
                }
            }
            23 -> (target as TrackRequestAdapter.TrackClickListener).onRequestClick(argument as TrackResponseList)
            24 -> {
                val fragment = target as TrackRequestDetailFragment
                // Only the "SERVICE_TRACKING_DETAILS_TAG" tag fetches the message body, and other
                // tags do nothing here.
                if ((argument as TransactionResponse).tag == "SERVICE_TRACKING_DETAILS_TAG") {
                    fragment.fetchMessageBody()
                }
            }
            25 -> (target as TrackRequestListFragment).refreshOnTagEvent((argument as TransactionResponse).tag)
            26 -> (target as AppSettingsFragment).handleRequestTag((argument as TransactionResponse).tag)
            27 -> {
                val adapter = target as DeviceTypeAdapter
                val holder = argument as ItemViewHolderBase
                // Marks exactly the clicked row as selected and clears all others. For example,
                // position 2 in four items gives false, false, true, false.
                for (i2 in 0 until adapter.items.size) {
                    adapter.items[i2].selected = holder.adapterPosition == i2
                }
                // A full refresh is used because the selection of any row may have changed.
                adapter.notifyDataSetChanged()
            }
            else -> {
                // Reached for any caseId outside 0 to 27, including negative values.
                val fragment = target as MailingAddressFragment
                fragment.handleApiResult((argument as TransactionResponse).tag)
            }
        }
    }
}
