/*
 * Holds one localized text record for a UI control. It is filled either by Gson through the
 * @SerializedName keys or by fromJson, which reads the same keys from an org.json JSONObject.
 * fromJson goes through the setters, so every value passes their null checks, while Gson writes
 * the fields directly. toString gives a short summary of id, text and language.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class LocalizedControl {
    /**
     * The GuId fields and LastUpdated are held as plain strings; nothing here parses them or
     * validates their format.
     */
    @SerializedName("ControlGuId")
    private String controlGuId;

    @SerializedName("ControlId")
    private String controlId;

    @SerializedName("ControlText")
    private String controlText;

    @SerializedName("ControlTitle")
    private String controlTitle;

    @SerializedName("ControlPlaceHolder")
    private String controlPlaceholder;

    @SerializedName("LanguageCode")
    private String languageCode;

    @SerializedName("ModuleGuId")
    private String moduleGuId;

    @SerializedName("LastUpdated")
    private String lastUpdated;

    @SerializedName("ErrorMessage")
    private String errorMessage;

    /**
     * Gson calls this no-arg constructor before writing fields, so keys absent from the JSON keep
     * "" instead of null. A JSON null for a key still writes null, since Gson does not go through
     * the setters.
     */
    public LocalizedControl() {

        this.controlGuId = "";
        this.controlId = "";
        this.controlText = "";
        this.controlTitle = "";
        this.controlPlaceholder = "";
        this.languageCode = "";
        this.moduleGuId = "";
        this.lastUpdated = "";
        this.errorMessage = "";
    }

    /**
     * jSONObject must be non-null. optString yields "" for a missing key, so a sparse object such
     * as {"ControlId":"btnLogin"} produces a control whose other eight fields are "". Unknown keys
     * are ignored.
     */
    public static final LocalizedControl fromJson(JSONObject jSONObject) {
        LocalizedControl localizedControl = new LocalizedControl();
        String optString = jSONObject.optString("ControlGuId");
        Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"ControlGuId\")");
        localizedControl.setControlGuId(optString);
        String optString2 = jSONObject.optString("ControlId");
        Intrinsics.checkNotNullExpressionValue(optString2, "jsonObject.optString(\"ControlId\")");
        localizedControl.setControlId(optString2);
        String optString3 = jSONObject.optString("ControlText");
        Intrinsics.checkNotNullExpressionValue(optString3, "jsonObject.optString(\"ControlText\")");
        localizedControl.setControlText(optString3);
        String optString4 = jSONObject.optString("ControlTitle");
        Intrinsics.checkNotNullExpressionValue(optString4, "jsonObject.optString(\"ControlTitle\")");
        localizedControl.setControlTitle(optString4);
        // This looks up "ControlPlaceHolder", the same key as the Gson mapping. JSONObject keys
        // are case-sensitive, so the two paths must match in letter case.
        String optString5 = jSONObject.optString("ControlPlaceHolder");
        Intrinsics.checkNotNullExpressionValue(optString5, "jsonObject.optString(\"ControlPlaceHolder\")");
        localizedControl.setControlPlaceholder(optString5);
        String optString6 = jSONObject.optString("LanguageCode");
        Intrinsics.checkNotNullExpressionValue(optString6, "jsonObject.optString(\"LanguageCode\")");
        localizedControl.setLanguageCode(optString6);
        String optString7 = jSONObject.optString("ModuleGuId");
        Intrinsics.checkNotNullExpressionValue(optString7, "jsonObject.optString(\"ModuleGuId\")");
        localizedControl.setModuleGuId(optString7);
        String optString8 = jSONObject.optString("LastUpdated");
        Intrinsics.checkNotNullExpressionValue(optString8, "jsonObject.optString(\"LastUpdated\")");
        localizedControl.setLastUpdated(optString8);
        // ErrorMessage is copied like the other keys; fromJson does not treat a non-empty value as
        // a failure or stop early.
        String optString9 = jSONObject.optString("ErrorMessage");
        Intrinsics.checkNotNullExpressionValue(optString9, "jsonObject.optString(\"ErrorMessage\")");
        localizedControl.setErrorMessage(optString9);
        return localizedControl;
    }

    public final String getControlGuId() {
        return this.controlGuId;
    }

    /**
     * getControlId and getLanguageCode return the raw strings; this class does no lookup by id or
     * language itself.
     */
    public final String getControlId() {
        return this.controlId;
    }

    public final String getControlPlaceholder() {
        return this.controlPlaceholder;
    }

    public final String getControlText() {
        return this.controlText;
    }

    public final String getControlTitle() {
        return this.controlTitle;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final String getLanguageCode() {
        return this.languageCode;
    }

    public final String getLastUpdated() {
        return this.lastUpdated;
    }

    public final String getModuleGuId() {
        return this.moduleGuId;
    }

    /**
     * A null argument throws before the field changes, so the previous value is kept.
     */
    public final void setControlGuId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.controlGuId = str;
    }

    public final void setControlId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.controlId = str;
    }

    public final void setControlPlaceholder(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.controlPlaceholder = str;
    }

    public final void setControlText(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.controlText = str;
    }

    public final void setControlTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.controlTitle = str;
    }

    public final void setErrorMessage(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.errorMessage = str;
    }

    public final void setLanguageCode(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.languageCode = str;
    }

    public final void setLastUpdated(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.lastUpdated = str;
    }

    public final void setModuleGuId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.moduleGuId = str;
    }

    @Override
    public String toString() {
        // Joins controlId, controlText and languageCode with single spaces. With ControlId
        // "btnLogin", ControlText "Log in" and LanguageCode "en" it returns "btnLogin Log in en".
        // With all three empty it returns two spaces.
        return this.controlId + " " + this.controlText + " " + this.languageCode;
    }
}
