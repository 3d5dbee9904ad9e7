/*
 * Gson model with two nullable flags, air and feelsLike, read from JSON keys of the same names,
 * without accessors.
 */
package thermostat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class TemperatureMode
        implements Serializable {

    @Expose
    @SerializedName("air")
    private Boolean air;

    @Expose
    @SerializedName("feelsLike")
    private Boolean feelsLike;
}
