/*
 * Reacts to each edit of a password field. Text of zero length hides the hint and result views,
 * and any other text shows them. Then the hint adapter is refilled with the validator's hints for
 * the new text and fully redrawn, and the password strength is written to the results view. Only
 * onTextChanged does any work; the other two callbacks are empty.
 */
package app.util

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import password.validation.PasswordHintAdapter
import password.validation.PasswordValidator

class SearchTextWatcher(
    val hintView: TextView?,
    val resultsView: TextView?,
    val adapter: PasswordHintAdapter, val validator: PasswordValidator
) : TextWatcher {
    @SuppressLint("NotifyDataSetChanged")
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s?.length != 0) {
            hintView?.show()
            resultsView?.show()
        } else {
            hintView?.hide()
            resultsView?.hide()
        }
        adapter.hints = validator.buildHints(s.toString())
        adapter.notifyDataSetChanged()
        CommonUtils.setPasswordStrength(
            validator.isValid(s.toString()),
            s.toString(),
            resultsView
        )
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {

    }

}
