/*
 * Builds form fields from a server's JSON template list and keeps each field's answers for
 * validation and submission. fromJson decodes every entry, seeds responses from checked items or
 * defaults, and drops fields not allowed in the current login state. getRules then stacks
 * validators over the first response, and getValueString formats the responses for sending by
 * control id. Response reads go through getFirstResponse or getResponses, which insert an empty
 * placeholder so there is always at least one entry. The static maxDate is the one piece of state
 * shared between instances.
 */
package app.form.model;

import android.util.Log;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import resources.ResourceStrings;

import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.SessionManager;
import app.util.UiUtilsKt;

import app.profile.FormValidator;

import app.validation.LengthRangeValidator;
import app.validation.MaskedLengthValidator;
import app.validation.MaxLengthValidator;
import app.validation.MinLengthValidator;
import app.validation.NotBlankValidator;
import app.validation.PhoneValidator;

import app.validation2.EmailFormatRule;

import app.model2.FieldResponse;

import app.config.AppConfig;
import app.config.PreferenceHelper;

import app.loader.ConfigQueryTask;
import app.loader.MetricSystemLoader;

import labels.LoginLabelLoader;

import location.LinkifyHelper;

import logging.ErrorLogger;

import kotlin.collections.IndexedValue;
import kotlin.collections.IndexingIterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

import password.validation.FieldValidation;

import picker.FieldValidator;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A form field built from a server template: control id, collection id and template type select
 * its validation and value formatting, and responses are held in savedResponses.
 */
public final class SmartFormField
  extends FormValidator
{
  /**
   * Shared by every instance: the last move-in/out date parsed in getRules, read later by
   * MaxDateValidator, so a second field of that kind overwrites it.
   */
  public static Date maxDate;
  /**
   * Copied from IsChild, and false when the entry lacks it.
   */
  public boolean child;
  /**
   * Read from TCollectionId, and 0 when absent. It keys every response set through setResponse and
   * selects the per-collection rules in getRules.
   */
  public int collectionId;
  /**
   * Read from ControlId, and -1 when absent. fromJson may rewrite 8 to 29, and getValueString
   * branches on it, so an unmatched id such as -1 is sent as "".
   */
  public int controlId;
  public boolean enabled = true;
  /**
   * Null when the entry had no "Field" key. Such fields never survive fromJson, but every method
   * here still null-checks it.
   */
  public FormField fieldData;
  /**
   * Forced true for one collection and otherwise taken from IsMandatory. It is passed to most
   * validators built in getRules and addValidation.
   */
  public boolean mandatory;
  public boolean registrationField;
  /**
   * A final list that the accessor methods mutate in place. Callers of getResponses get this same
   * list, not a copy.
   */
  public final ArrayList<FieldResponse> savedResponses = new ArrayList<>();
  /**
   * Read from TemplateTypeId, and 0 when absent. It is combined with collectionId to select the
   * date rules in getRules.
   */
  public int templateTypeId;
  
  public SmartFormField() {}
  
  /**
   * Entries that are not JSON objects are skipped. A field is kept only if its data allows the
   * current session state: postLogin when logged in, preLogin otherwise. Fields with no "Field"
   * entry have null fieldData and are always dropped.
   */
  public static final ArrayList<SmartFormField> fromJson(JSONArray array)
    throws JSONException
  {
    int length = array.length();
    ArrayList<SmartFormField> fields = new ArrayList<>(length);
    int count = array.length();
    for (int i = 0; i < count; i++)
    {
      if (array.opt(i) instanceof JSONObject)
      {
        JSONObject fieldJson = array.optJSONObject(i);
        SmartFormField formField = new SmartFormField();
        boolean include = true;
        if (fieldJson != null)
        {
          formField.controlId = fieldJson.optInt("ControlId", -1);
          fieldJson.optBoolean("IsFixed");
          if (fieldJson.has("Field"))
          {
            // The "Field" value is XML; it is turned into JSON text before FormField parses it.
            String fieldXml = fieldJson.optString("Field");
            String fieldText;
            try
            {
              // The indented JSON text is logged when logging is on and is then parsed again into
              // a JSONObject below.
              fieldText = XML.toJSONObject(fieldXml).toString(4);
              if (GlobalAccess.instance.loggingEnabled) {
                Log.d("FormFieldData", fieldText);
              }
            }
            catch (JSONException exception)
            {
              // Unparseable XML falls back to an empty object, so the field still gets a FormField
              // with default values instead of failing the whole list.
              fieldText = "{}";
              ErrorLogger.log(exception);
              String message = exception.toString();
              if (GlobalAccess.instance.loggingEnabled) {
                Log.d("FormFieldData", message);
              }
            }
            formField.fieldData = FormField.fromJson(new JSONObject(fieldText));
          }
          fieldJson.optInt("SortOrder");
          fieldJson.optInt("ModuleId");
          formField.templateTypeId = fieldJson.optInt("TemplateTypeId");
          formField.collectionId = fieldJson.optInt("TCollectionId");
          fieldJson.optInt("ColumnNo");
          fieldJson.optInt("RowNo");
          fieldJson.optString("LabelName");
          fieldJson.optString("AllowedSpecialCharacters");
          fieldJson.optBoolean("IsRegistrationField");
          formField.child = fieldJson.optBoolean("IsChild");
          // Collection 3189 is always mandatory, whatever IsMandatory says.
          if (fieldJson.optInt("TCollectionId") == 3189) {
            formField.mandatory = true;
          } else {
            formField.mandatory = fieldJson.optBoolean("IsMandatory");
          }
          fieldJson.optInt("ParentPosition");
          FormField data = formField.fieldData;
          String fieldType = null;
          // Option-style fields seed their responses from the items marked checked, each stored as
          // (displayText, raw JSON). A null raw JSON becomes "".
          if (data != null && data.hasOptionState)
          {
            // Fields with option state but no items skip seeding. Because the default-value
            // branches below are else-ifs, they skip those too and keep no response.
            if (data.hasItems)
            {
              Iterable<ChoiceItem> items;
              ArrayList<ChoiceItem> checkedItems;
              // A null itemList gives no checked items, so the responses end up empty and a later
              // getFirstResponse supplies the placeholder.
              if ((items = data.itemList) != null)
              {
                checkedItems = new ArrayList<>();
                for (ChoiceItem item : items)
                {
                  if (item.checked) {
                    checkedItems.add(item);
                  }
                }
              }
              else
              {
                checkedItems = new ArrayList<>();
              }
              ArrayList<FieldResponse> responses = new ArrayList<>();
              for (ChoiceItem item : checkedItems)
              {
                String displayText = item.displayText;
                JSONObject rawJson = item.rawJson;
                String json;
                if (rawJson == null || (json = rawJson.toString()) == null) {
                  json = "";
                }
                responses.add(new FieldResponse(displayText, json));
              }
              // Replacing rather than appending makes the list exactly the checked items in item
              // order. For example, items A (checked), B and C (checked) give responses A then C.
              formField.savedResponses.clear();
              formField.savedResponses.addAll(responses);
            }
          }
          else if (formField.controlId == 7)
          {
            // Control 7's default text is read as a boolean and stored as "1" or "0". This is the
            // same form the yes/no row listener writes and the one that getValueString's control-7
            // branch reads.
            String key = String.valueOf(formField.collectionId);
            FormField current = formField.fieldData;
            formField.setResponse(key, UiUtilsKt.parseBooleanOrDefault(current != null ? current.defaultValue : null, false, 1) ? "1" : "0");
          }
          else if (UiUtilsKt.isNotBlank(data != null ? data.defaultValue : null))
          {
            // Any other field with a non-blank default gets it as its single response, keyed by
            // collectionId. A blank default leaves savedResponses empty.
            String key = String.valueOf(formField.collectionId);
            FormField current = formField.fieldData;
            formField.setResponse(key, UiUtilsKt.nullToEmpty(current != null ? current.defaultValue : null));
          }
          new ArrayList<>();
          FormField typed = formField.fieldData;
          if (typed != null) {
            fieldType = typed.fieldType;
          }
          if (fieldType != null)
          {
            switch (fieldType)
            {
            case "IsLocation":
              break;
            case "UserName":
              break;
            case "Email":
              break;
            case "Account":
              break;
            case "ZipCode":
              break;
            default:
              break;
            }
          }
          FormField lookup = formField.fieldData;
          // A control-8 field flagged as lookup is switched to control 29, which changes both its
          // validation and getValueString.
          if (formField.controlId == 8 && lookup != null && lookup.readFromDatabase) {
            formField.controlId = 29;
          }
        }
        // Login state is read once per entry at parse time. A list parsed before login therefore
        // keeps the pre-login fields after the session changes.
        if (SessionManager.isLoggedIn())
        {
          FormField data = formField.fieldData;
          if (data == null || !data.postLogin) {
            include = false;
          }
          if (include) {
            fields.add(formField);
          }
        }
        else
        {
          FormField data = formField.fieldData;
          if (data == null || !data.preLogin) {
            include = false;
          }
          if (include) {
            fields.add(formField);
          }
        }
      }
    }
    // The result keeps the server's order, minus the entries that were skipped or dropped.
    return fields;
  }
  
  /**
   * Adds length rules to the given validation, using a message chosen by field type. Length rules
   * apply only when enableMinMaxValues is set, and a bound of 0 counts as absent.
   */
  public final void addValidation(FieldValidation validation)
  {
    FormField data = fieldData;
    String message;
    // Only ZipCode and SSN get a type-specific message. Every other type, and a field with no
    // fieldData, uses the generic text.
    if (data != null)
    {
      String fieldType = data.fieldType;
      if (Objects.equals(fieldType, "ZipCode"))
      {
        message = ResourceStrings.getString(R.string.ml_error_zip_code);
      }
      else if (Objects.equals(fieldType, "SSN"))
      {
        message = android.support.v4.media.TextHelpers.getString(R.string.ML_CustomerRegistration_Lbl_SSN, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // "EN" is passed as the default when no language code is stored. The code selects which
        // label set the loader fetches.
        String languageCode = (String)PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        // Loads labels on a worker thread and blocks until done when the cache is empty. Failures
        // are only logged, and the lookup below then uses whatever the cache holds.
        if (AppConfig.messages.isEmpty())
        {
          LoginLabelLoader loader = new LoginLabelLoader(languageCode, 2);
          Object result = new ArrayList<>(1);
          ExecutorService executorService = Executors.newSingleThreadExecutor();
          Future future = executorService.submit(loader);
          // shutdown lets the submitted loader finish, and get() below still waits for it, so the
          // calling thread blocks for the whole load.
          executorService.shutdown();
          try
          {
            result = future.get();
          }
          catch (InterruptedException interruptedException)
          {
            ErrorLogger.log(interruptedException);
          }
          catch (ExecutionException executionException)
          {
            ErrorLogger.log(executionException);
          }
          List messageList = (List)result;
        }
        // Here message is the resource text, used as the key; the translation replaces it only
        // when not blank.
        String translated = AppConfig.messages.get(message);
        if (!UiUtilsKt.isBlank(translated)) {
          message = translated;
        }
      }
      else
      {
        message = "Please enter valid data.";
      }
    }
    else
    {
      message = "Please enter valid data.";
    }
    FormField limits = fieldData;
    // With both bounds set, one range rule is added and the method returns. With one bound set,
    // only that side is checked; for example min 5 and max 0 gives only a MinLengthValidator.
    if (limits != null && limits.enableMinMaxValues)
    {
      int maxLength = limits.maxLength;
      if (maxLength != 0)
      {
        int minLength = limits.minLength;
        if (minLength != 0)
        {
          // The range rule and the min-only rule receive mandatory; the max-only rule below is
          // built without it. For example, min 2 with max 10 gives a single
          // LengthRangeValidator(2, 10).
          validation.addBaseRule(new LengthRangeValidator(minLength, maxLength, message, mandatory));
          return;
        }
      }
      int minLength = limits.minLength;
      if (minLength != 0) {
        validation.addBaseRule(new MinLengthValidator(minLength, message, mandatory));
      } else if (maxLength != 0) {
        // Reached only when min is 0. For example, min 0 with max 10 gives MaxLengthValidator(10),
        // and both bounds at 0 add no rule at all.
        validation.addBaseRule(new MaxLengthValidator(maxLength, message));
      }
    }
  }
  
  /**
   * With translate true, the label key is looked up in the label cache, filling that cache first
   * if empty. With translate false, the untranslated control message gets " (" + the
   * optional-marker text + ")" appended.
   */
  public final String getLabel(boolean translate)
  {
    String label;
    if (translate)
    {
      FormField data = fieldData;
      // The untranslated key is "" when fieldData or labelMLKey is null. It is also the result
      // when no translation is found.
      label = UiUtilsKt.nullToEmpty(data != null ? data.labelMLKey : null);
      String languageCode = (String)PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
      if (AppConfig.oldMobileLabels.isEmpty())
      {
        // The label query runs on its own single-thread executor and get() blocks until it ends.
        // Errors are only logged, and the lookup then proceeds with whatever oldMobileLabels
        // holds.
        ConfigQueryTask task = new ConfigQueryTask(languageCode, 0);
        Object result = new ArrayList<>(1);
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future future = executorService.submit(task);
        executorService.shutdown();
        try
        {
          result = future.get();
        }
        catch (InterruptedException interruptedException)
        {
          ErrorLogger.log(interruptedException);
        }
        catch (ExecutionException executionException)
        {
          ErrorLogger.log(executionException);
        }
        List labelList = (List)result;
      }
      String translated = AppConfig.oldMobileLabels.get(label);
      if (!UiUtilsKt.isBlank(translated)) {
        // Literal "\n" sequences in translated labels become real line breaks.
        label = kotlin.text.StringsKt.replace(translated, "\\n", "\n", false);
      }
    }
    else
    {
      StringBuilder builder = new StringBuilder();
      CommonUtils.Helper helper = CommonUtils.HELPER;
      FormField data = fieldData;
      // Example: a key whose control message is "Phone" gives "Phone (" + the optional-marker text
      // + ")". No label-cache lookup happens on this path.
      label = builder.append(helper.getControlMessage(UiUtilsKt.nullToEmpty(data != null ? data.labelMLKey : null))).append(" (").append(helper.getString(R.string.ML_SERVICE_Place_Optional)).append(')').toString();
    }
    return label;
  }
  
  /**
   * Returns one FieldValidation over the first response, with rules stacked in order: mandatory,
   * numeric, per-collection, lookup, then field type.
   */
  @Override
  public List<FieldValidation> getRules()
  {
    ArrayList<FieldValidation> rules = new ArrayList<>();
    // getFirstResponse inserts the ("", "") placeholder when there are no responses. Reading it
    // here therefore changes savedResponses on an unanswered field, and value becomes "".
    String value = getFirstResponse().value;
    // The value is captured now. The build-year and lookup rules below instead reread the stored
    // response each time they run.
    FieldValidation validation = new FieldValidation(value);
    boolean isMandatory = mandatory;
    if (isMandatory)
    {
      FormField data = fieldData;
      String message;
      // A field without its own errorMessage uses the generic prompt.
      if (data == null || (message = data.errorMessage) == null) {
        message = "Please enter value.";
      }
      validation.addBaseRule(new NotBlankValidator(message, isMandatory));
    }
    FormField data = fieldData;
    // Numeric fields get the length rules, and when allowAllZero is off they also get a
    // PhoneValidator with a generic message.
    if (data != null && data.allowNumeric)
    {
      addValidation(validation);
      FormField current = fieldData;
      if (current != null && !current.allowAllZero) {
        validation.addBaseRule(new PhoneValidator("Please enter a valid value.", mandatory, 0, null));
      }
    }
    if (collectionId == 1824)
    {
      validation.addBaseRule(new FieldValidator()
      {
        @Override
        public String getText()
        {
          String message;
          // Any value at or below 1900, including unparseable text (read as 0), gets the "greater
          // than" message. Only years after the current year get the "valid build year" message.
          if (UiUtilsKt.parseIntOrDefault(SmartFormField.this.getFirstResponse().value, 0, 1) <= 1900)
          {
            message = ResourceStrings.getString(R.string.ML_Build_Year_Greater_Then);
          }
          else
          {
            int year = UiUtilsKt.parseIntOrDefault(SmartFormField.this.getFirstResponse().value, 0, 1);
            message = year > Calendar.getInstance().get(1) ? ResourceStrings.getString(R.string.ML_Enter_Valid_Build_Year) : ResourceStrings.getString(R.string.ML_Build_Year_Greater_Then);
          }
          return message;
        }
        
        @Override
        public boolean isValid(String text)
        {
          // Blank passes, so an optional year can be left empty. Otherwise the year must fall from
          // 1900 through the current year.
          if (UiUtilsKt.isNotBlank(text))
          {
            int currentYear = Calendar.getInstance().get(1);
            int year = UiUtilsKt.parseIntOrDefault(text, 0, 1);
            // Examples: 1900 and the current year pass, 1899 fails, and non-numeric text read as 0
            // fails.
            if (1900 > year || year > currentYear) {
              return false;
            }
          }
          return true;
        }
      });
    }
    // Calling getRules on this field has a side effect: it sets the shared maxDate from the
    // field's current value. This must run before a 1780 field validates.
    if (collectionId == 1773 && templateTypeId == 309)
    {
      // The date comes from this field's own first response, so an unanswered field parses the
      // placeholder "".
      String responseValue = getFirstResponse().value;
      // When settings are empty, the loader is run and awaited before DateFormat is read. Failures
      // are logged, and the read below sees whatever the settings then hold.
      if (AppConfig.settings.isEmpty())
      {
        MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
        Object result = new ArrayList<>();
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future future = executorService.submit(loader);
        executorService.shutdown();
        try
        {
          result = future.get();
        }
        catch (InterruptedException interruptedException)
        {
          ErrorLogger.log(interruptedException);
        }
        catch (ExecutionException executionException)
        {
          ErrorLogger.log(executionException);
        }
        ArrayList settingsList = (ArrayList)result;
      }
      String dateFormat = AppConfig.settings.get("DateFormat");
      // Falls back to the "MMMM d, yyyy" pattern when the settings give no DateFormat.
      maxDate = DateUtils.INSTANCE.parseDateWithFormat(responseValue, dateFormat == null ? "MMMM d, yyyy" : dateFormat, false);
    }
    if (collectionId == 1780 && templateTypeId == 309)
    {
      String message = ResourceStrings.getString(R.string.ML_ServiceRequest_Msg_MovinInOut);
      validation.addBaseRule(new MaxDateValidator(message));
    }
    if (controlId == 29)
    {
      FormField current = fieldData;
      // The translated label, or "" when missing, is the error text for the lookup rule.
      String message = UiUtilsKt.nullToEmpty(current != null ? current.translatedLabel : null);
      validation.addBaseRule(new FieldValidator(message)
      {
        @Override
        public boolean isValid(String text)
        {
          // The text argument is ignored. The rule reads the field's stored response, which holds
          // the selected entry as JSON.
          String response = SmartFormField.this.getFirstResponse().value;
          JSONObject json;
          try
          {
            json = new JSONObject(response);
          }
          catch (Exception exception)
          {
            json = new JSONObject();
          }
          String name = UiUtilsKt.nullToEmpty(json.optString("Name", ""));
          // For example, {"Name":"Oak","ID":12} passes, and {"Name":"Oak"} fails because ID falls
          // back to -1. An empty response passes only when the field is optional.
          int id = json.optInt("ID", -1);
          // Valid when a name is set with a real ID (not -1), or when nothing is chosen and the
          // field is optional. Unparseable response text counts as nothing chosen.
          return UiUtilsKt.isNotBlank(name) && id != -1 || UiUtilsKt.isBlank(name) && !SmartFormField.this.mandatory;
        }
      });
    }
    FormField typed = fieldData;
    String fieldType;
    if (typed != null) {
      fieldType = typed.fieldType;
    } else {
      fieldType = null;
    }
    if (fieldType != null)
    {
      switch (fieldType)
      {
      // SPhone and Phone get the same list of mobile validators from the helper.
      case "SPhone":
      {
        ArrayList<FieldValidator> phoneRules = CommonUtils.HELPER.getMobileValidators(mandatory, true);
        validation.baseRules.addAll(phoneRules);
        break;
      }
      case "UserName":
      {
        boolean userNameMandatory = mandatory;
        FieldValidator[] userNameRules = new FieldValidator[1];
        String message = ResourceStrings.getString(R.string.ML_Msg_EnterCustomerName);
        // This rule uses its own resource message, not fieldData's errorMessage. It is added
        // alongside any NotBlankValidator already added for a mandatory field.
        userNameRules[0] = new NotBlankValidator(message, userNameMandatory);
        ArrayList userNameList = kotlin.collections.CollectionsKt.arrayListOf(userNameRules);
        validation.baseRules.addAll(userNameList);
        break;
      }
      case "SSN":
        // SSN gets only the length rules, whose message addValidation takes from the SSN label.
        addValidation(validation);
        break;
      case "Email":
      {
        addValidation(validation);
        String message = ResourceStrings.getString(R.string.ML_VALID_EMAIL_ADDRESS);
        validation.addBaseRule(new EmailFormatRule(message, mandatory));
        break;
      }
      case "Phone":
      {
        ArrayList<FieldValidator> phoneRules = CommonUtils.HELPER.getMobileValidators(mandatory, true);
        validation.baseRules.addAll(phoneRules);
        break;
      }
      case "Account":
      {
        CommonUtils.Helper helper = CommonUtils.HELPER;
        int minLength = helper.getAccountMinLength();
        int maxLength = helper.getAccountMaxLength();
        FormField current = fieldData;
        String message;
        if (current == null || (message = current.translatedLabel) == null) {
          message = "Please enter a valid value.";
        }
        // Account length comes from global settings, not from this field's min/max values.
        validation.addBaseRule(new MaskedLengthValidator(minLength, maxLength, message, "############", false, mandatory, 16));
        break;
      }
      case "ZipCode":
        addValidation(validation);
        // ZipCode gets the length rules plus the same PhoneValidator that numeric fields receive.
        validation.addBaseRule(new PhoneValidator("Please enter a valid value.", mandatory, 0, null));
        break;
      default:
        break;
      }
    }
    // The returned list always holds exactly this one FieldValidation.
    rules.add(validation);
    return rules;
  }
  
  /**
   * Formats the response for submission by control id. Control 7 and 23 become "true"/"false",
   * control 8 a comma list of checked items, control 29 a location id or state name, and unknown
   * controls "".
   */
  public final String getValueString()
  {
    try
    {
      int control = controlId;
      // Controls 1, 2, 3, 5, 6 and 11 send the first response's value unchanged, and an unanswered
      // field sends the placeholder "".
      if ((control == 1) || (control == 2) || (control == 3))
      {
        return getFirstResponse().value;
      }
      if (control == 5) {
        return getFirstResponse().value;
      }
      if (control == 6) {
        return getFirstResponse().value;
      }
      if (control == 7)
      {
        // Only "1" counts as true; "0", "" or any other text gives "false".
        if (Objects.equals(getFirstResponse().value, "1")) {
          return "true";
        }
        return "false";
      }
      if (control == 8)
      {
        // Each response value is parsed as a ChoiceItem in JSON. getResponses guarantees at least
        // the placeholder, whose blank value becomes "{}" before parsing.
        ArrayList<FieldResponse> responses = getResponses();
        ArrayList items = new ArrayList<>();
        for (FieldResponse response : responses)
        {
          String json = response.value;
          if (UiUtilsKt.isBlank(json)) {
            json = "{}";
          }
          androidx.activity.result.OutlinedHelpers.addFromJson(json, ChoiceItem.CREATOR, items);
        }
        if (items.isEmpty()) {
          return "";
        }
        StringBuilder builder = new StringBuilder();
        int lastIndex = items.size() - 1;
        Iterator iterator = new IndexingIterator(items.iterator());
        while (iterator.hasNext())
        {
          IndexedValue indexedItem = (IndexedValue)iterator.next();
          // A separator follows every item but the last; for example, items A and B give "A,B".
          builder.append(((ChoiceItem)indexedItem.getValue()).displayText);
          if (indexedItem.getIndex() < lastIndex) {
            builder.append(",");
          }
        }
        return builder.toString();
      }
      if (control == 11) {
        return getFirstResponse().value;
      }
      // Control 15 always sends "", whatever its responses hold.
      if (control == 15) {
        return "";
      }
      if (control == 23)
      {
        if (Objects.equals(getFirstResponse().value, "1")) {
          return "true";
        }
        return "false";
      }
      // Every id not handled above, including -1 from a missing ControlId, sends "".
      if (control != 29) {
        return "";
      }
      FormField data = fieldData;
      StateLocation location = null;
      // For a "State" field the state name is returned instead of an id, trying key "Name" then
      // "name".
      if (Objects.equals(data != null ? data.label : null, "State"))
      {
        StateLocation stateLocation = LinkifyHelper.getStateLocation(this);
        JSONObject rawJson;
        String name;
        if (stateLocation != null && (rawJson = stateLocation.rawJson) != null) {
          name = rawJson.optString("Name");
        } else {
          name = null;
        }
        if (name == null) {
          name = "";
        }
        // optString returns "" for a missing key, so a missing "Name" reaches the lowercase
        // lookup. A null state location gives "" on both paths.
        if (name.length() == 0)
        {
          String lowerCaseName = null;
          StateLocation fallback = LinkifyHelper.getStateLocation(this);
          if (fallback != null)
          {
            JSONObject fallbackJson = fallback.rawJson;
            if (fallbackJson != null) {
              lowerCaseName = fallbackJson.optString("name");
            }
          }
          if (lowerCaseName == null) {
            return "";
          }
          return lowerCaseName;
        }
        return name;
      }
      FieldResponse response = getFirstResponse();
      // An empty response gives "". A non-empty response that is not valid JSON throws, and the
      // exception is passed up unchanged.
      if (response.value.length() > 0)
      {
        // Example: {"ID":42,"Name":"Elm"} gives "42". JSON without "ID" gives "0", because optInt
        // falls back to 0.
        JSONObject jsonObject = new JSONObject(response.value);
        location = new StateLocation();
        location.setId(jsonObject.optInt("ID"));
        location.setName(jsonObject.optString("Name"));
        location.setZipCode(jsonObject.optString("ZipCode"));
        location.setStateCode(jsonObject.optString("StateCode"));
        location.rawJson = jsonObject;
      }
      if (location == null) {
        return "";
      }
      String id = Integer.valueOf(location.getId()).toString();
      if (id == null) {
        return "";
      }
      return id;
    }
    catch (Throwable thrown)
    {
      // Every Throwable, runtime errors included, leaves unchanged. This is how the parse failure
      // above escapes a method that declares no checked exceptions.
      throw sneakyThrow(thrown);
    }
  }
  
  /**
   * Never returns null: an empty list gets an ("", "") placeholder, which stays in the list.
   */
  public final FieldResponse getFirstResponse()
  {
    if (savedResponses.isEmpty())
    {
      FieldResponse emptyResponse = new FieldResponse("", "");
      savedResponses.clear();
      savedResponses.add(emptyResponse);
    }
    return savedResponses.get(0);
  }
  
  /**
   * Follows the same placeholder rule as getFirstResponse but returns the live list, so a caller's
   * edits change this field's responses.
   */
  public final ArrayList<FieldResponse> getResponses()
  {
    if (savedResponses.isEmpty())
    {
      FieldResponse emptyResponse = new FieldResponse("", "");
      savedResponses.clear();
      savedResponses.add(emptyResponse);
    }
    return savedResponses;
  }
  
  /**
   * Clearing first makes getFirstResponse add a fresh placeholder, which is then filled. The
   * result is exactly one response.
   */
  public final void setResponse(String id, String value)
  {
    savedResponses.clear();
    getFirstResponse().key = id;
    getFirstResponse().value = value;
  }
  
  public final void setResponses(ArrayList<FieldResponse> responses)
  {
    // An empty argument leaves the list empty until the next getFirstResponse or getResponses.
    // Passing savedResponses itself also empties it, because the list is cleared before being
    // copied.
    savedResponses.clear();
    ArrayList<FieldResponse> current = savedResponses;
    current.addAll(responses);
  }
  
  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)
    throws T
  {
    // The cast to T is erased, so no check happens at run time and the throwable propagates as it
    // is. The declared return type only lets callers write throw.
    throw (T)thrown;
  }
}
