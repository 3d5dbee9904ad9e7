/*
 * Gson model for a thermostat's adjustable values, each field bound to its JSON key by
 * SerializedName; the boxed types stay null when a key is absent.
 */
package thermostat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** changeable values */
public final class ChangeableValues implements Serializable {

    @Expose
    @SerializedName("coolSetpoint")
    private Integer coolSetpoint;

    /**
     * Only the cool and heat setpoints and mode have getters; autoChangeoverActive and
     * heatCoolMode are parsed but have no accessor here.
     */
    @Expose
    @SerializedName("autoChangeoverActive")
    private Boolean autoChangeoverActive;

    @Expose
    @SerializedName("heatCoolMode")
    private String heatCoolMode;

    @Expose
    @SerializedName("heatSetpoint")
    private Integer heatSetpoint;

    @Expose
    @SerializedName("mode")
    private String mode;

    public final Integer getCoolSetpoint() {
        return this.coolSetpoint;
    }

    public final Integer getHeatSetpoint() {
        return this.heatSetpoint;
    }

    public final String getMode() {
        return this.mode;
    }
}
