package thermostat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model holding only the service mode string.
 */
public final class ServiceInfo {
    @Expose
    @SerializedName("mode")
    private String mode;
}
