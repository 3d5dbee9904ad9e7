/*
 * Location record that Gson maps from the JSON keys Name, ID, ZipCode and StateCode, exposed
 * through getters and setters.
 */
package app.form.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public final class StateLocation {

    @SerializedName("Name")
    private String name = "";

    @SerializedName("ID")
    private int id = -1;

    @SerializedName("ZipCode")
    private String zipCode = "";

    @SerializedName("StateCode")
    private String stateCode = "";
    /**
     * Not covered by any SerializedName key.
     */
    public JSONObject rawJson;

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getStateCode() {
        return this.stateCode;
    }

    public final void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public final String getZipCode() {
        return this.zipCode;
    }

    public final void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
