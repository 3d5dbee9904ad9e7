package events

/** One event sent through AnalyticsTracker: its type (the number listeners register for) and its data. */
class Event(@JvmField val type: Int, @JvmField val data: Any? = null)
