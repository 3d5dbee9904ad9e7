/*
 * Gson model with one field, scheduleType, read from JSON and not exposed by any getter.
 */
package thermostat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Schedule implements Serializable {
    @Expose
    @SerializedName("scheduleType")
    private String scheduleType;
}
