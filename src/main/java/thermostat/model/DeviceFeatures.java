/*
 * Gson wrapper whose only field is the nested faceRecognition object, left null when the JSON
 * omits it.
 */
package thermostat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class DeviceFeatures
        implements Serializable {

    @Expose
    @SerializedName("faceRecognition")
    private FaceRecognition faceRecognition;
}
