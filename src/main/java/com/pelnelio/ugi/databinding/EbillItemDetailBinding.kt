/*
 * Every view is looked up once, in the constructor that bind calls, and kept as a field for
 * callers.
 */
package com.pelnelio.ugi.databinding

import android.view.View
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.ugi.R

/**
 * View binding of res/layout/ebill_item_detail.xml, written by hand (the build generates no view bindings): the four
 * title/subtitle rows (each reached through its root) and the edit link.
 */
class EbillItemDetailBinding private constructor(val root: View) {
    /** One title/subtitle row of the layout (tvTitle, tvSubtitle inside root). */
    class Row(val root: View)

    /**
     * Row's non-null View parameter makes a missing id throw at bind time rather than at first
     * use; the non-null txtEdit type does the same.
     */
    val layAccount = Row(root.findViewById(R.id.layAccount))
    val layUtility = Row(root.findViewById(R.id.layUtility))
    val layServiceAddress = Row(root.findViewById(R.id.layServiceAddress))
    val layEmail = Row(root.findViewById(R.id.layEmail))
    val txtEdit: SCMTextView = root.findViewById(R.id.txtEdit)

    companion object {
        /**
         * The constructor is private, so bind is the only way to create a binding.
         */
        @JvmStatic
        fun bind(view: View): EbillItemDetailBinding = EbillItemDetailBinding(view)
    }
}
