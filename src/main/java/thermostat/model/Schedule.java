package thermostat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model holding only the schedule type string.
 */
public final class Schedule {
    @Expose
    @SerializedName("scheduleType")
    private String scheduleType;
}
