/*
 * Turns one control-definition JSON object into a flat list of records, each holding a control
 * name, a property name and a value. parseProperties takes the control name from MLControlType,
 * then adds a record for each of a fixed set of keys found in the object. The key becomes the
 * property name and its optString text becomes the value. Absent keys add nothing, so an object
 * with none of them yields an empty list.
 */
package app.model3;

import java.util.ArrayList;
import java.util.List;


import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * Fields are public and mutable. The constructor rejects null for all three through
 * checkNotNullParameter, but later direct assignments are not checked.
 */
public final class ControlProperty {

    public String controlName = "";
    public String propertyName = "";
    public String value = "";

    public ControlProperty(String controlName, String propertyName,
                           String value) {
        Intrinsics.checkNotNullParameter(controlName, "controlName");
        Intrinsics.checkNotNullParameter(propertyName, "propertyName");
        Intrinsics.checkNotNullParameter(value, "value");

        this.controlName = controlName;
        this.propertyName = propertyName;
        this.value = value;
    }

    /**
     * Records come out in the order of the checks below, whatever the key order in the JSON. A key
     * that is present is added even when its value is an empty string.
     */
    public static final List<ControlProperty> parseProperties(JSONObject jsonObject) {
        List<ControlProperty> list = new ArrayList<>();
        // MLControlType itself is not added as a property. When it is absent, every record gets an
        // empty control name.
        String controlName = jsonObject.optString("MLControlType", "");
        String invalidErrorMessage = "InvalidErrorMessage";
        String helpIconText = "HelpIconText";
        if (jsonObject.has("SCPControlType")) {
            list.add(new ControlProperty(controlName, "SCPControlType",
                    jsonObject.optString("SCPControlType")
                    )
            );
        }
        if (jsonObject.has("MultiLingual")) {
            list.add(
                    new ControlProperty(controlName, "MultiLingual",
                            jsonObject.optString("MultiLingual")
                    )
            );
        }
        if (jsonObject.has("Min_Length")) {
            // Numbers and flags stay as text for the caller to interpret, so a JSON Min_Length of
            // 8 becomes the value "8".
            list.add(new ControlProperty(controlName, "Min_Length", jsonObject.optString("Min_Length")
                    )
            );
        }
        if (jsonObject.has("Max_Length")) {
            list.add(new ControlProperty(controlName, "Max_Length", jsonObject.optString("Max_Length")
                    )
            );
        }
        if (jsonObject.has("Type")) {
            list.add(new ControlProperty(controlName, "Type", jsonObject.optString("Type")
                    )
            );
        }
        // Keys are matched exactly as spelled, including case, so a lowercase "mandatory" would
        // not be picked up.
        if (jsonObject.has("Mandatory")) {
            list.add(new ControlProperty(controlName, "Mandatory", jsonObject.optString("Mandatory")
                    )
            );
        }
        // Localised texts use the key prefix followed by each language code in
        // CommonUtils.LANGUAGES, listed here. For example, prefix "HelpIconText" plus code "xx" gives the key
        // "HelpIconTextxx". The stored property name is that same concatenated key, and languages
        // missing from the JSON are skipped.
        for (String str : new String[] {"DE", "EN", "ES", "FR", "RU"}) {
            // Both prefixes are tried for one code before moving to the next, so for each language
            // the error message precedes the help text.
            if (jsonObject.has(invalidErrorMessage + str)) {
                list.add(
                        new ControlProperty(controlName, Intrinsics.stringPlus(invalidErrorMessage, str),
                                jsonObject.optString(invalidErrorMessage + str)
                        )
                );
            }
            // stringPlus builds the same concatenated key that was just looked up, so the property
            // name matches the JSON key exactly.
            if (jsonObject.has(helpIconText + str)) {
                list.add(
                        new ControlProperty(controlName, Intrinsics.stringPlus(helpIconText, str),
                                jsonObject.optString(helpIconText + str)
                        )
                );
            }
        }
        if (jsonObject.has("ParameterName")) {
            list.add(
                    new ControlProperty(controlName, "ParameterName", jsonObject.optString("ParameterName")
                    )
            );
        }
        if (jsonObject.has("Use_Email_ID_as_User_ID")) {
            list.add(new ControlProperty(controlName, "Use_Email_ID_as_User_ID", jsonObject.optString("Use_Email_ID_as_User_ID")
                    )
            );
        }
        if (jsonObject.has("Alphabet")) {
            list.add(new ControlProperty(controlName, "Alphabet", jsonObject.optString("Alphabet")
                    )
            );
        }
        if (jsonObject.has("Number")) {
            list.add(
                    new ControlProperty(controlName, "Number", jsonObject.optString("Number")
                    )
            );
        }
        if (jsonObject.has("Security_Level")) {
            list.add(new ControlProperty(controlName, "Security_Level", jsonObject.optString("Security_Level")
                    )
            );
        }
        if (jsonObject.has("8-32_Characters")) {
            list.add(new ControlProperty(controlName, "8-32_Characters",
                    jsonObject.optString("8-32_Characters")
                    )
            );
        }
        if (jsonObject.has("Uppercase")) {
            list.add(new ControlProperty(controlName, "Uppercase", jsonObject.optString("Uppercase")
                    )
            );
        }
        if (jsonObject.has("Special_Character")) {
            list.add(new ControlProperty(controlName, "Special_Character", jsonObject.optString("Special_Character")
                    )
            );
        }
        if (jsonObject.has("URL_Link")) {
            list.add(
                    new ControlProperty(controlName, "URL_Link", jsonObject.optString("URL_Link")
                    )
            );
        }
        if (jsonObject.has("Choose")) {
            list.add(
                    new ControlProperty(controlName, "Choose", jsonObject.optString("Choose")
                    )
            );
        }
        if (jsonObject.has("HelpIcon")) {
            list.add(
                    new ControlProperty(controlName, "HelpIcon", jsonObject.optString("HelpIcon")
                    )
            );
        }
        if (jsonObject.has("Validation_Against_CIS")) {
            list.add(
                    new ControlProperty(controlName, "Validation_Against_CIS", jsonObject.optString("Validation_Against_CIS")
                    )
            );
        }
        // A new ArrayList is returned on every call, so the caller may change it freely.
        return list;
    }

}
