/*
 * Formats numbers and numeric text for display labels.
 */
package app.savings

/** Number texts of the efficiency screens (rank, goals, savings). */
object MyUsageUtils {

    /**
     * value as shown on a label: a whole number without decimals (12.0 -> "12"), other numbers
     * with up to two decimals, text as it is; a missing value shows [default].
     */
    @JvmStatic
    fun getDisplayValueWithString(value: Any?, default: Any): String {
        val number = when (value) {
            is Number -> value.toDouble()
            is String -> value.toDoubleOrNull() ?: return value
            else -> return default.toString()
        }
        // NaN fails this equality and infinity is excluded, so both go to the formatted branch
        // below.
        if (number == Math.floor(number) && !number.isInfinite()) return number.toLong().toString()
        // Example: 3.456 gives "3.46" and 2.5 gives "2.5". The US locale keeps a dot as the
        // separator, so trimming zeros and the dot works.
        return String.format(java.util.Locale.US, "%.2f", number).trimEnd('0').trimEnd('.')
    }
}
