/*
 * Integer-keyed publish/subscribe built on MutableLiveData. Lifecycle handling comes from
 * LiveData, so listeners hear nothing while their owner is stopped, and they are detached when the
 * owner is destroyed.
 */
package events

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * App-wide event bus keyed by event type: each registration observes its own live data for as
 * long as its owner is started; publishing a type posts an Event to every live data of that type.
 */
object AnalyticsTracker {
    @JvmField
    val observers = HashMap<Int, ArrayList<MutableLiveData<Event>>>()

    @JvmStatic
    fun register(type: Int, owner: LifecycleOwner, listener: EventListener) {
        val liveData = MutableLiveData<Event>()
        liveData.observe(owner, listener)
        // Registering the same listener twice adds a second live data, so each publish reaches
        // that listener twice.
        observers.getOrPut(type) { ArrayList() }.add(liveData)
    }

    @JvmStatic
    fun unregister(type: Int, listener: EventListener) {
        // The listener is removed from every live data of the type, since register keeps no record
        // of which one it got.
        observers[type]?.forEach { it.removeObserver(listener) }
        // Live data whose owner was destroyed have already lost their observer, so they are
        // dropped here too.
        observers[type]?.removeAll { !it.hasObservers() }
    }

    @JvmStatic
    @JvmOverloads
    fun publish(type: Int, data: Any? = null) {
        // postValue delivers on the main thread, and several posts made before delivery can
        // collapse into the last one. With no registrations for the type, nothing happens.
        observers[type]?.forEach { it.postValue(Event(type, data)) }
    }

    /** publish(type) under the names the screens call (logEvent, trackEvent, track). */
    @JvmStatic
    fun logEvent(type: Int) = publish(type)

    @JvmStatic
    fun trackEvent(type: Int) = publish(type)

    @JvmStatic
    fun track(type: Int) = publish(type)
}
