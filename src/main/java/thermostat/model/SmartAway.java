/*
 * Gson model of a smart away state: an active flag, durations in days and hours, and endsIn,
 * timeOfDay and lastUsedFormat kept as raw strings. It has no getters, and missing keys leave the
 * boxed fields null.
 */
package thermostat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** model smart away */
public final class SmartAway
        implements Serializable {

    @Expose
    @SerializedName("active")
    private Boolean active;

    @Expose
    @SerializedName("durationInDays")
    private Integer durationInDays;

    @Expose
    @SerializedName("endsIn")
    private String endsIn;

    @Expose
    @SerializedName("timeOfDay")
    private String timeOfDay;

    @Expose
    @SerializedName("lastUsedFormat")
    private String lastUsedFormat;

    @Expose
    @SerializedName("durationInHours")
    private Integer durationInHours;
}
