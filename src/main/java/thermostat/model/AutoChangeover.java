package thermostat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model holding the auto changeover flag from the specialMode key.
 */
public final class AutoChangeover {
    @Expose
    @SerializedName("autoChangeoverActive")
    private Boolean autoChangeoverActive;
}
