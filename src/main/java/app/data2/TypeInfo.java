/*
 * Carries one string that Gson maps from the JSON key "type".
 */
package app.data2;

import com.google.gson.annotations.SerializedName;

public class TypeInfo {
    @SerializedName("type") public String type;
}
