/*
 * One page of a multi-step energy assistance form that collects dwelling type, ownership, the
 * landlord's name, mobile and address, and three yes/no answers, then moves on to FORM_THREE. All
 * answers live in one ChartBundle. When the view is created, the fragment takes that bundle from
 * the hosting EnergyAssistanceFormActivity if the activity holds one. It fills every field and
 * radio group from the bundle, then attaches watchers, click actions and check listeners that
 * write the user's edits back into it. Previous and Next both hand the bundle back to the
 * activity, and Next does so only after the dwelling, ownership and mobile checks pass.
 */
package app.savings

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import app.data.ChartBundle
import app.pdf.ColorSchemeConfig
import app.textfield.InputFieldBuilder
import app.ui.options.OptionBase
import app.ui.options.SimpleOption
import app.validation.LengthRangeValidator
import app.validation.NotBlankValidator
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import com.pelnelio.ugi.R
import androidx.core.content.ContextCompat
import strings.formatForDisplay
import resources.ResourceStrings
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import java.util.Locale

class EnergyAssistanceFormTwoFragment : BaseFragment() {

    /**
     * Kept in a field so handleNextClick can validate it. The landlord name and address builders
     * are never stored, so they are never validated.
     */
    var dwellingTypeEditor: InputFieldBuilder? = null
    var ownershipEditor: InputFieldBuilder? = null
    /**
     * Created once with the fragment, so the same listener is reused each time the view is
     * rebuilt. It ignores the clicked view and opens the ownership picker.
     */
    val ownershipClickListener = View.OnClickListener { it.handleOwnershipClick() }
    var landlordMobileEditor: InputFieldBuilder? = null
    /**
     * The picker receives a copy of this list, but the index it reports is looked up in this list.
     */
    val ownershipOptions = ArrayList<OptionBase>()
    /**
     * Starts as an empty bundle and is replaced in onViewCreated by the activity's formTwoData
     * when that is not null. Assignment shares the object, so edits made here also reach the
     * activity's bundle.
     */
    var formData: ChartBundle = ChartBundle()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.energy_assistance_form_two, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing first keeps exactly two entries when the view is created again, for example
        // after a back-stack return. Without it, each rebuild would append another Owner/Renter
        // pair.
        if (ownershipOptions.isNotEmpty()) ownershipOptions.clear()
        ownershipOptions.add(SimpleOption("1", ResourceStrings.getString(R.string.ML_Master_Owner)))
        ownershipOptions.add(SimpleOption("2", ResourceStrings.getString(R.string.ML_Renter)))
        (activity as EnergyAssistanceFormActivity).formTwoData?.let { data ->
            formData = data
        }
        requireView().findViewById<SCMButton>(R.id.btnPrevious)
            .setOnClickListener { it.handlePreviousClick() }

        // With no activity attached, no editors are built and the three stored editors stay null.
        activity?.let { act ->
            dwellingTypeEditor = InputFieldBuilder(act, requireView().findViewById<ExSCMTextView>(R.id.edtDwelling)).apply {
                reset()
                setKeyboardType(1, 1)
                setItemHint(ResourceStrings.getString(R.string.ML_lowincome_dwellingtype))
                addValidations(
                    NotBlankValidator(
                        ResourceStrings.getString(R.string.ML_Please_Select_Dwelling_Type),
                        true
                    )
                )

                // Prefills from the bundle so that returning to this page shows the earlier
                // dwelling type.
                setText(formData.primaryChart.label)
                configureEndIcon(
                    GlobalAccess.getGlobalAppContext().resources.getString(R.string.scm_arrow_right), null,
                    ContextCompat.getColor(act, R.color.textColorBlack1),
                    ColorSchemeConfig.iconStyle
                )
                // Tapping the dwelling field opens no choice; it always writes the same fixed Home
                // text.
                setClickAction(
                    object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // This field has no text watcher, so the value is set on the view here
                            // and written into formData in the next statement. Dropping either
                            // step would let the screen and the bundle disagree.
                            dwellingTypeEditor?.inputLayout?.setText(
                                ResourceStrings.getString(R.string.ML_Home).lowercase(Locale.getDefault())
                                    .formatForDisplay()
                            )
                            formData.primaryChart.label = ResourceStrings.getString(R.string.ML_Home)
                                .lowercase(Locale.getDefault())
                                .formatForDisplay()
                        }
                    })
            }
            ownershipEditor = InputFieldBuilder(act, requireView().findViewById<ExSCMTextView>(R.id.edtOwnerShip)).apply {
                reset()
                setKeyboardType(1, 1)
                setItemHint(ResourceStrings.getString(R.string.ML_lowincome_ownership))

                addValidations(
                    NotBlankValidator(
                        ResourceStrings.getString(R.string.ML_Please_Enter_OwnerShip),
                        true
                    )
                )
                // config stays null until an ownership option is chosen, so the field starts empty
                // in that case.
                setText(formData.config?.title.orEmpty())
                configureEndIcon(
                    GlobalAccess.getGlobalAppContext().resources.getString(R.string.scm_arrow_right), null,
                    ContextCompat.getColor(act, R.color.textColorBlack1),
                    ColorSchemeConfig.iconStyle
                )
                setClickAction(ownershipClickListener)
            }
            // Only its watcher links this field to formData, so the landlord name is saved but not
            // checked on Next.
            InputFieldBuilder(act, requireView().findViewById<ExSCMEditText>(R.id.edtLandLordsName)).apply {
                reset()
                setText(formData.secondaryChart.label)
                setKeyboardType(1, 1)
                setItemHint(ResourceStrings.getString(R.string.ML_lowincome_landlordsname))
                addWatcher(object : TextWatcher {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Every change overwrites the label with the field's full current text,
                        // and null text is stored as an empty string.
                        formData.secondaryChart.label = s?.toString().orEmpty()
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun afterTextChanged(s: Editable?) {}
                })
            }
            landlordMobileEditor = InputFieldBuilder(act, requireView().findViewById<ExSCMEditText>(R.id.edtLandLordsMobile)).apply {
                reset()
                setText(formData.thirdChart.label)
                setKeyboardType(6, 1)
                setItemHint(ResourceStrings.getString(R.string.ML_lowincome_landlordsmobile))
                // The only typed field with a validator, and it is checked on Next together with
                // the dwelling and ownership fields.
                addValidations(
                    LengthRangeValidator(
                        10,
                        14,
                        getMlString(R.string.ML_PLEASE_ENTER_VALID_MOBILE_PHONE_NUMBER)
                    )
                )
                addWatcher(object : TextWatcher {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        formData.thirdChart.label = s?.toString().orEmpty()
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun afterTextChanged(s: Editable?) {}
                })
            }
            InputFieldBuilder(act, requireView().findViewById<ExSCMEditText>(R.id.edtLandLordsAddress)).apply {
                reset()
                setText(formData.fourthChart.label)
                setKeyboardType(1, 1)
                setItemHint(ResourceStrings.getString(R.string.ML_lowincome_landlordsaddress))
                addWatcher(object : TextWatcher {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        formData.fourthChart.label = s?.toString().orEmpty()
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun afterTextChanged(s: Editable?) {}
                })
            }
        }

        // Each radio group falls back to "Yes" when no answer was stored yet
        if (formData.fifthChart.label == "Yes"){
            requireView().findViewById<RadioGroup>(R.id.radioSubsidizedHousing)
                .check(R.id.radioSubsidizedHousingYes)
        }
        else if (formData.fifthChart.label == "No"){
            requireView().findViewById<RadioGroup>(R.id.radioSubsidizedHousing)
                .check(R.id.radioSubsidizedHousingNo)
        }
        else{
            requireView().findViewById<RadioGroup>(R.id.radioSubsidizedHousing)
                .check(R.id.radioSubsidizedHousingYes)
            // Any stored label other than exactly "Yes" or "No" lands here, for example an empty
            // string or "yes". The label is then replaced with "Yes".
            formData.fifthChart.updateLabel("Yes")
        }

        // The listener is attached after the initial check, so setting up the saved state does not
        // fire updateLabel. A default of Yes is therefore written to the form data directly when
        // no answer was stored.
        requireView().findViewById<RadioGroup>(R.id.radioSubsidizedHousing)
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    // Only the two button ids are handled. A checkedId of -1, which RadioGroup
                    // reports when the group is cleared, leaves the label unchanged.
                    R.id.radioSubsidizedHousingYes -> {
                        formData.fifthChart.updateLabel("Yes")
                    }
                    R.id.radioSubsidizedHousingNo -> {
                        formData.fifthChart.updateLabel("No")
                    }
                }
            }
        // Follows the same restore, default and then listen order as the subsidized housing group
        // above.
        if (formData.sixthChart.label == "Yes"){
            requireView().findViewById<RadioGroup>(R.id.radioLowIncomeAssistance)
                .check(R.id.radioLowIncomeAssistanceYes)
        }
        else if (formData.sixthChart.label == "No"){
            requireView().findViewById<RadioGroup>(R.id.radioLowIncomeAssistance)
                .check(R.id.radioLowIncomeAssistanceNo)
        }
        else{
            requireView().findViewById<RadioGroup>(R.id.radioLowIncomeAssistance)
                .check(R.id.radioLowIncomeAssistanceYes)
            formData.sixthChart.updateLabel("Yes")
        }
        requireView().findViewById<RadioGroup>(R.id.radioLowIncomeAssistance)
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.radioLowIncomeAssistanceYes -> {
                        formData.sixthChart.updateLabel("Yes")
                    }
                    R.id.radioLowIncomeAssistanceNo -> {
                        formData.sixthChart.updateLabel("No")
                    }
                }
            }
        // Third group, again restored before its listener is attached so the restore writes
        // nothing back.
        if (formData.seventhChart.label == "Yes"){
            requireView().findViewById<RadioGroup>(R.id.radioResidentialHealth)
                .check(R.id.radioResidentialHealthYes)
        }
        else if (formData.seventhChart.label == "No"){
            requireView().findViewById<RadioGroup>(R.id.radioResidentialHealth)
                .check(R.id.radioResidentialHealthNo)
        }
        else{
            requireView().findViewById<RadioGroup>(R.id.radioResidentialHealth)
                .check(R.id.radioResidentialHealthYes)
            formData.seventhChart.updateLabel("Yes")
        }
        requireView().findViewById<RadioGroup>(R.id.radioResidentialHealth)
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.radioResidentialHealthYes -> {
                        formData.seventhChart.updateLabel("Yes")
                    }
                    R.id.radioResidentialHealthNo -> {
                        formData.seventhChart.updateLabel("No")
                    }
                }
            }

        // Next is wired last, after every field and group has been filled from formData.
        requireView().findViewById<SCMButton>(R.id.btnNext).setOnClickListener { it.handleNextClick() }
    }

    /**
     * The receiver view is unused; this only forwards to the picker.
     */
    private fun View.handleOwnershipClick() {
        openOwnershipSelection()
    }

    private fun openOwnershipSelection() {
        // Returns without opening the picker when the fragment has no activity.
        val activityRef = activity ?: return
        LaunchSelectionOption(
            activity = activityRef,
            options = ArrayList(ownershipOptions),
            defaultIndex = DEFAULT_INDEX,
            enableSearch = false,
            option = object : SimpleOptionPickerCallbacks {

                override fun onOptionApplied(index: Int) {
                    // getOrNull turns an out-of-range index into a silent no-op instead of an
                    // exception.
                    val selected = ownershipOptions.getOrNull(index) ?: return
                    // Stores the whole option, whose title the next view build reads back into the
                    // ownership field.
                    formData.config = selected
                    // The ownership field has no watcher, so its text is updated here explicitly
                    // to match the stored option.
                    ownershipEditor?.inputLayout?.setText(selected.title.orEmpty())
                }
                override fun onConfigure(context: Context) {
                }
            }
        )
    }

    private fun View.handlePreviousClick() {
        (activity as EnergyAssistanceFormActivity).apply {
            // Written back before leaving so that the next onViewCreated restores these answers.
            formTwoData = formData
            onBackPressed()
        }
    }

    /**
     * When any check fails, nothing is handed to the activity and no module opens. Edits already
     * written into the shared bundle stay there.
     */
    private fun View.handleNextClick() {
        // A null editor counts as invalid.
        val isDwellingValid = dwellingTypeEditor?.validate(null) ?: false
        // Because of &&, each later check runs only when the earlier ones pass, so only one
        // error may show at a time.
        if (isDwellingValid && ownershipEditor?.validate(null) == true &&
            landlordMobileEditor?.validate(null) == true) {
            (activity as EnergyAssistanceFormActivity).apply {
                // Stored before openModule so that the activity holds the latest answers when the
                // next page starts.
                formTwoData = formData
                openModule("FORM_THREE", null)
            }
        }
    }

    companion object {
        /**
         * Index preselected in the ownership picker.
         */
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Resuming or clearing the module changes nothing here, so formData keeps its contents.
     */
    fun onResumeModule() {}

    fun onClearModule() {}

    /**
     * The toolbar shows only a title taken from the registration string.
     */
    override fun getToolbarConfig(): ToolbarConfig? =
        buildToolbar(
            title = getMlString(R.string.ML_Registration)
        )
}
