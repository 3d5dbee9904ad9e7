/*
 * Gson model holding a single mode string read from the JSON key mode, without accessors.
 */
package thermostat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class OperationStatus
        implements Serializable {

    @Expose
    @SerializedName("mode")
    private String mode;
}
