/*
 * Routes a button press to one of many screens: the kind given at construction picks a when
 * branch, which casts target to the type that branch expects and calls into it. Each instance
 * serves one target and one kind, so a screen builds one dispatcher per button, e.g.
 * ClickDispatcher(fragment, 24) for the search button of a track request list. A target that does
 * not match its kind throws ClassCastException on the first click, because each branch casts
 * without checking. Any kind outside 0 to 28, negative ones included, falls to the else branch.
 * Branches start activities, open dialogs or send a network request, so each branch holds the
 * whole behaviour of its button.
 */
package app.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.ScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.account3.MyProfileFragment
import app.address.DynamicFormFragment
import app.address.ServiceAccountDetailFragment
import app.click.ClickDispatcher as ActionDispatcher
import app.click.MaintenanceDialogFragment
import app.legal.AppSettingsFragment
import app.messages.ComposeSheetController
import app.messages.MessageFilterFragment
import app.notification2.QuietHoursFragment
import app.onboarding.OnboardingPageFiveFragment
import app.outage.ui.OutageSummaryCompactView
import app.outage.ui.OutageSummaryView
import app.outage3.OutageDetailFragment
import app.outage3.OutageFragment
import app.payment.carddetail.CardDetailFragment
import app.payment.carddetail.CardTypeSheet
import app.payment.carddetail.ChoosePaymentMethodFragment
import app.payment.carddetail.ManagePaymentMethodFragment
import app.payment.carddetail.PaymentMethodTypeFragment
import app.profile.BaseValidationModel
import app.profile.SecurityQuestion
import app.registration.RegistrationFragment
import app.sap.api.TagResponseParser
import app.service.TrackRequestFragment
import app.service.TrackRequestListFragment
import app.success.AutoPaySuccessFragment
import app.success.LogoutResultHandler
import app.success.RegistrationSuccessFragment
import app.settings.cells.LegalListAdapter
import app.textfield.InputFieldBuilder
import app.ui.options.FormDialog
import app.ui.options.ItemSelectionDialogFragment
import app.ui.options.OptionBase
import app.ui.options.SimpleOption
import app.util.CommonUtils
import app.util.ScmAlertDialog
import app.util.SessionManager
import app.util.hideKeyboard
import app.util.nullToEmpty
import app.util.setRippleForeground
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.module.login.view.LoginActivity
import com.pelnelio.scm.module.postLoginonboarding.OnBoardingTutorial
import com.pelnelio.scm.module.services.view.TrackDetailViewActivity
import com.pelnelio.ugi.R
import app.config.PreferenceHelper
import address.ReportOutageAddress
import outage.ui.ServiceAddressAdapter
import outage.ui.ChooseAddressFragment
import outage.ui.ConfirmationResultListener
import outage.ui.ReportOutageFragment
import password.validation.FieldValidation
import password.validation.FormValidator
import registration.adapter.SecurityQuestionAdapterDelegate
import registration.adapter.SecurityQuestionClickHandler
import registration.adapter.SecurityQuestionDismissListener
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * target is typed Any and kind is a plain Int, so nothing ties the two together at compile time;
 * only the callers keep the pairing. The app.click class of the same name is imported as
 * ActionDispatcher and is a separate class.
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {

    /**
     * Only branches 10, 13 and 21 read the clicked view, for its id, context or tags. The other
     * branches act on target alone, and branch 8 shadows view with its own local.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as LoginHelpFragment
                val mode = LoginHelpFragment.NO_MODE
                // The three values are read from the fragment when the click happens, not when the
                // listener was built.
                fragment.submitLoginHelp(fragment.primaryInput, fragment.accountNumber, fragment.commentMessage)
            }
            1 -> {
                val fragment = target as MaintenanceDialogFragment
                val position = MaintenanceDialogFragment.INITIAL_STYLE
                fragment.refreshData()
            }
            2 -> {
                val listener = target as LegalListAdapter.OnLegalListener
                listener.onLegalClick()
            }
            3 -> {
                val fragment = target as MessageFilterFragment
                val listener = MessageFilterFragment.listener
                // The selected topics are emptied first, so the following notifyDataSetChanged
                // calls redraw both lists with nothing selected. The category group is then
                // unchecked before leaving. A null adapter or group just skips its step.
                fragment.selectedTopicItems.clear()
                fragment.topicAdapter?.notifyDataSetChanged()
                fragment.periodAdapter?.notifyDataSetChanged()
                fragment.categoryGroup?.clearCheck()
                fragment.goBack()
            }
            4 -> {
                val listener = target as ComposeSheetController.ComposeSheetListener?
                listener?.onCancel()
            }
            5 -> {
                val activity = target as FragmentActivity
                // The stored login id, the password and the remember-me choice are all dropped
                // before the login screen opens.
                PreferenceHelper.clearPreference("loginid")
                PreferenceHelper.clearPreference("password")
                PreferenceHelper.removePreference("isrememberme")
                val intent = Intent(activity, LoginActivity::class.java)
                // CLEAR_TASK together with NEW_TASK empties the current task, so Back on the login
                // screen cannot return to the screens left behind.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }
            6 -> {
                val fragment = target as MyProfileFragment
                val requestCode = MyProfileFragment.DEFAULT_REQUEST
                fragment.goBack()
            }
            7 -> {
                val fragment = target as QuietHoursFragment
                val initialized = QuietHoursFragment.DEFAULT_FLAG
                fragment.showTimePicker(fragment.startTimePicker, fragment.startTimeCal)
            }
            8 -> {
                val view = target as OutageSummaryView
                val layout = view.mapLegendLayout
                // The ripple is set on the legend layout before the manage listener is told. With
                // no layout or no listener, that step is skipped.
                layout?.setRippleForeground()
                view.manageListener?.onManageClick()
            }
            9 -> {
                val view = target as OutageSummaryCompactView
                view.reportListener?.onReportClick()
            }
            10 -> {
                val fragment = target as OutageDetailFragment
                // viewPager must be set by now; the !! throws NullPointerException before either
                // button is handled.
                val pager = fragment.viewPager!!
                val adapter = pager.adapter
                when (view.id) {
                    R.id.actionNext -> {
                        // Example: with 5 pages, a press on index 2 gives nextIndex 3, which is
                        // below 5, so the pager moves and Next stays enabled because 3 is not 4.
                        // From index 3 the pager moves to 4 and Next turns off. Any Next press
                        // re-enables Previous.
                        val nextIndex = fragment.viewPager!!.currentItem + 1
                        if (fragment.viewPager != null && adapter != null && adapter.count > nextIndex) {
                            fragment.viewPager!!.currentItem = nextIndex
                            fragment.nextButton?.isEnabled = (nextIndex != adapter.count - 1)
                        }
                        fragment.previousButton?.isEnabled = true
                    }
                    R.id.actionPrevious -> {
                        // prevIndex >= 0 stops the move at the first page, and reaching index 0
                        // disables Previous. Any Previous press re-enables Next.
                        val prevIndex = fragment.viewPager!!.currentItem - 1
                        if (fragment.viewPager != null && adapter != null && adapter.count > prevIndex && prevIndex >= 0) {
                            fragment.viewPager!!.currentItem = prevIndex
                            fragment.previousButton?.isEnabled = (prevIndex != 0)
                        }
                        fragment.nextButton?.isEnabled = true
                    }
                }
                // The counter is refreshed after either button, and after a click from any other
                // view id, as long as the pager has an adapter.
                if (adapter != null) {
                    fragment.updatePageCounter()
                }
            }
            11 -> {
                val fragment = target as OutageFragment
                // The when covers both view modes (1 and 2), so each press flips between compact and
                // expanded.
                val mode = when (fragment.viewMode) {
                    1 -> 2
                    else -> 1
                }
                // The flipped mode is stored before the icon update and setViewMode, so both of
                // them see the new value.
                fragment.viewMode = mode
                fragment.updateViewTypeIcon()
                fragment.setViewMode(fragment.viewMode)
            }
            12 -> {
                val fragment = target as ChooseAddressFragment
                val position = ChooseAddressFragment.DEFAULT_VALUE
                var adapter: ServiceAddressAdapter? = null
                // The adapter is used only when it is a ServiceAddressAdapter; with any other
                // adapter no address counts as selected.
                if ((fragment.findCachedView(R.id.rcvAddressList) as RecyclerView).adapter != null
                    && (fragment.findCachedView(R.id.rcvAddressList) as RecyclerView).adapter is ServiceAddressAdapter
                ) {
                    adapter = (fragment.findCachedView(R.id.rcvAddressList) as RecyclerView).adapter as ServiceAddressAdapter
                }
                var valid = false
                var selected: ReportOutageAddress? = null
                if (adapter != null) {
                    // Only the first address marked selected is taken; later marks are ignored.
                    // Example: marks at indexes 1 and 3 pick index 1.
                    for (index in 0 until adapter.addresses.size) {
                        val address = adapter.addresses[index]
                        if (address.isSelected) {
                            selected = address
                            valid = true
                            break
                        }
                    }
                }
                if (valid) {
                    // Only a type 2 address has its data checked. It counts only when its data is
                    // a BaseValidationModel whose validate, given the list's context, returns
                    // true. Any other type passes on being selected alone.
                    if (selected?.type == 2) {
                        valid = if (selected?.data is BaseValidationModel) {
                            val validationModel = selected?.data as BaseValidationModel
                            validationModel.validate((fragment.findCachedView(R.id.rcvAddressList) as RecyclerView).context)
                        } else {
                            false
                        }
                    }
                } else {
                    valid = false
                }
                // When valid, the chosen address goes back under SELECTED_ITEM_KEY with RESULT_OK.
                // Otherwise the list is redrawn and the screen stays open.
                if (valid) {
                    val intent = Intent()
                    intent.putExtra("SELECTED_ITEM_KEY", selected)
                    fragment.finishWithResult(Activity.RESULT_OK, intent)
                } else {
                    (fragment.findCachedView(R.id.rcvAddressList) as RecyclerView?)?.adapter?.notifyDataSetChanged()
                }
            }
            13 -> {
                val fragment = target as ReportOutageFragment
                val flags = ReportOutageFragment.NO_VALUE
                // The validator gets the click's context and a ConfirmationResultListener bound to
                // the fragment. The address, name and phone validations are then handed over in
                // that order. Each of the three fields must exist by now, or its !! throws.
                val validator = FormValidator(view.context, null).apply {
                    listener = ConfirmationResultListener(fragment)
                }
                val validations = arrayOfNulls<FieldValidation>(3)
                validations[0] = fragment.addressField!!.validationManager
                validations[1] = fragment.nameField!!.validationManager
                validations[2] = fragment.phoneField!!.validationManager
                validator.setValidationsArray(*validations)
            }
            14 -> {
                val fragment = target as CardDetailFragment
                val mode = CardDetailFragment.UNSET
            }
            15 -> {
                val sheet = target as CardTypeSheet
                // The listener hears of the bank account choice before the sheet hides.
                sheet.listener?.onBankAccountSelected()
                sheet.hideSheet()
            }
            16 -> {
                val fragment = target as ChoosePaymentMethodFragment
                val action = ChoosePaymentMethodFragment.NO_ACTION
                fragment.listener?.onClose()
            }
            17 -> {
                val fragment = target as ManagePaymentMethodFragment
                val index = ManagePaymentMethodFragment.defaultIndex
                when {
                    // When the fragment is not busy, the selected method is given the account
                    // number as owner and made default. While busy, an alert is shown instead:
                    // worded for a card when holderName is "1", and for a bank account otherwise.
                    !fragment.busy -> {
                        fragment.selectedPaymentMethod?.ownerId = fragment.accountNumber
                        fragment.makeDefault()
                    }
                    fragment.selectedPaymentMethod?.holderName == "1" -> {
                        // The [last 4 digits] placeholder in the localized text is replaced with
                        // the card number as text. The bank branch below does the same with the
                        // account number.
                        val message = fragment.mlString(R.string.ML_Remove_Autopay_Card)
                            .replace("[last 4 digits]", fragment.selectedPaymentMethod?.cardNumber.toString())
                        ScmAlertDialog.show(message, fragment.requireActivity())
                    }
                    else -> {
                        val message = fragment.mlString(R.string.ML_Remove_Autopay_Bank)
                            .replace("[last 4 digits]", fragment.selectedPaymentMethod?.accountNumber.toString())
                        ScmAlertDialog.show(message, fragment.requireActivity())
                    }
                }
            }
            18 -> {
                val fragment = target as PaymentMethodTypeFragment
                val position = PaymentMethodTypeFragment.DEFAULT_POSITION
                fragment.goBack()
            }
            19 -> {
                val tutorial = target as OnBoardingTutorial
                // Index 4 is handled as the last page: there the bottom bar is hidden instead of
                // paging. On any other page the pager scrolls one page forward with animation.
                if (tutorial.viewpager.currentItem == 4) {
                    tutorial.bottomrelativeLayout.visibility = View.GONE
                } else {
                    tutorial.viewpager.setCurrentItem(tutorial.viewpager.currentItem + 1, true)
                }
            }
            20 -> {
                val fragment = target as OnboardingPageFiveFragment
                val page = OnboardingPageFiveFragment.INITIAL_PAGE
                val context = fragment.context
                // When the fragment is detached, context is null and the click does nothing.
                if (context != null) {
                    val intent = Intent(context, LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
            21 -> {
                val delegate = target as SecurityQuestionAdapterDelegate.MyAdapterDelegateModule
                val tagged = view.tag
                val itemContentView = view.getTag(R.id.tag_item_content_view)
                // The row must carry both its ModuleData tag and its InputFieldBuilder tag; if
                // either is missing the click does nothing.
                if (tagged is SecurityQuestionAdapterDelegate.MyAdapterDelegateModule.ModuleData && itemContentView is InputFieldBuilder) {
                    val moduleData = view.tag as SecurityQuestionAdapterDelegate.MyAdapterDelegateModule.ModuleData
                    val builder = view.getTag(R.id.tag_item_content_view) as InputFieldBuilder
                    view.hideKeyboard(view.context)
                    // placeholder holds comma-separated question ids, e.g. "3,7". Only questions
                    // whose id matches one of these are offered, in the order the ids are listed,
                    // and an id with no match is dropped. Ids are compared as written, so a space
                    // around a comma prevents a match.
                    val securityQuestionIds = moduleData.registrationData.placeholder.split(",")
                    var allQuestions = delegate.adapter?.getOptions(moduleData.toQuestionData().code)
                    // A null options list from the adapter becomes an empty one, which leaves the
                    // dialog with no choices.
                    if (allQuestions == null) {
                        allQuestions = ArrayList()
                    }
                    var validQuestions: ArrayList<SecurityQuestion> = ArrayList()
                    for (questionId in securityQuestionIds) {
                        for (question in allQuestions) {
                            if (questionId == question.securityQuestionId.toString()) {
                                validQuestions.add(question)
                                break
                            }
                        }
                    }
                    // Each kept question becomes a SimpleOption keyed by its id, with its text as
                    // the label and an empty third value.
                    val options = ArrayList<OptionBase>(allQuestions.size)
                    for (question in validQuestions) {
                        val option = SimpleOption(question.securityQuestionId.toString(), question.securityQuestionText, "")
                        options.add(option)
                    }
                    // The option whose id equals the row's current code is passed as preselected.
                    // With no match, nothing is preselected.
                    var selected: OptionBase? = null
                    for (item in options) {
                        if (item.optionId == moduleData.toQuestionData().code.toString()) {
                            selected = item
                            break
                        }
                    }
                    // The dismiss listener and the click handler both get the delegate and the row
                    // data; the handler also gets the row's input builder, so a pick can be
                    // written back to that field. The dialog is titled with the row's value. show
                    // needs the delegate's fragmentManager and throws if it is null.
                    val listener = SecurityQuestionDismissListener(delegate, moduleData)
                    FormDialog.FormDialogBuilder().apply {
                        setTitle(moduleData.registrationData.getValue())
                        setup(options, SecurityQuestionClickHandler(moduleData, builder, delegate), selected, listener)
                    }.show(delegate.fragmentManager!!)
                }
            }
            22 -> {
                val fragment = target as RegistrationFragment
                val step = RegistrationFragment.INITIAL_STEP
                fragment.onBackPressed()
            }
            23 -> {
                val fragment = target as TrackRequestFragment
                val position = TrackRequestFragment.DEFAULT_POSITION
                (fragment.findCachedView(R.id.edtSearch) as SCMEditText).requestFocus()
            }
            24 -> {
                val fragment = target as TrackRequestListFragment
                val flag = TrackRequestListFragment.DEFAULT_FLAG
                // An empty search box only shows an alert, whose OK button gets an
                // ActionDispatcher with kind 22 on this fragment. Otherwise the typed request id
                // opens the track detail screen.
                if (TextUtils.isEmpty("" + (fragment.findCachedView(R.id.edtSearch) as SCMEditText).text)) {
                    ScmAlertDialog.show(
                        fragment.mlString(R.string.ML_BlankRequestID),
                        fragment.requireActivity(),
                        positiveButtonText = fragment.mlString(R.string.ML_Others_Span_OK),
                        positiveButtonListener = ActionDispatcher(fragment, 22)
                    )
                } else {
                    val bundle = Bundle()
                    val trackIntent = Intent(fragment.activity, TrackDetailViewActivity::class.java)
                    // The request id goes under submitsavedata and the fragment's callFor under
                    // the CALL_FOR key, both in one bundle.
                    bundle.putString("submitsavedata", "" + (fragment.findCachedView(R.id.edtSearch) as SCMEditText).text)
                    bundle.putInt("com.pelnelio.scm.CALL_FOR", fragment.callFor)
                    trackIntent.putExtras(bundle)
                    fragment.startActivity(trackIntent)
                }
            }
            25 -> {
                val fragment = target as AppSettingsFragment
                val id = AppSettingsFragment.SETTINGS_ID
                (fragment.findCachedView(R.id.container) as ScrollView?)?.hideKeyboard(fragment.context)
                // The keyboard is hidden before the payment dialog opens. The dialog is titled
                // with the upper-cased localized label and built from the fragment's options,
                // listener and current choice, with terms shown and paperless billing hidden.
                val builder = ItemSelectionDialogFragment.Builder().apply {
                    pageTitle = fragment.mlString(R.string.ML_CONFIGURE_PAYMENT).uppercase(Locale.getDefault())
                    configure(fragment.paymentOptions, fragment.paymentListener, fragment.selectedPayment)
                    termsConditionsVisible = true
                    paperlessBillingVisible = false
                }
                builder.show(fragment.requireActivity().supportFragmentManager)
            }
            26 -> {
                val fragment = target as AutoPaySuccessFragment
                // With logOut set, a logout request goes out with Basic credentials: the user name
                // and the stored password joined by a colon, then Base64-encoded without line
                // wraps. Example: user a and password b give "Basic YTpi". A SourceType header
                // goes with it.
                if (fragment.logOut) {
                    val params = HashMap<String, String>()
                    val headers = HashMap<String, String>()
                    val userName = SessionManager.getUserProfile()?.userName
                    val authString = "$userName:${SessionManager.password}"
                    val encodedAuthString = Base64.encodeToString(authString.toByteArray(), Base64.NO_WRAP)
                    headers["SourceType"] = "1"
                    headers["Authorization"] = "Basic $encodedAuthString"
                    // prepareLogout runs before the request is sent. LogoutResultHandler receives
                    // the reply, which is tagged LOGOUT_TAG and parsed by TagResponseParser.
                    fragment.prepareLogout()
                    // If GlobalAccess.instance or its apiClient is null, no request is sent, but
                    // the change listener is still told at the next step.
                    GlobalAccess.instance
                        ?.apiClient?.sendRequest(
                            "https://utility-api.example/API/UserLogin/Logout",
                            params,
                            listener = LogoutResultHandler(fragment),
                            tag = "LOGOUT_TAG",
                            parser = TagResponseParser(),
                            retries = 1, checkPinning = false,
                            headers = headers
                        )
                    fragment.changeListener?.onChanged()
                } else {
                    // Without logOut, the listener is told first and the views are cleared
                    // afterwards.
                    fragment.changeListener?.onChanged()
                    fragment.clearViews()
                }
            }
            27 -> {
                val fragment = target as RegistrationSuccessFragment
                val flag = RegistrationSuccessFragment.DEFAULT_FLAG
                // Here the views are cleared before the helper is told, the reverse of the order
                // in the auto-pay branch above.
                fragment.clearViews()
                fragment.helper?.onChanged()
            }
            28 -> {
                val fragment = target as DynamicFormFragment
                val step = DynamicFormFragment.INITIAL_STEP
                // Feedback may be shown for the current user, with an empty name when there is no
                // profile, before the form closes with RESULT_OK and no data.
                CommonUtils.HELPER.showFeedbackIfNeeded(fragment.requireActivity(), 2, SessionManager.getUserProfile()?.userName.nullToEmpty())
                fragment.finishWithResult(Activity.RESULT_OK, null)
            }
            else -> {
                // Every kind not listed above lands here, so target must be a
                // ServiceAccountDetailFragment. The address tag is fetched before leaving the
                // screen.
                val fragment = target as ServiceAccountDetailFragment
                val position = ServiceAccountDetailFragment.DEFAULT_POSITION
                fragment.fetchAddressTag()
                fragment.goBack()
            }
        }
    }
}
