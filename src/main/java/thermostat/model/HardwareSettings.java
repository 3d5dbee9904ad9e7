/*
 * Gson model of the device's brightness and volume levels alongside their maximums, bound to JSON
 * keys. It has no getters, so the values are only carried through deserialization.
 */
package thermostat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** model hardware settings */
public final class HardwareSettings
        implements Serializable {

    @Expose
    @SerializedName("brightness")
    private Integer brightness;

    @Expose
    @SerializedName("maxVolume")
    private Integer maxVolume;

    @Expose
    @SerializedName("volume")
    private Integer volume;

    @Expose
    @SerializedName("maxBrightness")
    private Integer maxBrightness;
}
