/*
 * Models one registration form field built from a FormControl and, as a FormValidator, supplies
 * its validation rules. create maps the control's type codes, texts and flags onto the field, onto
 * inputType and onto the InputField stored in validation. The user's answer is kept as a single
 * FieldResponse in savedResponses, written by saveResponse and read by getSavedResponse. getRules
 * turns the field into FieldValidation objects, splitting a "phone" field into phone, extension
 * and country-code parts that CommonUtils parses. The short accessors at the end expose the same
 * data under other names.
 */
package app.model2;

import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import app.profile.FormValidator;

import app.util.CommonUtils;

import app.util.UiUtilsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import password.validation.FieldValidation;

import picker.FieldValidator;

public final class RegistrationField extends FormValidator {
    public boolean disabled;
    public boolean editable;
    public boolean encrypted;
    public String fieldCode;
    public String fieldName;
    public String footer;
    public String helpText;
    public String header;
    public boolean masked;
    public boolean readOnly;
    public boolean required;
    public JSONObject json;
    public boolean enabled = true;
    public String inputType = "label";
    public InputField validation = null;
    public String helpFlag = "";
    /**
     * saveResponse leaves exactly one entry here, and getSavedResponse reads index 0 as the
     * field's answer.
     */
    public final ArrayList<FieldResponse> savedResponses = new ArrayList<>();
    public ArrayList<RegistrationField> subFields = null;
    public String placeholder = "";
    public String value = "";
    public String tooltip = "";
    /** Preselection flag ("1" = checked/selected) that outage3.ChangeDispatcher case 11 applies as the saved response; FormControl.fromJson reads no such key, so it stays "" unless set. */
    public String selectedFlag = "";

    /**
     * Starts every text field listed here at "" and every flag false except enabled, with an empty
     * json, so code reading a field not built by create sees no nulls in these members.
     */
    public RegistrationField() {
        this.json = new JSONObject();
        this.fieldCode = "";
        this.fieldName = "";
        this.required = false;
        this.editable = false;
        this.readOnly = false;
        this.masked = false;
        this.encrypted = false;
        this.disabled = false;
        this.header = "";
        this.footer = "";
        this.helpText = "";
    }
    @Override
    public List<FieldValidation> getRules() {
        ArrayList<FieldValidation> validationsList = new ArrayList<>();
        // A phone field yields three validations in a fixed order: phone, extension, country code.
        // Only the phone number gets the rules from buildFieldValidators, and a missing extension
        // or country code validates as "".
        if (Intrinsics.areEqual(this.inputType, "phone")) {
            ContactInfo contactInfo = CommonUtils.HELPER.parseContactInfo(this);
            FieldValidation phoneValidation = new FieldValidation(contactInfo.phoneNumber);
            KeyValue keyValue = contactInfo.keyValue;
            String extension;
            if (keyValue == null || (extension = keyValue.value) == null) {
                extension = "";
            }
            FieldValidation extensionValidation = new FieldValidation(extension);
            CountryCode countryCode = contactInfo.countryCode;
            FieldValidation countryCodeValidation = new FieldValidation(countryCode != null && countryCode.code != null ? countryCode.code : "");
            // extension and country code get no extra rules
            for (Iterator<FieldValidator> extensionRules = new ArrayList<FieldValidator>().iterator(); extensionRules.hasNext();) {
                extensionValidation.addBaseRule(extensionRules.next());
            }
            for (Iterator<FieldValidator> countryCodeRules = new ArrayList<FieldValidator>().iterator(); countryCodeRules.hasNext();) {
                countryCodeValidation.addBaseRule(countryCodeRules.next());
            }
            Iterator<FieldValidator> it = CommonUtils.HELPER.buildFieldValidators(this).iterator();
            while (it.hasNext()) {
                phoneValidation.addBaseRule(it.next());
            }
            validationsList.add(phoneValidation);
            validationsList.add(extensionValidation);
            validationsList.add(countryCodeValidation);
        } else {
            // Any other type validates the saved response value against the rules
            // buildFieldValidators derives from this field, creating an empty response first if
            // none exists.
            FieldValidation fieldValidation = new FieldValidation(getSavedResponse().value);
            Iterator<FieldValidator> it2 = CommonUtils.HELPER.buildFieldValidators(this).iterator();
            while (it2.hasNext()) {
                fieldValidation.addBaseRule(it2.next());
            }
            validationsList.add(fieldValidation);
        }
        return validationsList;
    }

    /**
     * Gives the field's value, which create fills with the multilingual control message or the
     * control name; getHintText returns it as the label.
     */
    public final String getValue() {
        InputField inputField = this.validation;
        String currentValue = this.value;
        return (inputField != null && !inputField.isFlagSet()) ? String.valueOf(currentValue) : currentValue;
    }

    /**
     * Maps a FormControl to a field in a fixed order: identity and value first, then the
     * InputField texts, lengths and mandatory flag, then inputType and, for plain inputs, the data
     * type, and last the header, help, flag and text fields.
     */
    public static final RegistrationField create(FormControl formControl) {
        Intrinsics.checkNotNullParameter(formControl, "registrationDataIntermediate");
        RegistrationField registrationField = new RegistrationField();
        JSONObject json = formControl.json;
        if (json == null) {
            json = new JSONObject();
        }
        registrationField.json = json;
        Intrinsics.checkNotNullParameter(formControl.controlId, "<set-?>");
        registrationField.fieldCode = formControl.controlId;
        CommonUtils.Helper helper = CommonUtils.HELPER;
        // The value is the multilingual message for the control; when that is blank, the control
        // name takes its place.
        registrationField.setValue(helper.getControlMessage(formControl.multiLingual));
        if (UiUtilsKt.isBlank(registrationField.value)) {
            registrationField.setValue(formControl.controlName);
        }
        InputField inputField = new InputField();
        // The label starts as the invalid-data message rendered from HTML, and the description as
        // the multilingual control text; control types 2, 13 and 16 override the label below.
        inputField.setLabel(String.valueOf(CommonUtils.Helper.fromHtml$default(helper, formControl.invalidErrorMessage, false, 2)));
        inputField.description = helper.getControlText(formControl.multiLingual);
        if (Intrinsics.areEqual(formControl.scpControlType, "2")) {
            String passwordMessage = helper.getControlMessage("ML_Err_PwdValidation");
            // securityLevel picks the strength text case-insensitively: "0" gives
            // ML_Security_High, "1" gives ML_Security_Medium and any other value gives
            // ML_Security_Low.
            String securityMessage = !StringsKt.equals(formControl.securityLevel, "0", true) ? !StringsKt.equals(formControl.securityLevel, "1", true) ? helper.getControlMessage("ML_Security_Low") : helper.getControlMessage("ML_Security_Medium") : helper.getControlMessage("ML_Security_High");
            Pattern lineBreaks = Pattern.compile("(\r\n|\n)");
            Intrinsics.checkNotNullExpressionValue(lineBreaks, "compile(pattern)");
            // Line breaks in the strength text become <br /> so they stay breaks once the label is
            // rendered from HTML. The label then reads: password message, a break, then the
            // strength text.
            String securityHtml = lineBreaks.matcher(securityMessage).replaceAll("<br />");
            Intrinsics.checkNotNullExpressionValue(securityHtml, "nativePattern.matcher(in…).replaceAll(replacement)");
            inputField.setLabel(String.valueOf(CommonUtils.Helper.fromHtml$default(helper, androidx.activity.result.OutlinedHelpers.concat(passwordMessage, " <br /> ", securityHtml), false, 2)));
        } else {
            if (Intrinsics.areEqual(formControl.scpControlType, "13")) {
                inputField.setLabel(helper.getControlText(formControl.multiLingual));
            } else if (Intrinsics.areEqual(formControl.scpControlType, "16")) {
                inputField.setLabel(helper.getControlText(formControl.multiLingual));
            } else {
                Intrinsics.areEqual(formControl.mlControlType, "Username");
            }
        }
        // These fallbacks keep description and label non-blank. The description becomes the prefix
        // text plus the control name, and a blank label falls back first to the raw
        // invalidErrorMessage, then to "Please enter valid data".
        String defaultDescription = helper.getPrefixText() + " " + formControl.controlName;
        if (UiUtilsKt.isBlank(inputField.description)) {
            Intrinsics.checkNotNullParameter(defaultDescription, "<set-?>");
            inputField.description = defaultDescription;
        }
        if (UiUtilsKt.isBlank(inputField.label)) {
            inputField.setLabel(formControl.invalidErrorMessage);
        }
        if (UiUtilsKt.isBlank(inputField.label)) {
            inputField.setLabel("Please enter valid data");
        }
        // minLength and maxLength go through UiUtilsKt.parseIntOrDefault into fieldLength and
        // fieldIndex; mandatory is copied as text into flagText.
        inputField.fieldLength = UiUtilsKt.parseIntOrDefault(formControl.minLength, 0, 1);
        inputField.fieldIndex = UiUtilsKt.parseIntOrDefault(formControl.maxLength, 0, 1);
        Intrinsics.checkNotNullParameter(formControl.mandatory, "<set-?>");
        inputField.flagText = formControl.mandatory;
        registrationField.validation = inputField;
        String controlType = formControl.scpControlType;
        // scpControlType decides the input type: "2" is password, "13" checkbox, "14" question and
        // "16" contact_type. "1" is a text kind chosen case-insensitively by mlControlType:
        // DateOfBirth gives dob, Phone or Alternate Number gives phone, CPassword gives password,
        // and anything else gives input. Any other code gives "". For example, "1" with "phone"
        // becomes a phone field.
        String fieldInputType = Intrinsics.areEqual(controlType, "2") ? "password" : Intrinsics.areEqual(controlType, "13") ? "checkbox" : Intrinsics.areEqual(controlType, "14") ? "question" : Intrinsics.areEqual(controlType, "16") ? "contact_type" : Intrinsics.areEqual(controlType, "1") ? StringsKt.equals(formControl.mlControlType, "DateOfBirth", true) ? "dob" : StringsKt.equals(formControl.mlControlType, "Phone", true) ? "phone" : StringsKt.equals(formControl.mlControlType, "Alternate Number", true) ? "phone" : StringsKt.equals(formControl.mlControlType, "CPassword", true) ? "password" : "input" : "";
        registrationField.inputType = fieldInputType;
        // Only plain inputs get a data type, chosen by an exact, case-sensitive match of
        // mlControlType. FID and SSN both map to SSN, Account and CustomerNo both map to ACCOUNT,
        // and an unmatched name leaves fieldType "".
        if (Intrinsics.areEqual(fieldInputType, "input")) {
            InputField inputField2 = registrationField.validation;
            Intrinsics.checkNotNull(inputField2);
            String dataType = "";
            if (Intrinsics.areEqual(formControl.mlControlType, "Phone")) {
                dataType = "PHONE";
            } else if (Intrinsics.areEqual(formControl.mlControlType, "UserID")) {
                dataType = "USERID";
            } else if (Intrinsics.areEqual(formControl.mlControlType, "FID")) {
                dataType = "SSN";
            } else if (Intrinsics.areEqual(formControl.mlControlType, "SSN")) {
                dataType = "SSN";
            } else if (Intrinsics.areEqual(formControl.mlControlType, "Account")) {
                dataType = "ACCOUNT";
            } else if (Intrinsics.areEqual(formControl.mlControlType, "CustomerNo")) {
                dataType = "ACCOUNT";
            } else if (Intrinsics.areEqual(formControl.mlControlType, "ABN")) {
                dataType = "ABN";
            } else if (Intrinsics.areEqual(formControl.mlControlType, "ZipCode")) {
                dataType = "POSTCODE";
            } else if (Intrinsics.areEqual(formControl.mlControlType, "Email")) {
                dataType = "EMAIL";
            } else {
                Intrinsics.areEqual("", "TEXT");
            }
            inputField2.fieldType = dataType;
        }
        String parameterName = formControl.parameterName;
        Intrinsics.checkNotNullParameter(parameterName, "<set-?>");
        registrationField.header = parameterName;
        // helpFlag is "1" only for control ids 135 and 136; id 135 also takes its help text from
        // the ML_Correspondence_helpicon string instead of helpIconText.
        registrationField.helpFlag = (Intrinsics.areEqual(formControl.controlId, "136") || Intrinsics.areEqual(formControl.controlId, "135")) ? "1" : "0";
        String placeholder = formControl.value;
        Intrinsics.checkNotNullParameter(placeholder, "<set-?>");
        registrationField.placeholder = placeholder;
        String fieldName = formControl.mlControlType;
        Intrinsics.checkNotNullParameter(fieldName, "<set-?>");
        registrationField.fieldName = fieldName;
        // required is true when helpIcon is "1" or, ignoring case, "true".
        registrationField.required = Intrinsics.areEqual(formControl.helpIcon, "1") || StringsKt.equals(formControl.helpIcon, "true", true);
        String helpText = Intrinsics.areEqual(formControl.controlId, "135") ? helper.getString2(R.string.ML_Correspondence_helpicon) : formControl.helpIconText;
        Intrinsics.checkNotNullParameter(helpText, "<set-?>");
        registrationField.helpText = helpText;
        // The five requires* flags of the control map one to one onto editable, readOnly, masked,
        // encrypted and disabled, and securityAnswer and ansName become tooltip and footer.
        registrationField.editable = formControl.requiresLength6To15;
        registrationField.readOnly = formControl.requiresAlphabet;
        registrationField.masked = formControl.requiresNumber;
        registrationField.encrypted = formControl.requiresSpecialCharacter;
        registrationField.disabled = formControl.requiresUppercase;
        String tooltip = formControl.securityAnswer;
        Intrinsics.checkNotNullParameter(tooltip, "<set-?>");
        registrationField.tooltip = tooltip;
        String footer = formControl.ansName;
        Intrinsics.checkNotNullParameter(footer, "<set-?>");
        registrationField.footer = footer;
        return registrationField;
    }

    /**
     * Creates a blank ("", "") response when none is stored, so callers always get index 0 and can
     * write its key and value in place.
     */
    public final FieldResponse getSavedResponse() {
        if (this.savedResponses.isEmpty()) {
            this.savedResponses.clear();
            this.savedResponses.add(new FieldResponse("", ""));
        }
        FieldResponse keyValue2 = this.savedResponses.get(0);
        Intrinsics.checkNotNullExpressionValue(keyValue2, "savedResponses[0]");
        return keyValue2;
    }

    public final void setValue(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.value = value;
    }

    public final void saveResponse(String id, String value) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(value, "value");
        // Clearing first makes getSavedResponse add a fresh entry, so afterwards the list holds
        // exactly this one id/value pair.
        this.savedResponses.clear();
        getSavedResponse().key = id;
        getSavedResponse().value = value;
    }

    // names app.messages.ClickDispatcher case 23 (link-account form) reads: type = inputType,
    // fieldId = fieldCode, getData() = the saved response (isValid(context) is FormValidator's).
    public final String getType() { return this.inputType; }
    public final String getFieldId() { return this.fieldCode; }
    public final FieldResponse getData() { return getSavedResponse(); }

    // names the registration rows read: getValidations() = getRules(), getHintText() = the label (getValue()).
    public final List<FieldValidation> getValidations() { return getRules(); }
    public final String getHintText() { return getValue(); }
}
