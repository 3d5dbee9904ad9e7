/*
 * Gson model carrying a single mode string from the JSON key mode, exposed through its one getter.
 */
package thermostat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ModeData
        implements Serializable {

    @Expose
    @SerializedName("mode")
    private String mode;

    public final String getMode() {
        return this.mode;
    }
}
