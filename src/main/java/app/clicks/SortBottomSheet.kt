/*
 * Controls a bottom sheet that offers A to Z / Z to A sorting with apply and close controls. When
 * no user is logged in, it also adds one radio button per accountTypeList entry into the account
 * type layout. The init block builds those buttons and then calls syncSortSelection, which makes
 * the later buttons copy the first button's selected state. refreshSortOptions sets the sort
 * labels and checks the button matching sortOrder. detachListeners collapses the sheet and removes
 * click listeners. All views are looked up as nullable, so a layout missing any of them is handled
 * through safe calls.
 */
package app.clicks

import android.content.Context
import android.util.Xml
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.data.TextPair
import text.LinkifyHelper
import resources.ResourceStrings
import app.util.SessionManager
import app.util.hide
import app.util.show
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.ugi.R
import java.util.ArrayList

/**
 * The default sheetBehavior comes from BottomSheetBehavior.from(sortLayout). That call throws
 * IllegalArgumentException unless sortLayout is a CoordinatorLayout child with a
 * BottomSheetBehavior. With the default empty accountTypeList, no type buttons are built.
 */
class SortBottomSheet @JvmOverloads constructor(
    context: Context,
    sortLayout: View,
    @JvmField val sheetBehavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(sortLayout),
    var accountTypeList: ArrayList<TextPair> = arrayListOf()
) {
    interface SortListener {
        fun onSortChanged(sortOrder: Int, refreshRegistration: Int)
    }

    @JvmField var listener: SortListener? = null
    @JvmField val sortAtoZ = sortLayout.findViewById<SCMRadioButton?>(R.id.cbSortAtoZ)
    @JvmField val sortZtoA = sortLayout.findViewById<SCMRadioButton?>(R.id.cbSortZtoA)
    @JvmField val applyButton = sortLayout.findViewById<SCMButton?>(R.id.btnApply)
    @JvmField val crossIcon = sortLayout.findViewById<IconTextView?>(R.id.sortingCrossIcon)
    val accountTypeLayout = sortLayout.findViewById<LinearLayout?>(R.id.llaccountype)
    // 1 = A to Z, 2 = Z to A
    @JvmField var sortOrder = 1
    @JvmField val callback = AccountFragment(this)

    init {
        val filterSubHeaderText = sortLayout.findViewById<TextView?>(R.id.tvFilterTipsBy)

        // Account type filters are built only when no user is logged in
        if (!SessionManager.isLoggedIn()) {
            accountTypeLayout?.show()
            filterSubHeaderText?.show()

            // next() followed by nextTag() moves the parser onto the first start tag, so
            // asAttributeSet exposes that element's attributes for every generated button. If
            // moving the parser fails, the error is only logged.
            val xml = context.resources.getXml(
                R.xml.dynamic_radiobutton_test
            )
            try {
                xml.next()
                xml.nextTag()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val attrs = Xml.asAttributeSet(xml)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // setMargins takes pixels, so these are 10 px on each side, not density-scaled.
            layoutParams.setMargins(10, 10, 10, 10)

            for (i in accountTypeList.indices) {
                val dynamicRadioButton = SCMRadioButton(
                    context,
                    attrs,
                    R.style.RadioButtonStyle_ItemStyle
                )
                // The button id comes from the entry's note. A note that is not an integer throws
                // NumberFormatException here.
                dynamicRadioButton.id =
                    accountTypeList[i].note.toInt()
                dynamicRadioButton.text = accountTypeList[i].name
                // Clicking a type button unchecks both sort buttons and marks that type button as
                // selected.
                dynamicRadioButton.setOnClickListener {
                    sortAtoZ?.isChecked = false
                    sortZtoA?.isChecked = false
                    dynamicRadioButton.isSelected = true

                }
                accountTypeLayout?.addView(dynamicRadioButton, layoutParams)
                // Every iteration re-marks child 0 as selected and checked. After the loop, the
                // first child of the layout is therefore always selected and checked.
                val sortBy =
                    (accountTypeLayout?.getChildAt(0) as SCMRadioButton)
                sortBy.isSelected = true

                val sortBy1 =
                    (accountTypeLayout?.getChildAt(0) as SCMRadioButton)
                sortBy1.isChecked = true
            }
            // Because child 0 was just selected, this checks and selects every later type button.
            syncSortSelection()
        }
        else {
            accountTypeLayout?.hide()
            filterSubHeaderText?.hide()
        }
    }

    /**
     * Collapses the sheet and clears the sort and apply click listeners. The cross icon's listener
     * and the type buttons' listeners are left in place.
     */
    fun detachListeners() {
        this.sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

        sortAtoZ?.setOnClickListener(null)
        sortZtoA?.setOnClickListener(null)

        applyButton?.setOnClickListener(null)
    }

    /**
     * Copies child 0's selected state onto children 1 to size-1. Example: with 3 types and child 0
     * selected, children 1 and 2 become checked and selected; with 0 or 1 types, nothing changes.
     */
    fun syncSortSelection() {
        val account =
            accountTypeLayout?.getChildAt(0)
        if (account != null && account.isSelected) {
            for (i in 1 until accountTypeList.size) {
                val button = accountTypeLayout?.getChildAt(i) as SCMRadioButton
                button.isChecked = true
                button.isSelected = true
            }
        } else {
            for (i in 1 until accountTypeList.size) {
                val button = accountTypeLayout?.getChildAt(i) as SCMRadioButton
                button.isChecked = false
                button.isSelected = false
            }
        }
    }


    /**
     * Labels both sort buttons from their ML strings through LinkifyHelper, then checks the one
     * matching sortOrder. Example: sortOrder 2 checks Z to A and unchecks A to Z. Any value other
     * than 1 or 2 leaves both unchecked.
     */
    fun refreshSortOptions() {
        sortAtoZ?.let {
            it.toString()?.let { it1 ->
                LinkifyHelper.bindText(it, it1, ResourceStrings.getString(
                    R.string.ML_A_To_Z))
            }
        }
        sortZtoA?.let {
            it.toString()?.let { it1 ->
                LinkifyHelper.bindText(it, it1, ResourceStrings.getString(
                    R.string.ML_Z_To_A))
            }
        }

        sortAtoZ?.isChecked = sortOrder == 1
        sortZtoA?.isChecked = sortOrder == 2
    }
}
