/*
 * Pairs a pattern with an array of pin strings; equals, hashCode and toString are overridden so
 * the array is compared, hashed and printed by its elements rather than by reference.
 */
package app.net

data class PinConfig(
    val pattern: String,
    val pins: Array<String>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PinConfig

        if (pattern != other.pattern) return false
        if (!pins.contentEquals(other.pins)) return false

        return true
    }

    /**
     * Two configs with the same pattern and equal pin strings give the same hash.
     */
    override fun hashCode(): Int = pattern.hashCode() * 31 + pins.contentHashCode()

    override fun toString(): String =
        "CertificatePinData(pattern=$pattern, pins=${pins.contentToString()})"
}
