/*
 * One mutable setting; @JvmField exposes it to Java as a plain static field.
 */
package app.settings

import com.google.android.gms.maps.GoogleMap

/** The map type the footprint map starts with (GoogleMap's normal road map). */
object MapDefaults {
    @JvmField
    var mapType: Int = GoogleMap.MAP_TYPE_NORMAL
}
