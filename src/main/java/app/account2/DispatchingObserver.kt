/*
 * Routes each value from an androidx Observer to a handler chosen by a numeric case index, where
 * each handler updates one specific fragment or dialog. Each instance is bound at construction to
 * one owner and one index. onChanged casts both the owner and the incoming value to the types that
 * index expects, so the two must match or the first emission fails. Most handlers first dismiss
 * the owner's progress dialog and then update its fields, lists, views or adapters, or show an
 * alert, snackbar or result sheet. Several handlers branch on a TransactionResponse status code
 * with a shared shape: 102 or 103 gives a retry snackbar, 401 gives session handling, 105 gives a
 * no-connection dialog, and any other code shows the message. Case 16 hands off to
 * showEfficiencyRank, which builds header cards, a bar chart and a line chart from one report.
 */
package app.account2

import accountinfo.model.AccountInfoParcel
import accountinfo.model.UserSettings
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.session.ChangePasswordDialog
import app.account.session.LogoutConfirmListener
import app.account.session.RetryClickListener
import app.account.session.SetPasswordDialogListener
import app.account3.DialogActionClickListener
import app.account3.SecurityQuestionDialog
import appconfig.AppRatingInfo
import appconfig.Banner
import app.billing.BudgetResponse
import app.billing.TextHolder
import app.billing.StatusInfo
import app.billing3.BillingHistoryFragment
import app.billing3.BudgetBillingFragment
import app.billing3.BudgetMyBillFragment
import app.billing3.DirectDebitStep1Fragment
import app.billing3.EnrollAutoPayStepOneFragment
import app.billing3.BillPaymentFragment
import app.billing3.PaymentClickListener
import app.billing3.PaymentPlanFragment
import app.billing3.PreLoginPaymentsStepTwoFragment
import app.billing3.ScheduledPaymentsFragment
import usage.ChartBuilder
import usage.ChartItems
import app.chart.BarChartData
import app.chart.LineChartData
import app.observers.ActionClickListener
import app.filepicker.ClickDispatcher as CommonClickListener
import app.filepicker.BaseFragment
import app.config.AppConfig
import app.config.PreferenceHelper
import app.data.Promotion
import app.data.EnergyReport
import app.data.DoubleValue
import app.data.PromotionLikeStatus
import app.data.YearValue
import app.data.QuestionSet
import app.click.DialogCallbacks
import app.efficiency.ui.HeaderAdapter
import app.efficiency.ui.SurveyQuestionAdapter
import app.events.EventClickListener
import app.chart.FontUtils
import mellavex.ClickHandler
import app.home.observers.HomeDashboardFragment
import app.loader.MetricSystemLoader.INSTANCE as ConfigLoader
import app.login.ClickDispatcher as LoginActionClickListener
import app.login.LoginHelpFragment
import app.login.LoginIdResultListener
import app.login.RetryLoginListener
import app.login.data.UserLoginService
import menu.MenuFragment
import menu.MenuItemListener
import app.messages.MessageActionClickListener
import app.messages.MessagingFragment
import app.mfa.MfaStep2Fragment
import app.mfa.MfaStepOneFragment
import app.model.mask.MaskedContact
import app.model.mask.TaggedText
import myhome.report.MyHomeReportFragment
import myhome.report.UsageType
import app.network.TransactionResponse
import app.notification2.NotificationPreferenceDetailFragment
import app.notification2.PreferenceResponseCallback
import app.notification2.QuietHoursFragment
import app.account2.ServiceAccountFragment
import app.payment.TimestampHolder
import app.savings.AnnualGoalFragment
import app.savings.WaysToSaveOpenListener
import app.savings.ApplicationStatusSheet
import app.savings.EfficiencyDetailFragment
import app.savings.GoalHeader
import app.savings.EfficiencyMyApplicationFragment
import app.savings.EfficiencyRankFragment
import app.savings.MyApplicationsAdapter
import app.savings.SurveyAnswerListener
import app.savings.SurveyFragment
import app.savings.WaysToSaveDetailFragment
import app.savings.WaysToSaveFragment
import app.success.AutoPaySuccessFragment
import app.chart.ChartUtils
import app.decor.SpacingDecoration
import app.ui.delegate.ItemTypeRegistry
import app.ui.delegate.ListItem
import app.ui.delegate.MessageThreadAdapter
import app.userdata.UserProfile
import app.util.ChartConfigurator
import app.util.ClickDispatcher
import app.util.ScmAlertDialog
import app.util.SessionManager
import app.util.SnackbarHelper
import app.util.AppTheme
import app.util.hide
import app.util.hideKeyboard
import app.util.isEmptyValue
import app.util.show
import banners.BannerAdapter
import callbacks.DefaultFailureCallback
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.success.model.ReviewItem
import com.pelnelio.ugi.R
import electricvehicle.ui.ElectricVehicleFragment
import electricvehicle.ui.EvClickListener
import feedback.FeedbackClickListener
import feedback.FeedbackFragment
import logging.ErrorLogger
import message2.MessageListAdapter
import org.json.JSONObject
import resources.ResourceStrings
import java.text.NumberFormat
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Observer shared by several fragments; [caseIndex] selects the handler that matches [owner].
 */
class DispatchingObserver(
    fragment: Fragment,
    val caseIndex: Int
) : Observer<Any?> {
    /**
     * The owner is held as Any and cast to a concrete fragment or dialog type inside each branch.
     * A caseIndex paired with the wrong owner type therefore throws a ClassCastException at the
     * first emission, not when the observer is constructed.
     */
    val owner: Any = fragment

    /**
     * Dispatch depends only on caseIndex. Each branch casts the value to its own payload type, so
     * a null value fails the cast in every branch except 23, whose target type is nullable. Any
     * index outside 0 to 28, negative ones included, falls to the final else branch, which expects
     * a QuietHoursFragment owner.
     */
    override fun onChanged(value: Any?) {
        when (caseIndex) {
            0 -> {
                val fragment = owner as ServiceAccountFragment
                val value = value as AccountInfoParcel
                fragment.dismissDialog()
                val list = value.accounts
                // The account list is bound to a new AccountInfoAdapter only while the fragment is
                // attached to an activity. When it is detached, the dialog is still dismissed but
                // the list is not shown. binding must be non-null at this point, and its
                // rcvAccountInfo view is cast to RecyclerView before the adapter is set.
                val activity = fragment.activity
                if (activity != null) {
                    val accountAdapter =
                        AccountInfoAdapter(activity, list, AccountActionListener(fragment))
                    (fragment.binding!!.rcvAccountInfo as RecyclerView).adapter = accountAdapter
                }
            }
            1 -> {
                // Case 1 stores the incoming list as the payment history and shows the history
                // card. It then picks which list to check by historyType: 1 checks
                // statementHistory, and any other value checks the paymentHistory just stored.
                val fragment = owner as BillingHistoryFragment
                val value = value as ArrayList<*>
                fragment.dismissDialog()
                // A list of one element or fewer is stored as it is. Longer lists go through
                // reversed() first, and its result must still be an ArrayList for the cast to hold.
                if (value.size <= 1) fragment.viewModel.paymentHistory =
                    asList(value) else fragment.viewModel.paymentHistory = asList(value.reversed() as ArrayList<*>)
                val b = fragment.billingHistoryBinding!!
                b.cvBillingHistory.show()
                when (fragment.historyType) {
                    1 -> {
                        // The emptiness test is items?.size == 0, so a null statement list does
                        // not count as empty. A null list skips the alert and still reaches
                        // setUpRecyclerView. Only a list that exists with zero entries hides the
                        // RecyclerView and shows the no-statement alert.
                        val items = fragment.viewModel.statementHistory as ArrayList<*>?
                        if (items?.size == 0) {
                            b.rcvBillingHistory.hide()
                            ScmAlertDialog.show2(
                                ResourceStrings.getString(R.string.ML_NoStatement),
                                fragment.requireActivity()
                            )
                        }
                        else{
                            b.rcvBillingHistory.show()
                            fragment.setUpRecyclerView(fragment.viewModel, fragment.historyType)
                        }
                    }
                    else -> {
                        // paymentHistory was assigned from this emission a few lines above, so it
                        // is never null on this path. An empty emission therefore always hides the
                        // list and shows the no-payment alert.
                        val items = fragment.viewModel.paymentHistory as ArrayList<*>?
                        if (items?.size == 0) {
                            b.rcvBillingHistory.hide()
                            ScmAlertDialog.show2(
                                ResourceStrings.getString(R.string.ML_NoPaymentMade),
                                fragment.requireActivity()
                            )
                        }
                        else{
                            b.rcvBillingHistory.show()
                            fragment.setUpRecyclerView(fragment.viewModel, fragment.historyType)
                        }
                    }
                }
            }
            2 -> {
                // Case 2 shows the server text from the TextHolder. message must be non-null
                // because of the !!, and the OK button is handled by ActionClickListener with
                // action 12.
                val fragment = owner as BudgetBillingFragment
                val value = value as TextHolder
                fragment.dismissDialog()
                val msg = value.message!!
                val it = fragment.requireActivity()
                ScmAlertDialog.show2(
                    msg,
                    it,
                    positiveListener = ActionClickListener(fragment, 12)
                )
            }
            3 -> {
                val fragment = owner as BudgetMyBillFragment
                val value = value as BudgetResponse
                fragment.dismissDialog()
                // budgetResponse is stored before the range check because the check and the
                // updates below read the amount back through this field, not through the local
                // value.
                fragment.budgetResponse = value
                // IntRange(1, zipAverage) includes both ends, and it is empty when zipAverage is
                // below 1, so then no amount matches. The amount is truncated by toInt before the
                // test. With amount 85.7 and zipAverage 100, the value 85 is in range, so the text
                // shows 85 while the slider gets 85.7 from toFloat. A null amount makes the
                // in-test false, and neither view changes.
                val range = IntRange(1, fragment.zipAverage)
                if (fragment.budgetResponse?.budget?.amount?.toInt() in range) {
                    val budgetBillSwitch = fragment.binding
                    if (budgetBillSwitch != null) {
                        budgetBillSwitch.budgetTextView.text =
                            fragment.budgetResponse?.budget?.amount?.toInt().toString()
                    }
                    val slider = fragment.slider
                    if (slider != null) {
                        slider.value = fragment.budgetResponse?.budget?.amount?.toFloat()!!
                    }
                }
                // setDataAndUI runs whether or not the amount was in range, after budgetResponse
                // has already been replaced.
                fragment.setDataAndUI()
            }
            4 -> {
                // Cases 4 and 6 behave the same way: they dismiss the progress dialog and show the
                // transaction message with no button listener.
                val fragment = owner as DirectDebitStep1Fragment
                val value = value as TransactionResponse
                fragment.dismissDialog()
                val it = fragment.requireActivity()
                ScmAlertDialog.show2(value.message, it)
            }
            5 -> {
                // Case 5 does not dismiss a progress dialog. It stores the value's name as text in
                // getCd and requests payment methods with that same string, so the fragment field
                // and the request always agree.
                val fragment = owner as EnrollAutoPayStepOneFragment
                val value = value as TimestampHolder
                val cd = value.name.toString()
                fragment.getCd = cd
                fragment.viewModel.fetchPaymentMethods(cd)
            }
            6 -> {
                val fragment = owner as PaymentPlanFragment
                val value = value as TransactionResponse
                fragment.dismissDialog()
                val it = fragment.requireActivity()
                ScmAlertDialog.show2(value.message, it)
            }
            7 -> {
                val fragment = owner as BillPaymentFragment
                val value = value as TimestampHolder
                fragment.dismissDialog()
                // Only a value of exactly 1 leads on to login, with false passed to
                // proceedToLogin. Any other value only dismisses the dialog.
                if (fragment.isComingFromResetPassword == 1) {
                    fragment.proceedToLogin(false)
                }
            }
            8 -> {
                val fragment = owner as PreLoginPaymentsStepTwoFragment
                val value = value as StatusInfo
                fragment.dismissDialog()
                // flag must be non-null. When true, a confirmation showing the last payment amount
                // must be accepted before moving on. When false, the stepper advances straight to
                // the next step with no dialog.
                if (value.flag!!) {
                    // title must hold text that parses as a Double. That number is the payment
                    // amount that gets formatted below.
                    val dbValue = value.title?.toDouble()!!
                    // getInstance uses the default locale. Fixing both fraction-digit limits at 2
                    // makes 12.5 format as 12.50 and 1234.567 as 1,234.57 under an English locale.
                    val scmNumber = NumberFormat.getInstance()
                    scmNumber.maximumFractionDigits = 2
                    scmNumber.minimumFractionDigits = 2
                    val balanceValue = StringBuilder()
                    // Loads the configuration values on a worker thread when none are cached yet.
                    if (AppConfig.values.isEmpty()) {
                        // future.get blocks the calling thread until ConfigLoader finishes. On
                        // interruption or execution failure, the error is logged and loaded keeps
                        // the empty list it started with. Calling shutdown right after submit
                        // still lets the submitted task run, but the executor accepts no further
                        // tasks.
                        var loaded: Any = ArrayList<Any>()
                        val executor = Executors.newSingleThreadExecutor()
                        val future = executor.submit(ConfigLoader)
                        executor.shutdown()
                        try {
                            loaded = future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.log(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                        }
                        loaded as ArrayList<*>
                    }
                    // When AppConfig.values has no CurrencyFormat entry, a dollar sign is used, so
                    // an amount of 12.5 becomes $12.50 in the message.
                    val currency = AppConfig.values["CurrencyFormat"]
                    val amountText = balanceValue.append(currency ?: "$").append(scmNumber.format(dbValue)).toString()
                    // Both replacements ignore letter case, so the placeholders lastPaymentAmount
                    // and duration are matched in any capitalisation. description must be non-null
                    // because of the !!.
                    var content = ResourceStrings.getString(R.string.ML_Msg_GetLastPayment)
                        .replace("lastPaymentAmount", amountText, true)
                    content = content.replace("duration", value.description!!, true)
                    // The dialog uses the confirmation title. Continue is handled by
                    // PaymentClickListener with action 1, and no listener is passed for the cancel
                    // button.
                    ScmAlertDialog.show2(
                        content,
                        fragment.requireActivity(),
                        ResourceStrings.getString(R.string.ML_Confirmation),
                        positiveText = ResourceStrings.getString(R.string.ML_Continue),
                        positiveListener = PaymentClickListener(fragment, 1),
                        negativeText = ResourceStrings.getString(R.string.ML_OTP_Btn_Cancel)
                    )
                } else {
                    fragment.stepperListener?.onNextStep()
                }
            }
            9 -> {
                // Case 9 shows the string payload unchanged. Its OK button is handled by the
                // filepicker ClickDispatcher, imported here as CommonClickListener, with action
                // 23.
                val fragment = owner as ScheduledPaymentsFragment
                val value = value as String
                val msg = value
                fragment.dismissDialog()
                val it = fragment.requireActivity()
                ScmAlertDialog.show2(
                    msg,
                    it,
                    positiveListener = CommonClickListener(fragment, 23)
                )
            }
            10 -> {
                val fragment = owner as ChangePasswordDialog
                val value = value as TransactionResponse
                // Case 10 belongs to a dialog, so it hides that dialog's loader rather than
                // dismissing a progress dialog, and then branches on the status code.
                fragment.hideLoader()
                when (value.statusCode) {
                    102, 103 -> {
                        // If the dialog has lost its activity, onChanged returns and no snackbar
                        // is shown. Otherwise Retry is handled by RetryClickListener with action
                        // 1, and the duration argument passed is -2.
                        val view = fragment.activity ?: return
                        SnackbarHelper.show(
                            view, value.message, -2, ResourceStrings.getString(R.string.ML_Retry),
                            RetryClickListener(fragment, 1)
                        )
                    }
                    401 -> {
                        ScmAlertDialog.showSessionExpired(fragment.requireActivity())
                    }
                    // Code 105 opens a DialogCallbacks fragment with an empty argument Bundle and
                    // the SetPasswordDialogListener as its retry listener. The fragment is shown
                    // through the dialog's child fragment manager under a fixed tag.
                    105 -> {
                        val childFragmentManager = fragment.childFragmentManager
                        val listener = SetPasswordDialogListener(value, fragment)
                        val noConnectionDialog = DialogCallbacks(null)
                        noConnectionDialog.arguments = Bundle()
                        noConnectionDialog.retryListener = listener
                        noConnectionDialog.show(childFragmentManager, "NoConnectionDialogFragment")
                    }
                    else -> {
                        // Any other code shows the failure result sheet. Its bundle carries the
                        // failure colour, icon code and label, the server message and a Done
                        // button label. It also carries an empty transaction id and note, every
                        // boolean flag set to false, and an empty ReviewItem list serialised with
                        // toJson. LogoutConfirmListener receives the sheet's action.
                        val btnLabel = ResourceStrings.getString(R.string.ML_Common_Done)
                        val checkIcon = GlobalAccess.getAppContext().getString(R.string.scm_check)
                        val items = ArrayList<ReviewItem>()
                        val iconCode = ResourceStrings.getString(R.string.scm_failure)
                        val color = fragment.requireContext().getColor(R.color.scm_failure_color)
                        val statusLabel = ResourceStrings.getString(R.string.ML_FAILURE)
                        val msg = value.message
                        val bundle = Bundle()
                        bundle.putInt("com.pelnelio.scm_STATUS_COLOR", color)
                        bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", iconCode)
                        bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusLabel)
                        bundle.putString("com.pelnelio.scm_TRANSACTION_ID", "")
                        bundle.putBoolean("TO_SHOW_REQUEST_ID", false)
                        bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", msg)
                        bundle.putString("com.pelnelio.scm_ACTION_LABEL", btnLabel)
                        bundle.putString("com.pelnelio.scm_KEY_NOTE", "")
                        bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false)
                        bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false)
                        bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false)
                        bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.toJson(items))
                        AutoPaySuccessFragment.Companion.show(
                            fragment.childFragmentManager,
                            bundle,
                            LogoutConfirmListener(value, fragment),
                            null
                        )
                    }
                }
            }
            11 -> {
                val fragment = owner as MfaStepOneFragment
                val value = value as MaskedContact
                var authenticationMessage: TaggedText? = null
                var option: String
                fragment.dismissDialog()
                // selectedMethod 1 selects the phone label, and any other value selects the email
                // label. The chosen label then replaces the [option] placeholder in the
                // sent-success text, and that text becomes AUTH_MESSAGE.
                if (fragment.selectedMethod == 1) option =
                    fragment.getMlString(R.string.ML_OTP_txt_PhoneNo) else option =
                    fragment.getMlString(R.string.ML_MakeOTP_txt_EmailId)
                option = fragment.getMlString(R.string.ML_Otp_Success_Sent).replace("[option]", option)
                // Nothing is built or opened when the fragment is detached. The same
                // selectedMethod test picks TaggedText 1 with the phone number or TaggedText 2
                // with the masked email, so the label and the data always agree.
                if (fragment.activity != null) {
                    if (fragment.selectedMethod == 1)
                        authenticationMessage =
                            TaggedText(1, fragment.phoneNumber)
                    else authenticationMessage =
                        TaggedText(
                            2, fragment.maskedEmail
                        )

                    // The bundle passes the auth data, the token holder, the MFA mode, the user
                    // id, the push token and the message to the OTP module. If
                    // fragmentCommListener is null, nothing opens.
                    val bundle = Bundle()
                    bundle.putParcelable("AUTH_CODE_DATA", authenticationMessage)
                    bundle.putParcelable("MFA_DATA", fragment.tokenHolder)
                    bundle.putString("MULTI_FACT_AUTH", fragment.multiFactorAuth)
                    bundle.putString("USER_NAME", fragment.userId)
                    bundle.putString("PUSH_TOKEN", fragment.pushToken)
                    bundle.putString("AUTH_MESSAGE", option)
                    fragment.fragmentCommListener?.openModule("MULTI_FACTOR_AUTH_OTP", bundle)
                }
            }
            12 -> {
                val fragment = owner as MfaStep2Fragment
                val value = value as UserProfile
                fragment.dismissDialog()
                // The early return for a detached fragment comes before any preference is written.
                // A detached fragment therefore leaves stored tokens, the key and the session
                // cache unchanged.
                val view = fragment.activity ?: return
                view.hideKeyboard()
                // The tokens are saved before the profile is reloaded, so createSession() reads
                // the values just stored.
                PreferenceHelper.setEncryptedPreference("com.pelnelio.scm.login_token", value.loginToken)
                PreferenceHelper.setEncryptedPreference("com.pelnelio.scm.KEY_LOGIN_DATA_DATA", value.loginData.toString())
                PreferenceHelper.setEncryptedPreference("com.pelnelio.scm.SESSION_TOKEN", value.sessionToken)
                // Creates the local encryption key from two random UUIDs when none is stored yet.
                if (SessionManager.getEncryptionKey().isEmptyValue()){
                    // Each UUID string has 36 characters, and removing its four dashes leaves 32,
                    // so the stored ENC_KEY is 64 characters long. The key is written only when
                    // getEncryptionKey reports an empty value, so an existing key is kept across
                    // logins.
                    val firstPart = UUID.randomUUID().toString().replace("-", "")
                    val secondPart = UUID.randomUUID().toString()
                    PreferenceHelper.setEncryptedPreference("ENC_KEY", firstPart + secondPart.replace("-", ""))
                }
                SessionManager.sessionCache = null
                SessionManager.sessionCache = SessionManager.createSession()
                // Only the MFA_FOR_LOGIN mode goes further. It shows progress and requests the
                // account address setting for the userId of the freshly created session's profile,
                // or an empty string when that profile or id is missing.
                if (fragment.multiFactAuth == "MFA_FOR_LOGIN"){
                    fragment.showProgressDialog()
                    val viewModel = fragment.getMfaViewModel()
                    val profile = SessionManager.getUserProfile()
                    viewModel.loginService.fetchUserSetting("GET_ACCOUNT_ADDRESS_TAG", profile?.userId?:"")
                }
            }
            13 -> {
                val fragment = owner as MyHomeReportFragment
                val list = value as ArrayList<*>
                fragment.dismissDialog()
                fragment.myHomeList = asList(list)
                // myHomeModuleList is cleared after myHomeList is replaced and before the loops
                // run. Modules from an earlier emission are therefore never mixed with the new
                // ones.
                fragment.myHomeModuleList.clear()
                // POWER keeps entries whose utility type contains the letter e, and any other
                // usage type keeps those containing w. The size check at the top of each pass
                // stops at two matches. Under POWER, types e, w, ew and e keep the first and third
                // entries, and the loop ends before the fourth.
                if (fragment.usageType == UsageType.POWER) {
                    for (i in fragment.myHomeList.indices) {
                        if (fragment.myHomeModuleList.size == 2) break
                        if (fragment.myHomeList[i].getUtilityType().contains("e")) {
                            fragment.myHomeModuleList.add(fragment.myHomeList[i])
                        }
                    }
                } else {
                    for (i in fragment.myHomeList.indices) {
                        if (fragment.myHomeModuleList.size == 2) break
                        if (fragment.myHomeList[i].getUtilityType().contains("w")) {
                            fragment.myHomeModuleList.add(fragment.myHomeList[i])
                        }
                    }
                }
                // loadHomeModules runs after the list of at most two modules is final.
                fragment.loadHomeModules()
            }
            14 -> {
                val fragment = owner as AnnualGoalFragment
                val value = value as String
                fragment.dismissDialog()
                // JSONObject throws a JSONException when the text is not a JSON object. optInt
                // returns 0 for a missing Status, so a reply without a status takes the failure
                // branch. Both branches show the Message field, and only success changes the goal
                // list.
                val root = JSONObject(value)
                if (root.optInt("Status") == 1) {
                    // On success, the removed goal is taken out of myAnnualGoalList before setData
                    // redraws, so the redraw no longer includes it. A null list skips the removal
                    // through the safe call.
                    fragment.myAnnualGoalList?.remove(fragment.removedGoal)
                    fragment.setData()
                    var msg = root.optString("Message")
                    ScmAlertDialog.show2(msg,fragment.requireActivity())
                }
                else{
                    var msg = root.optString("Message")
                    ScmAlertDialog.show2(msg,fragment.requireActivity())
                }
            }
            15 -> {
                val fragment = owner as EfficiencyMyApplicationFragment
                val list = value as ArrayList<Promotion>
                fragment.dismissDialog()
                // The existing list is cleared before being replaced, unless it is the same object
                // as the new one, so the incoming data is kept.
                if (fragment.applicationList !== list && fragment.applicationList.size > 0)
                    fragment.applicationList.clear()
                fragment.applicationList = list
                // A new MyApplicationsAdapter is built on every emission and replaces the previous
                // one. WaysToSaveOpenListener handles opening an item, and ApplicationStatusSheet
                // handles the status action.
                val view = fragment.findCachedViewById(R.id.rcvMyApplicationList) as RecyclerView
                val context = (fragment.findCachedViewById(R.id.rcvMyApplicationList) as RecyclerView).context
                val myApplicationsAdapter =
                    MyApplicationsAdapter(
                        context,
                        fragment.applicationList,
                        WaysToSaveOpenListener(fragment),
                        ApplicationStatusSheet(fragment)
                    )
                view.adapter = myApplicationsAdapter
            }
            16 -> showEfficiencyRank(value)
            17 -> {
                val fragment = owner as SurveyFragment
                val value = value as QuestionSet
                fragment.dismissDialog()
                fragment.surveyQuestionSet = value

                // Each question is wrapped in a ModuleData item in the order of questionList, so
                // adapter positions follow the question order.
                val viewModuleList = ArrayList<ListItem>()

                fragment.questionList = value.questions

                for (question in fragment.questionList) {
                    viewModuleList.add(
                        SurveyQuestionAdapter.QuestionModule.ModuleData(question)
                    )
                }

                val rv = fragment.findCachedViewById(R.id.rcSurveyQuestion) as RecyclerView
                rv.layoutManager = LinearLayoutManager(fragment.activity)
                rv.isNestedScrollingEnabled = false
                rv.itemAnimator = DefaultItemAnimator()
                rv.setHasFixedSize(true)
                // addItemDecoration appends rather than replaces, so every emission adds another
                // SpacingDecoration to the same RecyclerView. The spacing is the margin_16dp
                // dimension truncated to whole pixels.
                rv.addItemDecoration(
                    SpacingDecoration(
                        GlobalAccess.getAppContext().resources.getDimension(R.dimen.margin_16dp)
                            .toInt(), 0, 2
                    )
                )
                // The survey adapter is registered under key 1 in a new registry.
                // MessageThreadAdapter receives both the wrapped questions and that registry.
                val surveyRegistry = ItemTypeRegistry<Any>()
                surveyRegistry.register(
                    1,
                    SurveyQuestionAdapter(
                        SurveyAnswerListener(
                            fragment
                        )
                    )
                )
                rv.adapter = MessageThreadAdapter(viewModuleList, surveyRegistry)
                // setUpView runs only after the question list and the adapter are in place.
                fragment.setUpView()
            }
            18 -> {
                val fragment = owner as EfficiencyDetailFragment
                val value = value as String
                fragment.dismissDialog()
                // As in case 14, a missing Status reads as 0 through optInt and counts as failure.
                // Malformed text throws a JSONException from the JSONObject constructor.
                val root = JSONObject(value)
                // On success, the OK button routes through ClickHandler action 17. A
                // failure just shows the message.
                if (root.optInt("Status") == 1) {
                    var msg = root.optString("Message")
                    ScmAlertDialog.show2(msg,fragment.requireActivity(), positiveListener = ClickHandler(fragment, 17))
                }
                else{
                    var msg = root.optString("Message")
                    ScmAlertDialog.show2(msg,fragment.requireActivity())
                }
            }
            19 -> {
                val fragment = owner as WaysToSaveDetailFragment
                val value = value as PromotionLikeStatus
                fragment.dismissDialog()
                // A liked status sets flagType to "0" and paints the button in the theme colour.
                // Color.parseColor throws an IllegalArgumentException for a colour string it
                // cannot parse. An unliked status sets "1" and paints the button grey, but only
                // while attached. The like count is set in both cases, and likeCountTv is cast as
                // non-null, so that view must exist.
                if (value.isLike()) {
                    fragment.flagType = "0"
                    val btn = fragment.findCachedViewById(R.id.likeBtn) as IconTextView?
                    btn?.setTextColor(Color.parseColor(AppTheme.getThemeColor()))
                } else {
                    fragment.flagType = "1"
                    val ctx = fragment.activity
                    if (ctx != null) {
                        val color = ContextCompat.getColor(ctx, R.color.md_grey_400)
                        val btn = fragment.findCachedViewById(R.id.likeBtn) as IconTextView?
                        btn?.setTextColor(color)
                    }
                }
                (fragment.findCachedViewById(R.id.likeCountTv) as SCMTextView).text = value.getLikeCount()
            }
            20 -> {
                val fragment = owner as WaysToSaveFragment
                val data = value as Boolean
                fragment.dismissDialog()

                // A false result only dismisses the progress dialog. A true result shows the
                // saving-tips alert, whose OK button is handled by EventClickListener with action
                // 16.
                if (data) {
                    ScmAlertDialog.show2(
                        fragment.getMlString(R.string.ML_ENERGY_EFFICIENCY_Alert_SelectedSavingTips),
                        fragment.requireActivity(),
                        positiveListener = EventClickListener(fragment, 16)
                    )
                }
            }
            21 -> {
                // Case 21 does not dismiss a progress dialog. It shows the string payload with OK
                // handled by EvClickListener with action 1.
                val fragment = owner as ElectricVehicleFragment
                val value = value as String
                val msg = value
                val it = fragment.requireActivity()
                ScmAlertDialog.show2(
                    msg,
                    it,
                    positiveListener = EvClickListener(fragment, 1)
                )
            }
            22 -> {
                val fragment = owner as FeedbackFragment
                val value = value as AppRatingInfo
                fragment.dismissDialog()
                // Before submission, the feedback prompt is shown with FeedbackClickListener
                // action 1. Once submitted is true, the hosting activity is finished instead, and
                // the payload is not used.
                if (!fragment.submitted) {
                    ScmAlertDialog.show2(
                        fragment.getMlString(R.string.ML_Feedback),
                        fragment.requireActivity(),
                        positiveListener = FeedbackClickListener(fragment, 1)
                    )
                } else {
                    fragment.requireActivity().finish()
                }
            }
            23 -> {
                val fragment = owner as HomeDashboardFragment
                val value = value as ArrayList<Banner>?
                fragment.dismissDialog()
                fragment.cards = value
                // A null list gives zero passes. Every RR2 banner overwrites selectedCard, so the
                // last one wins: with types RR1, RR2, RR2, the third is chosen. selectedCard is
                // never cleared here, so when nothing matches, an earlier selection stays and is
                // added again.
                for (i in 0 until (value?.size ?: 0)) {
                    if (fragment.cards?.get(i)?.bannerType == "RR2") {
                        fragment.selectedCard = fragment.cards?.get(i)
                    }
                }
                val banner = fragment.selectedCard
                if (banner != null) {
                    // adapterItems gains one banner module on each emission that has a selected
                    // card. This includes repeated emissions of the same list.
                    fragment.adapterItems.add(BannerAdapter.BannerModule.BannerModuleData(banner))
                }
                // The list is refreshed only when a card was selected. A RecyclerView with no
                // adapter is skipped through the safe call.
                if (fragment.selectedCard != null) {
                    (fragment.findViewCached(R.id.rcvHomeModuleList) as RecyclerView).adapter?.notifyDataSetChanged()
                }
            }
            24 -> {
                val fragment = owner as LoginHelpFragment
                val value = value as TransactionResponse
                fragment.dismissDialog()
                when (value.statusCode) {
                    102, 103 -> {
                        // Codes 102 and 103 show a retry snackbar handled by the login
                        // ClickDispatcher with action 0, and only while the fragment is attached.
                        val view = fragment.activity ?: return
                        SnackbarHelper.show(
                            view, value.message, -2, fragment.getMlString(R.string.ML_Retry),
                            LoginActionClickListener(fragment, 0)
                        )
                    }
                    401 -> {
                        // Code 401 writes the failed response's tag to the shared
                        // BaseFragment.pendingRequestTag. It then shows progress and starts the
                        // USERLOGIN_GETID fetch, whose result goes to LoginIdResultListener.
                        BaseFragment.pendingRequestTag = value.tag.toString()
                        fragment.showProgressDialog()
                        UserLoginService(LoginIdResultListener(fragment)).fetchUserId("USERLOGIN_GETID")
                    }
                    // Code 105 shows the fragment's no-connection dialog with RetryLoginListener
                    // as the retry handler.
                    105 -> fragment.showNoConnectionDialog(RetryLoginListener(fragment))
                    else -> {
                        val it = fragment.activity ?: return
                        ScmAlertDialog.show2(
                            value.message,
                            it
                        )
                    }
                }
            }
            25 -> {
                val fragment = owner as MenuFragment
                val value = value as TransactionResponse
                fragment.dismissDialog()
                when (value.statusCode) {
                    102, 103 -> {
                        val view = fragment.activity ?: return
                        // The retry ClickDispatcher receives the failed response, the fragment and
                        // action 18.
                        SnackbarHelper.show(
                            view, value.message, -2, fragment.getMlString(R.string.ML_Retry),
                            ClickDispatcher(value, fragment, 18)
                        )
                    }
                    401 -> {
                        ScmAlertDialog.showSessionExpired(fragment.requireActivity())
                    }
                    // Code 105 shows the no-connection dialog with MenuItemListener as the retry
                    // handler.
                    105 -> fragment.showNoConnectionDialog(MenuItemListener(fragment))
                    else -> {
                        // A failed mail-count request shows no alert. It resets the count to 0 and
                        // refreshes the inbox subtitle, so the menu shows no unread messages.
                        // Failures with any other tag show the message while attached.
                        if (value.tag == "GET_MAIL_COUNT_TAG") {
                            fragment.newMessageCount = 0
                            fragment.refreshInboxSubtitle()
                        } else {
                            val it = fragment.activity ?: return
                            ScmAlertDialog.show2(
                                value.message,
                                it
                            )
                        }
                    }
                }
            }
            26 -> {
                val fragment = owner as MessagingFragment
                val value = value as String
                fragment.dismissDialog()
                // actionPending marks a single-message action. Otherwise the result belongs
                // to the bulk action named by pendingAction.
                if (fragment.actionPending) {
                    // The single-message path handles only save and unsave. Any other
                    // defaultAction leaves actionPending set and changes nothing.
                    if (fragment.defaultAction == "save" || fragment.defaultAction == "unsave") {
                        fragment.actionPending = false
                        // wasSaved flips once for each confirmed response, and actionPending is
                        // cleared first, so a later response takes the bulk path unless the flag
                        // is set again.
                        fragment.wasSaved = !fragment.wasSaved
                        if (fragment.defaultAction == "save") {
                            SnackbarHelper.show(
                                fragment.requireActivity(),
                                fragment.getMlString(R.string.ML_Message_Added),
                                -1
                            )
                        } else {
                            SnackbarHelper.show(
                                fragment.requireActivity(),
                                fragment.getMlString(R.string.ML_Message_Removed),
                                -1
                            )
                        }
                        // In the starred view, the message is removed from items by equality with
                        // a new wrapper. The adapter is then told about a removal at position
                        // pageLimit.
                        if (fragment.selectedNotificationType.moduleId == "MESSAGE_STARRED") {
                            fragment.items.remove(
                                MessageListAdapter.MessageViewModule.ModuleData(
                                    fragment.selectedMessage!!
                                )
                            )
                            (fragment.findCachedViewById(R.id.rcvMessages) as RecyclerView?)?.adapter?.notifyItemRemoved(
                                fragment.pageLimit
                            )
                        } else {
                            // In any other view, the saved flag of selectedMessage is toggled, and
                            // items at position pageLimit is replaced with a new wrapper.
                            // selectedMessage must be non-null because of item!!.
                            val item = fragment.selectedMessage
                            if (item != null) {
                                item.isSaved = !item.isSaved
                            }
                            fragment.items[fragment.pageLimit] =
                                MessageListAdapter.MessageViewModule.ModuleData(item!!)
                            (fragment.findCachedViewById(R.id.rcvMessages) as RecyclerView?)?.adapter?.notifyDataSetChanged()
                        }
                    }
                } else {
                    // An unknown pendingAction matches no branch. The list is left as it is, and
                    // resetSelectionMode is not called.
                    when (fragment.pendingAction) {
                        "save", "unsave" -> {
                            // The snackbar count is the number of selected items, not the number
                            // found in the list. Three selected messages give 3 followed by the
                            // localized added or removed text.
                            if (fragment.pendingAction == "save") {
                                SnackbarHelper.show(
                                    fragment.requireActivity(),
                                    "${fragment.selectedItems.size} ${fragment.getMlString(R.string.ML_Messages_added)}",
                                    -1
                                )
                            } else {
                                SnackbarHelper.show(
                                    fragment.requireActivity(),
                                    "${fragment.selectedItems.size} ${fragment.getMlString(R.string.ML_Messages_removed)}",
                                    -1
                                )
                            }
                            if (fragment.selectedNotificationType.moduleId == "MESSAGE_STARRED") {
                                // Removal matches by equality with a freshly wrapped module, at
                                // the position it holds when removed.
                                for (index in 0 until fragment.selectedItems.size) {
                                    val position = fragment.items.indexOf(
                                        MessageListAdapter.MessageViewModule.ModuleData(
                                            fragment.selectedItems[index]
                                        )
                                    )
                                    if (position >= 0) {
                                        fragment.items.removeAt(position)
                                        (fragment.findCachedViewById(R.id.rcvMessages) as RecyclerView?)?.adapter?.notifyItemRemoved(
                                            position
                                        )
                                    }
                                }
                            } else {
                                // The saved flag of each selected message becomes true only for
                                // save. Each message's count field is then used as its index into
                                // items, so count must be a valid position in the current list.
                                for (index in 0 until fragment.selectedItems.size) {
                                    fragment.selectedItems[index].isSaved = fragment.pendingAction == "save"
                                    fragment.items[fragment.selectedItems[index].count] =
                                        MessageListAdapter.MessageViewModule.ModuleData(
                                            fragment.selectedItems[index]
                                        )
                                }
                                (fragment.findCachedViewById(R.id.rcvMessages) as RecyclerView?)?.adapter?.notifyDataSetChanged()
                            }
                            // resetSelectionMode runs after the list and adapter are updated,
                            // whether the view is starred or not.
                            fragment.resetSelectionMode()
                        }
                        "delete" -> {
                            SnackbarHelper.show(
                                fragment.requireActivity(),
                                "${fragment.selectedItems.size} ${fragment.getMlString(R.string.ML_Messages_deleted)}",
                                -1
                            )
                            // indexOf is recomputed for each message, so every position reflects
                            // the removals before it, and messages not found are skipped. With
                            // items A, B, C and A and C selected, A is removed at 0, and then C is
                            // found and removed at 1.
                            for (index in 0 until fragment.selectedItems.size) {
                                val position = fragment.items.indexOf(
                                    MessageListAdapter.MessageViewModule.ModuleData(
                                        fragment.selectedItems[index]
                                    )
                                )
                                if (position >= 0) {
                                    fragment.items.removeAt(position)
                                    (fragment.findCachedViewById(R.id.rcvMessages) as RecyclerView?)?.adapter?.notifyItemRemoved(
                                        position
                                    )
                                }
                            }
                            fragment.resetSelectionMode()
                        }
                        "trash" -> {
                            SnackbarHelper.show(
                                fragment.requireActivity(),
                                "${fragment.selectedItems.size} ${fragment.getMlString(R.string.ML_Message_Trash_Move)}",
                                -1
                            )
                            // Moving to trash removes the selected messages from the visible list
                            // in the same way as delete, with one removal notice per message
                            // found.
                            for (index in 0 until fragment.selectedItems.size) {
                                val position = fragment.items.indexOf(
                                    MessageListAdapter.MessageViewModule.ModuleData(
                                        fragment.selectedItems[index]
                                    )
                                )
                                if (position >= 0) {
                                    fragment.items.removeAt(position)
                                    (fragment.findCachedViewById(R.id.rcvMessages) as RecyclerView?)?.adapter?.notifyItemRemoved(
                                        position
                                    )
                                }
                            }
                            fragment.resetSelectionMode()

                        }
                        "trash_putback" -> {
                            SnackbarHelper.show(
                                fragment.requireActivity(),
                                "${fragment.selectedItems.size} ${fragment.getMlString(R.string.ML_Messages_restored)}",
                                -1
                            )
                            // Restoring from trash also removes each selected message that is
                            // found from the list being shown, then leaves selection mode.
                            for (index in 0 until fragment.selectedItems.size) {
                                val position = fragment.items.indexOf(
                                    MessageListAdapter.MessageViewModule.ModuleData(
                                        fragment.selectedItems[index]
                                    )
                                )
                                if (position >= 0) {
                                    fragment.items.removeAt(position)
                                    (fragment.findCachedViewById(R.id.rcvMessages) as RecyclerView?)?.adapter?.notifyItemRemoved(
                                        position
                                    )
                                }
                            }
                            fragment.resetSelectionMode()
                        }
                    }
                }
            }
            27 -> {
                val fragment = owner as SecurityQuestionDialog
                val value = value as String
                // The dialog's loader is hidden first. A detached dialog returns before the alert.
                // Otherwise OK is handled by DialogActionClickListener with action 1.
                fragment.hideLoader()
                val view = fragment.activity ?: return
                ScmAlertDialog.show2(
                    value,
                    view,
                    positiveListener = DialogActionClickListener(fragment, 1)
                )
            }
            28 -> {
                val fragment = owner as NotificationPreferenceDetailFragment
                val arrayList = value as ArrayList<*>
                fragment.dismissDialog()
                // The list must hold at least one element, because indexing an empty list throws.
                // The first element is cast to a nullable UserSettings but then dereferenced with
                // !!, so a null first element fails on the next line.
                val settings = arrayList[0] as UserSettings?
                fragment.selectedItem = settings
                // The notification type comes from the selected option's id converted with toInt.
                // A null selectedInfo or id gives 0, and an id that is not numeric throws a
                // NumberFormatException.
                settings!!.notificationType = fragment.selectedInfo?.getOptionId()?.toInt() ?: 0
                // Account number, address id and customer number come from the current account,
                // each falling back to an empty string when there is no account.
                val billingAccountNo = SessionManager.getCurrentAccount()?.getAccountNumber()?:""
                val currentSelectedAddressId = SessionManager.getCurrentAccount()?.getAddressId()?:""
                val languageCode = fragment.selectedItem!!.languageCode
                val isPaperless = fragment.selectedItem!!.isPaperless
                val timeZoneId = fragment.selectedItem!!.timeZoneId
                val notificationType = fragment.selectedItem!!.notificationType
                val isAutoPay = fragment.selectedItem!!.isAutoPay
                val isTextAlert = fragment.selectedItem!!.isTextAlert
                val isEmailAlert = fragment.selectedItem!!.isEmailAlert
                val userFont = fragment.selectedItem!!.userFont
                val customerNumber = SessionManager.getCurrentAccount()?.getCustomerNumber()?:""
                fragment.showProgressDialog()
                // The progress dialog is shown before the request. The settings values are passed
                // under the LOAD_ADDRESS_PROFILE tag, with an empty string in the position after
                // userFont.
                fragment.viewModel.getAccountSettingApi().setAddressProfile(
                    "LOAD_ADDRESS_PROFILE",
                    billingAccountNo,
                    currentSelectedAddressId,
                    languageCode,
                    isPaperless,
                    timeZoneId,
                    notificationType,
                    isAutoPay,
                    isTextAlert,
                    isEmailAlert,
                    userFont, "",
                    customerNumber
                )
            }
            else -> {
                val fragment = owner as QuietHoursFragment
                val value = value as TransactionResponse
                fragment.dismissDialog()
                when (value.statusCode) {
                    102, 103 -> {
                        // Codes 102 and 103 show a retry snackbar handled by
                        // MessageActionClickListener with the failed response and action 3, while
                        // attached. Code 401 shows the session-expired dialog.
                        val view = fragment.activity ?: return
                        SnackbarHelper.show(
                            view, value.message, -2, fragment.getMlString(R.string.ML_Retry),
                            MessageActionClickListener(value, fragment, 3)
                        )
                    }
                    401 -> {
                        ScmAlertDialog.showSessionExpired(fragment.requireActivity())
                    }
                    105 -> fragment.showNoConnectionDialog(PreferenceResponseCallback(value, fragment))
                    else -> {
                        // Failures of the UPDATE_PREFERENCE request show the localized
                        // update-failed text. Every other tag shows the server message.
                        var message = value.message
                        if (value.tag == "UPDATE_PREFERENCE") {
                            message = fragment.getMlString(R.string.ML_PreferenceUpdateFailed)
                        }
                        val btnLabel = ResourceStrings.getString(R.string.ML_Common_Done)
                        GlobalAccess.getAppContext().getString(R.string.scm_check)
                        // The bundle uses the same keys and values as the failure sheet in case
                        // 10, except for the message. The sheet's action is handled by a new
                        // DefaultFailureCallback rather than a logout listener.
                        val items = ArrayList<ReviewItem>()
                        val status = ResourceStrings.getString(R.string.scm_failure)
                        val color = fragment.requireContext().getColor(R.color.scm_failure_color)
                        val statusLabel = fragment.getMlString(R.string.ML_FAILURE)
                        val bundle = Bundle()
                        bundle.putInt("com.pelnelio.scm_STATUS_COLOR", color)
                        bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", status)
                        bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusLabel)
                        bundle.putString("com.pelnelio.scm_TRANSACTION_ID", "")
                        bundle.putBoolean("TO_SHOW_REQUEST_ID", false)
                        bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", message)
                        bundle.putString("com.pelnelio.scm_ACTION_LABEL", btnLabel)
                        bundle.putString("com.pelnelio.scm_KEY_NOTE", "")
                        bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false)
                        bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false)
                        bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false)
                        bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.toJson(items))
                        AutoPaySuccessFragment.Companion.show(
                            fragment.childFragmentManager,
                            bundle,
                            DefaultFailureCallback(),
                            null
                        )
                    }
                }
            }
        }
    }

    /**
     * Case 16 fills the efficiency rank screen in three independently guarded parts: header cards,
     * the neighbour bar chart and the yearly rank line chart. Missing data for one part skips only
     * that part.
     */
    private fun showEfficiencyRank(payload: Any?) {
        val fragment = owner as EfficiencyRankFragment
        val data = payload as EnergyReport
        val axisDependency = YAxis.AxisDependency.LEFT
        fragment.dismissDialog()
        // A missing history counts as empty, and an empty history adds no "last month" header. The latest
        // rank is read from the last element of the list.
        if ((data.rankHistory?.size ?: 0) > 0) {
            // The last rank in the history is shown with a leading # sign, so a history ending in
            // rank 7 gives #7. A null rank leaves only the # sign.
            fragment.headerList.add(
                GoalHeader(
                    fragment.getMlString(R.string.ML_Budget_My_Lbl_Rank_Last_month),
                    "#" + (data.rankHistory?.let { it[it.size - 1] }?.rank ?: "")
                )
            )
        }
        // The month label comes from the first neighbour entry, while the header's home count
        // comes from the last. The !! is reached only after the size check has found at least one
        // entry.
        if ((data.neighbourData?.size ?: 0) > 0) {
            (fragment.findCachedViewById(R.id.tv_month) as SCMTextView).text = data.neighbourData!![0].month
            fragment.headerList.add(
                GoalHeader(
                    fragment.getMlString(R.string.ML_total_neighbour),
                    data.neighbourData?.let { it[it.size - 1] }?.homeCount ?: ""
                )
            )
        }
        // The trend needs at least two ranks and compares the last two after toInt, treating a
        // lower number as better. Previous 12 and latest 9 give Improve, 9 and 9 give Constant,
        // and 9 then 12 gives Decline. Nulls count as 0 in the less-than test, but equality
        // compares the raw values, so a null latest after 5 counts as Improve.
        if ((data.rankHistory?.size ?: 0) >= 2) {
            val latestRank = data.rankHistory?.let { it[it.size - 1] }?.rank?.toInt()
            val previousRank = data.rankHistory?.let { it[it.size - 2] }?.rank?.toInt()
            if ((latestRank ?: 0) < (previousRank ?: 0)) {
                fragment.headerList.add(
                    GoalHeader(
                        fragment.getMlString(R.string.ML_Budget_My_Lbl_Rank),
                        fragment.getMlString(R.string.ML_Budget_My_Lbl_Rank_Improve)
                    )
                )
            } else if (latestRank == previousRank) {
                fragment.headerList.add(
                    GoalHeader(
                        fragment.getMlString(R.string.ML_Budget_My_Lbl_Rank),
                        fragment.getMlString(R.string.ML_EfficiencyRank_Lbl_ConstRank)
                    )
                )
            } else {
                fragment.headerList.add(
                    GoalHeader(
                        fragment.getMlString(R.string.ML_Budget_My_Lbl_Rank),
                        fragment.getMlString(R.string.ML_Budget_My_Lbl_Rank_Decline)
                    )
                )
            }
        }
        // headerList is appended to and never cleared here, so each emission adds its headers to
        // those already present. The horizontal strip is attached only when at least one header
        // exists.
        if (fragment.headerList.size > 0) {
            (fragment.findCachedViewById(R.id.efficiencyHeader) as RecyclerView).layoutManager =
                LinearLayoutManager(fragment.activity, LinearLayoutManager.HORIZONTAL, false)
            (fragment.findCachedViewById(R.id.efficiencyHeader) as RecyclerView).adapter =
                HeaderAdapter(fragment.headerList)
        }

        // Null neighbour data is treated as an empty list, and the bar chart is built only when at
        // least one neighbour entry exists.
        val neighbourList = data.neighbourData ?: ArrayList()
        if (neighbourList.size > 0) {
            // The chart gets extra offsets of 150 on the left and 20 on top. Its bottom offset is
            // 40 converted with TypedValue unit 1, the dip unit, then truncated, which gives 80
            // pixels at a density of 2.0.
            val barChartData = ChartBuilder(fragment.getBarEntries(neighbourList), null)
            (fragment.findCachedViewById(R.id.montlhyneighbor_rank_barchart) as CombinedChart?)?.setExtraOffsets(
                150.0f, 20.0f, 0.0f,
                TypedValue.applyDimension(1, 40f, GlobalAccess.getAppContext().resources.displayMetrics)
                    .toInt().toFloat()
            )
            val barData = BarData()
            barData.setValueTextColor(ChartUtils.getValueTextColor(fragment.requireActivity()))
            // One BarLabelFormatter serves the bar values, the x-axis labels and the marker, so
            // all three label bars the same way.
            val barFormatter = EfficiencyRankFragment.BarLabelFormatter(barChartData)
            val barBuilder = BarChartData(barChartData, fragment.barChartConfig)
            barBuilder.setValueFormatter(barFormatter)
            // Values are not drawn on the bars. The bars use half the width, are bound to the left
            // y-axis and take their colours from the chart's context.
            barBuilder.drawValues = false
            barBuilder.setAxisDependency(axisDependency)
            barBuilder.colors = ChartUtils.getChartColors(
                (fragment.findCachedViewById(R.id.montlhyneighbor_rank_barchart) as CombinedChart?)!!.context
            )
            FontUtils.getRegularFont()
            barBuilder.setBarWidth(0.5f)
            barBuilder.addTo(barData)
            val barCombinedData = CombinedData()
            barCombinedData.setData(barData)
            // Configuration, the content description, the area and home texts and the legend are
            // all skipped when the chart view is absent.
            if ((fragment.findCachedViewById(R.id.montlhyneighbor_rank_barchart) as CombinedChart?) != null) {
                val chart = fragment.findCachedViewById(R.id.montlhyneighbor_rank_barchart) as CombinedChart
                val configurator = ChartConfigurator(chart, null, false, true, false)
                configurator.setXAxisOptions(true, true, false)
                configurator.setYAxisOptions(true, true, false)
                configurator.setData(barCombinedData)
                configurator.setXAxisFormatter(barFormatter, false)
                configurator.setMarkerFormatter(barFormatter)
                // The x-axis, y-axis and legend text colours all come from the theme attribute
                // scmTilTextColor. The x-axis size is 12 scaled through FontUtils.
                configurator.xAxisTextColor =
                    ChartUtils.getColorFromAttr(fragment.requireActivity(), R.attr.scmTilTextColor)
                configurator.xAxisTextSize = FontUtils.getScaledTextSize(
                    (fragment.findCachedViewById(R.id.montlhyneighbor_rank_barchart) as CombinedChart).context, 12
                )
                configurator.yAxisTextColor =
                    ChartUtils.getColorFromAttr(fragment.requireActivity(), R.attr.scmTilTextColor)
                configurator.yAxisTypeface = FontUtils.getRegularFont()
                configurator.legendTextColor =
                    ChartUtils.getColorFromAttr(fragment.requireActivity(), R.attr.scmTilTextColor)
                configurator.legendTypeface = FontUtils.getBoldFont()
                configurator.legendTextSize = 12.0f
                configurator.legendSpacing = 1.15f
                configurator.animate(1500)
                configurator.build()
                // The description starts with the localized label, followed for each bar by its
                // label, a space, the amount as a Float, the dollars text and a space. A bar with
                // label A and amount 120.5 adds A 120.5 followed by the dollars text.
                val label = fragment.getMlString(R.string.ML_Values_on_graph_are)
                val barEntries = fragment.getBarEntries(neighbourList)
                val description = StringBuilder()
                if (barEntries.size != 0) {
                    for (entry in barEntries) {
                        val barValue = entry as DoubleValue
                        description.append(barValue.label)
                        description.append(" ")
                        description.append(barValue.amount.toFloat())
                        description.append(fragment.getMlString(R.string.ML_Dollars))
                        description.append(" ")
                    }
                }
                (fragment.findCachedViewById(R.id.montlhyneighbor_rank_barchart) as CombinedChart).contentDescription =
                    label + description
                // Square footage and the number of similar homes both come from the first
                // neighbour entry. Each view is filled only if it is present.
                val areaView = fragment.findCachedViewById(R.id.tv_area_defined) as SCMTextView?
                if (areaView != null) {
                    areaView.text =
                        "${neighbourList[0].squareFeet} ${fragment.getMlString(R.string.ML_ENERGY_EFFICIENCY_Lbl_SquareFeet)}"
                }
                val homesView = fragment.findCachedViewById(R.id.tv_number_of_homes) as SCMTextView?
                if (homesView != null) {
                    homesView.text =
                        "${neighbourList[0].homeCount} ${fragment.getMlString(R.string.ML_ENERGY_EFFICIENCY_Lbl_SimiarHomes)}"
                }
                // Two legend items are added in order, efficient in green and then less efficient.
                // Each is added only while the fragment is attached.
                val activity = fragment.activity
                if (activity != null) {
                    val color = ContextCompat.getColor(activity, R.color.icon_color_green)
                    fragment.addLegendItem(fragment.getMlString(R.string.ML_Budget_My_Lbl_Effecient), color)
                }
                val activity1 = fragment.activity
                if (activity1 != null) {
                    val color = ContextCompat.getColor(activity1, R.color.efficiency_low)
                    fragment.addLegendItem(fragment.getMlString(R.string.ML_Budget_My_Lbl_Less_Efficient), color)
                }
            }
        }

        val rankValues = ArrayList<Double>()
        val rankCount = data.rankHistory?.size ?: 0
        for (i in 0 until rankCount) {
            if (data.rankHistory?.get(i)?.rank != "") {
                rankValues.add(data.rankHistory?.get(i)?.rank?.toDouble() ?: 0.0)
            }
        }
        // With no usable ranks, both bounds are 0.0, so the y-axis runs from 0 to 0.
        val maxRank = if (rankValues.isEmpty()) 0.0 else Collections.max(rankValues)
        val minRank = if (rankValues.isEmpty()) 0.0 else Collections.min(rankValues)
        // The line data is built even when rankHistory is null or empty. The left offset is 70,
        // and the bottom offset is converted in the same way as for the bar chart.
        val lineChartData = ChartItems(fragment.getLineEntries(data.rankHistory), null)
        (fragment.findCachedViewById(R.id.yearlyrank_linechart) as CombinedChart?)?.setExtraOffsets(
            70.0f, 0.0f, 0.0f,
            TypedValue.applyDimension(1, 40f, GlobalAccess.getAppContext().resources.displayMetrics)
                .toInt().toFloat()
        )
        val lineData = LineData()
        val lineBuilder = LineChartData(lineChartData, fragment.lineChartConfig)
        lineBuilder.axisDependency = axisDependency
        lineBuilder.drawValues = true
        val activity = fragment.activity
        // The gradient fill is loaded only while attached. Otherwise a null drawable is passed to
        // addTo.
        val fillDrawable: Drawable? = if (activity != null) {
            ContextCompat.getDrawable(activity, R.drawable.efficieny_rank_gradient)
        } else {
            null
        }
        lineBuilder.addTo(lineData, true, fillDrawable)
        val lineCombinedData = CombinedData()
        lineCombinedData.setData(lineData)
        val lineFormatter = EfficiencyRankFragment.LineLabelFormatter(lineChartData)
        // The line chart is configured only while attached, and the chart view is cast as
        // non-null, so it must exist.
        if (fragment.activity != null) {
            val chart = fragment.findCachedViewById(R.id.yearlyrank_linechart) as CombinedChart
            val configurator = ChartConfigurator(chart, null, false, true, false)
            configurator.setXAxisOptions(true, true, false)
            configurator.setYAxisOptions(true, true, false)
            configurator.setData(lineCombinedData)
            configurator.setXAxisFormatter(lineFormatter, false)
            configurator.setMarkerFormatter(lineFormatter)
            // Each colour is resolved from scmTilTextColor and used only when the resolved type is
            // a colour int. Otherwise -1 is used, which as an ARGB int is opaque white.
            val xAxisColor = TypedValue()
            fragment.requireActivity().theme.resolveAttribute(R.attr.scmTilTextColor, xAxisColor, true)
            configurator.xAxisTextColor =
                if (xAxisColor.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) xAxisColor.data else -1
            configurator.xAxisTextSize = FontUtils.getScaledTextSize(
                (fragment.findCachedViewById(R.id.yearlyrank_linechart) as CombinedChart).context, 12
            )
            val yAxisColor = TypedValue()
            fragment.requireActivity().theme.resolveAttribute(R.attr.scmTilTextColor, yAxisColor, true)
            configurator.yAxisTextColor =
                if (yAxisColor.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) yAxisColor.data else -1
            configurator.yAxisTypeface = FontUtils.getRegularFont()
            // The y-axis runs from 0 to maxRank, and multiplying by 1.0 leaves the value
            // unchanged, so a maxRank of 7.0 gives an upper bound of 7.0f.
            configurator.yAxisMinimum = 0.0f
            configurator.yAxisMaximum = (maxRank * 1.0).toFloat()
            val legendColor = TypedValue()
            fragment.requireActivity().theme.resolveAttribute(R.attr.scmTilTextColor, legendColor, true)
            configurator.legendTextColor =
                if (legendColor.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) legendColor.data else -1
            configurator.legendTypeface = FontUtils.getBoldFont()
            configurator.legendTextSize = 12.0f
            configurator.legendSpacing = 1.15f
            configurator.lineCircleRadius = 4.0f
            configurator.lineWidth = 4.0f
            configurator.animate(1500)
            configurator.build()
            // Each entry adds its month name, a space, the year text from its third character on,
            // a space, the rank label and the rank as an Int. A four-character year keeps its last
            // two characters, and a year shorter than two characters throws in substring.
            val label = fragment.getMlString(R.string.ML_Values_on_graph_are)
            val lineEntries = fragment.getLineEntries(data.rankHistory)
            val description = StringBuilder()
            if (lineEntries.size != 0) {
                for (entry in lineEntries) {
                    val rankValue = entry as YearValue
                    val rank = rankValue.getValue()
                    description.append(rankValue.monthName)
                    description.append(" ")
                    description.append(rankValue.year.substring(2))
                    description.append(" ")
                    description.append(fragment.getMlString(R.string.ML_Rank_Number))
                    description.append(rank.toInt())
                }
            }
            (fragment.findCachedViewById(R.id.yearlyrank_linechart) as CombinedChart).contentDescription =
                label + description
        }
    }

    /** Unchecked cast of an observed list to the list type declared by the receiving field. */
    @Suppress("UNCHECKED_CAST")
    private fun <L> asList(list: ArrayList<*>): L = list as L
}
