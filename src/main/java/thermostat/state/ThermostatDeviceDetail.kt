/*
 * Mutable state holder whose @JvmField fields are the stored values; the is.../unit properties add
 * no storage and read or write those same fields, so either name changes the one value.
 */
package thermostat.state

import app.ui.options.SimpleOption

/**
 * The state of the thermostat shown on the smart home screens: power, mode flags (eco, cool, heat,
 * auto), fan settings, set point and unit. Sent between screens as JSON (Gson).
 * The is...Selected / unit properties are the mode flags under the names the mode buttons use.
 */
class ThermostatDeviceDetail {
    @JvmField var powerOn: Boolean = false
    @JvmField var ecoMode: Boolean = false
    @JvmField var coolMode: Boolean = false
    @JvmField var heatMode: Boolean = false
    @JvmField var autoMode: Boolean = false
    @JvmField var fanEnabled: Boolean = false
    /**
     * Nullable, unlike the other fan flags; it starts false.
     */
    @JvmField var fanOn: Boolean? = false
    @JvmField var fanModeOn: Boolean = false
    @JvmField var fanModeAuto: Boolean = false
    @JvmField var fanModeCirculate: Boolean = false
    @JvmField var setPoint: Int = 0
    @JvmField var temperatureUnit: String? = "" // the screen shows it after a number before the make answers
    /**
     * Starts true, unlike the mode flags, so cooling counts as supported until it is set
     * otherwise.
     */
    @JvmField var coolingSupported: Boolean = true
    @JvmField var selectedOption: SimpleOption? = null

    val isCoolingSupported: Boolean
        get() = coolingSupported

    /**
     * Nullable on the Java side: setting null clears coolMode, because only true sets it.
     */
    var isCoolSelected: Boolean?
        get() = coolMode
        set(value) { coolMode = value == true }

    var isHeatSelected: Boolean
        get() = heatMode
        set(value) { heatMode = value }

    var isAutoSelected: Boolean
        get() = autoMode
        set(value) { autoMode = value }

    val unit: String?
        get() = temperatureUnit
}
