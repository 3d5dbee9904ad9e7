/*
 * Parses the registration-form response into a RegistrationFormData holding form steps, security
 * questions and phone types, acting as a function reference bound to a RegistrationResponseParser.
 * It first logs the raw text through the receiver and checks "Status". It then builds one
 * FormControl list per entry of "ControlList" and turns each list into a RegistrationForm titled
 * by its step number, swapping control "136" for a checkbox built here. Security questions and
 * phone types are read from the same "Data" object. A missing array or object counts as empty, and
 * an exception anywhere is only printed, so the lists not yet reached stay empty.
 */
package registration;

import android.util.SparseArray;

import app.model2.FormControl;
import app.model2.InputField;
import app.model2.RegistrationField;
import app.model2.RegistrationForm;
import app.model2.RegistrationFormData;
import app.profile.PhoneType;
import app.profile.SecurityQuestion;
import app.util.UiUtilsKt;

import result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RegistrationFormParser extends FunctionReferenceImpl implements Function1 {
    public RegistrationFormParser(Object obj) {
        super(1, obj, RegistrationResponseParser.class, "parGetRegistrationForm", "parGetRegistrationForm(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // functions.Transform
    public Object invoke(Object obj) {
        String str = (String) obj;
        ((RegistrationResponseParser) this.receiver).logLongMessage(str);
        ArrayList<RegistrationForm> forms = new ArrayList<>();
        ArrayList<SecurityQuestion> securityQuestions = new ArrayList<>();
        ArrayList phoneTypes = new ArrayList<>();
        try {
            JSONObject jsonResponse = new JSONObject(str);
            // Any status other than 1 returns a Failure with the server message before any list is
            // built.
            if (UiUtilsKt.parseIntOr(jsonResponse.optString("Status"), 0) != 1) {
                String optString = jsonResponse.optString("Message");
                return new ApiResult.Failure(optString);
            }
            JSONObject data = jsonResponse.optJSONObject("Data");
            if (data == null) {
                data = new JSONObject();
            }
            JSONArray controlList = data.optJSONArray("ControlList");
            if (controlList == null) {
                controlList = new JSONArray();
            }
            // Keys are step indexes 0..n-1 in order, so each step is read by its index as key,
            // also after an entry is removed.
            SparseArray<ArrayList<FormControl>> steps = new SparseArray<>(controlList.length());
            forms = new ArrayList<>(controlList.length());
            int stepCount = controlList.length();
            // A non-object entry or a missing key still yields a step with no fields, so the
            // number of stored steps equals the length of ControlList.
            for (int step = 0; step < stepCount; step++) {
                JSONObject stepJson = controlList.optJSONObject(step);
                if (stepJson == null) {
                    stepJson = new JSONObject();
                }
                // The fields of a step are stored under the step's index as key
                JSONArray fieldsJson = stepJson.optJSONArray(String.valueOf(step));
                if (fieldsJson == null) {
                    fieldsJson = new JSONArray();
                }
                ArrayList<FormControl> fields = new ArrayList<>(fieldsJson.length());
                int fieldCount = fieldsJson.length();
                for (int fieldIndex = 0; fieldIndex < fieldCount; fieldIndex++) {
                    // optJSONObject returns null for non-object entries, so
                    // FormControl.fromJson can be handed null here.
                    fields.add(FormControl.fromJson(fieldsJson.optJSONObject(fieldIndex)));
                }
                steps.put(step, fields);
            }
            // Each pass above put one distinct key, so size is the step count; it is read once, so
            // the removals below do not shorten this loop.
            int size = steps.size();
            for (int index = 0; index < size; index++) {
                int key = index;
                ArrayList<FormControl> fields = steps.get(key);
                RegistrationForm form = new RegistrationForm();
                // Titles are 1-based: key 0 becomes "Step 1". A form whose json is null gets no
                // title.
                String title = "Step " + (key + 1);
                JSONObject json = form.json;
                if (json != null) {
                    try {
                        json.put("title", title);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Each field adds exactly one control, so on a form that starts empty, position is
                // the index of the control just added for the current field.
                int position = 0;
                for (FormControl field : fields) {
                    form.addControl(RegistrationField.create(field));
                    // Control 136 is replaced by a paperless billing checkbox
                    if (Objects.equals(field.controlId, "136")) {
                        ArrayList<RegistrationField> options = new ArrayList<>();
                        // The checkbox is built from scratch; only fieldCode is taken from the
                        // parsed field, so the parsed control's other properties are not kept.
                        RegistrationField control = new RegistrationField();
                        InputField inputField = new InputField();
                        inputField.flagText = "0";
                        control.validation = inputField;
                        control.inputType = "checkbox";
                        control.helpFlag = "1";
                        control.helpText = ResourceStrings.getString(com.pelnelio.ugi.R.string.ML_Paperless_Bill_Helpicon);
                        control.setValue(ResourceStrings.getString(com.pelnelio.ugi.R.string.ML_Registration_PaperlessBill));
                        RegistrationField option = new RegistrationField();
                        option.placeholder = (ResourceStrings.getString(com.pelnelio.ugi.R.string.ML_SETTING_Lbl_Paperless_Bill));
                        option.value = "1";
                        options.add(option);
                        control.fieldCode = field.controlId;
                        control.subFields = options;
                        // Stores the single option's label and value "1" as the control's response
                        // before the control is added to the form.
                        control.saveResponse(option.placeholder, option.value);
                        // Removing by key during this iteration leaves the later steps under
                        // their keys.
                        steps.remove(key);
                        List<RegistrationField> controls = form.controls;
                        if (controls != null) {
                            // This drops the control just added for this field, and the checkbox
                            // appended next takes its index, so the field order is unchanged.
                            controls.remove(position);
                        }
                        form.addControl(control);
                    }
                    position++;
                }
                // One form is added per step in key order, including steps whose entry was removed
                // from steps above.
                forms.add(form);
            }
            JSONArray securityQuestionsJson = data.optJSONArray("SecurityQuestions");
            if (securityQuestionsJson == null) {
                securityQuestionsJson = new JSONArray();
            }
            securityQuestions = new ArrayList<>(securityQuestions.size());
            securityQuestions.addAll(SecurityQuestion.CREATOR.fromJsonArray(securityQuestionsJson));
            JSONArray phoneTypesJson = data.optJSONArray("PhoneTypes");
            if (phoneTypesJson == null) {
                phoneTypesJson = new JSONArray();
            }
            phoneTypes = new ArrayList<>(phoneTypesJson.length());
            Objects.requireNonNull(PhoneType.CREATOR);
            ArrayList parsedPhoneTypes = new ArrayList<>();
            int phoneTypeCount = phoneTypesJson.length();
            for (int phoneTypeIndex = 0; phoneTypeIndex < phoneTypeCount; phoneTypeIndex++) {
                // Only object entries are parsed. For [ {…}, "x", null ], one PhoneType is built
                // and the other two entries are skipped.
                if (phoneTypesJson.opt(phoneTypeIndex) instanceof JSONObject) {
                    JSONObject phoneTypeJson = phoneTypesJson.optJSONObject(phoneTypeIndex);
                    parsedPhoneTypes.add(new PhoneType(phoneTypeJson));
                }
            }
            phoneTypes.addAll(parsedPhoneTypes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Text that is not JSON also reaches this line, because the constructor's exception is
        // caught. It then yields a Success with three empty lists.
        RegistrationFormData formData = new RegistrationFormData(forms, securityQuestions, phoneTypes);
        return new ApiResult.Success<>(formData);
    }
}
