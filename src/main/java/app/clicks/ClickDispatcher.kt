/*
 * Routes one shared View.OnClickListener to many screen-specific actions, and the integer caseId
 * given at construction chooses which one runs. Each branch casts target to the type that branch
 * expects, then reads and changes its fields, opens dialogs or intents, or forwards to a callback
 * it holds. Several branches check form input first, and only then fill a parameter map and pass
 * it with a URL and a name to a repository's makeRequest. A target whose type does not match its
 * caseId throws when the cast runs at click time, not at construction.
 */
package app.clicks

import account.GuestUserFragment
import account.InviteUserFragment
import app.efficiency.ui.FamilyMembersAdapter
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import banners.BannerAdapter
import banners.BillingCellAdapter
import app.chooser.ItemSelectionFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.scm.application.widget.passcodeview.PassCodeView
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import com.pelnelio.ugi.R
import app.config.PreferenceHelper
import app.contact.FaqFragment
import app.data.QuestionOption
import electricvehicle.ui.ChargingStationDetailFragment
import electricvehicle.ui.ElectricVehicleDetailFragment
import electricvehicle.ui.ElectricVehicleFragment
import electricvehicle.ElectricVehicleSelectionFragment
import electricvehicle.ui.RemoveVehicleListener
import feedback.FeedbackFragment
import footprint.FootPrintFragment
import footprint.FootPrintMapFragment
import footprint.FootprintDetailFragment
import app.mfa.MfaStep2Fragment
import app.model.ChargingStation
import app.ui.options.FormDialog
import app.pager.HomePeakUsageCellFragment
import app.popup.MenuPopup
import app.popup.PopupItem
import resources.ResourceStrings
import app.savings.DismissDialogClickListener
import app.savings.DrEventListFragment
import app.savings.EfficiencyDetailFragment
import app.savings.EfficiencyRecommendationFragment
import app.savings.EnergyAssistanceFormOneFragment
import app.savings.EnergyAssistanceFormTwoFragment
import app.savings.EnergyAssistanceFragment
import app.savings.EnrollPaperlessStepOneFragment
import app.savings.PrimarySelectionListener
import app.savings.SelectedItemListener
import app.savings.SortOptionClickListener
import app.savings.SurveyFragment
import app.savings.WaysToSaveDetailFragment
import app.util.SessionManager
import app.option.SettingsDialog
import app.util.AppTheme
import app.util.CommonUtils
import app.util.ScmAlertDialog
import app.util.hideKeyboard
import app.util.isNotBlank
import password.validation.FormValidator

/**
 * Each instance binds one target to one action. Cases 0 to 28 are named explicitly, and any other
 * caseId, negative values included, falls into the else branch, which expects a
 * HomePeakUsageCellFragment.
 */
@Suppress("all")
class ClickDispatcher(val target: Any?, val caseId: Int) : View.OnClickListener {

    /**
     * The clicked view is used only by cases 12 and 13 (to hide the keyboard) and case 22 (as
     * popup context and anchor). Every other branch works only on target.
     */
    override fun onClick(v: View) {
        when (caseId) {
            0 -> {
                val f = target as ReviewPaymentPlanDetailsFragment
                f.callback?.onReviewCancelled()
            }
            1 -> {
                val f = target as SingleTextFieldDialogFragment
                f.dismiss()
            }
            2 -> {
                val f = target as SortBottomSheet
                // Collects the ids of checked radio buttons. The loop bound comes from
                // accountTypeList, so the layout must have at least that many children, each an
                // SCMRadioButton; a missing child or layout comes back null and the cast throws.
                val checked = ArrayList<Int>()
                for (i in 0 until f.accountTypeList.size) {
                    val rb = f.accountTypeLayout?.getChildAt(i) as SCMRadioButton
                    if (rb.isChecked) checked.add(rb.id)
                }
                // Combines the checked account types into a single filter code
                val selectedType = when {
                    // The first matching row wins. For example, [1,3] gives 5, [1,2,3] gives 4
                    // because the 1-and-2 row is tested first, [3,7] gives 7, and an empty list
                    // gives 0.
                    checked.size == 1 -> checked[0]
                    checked.contains(7) -> 7
                    checked.contains(1) && checked.contains(2) -> 4
                    checked.contains(1) && checked.contains(3) -> 5
                    checked.contains(2) && checked.contains(3) -> 6
                    else -> 0
                }
                // The listener gets the current sortOrder with the combined code before the
                // sheet's listeners are detached.
                f.listener?.onSortChanged(f.sortOrder, selectedType)
                f.detachListeners()
            }
            3 -> {
                val f = target as MfaStep2Fragment
                val authType = 2
                // Both checks must pass to submit. A blank code or one whose length isn't 6 shows
                // the blank-code alert, while a six-character code that is not full does nothing
                // at all.
                if ((f.findCachedViewById(R.id.passCodeView) as PassCodeView).text.toString().isNotBlank()
                    && (f.findCachedViewById(R.id.passCodeView) as PassCodeView).text.toString().length == 6
                ) {
                    if ((f.findCachedViewById(R.id.passCodeView) as PassCodeView).isFull) {
                        f.dismissProgress()
                        val viewModel = f.mfaViewModel
                        val userId = f.userName
                        // Falls back to the local value 2 when authCodeData or its kind is null.
                        val authenticationType = f.authCodeData?.kind ?: authType
                        // The text was already checked as non-blank above, so the !! holds on this
                        // path.
                        val authCode = (f.findCachedViewById(R.id.passCodeView) as PassCodeView).text!!.toString()
                        val pushToken = f.pushToken
                        val repository = viewModel.twoFactorRepo
                        val params = HashMap<String, Any?>()
                        // The user name is trimmed, so stray spaces around it are not sent.
                        params["UserId"] = userId.trim()
                        params["AuthenticationType"] = authenticationType
                        params["LanguageCode"] = CommonUtils.getLanguageCode()
                        params["OperatingSystem"] = "Android"
                        params["Client"] = "Android"
                        params["Browser"] = "NA"
                        params["Country"] = ""
                        params["Token"] = authCode
                        params["deviceType"] = "MobileApp"
                        params["deviceId"] = pushToken
                        // The push token is sent twice, as deviceId and inside the device-info
                        // JSON built from it.
                        params["CustomAttributes"] = CommonUtils.buildDeviceInfoJson(pushToken)
                        // The second argument names this request and travels with the URL and the
                        // parameter map.
                        repository.makeRequest(
                            "https://utility-api.example/API/TwoFactorAuthentication/VerifyUserTwoFactorAuthenticationTokenAsync",
                            "VerifyUserTwoFactorAuthenticationTokenAsync",
                            params
                        )
                    }
                } else {
                    ScmAlertDialog.show(
                        f.getMlString(R.string.ML_Blank_Otp)
                        ,
                        f.requireActivity()
                    )
                }
            }
            4 -> {
                val f = target as FaqFragment
                // Clearing the search text and then showing the full faqItems list returns the
                // screen to its unfiltered state in one tap.
                f.searchView?.setText(""); f.showFaqList(f.faqItems)
            }
            5 -> {
                val f = target as ItemSelectionFragment
                f.dismiss()
                // f.dismiss() runs before the back callback, so its work finishes before the handler
                // reacts.
                f.optionHandler?.onBack()
            }
            6 -> {
                val f = target as FootprintDetailFragment
                // Builds a directions URI from the first entry of the companion footprints list.
                // An empty list throws on index 0 before any intent is built.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?daddr=" + FootprintDetailFragment.footprints[0].latitude + "," + FootprintDetailFragment.footprints[0].longitude)
                )
                f.startActivity(intent)
            }
            7 -> {
                val f = target as FootPrintFragment
                f.onSearchClicked()
            }
            8 -> {
                val f = target as FootPrintMapFragment
                // The selector gets the fragment and its current mapType, so it can show the
                // active type.
                f.mapTypeSelector?.show(f, f.mapType)
            }
            9 -> {
                val f = target as DrEventListFragment
                // The tab is read once and passed to SortOptionClickListener, so applying a sort
                // uses the tab that was active when the sheet opened.
                val buildingBlock = f.currentTab
                val bottomSheetView = f.layoutInflater.inflate(R.layout.sorting_dr_list, null)
                val mBottomSheetDialog =
                    BottomSheetDialog(f.requireActivity(), R.style.NewDialog)
                // The transparent window background lets only the inflated layout's own background
                // show around the sheet.
                mBottomSheetDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                mBottomSheetDialog.setContentView(bottomSheetView)
                mBottomSheetDialog.show()

                // For the tab whose ordinal is 1, the date-order options are hidden. The lookup
                // goes through the view inflated for the sheet.
                if (buildingBlock.ordinal == 1) {
                    bottomSheetView.findViewById<View>(R.id.rdBtnNewToOld)?.visibility = View.GONE
                    bottomSheetView.findViewById<View>(R.id.rdBtnOldToNew)?.visibility = View.GONE
                }
                // These lookups go through the dialog and work because setContentView ran first.
                val btnCancel =
                    mBottomSheetDialog.findViewById<IconTextView>(R.id.btnCancel)
                val btnApply =
                    mBottomSheetDialog.findViewById<SCMButton>(R.id.btnApply)
                val radioGrp = mBottomSheetDialog.findViewById<RadioGroup>(R.id.radioGrp)

                btnCancel?.setOnClickListener(DismissDialogClickListener(mBottomSheetDialog, 0))
                btnApply?.setOnClickListener(
                    SortOptionClickListener(
                        radioGrp,
                        f,
                        mBottomSheetDialog,
                        buildingBlock
                    )
                )

                // Pre-selects the option that matches the fragment's stored position. Any value
                // outside 1 to 4 leaves the group unchecked, and on the ordinal-1 tab positions 3
                // and 4 check a hidden button.
                when (f.selectedPosition) {
                    1 -> radioGrp?.check(R.id.rdBtnAtZ)
                    2 -> radioGrp?.check(R.id.rdBtnZtA)
                    3 -> radioGrp?.check(R.id.rdBtnNewToOld)
                    4 -> radioGrp?.check(R.id.rdBtnOldToNew)
                }
            }
            10 -> {
                val f = target as EfficiencyRecommendationFragment
                f.graphFragmentHolder?.run()
            }
            11 -> {
                val f = target as SurveyFragment
                // Every mandatory question needs at least one entry in f.questions with the same
                // questionId. The scan stops at the first unanswered one, and a null surveyData
                // gives zero iterations, so the flag stays true.
                var allQuestionsFilled = true
                for (i in 0 until (f.surveyData?.questions?.size ?: 0)) {
                    val question = f.surveyData?.questions?.get(i)
                    if (question?.mandatory == true) {
                        val questionAnswer = ArrayList<QuestionOption>()
                        for (option in f.questions) {
                            if (option.questionId == f.surveyData?.questions?.get(i)?.questionId) {
                                questionAnswer.add(option)
                            }
                        }
                        if (questionAnswer.isEmpty()) {
                            allQuestionsFilled = false
                            break
                        }
                    }
                }

                if (allQuestionsFilled) {
                    // Wraps every selected option, mandatory or not. For example, ids 5 and 9 give
                    // <OptionList><Option><OptionID>5</OptionID></Option><Option><OptionID>9</OptionID></Option></OptionList>.
                    var xml = "<OptionList>"
                    for (option in f.questions) {
                        xml += "<Option><OptionID>" + option.optionId + "</OptionID></Option>"
                    }
                    xml += "</OptionList>"
                    f.dismissProgress()
                    val repository = f.viewModel.getRepository()
                    val params = HashMap<String, Any?>()
                    // Without a default account, both AccountNumber and UserID are sent as empty
                    // strings.
                    params["AccountNumber"] = SessionManager.getDefaultAccount()?.accountNumber ?: ""
                    params["Mode"] = "1"
                    // The stored language code is used, and EN when none is saved.
                    params["LanguageCode"] = PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN") as String
                    params["OptionList"] = xml
                    params["UserID"] = SessionManager.getDefaultAccount()?.userId ?: ""
                    repository.makeRequest(
                        "https://utility-api.example/API/Efficiency/ManageAccountOption",
                        "SAVE_GET_SURVEY_QUESTION",
                        params
                    )
                } else {
                    // The validation alert appears only while the fragment is attached to an
                    // activity.
                    val activity = f.activity
                    if (activity != null) ScmAlertDialog.show(
                        f.getMlString(R.string.ML_Survey_validation),
                        activity
                    )
                }
            }
            12 -> {
                val f = target as EnergyAssistanceFormOneFragment
                v.hideKeyboard()
                // The rows come straight from the adapter's items, so marks set below show up once
                // the adapter is refreshed.
                val familyMembers = ((f.findCachedViewById(
                    R.id.familyRow) as RecyclerView).adapter as FamilyMembersAdapter).items
                var allEmpty = true
                // Marks the first enabled entry that was left blank
                search@ for (groupItem in familyMembers) {
                    for (ageItem in groupItem.items) {
                        if (ageItem.enabled && TextUtils.isEmpty(ageItem.label)) {
                            ageItem.checked = true
                            allEmpty = false
                            (f.findCachedViewById(R.id.nestedScroll) as NestedScrollView).scrollTo(0,0)
                            break@search
                        }
                    }
                }
                if (allEmpty) {
                    // Address, primary number, alternate number and email are checked in that
                    // order, and each stage runs only after the one before it passed. Each flag
                    // starts false and turns true only if the validator's listener sets it before
                    // the next if reads it.
                    var addressLine1Validation = false
                    val activity = f.activity
                    if (activity != null && f.addressLineOneField != null) {
                        val validator = FormValidator(activity, null)
                        validator.validationResultListener = { isValid -> addressLine1Validation = isValid }
                        validator.setValidationsArray(
                            f.addressLineOneField!!.validationManager
                        )
                    }
                    if (addressLine1Validation) {
                        // A missing or empty primary number counts as valid. With no activity,
                        // though, the flag stays false and the chain stops here.
                        var primaryNumberValidation = false
                        val activity1 = f.activity
                        if (activity1 != null) {
                            if (f.primaryNumberField != null && ! android.text.TextUtils.isEmpty(
                                    f.primaryNumberField!!.getText()
                                )
                            ) {
                                val validator = FormValidator(activity1, null)
                                validator.validationResultListener = { isValid -> primaryNumberValidation = isValid }
                                validator.setValidationsArray(
                                    f.primaryNumberField!!.validationManager
                                )
                            } else primaryNumberValidation = true
                        }
                        if (primaryNumberValidation) {
                            var alternativeNumberValidation = false
                            val activity2 = f.activity
                            if (activity2 != null) {
                                if (f.alternateNumberField != null && ! android.text.TextUtils.isEmpty(
                                        f.alternateNumberField!!.getText()
                                    )
                                ) {
                                    val validator = FormValidator(activity2, null)
                                    validator.validationResultListener = { isValid -> alternativeNumberValidation = isValid }
                                    validator.setValidationsArray(
                                        f.alternateNumberField!!.validationManager
                                    )
                                } else alternativeNumberValidation = true
                            }
                            if (alternativeNumberValidation) {
                                var emailValidation = false
                                val activity3 = f.activity
                                if (activity3 != null) {
                                    if (f.emailField != null && ! android.text.TextUtils.isEmpty(
                                            f.emailField!!.getText()
                                        )
                                    ) {
                                        val validator = FormValidator(activity3, null)
                                        validator.validationResultListener = { isValid -> emailValidation = isValid }
                                        validator.setValidationsArray(
                                            f.emailField!!.validationManager
                                        )
                                    } else emailValidation = true
                                }
                                if (emailValidation) {
                                    // formData must be non-null here. Its entries take the edited
                                    // rows, and the whole object is stored on the host activity
                                    // before the second form opens, so that activity must be an
                                    // EnergyAssistanceFormActivity.
                                    f.formData!!.entries = familyMembers
                                    (f.activity as EnergyAssistanceFormActivity).formOneData =
                                        f.formData
                                    f.fragmentCommListener?.openModule("FORM_TWO", null)
                                }
                            }
                        }
                    }
                } else {
                    // Refreshes the list so the entry marked in the loop above is redrawn.
                    val recyclerview = f.findCachedViewById(R.id.familyRow) as RecyclerView
                    recyclerview.adapter?.notifyDataSetChanged()
                }
            }
            13 -> {
                val f = target as EnergyAssistanceFormTwoFragment
                v.hideKeyboard()
                // Dwelling type and ownership are required, and each needs an activity and its
                // editor or the flag stays false. The landlord number is checked only when it has
                // been entered.
                var dwellingTypeValidation = false
                val activity = f.activity
                if (activity != null && f.dwellingTypeEditor != null) {
                    val validator = FormValidator(activity, null)
                    validator.validationResultListener = { isValid -> dwellingTypeValidation = isValid }
                    validator.setValidationsArray(
                        f.dwellingTypeEditor!!.validationManager
                    )
                }
                if (dwellingTypeValidation) {
                    var ownershipValidation = false
                    val activity1 = f.activity
                    if (activity1 != null && f.ownershipEditor != null) {
                        val validator = FormValidator(activity1, null)
                        validator.validationResultListener = { isValid -> ownershipValidation = isValid }
                        validator.setValidationsArray(
                            f.ownershipEditor!!.validationManager
                        )
                    }
                    if (ownershipValidation) {
                        var landlordNumberValidation = false
                        val activity2 = f.activity
                        if (activity2 != null) {
                            if (f.landlordMobileEditor != null && ! android.text.TextUtils.isEmpty(
                                    f.landlordMobileEditor!!.getText()
                                )
                            ) {
                                val validator = FormValidator(activity2, null)
                                validator.validationResultListener = { isValid -> landlordNumberValidation = isValid }
                                validator.setValidationsArray(
                                    f.landlordMobileEditor!!.validationManager
                                )
                            } else landlordNumberValidation = true
                        }
                        if (landlordNumberValidation) {
                            (f.activity as EnergyAssistanceFormActivity).formTwoData =
                                f.formData
                            f.fragmentCommListener?.openModule("FORM_THREE", null)
                        }
                    }
                }
            }
            14 -> {
                val f = target as EnergyAssistanceFragment
                // The dialog lists the fragment's income options with the current selection
                // pre-chosen. PrimarySelectionListener receives the pick, and the dialog lives in
                // the child fragment manager.
                val builder = FormDialog.FormDialogBuilder()
                builder.setTitle(f.getMlString(R.string.ML_lowincome_Householdinc))
                builder.setOptions(
                    f.incomeOptions,
                    PrimarySelectionListener(f),
                    f.selectedIncome, null
                )
                builder.show(f.childFragmentManager)
            }
            15 -> {
                val f = target as BottomSheetDialog
                f.dismiss()
            }
            16 -> {
                val f = target as EfficiencyDetailFragment
                // The toggle value is worked out only while the tag is empty. Once it is set,
                // later clicks send the same tag again. A likeStatus of "1" gives tag "0" with
                // grey text, and anything else gives "1" with the theme color.
                if (f.efficiencyTag == "") {
                    f.efficiencyTag = if (f.efficiencyItem?.likeStatus == "1") {
                        val activity = f.activity
                        if (activity != null) {
                            val color = ContextCompat.getColor(
                                activity,
                                R.color.md_grey_400
                            )
                            (f.findCachedViewById(R.id.btnLike) as IconTextView?)
                                ?.setTextColor(color)
                        }
                        "0"
                    } else {
                        (f.findCachedViewById(R.id.btnLike) as IconTextView)
                            .setTextColor(
                                Color.parseColor(AppTheme.getThemeColor())
                            )
                        "1"
                    }
                }
                f.requestEfficiency(f.efficiencyTag)
            }
            17 -> {
                val f = target as EnrollPaperlessStepOneFragment
                // Opens an edit dialog pre-filled with the shown email, or an empty string when
                // the view or its text is null. The builder also gets localized messages for blank
                // and invalid input, and SelectedItemListener receives the result.
                val builder = SingleTextFieldDialogFragment.Builder()
                builder.setFieldLabel(f.getMlString(R.string.ML_SETTING_Lbl_Email))
                builder.setFieldValue(f.emailValueView?.text?.toString() ?: "")
                builder.setFieldType(4)
                builder.setBlankMessage(f.getMlString(R.string.ML_GuestUser_Error_Email))
                builder.setInvalidMessage(f.getMlString(R.string.ML_LoginSupport_Invalidtxtbx_Email_ID))
                builder.show(
                    f.childFragmentManager,
                    SelectedItemListener(f)
                )
            }
            18 -> {
                val f = target as WaysToSaveDetailFragment
                // Same one-time choice as case 16, but keyed on promotionLike. "1" gives extraText
                // "0" with the theme color, and anything else gives "1" with grey when an activity
                // is attached.
                if (f.extraText.equals(
                        "",
                        ignoreCase = true
                    )
                ) {
                    if (f.waysToSaveData.promotionLike == "1") {
                        (f.findCachedViewById(R.id.likeBtn) as IconTextView?)
                            ?.setTextColor(Color.parseColor(AppTheme.getThemeColor()))
                        f.extraText = "0"
                    } else {
                        val activity = f.activity
                        if (activity != null) {
                            val color = ContextCompat.getColor(
                                activity,
                                R.color.md_grey_400
                            )
                            (f.findCachedViewById(R.id.likeBtn) as IconTextView?)
                                ?.setTextColor(color)
                        }
                        f.extraText = "1"
                    }
                }
                // Runs on every click, whether or not extraText was just set.
                f.submitSavingsEntry()
            }
            19 -> {
                val f = target as SettingsDialog
                // The dialog is dismissed before dataLoader's onBack is called.
                f.dismiss()
                f.dataLoader?.onBack()
            }
            20 -> {
                val f = target as ElectricVehicleSelectionFragment
                f.dismiss()
            }
            21 -> {
                val f = target as ChargingStationDetailFragment
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?daddr=" + (f.stations[0].latitude ?: 0.0) + "," + (f.stations[0].longitude ?: 0.0))
                )
                f.startActivity(intent)
            }
            22 -> {
                val f = target as ElectricVehicleDetailFragment
                val items = arrayListOf<PopupItem>()
                // The popup label comes from the parcelable stored under this key. With no
                // arguments or no entry, the name is empty and the label is only the localized
                // remove text.
                val charger: ChargingStation? = f.arguments?.getParcelable("com.pelnelio.scm.ELECTRIC_VEHICLE")
                val displayName = charger?.name ?: ""
                items.add(
                    PopupItem(
                        "REMOVE_VEHICLE",
                        "${f.getMlString(R.string.ML_Billing_lbl_Remove)} $displayName"
                    )
                )
                // The popup has one item, tagged REMOVE_VEHICLE. RemoveVehicleListener gets the
                // fragment and the display name used in the label.
                MenuPopup(v.context, v).apply {
                    setItems(items)
                    listener = RemoveVehicleListener(f, displayName)
                }.show(0x800005 )
            }
            23 -> {
                val f = target as ElectricVehicleFragment
                f.reloadAllVehicles()
            }
            24 -> {
                val f = target as FeedbackFragment
                // submitted is set before submitting, so it holds true even if the request fails.
                f.submitted = true
                // The module id comes from the arguments, with -1 as default. If getModuleById
                // finds nothing, the !! throws before the rating is sent.
                f.myProfileViewModel.submitRating(f.userId,"","",
                    FeedbackFragment.APP_RATING_INFO.value.getModuleById(f.arguments?.getInt(
                    "com.pelnelio.scm.KEY_MODULE_ID", -1)?:-1 )!!.screenName);
            }
            25 -> {
                val f = target as GuestUserFragment
                f.sendGuestUserInvite(null)
            }
            26 -> {
                val f = target as InviteUserFragment
                // The terms link text is passed as a third argument, next to the localized
                // terms-and-conditions message.
                val termsHyperLink = ResourceStrings.getString(R.string.ML_CONNECTME_Lbl_Terms)
                ScmAlertDialog.show(
                    f.getMlString(R.string.ML_TNC),
                    f.requireActivity(),
                    termsHyperLink
                )
            }
            27 -> {
                // The cast is to a nullable type, so a null target skips the call instead of
                // throwing; case 28 works the same way.
                val f = target as BannerAdapter.BannerClickListener?
                f?.onAction()
            }
            28 -> {
                val f = target as BillingCellAdapter.BillingActionListener?
                f?.onEnrollAutoPayClick()
            }
            else -> {
                // Reached for every caseId not matched above. Only the callback is used, and
                // nothing happens if it is null.
                val f = target as HomePeakUsageCellFragment
                f.callback?.onInfoShown()
            }
        }
    }
}
