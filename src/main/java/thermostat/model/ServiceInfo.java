/*
 * Gson model keeping a service mode string from the JSON key mode, with no getter.
 */
package thermostat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ServiceInfo implements Serializable {
    @Expose
    @SerializedName("mode")
    private String mode;
}
