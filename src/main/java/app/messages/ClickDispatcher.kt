/*
 * Routes clicks from many screens to one handler, picked by an integer code fixed when the
 * listener is built. Each branch casts the stored target to the one screen, dialog or view type
 * that code belongs to, then reads that target's state and calls its methods. Most branches only
 * dismiss a dialog, forward to a listener or open a screen. A few branches do real work:
 * validating and submitting forms, searching outages, loading feature flags on a background
 * thread, and building request parameter maps for the repository. The code shares process-wide
 * state through AppConfig, SessionManager and PreferenceHelper.
 */
package app.messages

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.account3.MyProfileFragment
import app.account3.ProfileActionListener
import app.account3.SecurityQuestionDialog
import app.address.DynamicFormFragment as AddAccountFragment
import app.address.ServiceAccountAdapter
import app.address.ServiceAccountDetailFragment
import app.address.ServiceAccountFragment
import app.address.ServiceAccountInfoDialog
import app.address.ServiceAccountOptionsDialog
import message.MessageAttachment
import app.config.AppConfig
import app.config.PreferenceHelper
import app.attachment.AttachmentItemDelegate
import app.filter.CompareDialogFragment
import app.legal.AppSettingsFragment
import app.legal.ItemSelectionFragment
import app.legal.LanguageSelectListener
import app.loader.UserQueryTask
import app.model3.FeatureStatus
import app.notification2.QuietHoursFragment
import app.outage.ui.OutageSummaryCompactView
import app.outage.ui.OutageSummaryView
import app.outage3.OutageFragment
import app.outage3.OutageMapFragment
import app.payment.carddetail.BankDetailFragment
import app.payment.carddetail.ChoosePaymentMethodFragment
import app.popup.MenuPopup
import app.popup.PopupItem
import dynamicform.DynamicFormFragment
import app.thermostat.AddThermostatDeviceFragment
import app.thermostat.DeviceTypeDialog
import app.thermostat.SmartHomeFragment
import app.tutorial.TutorialPageFiveFragment
import app.ui.options.FormDialog
import app.ui.options.OptionBase
import app.ui.options.SimpleOption
import app.usage2.SelectionListener
import app.usage2.UsageCompareFragment
import app.util.CommonUtils
import app.util.DateUtils
import app.util.ScmAlertDialog
import app.util.SessionManager
import app.util.UiUtils
import com.github.mikephil.charting.charts.CombinedChart
import com.pelnelio.scm.application.widget.SCMArcView
import com.pelnelio.scm.application.widget.SCMEditText
import app.textfield.InputFieldBuilder
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity
import com.pelnelio.scm.module.dashboard.view.DashboardActivity
import com.pelnelio.scm.module.outage.view.activities.OutageWeatherActivity
import map.OutageMapSearchFilter
import map.OutageSearchFilterListener
import registration.adapter.CalendarAdapterDelegate
import registration.adapter.DatePickerListener
import com.pelnelio.scm.module.splash.view.SplashActivity
import com.pelnelio.scm.module.switch_account.view.ServiceAccountActivity
import com.pelnelio.ugi.R
import dialogs.DialogActionDispatcher
import logging.ErrorLogger
import resources.ResourceStrings
import app.service.ServiceRequestFragment
import java.io.File
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

// Shared click listener: `type` selects which screen's handler runs against `target`.
class ClickDispatcher(val target: Any, val type: Int) : View.OnClickListener {

    /**
     * Runs the branch chosen by `type`, passing the clicked view where a branch needs its context,
     * tags or window. Codes 0 to 8 and 10 to 28 each have their own branch. Code 9 and every code
     * outside that range fall to the last branch, which casts the target to UsageCompareFragment.
     */
    override fun onClick(view: View) {
        // Each branch casts `target` with `as`, so a code paired with a target of another type
        // throws ClassCastException before any work is done.
        when (type) {
            0 -> {
                val selectItem = (target as NewMessageFragment)
                // The container may not be cached yet, so the keyboard is hidden only when the
                // lookup finds it. The topic dialog opens either way.
                val container = selectItem.findCachedView(R.id.container) as CoordinatorLayout?
                if (container != null) UiUtils.hideKeyboard(container)
                val builder = FormDialog.FormDialogBuilder()
                builder.setTitle(ResourceStrings.getText(R.string.ML_SELECT_TOPIC))
                // The fragment's menu items, topic field and current topic go straight into the
                // dialog, so the dialog's selection is tied to that fragment's state.
                builder.setItems(selectItem.menuItems, selectItem.topicField, selectItem.selectedTopic)
                builder.show(selectItem.childFragmentManager)
            }
            1 -> {
                val popupWrapper = (target as MyProfileFragment)
                // The popup is anchored to the clicked view, and its items are only added later on
                // the main thread.
                val popupMenu = MenuPopup(view.context, view)
                val items = ArrayList<PopupItem>()
                // Feature preferences load once, when the cache is empty. `future.get()` waits on
                // the loader's thread, not the clicking one, and the menu shows back on the main
                // thread. If the task is interrupted or fails, the list stays empty, nothing is
                // cached, and the next click tries again.
                val loader = Executors.newSingleThreadExecutor()
                loader.execute {
                // A size of zero means no flags have been cached yet. Once any flag name is
                // present, the fetch is skipped on every later click.
                if (AppConfig.enabledModules.size <= 0) {
                    val fetchPreferences = UserQueryTask.HIDE_SHOW_INSTANCE
                    var featureStatusList: Any? = ArrayList<FeatureStatus>()
                    val executorService = Executors.newSingleThreadExecutor()
                    // The fetch runs on a second executor. The loader thread blocks on
                    // `future.get()` until that fetch returns.
                    val future = executorService.submit(fetchPreferences)
                    // `shutdown` stops only new submissions. The task already submitted still
                    // runs, and its thread ends afterwards.
                    executorService.shutdown()
                    try {
                        featureStatusList = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val statuses = featureStatusList as ArrayList<FeatureStatus>
                    for (i in 0 until statuses.size) {
                        AppConfig.enabledModules.add(statuses[i].featureName)
                    }
                }
                // Views may only be touched on the main thread, so building and showing the popup
                // is posted back to it.
                view.post {
                // The delete entry is the only item this menu can hold. Without that flag, an
                // empty popup is still shown.
                if (AppConfig.enabledModules.contains("MyAccount.Profile.DeleteAccount")) {
                    val title = popupWrapper.getLabel(R.string.ML_ForgetMe)
                    val description = popupWrapper.getString(R.string.scm_delete_fill)
                    items.add(PopupItem("12", title, description, false, 8))
                }
                popupMenu.setItems(items)
                popupMenu.listener = ProfileActionListener(popupWrapper)
                popupMenu.show(8388613)
                }
                }
                // Shutting the loader down right after `execute` does not cancel the queued block.
                // It only lets the thread end when the block is done.
                loader.shutdown()
            }
            2 -> {
                val securityQuestionDialog = (target as SecurityQuestionDialog)
                // Closing the security question dialog is the whole action of this button.
                securityQuestionDialog.dismiss()
            }
            3 -> {
                val quietHoursFragment = (target as QuietHoursFragment)
                // The filter dialog is rebuilt from the fragment's stored time-zone data and its
                // saved quiet-hours settings.
                quietHoursFragment.loadFilters(quietHoursFragment.timeZoneData, quietHoursFragment.savedQuietHours)
            }
            4 -> {
                val outageSummaryView = (target as OutageSummaryView)
                val manageButton = outageSummaryView.manageButton
                // The manage button is shown before the report callback runs, so it stays visible
                // even when no report listener is set.
                if (manageButton != null) UiUtils.show(manageButton)
                outageSummaryView.reportListener?.onReportClick()
            }
            5 -> {
                val outageSummaryView = (target as OutageSummaryCompactView)
                // A safe call is used, so with no manage listener the click does nothing.
                outageSummaryView.manageListener?.onManageClick()
            }
            6 -> {
                val outageFragment = (target as OutageFragment)
                // The search text is checked for being empty before any list or map is filtered.
                val searchField = outageFragment.findCachedView(R.id.edtSearch) as SCMEditText?
                if (searchField?.text.toString().length == 0) {
                    // An empty query shows an alert and closes the keyboard, and no search runs.
                    ScmAlertDialog.show(outageFragment.getLabel(R.string.ML_Outages_ErrMsg_EnterCityZip), outageFragment.requireActivity())
                    val activity = outageFragment.activity
                    if (activity != null) UiUtils.closeKeyboard(activity)
                } else {
                    val searchText = (outageFragment.findCachedView(R.id.edtSearch) as SCMEditText?)?.text.toString()
                    // View mode 2 filters the list fragment's cached groups. Any other mode
                    // searches the map fragment's outage state.
                    if (outageFragment.viewMode == 2) {
                        val listFragment = outageFragment.listFragment
                        if (listFragment is OutageSearchFilterListener) {
                            // The list fragment's tab state is copied into `showCurrentTab` first,
                            // because it decides which cache gets filtered.
                            outageFragment.showCurrentTab = listFragment.isCurrentSelected
                            val outages = if (outageFragment.showCurrentTab) {
                                outageFragment.filterGroupsByQuery(searchText, OutageFragment.cachedOutages)
                            } else {
                                outageFragment.filterGroupsByQuery(searchText, OutageFragment.cachedSearchResults)
                            }
                            var hasOutages = false
                            // A group counts only if it has at least one child. For example, three
                            // groups that all have empty `children` give the "outside" alert, and
                            // the list is not updated.
                            for (item in outages) {
                                if (item.children.size > 0) {
                                    hasOutages = true
                                    break
                                }
                            }
                            if (!hasOutages) {
                                ScmAlertDialog.show(outageFragment.getLabel(R.string.ML_CountryZipCode_outside), outageFragment.requireActivity())
                                val activity = outageFragment.activity
                                if (activity != null) UiUtils.closeKeyboard(activity)
                                return
                            }
                            // When a match exists, the list adapter is rebuilt with the filtered
                            // groups, and the early return skips the map branch.
                            listFragment.setupAdapter(outages)
                            return
                        }
                    } else {
                        val mapFragment = outageFragment.mapFragment
                        if (mapFragment is OutageMapSearchFilter) {
                            // The map fragment's tab state is stored in `showPlannedTab`. When it
                            // is true, the current outage list is searched; otherwise the planned
                            // list is searched.
                            outageFragment.showPlannedTab = mapFragment.isCurrentTabSelected()
                            val outageData = if (outageFragment.showPlannedTab) {
                                outageFragment.outageState.current?.outageList
                            } else {
                                outageFragment.outageState.planned?.outageList
                            }
                            // The outage list may be null when that state has no data. Whether
                            // that gives an empty result depends on `filterOutagesByQuery`.
                            val outages = outageFragment.filterOutagesByQuery(searchText, outageData)
                            if (outages.isNotEmpty()) {
                                // The map zooms to the matches, and the keyboard closes only on
                                // success or after the alert.
                                mapFragment.zoomToOutages(outages)
                                val activity = outageFragment.activity
                                if (activity != null) UiUtils.closeKeyboard(activity)
                            } else {
                                // Which no-results text is shown follows the same flag that picked
                                // the searched list.
                                if (outageFragment.showPlannedTab) {
                                    ScmAlertDialog.show(outageFragment.getLabel(R.string.ML_Outages_ErrMsg_NoOutages), outageFragment.requireActivity())
                                } else {
                                    ScmAlertDialog.show(outageFragment.getLabel(R.string.ML_Outages_ErrMsg_NoPlannedOutages), outageFragment.requireActivity())
                                }
                                val activity = outageFragment.activity
                                if (activity != null) UiUtils.closeKeyboard(activity)
                            }
                        }
                    }
                }
            }
            7 -> {
                val fragment = (target as OutageMapFragment)
                // The outage status is refreshed before the map-type selector opens, and the
                // current map type is passed in so the selector can show it.
                fragment.updateOutageStatus()
                fragment.mapTypeSelector?.show(fragment, fragment.mapType)
            }
            8 -> {
                val outageWeatherActivity = (target as OutageWeatherActivity)
                val intent = Intent()
                // The loop setting is returned under the activity's own name as the extra key. The
                // caller reads it with that same key.
                intent.putExtra("OutageWeatherActivity", OutageWeatherActivity.isLoopChecked)
                // The value -1 is the platform's RESULT_OK, so the caller treats the finish as a
                // success carrying this intent.
                outageWeatherActivity.setResult(-1, intent)
                outageWeatherActivity.finish()
            }
            10 -> {
                val bankDetailFragment = (target as BankDetailFragment)
                val messageAttachment = MessageAttachment()
                // A bundled asset image is opened in the attachment viewer, with type 1 and the
                // routing-number label as its caption.
                messageAttachment.type = 1
                messageAttachment.uri = Uri.parse("file:///android_asset/routing.png")
                messageAttachment.setLabel(bankDetailFragment.getLabel(R.string.ML_Route_No))
                AttachmentViewerActivity.open(view.context, messageAttachment, false)
            }
            11 -> {
                val choosePaymentMethodFragment = (target as ChoosePaymentMethodFragment)
                ScmAlertDialog.show(choosePaymentMethodFragment.getLabel(R.string.ML_Other_Payments), choosePaymentMethodFragment.requireActivity())
            }
            12 -> {
                val tutorialPageFiveFragment = (target as TutorialPageFiveFragment)
                val context = tutorialPageFiveFragment.context
                // The dashboard opens on its "HOME" entry. The intent is built only when the
                // fragment still has a context.
                tutorialPageFiveFragment.startActivity(
                    if (context != null) DashboardActivity.createIntent(context, "HOME", null) else null
                )
            }
            13 -> {
                val delegateModule = (target as CalendarAdapterDelegate.CalendarModule)
                // The view must carry both the module data as its main tag and an
                // InputFieldBuilder under the content tag. If either is missing or of another
                // type, the click does nothing.
                if (view.tag is CalendarAdapterDelegate.CalendarModule.CalendarModuleData &&
                    view.getTag(R.id.tag_item_content_view) is InputFieldBuilder
                ) {
                    val moduleData = view.tag as CalendarAdapterDelegate.CalendarModule.CalendarModuleData
                    val itemContentView = view.getTag(R.id.tag_item_content_view) as InputFieldBuilder
                    UiUtils.hideKeyboard(view)
                    // The picker starts on today's date, unless the field already holds a value
                    // that parses as dd/MM/yyyy.
                    var date: Date? = Date()
                    val registrationField = moduleData.data
                    if (UiUtils.isNotBlank(registrationField.getData().value)) {
                        date = DateUtils.parseDateWithFormat(registrationField.getData().value, "dd/MM/yyyy", false)
                    }
                    val maxDate: Date?
                    val minDate: Date?
                    // A date of birth may not lie in the future; other dates may not lie in the past.
                    if (registrationField.type == "dob") {
                        maxDate = Date()
                        minDate = null
                    } else {
                        minDate = Date()
                        maxDate = null
                    }
                    // DatePickerListener gets the field, the module and the input view, so the
                    // chosen date can be written back to the field and shown in the view.
                    DateUtils.showDatePicker(
                        moduleData.fragmentManager,
                        DatePickerListener(registrationField, delegateModule, itemContentView),
                        registrationField.value,
                        minDate,
                        maxDate,
                        date, markDate = false
                    )
                }
            }
            14 -> {
                val serviceRequestFragment = (target as ServiceRequestFragment)
                // An empty save ID shows an alert. Its OK button is handled by
                // DialogActionDispatcher code 23 on this same fragment.
                if (TextUtils.isEmpty((serviceRequestFragment.findCachedView(R.id.edtSearch) as SCMEditText).text.toString())) {
                    val message = serviceRequestFragment.getLabel(R.string.ML_BlankRequestID)
                    val activity = serviceRequestFragment.requireActivity()
                    val okListener = DialogActionDispatcher(serviceRequestFragment, 23)
                    val okText = serviceRequestFragment.getLabel(R.string.ML_Others_Span_OK)
                    ScmAlertDialog.show(message, activity, positiveButtonText = okText, positiveButtonListener = okListener)
                } else if (!SessionManager.isPreLogin()) {
                    // `loadSavedForm` is called before either request, in both the logged-in and
                    // the pre-login paths.
                    serviceRequestFragment.loadSavedForm()
                    val serviceViewModel = serviceRequestFragment.serviceViewModel
                    val requestTypeId = serviceRequestFragment.callFor.toString()
                    val saveId = (serviceRequestFragment.findCachedView(R.id.edtSearch) as SCMEditText).text.toString()
                    val repository = serviceViewModel.getRepository()
                    val params = HashMap<String, Any?>()
                    // The language falls back to "EN" when no preference is stored.
                    params["LanguageCode"] = PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN") as String?
                    params["isPreLogin"] = SessionManager.isPreLogin()
                    // The same typed ID is sent as both EncSaveID and SaveID. The account and user
                    // fields are sent as fixed "0" values.
                    params["EncSaveID"] = saveId
                    params["AccountNumber"] = "0"
                    params["RequestTypeId"] = requestTypeId
                    params["SaveID"] = saveId
                    params["UserID"] = "0"
                    params["UtilityAccountNumber"] = "0"
                    params["GroupId"] = 0
                    // The repository posts to a fixed URL and tags the reply with
                    // "CHECK_IF_SAVED_FORM_EXIST", which identifies the response when it comes
                    // back.
                    repository.postRequest(
                        "https://utility-api.example/API/Service/CheckIfSavedFormExist",
                        "CHECK_IF_SAVED_FORM_EXIST",
                        params
                    )
                } else {
                    serviceRequestFragment.loadSavedForm()
                    val serviceViewModel = serviceRequestFragment.serviceViewModel
                    serviceViewModel.loadSavedTemplate(
                        serviceRequestFragment.callFor.toString(),
                        (serviceRequestFragment.findCachedView(R.id.edtSearch) as SCMEditText).text.toString()
                    )
                }
            }
            15 -> {
                val appSettingsFragment = (target as AppSettingsFragment)
                val settingsData = appSettingsFragment.settingsData
                val stringArray = settingsData?.languages
                val localLanguageCode = PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN") as String?
                val languages = stringArray!!
                val languageNames = arrayOfNulls<String>(languages.size)
                val optionItems = ArrayList<SimpleOption>()
                var default: SimpleOption? = null
                // Each language becomes one option. The option whose code matches the stored
                // language, ignoring case, becomes the preselected item. If several match, the
                // last one wins.
                for (i in 0 until languages.size) {
                    languageNames[i] = languages[i].toString()
                    val simpleOption = SimpleOption(languages[i].getLanguageCode(), languages[i].getLanguageName())
                    optionItems.add(simpleOption)
                    if (localLanguageCode.equals(languages[i].getLanguageCode(), ignoreCase = true)) default = simpleOption
                }
                val optionSelectListener = LanguageSelectListener(appSettingsFragment)
                var selectedItems: ArrayList<OptionBase> = ArrayList()
                val pageTitle = ResourceStrings.getText(R.string.ML_Setting_Lbl_Lang)
                val buttonTitle = appSettingsFragment.getLabel(R.string.ML_ACCOUNT_Button_Update)
                // With no match, the dialog opens with nothing selected.
                if (default != null) {
                    selectedItems = arrayListOf<OptionBase>(default)
                }
                val supportFragmentManager = appSettingsFragment.requireActivity().supportFragmentManager
                // An empty language list is rejected with an exception rather than opening an
                // empty picker.
                if (optionItems.isEmpty()) {
                    throw IllegalArgumentException("Option items list can not be empty.")
                }
                val itemSelectionFragment = ItemSelectionFragment()
                val bundle = Bundle()
                bundle.putString("extra_page_title", pageTitle)
                bundle.putString("extra_button_title", buttonTitle)
                // Options and selection travel as parcelable lists in the arguments, so the dialog
                // can rebuild them from its bundle.
                bundle.putParcelableArrayList("extra_option_items", optionItems)
                bundle.putParcelableArrayList("extra_selected_items", selectedItems)
                bundle.putBoolean("extra_is_multi_choice", false)
                bundle.putInt("extra_nav_button_style", 1)
                bundle.putBoolean("extra_enable_search", false)
                bundle.putString("extra_search_hint", "")
                itemSelectionFragment.arguments = bundle
                // Listeners are set as fields, not arguments. Picking a language reaches
                // LanguageSelectListener with this fragment.
                itemSelectionFragment.optionSelectListener = optionSelectListener
                itemSelectionFragment.backListener = null
                itemSelectionFragment.show(supportFragmentManager, "ItemSelectionDialogFragment")
            }
            16 -> {
                val itemSelectionFragment = (target as ItemSelectionFragment)
                itemSelectionFragment.dismiss()
                // The back listener is called after `dismiss()`, so the callback runs once the
                // dialog has been asked to close.
                itemSelectionFragment.backListener?.onBack()
            }
            17 -> {
                val dynamicFormFragment = (target as DynamicFormFragment)
                UiUtils.hideKeyboard(view)
                // The two "about" modules just close the activity. All other modules act as a
                // wizard back button or as a save.
                if (dynamicFormFragment.moduleId != "ABOUT_MY_HOME" && dynamicFormFragment.moduleId != "ABOUT_MY_BUSINESS") {
                    // Above step 0, the click moves back one step and rebuilds the items. For
                    // example, step 2 becomes step 1. At step 0 the form is collected and saved.
                    if (dynamicFormFragment.wizardStep > 0) {
                        dynamicFormFragment.wizardStep--
                        dynamicFormFragment.buildRenderingItems()
                    } else {
                        dynamicFormFragment.isSaveMode = true
                        // `formRequest` is set right before it is used with `!!` in the save calls
                        // below.
                        dynamicFormFragment.formRequest = dynamicFormFragment.collectFormRequest()
                        val attachmentMap = dynamicFormFragment.attachmentMap
                        // Without attachments, the form is saved directly, and only the connect-me
                        // and service modules have a save call. With attachments, uploading starts
                        // first.
                        if (attachmentMap == null || attachmentMap.isEmpty()) {
                            val moduleId = dynamicFormFragment.moduleId
                            if (moduleId == "DYNAMIC_FORM_CONNECT_ME") dynamicFormFragment.saveConnectMeInbox(dynamicFormFragment.formRequest!!)
                            else if (moduleId == "DYNAMIC_FORM_SERVICE") dynamicFormFragment.saveServiceRequest(dynamicFormFragment.formRequest!!)
                        } else {
                            dynamicFormFragment.loadSavedForm()
                            dynamicFormFragment.uploadAttachments(
                                File(dynamicFormFragment.attachmentMap?.values?.firstOrNull()?.path).name
                            )
                        }
                    }
                } else {
                    dynamicFormFragment.activity?.finish()
                }
            }
            18 -> {
                (target as AttachmentItemDelegate.OpenMediaPickerListener).onCapture()
            }
            19 -> {
                val addThermostatDeviceFragment = (target as AddThermostatDeviceFragment)
                val deviceDetail = addThermostatDeviceFragment.deviceDetail
                // Only devices that support cooling react. Heat and auto are cleared, and cool is
                // set, so cool always ends up selected.
                if (deviceDetail != null && deviceDetail.isCoolingSupported) {
                    deviceDetail.isHeatSelected = false
                    deviceDetail.isAutoSelected = false
                    // The `!!` throws if `isCoolSelected` is null. The toggle runs only when cool
                    // is false, so it sets cool to true.
                    if (!deviceDetail.isCoolSelected!!) {
                        val currentDetail = addThermostatDeviceFragment.deviceDetail
                        if (currentDetail != null) currentDetail.isCoolSelected = !currentDetail.isCoolSelected!!
                    }
                    addThermostatDeviceFragment.updateModeCards()
                    (addThermostatDeviceFragment.findCachedView(R.id.arcView) as SCMArcView)
                        .setUnitText(addThermostatDeviceFragment.deviceDetail?.unit)
                    val scmArcView = addThermostatDeviceFragment.findCachedView(R.id.arcView) as SCMArcView
                    val sb = StringBuilder().append(ResourceStrings.getText(R.string.ML_Msg_Billing_Min)).append(": ")
                    // The limits come from the first device of the location result. With no result
                    // or no devices, 0 is shown.
                    val deviceCount = addThermostatDeviceFragment.honeywellLocationResult?.getDevices()?.size ?: 0
                    val minSetpoint = if (deviceCount > 0) {
                        addThermostatDeviceFragment.honeywellLocationResult?.getDevices()?.get(0)?.getMinCoolSetpoint()
                    } else {
                        0
                    }
                    // The label is built as the minimum text, then ": ", then the value, for
                    // example "Min: 16". The same pattern builds the maximum label on the right.
                    scmArcView.setBottomLeftText(sb.append(minSetpoint).toString())
                    val scmArcView2 = addThermostatDeviceFragment.findCachedView(R.id.arcView) as SCMArcView
                    val sb2 = StringBuilder().append(ResourceStrings.getText(R.string.ML_Msg_Max)).append(": ")
                    val deviceCount2 = addThermostatDeviceFragment.honeywellLocationResult?.getDevices()?.size ?: 0
                    val maxSetpoint = if (deviceCount2 > 0) {
                        addThermostatDeviceFragment.honeywellLocationResult?.getDevices()?.get(0)?.getMaxCoolSetpoint()
                    } else {
                        0
                    }
                    scmArcView2.setBottomRightText(sb2.append(maxSetpoint).toString())
                    (addThermostatDeviceFragment.findCachedView(R.id.arcView) as SCMArcView)
                        .setProgressWithAnimation(addThermostatDeviceFragment.coolSetPoint)
                }
            }
            20 -> {
                val deviceTypeDialog = (target as DeviceTypeDialog)
                deviceTypeDialog.dismiss()
                deviceTypeDialog.dismiss()
            }
            21 -> {
                (target as SmartHomeFragment).showDeviceSelectionDialog()
            }
            22 -> {
                (target as SplashActivity).finish()
            }
            23 -> {
                val addAccountFragment = (target as AddAccountFragment)
                // `index` counts the fields already passed, so on a `break` it is the position of
                // the field that failed.
                val iterator = addAccountFragment.fields.iterator()
                var index = 0
                var password = ""
                var confirmPassword = ""
                // Validate fields in order; `index` ends at the first invalid field, or -1 when all are valid.
                while (true) {
                    if (iterator.hasNext()) {
                        val nextIndex = index + 1
                        val field = iterator.next()
                        // A required checkbox passes only with the value "1", compared ignoring
                        // case. On failure, its error text (or a generic one) is shown in an
                        // alert.
                        if (field.type == "checkbox") {
                            val isRequired = field.validation?.isRequired() ?: false
                            if (isRequired && !field.getData().value.equals("1", ignoreCase = true)) {
                                val errorMessage = field.validation?.errorMessage ?: "Some Error Occurred"
                                ScmAlertDialog.show(errorMessage, addAccountFragment.requireActivity())
                                break
                            }
                        } else {
                            val activity = addAccountFragment.requireActivity()
                            // Only the listed types run `isValid`. Other non-checkbox types count
                            // as valid.
                            val isValid = when (field.type) {
                                "question" -> field.isValid(activity)
                                "dob" -> field.isValid(activity)
                                "input" -> field.isValid(activity)
                                "phone" -> field.isValid(activity)
                                "password" -> field.isValid(activity)
                                else -> true
                            }
                            if (!isValid) {
                                val isRequired = field.validation?.isRequired()
                                // An invalid field stops the loop when it is required or
                                // non-empty, so a blank optional field is let through. The `!!`
                                // throws if the field has no validation.
                                if (isRequired!! || field.getData().value.length != 0) {
                                    break
                                }
                            }
                            if (field.type == "password") {
                                // Password fields are paired by id: "CPassword" fills the
                                // confirmation and any other password field fills the password.
                                // With no password fields, both stay "" and the check below
                                // passes.
                                if (field.fieldId.equals("CPassword", ignoreCase = true)) {
                                    confirmPassword = field.getData().value
                                } else {
                                    password = field.getData().value
                                }
                            }
                        }
                        index = nextIndex
                        continue
                    }
                    // The compare is case-sensitive. On a mismatch, the list scrolls to the field
                    // with id "18", or to 0 when that field is absent.
                    if (!password.equals(confirmPassword, ignoreCase = false)) {
                        ScmAlertDialog.show(
                            ResourceStrings.getText(R.string.ML_LoginSupport_lbl_PwdDoNotMatch),
                            addAccountFragment.requireActivity()
                        )
                        val passwordField = addAccountFragment.findFieldById("18")
                        index = if (passwordField != null && addAccountFragment.fields.indexOf(passwordField) != -1) {
                            addAccountFragment.fields.indexOf(passwordField)
                        } else {
                            0
                        }
                    } else {
                        // Equal passwords give -1, which means the form is ready to submit.
                        index = -1
                    }
                    break
                }
                if (index != -1) {
                    // Errors are shown on required fields and on optional fields that hold a
                    // value. Empty optional fields are skipped. For example, an optional blank
                    // phone field gets no error mark.
                    for (field in addAccountFragment.fields) {
                        val isRequired = field.validation?.isRequired()
                        if (!isRequired!!) {
                            val isRequiredAgain = field.validation?.isRequired()
                            if (isRequiredAgain!! || field.getData().value.isEmpty()) {
                                continue
                            }
                        }
                        val validation = field.validation ?: continue
                        validation.showError = true
                    }
                    // The adapter is refreshed so the `showError` flags appear, and the list then
                    // scrolls to the failing field.
                    addAccountFragment.recyclerViewAdapter.notifyDataSetChanged()
                    (addAccountFragment.findCachedView(R.id.rcvDynamicForms) as RecyclerView?)?.scrollToPosition(index)
                } else {
                    val formMode = addAccountFragment.formMode
                    // Form mode 1 submits visible fields through the view model, mode 0 posts an
                    // add-account request, and any other mode does nothing.
                    if (formMode != 0) {
                        if (formMode == 1) {
                            val hashMap = HashMap<String, Any?>()
                            val sectionCount = addAccountFragment.sections.size
                            for (i3 in 0 until sectionCount) {
                                for (registrationField in addAccountFragment.getVisibleFields(i3)) {
                                    val fieldType = registrationField.type
                                    // Dates of birth are sent as MM/dd/yyyy, and phone fields send
                                    // only the parsed number. For example, "25/12/1990" becomes
                                    // "12/25/1990".
                                    if (fieldType == "dob") hashMap[registrationField.fieldName] = DateUtils.convertDate(registrationField.getData().value, "dd/MM/yyyy", "MM/dd/yyyy", false)
                                    else if (fieldType == "phone") hashMap[registrationField.fieldName] = CommonUtils.parseContactInfo(registrationField).phoneNumber
                                    else hashMap[registrationField.fieldName] = registrationField.getData().value
                                }
                            }
                            addAccountFragment.loadSavedForm()
                            // `loadSavedForm` runs before the submit, as in the other request
                            // paths.
                            addAccountFragment.viewModel.submitForm(hashMap, addAccountFragment.customerType, false)
                        }
                    } else {
                        val hashMap2 = HashMap<String, Any?>()
                        // Default values are written first, and the field loop below overwrites
                        // any key that shares a field name.
                        hashMap2["UserID"] = SessionManager.getCurrentAccount()?.userId ?: ""
                        hashMap2["LanguageCode"] = PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN") as String?
                        hashMap2["CustomerType"] = addAccountFragment.customerType.toString()
                        hashMap2["UserAccountID"] = "0"
                        hashMap2["AccountNumber"] = ""
                        hashMap2["RoleID"] = "0"
                        hashMap2["CreatedDate"] = "0001-01-01T00:00:00"
                        hashMap2["LastUpdated"] = "0001-01-01T00:00:00"
                        hashMap2["IsOwner"] = false
                        hashMap2["IsDefaultAccount"] = ""
                        hashMap2["UtilityAccountNumber"] = ""
                        hashMap2["BPNumber"] = ""
                        hashMap2["CustomerID"] = SessionManager.getCurrentAccount()?.userId ?: ""
                        hashMap2["Paperless"] = false
                        hashMap2["EmailNotify"] = ""
                        hashMap2["BudgetNotify"] = ""
                        hashMap2["DefaultPaymentType"] = "0"
                        hashMap2["RequestType"] = "0"
                        hashMap2["IsPledge"] = false
                        hashMap2["Status"] = false
                        hashMap2["EmailID"] = ""
                        hashMap2["MobileNumber"] = ""
                        hashMap2["DrivingLicence"] = ""
                        hashMap2["MeterNumber"] = ""
                        hashMap2["SSNNumber"] = ""
                        hashMap2["StreetNumber"] = ""
                        hashMap2["GroupId"] = "0"
                        for (field in addAccountFragment.fields) {
                            // Every field is copied here, not only the visible ones. Dates of
                            // birth are converted from dd/MM/yyyy to MM/dd/yyyy.
                            if (field.type == "dob") hashMap2[field.fieldName] = DateUtils.convertDate(field.getData().value, "dd/MM/yyyy", "MM/dd/yyyy", false)
                            else hashMap2[field.fieldName] = field.getData().value
                        }
                        val birthDateField = addAccountFragment.findFieldById("149")
                        // The field with id "149" is converted again to yyyy-MM-dd. Since this
                        // runs after the loop, this format replaces the one written there.
                        if (birthDateField != null) hashMap2[birthDateField.fieldName] = DateUtils.convertDate(birthDateField.getData().value, "dd/MM/yyyy", "yyyy-MM-dd", false)
                        val customerNumberField = addAccountFragment.findFieldById("31")
                        if (customerNumberField != null) hashMap2["CustomerNumber"] = customerNumberField.getData().value
                        val zipCodeField = addAccountFragment.findFieldById("27")
                        if (zipCodeField != null) hashMap2["ZipCode"] = zipCodeField.getData().value
                        addAccountFragment.loadSavedForm()
                        val repository = addAccountFragment.viewModel.repository
                        val requestParams = HashMap<String, Any?>()
                        // The map is copied into a new one, and then EmailID is replaced with the
                        // session email. This overrides both the empty default and any field named
                        // EmailID.
                        for (entry in hashMap2.entries) {
                            requestParams[entry.key] = entry.value
                        }
                        requestParams["EmailID"] = SessionManager.getEmail()
                        // The reply is identified by the "ADD_NEW_ACCOUNT_URL" tag.
                        repository.postRequest(
                            "https://utility-api.example/Service/Account/AddUserAccount",
                            "ADD_NEW_ACCOUNT_URL",
                            requestParams
                        )
                    }
                }
            }
            24 -> {
                val optionsDialog = (target as ServiceAccountOptionsDialog)
                optionsDialog.dismiss()
                // The back callback runs only when a listener is set, after the dialog is asked to
                // close.
                optionsDialog.backListener?.onBack()
            }
            25 -> {
                val accountDetails = (target as ServiceAccountDetailFragment)
                // Without a shown service account, the click does nothing.
                if (accountDetails.serviceAccount != null) {
                    // With no logged-in user, the click does nothing. The shown service account is
                    // unlinked (deleted) for that user.
                    val user = SessionManager.getCurrentUser() ?: return
                    accountDetails.loadSavedForm()
                    accountDetails.unlinkServiceAccount(user.userId)
                }
            }
            26 -> {
                val groupView = (target as ServiceAccountAdapter.LinkAccountViewHolder)
                // The link row forwards to its listener, and does nothing when none is set.
                groupView.linkListener?.openNewAccount()
            }
            27 -> {
                val serviceAccountFragment = (target as ServiceAccountFragment)
                val bundle = Bundle()
                // The new-account screen opens with an empty bundle. Its result comes back to this
                // fragment with request code 1103.
                serviceAccountFragment.startActivityForResult(
                    ServiceAccountActivity.newIntent(bundle, serviceAccountFragment.requireActivity(), "SERVICE_ACCOUNT_NEW"),
                    1103
                )
            }
            28 -> {
                val serviceAccountInfoDialog = (target as ServiceAccountInfoDialog)
                // Closing the info dialog is the whole action.
                serviceAccountInfoDialog.dismiss()
            }
            else -> {
                val usageCompareFragment = (target as UsageCompareFragment)
                (usageCompareFragment.findCachedView(R.id.usageChart) as CombinedChart).highlightValue(null, false)
                val childFragmentManager = usageCompareFragment.childFragmentManager
                val index = usageCompareFragment.index
                val usageFilters = usageCompareFragment.getCompareFilterData()
                val compareListener = SelectionListener(usageCompareFragment)
                val compareDialog = CompareDialogFragment()
                // The new dialog is stored in the static `instance`, replacing any earlier one.
                CompareDialogFragment.instance = compareDialog
                // The dialog gets the current index, the filter data and a SelectionListener on
                // this fragment, so a chosen comparison is handed back to the usage screen.
                compareDialog.selectedIndex = index
                compareDialog.compareListener = compareListener
                compareDialog.usageFilters = usageFilters
                compareDialog.show(childFragmentManager, "UsageCompareDialogFragment")
            }
        }
    }
}
