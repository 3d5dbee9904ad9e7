/*
 * Binds list rows that let the user edit a meter's daily and monthly usage-alert limits and choose
 * its unit. onCreateViewHolder inflates a row and gives it the adapter's single lazily built
 * AlertModule. onBindViewHolder first points that module at the row's views, then fills them from
 * the Meter inside an AlertModuleData item. Edits go straight back into that Meter: checkboxes set
 * the *LimitRequired flags, AlertTextWatcher stores the parsed limits, and the radio group sets
 * unitId and unitCode. The UsageViewModel decides whether the monthly section shows and configures
 * both fields through periodType.
 */
package app.weather.compare

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.ugi.R
import app.ui.delegate.AdapterDelegate
import app.ui.delegate.DelegateViewHolder
import app.ui.delegate.ListItem
import resources.ResourceStrings
import app.textfield.InputFieldBuilder
import usage.Meter
import usage.ServiceType
import usage.UsageViewModel
import app.util.hide
import app.util.isBlank
import app.util.parseDoubleOrDefault
import app.util.show
import password.validation.FormValidator

/**
 * Handles list positions that hold AlertModuleData. unitTypes is the set of unit choices offered
 * on every row, and usageFilterData's monthlyEnabled and periodType shape the fields.
 */
class HighUsageAlertAdapter(
    private val fragmentManager: FragmentManager,
    private val unitTypes: ArrayList<ServiceType>,
    private val usageFilterData: UsageViewModel
) : AdapterDelegate<Any>() {
    /**
     * Created on the first onCreateViewHolder and then given to every view holder, so all rows
     * share one AlertModule and its view fields point at whichever row was bound last.
     */
    private val module: Lazy<AlertModule> = lazy { AlertModule() }

    /**
     * Holds references to one row's views and to the InputFieldBuilder wrappers around its two
     * limit fields; onBindViewHolder sets every field again before using it.
     */
    class AlertModule : android.support.v4.media.CommonBase() {

        var itemView: View? = null
        var dailyAlertLayout: View? = null
        var monthlyAlertLayout: View? = null
        var meterNumberText: TextView? = null
        var dailyAlertEditText: ExSCMEditText? = null
        /**
         * Cached in the edit text's tag, so a recycled row reuses the same builder instead of
         * getting a new one on each bind.
         */
        var dailyAlertContent: InputFieldBuilder? = null
        var monthlyAlertEditText: ExSCMEditText? = null
        var monthlyAlertContent: InputFieldBuilder? = null
        var dailyAlertCheckBox: CheckBox? = null
        var monthlyAlertCheckBox: CheckBox? = null
        var unitRadioGroup: FlexBoxRadioGroup? = null

        /**
         * List item that wraps one Meter. Equality and hash follow only the wrapped Meter, so two
         * wrappers around equal meters count as the same item.
         */
        class AlertModuleData(var data: Meter) : ListItem {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is AlertModuleData) return false

                if (data != other.data) return false

                return true
            }

            override fun hashCode(): Int {
                return data.hashCode()
            }

            override fun toString(): String {
                return "ModuleData(data=$data)"
            }

        }

        /**
         * Writes a limit field's text back into the Meter after each edit; daily selects dayLimit
         * or monthLimit. The inputField argument is not stored.
         */
        class AlertTextWatcher(
            private val daily: Boolean,
            private val data: Meter,
            inputField: InputFieldBuilder,
        ) : TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                sequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            /**
             * Text that fails to parse becomes 0.0 through parseDoubleOrDefault. The next bind
             * shows a stored 0.0 as an empty field.
             */
            override fun afterTextChanged(editable: Editable?) {
                if (daily) {
                    data.dayLimit = editable.toString().parseDoubleOrDefault(0.0)
                } else {
                    data.monthLimit = editable.toString().parseDoubleOrDefault(0.0)
                }
            }

        }

    }

    /**
     * View holder that carries its [AlertModule].
     */
    class AlertViewHolder(v: View, val module: AlertModule) : DelegateViewHolder(v)

    /**
     * Assumes the adapter data is a List and claims only positions that hold AlertModuleData.
     */
    override fun isForViewType(data: Any, position: Int): Boolean {
        return (data as List<*>)[position] is AlertModule.AlertModuleData
    }

    override fun onBindViewHolder(
        data_: Any,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val data = data_ as List<*>
        val holder = viewHolder as AlertViewHolder
        val moduleData = data[position] as AlertModule.AlertModuleData
        // Views are looked up on every bind, not at creation, because the shared module must be
        // pointed at this row before it is filled.
        holder.module.also { m ->
            m.itemView = viewHolder.itemView;
            m.dailyAlertLayout = viewHolder.itemView.findViewById(R.id.llDailyAlert)
            m.monthlyAlertLayout = viewHolder.itemView.findViewById(R.id.llMonthlyAlert)
            m.meterNumberText = viewHolder.itemView.findViewById(R.id.tvMeterNumber)
            m.dailyAlertCheckBox = viewHolder.itemView.findViewById(R.id.cbDailyAlert)
            m.monthlyAlertCheckBox = viewHolder.itemView.findViewById(R.id.cbMonthlyAlert)
            m.dailyAlertEditText = viewHolder.itemView.findViewById(R.id.eltDailyAlert)
            m.unitRadioGroup = viewHolder.itemView.findViewById(R.id.rgUnits)
            // Reuses the builder tagged on the field if this view was bound before; otherwise
            // creates one and tags it. The !! requires the layout to contain eltDailyAlert.
            m.dailyAlertContent = m.dailyAlertEditText?.getTag(R.id.tag_item_content_view) as? InputFieldBuilder
            if (m.dailyAlertContent == null) {
                m.dailyAlertContent = InputFieldBuilder(viewHolder.itemView.context, m.dailyAlertEditText!!)
                m.dailyAlertEditText?.setTag(R.id.tag_item_content_view, m.dailyAlertContent)
            }
            m.monthlyAlertEditText = viewHolder.itemView.findViewById(R.id.eltMonthlyAlert)
            m.monthlyAlertContent = m.monthlyAlertEditText?.getTag(R.id.tag_item_content_view) as? InputFieldBuilder
            if (m.monthlyAlertContent == null) {
                m.monthlyAlertContent = InputFieldBuilder(viewHolder.itemView.context, m.monthlyAlertEditText!!)
                m.monthlyAlertEditText?.setTag(R.id.tag_item_content_view, m.monthlyAlertContent)
            }
        }

        val item = moduleData.data
        holder.module.also { m ->
            if (item.isAmi) m.dailyAlertLayout?.show() else m.dailyAlertLayout?.hide()
            if (usageFilterData.monthlyEnabled) m.monthlyAlertLayout?.show() else m.monthlyAlertLayout?.hide()

            m.meterNumberText?.text = item.subscriberNumber

            // The old listener is removed before isChecked is set, so a recycled row does not
            // write the new value into the previously bound Meter.
            m.dailyAlertCheckBox?.also {
                it.setOnCheckedChangeListener(null)
                it.isChecked = item.dayLimitRequired
            }
            m.monthlyAlertCheckBox?.also {
                it.setOnCheckedChangeListener(null)
                it.isChecked = item.monthLimitRequired
            }

            // The builder may come from an earlier bind of this view, so reset() runs before the
            // keyboard type, hint, text, rules and watcher are applied again.
            m.dailyAlertContent?.also {
                it.reset()
                it.setKeyboardType(if (usageFilterData.periodType == 0) 3 else 4, 1)
                it.setItemHint(ResourceStrings.getLabel(R.string.ML_DailyAlert))
                // Only positive limits are shown. For example, dayLimit 12.5 shows "12.5", while
                // 0.0 or a negative value leaves the field empty.
                it.setText(if (item.dayLimit > 0) item.dayLimit.toString() else "")
                // The field is editable only while the daily checkbox is ticked. The listener
                // attached below keeps the Meter flag and the field's enabled state in step.
                it.isEnabled = item.dayLimitRequired
                it.addValidationList(item.dailyLimitItem().baseRules)
                it.addWatcher(AlertModule.AlertTextWatcher(true, item, it))
                if (item.active)
                    // Only for active meters are the field's validation rules passed to a new
                    // FormValidator.
                    FormValidator(viewHolder.itemView.context, null).setValidationsArray(it.validationManager)
                // setRange is called only when periodType is positive.
                if (usageFilterData.periodType > 0)
                    it.setRange(usageFilterData.periodType)
                // Attached after isChecked was set above, so it reacts only to later changes.
                m.dailyAlertCheckBox?.setOnCheckedChangeListener { _, checked ->
                    item.dayLimitRequired = checked
                    it.isEnabled = checked
                }
            }

            // Same steps as the daily field, except that the validator for active meters is set up
            // after the checkbox listener.
            m.monthlyAlertContent?.also {
                it.reset()
                it.setKeyboardType(if (usageFilterData.periodType == 0) 3 else 4, 1)
                it.setItemHint(ResourceStrings.getLabel(R.string.ML_MonthlyAlert))
                it.setText(if (item.monthLimit > 0) item.monthLimit.toString() else "")
                it.isEnabled = item.monthLimitRequired
                it.addValidationList(item.monthlyLimitItem().baseRules)
                it.addWatcher(AlertModule.AlertTextWatcher(false, item, it))
                if (usageFilterData.periodType > 0)
                    it.setRange(usageFilterData.periodType)
                m.monthlyAlertCheckBox?.setOnCheckedChangeListener { _, checked ->
                    item.monthLimitRequired = checked
                    it.isEnabled = checked
                }
                if (item.active)
                    FormValidator(viewHolder.itemView.context, null).setValidationsArray(it.validationManager)
            }
        }

        // Working copies of the unit; the radio listener below captures them and updates them.
        var selectedUnit: String? = item.unitCode
        var selectedUnitId = item.unitId

        // Fall back to the first unit type when the meter has no unit yet
        if (selectedUnit.isBlank() && !unitTypes.isEmpty()) {
            selectedUnit = unitTypes.first().unitCode
            selectedUnitId = unitTypes.first().unitId
        }

        // The chosen or fallback unit is written back. A meter with a blank unitCode, when
        // unitTypes is not empty, leaves the bind holding the first unit type's code and id.
        item.unitId = selectedUnitId
        item.unitCode = selectedUnit

        // The radio group shows only when there are two or more unit types; with one or none, the
        // unit appears in the field hints instead.
        if (unitTypes.size > 1) {
            holder.module.unitRadioGroup?.show()
            // The listener is cleared before the buttons are removed and rebuilt, so the rebuild
            // fires no selection callback into the Meter.
            holder.module.unitRadioGroup?.setOnCheckedChangeListener(null)
            holder.module.unitRadioGroup?.removeAllViews()

            // Add a new RadioButton for each item
            for (myVariable in unitTypes) {
                val radioButton = LayoutInflater.from(holder.module.unitRadioGroup?.context)
                    .inflate(R.layout.high_usage_alert_unit_item, holder.module.unitRadioGroup, false)
                        as RadioButton
                // Each button's id is its unit code's hash. The listener below maps a checked id
                // back to the first unit type whose code has that hash.
                radioButton.id = myVariable.unitCode.hashCode()
                radioButton.text = myVariable.unitCode
                holder.module.unitRadioGroup?.addView(radioButton)

                // Checked while the group listener is still cleared, so the initial selection
                // writes nothing.
                if (selectedUnitId == myVariable.unitId) radioButton.isChecked = true
            }

            // Set the listener for RadioButton selection changes
            holder.module.unitRadioGroup?.setOnCheckedChangeListener { _, checkedId ->
                // Find the unit type of the selected RadioButton
                for (unitType in unitTypes) {
                    // A match updates both the captured locals and the Meter, so the later hint
                    // and any rebind see the user's choice.
                    if (checkedId == unitType.unitCode.hashCode()) {
                        selectedUnit = unitType.unitCode
                        selectedUnitId = unitType.unitId
                        item.unitId = selectedUnitId
                        item.unitCode = selectedUnit
                        break // Exit the loop when the selected unit type is found
                    }
                }
            }

            // Plain hints with no unit suffix, because the unit is chosen in the radio group.
            holder.module.dailyAlertContent?.setItemHint(ResourceStrings.getLabel(R.string.ML_DailyAlert))
            holder.module.monthlyAlertContent?.setItemHint(ResourceStrings.getLabel(R.string.ML_MonthlyAlert))

        } else {
            holder.module.unitRadioGroup?.hide()
            holder.module.unitRadioGroup?.setOnCheckedChangeListener(null)
            // With at most one unit type, the hint ends with the unit in parentheses, for example
            // the daily label followed by " (" plus the unit code and ")".
            holder.module.dailyAlertContent?.setItemHint("${ResourceStrings.getLabel(R.string.ML_DailyAlert)} ($selectedUnit)")
            holder.module.monthlyAlertContent?.setItemHint("${ResourceStrings.getLabel(R.string.ML_MonthlyAlert)} ($selectedUnit)")
        }
    }

    /**
     * Every holder receives module.value, which is the same AlertModule instance each time.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return AlertViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.high_usage_alert_item,
                    parent,
                    false
                ), module.value
        )
    }

}
