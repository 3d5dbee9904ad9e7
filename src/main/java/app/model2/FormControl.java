/*
 * Turns a JSON description of a form control into a FormControl, keeping the source object and
 * copying its settings into string fields. A null source is replaced by an empty object, so every
 * field then holds an empty string and every flag is false. Along the way fromJson rewrites one
 * misspelt password control type. For control "4" it takes the invalid-value message from local
 * resources when SessionManager reports a login. It also turns five requirement keys into booleans
 * through parseFlag.
 */
package app.model2;

import com.pelnelio.ugi.R;

import java.util.Objects;

import org.json.JSONObject;

import app.util.SessionManager;

import resources.ResourceStrings;

import kotlin.text.StringsKt;

public final class FormControl {
    /**
     * The five requires flags stay false until fromJson sets them from their keys with parseFlag.
     */
    public boolean requiresAlphabet;
    public boolean requiresLength6To15;
    public boolean requiresNumber;
    public boolean requiresSpecialCharacter;
    public boolean requiresUppercase;
    /**
     * Holds the very object fromJson parsed, or the empty object it created for a null source.
     */
    public JSONObject json;
    public String controlId = "";
    public String controlName = "";
    public String multiLingual = "";
    public String mlControlType = "";
    public String scpControlType = "";
    public String parameterName = "";
    public String helpIcon = "";
    public String minLength = "";
    public String maxLength = "";
    public String mandatory = "";
    public String invalidErrorMessage = "";
    public String value = "";
    public String helpIconText = "";
    public String securityLevel = "";
    public String securityAnswer = "";
    public String ansName = "";

    public static final FormControl fromJson(JSONObject source) {
        JSONObject innerJsonObject = source;
        if (source == null) {
            innerJsonObject = new JSONObject();
        }

        FormControl control = new FormControl();
        control.json = innerJsonObject;
        String fieldValue = innerJsonObject.optString("ControlID");
        control.controlId = fieldValue;
        fieldValue = innerJsonObject.optString("ControlName");
        control.controlName = fieldValue;
        fieldValue = innerJsonObject.optString("MultiLingual");
        control.multiLingual = fieldValue;
        fieldValue = innerJsonObject.optString("MLControlType");
        control.mlControlType = fieldValue;
        // The server may send the password control type with a stray space
        if (StringsKt.equals(fieldValue, "Passw ord", true)) {
            // The comparison ignores case, so "passw ord" is rewritten too; any other type is kept
            // as sent.
            control.mlControlType = "Password";
        }

        fieldValue = innerJsonObject.optString("SCPControlType");
        control.scpControlType = fieldValue;
        // The IsMobile value, like Type and Validation_Against_CIS below, is read and then
        // overwritten without being stored.
        fieldValue = innerJsonObject.optString("IsMobile");
        fieldValue = innerJsonObject.optString("ParameterName");
        control.parameterName = fieldValue;
        fieldValue = innerJsonObject.optString("HelpIcon");
        control.helpIcon = fieldValue;
        fieldValue = innerJsonObject.optString("Min_Length");
        control.minLength = fieldValue;
        fieldValue = innerJsonObject.optString("Max_Length");
        control.maxLength = fieldValue;
        fieldValue = innerJsonObject.optString("Type");
        fieldValue = innerJsonObject.optString("Mandatory");
        control.mandatory = fieldValue;
        fieldValue = innerJsonObject.optString("Validation_Against_CIS");
        // Control "4" uses a local error message when the session check passes
        if (Objects.equals(innerJsonObject.optString("ControlID"), "4")) {
            // When no login is reported, control "4" falls back to the server's
            // InvalidErrorMessage like every other control.
            if (SessionManager.INSTANCE.isLoggedIn()) {
                fieldValue = ResourceStrings.getString(R.string.ML_LS_txt_AcctNo_Errormsg);
            } else {
                fieldValue = innerJsonObject.optString("InvalidErrorMessage");
            }
        } else {
            fieldValue = innerJsonObject.optString("InvalidErrorMessage");
        }

        control.invalidErrorMessage = fieldValue;
        fieldValue = innerJsonObject.optString("HelpIconText");
        control.helpIconText = fieldValue;
        fieldValue = innerJsonObject.optString("Value");
        control.value = fieldValue;
        fieldValue = innerJsonObject.optString("Security_Level");
        control.securityLevel = fieldValue;
        fieldValue = innerJsonObject.optString("6-15_Characters");
        control.requiresLength6To15 = control.parseFlag(fieldValue);
        fieldValue = innerJsonObject.optString("Alphabet");
        control.requiresAlphabet = control.parseFlag(fieldValue);
        fieldValue = innerJsonObject.optString("Number");
        control.requiresNumber = control.parseFlag(fieldValue);
        fieldValue = innerJsonObject.optString("Special_Character");
        control.requiresSpecialCharacter = control.parseFlag(fieldValue);
        fieldValue = innerJsonObject.optString("Uppercase");
        control.requiresUppercase = control.parseFlag(fieldValue);
        fieldValue = innerJsonObject.optString("Security_Answer");
        control.securityAnswer = fieldValue;
        fieldValue = innerJsonObject.optString("AnsName");
        control.ansName = fieldValue;
        return control;
    }

    /**
     * Only "1", or "true" in any case, counts as set; there is no trimming, so " 1", "0", "yes" or
     * the empty string from a missing key all give false.
     */
    public final boolean parseFlag(String flag) {
        boolean result;
        if (!Objects.equals(flag, "1") && !StringsKt.equals(flag, "true", true)) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }
}
