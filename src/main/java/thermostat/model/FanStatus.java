/*
 * Gson model of fan state: whether the fan runs, its allowed modes, and a nested ModeData for the
 * current mode. allowedModes has no getter.
 */
package thermostat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** model fan status */
public final class FanStatus
        implements Serializable {

    @Expose
    @SerializedName("fanRunning")
    private Boolean fanRunning;

    @Expose
    @SerializedName("allowedModes")
    private List<String> allowedModes;

    @Expose
    @SerializedName("changeableValues")
    private ModeData changeableValues;

    // the names AddThermostatDeviceFragment reads.
    public final Boolean getRunning() { return this.fanRunning; }
    public final ModeData getModeData() { return this.changeableValues; }

    /**
     * Returns the same field as getRunning, and getChangeableValues below matches getModeData, so
     * callers may use either name.
     */
    public final Boolean getFanRunning() {
        return this.fanRunning;
    }

    public final ModeData getChangeableValues() {
        return this.changeableValues;
    }
}
