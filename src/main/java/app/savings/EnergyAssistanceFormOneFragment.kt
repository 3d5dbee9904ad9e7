/*
 * Shows the first page of an energy assistance form: a list of household members, then home
 * address, mailing address and contact fields. All input lives in one FullChartBundle, formData,
 * which comes from the host EnergyAssistanceFormActivity's formOneData when that is set, or else
 * is a fresh bundle seeded with one default member row. Each typed field is filled from one
 * seriesX label of formData, and its TextWatcher writes every change back to that same label, so
 * the bundle tracks what is on screen. The picker fields for city, state and country only read
 * their labels. viewModel is lateinit, so initViewModel has to run before onViewCreated reads it.
 */
package app.savings

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ClickDispatcher
import app.clicks.ClickHandler
import app.data.FullChartBundle
import app.data.ItemCollection
import app.data.SelectableItem
import app.decor.DividerDecoration
import app.efficiency.ui.FamilyMembersAdapter
import app.pdf.ColorSchemeConfig
import app.textfield.InputFieldBuilder
import app.util.AppTheme
import app.util.CommonUtils
import app.validation.LengthRangeValidator
import app.validation.NotBlankValidator
import androidx.core.content.ContextCompat
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import com.pelnelio.ugi.R
import efficiency.EfficiencyViewModel
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig

/**
 * Only the four validated fields (address line one, both phone numbers and email) are kept as
 * properties. Every other field is a local inside onViewCreated and cannot be reached once that
 * method returns.
 */
class EnergyAssistanceFormOneFragment : BaseFragment() {

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    /**
     * These are assigned only in onViewCreated, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var addressLineOneField: InputFieldBuilder
    lateinit var primaryNumberField: InputFieldBuilder
    lateinit var alternateNumberField: InputFieldBuilder
    lateinit var emailField: InputFieldBuilder

    lateinit var viewModel: EfficiencyViewModel

    /**
     * This default bundle is replaced in onViewCreated when the activity holds saved page data.
     * Kotlin assigns the reference, so the fragment and activity then edit the same object.
     */
    var formData = FullChartBundle()

    /**
     * Builds one member row as an ItemCollection of nine SelectableItems, all with empty labels.
     * Items one and three to six are enabled, and items two, seven, eight and nine are disabled.
     * The row is appended to formData.entries. Nothing checks for an existing row, so each call
     * adds one more.
     */
    fun addDefaultFamilyMember() {
        val itemOne = SelectableItem()
        itemOne.isEnabled = true
        itemOne.label = ""

        val itemTwo = SelectableItem()
        itemTwo.isEnabled = false
        itemTwo.label = ""

        val itemThree = SelectableItem()
        itemThree.isEnabled = true
        itemThree.label = ""

        val itemFour = SelectableItem()
        itemFour.isEnabled = true
        itemFour.label = ""

        val itemFive = SelectableItem()
        itemFive.isEnabled = true
        itemFive.label = ""

        val itemSix = SelectableItem()
        itemSix.isEnabled = true
        itemSix.label = ""

        val itemSeven = SelectableItem()
        itemSeven.isEnabled = false
        itemSeven.label = ""

        val itemEight = SelectableItem()
        itemEight.isEnabled = false
        itemEight.label = ""

        val itemNine = SelectableItem()
        itemNine.isEnabled = false
        itemNine.label = ""


        val newEntry = ItemCollection()
        newEntry.items.add(itemOne)
        newEntry.items.add(itemTwo)
        newEntry.items.add(itemThree)
        newEntry.items.add(itemFour)
        newEntry.items.add(itemFive)
        newEntry.items.add(itemSix)
        newEntry.items.add(itemSeven)
        newEntry.items.add(itemEight)
        newEntry.items.add(itemNine)

        val arrays = formData.entries
        arrays.add(newEntry)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Keeps the soft keyboard hidden when the page opens, even though the form is made of text
        // inputs.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        return inflater.inflate(R.layout.energy_assistance_form_one, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Starts a household info request through the view model's repository under this string
        // key. This happens before the form state below is chosen.
        viewModel.getRepository().getHouseholdInfo("GET_HOUSE_HOLD_DATA")
        // Reusing the activity's formOneData keeps earlier input when the page is shown again;
        // only when it is null does a default member row get added. The cast requires the host to
        // be EnergyAssistanceFormActivity and throws ClassCastException under any other activity.
        if ((activity as EnergyAssistanceFormActivity).formOneData != null)
            formData = (activity as EnergyAssistanceFormActivity).formOneData!!
        else
            addDefaultFamilyMember()
        requireView().findViewById<SCMTextView>(R.id.btnAddFamilyMember).setOnClickListener(
            ClickHandler(
                this,
                9
            )
        )
        requireView().findViewById<RecyclerView>(R.id.familyRow).layoutManager =
            LinearLayoutManager(
                activity
            )
        // The adapter is given formData.entries itself, so it must be set after formData is chosen
        // above. Set any earlier, it would bind to the list of the discarded default bundle. With
        // no activity attached, run is skipped and the adapter becomes null.
        requireView().findViewById<RecyclerView>(R.id.familyRow).adapter = activity?.run {
            FamilyMembersAdapter(
                formData.entries,
                this,
                childFragmentManager
            )
        }
        // The divider is added only when an activity is attached; otherwise run does nothing and
        // the list has no decoration.
        activity?.run {
            val dividerOne = DividerDecoration(
                this, 0, 0, false, false, 0f, 0f, 126
            )
            requireView().findViewById<RecyclerView>(R.id.familyRow)
                .addItemDecoration(dividerOne)
        }


        // helper supplies the localized strings, the current user profile and the email validators
        // used by the fields below.
        val helper = CommonUtils.HELPER;

        // For each typed field, the stored label is set as text before the watcher is attached,
        // and the watcher then copies later edits back into formData. This field has a
        // NotBlankValidator with a localized address message.
        addressLineOneField = InputFieldBuilder(requireActivity(), requireView().findViewById(R.id.edtAddressLineOne) as ExSCMEditText)
        addressLineOneField.setKeyboardType(1, 1)
        addressLineOneField.setItemHint(helper.getString2(R.string.ML_MyAccount_Msg_AddLine1))
        addressLineOneField.setText(formData.seriesB.label)
        addressLineOneField.addValidations(NotBlankValidator(helper.getLocalizedText(R.string.ML_Enter_Address), true))
        addressLineOneField.addWatcher(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            // A null charSequence is stored as an empty string, so this path never writes null
            // into the label.
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                formData.seriesB.label = charSequence?.toString() ?: ""
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })

        // Address line two writes to seriesC and has no validator attached.
        val addLineTwo = InputFieldBuilder(requireActivity(), requireView().findViewById(R.id.edtAddressLineTwo) as ExSCMEditText)
        addLineTwo.setKeyboardType(1, 1)
        addLineTwo.setItemHint(helper.getString2(R.string.ML_MyAccount_Msg_AddLine2))
        addLineTwo.setText(formData.seriesC.label)
        addLineTwo.addWatcher(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                formData.seriesC.label = charSequence?.toString() ?: ""
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })

        // Unlike the other fields, the zip code ignores any saved seriesD. The saved value is
        // overwritten below with the profile zip. For example, saved "12345" with no profile zip
        // leaves both the field and seriesD empty.
        val edtZipCode = InputFieldBuilder(requireActivity(), requireView().findViewById(R.id.edtZipCode) as ExSCMEditText)
        edtZipCode.setKeyboardType(1, 1)
        edtZipCode.setItemHint(helper.getString2(R.string.ML_SrvcRqust_P_ZipCode))
        edtZipCode.setText(helper.getCurrentUser()?.zipCode ?: "")
        // The zip code is only editable when the user has none on file
        edtZipCode.isEnabled = TextUtils.isEmpty(helper.getCurrentUser()?.zipCode ?: "")
        // The home zip code in formData starts from the current user's profile, or is empty
        // when there is no user or zip. Text typed into the field is then written back by its
        // watcher.
        formData.seriesD.label = helper.getCurrentUser()?.zipCode ?: ""
        edtZipCode.addWatcher(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                formData.seriesD.label = charSequence?.toString() ?: ""
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })

        // City, state and country are ExSCMTextView pickers with an arrow end icon and a click
        // action. None has a watcher, so seriesE, seriesF and seriesG are only read here.
        val edtCity = InputFieldBuilder(requireActivity(), requireView().findViewById(R.id.edtCity) as ExSCMTextView)
        edtCity.setKeyboardType(1, 1)
        edtCity.setItemHint(helper.getString2(R.string.ML_Register_Lbl_City))
        edtCity.setText(formData.seriesE.label)
        edtCity.configureEndIcon(getString(R.string.scm_arrow_right), null, ContextCompat.getColor(requireActivity(), R.color.textColorBlack1), ColorSchemeConfig.iconSize)
        edtCity.setClickAction(CityClickListener())

        val edtState = InputFieldBuilder(requireActivity(), requireView().findViewById(R.id.edtState) as ExSCMTextView)
        edtState.setKeyboardType(1, 1)
        edtState.setItemHint(helper.getString2(R.string.ML_SrvcRqust_p_State))
        edtState.setText(formData.seriesF.label)
        edtState.configureEndIcon(getString(R.string.scm_arrow_right), null, ContextCompat.getColor(requireActivity(), R.color.textColorBlack1), ColorSchemeConfig.iconSize)
        edtState.setClickAction(StateClickListener())

        // Country fills from seriesG and, like city and state, takes the black text colour and the
        // shared ColorSchemeConfig.iconSize for its icon.
        val edtCountry = InputFieldBuilder(requireActivity(), requireView().findViewById(R.id.edtCountry) as ExSCMTextView)
        edtCountry.setKeyboardType(1, 1)
        edtCountry.setItemHint(helper.getString2(R.string.ML_lowincome_country))
        edtCountry.setText(formData.seriesG.label)
        edtCountry.configureEndIcon(getString(R.string.scm_arrow_right), null, ContextCompat.getColor(requireActivity(), R.color.textColorBlack1), ColorSchemeConfig.iconSize)
        edtCountry.setClickAction(CountryClickListener())


        // The mailing address uses seriesH through seriesM and mirrors the home address layout.
        // Its two lines and zip code have watchers but no validators, and its city, state and
        // country are read-only pickers.
        val edtMailAddressLineOne = InputFieldBuilder(requireActivity(), requireView().findViewById(R.id.edtMailAddressLineOne) as ExSCMEditText)
        edtMailAddressLineOne.setKeyboardType(1, 1)
        edtMailAddressLineOne.setItemHint(helper.getString2(R.string.ML_MyAccount_Msg_AddLine1))
        edtMailAddressLineOne.setText(formData.seriesH.label)
        edtMailAddressLineOne.addWatcher(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                formData.seriesH.label = charSequence?.toString() ?: ""
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })


        val edtMailAddressLineTwo = InputFieldBuilder(requireActivity(), requireView().findViewById(R.id.edtMailAddressLineTwo) as ExSCMEditText)
        edtMailAddressLineTwo.setKeyboardType(1, 1)
        edtMailAddressLineTwo.setItemHint(helper.getString2(R.string.ML_MyAccount_Msg_AddLine2))
        edtMailAddressLineTwo.setText(formData.seriesI.label)
        edtMailAddressLineTwo.addWatcher(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                formData.seriesI.label = charSequence?.toString() ?: ""
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })


        // The mailing zip code is filled only from the saved seriesJ, not from the user profile,
        // and stays editable.
        val edtMailZipCode = InputFieldBuilder(requireActivity(), requireView().findViewById(R.id.edtMailZipCode) as ExSCMEditText)
        edtMailZipCode.setKeyboardType(1, 1)
        edtMailZipCode.setItemHint(helper.getString2(R.string.ML_SrvcRqust_P_ZipCode))
        edtMailZipCode.setText(formData.seriesJ.label)
        edtMailZipCode.addWatcher(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                formData.seriesJ.label = charSequence?.toString() ?: ""
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })

        // The mailing pickers read seriesK, seriesL and seriesM. They use their own listener
        // classes, separate from the home address pickers.
        val edtMailCity = InputFieldBuilder(requireActivity(), requireView().findViewById(R.id.edtMailCity) as ExSCMTextView)
        edtMailCity.setKeyboardType(1, 1)
        edtMailCity.setItemHint(helper.getString2(R.string.ML_Register_Lbl_City))
        edtMailCity.setText(formData.seriesK.label)
        edtMailCity.configureEndIcon(getString(R.string.scm_arrow_right), null, ContextCompat.getColor(requireActivity(), R.color.textColorBlack1), ColorSchemeConfig.iconSize)
        edtMailCity.setClickAction(MailCityClickListener())

        val edtMailState = InputFieldBuilder(requireActivity(), requireView().findViewById(R.id.edtMailState) as ExSCMTextView)
        edtMailState.setKeyboardType(1, 1)
        edtMailState.setItemHint(helper.getString2(R.string.ML_SrvcRqust_p_State))
        edtMailState.setText(formData.seriesL.label)
        edtMailState.configureEndIcon(getString(R.string.scm_arrow_right), null, ContextCompat.getColor(requireActivity(), R.color.textColorBlack1), ColorSchemeConfig.iconSize)
        edtMailState.setClickAction(MailStateClickListener())

        val edtMailCountry = InputFieldBuilder(requireActivity(), requireView().findViewById(R.id.edtMailCountry) as ExSCMTextView)
        edtMailCountry.setKeyboardType(1, 1)
        edtMailCountry.setItemHint(helper.getString2(R.string.ML_lowincome_country))
        edtMailCountry.setText(formData.seriesM.label)
        edtMailCountry.configureEndIcon(getString(R.string.scm_arrow_right), null, ContextCompat.getColor(requireActivity(), R.color.textColorBlack1), ColorSchemeConfig.iconSize)
        edtMailCountry.setClickAction(MailCountryClickListener())


        // The primary number gets a LengthRangeValidator with bounds 10 and 14 and the localized
        // invalid mobile number message. Edits are written to seriesN.
        primaryNumberField = InputFieldBuilder(requireActivity(), requireView().findViewById(R.id.edtMailPrimaryNumber) as ExSCMEditText)
        primaryNumberField.setKeyboardType(6, 1)
        primaryNumberField.setItemHint(helper.getString2(R.string.ML_SrvcRqust_txtbx_Contact))
        primaryNumberField.setText(formData.seriesN.label)
        primaryNumberField.addValidations(
            LengthRangeValidator(10, 14, getMlString(R.string.ML_PLEASE_ENTER_VALID_MOBILE_PHONE_NUMBER))
        )
        primaryNumberField.addWatcher(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                formData.seriesN.label = charSequence?.toString() ?: ""
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })


        // The alternate number uses the same length bounds and message as the primary one. It
        // writes to seriesO.
        alternateNumberField = InputFieldBuilder(requireActivity(), requireView().findViewById(R.id.edtMailAltNumber) as ExSCMEditText)
        alternateNumberField.setKeyboardType(6, 1)
        alternateNumberField.setItemHint(helper.getString2(R.string.ML_CustomerRistration_AlternateNum))
        alternateNumberField.setText(formData.seriesO.label)
        alternateNumberField.addValidations(
            LengthRangeValidator(10, 14, getMlString(R.string.ML_PLEASE_ENTER_VALID_MOBILE_PHONE_NUMBER)))
        alternateNumberField.addWatcher(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                formData.seriesO.label = charSequence?.toString() ?: ""
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })

        // The email field takes its full list of validators from helper rather than building one
        // here, and writes to seriesP.
        emailField = InputFieldBuilder(requireActivity(), requireView().findViewById(R.id.edtMailEmailAddress) as ExSCMEditText)
        emailField.setKeyboardType(2, 1)
        emailField.setItemHint(helper.getString2(R.string.ML_MYACCOUNT_Txt_EmailId))
        emailField.setText(formData.seriesP.label)
        emailField.addValidationList(helper.getEmailValidators())
        emailField.addWatcher(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                formData.seriesP.label = charSequence?.toString() ?: ""
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })

        // By this point all four lateinit field properties are assigned, so whatever handles Next
        // through ClickDispatcher with code 12 can read them.
        requireView().findViewById<SCMButton>(R.id.btnNext).setOnClickListener(ClickDispatcher(this, 12))
    }

    /**
     * The toolbar title is the localized Registration string, fetched through getMlString.
     */
    override fun getToolbarConfig(): ToolbarConfig? {
        return buildToolbar(getMlString(R.string.ML_Registration))
    }

    /**
     * ViewModelProvider(this) scopes the view model to this fragment's own store, so it is not
     * shared with the activity. Form state crosses between the two through formOneData instead.
     */
    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(EfficiencyViewModel::class.java)
    }

    fun onEmptyEvent() {

    }

    /**
     * The listener classes are nested, not inner, so they hold no reference to the fragment and
     * cannot reach formData or the fields.
     */
    class CityClickListener : View.OnClickListener {

        override fun onClick(v: View?) {

        }
    }

    class StateClickListener : View.OnClickListener {

        override fun onClick(v: View?) {

        }
    }

    class CountryClickListener : View.OnClickListener {

        override fun onClick(v: View?) {

        }
    }

    /**
     * The mailing address pickers get their own listener types, so home and mailing selections can
     * be handled apart.
     */
    class MailCityClickListener : View.OnClickListener {

        override fun onClick(v: View?) {

        }
    }

    class MailStateClickListener : View.OnClickListener {

        override fun onClick(v: View?) {

        }
    }

    class MailCountryClickListener : View.OnClickListener {

        override fun onClick(v: View?) {

        }
    }

}
