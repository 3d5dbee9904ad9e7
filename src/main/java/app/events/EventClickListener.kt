/*
 * A click listener that keeps an untyped target and a kind code; on click only kind 16 acts, and
 * it casts the target to WaysToSaveFragment.
 */
package app.events

import android.view.View
import app.savings.WaysToSaveFragment

/**
 * Alert buttons of the efficiency screens; [kind] picks the action.
 * 16: OK of "saving tip added" (DispatchingObserver kind 20): the list is fetched again so the
 * tip shows as added.
 */
class EventClickListener(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            16 -> (target as WaysToSaveFragment).fetchWaysToSave()
        }
    }
}
