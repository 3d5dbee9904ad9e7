/*
 * A plain bean for one utility configuration entry that Gson can fill through the serialized
 * names. It holds a config id and a utility id, a module name, and an option with its value, all
 * read and written through getters and setters without checks.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

public final class UtilityConfig {

    /**
     * The int ids stay 0 when the JSON has no ConfigID or UtilityID. The string setters accept
     * null, unlike the empty-string defaults.
     */
    @SerializedName("ConfigID")
    private int configId;

    @SerializedName("UtilityID")
    private int utilityId;

    @SerializedName("ModuleName")
    private String moduleName = "";

    @SerializedName("ConfigOption")
    private String configOption = "";

    @SerializedName("ConfigValue")
    private String configValue = "";

    public final int getConfigId() {
        return this.configId;
    }

    public final String getConfigOption() {
        return this.configOption;
    }

    public final String getConfigValue() {
        return this.configValue;
    }

    public final String getModuleName() {
        return this.moduleName;
    }

    public final int getUtilityId() {
        return this.utilityId;
    }

    public final void setConfigId(int i) {
        this.configId = i;
    }

    public final void setConfigOption(String str) {
        this.configOption = str;
    }

    public final void setConfigValue(String str) {
        this.configValue = str;
    }

    public final void setModuleName(String str) {
        this.moduleName = str;
    }

    public final void setUtilityId(int i) {
        this.utilityId = i;
    }
}
