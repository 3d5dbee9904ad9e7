/*
 * Dispatches a click by kind to a target held as Any?. The cast throws when the target is not an
 * EnrollPaymentStepThreeFragment, and a null action handler skips onStepOneResult.
 */
package app.observers

import android.view.View
import app.billing3.EnrollPaymentStepThreeFragment

/**
 * Click switch picked by kind. 18: EnrollPaymentStepThreeFragment's Back button, the
 * stepper takes the step's data and goes one step back. No other kind is registered.
 */
class FragmentClickListener(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            18 -> (target as EnrollPaymentStepThreeFragment).getActionHandler()?.onStepOneResult()
        }
    }
}
