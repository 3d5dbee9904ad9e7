/*
 * Builds a multi-select dialog in code: one CheckBox per item, ticked when the item is in checked,
 * and a Done button. Ticking and unticking edit a working copy, picked, so checked itself never
 * changes. Done dismisses the dialog and hands a fresh copy of picked to callback.
 */
package electricvehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.pelnelio.ugi.R
import resources.ResourceStrings
import selection.SelectionCallback
import selection.SelectionItem

/**
 * The vehicle selection dialog as app.clicks.ClickDispatcher case 20 (its close button)
 * names it: only dismiss() is called on it. Its content, missing from the sources: the
 * catalog vehicles (items, from ElectricVehicleFragment's vehicleList) as check boxes, the user's own
 * (checked) ticked; Done reports the checked ones to callback (electricvehicle.ui.VehicleSelectionCallback,
 * which sends them as the user's list).
 */
class ElectricVehicleSelectionFragment : DialogFragment() {
    @JvmField var items: ArrayList<SelectionItem> = arrayListOf()
    @JvmField var callback: SelectionCallback? = null
    /** The items shown ticked at the start (the user's own vehicles). */
    @JvmField var checked: List<SelectionItem> = listOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Because picked starts as a copy of checked, unticking an item that started ticked
        // removes it from the result too.
        val picked = ArrayList(checked)
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        items.forEach { item ->
            list.addView(CheckBox(context).apply {
                text = item.name
                // Membership uses SelectionItem equality, so an item equal to one in checked
                // starts ticked even when it is a different instance.
                isChecked = item in checked
                // The lambda's checked shadows the field here: it is the box's new state.
                setOnCheckedChangeListener { _, checked -> if (checked) picked.add(item) else picked.remove(item) }
            })
        }
        list.addView(Button(context).apply {
            text = ResourceStrings.getLabel(R.string.ML_Common_Done)
            setOnClickListener {
                dismiss()
                // Passing a copy keeps later changes to picked out of the callback's list. With no
                // callback set, the choice is dropped.
                callback?.onSelectionChanged(ArrayList(picked))
            }
        })
        return list
    }
}
