/*
 * Gson model of home heat and cool setpoints plus their units, where the Java field names differ
 * from the short JSON keys homeHeatSP and homeCoolSP.
 */
package thermostat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** home setpoints */
public final class HomeSetPoints
        implements Serializable {

    @Expose
    @SerializedName("homeCoolSP")
    private Integer homeCoolSetpoint;

    @Expose
    @SerializedName("units")
    private String units;

    @Expose
    @SerializedName("homeHeatSP")
    private Integer homeHeatSetpoint;
}
