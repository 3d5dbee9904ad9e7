/*
 * Adapts LiveData's Observer to an onEvent callback, so subclasses only implement onEvent for each
 * delivered Event.
 */
package events

import androidx.lifecycle.Observer

/** Receives the events of the type it is registered for with AnalyticsTracker. */
abstract class EventListener : Observer<Event> {
    abstract fun onEvent(event: Event)

    override fun onChanged(value: Event) = onEvent(value)
}
