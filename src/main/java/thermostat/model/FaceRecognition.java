/*
 * Gson model of face recognition limits and its enabled flag, with no accessors. schedules is a
 * List of Object, so its entries get no model class, and absent keys leave the fields null.
 */
package thermostat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** face recognition capabilities */
public final class FaceRecognition
        implements Serializable {

    @Expose
    @SerializedName("maxEtas")
    private Integer maxEtas;

    @Expose
    @SerializedName("enabled")
    private Boolean enabled;

    @Expose
    @SerializedName("maxEtaPersons")
    private Integer maxEtaPersons;

    @Expose
    @SerializedName("maxPersons")
    private Integer maxPersons;

    @Expose
    @SerializedName("schedules")
    private List<Object> schedules;
}
