/*
 * Routes a click to one object chosen at construction: `actionId` picks a branch, and that branch
 * casts `target` to the type it expects and calls into it. A listener built with a mismatched pair
 * fails with ClassCastException only when clicked. Most branches make one call that goes back,
 * finishes, reloads or notifies a listener. The long ones are branch 2, which builds a message
 * filter result, branch 19, which validates and submits registration fields, and branch 24, which
 * copies to the clipboard. The only state shared outside the targets is `CommonUtils.toast` and
 * `AppConfig.translations`.
 */
package app.click

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.attachment.FormActionListener
import app.account3.MyProfileFragment
import app.account3.ProfileListAdapter
import app.legal.ItemSelectionFragment
import app.loader.ConfigQueryTask
import app.messages.MessageDetailFragment
import app.messages.MessageFilterFragment
import app.messages.MessagingFragment
import app.messages.NewMessageFragment
import app.outage3.OutageMapFragment
import app.payment.carddetail.BankDetailFragment
import app.payment.carddetail.CardTypeSheet
import app.payment.carddetail.ChoosePaymentMethodFragment
import app.payment.carddetail.ManagePaymentMethodFragment
import app.payment.carddetail.PaymentMethodTypeFragment
import app.popup.MenuPopup
import app.registration.RegistrationFragment
import app.request.ServiceSuccessFragment
import app.service.TrackRequestFragment
import app.service.TrackRequestListFragment
import app.devices.DeviceTypeAdapter
import app.success.PaymentPlanSuccessFragment
import app.thermostat.DeviceTypeDialog
import app.thermostat.SelectThermostatFragment
import app.outage.ui.OutageSummaryView
import app.util.CommonUtils
import app.util.DateUtils
import app.util.ScmAlertDialog
import app.util.SnackbarHelper
import app.util.isBlank
import app.util.parseIntOr
import app.util.parseIntOrDefault
import app.config.AppConfig
import app.config.PreferenceHelper
import logging.ErrorLogger
import message.MessageCategory
import message.MessageCategoryList
import outage.ui.ReportOutageFragment
import resources.ResourceStrings
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.module.dashboard.view.DashboardActivity
import com.pelnelio.scm.module.outage.view.activities.OutageMapLegendActivity
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity
import com.pelnelio.scm.module.postLoginonboarding.OnBoardingTutorial
import com.pelnelio.scm.module.preLoginonboarding.PreLoginOnboarding
import com.pelnelio.ugi.R

import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** Click listener that routes a click to [target] according to [actionId]. */
class ClickDispatcher(val target: Any, val actionId: Int) : View.OnClickListener {
    /**
     * `view` is used only by branch 19, which posts the mismatch dialog through it, and by branch
     * 24, which reads its context. Every other branch works only through `target`.
     */
    override fun onClick(view: View) {
        // Each cast is an unchecked `as`, so no branch ever quietly skips a target of the wrong
        // type.
        when (actionId) {
            0 -> (target as MaintenanceDialogFragment).refreshData()

            1 -> {
                (target as MessageDetailFragment).loadMessageDetail()
            }
            2 -> {
                // The result goes to the static `MessageFilterFragment.listener`, not to the
                // fragment instance. If that listener is null the result is dropped, but `goBack`
                // still runs.
                val frag = target as MessageFilterFragment
                Intent()
                val result = MessageCategoryList()
                val categories = ArrayList<MessageCategory>()
                // Every selected topic becomes a category flagged true. An `optionId` that does
                // not parse becomes 0, and an empty selection delivers an empty list.
                for (item in frag.selectedTopicItems) {
                    categories.add(
                        MessageCategory(
                            item.optionId.parseIntOr(0),
                            item.title,
                            true
                        )
                    )
                }
                result.categories = categories
                MessageFilterFragment.listener?.onFilterApplied(result)
                frag.goBack()
            }
            3 -> {
                val frag = target as MessagingFragment
                val items = frag.selectedItems
                // The snackbar branch runs when the selection is null or empty. With a null or
                // empty list the message starts with "0".
                if (items.isNullOrEmpty()) {
                    val text = (items?.size ?: 0).toString() + " " + frag.getMlString(R.string.ML_Message_Trash_Move)
                    SnackbarHelper.show(
                        frag.requireActivity(),
                        text,
                        -1
                    )
                } else {
                    // Reached only with at least one selected item, so the confirmation never
                    // opens for an empty selection.
                    frag.showDeleteConfirmation()
                }
            }
            4 -> {
                (target as NewMessageFragment).goBack()
            }
            5 -> {
                (target as MyProfileFragment).goBack()
            }
            6 -> {
                (target as ProfileListAdapter).let { adapter ->
                    CommonUtils.HELPER.showLogoutDialog(adapter.context as Activity)
                }
            }
            // With no weather listener set, the click does nothing.
            7 -> (target as OutageSummaryView).weatherListener?.onWeatherClick()
            8 -> (target as OutageMapFragment).requestLocation()

            9 -> {
                (target as OutageMapLegendActivity).let {
                    // The caller's `onActivityResult` receives RESULT_OK with no data intent,
                    // because `finish` comes after `setResult`.
                    it.setResult(Activity.RESULT_OK, null)
                    it.finish()
                }
            }
            // If the fragment is detached, `activity` is null and nothing happens.
            10 -> (target as ReportOutageFragment).activity?.onBackPressed()

            11 -> {
                (target as BankDetailFragment).let {
                    // The target fragment is told about the cancel through its own request code
                    // before the action listener hears it. Each call is skipped on its own when
                    // its receiver is null.
                    it.targetFragment?.onActivityResult(it.targetRequestCode, Activity.RESULT_CANCELED, null)
                    it.actionListener?.onCancel()
                }
            }
            12 -> {
                (target as CardTypeSheet).let {
                    // The listener is notified before the sheet hides.
                    it.listener?.onCreditCardSelected()
                    it.hideSheet()
                }
            }
            13 -> {
                (target as ChoosePaymentMethodFragment).listener?.onOpen()
            }
            14 -> (target as ManagePaymentMethodFragment).loadPaymentMethods()

            15 -> {
                (target as PaymentMethodTypeFragment).let { frag ->
                    if (frag.selectedItems.isNotEmpty())
                        // Only the first selected item is reported. With nothing selected the
                        // click does nothing.
                        frag.listener?.onPaymentMethodTypeSelected(frag.selectedItems[0].optionId)
                }
            }
            16 -> (target as PDFViewerActivity).finish()

            17 -> {
                (target as OnBoardingTutorial).let {
                    // The dashboard is opened with the module extra "HOME". Finishing afterwards
                    // removes the tutorial from the back stack.
                    it.startActivity(Intent(it, DashboardActivity::class.java).putExtra("com.pelnelio.scm.KEY_MODULE_ID", "HOME"))
                    it.finish()
                }
            }
            18 -> {
                (target as PreLoginOnboarding).let {
                    // Paging stops at index 4, where the bottom layout is hidden. Earlier pages
                    // advance by one with smooth scrolling.
                    if (it.viewPager.currentItem == 4)
                        it.bottomLayout.visibility = View.GONE
                    else
                        it.viewPager.setCurrentItem(it.viewPager.currentItem + 1, true)
                }
            }

            19 -> {
                (target as RegistrationFragment).let { frag ->
                    var password = ""
                    var cPassword = ""
                    // Index of the field to scroll to, or -1 when the form can be submitted
                    var errorIndex = 0
                    // The branch runs in three phases. It validates the visible fields in order,
                    // then compares the two password values, and then either flags fields and
                    // scrolls or submits according to `currentStep`.
                    var invalidFieldFound = false
                    // `errorIndex` is increased only after a field passes, so after a `break` it
                    // holds the failing field's position. With fields [input, checkbox, password]
                    // and a failing checkbox, it stays at 1. When every field passes, it ends
                    // equal to the field count.
                    for (form in frag.visibleFields) {
                        if (form.inputType == "checkbox") {
                            // A checkbox fails only when its validation flag is set and its saved
                            // value is not "1", compared without case. Checkboxes without the flag
                            // always pass.
                            if (form.validation?.isFlagSet == true &&
                                !form.savedResponse.value.equals("1", true)
                            ) {
                                ScmAlertDialog.show2(
                                    form.validation?.label ?: "Some Error Occurred",
                                    frag.requireActivity()
                                )
                                invalidFieldFound = true
                                break
                            }
                        } else {
                            val activity = frag.requireActivity()
                            // Only these five input types run `validate`. Every other type counts
                            // as valid.
                            val valid = when (form.inputType) {
                                "question", "dob", "input", "phone", "password" -> form.validate(activity)
                                else -> true
                            }
                            // A failing field stops the loop only if its flag is set or it holds a
                            // value. An empty field without the flag is passed over even when
                            // `validate` returns false.
                            if (!valid && (form.validation?.isFlagSet!! || form.savedResponse.value.isNotEmpty())) {
                                invalidFieldFound = true
                                break
                            }
                            // A password field named "CPassword", compared without case, fills
                            // `cPassword`, and any other password field fills `password`. If
                            // several fields match, the last one wins.
                            if (form.inputType == "password") {
                                if (form.fieldName.equals("CPassword", true)) {
                                    cPassword = form.savedResponse.value
                                } else {
                                    password = form.savedResponse.value
                                }
                            }
                        }
                        errorIndex++
                    }

                    if (!invalidFieldFound) {
                        // The comparison is case-sensitive, so "Abc" and "abc" count as a
                        // mismatch.
                        if (!password.equals(cPassword, false)) {
                            // The language code falls back to "EN". It is used only when the
                            // translations have to be loaded.
                            val languageCode = PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN") as String
                            // Load the translations first if they are not available yet
                            val loader = Executors.newSingleThreadExecutor()
                            // The dialog work runs on its own thread, so this click returns at
                            // once. `errorIndex` is then computed and the list scrolled before the
                            // dialog appears through `view.post`.
                            loader.execute {
                            if (AppConfig.translations.isEmpty()) {
                                // This blocks the loader's thread, not the click thread, until the
                                // config query finishes. Interruption and execution errors are
                                // logged and the dialog still follows.
                                val configQueryTask = ConfigQueryTask(languageCode, 0)
                                var result: Any? = ArrayList<Any>(1)
                                val executor = Executors.newSingleThreadExecutor()
                                // `future.get` blocks only the loader thread. Both
                                // InterruptedException and ExecutionException are logged, and the
                                // dialog is still posted.
                                val future: Future<*> = executor.submit(configQueryTask)
                                // Shutting down right after `submit` still lets the queued task
                                // run, and the thread ends once the task is done.
                                executor.shutdown()
                                try {
                                    result = future.get()
                                } catch (e: InterruptedException) {
                                    ErrorLogger.log(e)
                                } catch (e: ExecutionException) {
                                    ErrorLogger.log(e)
                                }
                                result as List<*>?
                            }
                            view.post {
                            // A missing or blank translation shows the key itself. Otherwise each
                            // literal backslash-n in the text becomes a real line break.
                            val mlText = AppConfig.translations["ML_LoginSupport_lbl_PwdDoNotMatch"]
                            ScmAlertDialog.show2(
                                if (isBlank(mlText))
                                    "ML_LoginSupport_lbl_PwdDoNotMatch"
                                else
                                    mlText!!.replace("\\n", "\n"),
                                frag.requireActivity()
                            )
                            }
                            }
                            // `shutdown` does not cancel the block already handed to `execute`.
                            // The thread ends after that block finishes.
                            loader.shutdown()
                            // The scroll target becomes the position of this looked-up field
                            // within `visibleFields`, or 0 if it is missing or not visible.
                            val cpasswordField = frag.findFieldByName("18", false)
                            errorIndex = if (cpasswordField != null && frag.visibleFields.indexOf(cpasswordField) != -1) {
                                frag.visibleFields.indexOf(cpasswordField)
                            } else {
                                0
                            }
                        } else {
                            // -1 is the only value that leads to submission below.
                            errorIndex = -1
                        }
                    }

                    if (errorIndex != -1) {
                        // Fields with the flag set always have validation display enabled. Fields
                        // without the flag are enabled only when they hold a value.
                        // `notifyDataSetChanged` then rebinds every row so the change shows, and
                        // only after that does the list scroll to `errorIndex`.
                        for (f in frag.visibleFields) {
                            if (!f.validation?.isFlagSet!!) {
                                if (f.validation?.isFlagSet!! || f.savedResponse.value.isEmpty()) {
                                    continue
                                }
                            }
                            f.validation?.enabled = true
                        }
                        frag.recyclerViewAdapter.notifyDataSetChanged()
                        (frag.findViewCached(R.id.rcvDynamicForms) as RecyclerView?)
                            ?.scrollToPosition(errorIndex)
                    } else {
                        // Only steps 0 and 1 submit. Any other `currentStep` does nothing after
                        // validation has passed.
                        when (frag.currentStep) {
                            0 -> {
                                // Values are keyed by each form's header, so a later form with the
                                // same header overwrites an earlier one.
                                val fieldsMap = hashMapOf<String, Any>().apply {
                                    for (form in frag.visibleFields) {
                                        // A question field stores its message under the footer and
                                        // its code under the header. A dob is reformatted, so
                                        // "25/12/1990" becomes "12/25/1990". An empty contact_type
                                        // becomes 0, and any other value goes through `toInt`,
                                        // which raises NumberFormatException for non-digits.
                                        when (form.inputType) {
                                            "question" -> {
                                                put(form.footer, CommonUtils.HELPER.parseSecurityQuestion(form).message)
                                                put(form.header, CommonUtils.HELPER.parseSecurityQuestion(form).code)
                                            }
                                            "dob" -> put(
                                                form.header,
                                                DateUtils.convertDate(
                                                    form.savedResponse.value,
                                                    "dd/MM/yyyy",
                                                    "MM/dd/yyyy",
                                                    false
                                                )
                                            )
                                            "phone" -> put(form.header, CommonUtils.HELPER.parseContactInfo(form).phoneNumber)
                                            "contact_type" -> put(
                                                form.header,
                                                if (form.savedResponse.value.isEmpty()) 0 else form.savedResponse.value.toInt()
                                            )
                                            else -> put(form.header, form.savedResponse.value)
                                        }
                                    }
                                }
                                // Fields with an empty header or footer all write under the key
                                // "", and that single entry is dropped here.
                                fieldsMap.remove("")
                                frag.dismissProgress()
                                // With more than one registration form, step 0 sends an account
                                // validation request. With exactly one form it submits directly,
                                // passing true where step 1 passes false.
                                if (frag.registrationForms.size > 1) {
                                    val customerType = frag.startMode
                                    val apiClient = frag.viewModel.getRegistrationApi()
                                    val params = HashMap<String, Any>()
                                    val queryParams = HashMap<String, String>()
                                    val headerParams = HashMap<String, String>()
                                    // Login params are added before the fields, so a field with
                                    // the same key overrides them. "UtilityAccountNumber" is also
                                    // copied as a string into both the query and the header
                                    // params.
                                    params["CustomerType"] = customerType.toString()
                                    params.putAll(CommonUtils.HELPER.getLoginParams(true))
                                    for ((key, value) in fieldsMap) {
                                        if (key == "UtilityAccountNumber") {
                                            queryParams[key] = value.toString()
                                            headerParams[key] = value.toString()
                                        }
                                        params[key] = value
                                    }
                                    apiClient.makeRequest(
                                        "https://api.utility.example/Service/Registration/ValidateSinglePageRegistration",
                                        "VALIDATE_USER_ACCOUNT",
                                        params,
                                        headerParams = headerParams,
                                        queryParams = queryParams
                                    )
                                } else {
                                    frag.viewModel.submitCustomerRegistration(fieldsMap, frag.startMode, true)
                                }
                            }
                            1 -> {
                                val fieldsMap = hashMapOf<String, Any>().apply {
                                    // Step 1 collects fields from every registration step through
                                    // `getFormsForStep`, not only the visible ones. Later steps
                                    // overwrite headers already used by earlier ones.
                                    for (i in frag.registrationForms.indices) {
                                        for (form in frag.getFormsForStep(i, false)) {
                                            // Unlike the other types, a radiogroup stores its
                                            // saved response's key, not its value. A non-numeric
                                            // contact_type goes through `parseIntOrDefault` here
                                            // instead of throwing.
                                            when (form.inputType) {
                                                "question" -> {
                                                    put(form.footer, CommonUtils.HELPER.parseSecurityQuestion(form).message)
                                                    put(form.header, CommonUtils.HELPER.parseSecurityQuestion(form).code)
                                                }
                                                "dob" -> put(
                                                    form.header,
                                                    DateUtils.convertDate(
                                                        form.savedResponse.value,
                                                        "dd/MM/yyyy",
                                                        "MM/dd/yyyy",
                                                        false
                                                    )
                                                )
                                                "radiogroup" -> put(
                                                    form.header,
                                                    form.savedResponse.key.parseIntOrDefault()
                                                )
                                                "phone" -> {
                                                    // A phone field with code "166" is stored under
                                                    // "HomePhone" instead of its own header.
                                                    if (form.fieldCode == "166") {
                                                        put("HomePhone", CommonUtils.HELPER.parseContactInfo(form).phoneNumber)
                                                    } else {
                                                        put(form.header, CommonUtils.HELPER.parseContactInfo(form).phoneNumber)
                                                    }
                                                }
                                                "contact_type" -> put(
                                                    form.header,
                                                    if (form.savedResponse.value.isEmpty()) 0 else form.savedResponse.value.parseIntOrDefault()
                                                )
                                                else -> if (form.fieldCode == "30") {
                                                    // A field with code "30" sets "LastName" and also
                                                    // resets "FirstName" to an empty value.
                                                    put("LastName", form.savedResponse.value)
                                                    put("FirstName", "")
                                                } else {
                                                    put(form.header, form.savedResponse.value)
                                                }
                                            }
                                        }
                                    }
                                }
                                // Set after the loop, so it replaces any form value stored under
                                // "BPNumber". A null `pendingForm` gives an empty value.
                                fieldsMap["BPNumber"] = frag.pendingForm?.businessPartner ?: ""
                                // This runs after "BPNumber" is set, so only a field keyed "" is
                                // removed.
                                fieldsMap.remove("")
                                frag.dismissProgress()
                                frag.viewModel.submitCustomerRegistration(fieldsMap, frag.startMode, false)
                            }
                        }
                    }
                }
            }
            20 -> {
                val popup = target as MenuPopup
                popup.show(Gravity.END)
            }
            21 -> (target as TrackRequestFragment).setupSearchButton()
            22 -> {
                ((target as TrackRequestListFragment).findViewCached(R.id.edtSearch) as SCMEditText).requestFocus()
            }
            23 -> {
                (target as ItemSelectionFragment).dismiss()
            }
            24 -> {
                (target as ServiceSuccessFragment).let {
                    screenType ->
                    val ctx = view.context
                    val copiedText = screenType.transactionId
                    if (ctx != null) {
                        // `as?` gives null when the service is not a ClipboardManager, and then
                        // nothing is copied or shown.
                        val clipboard = ctx.getSystemService("clipboard") as? ClipboardManager
                        if (clipboard != null) {
                            // The transaction id serves as both the clip label and the copied
                            // text.
                            val clip = ClipData.newPlainText(copiedText, copiedText)
                            clipboard.setPrimaryClip(clip)

                            val msg = ResourceStrings.getString(R.string.ML_Copied)
                            // One toast is kept in `CommonUtils.toast`. It is created once with
                            // the application context, and later clicks only change its text.
                            // Repeated copies therefore reuse that toast instead of creating new
                            // ones.
                            CommonUtils.toast = if (CommonUtils.toast == null) {
                                Toast.makeText(ctx.applicationContext, msg, Toast.LENGTH_SHORT)
                            } else {
                                CommonUtils.toast!!.setText(msg)
                                CommonUtils.toast!!
                            }
                            CommonUtils.toast?.show()
                        }
                    }
                }
            }
            25 -> (target as FragmentActivity).finish()
            26 -> (target as FormActionListener).onRefresh()
            27 -> {
                (target as DeviceTypeDialog).let { host ->
                    val adapter = (host.findChildView(R.id.recyclerViewFolderList) as RecyclerView).adapter
                    // Only the first selected item is reported, and then the dialog closes. With
                    // no selection it stays open. The list must have a DeviceTypeAdapter attached,
                    // or the cast throws.
                    for (item in (adapter as DeviceTypeAdapter).items) {
                        if (item.selected) {
                            host.listener?.onDeviceSelected(item)
                            host.dismiss()
                            break
                        }
                    }
                }
            }
            28 -> (target as SelectThermostatFragment).activity?.onBackPressed()

            else -> {
                (target as PaymentPlanSuccessFragment).let {
                    screenType ->
                    screenType.clearViewCache()
                    screenType.helper?.onChanged()
                }
            }
        }
    }
}
