/*
 * Four categories; WaysToSaveTab pairs each one with a tab code and a request id.
 */
package app.savings

/** The kinds of ways to save, one per tab of WaysToSaveFragment (the no-data text differs). */
enum class WaysToSaveCategory {
    REBATES, PROGRAMS, SAVINGS, EDUCATION_TIPS
}
