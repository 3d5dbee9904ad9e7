/*
 * Gson model holding one nullable flag read from the JSON key autoChangeoverActive; it has no
 * accessor.
 */
package thermostat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class AutoChangeover implements Serializable {
    @Expose
    @SerializedName("autoChangeoverActive")
    private Boolean autoChangeoverActive;
}
