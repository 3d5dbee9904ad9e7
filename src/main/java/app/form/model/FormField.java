/*
 * Turns one field definition, read from the "field" object of a JSON node, into a flat set of
 * public properties that describe how a form input behaves. fromJson copies flags, limits, date
 * rules, labels and the type name. For radio, checkbox and dropdown fields it builds itemList
 * through ChoiceItem.CREATOR and derives defaultValue from the checked items. It fills
 * translatedLabel and helperText through CommonUtils.HELPER. When the node has no "field" object,
 * the declared defaults are returned with fieldJson null; joinItemNames turns a selection back
 * into text.
 */
package app.form.model;

import com.pelnelio.ugi.R;

import kotlin.text.StringsKt;

import app.util.CommonUtils;
import app.util.UiUtilsKt;

import logging.ErrorLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Represents a single form field with all its properties and state
 */
public final class FormField {
    public boolean enabled;
    public boolean preLogin;
    public boolean postLogin;
    public boolean infoCheckBox;
    public boolean previousOnlyDate;
    public boolean allowAlphabets;
    public boolean allowHolidayList;
    public boolean futureOnlyDate;
    public boolean use24HourClock;
    /**
     * The raw "field" object as parsed; null when the node lacked one.
     */
    public JSONObject fieldJson;

    /**
     * maxLength starts at 256; -1 in the other limits and in decimalPlaces stands for unset.
     */
    public int maxLength = 256;
    public int minLength = -1;
    public int maxValue = -1;
    public int minValue = -1;

    public int decimalPlaces = -1;
    public int daysToBeSkipped;
    public int lineHeight;
    public String defaultValue = "";

    public String infoTextMLKey = "";
    public String label = "";
    public String labelMLKey = "";
    public String tableName = "";
    public String fieldType = "";
    public boolean allowAllZero;
    public String optionState = "";
    public String hyperlinkName = "";
    public String hyperlinkUrl = "";
    public ArrayList<ChoiceItem> itemList = new ArrayList<>();
    public boolean currentDateTime;
    public boolean allowNumeric;
    public boolean dateOnly;
    public boolean bold;
    /**
     * One flag per day index 0 to 6, all allowed until DaysNotToAllow is parsed.
     */
    public boolean allowedDays[] = new boolean[]{true, true, true, true, true, true, true};
    public boolean enableMinMaxValues;
    public boolean hasOptionState;
    public String dateFieldType = "";
    public boolean readFromDatabase;
    public String helperText = "";
    public String translatedLabel = "";
    public boolean hasItems;
    public boolean sectionSeparator;
    public boolean readOnlyFlag;
    /** The smart form's field category ("State", "Comments"...), prefill mapping key and error text. */
    public String category = "";
    public String mappingKey = "";
    public String errorMessage = "";


    /**
     * Parses a JSON object into a FormField
     * @param root The JSON object to parse
     * @return A new FormField instance
     */
    public static FormField fromJson(JSONObject root) {
        // Read the field object
        JSONObject jsonObject = root.optJSONObject("field");

        FormField formField = new FormField();
        formField.fieldJson = jsonObject;

        if (jsonObject != null) {
            formField.enabled = UiUtilsKt.parseBooleanOrDefault(jsonObject.optString("enabled"), false, 1);
            boolean isRegField = UiUtilsKt.parseBooleanOrDefault(jsonObject.optString("isRegField"), false, 1);
            formField.bold = UiUtilsKt.parseBooleanOrDefault(jsonObject.optString("bold"), false, 1);
            formField.sectionSeparator = UiUtilsKt.parseBooleanOrDefault(jsonObject.optString("sectionSeparator"), false, 1);
            // preLogin and postLogin are true when their key is absent; when present, an
            // unparseable value falls back to false.
            if (jsonObject.has("PreLogin"))
                formField.preLogin = UiUtilsKt.parseBooleanOrDefault(jsonObject.optString("PreLogin"), false, 1);
            else
                formField.preLogin = true;
            if (jsonObject.has("PostLogin"))
                formField.postLogin = UiUtilsKt.parseBooleanOrDefault(jsonObject.optString("PostLogin"), false, 1);
            else
                formField.postLogin = true;
            formField.enableMinMaxValues = UiUtilsKt.parseBooleanOrDefault(jsonObject.optString("enableMinMaxValues"), false, 1);
            if (jsonObject.has("maximum") && !StringsKt.equals(jsonObject.optString("maximum"), "null", true)) {
                String _maxLen = jsonObject.optString("maximum");
            }
            if (jsonObject.has("minimum") && !StringsKt.equals(jsonObject.optString("minimum"), "null", true)) {
                String _minLen = jsonObject.optString("minimum");
            }
            // The same "maximum" and "minimum" strings feed both the value range and the length
            // range, and each call passes the field's current value as its fallback. Example:
            // "maximum":"10" sets both maxValue and maxLength to 10, while minLength falls back to
            // -1.
            formField.maxValue = UiUtilsKt.parseIntOr(jsonObject.optString("maximum"), formField.maxValue);
            formField.minValue = UiUtilsKt.parseIntOr(jsonObject.optString("minimum"), formField.minValue);
            formField.maxLength = UiUtilsKt.parseIntOr(jsonObject.optString("maximum"), formField.maxLength);
            formField.minLength = UiUtilsKt.parseIntOr(jsonObject.optString("minimum"), -1);
            jsonObject.has("defaultValue");
            // A checked item's name may later replace this JSON default.
            formField.setDefaultValue(jsonObject.optString("defaultValue"));
            formField.infoCheckBox = UiUtilsKt.parseBooleanOrDefault(jsonObject.optString("infoCheckBox"), false, 1);
            try {
                // A malformed % escape throws IllegalArgumentException, which is not caught here
                // and so leaves fromJson.
                formField.infoTextMLKey = URLDecoder.decode(jsonObject.optString("infoTxtMLKey"),
                        "UTF-8");
            } catch (UnsupportedEncodingException e) {
                ErrorLogger.log(e);
            }
            formField.futureOnlyDate = UiUtilsKt.parseBooleanOrDefault(jsonObject.optString("futureOnlyDate"), false, 1);
            formField.previousOnlyDate = UiUtilsKt.parseBooleanOrDefault(jsonObject.optString("previousOnlyDate"), false, 1);
            formField.daysToBeSkipped = jsonObject.optInt("DaysToBeSkipped", 0);
            String daysNotToAllow = jsonObject.optString("DaysNotToAllow");
            // Each index is tested as a substring of the whole text, so "0,6" disables indices 0
            // and 6 whatever the separators are.
            for (int i = 0; i < 7; i++) {
                // A day is allowed unless its index appears in DaysNotToAllow
                formField.allowedDays[i] = !StringsKt.contains(daysNotToAllow, String.valueOf(i), false);
            }
            formField.use24HourClock = UiUtilsKt.parseBooleanOrDefault(jsonObject.optString("use24HourClock"), false, 1);
            formField.dateOnly = UiUtilsKt.parseBooleanOrDefault(jsonObject.optString("dateOnly"), false, 1);
            formField.currentDateTime = UiUtilsKt.parseBooleanOrDefault(jsonObject.optString("currentdatetime"), false, 1);
            formField.dateFieldType = jsonObject.optString("DateFieldType");
            boolean isDob = StringsKt.equals(jsonObject.optString("DateFieldType"), "DateOfBirth",true);
            boolean isMoveIn = StringsKt.equals(jsonObject.optString("DateFieldType"), "MoveIn",true);
            boolean isMoveOut = StringsKt.equals(jsonObject.optString("DateFieldType"), "MoveOut",true);
            formField.allowHolidayList = UiUtilsKt.parseBooleanOrDefault(jsonObject.optString("AllowHolidayList"), false, 1);
            formField.label = jsonObject.optString("label");
            formField.labelMLKey = jsonObject.optString("LABELML_Key");
            // Only a case-insensitive YES enables this; any other value, or a missing key, gives
            // false.
            formField.readFromDatabase = StringsKt.equals(jsonObject.optString("ReadFromDatabase"), "YES",true);
            jsonObject.has("TableName");
            formField.tableName = jsonObject.optString("TableName");
            formField.category = jsonObject.optString("Category");
            formField.mappingKey = jsonObject.optString("MappingKey");
            formField.errorMessage = jsonObject.optString("ErrorMessage");
            jsonObject.has("txtFieldType");
            String fieldType = jsonObject.optString("txtFieldType");
            // The match is case-sensitive, so only the exact "NAccount" is renamed to "Account".
            if ("NAccount".equals(fieldType))
                fieldType = "Account";
            formField.fieldType = fieldType;
            formField.allowAlphabets = UiUtilsKt.parseBooleanOrDefault(jsonObject.optString("alphabets"), false, 1);
            formField.decimalPlaces = UiUtilsKt.parseIntOr(jsonObject.optString("decimal"), -1);
            formField.allowNumeric = UiUtilsKt.parseBooleanOrDefault(jsonObject.optString("numeric"), false, 1);
            formField.allowAllZero = UiUtilsKt.parseBooleanOrDefault(jsonObject.optString("allzero"), false, 1);
            // First set from the key's presence, then replaced below by whether the value names
            // one of the three choice kinds.
            formField.hasOptionState = jsonObject.has("Option_State");
            formField.optionState = jsonObject.optString("Option_State");

            boolean isRadio = StringsKt.equals(formField.optionState, "Radio",true);
            boolean isCheckbox = StringsKt.equals(formField.optionState, "CheckBox",true);
            boolean isDropdown = StringsKt.equals(formField.optionState, "Dropdown",true);

            // Option_State matches case-insensitively, so "radio" or "DROPDOWN" also count.
            formField.hasOptionState = isRadio || isCheckbox || isDropdown;
            if (formField.hasOptionState) {
                // Handle item list for radio, dropdown, checkbox
                try {
                    formField.hasItems = jsonObject.has("items");
                    if (formField.hasItems) {
                        // Two shapes are accepted: items.item as an array, where non-object
                        // entries are skipped, or items.item as a single object. Any other shape
                        // leaves itemList empty.
                        if (jsonObject.opt("items") instanceof JSONObject) {
                            if (jsonObject.getJSONObject("items").opt("item") instanceof JSONArray) {
                                JSONArray jsonArray = jsonObject.getJSONObject("items").getJSONArray("item");
                                // Items are collected locally and added only after the whole array
                                // is read, so an exception partway through adds none of them.
                                ArrayList<ChoiceItem> items = new ArrayList<>();
                                if (jsonArray != null) {
                                    int length = jsonArray.length();
                                    for (int index = 0; index < length; index++) {
                                        if (jsonArray.get(index) instanceof JSONObject) {
                                            items.add(ChoiceItem.CREATOR.fromJson(jsonArray.getJSONObject(index)));
                                        }
                                    }
                                }
                                formField.itemList.addAll(items);
                            } else if (jsonObject.getJSONObject("items").opt("item") instanceof JSONObject) {
                                formField.itemList.add(ChoiceItem.CREATOR.fromJson(jsonObject.getJSONObject("items").getJSONObject("item")));
                            }
                        }
                    }
                    // The first checked item's name wins and overrides the JSON defaultValue;
                    // later checked items are ignored here.
                    for (ChoiceItem item : formField.itemList) {
                        if (item.checked) {
                            formField.setDefaultValue(item.name);
                            break;
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }

                // With items checked, this runs only when the first checked item's name is empty,
                // or when the JSON default was empty and nothing is checked. Example: two checked
                // items with empty names and displayText "A" and "B" give "A,B".
                if (formField.defaultValue.isEmpty() && formField.itemList.size() > 0) {
                    StringBuilder value = new StringBuilder("");
                    for (ChoiceItem item : formField.itemList) {
                        if (item.checked) {
                            value.append(item.displayText).append(",");
                        }
                    }
                    // Drops the trailing comma left by the loop.
                    if (value.length() > 0) {
                        value.deleteCharAt(value.length() - 1);
                    }
                    formField.setDefaultValue(value.toString());
                }
            }
            formField.hyperlinkName = jsonObject.optString("hyperlinkName");
            formField.hyperlinkUrl = jsonObject.optString("hyperlinkurl");
            formField.lineHeight = jsonObject.optInt("lineHeight");

            CommonUtils.Helper helper = CommonUtils.HELPER;
            // Both texts are looked up by labelMLKey; the message follows a prefix that differs
            // for choice fields.
            formField.translatedLabel = helper.getControlText(formField.labelMLKey);
            String translatedText = helper.getControlMessage(formField.labelMLKey);
            if (formField.hasOptionState) {
                formField.helperText = helper.getLocalizedString(R.string.ML_PleaseSelectPrefix) + " " +
                        translatedText;
            } else {
                formField.helperText = helper.getPrefixText() + " " +
                        translatedText;
            }
        }
        return formField;
    }

    public final void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    /**
     * Uses getTitle only for items whose displayText and name are both non-blank, so a call may
     * block while labels load. Example: titles "A" and "B" build "A, B, ", which trims to "A, B,"
     * and returns "A, B"; an empty list gives "".
     */
    public static final String joinItemNames(List<ChoiceItem> selectedItems) {
        StringBuilder resultBuilder = new StringBuilder();
        if (!selectedItems.isEmpty()) {
            for (ChoiceItem item : selectedItems) {
                if (UiUtilsKt.isNotBlank(item.displayText) && UiUtilsKt.isNotBlank(item.name))
                    resultBuilder.append(item.getTitle()).append(", ");
            }
            String result = resultBuilder.toString();
            return StringsKt.removeSuffix(StringsKt.trim(result).toString(), ",");
        }
        return "";
    }
}
