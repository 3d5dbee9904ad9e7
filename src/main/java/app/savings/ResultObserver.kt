/*
 * Routes LiveData emissions to screen-specific handlers. Each ResultObserver pairs a target (a
 * fragment, dialog or activity) with an integer kind, and onChanged switches on that kind to cast
 * both the target and the emitted value to the types that branch expects. Most branches first
 * dismiss the target's loader. They then either copy the data into the target's fields and refresh
 * its views, or, for a failed TransactionResponse, pick a retry snackbar, a no-connection dialog,
 * a session-expired alert or a failure sheet by error code. Kinds 0 to 28 have their own branches,
 * and any other kind goes to handleAddressValidation for MailingAddressFragment.
 */
package app.savings

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import account.GuestUserFragment
import account.InviteFormClickListener
import account.InviteUserFragment
import account.form.RangeInputField
import mellavex.ClickHandler as FragmentActionDispatcher
import app.account.AccountApiProvider
import app.account3.SecurityQuestionClickListener
import app.account3.SecurityQuestionDialog
import app.address.AddressUpdateCallback
import app.address.DynamicFormFragment
import app.address.MailingAddressFragment
import app.address.VerifiedAddressClickListener
import app.address.VerifiedAddressSelectionDialogFragment
import app.billing.ReceiptSummary
import app.click.ClickDispatcher
import app.click.MaintenanceDialogFragment
import app.download.GreenButtonDownloadFragment
import app.help.PhoneLinkListener
import app.home.observers.HomeDashboardFragment
import app.legal.AppSettingsFragment
import app.legal.SettingsEventListener
import app.loader.UserQueryTask
import app.login.data.UserLoginService
import listener.FailureDialogListener
import app.messages.MessageDetailFragment
import app.messages.MessagingFragment
import app.messages.NotificationRefreshCallback
import app.model3.FeatureStatus
import app.model3.PostalAddress
import app.network.TransactionResponse
import app.notification2.NotificationPreferenceFragment
import app.notifications2.AccountNotificationSettings
import app.outage3.OutageFragment
import app.pager.UsageFragment
import app.payment.KeyValuePair
import app.payment.TimestampHolder
import app.payment.carddetail.BankDetailFragment
import app.payment.carddetail.CardDetailFragment
import app.payment.carddetail.ManagePaymentMethodFragment
import app.registration.RegistrationFragment
import app.savings.ActionCompleteListener
import app.service.LoginTrackingListener
import app.service.ServiceRequestFragment
import app.service.ServiceSelectListener
import app.service.TrackInputTextWatcher
import app.service.TrackRequestDetailFragment
import app.service.TrackRequestFragment
import app.service.TrackRequestListFragment
import app.service.TrackSearchTextWatcher
import app.service.request.RequestOptions
import app.success.AutoPaySuccessFragment
import app.thermostat.AddThermostatDeviceFragment
import app.ui.delegate.ItemTypeRegistry
import app.ui.delegate.MessageThreadAdapter
import app.ui.options.ClickHandler as MultiClickListener
import app.userdata.Maintenance
import app.util.CommonUtils
import app.util.ClickDispatcher as RetryDispatcher
import app.util.ScmAlertDialog
import app.util.SessionManager
import app.util.SnackbarHelper
import app.util.hide
import app.util.show
import app.util.nullToEmpty
import app.util.parseIntOrDefault
import banners.BillingCellAdapter
import callbacks.DefaultFailureCallback
import app.config.AppConfig
import app.billing3.ClickDispatcher as ResponseActionDispatcher
import electricvehicle.ui.ActionRetryHandler
import electricvehicle.ui.ChargingStationsFragment
import electricvehicle.ui.ElectricVehicleFragment
import feedback.AppRatingCallback
import feedback.FeedbackFragment
import listeners.ChargingStationListener
import logging.ErrorLogger
import helpers.ProgressDialogHelper
import resources.ResourceStrings
import ui2.RetryClickListener
import chat.ServiceTopicAdapter
import app.filepicker.BaseFragment
import usage.MeterDetails
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse
import com.pelnelio.scm.module.login.view.LoginActivity
import com.pelnelio.scm.module.services.model.TrackRequestResponse
import com.pelnelio.scm.module.smart_home.model.dataset_honeywell.HoneywellAllLocationResult
import com.pelnelio.scm.module.success.model.ReviewItem
import com.pelnelio.ugi.R
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import org.json.JSONObject

/**
 * One instance serves one screen: target is the object the chosen branch acts on, and kind selects
 * the branch. Both are fixed at construction, so the caller must pass a target whose class matches
 * the kind and observe a LiveData whose value type matches it too. The as casts in each branch
 * throw ClassCastException on a mismatch. The generic list casts are not checked until an element
 * is read.
 */
class ResultObserver(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Observer<Any?> {
    /**
     * LiveData calls this on the main thread with each new value. The when on kind runs exactly
     * one branch, and nothing is returned. Branch 21 can leave early with return, while every
     * other branch runs to its end. A kind outside 0..28 never throws here. It is treated as an
     * address-validation reply and handed to handleAddressValidation.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            // EfficiencyDetailFragment receives a TransactionResponse that carries a failure, and
            // the branch picks the kind of error display from errorCode.
            0 -> {
                val fragment = target as EfficiencyDetailFragment
                val response = value as TransactionResponse
                // Dismissing first means the loader goes away on every error path below, including
                // the ones that show nothing when the fragment is detached.
                fragment.dismissDialog()
                val errCode = response.errorCode
                // Codes 102 and 103 share one path: a snackbar with the server's errorMessage and
                // a Retry action. RetryDispatcher gets the fragment and the response with selector
                // 13, so the retry can reissue the same request.
                if (errCode == 102 || errCode == 103) {
                    // activity is null once the fragment is detached, and in that case the
                    // snackbar is skipped and the error is silently dropped.
                    val act = fragment.activity
                    if (act != null) {
                        val sbb = SnackbarHelper.Companion
                        sbb.showMasked(sbb,
                            act,
                            response.errorMessage,
                            -2,
                            fragment.getMlString(R.string.ML_Retry),
                            RetryDispatcher(fragment, response, 13),
                            null,
                            null,
                            0,
                            224
                        )
                    }
                } else if (errCode == 105) {
                    // Code 105 shows the fragment's no-connection dialog, and EnergyActionCallback
                    // keeps the response so the dialog's action can act on it.
                    fragment.showNoConnectionDialog(EnergyActionCallback(fragment, response))
                } else if (errCode == 401) {
                    // requireActivity throws IllegalStateException if the fragment is already
                    // detached. The 401 path has no null check, unlike the snackbar path above it.
                    ScmAlertDialog.Companion.showSessionExpired(fragment.requireActivity())
                } else {
                    // Any other code, including an unknown one, builds the shared failure sheet
                    // that AutoPaySuccessFragment shows. Its labels are read from the app context,
                    // ResourceStrings and the fragment's own label lookup.
                    val statusCheck = GlobalAccess.getAppContext().getString(R.string.scm_check)
                    val statusDone = ResourceStrings.getLabel(R.string.ML_Common_Done)
                    val items = java.util.ArrayList<ReviewItem>()
                    val statusFailIcon = ResourceStrings.getLabel(R.string.scm_failure)
                    val statusFailColor = fragment.requireContext().getColor(R.color.scm_failure_color)
                    val statusFailLabel = fragment.getMlString(R.string.ML_FAILURE)
                    val transactionMsg = response.errorMessage
                    // The bundle describes a failed transaction: failure colour, icon code and
                    // label, the server message and a Done action label. The transaction id and
                    // note are empty strings, and the request-id, auto-pay, log-out and
                    // payment-message flags are all false.
                    val result = android.os.Bundle()
                    result.putInt("com.pelnelio.scm_STATUS_COLOR", statusFailColor)
                    result.putString("com.pelnelio.scm_STATUS_ICON_CODE", statusFailIcon)
                    result.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusFailLabel)
                    result.putString("com.pelnelio.scm_TRANSACTION_ID", "")
                    result.putBoolean("TO_SHOW_REQUEST_ID", false)
                    result.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", transactionMsg)
                    result.putString("com.pelnelio.scm_ACTION_LABEL", statusDone)
                    result.putString("com.pelnelio.scm_KEY_NOTE", "")
                    result.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false)
                    result.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false)
                    result.putBoolean("IS_PAYMENT_MSG_SHOW", false)
                    // items is always empty here, so the sheet receives the JSON form of an empty
                    // list and has no review rows.
                    result.putString("com.pelnelio.scm_ITEMS", ReviewItem.toJson(items))
                    // The sheet goes on the child fragment manager, so it belongs to this fragment
                    // and is removed with it. DefaultFailureCallback receives the sheet's events.
                    AutoPaySuccessFragment.Companion.show(fragment.childFragmentManager, result, DefaultFailureCallback(), null)
                }
            }

            // WaysToSaveDetailFragment emits a Boolean. true confirms the selected saving tips
            // with an alert, and false only dismisses the loader and shows no message.
            1 -> {
                val fragment = target as WaysToSaveDetailFragment
                val success = value as Boolean
                fragment.dismissDialog()
                if (success) {
                    // The alert text is the ML_ENERGY_EFFICIENCY_Alert_SelectedSavingTips label,
                    // and clicks go to EnrollClickListener(fragment, 1). The trailing integer is
                    // passed through unchanged to show2Masked.
                    ScmAlertDialog.show2Masked(ScmAlertDialog,
                        fragment.getMlString(R.string.ML_ENERGY_EFFICIENCY_Alert_SelectedSavingTips),
                        fragment.requireActivity(),
                        null,
                        false,
                        null,
                        EnrollClickListener(fragment, 1),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        0,
                        0,
                        0,
                        0,
                        0,
                        false,
                        524252
                    )
                }
            }

            // WaysToSaveFragment failures follow the same code split as branch 0. The retry and
            // no-connection listeners differ, and 401 is handled differently depending on the
            // session state.
            2 -> {
                val fragment = target as WaysToSaveFragment
                val response = value as TransactionResponse
                fragment.dismissDialog()
                val errCode = response.errorCode
                if (errCode == 102 || errCode == 103) {
                    val act = fragment.activity
                    if (act != null) {
                        val sbb = SnackbarHelper.Companion
                        // RetryClickListener takes the response first and the fragment second,
                        // with selector 26. Branch 4 passes the same two values the other way
                        // round.
                        sbb.showMasked(sbb,
                            act,
                            response.errorMessage,
                            -2,
                            fragment.getMlString(R.string.ML_Retry),
                            RetryClickListener(response, fragment, 26),
                            null,
                            null,
                            0,
                            224
                        )
                    }
                } else if (errCode == 105) {
                    // ActionCompleteListener holds the response and the fragment so the
                    // no-connection dialog can act on this request.
                    fragment.showNoConnectionDialog(ActionCompleteListener(response, fragment))
                } else if (errCode == 401) {
                    // A 401 while logged in means the session expired. When not logged in, the
                    // branch tries to obtain a user id and carry on instead of sending the user
                    // away.
                    if (SessionManager.isLoggedIn()) {
                        ScmAlertDialog.Companion.showSessionExpired(fragment.requireActivity())
                    } else {
                        // The request tag goes into the static BaseFragment.pendingRequestTag
                        // before fetchUserId starts, so it is already set by the time
                        // LoginResultListener gets the reply. The field is shared by every
                        // fragment, and a later 401 overwrites it.
                        BaseFragment.pendingRequestTag = response.requestTag.toString()
                        fragment.showProgress()
                        // LoginResultListener keeps the fragment and the failed response, and
                        // showProgress keeps a loader up while the USERLOGIN_GETID lookup runs.
                        val userService = UserLoginService(LoginResultListener(fragment, response))
                        userService.fetchUserId("USERLOGIN_GETID")
                    }
                } else {
                    // Fallback for every other code: the same failure sheet as branch 0, shown
                    // with DefaultFailureCallback.
                    val statusCheck = GlobalAccess.getAppContext().getString(R.string.scm_check)
                    val statusDone = ResourceStrings.getLabel(R.string.ML_Common_Done)
                    val items = java.util.ArrayList<ReviewItem>()
                    val statusFailIcon = ResourceStrings.getLabel(R.string.scm_failure)
                    val statusFailColor = fragment.requireContext().getColor(R.color.scm_failure_color)
                    val statusFailLabel = fragment.getMlString(R.string.ML_FAILURE)
                    val transactionMsg = response.errorMessage
                    val result = android.os.Bundle()
                    result.putInt("com.pelnelio.scm_STATUS_COLOR", statusFailColor)
                    result.putString("com.pelnelio.scm_STATUS_ICON_CODE", statusFailIcon)
                    result.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusFailLabel)
                    result.putString("com.pelnelio.scm_TRANSACTION_ID", "")
                    result.putBoolean("TO_SHOW_REQUEST_ID", false)
                    result.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", transactionMsg)
                    result.putString("com.pelnelio.scm_ACTION_LABEL", statusDone)
                    result.putString("com.pelnelio.scm_KEY_NOTE", "")
                    result.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false)
                    result.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false)
                    result.putBoolean("IS_PAYMENT_MSG_SHOW", false)
                    result.putString("com.pelnelio.scm_ITEMS", ReviewItem.toJson(items))
                    AutoPaySuccessFragment.Companion.show(fragment.childFragmentManager, result, DefaultFailureCallback(), null)
                }
            }

            // ChargingStationsFragment receives the station search result. An empty list means the
            // search matched nothing, and the user is asked for a valid city or ZIP code.
            3 -> {
                val fragment = target as ChargingStationsFragment
                val stations = value as ArrayList<com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated>
                fragment.dismissDialog()
                if (stations.size != 0) {
                    // visibleStations and allStations end up pointing at the same list object, so
                    // an in-place change to one shows in the other. selectedFilter is reset to
                    // "All" to match the unfiltered list.
                    fragment.visibleStations = stations
                    fragment.allStations = stations
                    fragment.selectedFilter = "All"
                    // Both child screens are looked up by tag. The as? casts skip a tag that is
                    // not attached or a fragment that does not implement ChargingStationListener,
                    // so a missing child is passed over without error.
                    val listFragment = fragment.childFragmentManager.findFragmentByTag("ChargingStationListFragment")
                    val mapFragment = fragment.childFragmentManager.findFragmentByTag("ChargingStationMapFragment")
                    (mapFragment as? ChargingStationListener)?.onChargingStationsUpdated(fragment.visibleStations)
                    (listFragment as? ChargingStationListener)?.onChargingStationsUpdated(fragment.visibleStations)
                } else {
                    // Empty result: a plain alert with no click listener, and the fragment's
                    // station fields keep their previous values.
                    ScmAlertDialog.show2Masked(ScmAlertDialog,
                        fragment.getMlString(R.string.ML_ENTER_VALID_CITY_ZIP_CODE),
                        fragment.requireActivity(),
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        0,
                        0,
                        0,
                        0,
                        0,
                        false,
                        524284
                    )
                }
            }

            // ElectricVehicleFragment gets a failed response. The empty-state layout is applied
            // before the error is examined, so it appears whatever the code is.
            4 -> {
                val fragment = target as ElectricVehicleFragment
                val response = value as TransactionResponse
                fragment.dismissDialog()
                // These casts to non-null types throw if the cached view is absent. Only
                // clNoElectricVehicles is shown through a null-checked call.
                val addButton = fragment.findCachedViewById(R.id.btnAddEV) as SCMButton
                addButton.hide()
                val addButton2 = fragment.findCachedViewById(R.id.btnAddEV) as SCMButton
                addButton2.hide()
                val recycler = fragment.findCachedViewById(R.id.rcvElectricVehicle) as RecyclerView
                recycler.hide()
                val noVehiclesView = fragment.findCachedViewById(R.id.clNoElectricVehicles)
                noVehiclesView?.show()
                // showEnrollButtons is called on every failure, including the retryable ones, so
                // the enrolment choices stay visible next to a retry snackbar.
                fragment.showEnrollButtons()
                val errCode = response.errorCode
                if (errCode == 102 || errCode == 103) {
                    val act = fragment.activity
                    if (act != null) {
                        val sbb = SnackbarHelper.Companion
                        sbb.showMasked(sbb,
                            act,
                            response.errorMessage,
                            -2,
                            fragment.getMlString(R.string.ML_Retry),
                            RetryClickListener(fragment, response, 27),
                            null,
                            null,
                            0,
                            224
                        )
                    }
                } else if (errCode == 105) {
                    // ActionRetryHandler keeps the fragment and the response for the no-connection
                    // dialog's action.
                    fragment.showNoConnectionDialog(ActionRetryHandler(fragment, response))
                } else if (errCode == 401) {
                    ScmAlertDialog.Companion.showSessionExpired(fragment.requireActivity())
                } else if (response.requestTag != "GET_ELECTRIC_VEHICLE") {
                    val statusCheck = GlobalAccess.getAppContext().getString(R.string.scm_check)
                    val statusDone = ResourceStrings.getLabel(R.string.ML_Common_Done)
                    val items = java.util.ArrayList<ReviewItem>()
                    val statusFailIcon = ResourceStrings.getLabel(R.string.scm_failure)
                    val statusFailColor = fragment.requireContext().getColor(R.color.scm_failure_color)
                    val statusFailLabel = fragment.getMlString(R.string.ML_FAILURE)
                    val transactionMsg = response.errorMessage
                    val result = android.os.Bundle()
                    result.putInt("com.pelnelio.scm_STATUS_COLOR", statusFailColor)
                    result.putString("com.pelnelio.scm_STATUS_ICON_CODE", statusFailIcon)
                    result.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusFailLabel)
                    result.putString("com.pelnelio.scm_TRANSACTION_ID", "")
                    result.putBoolean("TO_SHOW_REQUEST_ID", false)
                    result.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", transactionMsg)
                    result.putString("com.pelnelio.scm_ACTION_LABEL", statusDone)
                    result.putString("com.pelnelio.scm_KEY_NOTE", "")
                    result.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false)
                    result.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false)
                    result.putBoolean("IS_PAYMENT_MSG_SHOW", false)
                    result.putString("com.pelnelio.scm_ITEMS", ReviewItem.toJson(items))
                    AutoPaySuccessFragment.Companion.show(fragment.childFragmentManager, result, callbacks.DefaultFailureCallback(), null)
                }
            }

            // FeedbackFragment failures use the common code split. Its retry and no-connection
            // handlers receive only the fragment, not the response.
            5 -> {
                val fragment = target as FeedbackFragment
                val response = value as TransactionResponse
                fragment.dismissDialog()
                val errCode = response.errorCode
                if (errCode == 102 || errCode == 103) {
                    val act = fragment.activity
                    if (act != null) {
                        val sbb = SnackbarHelper.Companion
                        sbb.showMasked(sbb,
                            act,
                            response.errorMessage,
                            -2,
                            fragment.getMlString(R.string.ML_Retry),
                            FragmentActionDispatcher(fragment, 25),
                            null,
                            null,
                            0,
                            224
                        )
                    }
                } else if (errCode == 105) {
                    // AppRatingCallback is built from the fragment alone.
                    fragment.showNoConnectionDialog(AppRatingCallback(fragment))
                } else if (errCode == 401) {
                    ScmAlertDialog.Companion.showSessionExpired(fragment.requireActivity())
                } else {
                    // Unrecognised codes show the server's errorMessage in a plain alert with no
                    // click listener instead of the failure sheet, and only while the fragment is
                    // attached.
                    val act = fragment.activity
                    if (act != null) {
                        ScmAlertDialog.show2Masked(ScmAlertDialog,
                            response.errorMessage,
                            act,
                            null,
                            false,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            false,
                            0,
                            0,
                            0,
                            0,
                            0,
                            false,
                            524284
                        )
                    }
                }
            }

            // GreenButtonDownloadFragment receives its meter list. The fragment's list is rebuilt
            // in place rather than replaced, so any view holding that list object sees the new
            // contents.
            6 -> {
                val fragment = target as GreenButtonDownloadFragment
                val meters = value as ArrayList<MeterDetails>
                fragment.dismissDialog()
                fragment.meters.clear()
                fragment.meters.addAll(meters)
                // An "All" entry is added only when there are two or more meters and is placed at
                // index 0. Example: [A (AMI), B (not AMI)] gives nonAmiIndex 1, amiMeter false,
                // and the list becomes [All, A, B].
                if (fragment.meters.size > 1) {
                    // The "All" entry starts as an object built from a null source, and only its
                    // amiMeter flag and meter number are set afterwards.
                    val allMeter = MeterDetails.CREATOR.fromJson(null)
                    // The "All" entry is an AMI meter only when every meter is one
                    val nonAmiIndex = fragment.meters.indexOfFirst { !it.amiMeter }
                    allMeter.amiMeter = nonAmiIndex == -1
                    allMeter.meterNumber = "All"
                    fragment.meters.add(0, allMeter)
                }
                val meterList = fragment.meters
                // The first entry becomes the selection: "All" when it was added, the single meter
                // when there is exactly one, and null for an empty list. refreshSummary then
                // redraws from that selection.
                fragment.selectedMeter = if (meterList.isNotEmpty()) fragment.meters[0] else null
                fragment.refreshSummary()
            }

            // GuestUserFragment hands the emitted guest list straight to showGuestUsers after the
            // loader is dismissed.
            7 -> {
                val fragment = target as GuestUserFragment
                val list = value as List<guestaccess.GuestUser>
                fragment.dismissDialog()
                fragment.showGuestUsers(list)
            }

            // InviteUserFragment shows a fixed confirmation when the invite request completes. The
            // alert text comes from the ML_DETAIL_UPDATE label, not from the emitted string.
            8 -> {
                val fragment = target as InviteUserFragment
                val message = value as String?
                fragment.dismissDialog()
                // Clicks on the alert go to InviteFormClickListener(fragment, 3).
                ScmAlertDialog.show2Masked(ScmAlertDialog,
                    fragment.getMlString(R.string.ML_DETAIL_UPDATE),
                    fragment.requireActivity(),
                    null,
                    false,
                    null,
                    InviteFormClickListener(fragment, 3),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    0,
                    0,
                    0,
                    0,
                    0,
                    false,
                    524252
                )
            }

            // HomeDashboardFragment receives the billing response, which may be null. It is stored
            // on the fragment before any branching so that both paths below can read it.
            9 -> {
                val fragment = target as HomeDashboardFragment
                val response = value as UtilityBillingResponse?
                fragment.billingResponse = response
                // Prepaid accounts start a second request, GET_PREPAID_BILL, and leave the loader
                // up, because dismissDialog is called only on the postpaid path.
                if (SessionManager.isPrepaidAccount()) {
                    fragment.viewModel.getComparisonVm().fetchPrepaidBillData("GET_PREPAID_BILL")
                } else {
                    fragment.dismissDialog()
                    // The list of enabled modules is filled only once, the first time it is empty.
                    // After that the stored set is reused on every later emission.
                    if (AppConfig.enabledModules.size <= 0) {
                        // Load the module list on a worker thread and wait for it
                        var results: Any? = ArrayList<Any>()
                        // A single-thread executor runs the task, and future.get() blocks the main
                        // thread until the task finishes. shutdown only stops new submissions, so
                        // the submitted task still completes.
                        val service = Executors.newSingleThreadExecutor()
                        val future = service.submit(UserQueryTask.HIDE_SHOW_INSTANCE)
                        service.shutdown()
                        try {
                            // If the wait is interrupted or the task throws, the error is logged
                            // and results stays the empty list. No module names are added, and the
                            // Billing check below fails.
                            results = future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.log(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                        }
                        val moduleList = results as ArrayList<*>
                        for (i in 0 until moduleList.size) {
                            // Each element must be a FeatureStatus, and its feature name goes into
                            // the static AppConfig.enabledModules shared by the whole app.
                            AppConfig.enabledModules.add((moduleList[i] as FeatureStatus).getFeatureName())
                        }
                    }
                    // The match is exact, so only a module named "Billing" inserts the billing
                    // cell.
                    if (AppConfig.enabledModules.contains("Billing")) {
                        // The billing cell goes at position 1, which needs adapterItems to hold at
                        // least one item already. Otherwise the list add throws
                        // IndexOutOfBoundsException.
                        fragment.adapterItems.add(
                            1,
                            BillingCellAdapter.BillingCellModule.ModuleData(
                                fragment.billingResponse!!,
                                false,
                                fragment.requireContext(),
                                ArrayList<app.billing.PaymentCard>(),
                                ReceiptSummary(),
                                fragment.billingJson,
                                2
                            )
                        )
                        // notifyDataSetChanged redraws the whole home list so the inserted cell
                        // appears.
                        val recycler = fragment.findCachedViewById(R.id.rcvHomeModuleList) as RecyclerView
                        recycler.adapter?.notifyDataSetChanged()
                    }
                }
            }

            // UsageFragment replaces its records with a copy of the emitted list. The chart is
            // rebuilt from the emitted list, and the views are then refreshed.
            10 -> {
                val fragment = target as UsageFragment
                val records = value as ArrayList<usage.MeterReadingData>
                fragment.dismissDialog()
                fragment.usageRecords.clear()
                fragment.usageRecords = ArrayList(records)
                // chartData must be set before this emission arrives, or the !! throws
                // NullPointerException.
                fragment.buildUsageChartData(records, fragment.chartData!!)
                fragment.updateUsageViews()
            }

            // LoginActivity receives the maintenance status checked before sign-in. Status "2"
            // blocks login with a maintenance dialog, and any other value, including null or
            // empty, lets the user continue to the username field.
            11 -> {
                val activity = target as LoginActivity
                val maintenance = value as Maintenance
                activity.dismissProgressDialog()
                if (!maintenance.status.isNullOrEmpty() && maintenance.status.equals("2", ignoreCase = true)) {
                    val listener = PhoneLinkListener(activity)
                    val fm = activity.supportFragmentManager
                    // The Maintenance object is passed as a Parcelable under "MAINTAINANCE_DATA",
                    // spelled as stored, and whatever reads the arguments must use the same key.
                    val dialog = MaintenanceDialogFragment(null)
                    val args = android.os.Bundle()
                    args.putParcelable("MAINTAINANCE_DATA", maintenance)
                    dialog.arguments = args
                    // PhoneLinkListener is set as the dialog's dismiss listener before show, so it
                    // is in place for branch 12.
                    dialog.dismissListener = listener
                    dialog.show(fm, "MaintenanceDialogFragment")
                } else {
                    activity.prefillUsername()
                }
            }

            // MaintenanceDialogFragment receives a refreshed maintenance status while it is open,
            // and it closes only when maintenance is over.
            12 -> {
                val fragment = target as MaintenanceDialogFragment
                val maintenance = value as Maintenance
                // The progress dialog lives in a static holder. It is dismissed only when showing,
                // and the reference is then cleared either way so a later check does not find a
                // stale dialog.
                val progressDialog = ProgressDialogHelper.progressDialog
                if (progressDialog != null && progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                ProgressDialogHelper.progressDialog = null
                // Status "2", null or empty keeps the dialog open. Any other value, for example
                // "0", closes it and then calls the dismiss listener, which branch 11 set to
                // PhoneLinkListener.
                if (!maintenance.status.isNullOrEmpty() && !maintenance.status.equals("2", ignoreCase = true)) {
                    fragment.dismiss()
                    fragment.dismissListener?.onDismiss()
                }
            }

            // MessageDetailFragment reacts to fragment.pendingAction, set before the request was
            // sent, not to the emitted string. An action outside the four cases only dismisses the
            // loader.
            13 -> {
                val fragment = target as MessageDetailFragment
                val action = value as String?
                fragment.dismissDialog()
                when (fragment.pendingAction) {
                    "save", "unsave" -> {
                        // isStarred is flipped rather than set, so the branch must run exactly
                        // once per save or unsave request. The snackbar text follows the pending
                        // action, not the new flag.
                        fragment.isStarred = !fragment.isStarred
                        if (fragment.pendingAction == "save")
                            SnackbarHelper.showMasked(SnackbarHelper,
                                fragment.requireActivity(), fragment.getMlString(R.string.ML_Message_Added),
                                -1, null, null, null, null, 0, 248
                            )
                        else
                            SnackbarHelper.showMasked(SnackbarHelper,
                                fragment.requireActivity(), fragment.getMlString(R.string.ML_Message_Removed),
                                -1, null, null, null, null, 0, 248
                            )
                        // The message model is updated from the flipped flag and the toolbar is
                        // redrawn, so the star icon matches.
                        fragment.message.isSaved = fragment.isStarred
                        fragment.applyToolbar()
                    }
                    "delete" -> {
                        SnackbarHelper.showMasked(SnackbarHelper,
                            fragment.requireActivity(), fragment.getMlString(R.string.ML_Message_Delete),
                            -1, null, null, null, null, 0, 248
                        )
                        // Delete, trash and put-back all show a short confirmation and then leave
                        // the detail screen with goBack.
                        fragment.goBack()
                    }
                    "trash" -> {
                        // Both the fragment flag and the message model are marked as trashed
                        // before leaving, so the message object reports the new state to whatever
                        // still holds it.
                        fragment.isInTrash = true
                        fragment.message.isTrashed = true
                        SnackbarHelper.showMasked(SnackbarHelper,
                            fragment.requireActivity(), fragment.getMlString(R.string.ML_Message_Trash_Move),
                            -1, null, null, null, null, 0, 248
                        )
                        fragment.goBack()
                    }
                    "trash_putback" -> {
                        fragment.isInTrash = false
                        fragment.message.isTrashed = false
                        SnackbarHelper.showMasked(SnackbarHelper,
                            fragment.requireActivity(), fragment.getMlString(R.string.ML_Message_restored),
                            -1, null, null, null, null, 0, 248
                        )
                        fragment.goBack()
                    }
                }
            }

            // MessagingFragment failures add a code 107 case to the common split, and the retry
            // listener is given the request tag and the activity.
            14 -> {
                val fragment = target as MessagingFragment
                val response = value as TransactionResponse
                fragment.dismissDialog()
                val errCode = response.errorCode
                if (errCode == 102 || errCode == 103) {
                    val requestTag = response.requestTag
                    val act = fragment.activity
                    if (act != null) {
                        val sbb = SnackbarHelper.Companion
                        sbb.showMasked(sbb,
                            act,
                            response.errorMessage,
                            -2,
                            fragment.getMlString(R.string.ML_Retry),
                            MultiClickListener(requestTag, fragment, act, 3),
                            null,
                            null,
                            0,
                            224
                        )
                    }
                } else if (errCode == 105) {
                    fragment.showNoConnectionDialog(NotificationRefreshCallback(response, fragment))
                } else if (errCode == 107) {
                    // Code 107 shows no message. It only brings the loader back when shouldReload
                    // is set, undoing the dismiss above.
                    if (fragment.shouldReload) {
                        fragment.showProgress()
                    }
                } else if (errCode == 401) {
                    ScmAlertDialog.Companion.showSessionExpired(fragment.requireActivity())
                } else {
                    val statusCheck = GlobalAccess.getAppContext().getString(R.string.scm_check)
                    val statusDone = ResourceStrings.getLabel(R.string.ML_Common_Done)
                    val items = java.util.ArrayList<ReviewItem>()
                    val statusFailIcon = ResourceStrings.getLabel(R.string.scm_failure)
                    val statusFailColor = fragment.requireContext().getColor(R.color.scm_failure_color)
                    // This branch reads the failure label through ResourceStrings rather than the
                    // fragment's label lookup, and it hands FailureDialogListener to the sheet.
                    val statusFailLabel = ResourceStrings.getLabel(R.string.ML_FAILURE)
                    val transactionMsg = response.errorMessage
                    val result = android.os.Bundle()
                    result.putInt("com.pelnelio.scm_STATUS_COLOR", statusFailColor)
                    result.putString("com.pelnelio.scm_STATUS_ICON_CODE", statusFailIcon)
                    result.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusFailLabel)
                    result.putString("com.pelnelio.scm_TRANSACTION_ID", "")
                    result.putBoolean("TO_SHOW_REQUEST_ID", false)
                    result.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", transactionMsg)
                    result.putString("com.pelnelio.scm_ACTION_LABEL", statusDone)
                    result.putString("com.pelnelio.scm_KEY_NOTE", "")
                    result.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false)
                    result.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false)
                    result.putBoolean("IS_PAYMENT_MSG_SHOW", false)
                    result.putString("com.pelnelio.scm_ITEMS", ReviewItem.toJson(items))
                    AutoPaySuccessFragment.Companion.show(fragment.childFragmentManager, result, FailureDialogListener(), null)
                }
            }

            // SecurityQuestionDialog handles failures with hideLoader instead of dismissDialog. It
            // has no code 105 case, so a 105 falls through to the plain error alert.
            15 -> {
                val fragment = target as SecurityQuestionDialog
                val response = value as TransactionResponse
                fragment.hideLoader()
                val errCode = response.errorCode
                if (errCode == 102 || errCode == 103) {
                    val act = fragment.activity
                    if (act != null) {
                        SnackbarHelper.showMasked(SnackbarHelper,
                            act,
                            response.errorMessage,
                            -2,
                            ResourceStrings.getLabel(R.string.ML_Retry),
                            SecurityQuestionClickListener(fragment, 1),
                            null,
                            null,
                            0,
                            224
                        )
                    }
                } else if (errCode == 401) {
                    ScmAlertDialog.Companion.showSessionExpired(fragment.requireActivity())
                } else {
                    // Every code other than 102, 103 and 401 shows the server's errorMessage in a
                    // plain alert, and only while the dialog is attached.
                    val act = fragment.activity
                    if (act != null) {
                        ScmAlertDialog.show2Masked(ScmAlertDialog,
                            response.errorMessage,
                            act,
                            null,
                            false,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            false,
                            0,
                            0,
                            0,
                            0,
                            0,
                            false,
                            524284
                        )
                    }
                }
            }

            // NotificationPreferenceFragment stores the settings, which may be null, and
            // refreshSummaries redraws the preference summaries from them.
            16 -> {
                val fragment = target as NotificationPreferenceFragment
                val settings = value as AccountNotificationSettings?
                fragment.dismissDialog()
                fragment.preferences = settings
                fragment.refreshSummaries()
            }

            // OutageFragment keeps outages in the companion-level cachedOutages, shared by every
            // instance. The cache is cleared and refilled, then the list child redraws the tab
            // currently shown.
            17 -> {
                val fragment = target as OutageFragment
                val outages = value as ArrayList<outagemodel.OutageItem>
                fragment.dismissDialog()
                OutageFragment.cachedOutages.clear()
                OutageFragment.cachedOutages.addAll(outages)
                // When listFragment is null, only the cache is updated, and nothing is redrawn
                // until the list child reads it later.
                fragment.listFragment?.showTab(fragment.shownTab)
            }

            // BankDetailFragment treats the emission as a signal that a prerequisite call
            // finished. actionType, set before that call, chooses the next step, and values
            // outside 1..5 do nothing more.
            18 -> {
                val fragment = target as BankDetailFragment
                val data = value as TimestampHolder?
                fragment.dismissDialog()
                when (fragment.actionType) {
                    1 -> fragment.updatePaymentMethod()
                    2 -> fragment.viewModel.updatePaymentMethod(fragment.paymentMethodData)
                    3 -> fragment.updatePaymentMethodWithToken()
                    4 -> fragment.loadAccountTypes()
                    5 -> fragment.fetchRoutingNumber()
                }
            }

            // CardDetailFragment does the same with actionType 1 to 3. Case 3 shows the loader
            // itself before calling the view model, because the dismiss above has just hidden it.
            19 -> {
                val fragment = target as CardDetailFragment
                val data = value as TimestampHolder?
                fragment.dismissDialog()
                when (fragment.actionType) {
                    1 -> fragment.updatePaymentMethodEdit()
                    2 -> fragment.updatePaymentMethodAdd()
                    3 -> {
                        fragment.showProgress()
                        fragment.viewModel.updatePaymentMethod(fragment.paymentMethodData)
                    }
                }
            }

            // ManagePaymentMethodFragment runs this after deleting a payment method. The deleted
            // method's type decides the follow-up flag and the message, and the branch does
            // nothing more while the fragment is detached.
            20 -> {
                val fragment = target as ManagePaymentMethodFragment
                val kv = value as KeyValuePair?
                fragment.dismissDialog()
                val act = fragment.activity
                if (act != null) {
                    // selectedPaymentMethod must be set, because the !! on the next line throws
                    // NullPointerException when the safe call yields null.
                    val isDefault = fragment.selectedPaymentMethod?.isDefaultMethod()
                    if (isDefault!!) {
                        // When the deleted method was the default, paymentType "1" sets refreshing
                        // and any other type sets pendingDelete. The follow-up reading these flags
                        // happens after the alert.
                        if (fragment.selectedPaymentMethod?.paymentType == "1") {
                            fragment.refreshing = true
                        } else {
                            fragment.pendingDelete = true
                        }
                    }
                    // The card-deletion message is the default, and it is replaced only when the
                    // method reports it is a bank account.
                    var msg = ResourceStrings.getLabel(R.string.ML_Msg_InsertBillPayModeDeletedCC)
                    if (fragment.selectedPaymentMethod?.isBankAccount() == true) {
                        msg = ResourceStrings.getLabel(R.string.ML_Bank_Delete)
                    }
                    ScmAlertDialog.show2Masked(ScmAlertDialog,
                        msg,
                        act,
                        null,
                        false,
                        null,
                        ClickDispatcher(fragment, 14),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        0,
                        0,
                        0,
                        0,
                        0,
                        false,
                        524252
                    )
                }
            }

            21 -> {
                // DynamicFormFragment (SERVICE_ACCOUNT_NEW) observes its view model's failed requests
                // (messages) here: the loader goes; 401 ends the session, any other failure shows the server's message.
                if (target is DynamicFormFragment) {
                    // The early return keeps this target from reaching the RegistrationFragment
                    // cast below, which would throw for a DynamicFormFragment.
                    val response = value as TransactionResponse
                    target.dismissDialog()
                    val activity = target.activity ?: return
                    // This path reads statusCode and message, while the other failure branches
                    // read errorCode and errorMessage.
                    if (response.statusCode == 401) ScmAlertDialog.showSessionExpired(activity) else ScmAlertDialog.show2(response.message, activity)
                    return
                }
                // For RegistrationFragment the value must be a Boolean, or the cast throws.
                // goToNextStep is called whether it is true or false.
                val fragment = target as RegistrationFragment
                val success = value as Boolean
                fragment.dismissDialog()
                fragment.goToNextStep()
            }

            // ServiceRequestFragment receives the request options. It always stores them, even
            // null, but rebuilds the list only when there is at least one item.
            22 -> {
                val fragment = target as ServiceRequestFragment
                val adapter = value as RequestOptions?
                fragment.dismissDialog()
                fragment.adapter = adapter
                if (adapter != null && adapter.items.size > 0) {
                    val items = java.util.ArrayList<Any>()
                    // Each option item is wrapped in a ServiceTopicModule data row so the delegate
                    // registered below can bind it.
                    for (item in adapter.items) {
                        items.add(ServiceTopicAdapter.ServiceTopicModule.ModuleData(item))
                    }
                    // This is a nullable cast, so a missing recycler leaves the adapter unset
                    // without error. For null or empty options, the recycler keeps whatever
                    // adapter it had.
                    val rcv = fragment.findCachedViewById(R.id.rcvOptions) as RecyclerView?
                    if (rcv != null) {
                        // ServiceTopicAdapter is registered under type 1 with a
                        // ServiceSelectListener for taps, and MessageThreadAdapter draws the rows
                        // through that registry.
                        val reg = ItemTypeRegistry<Any>()
                        val listener = ServiceSelectListener(fragment)
                        reg.register(1, ServiceTopicAdapter(listener))
                        rcv.adapter = MessageThreadAdapter(items, reg)
                    }
                }
            }

            // TrackRequestFragment shows the emitted text in an alert. The value must be a
            // non-null String, or the cast throws.
            23 -> {
                val fragment = target as TrackRequestFragment
                val message = value as String
                fragment.dismissDialog()
                ScmAlertDialog.show2Masked(ScmAlertDialog,
                    message,
                    fragment.requireActivity(),
                    null,
                    false,
                    null,
                    ClickDispatcher(fragment, 21),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    0,
                    0,
                    0,
                    0,
                    0,
                    false,
                    524252
                )
            }

            // TrackRequestDetailFragment failures mirror branch 2, including the user-id lookup on
            // a 401 without a session. The listeners used for retry, no-connection and login
            // differ.
            24 -> {
                val fragment = target as TrackRequestDetailFragment
                val response = value as TransactionResponse
                fragment.dismissDialog()
                val errCode = response.errorCode
                if (errCode == 102 || errCode == 103) {
                    val act = fragment.activity
                    if (act != null) {
                        SnackbarHelper.showMasked(SnackbarHelper,
                            act,
                            response.errorMessage,
                            -2,
                            fragment.getMlString(R.string.ML_Retry),
                            ResponseActionDispatcher(fragment, response, 24),
                            null,
                            null,
                            0,
                            224
                        )
                    }
                } else if (errCode == 105) {
                    fragment.showNoConnectionDialog(app.service.RefreshTrackingCallback(fragment, response))
                } else if (errCode == 401) {
                    if (SessionManager.isLoggedIn()) {
                        ScmAlertDialog.Companion.showSessionExpired(fragment.requireActivity())
                    } else {
                        // As in branch 2, the request tag goes into the shared static
                        // pendingRequestTag before fetchUserId, and LoginTrackingListener receives
                        // the lookup result.
                        BaseFragment.pendingRequestTag = response.requestTag.toString()
                        fragment.showProgress()
                        val userService = UserLoginService(LoginTrackingListener(fragment, response))
                        userService.fetchUserId("USERLOGIN_GETID")
                    }
                } else {
                    val statusCheck = GlobalAccess.getAppContext().getString(R.string.scm_check)
                    val statusDone = ResourceStrings.getLabel(R.string.ML_Common_Done)
                    val items = java.util.ArrayList<ReviewItem>()
                    val statusFailIcon = ResourceStrings.getLabel(R.string.scm_failure)
                    val statusFailColor = fragment.requireContext().getColor(R.color.scm_failure_color)
                    val statusFailLabel = fragment.getMlString(R.string.ML_FAILURE)
                    val transactionMsg = response.errorMessage
                    val result = android.os.Bundle()
                    result.putInt("com.pelnelio.scm_STATUS_COLOR", statusFailColor)
                    result.putString("com.pelnelio.scm_STATUS_ICON_CODE", statusFailIcon)
                    result.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusFailLabel)
                    result.putString("com.pelnelio.scm_TRANSACTION_ID", "")
                    result.putBoolean("TO_SHOW_REQUEST_ID", false)
                    result.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", transactionMsg)
                    result.putString("com.pelnelio.scm_ACTION_LABEL", statusDone)
                    result.putString("com.pelnelio.scm_KEY_NOTE", "")
                    result.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false)
                    result.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false)
                    result.putBoolean("IS_PAYMENT_MSG_SHOW", false)
                    result.putString("com.pelnelio.scm_ITEMS", ReviewItem.toJson(items))
                    AutoPaySuccessFragment.Companion.show(fragment.childFragmentManager, result, callbacks.DefaultFailureCallback(), null)
                }
            }

            // TrackRequestListFragment receives the list of tracked requests. Search watchers are
            // attached only when a user is logged in, so guests get the list without live search.
            25 -> {
                val fragment = target as TrackRequestListFragment
                val response = value as TrackRequestResponse
                fragment.dismissDialog()
                if (SessionManager.isLoggedIn()) {
                    (fragment.findCachedViewById(R.id.edtSearch) as SCMEditText?)
                        ?.addTextChangedListener(TrackSearchTextWatcher(fragment))
                    fragment.searchAutoComplete
                        ?.addTextChangedListener(TrackInputTextWatcher(fragment))
                }
                // The response is stored before showTrackRequests, so code reached from the
                // display sees the current data.
                fragment.trackRequestResponse = response
                fragment.showTrackRequests(response)
            }

            // AppSettingsFragment failures use the common code split. The retry is
            // ResponseActionDispatcher with selector 26, the no-connection action is
            // SettingsEventListener, and the failure sheet uses FailureDialogListener.
            26 -> {
                val fragment = target as AppSettingsFragment
                val response = value as TransactionResponse
                fragment.dismissDialog()
                val errCode = response.errorCode
                if (errCode == 102 || errCode == 103) {
                    val act = fragment.activity
                    if (act != null) {
                        SnackbarHelper.showMasked(SnackbarHelper,
                            act,
                            response.errorMessage,
                            -2,
                            fragment.getMlString(R.string.ML_Retry),
                            ResponseActionDispatcher(fragment, response, 26),
                            null,
                            null,
                            0,
                            224
                        )
                    }
                } else if (errCode == 105) {
                    fragment.showNoConnectionDialog(SettingsEventListener(fragment, response))
                } else if (errCode == 401) {
                    ScmAlertDialog.Companion.showSessionExpired(fragment.requireActivity())
                } else {
                    val statusCheck = GlobalAccess.getAppContext().getString(R.string.scm_check)
                    val statusDone = ResourceStrings.getLabel(R.string.ML_Common_Done)
                    val items = java.util.ArrayList<ReviewItem>()
                    val statusFailIcon = ResourceStrings.getLabel(R.string.scm_failure)
                    val statusFailColor = fragment.requireContext().getColor(R.color.scm_failure_color)
                    val statusFailLabel = fragment.getMlString(R.string.ML_FAILURE)
                    val transactionMsg = response.errorMessage
                    val result = android.os.Bundle()
                    result.putInt("com.pelnelio.scm_STATUS_COLOR", statusFailColor)
                    result.putString("com.pelnelio.scm_STATUS_ICON_CODE", statusFailIcon)
                    result.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusFailLabel)
                    result.putString("com.pelnelio.scm_TRANSACTION_ID", "")
                    result.putBoolean("TO_SHOW_REQUEST_ID", false)
                    result.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", transactionMsg)
                    result.putString("com.pelnelio.scm_ACTION_LABEL", statusDone)
                    result.putString("com.pelnelio.scm_KEY_NOTE", "")
                    result.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false)
                    result.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false)
                    result.putBoolean("IS_PAYMENT_MSG_SHOW", false)
                    result.putString("com.pelnelio.scm_ITEMS", ReviewItem.toJson(items))
                    AutoPaySuccessFragment.Companion.show(fragment.childFragmentManager, result, FailureDialogListener(), null)
                }
            }

            // AddThermostatDeviceFragment stores the location result, which may be null, then
            // rebuilds its views from it and asks for its toolbar setup. The order matters,
            // because both calls read the stored result.
            27 -> {
                val fragment = target as AddThermostatDeviceFragment
                val result = value as HoneywellAllLocationResult?
                fragment.dismissDialog()
                fragment.honeywellLocationResult = result
                fragment.updateFromLocationData()
                fragment.getToolbarConfig()
            }

            // DynamicFormFragment stores the emitted text as filterText before starting the
            // account-address request, so the text is in place when the reply arrives. The loader
            // is not dismissed on this path.
            28 -> {
                val fragment = target as DynamicFormFragment
                val key = value as String
                fragment.filterText = key
                val accountViewModel = fragment.serviceAccountViewModel
                // When there is no current user, the id passed on is the result of nullToEmpty.
                val userId = SessionManager.getCurrentUser()?.userId.nullToEmpty()
                (accountViewModel.userService.value as UserLoginService).fetchUserSetting("GET_ACCOUNT_ADDRESS_TAG", userId)
            }

            else -> {
                // Every kind outside 0..28 is handled as an address-validation reply for
                // MailingAddressFragment.
                handleAddressValidation(value)
            }
        }
    }

    /**
     * Parses the address-validation reply as JSON for MailingAddressFragment. Only status.code 200
     * is acted on, and any other status just leaves the loader dismissed. A JSON string that fails
     * to parse makes JSONObject throw JSONException, and a missing status object gives null, which
     * is not 200. The reply is followed by a direct save, a single-match confirmation or a
     * multi-match picker, chosen by the number of entries returned and the form state.
     */
    private fun handleAddressValidation(value: Any?) {
        val fragment = target as MailingAddressFragment

        val json = value as String
        fragment.dismissDialog()

        val jsonObj = JSONObject(json)
        val statusCode = jsonObj.optJSONObject("status")?.optInt("code")

        if (statusCode == 200) {
            // The entries are read from "data" or, when that key is absent, from "Data". The later
            // length calls need one of the two to hold an array.
            val dataArray = if (jsonObj.has("data")) jsonObj.optJSONArray("data") else jsonObj.optJSONArray("Data")

            // A direct save needs at most one entry and an address-type field that exists with its
            // edit text disabled. Otherwise the reply falls through to the match dialogs.
            if (dataArray.length() <= 1 && fragment.addressTypeField?.editText?.isEnabled == false) {
                // Input is not editable: save the mailing address as entered
                fragment.showProgress()
                // putOpt from org.json skips null values, so a missing field or profile value
                // leaves its key out of modelData instead of writing null.
                val modelData = JSONObject()
                // isPOBox is 1 when the selected address type's option id is "1", and 0 for
                // anything else or no selection.
                modelData.putOpt("isPOBox", if (fragment.selectedAddressType?.getOptionId() == "1") 1 else 0)
                modelData.putOpt("contractAccountNumber", fragment.accountInfo?.contractAccountNumber)
                modelData.putOpt("houseNum1", fragment.houseNumberField?.getUnmaskedText())
                modelData.putOpt("street", fragment.streetField?.getUnmaskedText())
                modelData.putOpt("cityName", fragment.cityField?.getUnmaskedText())
                modelData.putOpt("country", SessionManager.userProfile?.country)
                modelData.putOpt("email", SessionManager.userProfile?.email)
                modelData.putOpt("telephone", SessionManager.userProfile?.telephone)
                modelData.putOpt("mobile", SessionManager.userProfile?.mobile)
                modelData.putOpt("postCode1", fragment.zipCodeField?.getUnmaskedText())
                // statecode is the element after the first comma of the selected state's option
                // id, for example "a,b" gives "b". An id without a comma makes the [1] index
                // throw.
                modelData.putOpt(
                    "statecode",
                    fragment.selectedState?.getOptionId()?.let { it.split(",").toTypedArray()[1] }
                )
                modelData.putOpt("postCode2", fragment.zipCodeField?.getUnmaskedText())
                modelData.putOpt("poBox", fragment.poBoxField?.getUnmaskedText())
                modelData.putOpt("apartmentNo", fragment.apartmentField?.text?.toString())
                // AddressUpdateCallback receives the result of the save request.
                val accountApi = AccountApiProvider(AddressUpdateCallback(fragment))
                val jsonInput = JSONObject()
                SessionManager.isLoggedIn()
                // The request is described by this map: account/SetMailingAddress sent as a PUT
                // with modelData and an empty jsonInput. isPreLogin is 1 only when no session is
                // active.
                val params = HashMap<String, Any>()
                params["Method"] = "account/SetMailingAddress"
                params["modelData"] = modelData
                params["MethodType"] = "PUT"
                params["jsonInput"] = jsonInput
                params["isPreLogin"] = if (!SessionManager.isLoggedIn()) 1 else 0
                // The save goes out under the request tag SET_MAILING_ADDRESS_SAP.
                accountApi.post(
                    "https://service-prod.example/Service/SAPODataAPI/ODataSAPAPI",
                    "SET_MAILING_ADDRESS_SAP", params
                )
                // Returning here keeps the match dialogs below from also showing after a direct
                // save.
                return
            }

            // Exactly one entry with an empty rangeLow gets a confirmation dialog. optString
            // returns "" for a missing key, so an entry without rangeLow counts as empty.
            // Everything else, such as zero entries, two or more, or one entry with a range, goes
            // to the picker.
            if (dataArray.length() == 1 && dataArray.optJSONObject(0).optString("rangeLow").isNullOrEmpty()) {
                val validatedList = ArrayList<RangeInputField>()
                val entry = dataArray.optJSONObject(0)
                // The entry's JSON fields are copied into one RangeInputField through the setters
                // as named. The PO box is used for address type "1", and house_No is used as the
                // prompt otherwise.
                val rangeField = RangeInputField()
                rangeField.setStreetType(entry.optString("apartment_No"))
                rangeField.setUnitType(entry.optString("city"))
                entry.optString("country")
                rangeField.setDisplayValue(entry.optString("description"))
                rangeField.setSectionTitle("")
                if (fragment.selectedAddressType?.getOptionId() == "1") {
                    rangeField.setPrompt("")
                    rangeField.setPoBox(entry.optString("poBox"))
                } else {
                    rangeField.setPrompt(entry.optString("house_No"))
                    rangeField.setPoBox("")
                }
                rangeField.setStreetNumber(entry.optString("postalCode"))
                rangeField.setHighLimit(entry.optString("rangeHigh"))
                rangeField.setLowLimit(entry.optString("rangeLow"))
                rangeField.setUnitNumber(entry.optString("region"))
                rangeField.setRangeLabel(entry.optString("sel_Line"))
                rangeField.setDisplayName(entry.optString("street"))
                validatedList.add(rangeField)

                val houseNo = dataArray.optJSONObject(0).optString("house_No")
                val streetNo = dataArray.optJSONObject(0).optString("street")
                val city = dataArray.optJSONObject(0).optString("city")
                val region = dataArray.optJSONObject(0).optString("region")
                val postalCode = dataArray.optJSONObject(0).optString("postalCode")
                // Only the first five characters of postalCode are shown. For example "12345-6789"
                // becomes "12345", and a shorter value is kept whole.
                val zip = postalCode.take(5)
                val msg = "<html>\n<body>\n<h4 style=\"text-align: center\">Your Address has been validated successfully, Please review your address below and click on Next button to save your information.</h4>\n<p>$houseNo $streetNo $city, $region $zip</p>\n</body>\n</html>"

                // The confirmation dialog has a "Next" button handled by
                // VerifiedAddressClickListener with the one-item list and index 0, and a "Cancel"
                // button.
                ScmAlertDialog.show2Masked(ScmAlertDialog,
                    msg, fragment.requireActivity(),
                    "Street Validation", false,
                    "Next",
                    VerifiedAddressClickListener(fragment, validatedList, 0),
                    null, null, "Cancel", null, null, null, false, 0, 0, 0, 0, 0, false, 261832
                )
            } else {
                // Every returned entry becomes a RangeInputField in reply order. Zero entries
                // produce an empty list, and the picker still opens with it.
                val validatedList = ArrayList<RangeInputField>()
                for (i in 0 until dataArray.length()) {
                    val entry = dataArray.optJSONObject(i)
                    val rangeField = RangeInputField()
                    rangeField.setStreetType(entry.optString("apartment_No"))
                    rangeField.setUnitType(entry.optString("city"))
                    entry.optString("country")
                    rangeField.setDisplayValue(entry.optString("description"))
                    rangeField.setSectionTitle("")
                    if (fragment.selectedAddressType?.getOptionId() == "1") {
                        rangeField.setPrompt("")
                        // For a PO-box address the entry's poBox wins when it is non-empty.
                        // Otherwise the text typed in the fragment's PO box field is used, or ""
                        // when that field is absent.
                        val poBox = entry.optString("poBox")
                        rangeField.setPoBox(
                            if (poBox != null && !poBox.isNullOrEmpty()) entry.optString("poBox")
                            else fragment.poBoxField?.text?.toString() ?: ""
                        )
                    } else {
                        rangeField.setPrompt(entry.optString("house_No"))
                        rangeField.setPoBox("")
                    }
                    rangeField.setStreetNumber(entry.optString("postalCode"))
                    rangeField.setHighLimit(entry.optString("rangeHigh"))
                    rangeField.setLowLimit(entry.optString("rangeLow"))
                    rangeField.setUnitNumber(entry.optString("region"))
                    rangeField.setRangeLabel(entry.optString("sel_Line"))
                    rangeField.setDisplayName(entry.optString("street"))
                    validatedList.add(rangeField)
                }

                val postalAddress = PostalAddress().apply {
                    // The address type is parsed from the selected option id, with 1 as the
                    // default passed to parseIntOrDefault, and is stored back as text in
                    // reference.
                    val typeCode = fragment.selectedAddressType?.getOptionId().parseIntOrDefault(1)
                    reference = typeCode.toString()
                    // street is chosen by type code: 1 takes the PO box text, 0 and 3 take the
                    // unmasked house number, and any other code takes the house number's raw text.
                    // unit gets the street text only for 0 and 3.
                    street = when (typeCode) {
                        1 -> fragment.poBoxField?.text?.toString() ?: ""
                        0, 3 -> fragment.houseNumberField?.getUnmaskedText() ?: ""
                        else -> fragment.houseNumberField?.text?.toString() ?: ""
                    }
                    unit = when (typeCode) {
                        0, 3 -> fragment.streetField?.text?.toString() ?: ""
                        else -> ""
                    }
                    if (typeCode == 0 || typeCode == 2 || typeCode == 3) {
                        fragment.streetField?.text?.toString()
                    }
                    zip = fragment.zipCodeField?.text?.toString() ?: ""
                    city = fragment.cityField?.text?.toString() ?: ""
                    // phone takes the element after the first comma of the selected state's option
                    // id, or "" when no state is selected. state takes the unmasked text of
                    // stateField.
                    phone = fragment.selectedState?.getOptionId()?.let { it.split(",").toTypedArray()[1] } ?: ""
                    state = fragment.stateField?.getUnmaskedText() ?: ""
                    // email is filled from the current user's country, or "" when there is no
                    // current user.
                    email = SessionManager.getCurrentUser()?.country ?: ""
                    SessionManager.getCurrentUser()
                }

                // The picker receives the typed address and the list of candidates as Serializable
                // arguments under the two keys.
                val dialog = VerifiedAddressSelectionDialogFragment()
                val args = Bundle()
                args.putSerializable("com.pelnelio.scm.NEW_MAILING_ADDRESS", postalAddress)
                args.putSerializable("com.pelnelio.scm.VERIFIED_ADDRESS", validatedList)
                dialog.setArguments(args)
                // The fragment's addressVerifiedListener receives the choice, and the dialog is
                // shown on the child fragment manager under its class-name tag.
                dialog.listener = fragment.addressVerifiedListener
                dialog.show(fragment.childFragmentManager, "VerifiedAddressSelectionDialogFragment")
            }
        }
    }
}
