/*
 * A DelegateViewHolder with one nullable view slot that stays null until something assigns it.
 */
package registration.adapter

import android.view.View
import app.ui.delegate.DelegateViewHolder

/**
 * A registration row's holder as app.billing3.CheckedChangeListener2 (kind 1) sees it: the
 * container its check box shows or hides. No row creates kind 1 yet.
 */
class RegistrationFieldViewHolder(view: View) : DelegateViewHolder(view) {
    var fieldContainer: View? = null
}
