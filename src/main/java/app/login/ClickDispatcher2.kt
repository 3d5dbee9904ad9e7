/*
 * Routes a view click to one of many screen-specific actions, chosen by the integer mode given at
 * construction. The target object is cast to the screen, dialog, view holder or listener type that
 * mode expects, so a mismatched pair fails with a ClassCastException on the first click. Many
 * modes attach a validator callback, open a selection dialog, move to another fragment or
 * activity, or call back into the target. No state is kept between clicks beyond the two
 * constructor values.
 */
package app.login

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.common.AccountProvider
import app.config.PreferenceHelper
import app.textfield.InputFieldBuilder
import app.ui.options.FormDialog
import app.ui.options.SimpleOption
import app.util.ScmAlertDialog
import app.util.SessionManager
import app.util.hide
import app.util.hideKeyboard
import app.util.hideKeyboardFromActivity
import app.util.isNotBlank
import app.util.nullToEmpty
import com.google.android.material.chip.ChipGroup
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.module.login.view.LoginActivity
import com.pelnelio.ugi.R
import kotlin.math.max
import password.validation.FormValidator
import resources.ResourceStrings

/**
 * A single listener class serves every click site; target is the object acted on and mode picks
 * the branch, so both must be passed as a matching pair.
 */
class ClickDispatcher2(val target: Any, val mode: Int) : View.OnClickListener {

    /**
     * Each branch reads what it needs from target at click time, so values such as selected items
     * or the current step are taken as they stand at that moment.
     */
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val f = target as app.login.LoginHelpListFragment
                val callback = f.fragmentCommListener
                // With no listener attached the click does nothing; otherwise the help module
                // opens with LOGIN_HELP_FOR set to 2 in its arguments.
                if (callback != null) {
                    val bundle = android.os.Bundle()
                    bundle.putInt("LOGIN_HELP_FOR", 2)
                    callback.openModule("LOGIN_HELP", bundle)
                }
            }
            1 -> {
                val f = target as menu.MenuFragment
                // The progress dialog is shown before logout starts, so it is already visible
                // while the request runs.
                f.showProgressDialog()
                f.myProfileViewModel.logout()
            }
            2 -> {
                val f = target as app.messages.NewMessageFragment
                // The review callback is attached first and the five field validators are passed
                // after it; each field uses !!, so a field not yet built throws a
                // NullPointerException here.
                val validator = FormValidator(v.context, null)
                validator.callback = app.messages.ReviewSubmitCallback(f)
                validator.setValidationsArray(
                    f.accountField!!.validationManager,
                    f.phoneField!!.validationManager,
                    f.topicField2!!.validationManager,
                    f.subjectField!!.validationManager,
                    f.messageField!!.validationManager)
            }
            3 -> {
                val frag = target as app.account3.MyProfileFragment
                frag.showProgressDialog()
                val api = frag.myProfileViewModel.getApi()
                val bodyParams = java.util.HashMap<String, Any>()
                // The stored language code is used, falling back to EN when none is saved.
                bodyParams.put("LanguageCode", PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN") as String)
                val picker = AccountProvider.getDefaultAccount()
                // The user and account keys are added only when a default account exists; without
                // one the request carries only LanguageCode.
                if (picker != null) {
                    bodyParams.put("UserId", nullToEmpty(SessionManager.getUser()?.userId))
                    bodyParams.put("AccountNumber", picker.getAccountNumber())
                    bodyParams.put("UtilityAccountNumber", picker.getUtilityAccountNumberValue())
                }
                // The result comes back under the TAG_FORGET_ME tag, which lets the response
                // handler tell this request apart from others on the same api.
                api.post("https://utility-prod.example/API/Account/DeletePersonalData",
                    "TAG_FORGET_ME", bodyParams)
            }
            4 -> {
                val d = target as app.account3.SecurityQuestionDialog
                val validator = FormValidator(v.context, null)
                validator.callback = app.account3.ValidationListener(d)
                validator.setValidationsArray(
                    d.questionField!!.validationManager,
                    d.answerField!!.validationManager)
            }
            5 -> {
                val f = target as app.notification2.QuietHoursFragment
                val c = f.context
                // A fragment that is no longer attached has no context, and then the click is
                // ignored.
                if (c != null) {
                    val validator = FormValidator(c, null)
                    validator.callback = app.notification2.ValidationCallback(f)
                    validator.setValidationsArray(
                        f.startTimePicker!!.validationManager)
                }
            }
            6 -> {
                val sum = target as app.outage.ui.OutageSummaryView
                val cb = sum.mapListener
                cb?.onMapClick()
            }
            7 -> {
                val map = target as app.outage3.OutageMapFragment
                // Selecting the already selected tab again re-applies that tab's state.
                map.selectTab(map.selectedTab)
            }
            8 -> {
                val f = target as outage.ui.ReportOutageFragment
                val args = android.os.Bundle()
                // The fragment's address list is passed under ADDRESS_LIST_KEY so the next screen
                // can show it; 1001 is passed through unchanged to replaceWithFragment.
                args.putSerializable("ADDRESS_LIST_KEY", f.addresses)
                val next = outage.ui.ChooseAddressFragment()
                next.setArguments(args)
                f.replaceWithFragment(1001, next)
            }
            9 -> {
                val h = target as ui.payment.PaymentListAdapter.AddCardViewHolder
                val cb = h.cardListener
                cb?.onAddCardClicked()
            }
            10 -> {
                val sheet = target as app.payment.carddetail.CardTypeSheet
                sheet.hideSheet()
            }
            11 -> {
                val f = target as app.payment.carddetail.ChoosePaymentMethodFragment
                val ctrl = f.bottomSheetController
                ctrl?.show(f)
            }
            12 -> {
                val pl = target as com.pelnelio.scm.module.preLoginonboarding.PreLoginOnboarding
                pl.finish()
                // The onboarding activity is finished before the login activity starts, so Back
                // from login does not return to onboarding.
                pl.startActivity(android.content.Intent(pl, LoginActivity::class.java))
            }
            13 -> {
                val mod = target as registration.adapter.ContactTypeAdapterDelegate.MyAdapterDelegateModule
                // Both tags must be present: the row data under the default tag and the input
                // field builder under tag_item_content_view, otherwise the click is ignored.
                if (v.tag is registration.adapter.ContactTypeAdapterDelegate.MyAdapterDelegateModule.ModuleData &&
                    v.getTag(R.id.tag_item_content_view) is InputFieldBuilder
                ) {
                    val h2 = v.tag as registration.adapter.ContactTypeAdapterDelegate.MyAdapterDelegateModule.ModuleData
                    val builder = v.getTag(R.id.tag_item_content_view) as InputFieldBuilder
                    val ctx = v.context
                    v.hideKeyboard()
                    // Each contact type becomes an option whose id is its master code as a string
                    // and whose label is its type name.
                    val options = java.util.ArrayList<SimpleOption>(mod.contactTypes.size)
                    for (ct in mod.contactTypes) {
                        options.add(SimpleOption(
                            ct.masterCode.toString(), ct.typeName, ""))
                    }
                    // The option whose id equals the saved response key is preselected; if none
                    // matches, firstOrNull gives null and the dialog opens with nothing chosen.
                    val selected = options.filter({ it.optionId == h2.formField.getSavedResponse().key }).firstOrNull()
                    val dialogBuilder = FormDialog.FormDialogBuilder()
                    dialogBuilder.setTitle(h2.formField.getValue())
                    dialogBuilder.setItems(options,
                        registration.adapter.ContactTypeCallback(h2, builder),
                        selected)
                    dialogBuilder.show(mod.fragmentManager!!)
                }
            }
            14 -> {
                val f = target as app.registration.RegistrationFragment
                val cb = f.callback
                cb?.openModule("REG_STEP_TWO", null)
            }
            15 -> {
                val f = target as app.service.TrackRequestDetailFragment
                // The limit check runs first: with 6 pending attachments the alert is shown and
                // nothing is sent, while with exactly 5 the send goes ahead.
                if (f.pendingAttachments.size > 5) {
                    val act = f.requireActivity()
                    ScmAlertDialog.show(
                        "Sorry, you have exceeded maximum limit of attachments. Please upload maximum 5 attachments.",
                        act)
                } else {
                    f.attachments.clear()
                    // With no attachments only a non-blank reply is posted, after which the text
                    // box is emptied and the attachment chips hidden; a blank reply sends nothing.
                    if (f.pendingAttachments.isEmpty()) {
                        if (isNotBlank(f.view?.findViewById<SCMEditText>(R.id.edtMessageReply)?.text?.toString())) {
                            f.postComment(nullToEmpty(
                                f.view?.findViewById<SCMEditText>(R.id.edtMessageReply)?.text?.toString()))
                            f.view?.findViewById<EditText>(R.id.edtMessageReply)?.setText("")
                            f.view?.findViewById<ChipGroup>(R.id.chpAttachments)?.let { hide(it) }
                        }
                    } else {
                        // With attachments pending, the upload path handles sending instead of
                        // postComment.
                        f.uploadAttachmentsAndSend()
                    }
                    // The keyboard is hidden and the chip views removed in both paths, including a
                    // blank reply that sent nothing.
                    f.activity?.let { it.hideKeyboardFromActivity() }
                    f.view?.findViewById<ViewGroup>(R.id.chpAttachments)?.removeAllViews()
                }
            }
            16 -> {
                val f = target as app.legal.ItemSelectionFragment
                // Nothing happens while the selection is empty; otherwise single choice passes
                // only the first selected item to the selection listener, and multi-choice passes
                // the whole list.
                if (f.selectedItems.size > 0) {
                    f.updateDoneButton()
                    if (!f.multiChoice) {
                        if (f.selectionListener != null) {
                            f.selectionListener!!.onOptionSelected(f.selectedItems.get(0))
                        }
                    } else if (f.optionCallback != null) {
                        f.optionCallback!!.onOptionsLoaded(f.selectedItems)
                    }
                }
            }
            17 -> {
                val f = target as app.request.ServiceSuccessFragment
                val listener = f.listener
                listener?.onChanged()
                // The listener is told of the change before the views are cleared.
                f.clearViews()
            }
            18 -> {
                val f = target as dynamicform.DynamicFormFragment
                val options = java.util.ArrayList<SimpleOption>()
                var selected: SimpleOption? = null
                // Each answer listener becomes an option; if more than one option id equals the
                // template id, the last match is the one preselected.
                for (r in f.answerListeners) {
                    val opt = SimpleOption(r.reasonId.toString(), r.name)
                    options.add(opt)
                    if (opt.optionId == f.templateId.toString()) {
                        selected = opt
                    }
                }
                val dialogBuilder = FormDialog.FormDialogBuilder()
                dialogBuilder.setTitle(f.getMlString(R.string.ML_Select))
                dialogBuilder.setItems(options,
                    app.request.NavigationVisibilityListener(f),
                    selected)
                dialogBuilder.show(f.childFragmentManager)
            }
            19 -> {
                val dlg = target as app.thermostat.DeviceTypeDialog
                dlg.dismiss()
            }
            20 -> {
                val f = target as app.thermostat.SelectThermostatFragment
                val validator = FormValidator(f.context, null)
                validator.callback = app.thermostat.ThermostatValuesCallback(f)
                validator.setValidationsArray(
                    f.pinValidator?.validationManager!!)
            }
            21 -> {
                val f = target as app.thermostat.SmartHomeFragment
                f.showDeviceSelectionDialog()
            }
            22 -> {
                val f = target as app.success.ReviewSuccessFragment
                // The host activity is finished first and goBack is then called on the fragment.
                f.activity?.finish()
                f.goBack()
            }
            23 -> {
                // The target is cast to a nullable type, so a null listener makes the click a
                // no-op.
                val l = target as app.address.ui.AddressSuggestion.AddressSuggestionListener?
                l?.onUnlinkClick()
            }
            24 -> {
                val f = target as app.address.DynamicFormFragment
                // The step goes back by one but never below 0: at step 0, max(0, -1) keeps it at
                // 0; the item list is then rebuilt for that step.
                f.currentStep = max(0, f.currentStep - 1)
                f.rebuildItems()
            }
            25 -> {
                val f = target as app.address.OptionSelectionDialogFragment
                // The same selection rule applies as for the item selection screen: only the first
                // item is passed in single choice, the full list in multi-choice, and nothing when
                // the selection is empty.
                if (f.selectedItems.size > 0) {
                    f.updateDoneButton()
                    if (!f.multiChoice) {
                        if (f.itemSelectionListener != null) {
                            f.itemSelectionListener!!.onOptionSelected(f.selectedItems.get(0))
                        }
                    } else if (f.optionsProvider != null) {
                        f.optionsProvider!!.onOptionsLoaded(f.selectedItems)
                    }
                }
            }
            26 -> {
                val f = target as app.address.VerifiedAddressSelectionDialogFragment
                val curr = f.currentAddress
                // With no address chosen an alert is shown, but only while the fragment still has
                // an activity.
                if (curr == null) {
                    val act = f.activity
                    if (act != null) {
                        ScmAlertDialog.show("Please select address.", act)
                    }
                } else {
                    val r = f.requireContext()
                    // A valid address is built into the edited result; an invalid one only
                    // refreshes the suggestion list so its state can be shown again.
                    if (curr.isValid(r)) {
                        f.buildEditedAddress(curr, curr.sectionTitle)
                    } else {
                        f.view?.findViewById<RecyclerView>(R.id.rcvAddressSuggestion)?.adapter?.notifyDataSetChanged()
                    }
                }
            }
            27 -> {
                val f = target as app.usage2.EnergyUsageDataFragment
                val listener = app.usage2.AccountSelectListener(f)
                val dialogBuilder = FormDialog.FormDialogBuilder()
                dialogBuilder.setTitle("Choose Meter")
                dialogBuilder.doneText = ResourceStrings.getString(R.string.ML_Common_Done)
                // f.items uses !!, so opening the meter chooser before the items load throws; the
                // current selectedItem is preselected.
                dialogBuilder.setOptions(f.items!!, listener, f.selectedItem, AccountProvider())
                dialogBuilder.show(f.requireActivity().supportFragmentManager)
            }
            28 -> {
                val f = target as app.usage2.HighUsageAlertFragment
                f.loadHighUsageData()
            }
            else -> {
                // Any mode not listed above lands here, so its target must be this usage overview
                // screen.
                val f = target as app.usage2.UsageOverviewFragment
                val filterData = f.getUsageFilterData()
                val args = android.os.Bundle()
                val next = app.usage2.HighUsageAlertFragment()
                next.setArguments(args)
                // The filter data is assigned after construction rather than placed in the empty
                // arguments bundle, and the alert is then shown as a dialog under a fixed tag.
                next.meterInfo = filterData
                next.show(f.childFragmentManager, "HighUsageAlertDialogFragment")
            }
        }
    }
}
