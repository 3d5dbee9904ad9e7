/*
 * The classes hold only a click contract and a row holder: a listener receives the Any? value that
 * an Adapter.Data row wraps.
 */
package app.efficiency.ui

/**
 * An event list's click contract as app.billing3.ClickDispatcher case 8 names it: the
 * listener is told the clicked row's value. No row registers case 8 yet.
 */
class EventList {
    interface EventClickListener {
        fun onEventClick(value: Any?)
    }

    class Adapter {
        class Data(@JvmField val value: Any?)
    }
}
