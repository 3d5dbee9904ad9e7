/*
 * Gson model grouping a device's nested setting objects, each mapped to its own model class. The
 * JSON keys awaySetPoints and specialMode are read into SetpointSettings and AutoChangeover.
 */
package thermostat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** model device settings */
public final class DeviceSettings implements Serializable {

    @Expose
    @SerializedName("homeSetPoints")
    private HomeSetPoints homeSetPoints;

    @Expose
    @SerializedName("awaySetPoints")
    private SetpointSettings awaySetPoints;

    @Expose
    @SerializedName("hardwareSettings")
    private HardwareSettings hardwareSettings;

    @Expose
    @SerializedName("fan")
    private FanStatus fan;

    @Expose
    @SerializedName("specialMode")
    private AutoChangeover specialMode;

    @Expose
    @SerializedName("temperatureMode")
    private TemperatureMode temperatureMode;

    /**
     * The fan object is the only nested setting exposed to callers.
     */
    public final FanStatus getFan() {
        return this.fan;
    }
}
