/*
 * Binds outage data to a two-level expandable list, building group rows and child rows from the
 * same OutageItem type. Each row view is reused when the list passes one in and inflated
 * otherwise. Both row kinds show a label and two customer counts. Group rows get a background
 * color chosen by whether their position is odd or even. Child rows pick their label by the
 * showingActive flag and attach a MessageActionClickListener to an eye view. Ids are plain
 * positions, and hasStableIds reports false to match.
 */
package app.outage3

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.pelnelio.ugi.R
import app.messages.MessageActionClickListener
import map.MapListener
import outagemodel.OutageItem

/**
 * Two-level list: each OutageItem in outageListData is a group, and the OutageItem entries in its
 * children list are that group's children.
 */
class OutageListAdapter(
    private val context: Context,
    private val outageListData: ArrayList<OutageItem>
) : BaseExpandableListAdapter() {

    @JvmField
    var mapListener: MapListener? = null
    /**
     * Picks which field labels a child row: name while true, title while false. Only rows bound after a
     * change pick it up.
     */
    private var showingActive = true

    fun setShowingActive(value: Boolean) {
        showingActive = value
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any =
        outageListData[groupPosition].children[childPosition]

    /**
     * The child id is only the index inside its group, so children of different groups share ids;
     * for example, the first child of every group has id 0.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean,
                              convertView: View?, parent: ViewGroup?): View {
        // Assumes every entry in children is an OutageItem; anything else throws ClassCastException here.
        val item = getChild(groupPosition, childPosition) as OutageItem
        // A recycled view is reused as is; otherwise list_group_item_view is inflated with no
        // parent, so the list does not apply the layout root's own layout params.
        val view: View = convertView
            ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.list_group_item_view, null)

        val txtCity = view.findViewById<TextView>(R.id.txtStateName)
        val txtTotalInactive = view.findViewById<TextView>(R.id.txtOut)
        val txtPlanned = view.findViewById<TextView>(R.id.txtServed)

        if (showingActive) txtCity.text = item.name else txtCity.text = item.title

        val eye = view.findViewById<View>(R.id.tvEye)
        // The listener is replaced on every bind, so a recycled row always acts on the item it now
        // shows; the value 4 is passed through unchanged.
        eye?.setOnClickListener(MessageActionClickListener(this, item, 4))
        // Only a recycled row is touched here; a freshly inflated row keeps the eye visibility set
        // in its layout.
        convertView?.findViewById<View>(R.id.tvEye)?.apply { visibility = View.VISIBLE }

        txtTotalInactive.text = item.customersAffected.toString()
        txtPlanned.text = item.customersServed.toString()
        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int = outageListData[groupPosition].children.size

    override fun getGroup(groupPosition: Int): Any = outageListData[groupPosition]

    override fun getGroupCount(): Int = outageListData.size

    /**
     * The group id is its position, so ids shift whenever outageListData is reordered or changed;
     * hasStableIds returns false to match.
     */
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val item = outageListData[groupPosition]
        val view: View = convertView
            ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.list_group, null)

        // Odd positions (1, 3, 5) take scmOutageListColor and even ones (0, 2, 4) take
        // uiBackgroundColor. One of the two branches runs on every bind, so a recycled header
        // never keeps the other parity's color.
        if (groupPosition % 2 == 1) {
            val headerLayout = view.findViewById<LinearLayout?>(R.id.llListHeader)
            headerLayout?.let {
                val typedValue = TypedValue()
                context.theme.resolveAttribute(R.attr.scmOutageListColor, typedValue, true)
                // resolveAttribute follows references. The result is used only when it resolves to
                // a color int; an unresolved attribute or a non-color value, such as a drawable,
                // falls back to white.
                val color = if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT)
                    typedValue.data else Color.WHITE
                it.setBackgroundColor(color)
            }
        } else {
            val headerView = view.findViewById<View?>(R.id.llListHeader)
            headerView?.let {
                val typedValue = TypedValue()
                context.theme.resolveAttribute(R.attr.uiBackgroundColor, typedValue, true)
                val color = if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT)
                    typedValue.data else Color.WHITE
                it.setBackgroundColor(color)
            }
        }

        val txtState = view.findViewById<TextView>(R.id.txtStateName)
        val txtTotalInactive = view.findViewById<TextView>(R.id.txtOut)
        val txtPlanned = view.findViewById<TextView>(R.id.txtServed)

        // Group rows hide the eye on recycled views; a freshly inflated group row keeps its
        // layout's setting.
        convertView?.findViewById<View>(R.id.tvEye)?.visibility = View.INVISIBLE

        txtState.text = item.name
        txtTotalInactive.text = item.customersAffected.toString()
        txtPlanned.text = item.customersServed.toString()
        return view
    }

    override fun hasStableIds(): Boolean = false
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
