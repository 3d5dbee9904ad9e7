/*
 * Routes clicks from many screens through one View.OnClickListener. The constructor fixes an
 * integer kind and two untyped objects. onClick picks a branch by kind, casts target and payload
 * to the types that branch expects, and forwards the click to fragments, adapters, listeners or
 * view models. The dispatcher keeps no mutable state of its own. Each branch gets what it needs
 * from target and payload or from shared singletons such as SessionManager and CommonUtils.HELPER.
 * Every branch except kind 16 finishes on the calling thread; kind 16 hands its work to an
 * executor and a second thread, then returns to the UI thread to start an activity.
 */
package app.util

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import app.account3.ProfileListAdapter
import app.account2.ServiceAccountFragment
import app.attachment.AttachmentItemDelegate
import app.billing.PrepaidBillSummary
import app.billing.PaymentRecord
import app.billing.quicklinks.AutoPayEnrolledAdapter
import app.billing.quicklinks.BillingQueryAttachmentListener
import app.billing.quicklinks.BillingQueryAttachmentViewHolder
import app.billing.quicklinks.PopupMenuCallback
import app.billing.quicklinks.ScheduledPaymentsDelegate
import app.billing.quicklinks.TransactionHistoryListener
import app.billing3.AutoPayFragment
import app.billing3.ScheduledPaymentsFragment
import app.clicks.SortBottomSheet
import app.data.AccountData
import app.devices.DeviceTypeAdapter
import app.devices.ItemViewHolderBase
import app.efficiency.ui.TipsAdapterDelegate
import app.address.ui.Dispatcher
import app.form.model.SmartFormField
import app.loader.FetchTask
import app.messages.ComposeSheetController
import app.model3.AppConfig
import app.network.TransactionResponse
import app.payment.carddetail.ChoosePaymentMethodFragment
import app.popup.MenuPopup
import app.popup.PopupItem
import dynamicform.DynamicFormFragment
import app.savings.DemandResponseAdapter
import app.savings.EfficiencyDetailFragment
import app.savings.EnergyAssistanceFragment
import app.savings.SurveyFragment
import app.service.TrackRequestFragment
import app.service.request.SavedRequest
import app.util.SessionManager
import app.textfield.InputFieldBuilder
import account.GuestUserFragment
import account.form.ValidatedField
import binding.ItemBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import com.pelnelio.scm.module.login.view.LoginActivity
import com.pelnelio.ugi.R
import com.pelnelio.scm.application.widget.SCMRadioButton
import electricvehicle.ui.ElectricVehicleDetailFragment
import logging.ErrorLogger
import menu.MenuFragment
import message.MessageAttachment
import profile.FormField
import ui.payment.callback.PaymentMethodListener
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Click listener shared by several screens; [kind] selects which handler runs
 * and how [target] and [payload] are interpreted.
 */
class ClickDispatcher(
    val target: Any?,
    val payload: Any?,
    val kind: Int
) : View.OnClickListener {

    /**
     * Each branch casts target and payload with unchecked as-casts, so a dispatcher built with
     * arguments whose types don't fit its kind throws ClassCastException on click, not at
     * construction. Only kind 0 (which passes view on) and kind 4 (which uses view!!) touch view.
     */
    override fun onClick(view: View?) {
        when (kind) {
            // Dismisses the current bar if one exists, before the builder's own action
            // listener runs. A builder without an action listener only gets the bar call.
            0 -> {
                val host = target as SnackbarHelper
                val builder = payload as SnackbarHelper.SnackbarBuilder
                val bar = host.snackbar
                if (bar != null) {
                    bar.dismiss()
                }
                builder.positiveListener?.onClick(view)
            }

            1 -> {
                val fragment = target as ServiceAccountFragment
                val response = payload as TransactionResponse
                val tag = ServiceAccountFragment.PLACEHOLDER
                // Only the response tag is forwarded, and the fragment decides the follow-up, so
                // whatever tag the response holds reaches handleTag unchanged.
                fragment.handleTag(response.tag)
            }

            2 -> {
                val fragment = target as AutoPayFragment
                val id = payload as String
                val index = AutoPayFragment.`$stable`
                // The list is cleared and the screen switched to its enrolled state before the
                // request goes out. The id is stored on selectedRecurringId before deleteAutopay
                // is called, so the fragment holds the id of the record being removed.
                fragment.paymentItems.clear()
                fragment.showEnrolledState()
                fragment.dismissProgress()
                fragment.selectedRecurringId = id
                val vm = fragment.viewModel
                vm.deleteAutopay(id)
            }

            3 -> {
                val fragment = target as ScheduledPaymentsFragment
                val record = payload as PaymentRecord
                // Dismisses any progress display and passes the whole record, not just an id, to
                // the view model.
                fragment.dismissProgress()
                val vm = fragment.viewModel
                vm.cancelScheduledPaymentRecord(record)
            }

            4 -> {
                val listener = target as AutoPayEnrolledAdapter.AutoPayCallback
                val moduleData = payload as AutoPayEnrolledAdapter.AutoPayModule.ModuleData
                val items = ArrayList<PopupItem>()
                val helper = CommonUtils.HELPER
                // Edit is always offered. Delete, labelled with the un-enroll string, is added
                // only when that config section is enabled, so the popup holds one or two items.
                items.add(PopupItem("Edit", helper.getString2(R.string.ML_Edit)))
                if (helper.isSectionEnabled("Billing.AutoPay.DeleteButton.EditOnly")) {
                    items.add(PopupItem("Delete", helper.getString2(R.string.ML_Msg_UnEnroll)))
                }
                // view!! makes this branch need a non-null clicked view. It serves as both the
                // context source and the popup anchor, and the popup opens at its end side. The
                // chosen item goes to PopupMenuCallback together with the listener and the module
                // data.
                val popup = MenuPopup(view!!.context, view)
                popup.setItems(items)
                popup.listener = PopupMenuCallback(listener, moduleData)
                popup.show(Gravity.END)
            }

            5 -> {
                val listener = target as BillingQueryAttachmentListener?
                val attachment = payload as MessageAttachment
                val viewType = BillingQueryAttachmentViewHolder.DEFAULT_VIEW_TYPE
                // A null listener makes the click a no-op. The attachment cast above still runs
                // first, so a wrong payload type throws even when there is no listener.
                listener?.onAttachmentClick(attachment)
            }

            6 -> {
                val listener = target as TransactionHistoryListener?
                val bill = payload as PrepaidBillSummary
                // A null listener silently ignores the click, while a payload of the wrong type
                // still throws at the cast.
                listener?.onTransactionSelected(bill)
            }

            7 -> {
                val items = target as ArrayList<PaymentRecord>
                val listener = payload as ScheduledPaymentsDelegate.ScheduledPaymentsCallback
                // Reads the element at index 1, so the list must hold at least two records. A
                // record typed "Schedule" is cancelled by its futurePayId; a record of any other
                // type is passed to onPaymentClick as a whole.
                if (items[1].type == "Schedule") {
                    listener.onPaymentCancel(items[1].futurePayId)
                } else {
                    listener.onPaymentClick(items[1])
                }
            }

            8 -> {
                val button = target as SCMRadioButton
                val sheet = payload as SortBottomSheet
                // Toggles the tapped button, and checked and selected are always set together, so
                // the two flags stay in step.
                if (!button.isSelected()) {
                    button.setChecked(true)
                    button.setSelected(true)
                } else {
                    button.setChecked(false)
                    button.setSelected(false)
                }
                // For the button whose id is 7, the sheet re-syncs its own selection. Any other
                // button first clears the leading "all" button, which the loop below may switch
                // back on.
                if (button.id == 7) {
                    sheet.syncSortSelection()
                } else {
                    val firstButton = sheet.accountTypeLayout?.getChildAt(0) as SCMRadioButton
                    firstButton.setSelected(false)
                    (sheet.accountTypeLayout!!.getChildAt(0) as SCMRadioButton).setChecked(false)
                }
                // The first button is the "all" option; it is turned on only when every other option is checked.
                var allChecked = false
                // This loop starts at index 1, skipping the "all" button at index 0. allChecked
                // becomes true only if every button from 1 to accountTypeList.size - 1 is checked.
                // Example: with 4 types, buttons 1, 2 and 3 must all be checked. With one type or
                // none the loop body never runs, allChecked stays false, and the first button is
                // never switched on here.
                for (i in 1 until sheet.accountTypeList.size) {
                    if (!(sheet.accountTypeLayout!!.getChildAt(i) as SCMRadioButton).isChecked()) {
                        allChecked = false
                        break
                    }
                    allChecked = true
                }
                if (allChecked) {
                    (sheet.accountTypeLayout!!.getChildAt(0) as SCMRadioButton).setSelected(true)
                    (sheet.accountTypeLayout!!.getChildAt(0) as SCMRadioButton).setChecked(true)
                }
            }

            9 -> {
                val listener = target as TipsAdapterDelegate.TipsClickListener
                val data = payload as TipsAdapterDelegate.TipsModule.TipsModuleData
                // Only the module's inner data is forwarded to onDeleteClick, not the module
                // wrapper.
                listener.onDeleteClick(data.data)
            }

            10 -> {
                val adapter = target as DemandResponseAdapter
                val account = payload as AccountData
                // listener!! throws if the adapter has no listener set, unlike kinds 5 and 6,
                // which tolerate a null listener.
                val listener = adapter.listener!!
                listener.onItemClick(account)
            }

            11 -> {
                val fragment = target as SurveyFragment
                val response = payload as TransactionResponse
                val tag = SurveyFragment.INITIAL_INDEX
                // Forwards only the response tag; the fragment chooses what to do with it.
                fragment.handleRequestResult(response.tag)
            }

            12 -> {
                val sheet = target as BottomSheetDialog
                val fragment = payload as EnergyAssistanceFragment
                val tag = EnergyAssistanceFragment.DEFAULT_SELECTION
                // Closes the sheet and any progress display first, then builds the eligibility
                // request from the fragment's current selections.
                sheet.dismiss()
                fragment.dismissProgress()
                val vm = fragment.viewModel
                val item = fragment.selectedItem

                // Each selection may be null, and an unset selection is sent as an empty string.
                // For example, with a household chosen and no income chosen, HouseholdSize carries
                // that option id and HHIncomeId is empty.
                val householdId = item?.getOptionId()
                val incomeId = fragment.selectedIncome?.getOptionId()
                val monthlyBillId = fragment.selectedMonthlyBill?.getOptionId()
                val repository = vm.getRepository()
                val params = HashMap<String, String>()
                // Account fields fall back to empty strings when there is no current account, so
                // every key is always present in the request map.
                val accountNumber = SessionManager.getCurrentAccount()?.getAccountNumber() ?: ""
                params.put("AccountNumber", accountNumber)
                val zipcode = SessionManager.getCurrentAccount()?.getZipCode() ?: ""
                params.put("ZipCode", zipcode)
                // The session code and the token come from two different profile sources on
                // SessionManager: sessionCache and getUserProfile().
                params.put("SessionCode", SessionManager.sessionCache?.token.nullToEmpty())
                params.put("UtilityProvideId", "")
                params.put("OccupancyId", "")
                params.put("HouseholdSize", if (householdId != null) householdId!! else "")
                params.put("HHIncomeId", if (incomeId != null) incomeId!! else "")
                params.put("MonthlyEnergyBillId", if (monthlyBillId != null) monthlyBillId!! else "")
                params.put("Token", SessionManager.getUserProfile()?.token ?: "")
                val userId = SessionManager.getCurrentAccount()?.getUserId() ?: ""
                params.put("UserID", userId)
                // The second argument names the request, which is posted through the view model's
                // repository with the map built above.
                repository.post("https://utility-api.example/API/UserLogin/ValidateEligibilityMob", "ValidateEligibilityMob", params)
            }

            13 -> {
                val fragment = target as EfficiencyDetailFragment
                val response = payload as TransactionResponse
                val tag = EfficiencyDetailFragment.MODE_DEFAULT
                // Forwards only the response tag to the fragment's handler.
                fragment.handleAction(response.tag)
            }

            14 -> {
                val fragment = target as ElectricVehicleDetailFragment
                val response = payload as TransactionResponse
                val loaded = ElectricVehicleDetailFragment.isLoaded
                // Forwards only the response tag to the add/update handler.
                fragment.handleAddUpdateEvent(response.tag)
            }

            15 -> {
                val fragment = target as GuestUserFragment
                val response = payload as TransactionResponse
                val tag = GuestUserFragment.DEFAULT_INDEX
                // Only the guest-users tag triggers a reload; any other tag is ignored.
                if (response.tag == "GET_GUEST_USERS_TAG") {
                    fragment.loadGuestUsers()
                }
            }

            // Loads the app configuration on a one-thread executor and waits for it with
            // future.get() on a separate thread, so this click returns at once and the browser
            // opens once FetchTask finishes. If the wait is
            // interrupted or the task throws, the error is logged, config stays null and url stays
            // "".
            16 -> {
                val label = target as ItemBinding
                val activity = payload as LoginActivity
                val pair = LoginActivity.Companion
                // The title is read from the bound label on the click thread before any work
                // starts, so the browser gets the label text as it was at the click.
                val title = label.textView.text.toString()
                var url = ""
                val task = FetchTask(0)
                val exec = Executors.newSingleThreadExecutor()
                val future = exec.submit(task)
                // Calling shutdown right after submit still lets the queued task run to
                // completion. Since nothing else is submitted, the executor's thread then ends.
                exec.shutdown()
                // The wait happens on a new plain thread, never on the click thread. url is a
                // captured var that is written only inside this thread.
                Thread {
                var config: AppConfig? = null
                try {
                    config = future.get() as AppConfig?
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
                // When the config or its terms value is null, url stays empty and the browser is
                // still opened.
                val terms = config?.termsAndCondition
                if (terms != null) {
                    url = terms
                }
                // The intent carries the URL, the label title, a flag to add language parameters,
                // and a flag turning the header off.
                val intent = Intent(activity, SCMBrowserActivity::class.java)
                intent.addFlags(0x10000000)
                intent.putExtra("com.pelnelio.scm.KEY_LAUNCH_URL", url)
                intent.putExtra("com.pelnelio.scm.KEY_TITLE", title)
                intent.putExtra("com.pelnelio.scm.KEY_ADD_LANGUAGE_PARAMS", true)
                intent.putExtra("com.pelnelio.scm.KEY_HEADER_REQUIRED", false)
                // Starting the activity is posted to the UI thread because this code runs on the
                // background thread.
                activity.runOnUiThread { activity.startActivity(intent) }
                }.start()
            }

            17 -> {
                val activity = target as LoginActivity
                val response = payload as TransactionResponse
                val pair = LoginActivity.Companion
                // tag!! throws NullPointerException when the response has no tag.
                activity.handleTagResponse(response.tag!!)
            }

            18 -> {
                val response = target as TransactionResponse
                val fragment = payload as MenuFragment
                val tag = MenuFragment.defaultIndex
                // The logout tag dismisses progress and then asks the profile view model to log
                // out. The mail-count tag refreshes the notification count. Any other tag is
                // ignored.
                if (response.tag == "LOGOUT_TAG") {
                    fragment.dismissProgress()
                    val viewModel = fragment.myProfileViewModel
                    viewModel.logout()
                } else if (response.tag == "GET_MAIL_COUNT_TAG") {
                    fragment.fetchNotificationCount()
                }
            }

            19 -> {
                val controller = target as ComposeSheetController
                val listener = payload as ComposeSheetController.ComposeSheetListener?
                controller.bottomSheetView.hideKeyboard()
                if (controller.attachmentsAdapter == null) {
                    controller.setAttachmentsAdapter(controller.attachmentListener.value as PaymentMethodListener)
                }
                // The sheet listener is told last, so it sees the adapter already set.
                listener?.onSheetAttached(controller)
            }

            20 -> {
                val field = target as FormField
                val holder = payload as ProfileListAdapter.CellViewHolder
                val tag = ProfileListAdapter.CellViewHolder.DEFAULT_TYPE
                // Clicks on fields that aren't required do nothing. Required fields reach the
                // holder's listener if one is set.
                if (field.required) {
                    holder.listener?.onItemClick(field)
                }
            }

            21 -> {
                val fragment = target as ChoosePaymentMethodFragment
                val response = payload as TransactionResponse
                val tag = ChoosePaymentMethodFragment.NO_ACTION
                // Only the payment-method tag triggers a refetch, using the fragment's current
                // option.
                if (response.tag == "GET_PAYMENT_METHOD_TAG") {
                    fragment.fetchPaymentMethods(fragment.currentOption)
                }
            }

            22 -> {
                val fragment = target as TrackRequestFragment
                val request = payload as SavedRequest
                // The request is stored as selectedRequest before deletion. savedId is turned into
                // a string for deleteSavedForm.
                fragment.dismissProgress()
                fragment.selectedRequest = request
                val vm = fragment.viewModel
                vm.deleteSavedForm(request.savedId.toString())
            }

            23 -> {
                val fragment = target as DynamicFormFragment
                val response = payload as TransactionResponse
                val tag = DynamicFormFragment.ZERO_INDEX
                // Forwards only the response tag to the form's API event handler.
                fragment.handleApiEvent(response.tag)
            }

            24 -> {
                val builder = target as InputFieldBuilder
                val field2 = payload as SmartFormField
                val companion = ScmAlertDialog.Companion
                // The builder's context must be an Activity, or this cast throws; the activity
                // hosts the dialog.
                val activity = builder.context as Activity
                val helper = CommonUtils.HELPER
                val title = helper.getString2(R.string.Common_Message)
                // Missing field data or a missing key becomes an empty key through nullToEmpty.
                // The looked-up message is parsed as HTML and flattened to plain text, then shown
                // under the common message title.
                val key = field2.fieldData?.infoTextMLKey.nullToEmpty()
                val message = helper.fromHtml(helper.getControlMessage(key)).toString()
                companion.show2(message, activity, title)
            }

            25 -> {
                val views = target as AttachmentItemDelegate.AttachmentViews
                val field2 = payload as SmartFormField
                // Each view is hidden only if it exists. The field's response is then reset with
                // two empty strings.
                if (views.fileNameView != null) {
                    views.fileNameView!!.setVisibility(View.GONE)
                }
                if (views.attachContainer != null) {
                    views.attachContainer!!.setVisibility(View.GONE)
                }
                field2.setResponse("", "")
            }

            26 -> {
                val adapter = target as DeviceTypeAdapter
                val holder = payload as ItemViewHolderBase
                // Marks only the item at the holder's current adapter position as selected and all
                // others as unselected. For example, position 2 among four items leaves items 0, 1
                // and 3 false. A position that matches no index leaves every item unselected. The
                // whole list is redrawn afterwards.
                val count = adapter.items.size
                for (i in 0 until count) {
                    adapter.items.get(i).selected = (holder.getAdapterPosition() == i)
                }
                adapter.notifyDataSetChanged()
            }

            else -> {
                // Any kind not listed above, including negative values, lands here, so its
                // arguments must be an address action listener and a validated field.
                val listener = target as Dispatcher.ActionListener
                val field = payload as ValidatedField
                listener.onAddressClick(field)
            }
        }
    }
}
