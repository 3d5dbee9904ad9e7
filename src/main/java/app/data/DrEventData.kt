/*
 * A plain Kotlin holder whose var properties all start as empty strings, or 0.0 for
 * licensePlateNumber, so an unset field reads as empty instead of null. Every field is public and
 * mutable and is filled one at a time.
 */
package app.data

/**
 * One demand-response event as DrEventDetailFragment reads it from its "com.pelnelio.scm.DR_EVENT"
 * argument (the JSON DrEventListFragment builds): its dates and labels, the user's opt status,
 * and the event's, the year's and the month's savings (units, amount, incentive).
 */
class DrEventData {
    var eventId: String = ""
    var eventDate: String = ""
    var eventLabel: String = ""
    var licensePlateNumber: Double = 0.0
    var countdown: String = ""
    var optStatus: String = ""
    var duration: String = ""
    var savedUnits: String = ""
    var savedAmount: String = ""
    var incentiveEarned: String = ""
    /**
     * currentYearPassed, totalOptIn and totalOptOut are kept as text like the rest, so any
     * counting on them needs parsing first.
     */
    var currentYearPassed: String = ""
    var totalOptIn: String = ""
    var totalOptOut: String = ""
    var yearlySavedUnits: String = ""
    var yearlySavedAmount: String = ""
    var yearlyIncentiveEarned: String = ""
    var monthlySavedUnits: String = ""
    var monthlySavedAmount: String = ""
    var monthlyIncentiveEarned: String = ""
}
