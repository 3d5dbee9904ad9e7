/*
 * Gson model of one thermostat as described by JSON: identity and naming, live readings such as
 * indoor temperature and humidity, setpoint limits, and nested objects for settings, changeable
 * values, smart away, schedule and status. Only some fields have getters; the rest are parsed but
 * never read in this class. getMinSetPoint and getMaxSetPoint merge the separate heat and cool
 * limits into one range for display, tolerating either side being absent.
 */
package thermostat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** model device */
public final class ThermostatDevice implements Serializable {

    /**
     * deviceID and macID map to Java names with different capitalisation, so the SerializedName
     * values, not the field names, must match the JSON.
     */
    @Expose
    @SerializedName("deviceID")
    private String deviceId;

    @Expose
    @SerializedName("userDefinedDeviceName")
    private String userDefinedDeviceName;

    @Expose
    @SerializedName("deviceType")
    private String deviceType;

    /**
     * deviceSettings is declared as Object, so Gson builds it without a model class, unlike
     * settings, which is parsed into DeviceSettings.
     */
    @Expose
    @SerializedName("deviceSettings")
    private Object deviceSettings;

    @Expose
    @SerializedName("isUpgrading")
    private Boolean isUpgrading;

    @Expose
    @SerializedName("hasDualSetpointStatus")
    private Boolean hasDualSetpointStatus;

    @Expose
    @SerializedName("isAlive")
    private Boolean isAlive;

    @Expose
    @SerializedName("indoorHumidityStatus")
    private String indoorHumidityStatus;

    @Expose
    @SerializedName("isProvisioned")
    private Boolean isProvisioned;

    @Expose
    @SerializedName("deadband")
    private Integer deadband;

    @Expose
    @SerializedName("scheduleStatus")
    private String scheduleStatus;

    @Expose
    @SerializedName("maxCoolSetpoint")
    private Integer maxCoolSetpoint;

    @Expose
    @SerializedName("indoorTemperature")
    private Integer indoorTemperature;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("maxHeatSetpoint")
    private Integer maxHeatSetpoint;

    @Expose
    @SerializedName("deviceClass")
    private String deviceClass;

    @Expose
    @SerializedName("allowedModes")
    private List<String> allowedModes;

    @Expose
    @SerializedName("outdoorTemperature")
    private Integer outdoorTemperature;

    @Expose
    @SerializedName("units")
    private String units;

    @Expose
    @SerializedName("allowedTimeIncrements")
    private Integer allowedTimeIncrements;

    @Expose
    @SerializedName("settings")
    private DeviceSettings settings;

    @Expose
    @SerializedName("indoorHumidity")
    private Integer indoorHumidity;

    @Expose
    @SerializedName("minCoolSetpoint")
    private Integer minCoolSetpoint;

    @Expose
    @SerializedName("smartAway")
    private SmartAway smartAway;

    @Expose
    @SerializedName("minHeatSetpoint")
    private Integer minHeatSetpoint;

    @Expose
    @SerializedName("changeableValues")
    private ChangeableValues changeableValues;

    @Expose
    @SerializedName("operationStatus")
    private OperationStatus operationStatus;

    @Expose
    @SerializedName("macID")
    private String macId;

    @Expose
    @SerializedName("schedule")
    private Schedule schedule;

    @Expose
    @SerializedName("service")
    private ServiceInfo service;

    @Expose
    @SerializedName("thermostatVersion")
    private String thermostatVersion;

    public final ChangeableValues getChangeableValues() {
        return this.changeableValues;
    }

    /** The room shown on the device screen: the user's name for the device. */
    public final String getRoomType() { return this.userDefinedDeviceName; }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final Integer getIndoorHumidity() {
        return this.indoorHumidity;
    }

    /** The arc's "Min" label: the lower of the heat and cool minimums (null when both are missing). */
    public final Integer getMinSetPoint() {
        // Each null check returns the other side unchanged, which may itself be null. Math.min
        // runs only when both are present, which avoids unboxing a null. Example: heat 50 and cool
        // 60 give 50; heat null and cool 60 give 60.
        if (this.minHeatSetpoint == null) return this.minCoolSetpoint;
        if (this.minCoolSetpoint == null) return this.minHeatSetpoint;
        return Math.min(this.minHeatSetpoint, this.minCoolSetpoint);
    }

    /** The arc's "Max" label: the higher of the heat and cool maximums (null when both are missing). */
    public final Integer getMaxSetPoint() {
        // Mirrors the minimum with Math.max: heat 90 and cool 85 give 90, and heat 90 with cool
        // null gives 90 without unboxing the null.
        if (this.maxHeatSetpoint == null) return this.maxCoolSetpoint;
        if (this.maxCoolSetpoint == null) return this.maxHeatSetpoint;
        return Math.max(this.maxHeatSetpoint, this.maxCoolSetpoint);
    }

    /**
     * The raw per-mode limits stay available for callers that need the heat or cool bound alone
     * rather than the merged range.
     */
    public final Integer getMaxCoolSetpoint() {
        return this.maxCoolSetpoint;
    }

    public final Integer getMaxHeatSetpoint() {
        return this.maxHeatSetpoint;
    }

    public final Integer getMinCoolSetpoint() {
        return this.minCoolSetpoint;
    }

    public final Integer getMinHeatSetpoint() {
        return this.minHeatSetpoint;
    }

    public final String getName() {
        return this.name;
    }

    public final Integer getOutdoorTemperature() {
        return this.outdoorTemperature;
    }

    public final DeviceSettings getSettings() {
        return this.settings;
    }

    public final String getUnits() {
        return this.units;
    }
}
