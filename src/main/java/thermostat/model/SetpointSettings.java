/*
 * Gson model of away and smart heat and cool setpoints, their units and the useAutoSmart flag.
 * Each field maps a short JSON key, such as awayHeatSP, to a longer Java name, and none has a
 * getter.
 */
package thermostat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** model setpoint settings */
public final class SetpointSettings implements Serializable {
    @Expose
    @SerializedName("units")
    private String units;

    @Expose
    @SerializedName("smartCoolSP")
    private Integer smartCoolSetpoint;

    @Expose
    @SerializedName("awayHeatSP")
    private Integer awayHeatSetpoint;

    @Expose
    @SerializedName("awayCoolSP")
    private Integer awayCoolSetpoint;

    @Expose
    @SerializedName("useAutoSmart")
    private Boolean useAutoSmart;

    @Expose
    @SerializedName("smartHeatSP")
    private Integer smartHeatSetpoint;
}
