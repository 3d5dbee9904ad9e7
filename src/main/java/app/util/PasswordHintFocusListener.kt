/*
 * Toggles hintView with focus: gaining focus shows it and losing focus hides it; the view argument
 * v is not consulted.
 */
package app.util

import android.view.View

/** Shows the password hint view (CommonUtils.showPasswordStrength) while its field has the focus. */
class PasswordHintFocusListener(private val hintView: View) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) hintView.show() else hintView.hide()
    }
}
