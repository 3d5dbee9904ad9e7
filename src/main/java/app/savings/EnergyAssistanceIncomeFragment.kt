/*
 * Drives the income page of the energy assistance form, keeping every answer in formData so a
 * re-created view is refilled from it. onViewCreated wires the page in one pass: it seeds an
 * income row if none exist, hands formData.entries to IncomeAdapter, syncs both yes/no radio
 * groups with showLegend and animate, and binds four text fields to seriesB through seriesE.
 * Listeners attached afterwards write user changes back into formData and toggle the matching
 * sections. The host must be EnergyAssistanceFormActivity, as the activity is cast to that type.
 */
package app.savings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.ChartSettings
import app.data.ItemCollection
import app.data.SelectableItem
import app.decor.DividerDecoration
import app.efficiency.ui.IncomeAdapter
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import app.textfield.InputFieldBuilder
import app.validation.NotBlankValidator
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import com.pelnelio.ugi.R
import resources.ResourceStrings

class EnergyAssistanceIncomeFragment : BaseFragment() {
    /**
     * Model for this page; a fresh ChartSettings is created per fragment instance and, as a public
     * var, it can be replaced before the view is built.
     */
    var formData = ChartSettings()

    /**
     * Holds the frequency field's builder, set during onViewCreated and read by that field's click
     * action to write text back into it.
     */
    var activePicker: InputFieldBuilder? = null

    companion object {
        private val DEFAULT_VALUE = 0
    }

    /**
     * Appends one income row: an ItemCollection of six SelectableItems with blank labels, all
     * enabled except the second. The add button in onViewCreated builds the same shape inline, so
     * a change to the row layout must be made in both places.
     */
    fun addDefaultIncomes() {
        val item1 = SelectableItem().apply {
            enabled = true
            label = ""
        }
        val item2 = SelectableItem().apply {
            enabled = false
            label = ""
        }
        val item3 = SelectableItem().apply {
            enabled = true
            label = ""
        }
        val item4 = SelectableItem().apply {
            enabled = true
            label = ""
        }
        val item5 = SelectableItem().apply {
            enabled = true
            label = ""
        }
        val item6 = SelectableItem().apply {
            enabled = true
            label = ""
        }

        formData.entries.add(
            ItemCollection().apply {
                items.addAll(
                    listOf(
                        item1,
                        item2,
                        item3,
                        item4,
                        item5,
                        item6
                    )
                )
            })
    }


    /**
     * Titles the toolbar with the localized ML_Registration string.
     */
    override fun getToolbarConfig(): ToolbarConfig {
        return buildToolbar(getMlString(R.string.ML_Registration))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Asks the window to keep the soft keyboard hidden when this page appears.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.energy_assistance_form_three, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Previous delegates to the host activity's back handling; the cast throws if another
        // activity hosts this fragment.
        view.findViewById<SCMButton>(R.id.btnPrevious).setOnClickListener {
            (activity as EnergyAssistanceFormActivity).onBackPressed()
        }
        // The fragment is only meant to be hosted by the energy assistance form
        val formActivity = activity as EnergyAssistanceFormActivity
        // Runs on every view creation, but only appends the blank entry when formData.entries
        // has none yet.
        if (formData.entries.isEmpty()) addDefaultIncomes()
        // Each tap appends a fresh six-item row matching addDefaultIncomes, then refreshes the
        // list so the new row appears.
        view.findViewById<SCMTextView>(R.id.btnAddNewIncome).setOnClickListener {
                formData.entries.add(ItemCollection().apply {
                    items.addAll(
                        listOf(
                            SelectableItem().apply { enabled = true; label = "" },
                            SelectableItem().apply { enabled = false; label = "" },
                            SelectableItem().apply { enabled = true; label = "" },
                            SelectableItem().apply { enabled = true; label = "" },
                            SelectableItem().apply { enabled = true; label = "" },
                            SelectableItem().apply { enabled = true; label = "" }
                        )
                    )
                })
                // The adapter is looked up from the view each time, so nothing is refreshed if
                // none was set.
                view.findViewById<RecyclerView>(R.id.recyclerIncomeDetail).adapter?.notifyDataSetChanged()
        }
        view.findViewById<RecyclerView>(R.id.recyclerIncomeDetail).layoutManager = LinearLayoutManager(activity)
        // The adapter is built over formData.entries, the same list the add button appends to;
        // without an activity the list gets no adapter.
        view.findViewById<RecyclerView>(R.id.recyclerIncomeDetail).adapter = activity?.let {
            IncomeAdapter(formData.entries, it, childFragmentManager)
        }
        // Attaches a DividerDecoration to the freshly inflated RecyclerView only when an activity
        // is available.
        activity?.let { it1 ->
            DividerDecoration(
                it1, 0, 0, false, false, 0f, 0f, 126
            )
        }?.let { it2 ->
            view.findViewById<RecyclerView>(R.id.recyclerIncomeDetail).addItemDecoration(it2)
        }
        // Initial state comes from showLegend: yes checks the earned radio and shows both the
        // earned section and the add button, no hides both. The radio listener is attached further
        // down, so this check() does not echo back into formData.
        if (formData.showLegend) {
            view.findViewById<RadioGroup>(R.id.radioEarnedIncome).check(R.id.radioEarnedIncomeYes)
            view.findViewById<LinearLayout>(R.id.layoutEarned).visibility = View.VISIBLE
            view.findViewById<SCMTextView>(R.id.btnAddNewIncome).visibility = View.VISIBLE
        } else {
            view.findViewById<RadioGroup>(R.id.radioEarnedIncome).check(R.id.radioEarnedIncomeNo)
            view.findViewById<LinearLayout>(R.id.layoutEarned).visibility = View.GONE
            view.findViewById<SCMTextView>(R.id.btnAddNewIncome).visibility = View.GONE
        }

        // Same sync for the unearned question, driven by animate; only layoutUnEarned is toggled
        // here.
        if (formData.animate) {
            view.findViewById<RadioGroup>(R.id.radioUnEarnedIncome).check(R.id.radioUnEarnedIncomeYes)
            view.findViewById<LinearLayout>(R.id.layoutUnEarned).visibility = View.VISIBLE
        } else {
            view.findViewById<RadioGroup>(R.id.radioUnEarnedIncome).check(R.id.radioUnEarnedIncomeNo)
            view.findViewById<LinearLayout>(R.id.layoutUnEarned).visibility = View.GONE
        }
        // From here on a user choice writes animate and shows or hides layoutUnEarned; any other
        // id falls through the when and changes nothing.
        view.findViewById<RadioGroup>(R.id.radioUnEarnedIncome)
            .setOnCheckedChangeListener { _, checkedId ->
                when(checkedId){
                    R.id.radioUnEarnedIncomeNo ->{
                        formData.animate = false
                        view.findViewById<LinearLayout>(R.id.layoutUnEarned).visibility = View.GONE

                    }
                    R.id.radioUnEarnedIncomeYes ->{
                        formData.animate = true
                        view.findViewById<LinearLayout>(R.id.layoutUnEarned).visibility = View.VISIBLE
                    }
                }
            }
        // Mirrors the block above for showLegend, also hiding btnAddNewIncome whenever earned
        // income is answered no.
        view.findViewById<RadioGroup>(R.id.radioEarnedIncome).setOnCheckedChangeListener { _, checkedId ->
            when(checkedId){
                R.id.radioEarnedIncomeNo ->{
                    formData.showLegend = false
                    view.findViewById<LinearLayout>(R.id.layoutEarned).visibility = View.GONE
                    view.findViewById<SCMTextView>(R.id.btnAddNewIncome).visibility = View.GONE
                }
                R.id.radioEarnedIncomeYes ->{
                    formData.showLegend = true
                    view.findViewById<LinearLayout>(R.id.layoutEarned).visibility = View.VISIBLE
                    view.findViewById<SCMTextView>(R.id.btnAddNewIncome).visibility = View.VISIBLE
                }
            }
        }
        // The four fields are set up only while the fragment has an activity; each builder is
        // reset, refilled from its formData label and given a required-value validator.
        activity?.let { activity ->
            InputFieldBuilder(
                activity, view.findViewById<ExSCMTextView>(R.id.edtFrequency)
            ).apply {
                reset()
                setText(formData.seriesB.label)
                setKeyboardType(1, 1)
                setItemHint(ResourceStrings.getLabel(R.string.ML_lowincome_Frequency))
                addValidations(
                    NotBlankValidator(ResourceStrings.getLabel(R.string.ML_Please_Select_Frequency), true)
                )
                activePicker = this
            }.setClickAction(object : View.OnClickListener {
                // The frequency field is not typed into: a click fills it and seriesB.label with
                // the localized Weekly label, the only value written to seriesB.label on this
                // page.
                override fun onClick(v: View?) {
                    activePicker?.inputLayout?.setText(ResourceStrings.getLabel(R.string.ML_Weekly))
                    formData.seriesB.label = ResourceStrings.getLabel(R.string.ML_Weekly)
                }
            })

            InputFieldBuilder(
                activity, view.findViewById<ExSCMTextView>(R.id.edtIncomeType)
            ).apply {
                reset()
                setText(formData.seriesC.label)
                setKeyboardType(1, 1)
                setItemHint(ResourceStrings.getLabel(R.string.ML_lowincome_IncomeType))
                addValidations(
                    NotBlankValidator(ResourceStrings.getLabel(R.string.ML_Please_Enter_Income_Type), true)
                )
            }.addWatcher(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                // Copies every change into seriesC.label, storing an empty string when the text is
                // null. addWatcher runs after the apply block, so the watcher is registered only
                // after setText has filled the field.
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    formData.seriesC.label = p0?.toString() ?:""
                }

                override fun afterTextChanged(p0: Editable?) {

                }
            })
            InputFieldBuilder(
                activity, view.findViewById<ExSCMTextView>(R.id.edtPersonReceiving)
            ).apply {
                reset()
                setText(formData.seriesD.label)
                setKeyboardType(1, 1)
                setItemHint(ResourceStrings.getLabel(R.string.ML_lowincome_PersonReceiving))
                addValidations(
                    NotBlankValidator(
                        ResourceStrings.getLabel(R.string.ML_Please_Enter_Person_Receiving),
                        true
                    )
                )
            }.addWatcher(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                // Same pattern for the person receiving field, kept in seriesD.label.
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    formData.seriesD.label = p0?.toString()?:""
                }

                override fun afterTextChanged(p0: Editable?) {

                }
            })


            InputFieldBuilder(
                activity, view.findViewById<ExSCMTextView>(R.id.edtGrossAmounts)
            ).apply {
                reset()
                setText(formData.seriesE.label)
                setKeyboardType(1, 1)
                setItemHint(ResourceStrings.getLabel(R.string.ML_lowincome_GrossAmount))
                addValidations(
                    NotBlankValidator(
                        ResourceStrings.getLabel(R.string.ML_Please_Enter_Gross_Amount),
                        true
                    )
                )
            }.addWatcher(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                // Gross amount text is stored as entered in seriesE.label; no number parsing
                // happens here.
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    formData.seriesE.label = p0?.toString()?:""
                }

                override fun afterTextChanged(p0: Editable?) {

                }
            })


        }

    }

    /**
     * Nothing is saved or refreshed when the base fragment shows or hides this page.
     */
    override fun onShow() {
    }

    override fun onHide() {
    }
}
