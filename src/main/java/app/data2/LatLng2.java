/*
 * Holds a coordinate pair that Gson maps from JSON keys "a" and "long".
 */
package app.data2;

import com.google.gson.annotations.SerializedName;

public class LatLng2 {
    @SerializedName("a") public double latitude;
    @SerializedName("long") public double longitude;
}
