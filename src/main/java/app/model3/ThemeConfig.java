/*
 * Holds one configuration row for a module: config ID, utility ID, module name, option and value.
 * ConfigResponse fills it through the setters and compares getConfigId against fixed IDs to decide
 * which values also go to preferences. Gson can fill the same fields from their capitalised JSON
 * names. The three strings start empty and their setters throw on null, while the two ints default
 * to 0.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeConfig {
    @SerializedName("ConfigID")
    private int configId;
    @SerializedName("ConfigOption")
    private String configOption;
    @SerializedName("ConfigValue")
    private String configValue;
    @SerializedName("ModuleName")
    private String moduleName;
    @SerializedName("UtilityID")
    private int utilityId;

    public ThemeConfig() {
        this.moduleName = "";
        this.configOption = "";
        this.configValue = "";
    }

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

    /**
     * No range check is applied here, so any int from the JSON, including 0 for a missing
     * ConfigID, is accepted.
     */
    public final void setConfigId(int configId) {
        this.configId = configId;
    }

    public final void setConfigOption(String configOption) {
        Intrinsics.checkNotNullParameter(configOption, "<set-?>");
        this.configOption = configOption;
    }

    public final void setConfigValue(String configValue) {
        Intrinsics.checkNotNullParameter(configValue, "<set-?>");
        this.configValue = configValue;
    }

    public final void setModuleName(String moduleName) {
        Intrinsics.checkNotNullParameter(moduleName, "<set-?>");
        this.moduleName = moduleName;
    }

    public final void setUtilityId(int utilityId) {
        this.utilityId = utilityId;
    }
}
