/*
 * Shows one form field as a text input row, as a list adapter delegate, and writes each edit back
 * into the field's response. onCreateViewHolder inflates the input layout and pairs it with the
 * module that moduleLazy returns; onBindViewHolder then gets or creates an InputFieldBuilder
 * cached on the edit text and configures it from the field. The settings are keyboard type, hint,
 * initial text, mask, length, numeric range, validation, enabled state and an optional info end
 * icon. The module's field type rules in getInputType choose the keyboard type and, for type 2,
 * the extra allowed characters. A text watcher added on each bind stores typed text as the field's
 * response and reports the change to the ResponseChangeListener given to the constructor.
 */
package app.attachment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import app.pdf.ColorSchemeConfig;
import app.textfield.InputFieldBuilder;
import app.form.model.SmartFormField;
import app.form.model.FormField;
import password.validation.FieldValidation;
import password.validation.FormValidator;
import registration.adapter.SetterCheckKt;
import resources.ResourceStrings;

import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.ugi.R;

import java.util.List;

public final class InputCell extends AdapterDelegate<List<? extends ListItem>> {
   /**
    * Passed to every watcher created during binding. It must be non-null by bind time, since
    * onBindViewHolder checks it.
    */
   public ResponseChangeListener listener;
   /**
    * Like the other cells, the lazy value is a single InputModule that every holder from this
    * delegate shares.
    */
   public final kotlin.Lazy moduleLazy;

   public InputCell(final ResponseChangeListener responseChangeListener) {
      this.listener = responseChangeListener;
      this.moduleLazy = kotlin.LazyKt.lazy(InputModuleFactory.INSTANCE);
   }

   @Override
   public boolean isForViewType(final List<? extends ListItem> items, final int position) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
      // Only InputModuleData rows are drawn by this delegate.
      return items.get(position) instanceof InputCell.InputModule.InputModuleData;
   }

   @Override
   public void onBindViewHolder(final List<? extends ListItem> items, final int position, final RecyclerView.ViewHolder holder, final List<Object> payloads) {
      androidx.activity.result.OutlinedHelpers.checkBindParams(items, "items", holder, "holder", payloads, "payloads");
      InputCell.InputViewHolder viewHolder = (InputCell.InputViewHolder)holder;
      InputCell.InputModule.InputModuleData inputModuleData = (InputCell.InputModule.InputModuleData)items.get(position);
      ResponseChangeListener responseChangeListener = this.listener;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inputModuleData, "data");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(responseChangeListener, "responseChangeListener");
      InputCell.InputModule module = viewHolder.module;
      View itemView = viewHolder.itemView;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
      // The shared module is rebound to this holder's view before any lookup, as the fields may
      // still refer to another row.
      module.rootView = itemView;
      ExSCMEditText inputField = (ExSCMEditText)itemView.findViewById(R.id.eltTextField);
      module.inputField = inputField;
      Object tag;
      if (inputField != null) {
         // The cache is stored under a view-tag id rather than the plain tag, so the plain tag
         // stays free for other uses.
         tag = inputField.getTag(R.id.tag_item_content_view);
      } else {
         tag = null;
      }

      InputFieldBuilder inputFormatter;
      // Any tag that is not an InputFieldBuilder, including none, counts as no cache and leads to
      // a new builder below.
      if (tag instanceof InputFieldBuilder) {
         inputFormatter = (InputFieldBuilder)tag;
      } else {
         inputFormatter = null;
      }

      module.inputFormatter = inputFormatter;
      // the builder is cached on the edit text so recycled views reuse it
      if (inputFormatter == null) {
         View rootView = module.rootView;
         Context context;
         if (rootView != null) {
            context = rootView.getContext();
         } else {
            context = null;
         }

         // rootView was just set to itemView, so this context is non-null.
         kotlin.jvm.internal.Intrinsics.checkNotNull(context);
         ExSCMEditText editText = module.inputField;
         // The layout must contain eltTextField; if the lookup found nothing, this throws instead
         // of building a builder with no edit text.
         kotlin.jvm.internal.Intrinsics.checkNotNull(editText);
         InputFieldBuilder formatter = module.inputFormatter = new InputFieldBuilder(context, editText);
         ExSCMEditText taggedField = module.inputField;
         if (taggedField != null) {
            taggedField.setTag(R.id.tag_item_content_view, formatter);
         }
      }

      SmartFormField fieldData = inputModuleData.data;
      InputFieldBuilder formatter = module.inputFormatter;
      if (formatter != null) {
         // The builder may come from a recycled row, so it is reset before this field's settings
         // are applied on top of it.
         formatter.reset();
         // The keyboard type comes from getInputType; for example, a field of type "Email" gives
         // 2.
         formatter.setKeyboardType(module.getInputType(fieldData), 1);
         // The hint marks the label as required only when the field is mandatory.
         formatter.setItemHint(fieldData.getLabel(fieldData.mandatory));
         formatter.setText(fieldData.getFirstResponse().value);
         // A new watcher is added on every bind, carrying this row's field and the listener.
         formatter.addWatcher(new InputCell.InputModule.InputTextWatcher(fieldData, formatter, responseChangeListener));
         boolean enabled;
         // Registration fields are always disabled. Other fields are enabled only when a config
         // exists, the config is enabled and the field itself is enabled.
         if (!fieldData.registrationField) {
            FormField config = fieldData.fieldData;
            enabled = config != null && config.enabled && fieldData.enabled;
         } else {
            enabled = false;
         }

         formatter.inputLayout.setEnabled(enabled);
         FormField config = fieldData.fieldData;
         String fieldType = config != null ? config.fieldType : null;
         String mask;
         if (fieldType != null) {
            // Masks by field type: "Account" gives twelve digit slots, "Phone" and "SPhone" give
            // "(###) ###-####", and any other or missing type gives "", so nothing is masked.
            switch (fieldType) {
               case "Account":
                  mask = "############";
                  break;
               case "Phone":
               case "SPhone":
                  mask = "(###) ###-####";
                  break;
               default:
                  mask = "";
                  break;
            }
         } else {
            mask = "";
         }

         formatter.setMask(mask);
         config = fieldData.fieldData;
         // Both branches apply maxLength only when a config exists and maxLength is above 0; 0 or
         // a null config leaves the length unset.
         if (kotlin.jvm.internal.Intrinsics.areEqual(config != null ? config.fieldType : null, "Account")) {
            FormField lengthConfig = fieldData.fieldData;
            if ((lengthConfig != null ? lengthConfig.maxLength : 0) > 0) {
               formatter.setMaxLength(lengthConfig.maxLength);
            }
         } else {
            FormField lengthConfig = fieldData.fieldData;
            if ((lengthConfig != null ? lengthConfig.maxLength : 0) > 0) {
               formatter.setMaxLength(lengthConfig.maxLength);
            }
         }

         config = fieldData.fieldData;
         // A range is set only for numeric fields with at least one decimal place, passing
         // decimalPlaces, maxLength and 0.0. For example, decimalPlaces 2 with maxLength 8 calls
         // it with 2, 8 and 0.0.
         if (config != null && config.allowNumeric && config.decimalPlaces > 0) {
            InputFieldBuilder.setRange$default(formatter, config.decimalPlaces, config.maxLength, 0.0D, 4);
         }

         // Called on every bind, after the mask and limits are set.
         formatter.addWhitespaceFilter();
         if (fieldData.fieldData != null) {
            // When a config exists, the field's rule list must be non-empty and its first entry a
            // FieldValidation; only that entry's baseRules are added.
            formatter.addValidationList(((FieldValidation)fieldData.getRules().get(0)).baseRules);
         }

         config = fieldData.fieldData;
         if (config != null && config.readOnlyFlag) {
            Context context = itemView.getContext();
            // For read-only fields, a FormValidator is built on the row's context and handed the
            // builder's validation manager.
            new FormValidator(context, null).setValidationsArray(formatter.validationManager);
         }

         config = fieldData.fieldData;
         if (config != null && config.infoCheckBox) {
            // The info icon is a text glyph from resources, drawn as the field's end icon.
            String icon = android.support.v4.media.DataHelpers.getString(R.string.scm_icon_information, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            Context context = formatter.context;
            TypedValue typedValue = android.support.v4.media.DataHelpers.newTypedValue(context, "context");
            // The icon color comes from the theme's primary text color attribute.
            context.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true);
            int type = typedValue.type;
            // only color values (TYPE_FIRST_COLOR_INT..TYPE_LAST_COLOR_INT) are used
            int iconColor = type >= 28 && type <= 31 ? typedValue.data : -1;
            // The click dispatcher holds both the builder and the field, so the icon acts on the
            // row it belongs to.
            formatter.configureEndIcon(icon, new app.util.ClickDispatcher(formatter, fieldData, 24), iconColor, ColorSchemeConfig.DEFAULT_ID);
            formatter.setEndIconDescription(ResourceStrings.getString(R.string.ML_Msg_Information));
         }

         // Only type 2, which getInputType returns for "Email", gets the extra allowed characters
         // "_@.+".
         if (module.getInputType(fieldData) == 2) {
            formatter.addAllowedCharacters("_@.+", true);
         }
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
      // Returns the same module object every time, shared by all holders.
      InputCell.InputModule module = (InputCell.InputModule)this.moduleLazy.getValue();
      LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
      View view = layoutInflater.inflate(R.layout.cell_dynamic_form_input, parent, false);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026orm_input, parent, false)");
      return new InputCell.InputViewHolder(view, module);
   }

   public static final class InputModule extends android.support.v4.media.CommonBase {
      public View rootView;
      public ExSCMEditText inputField;
      public InputFieldBuilder inputFormatter;

      /**
       * A field type listed in the switch decides the result directly. Otherwise a config that is
       * numeric, without alphabets and with decimalPlaces above 0 gives 4, numeric without
       * alphabets gives 3, and anything else, including a null config, gives 1. For example,
       * "ZipCode" gives 3, and an unlisted type with allowNumeric, no allowAlphabets and
       * decimalPlaces 2 gives 4.
       */
      public final int getInputType(SmartFormField data) {
         FormField config = data.fieldData;
         String fieldType;
         if (config != null) {
            fieldType = config.fieldType;
         } else {
            fieldType = null;
         }

         if (fieldType != null) {
            switch (fieldType) {
               case "SPhone":
                  return 6;
               case "SSN":
                  return 3;
               case "Email":
                  return 2;
               case "Phone":
                  return 6;
               case "Account":
                  return 1;
               case "ZipCode":
                  return 3;
               default:
                  break;
            }
         }

         FormField numberConfig = data.fieldData;
         // allowAlphabets overrides the numeric flags: with it set, the result is 1 even when
         // allowNumeric is also set.
         if (!(numberConfig != null && numberConfig.allowAlphabets)) {
            if (numberConfig != null && numberConfig.allowNumeric && numberConfig.decimalPlaces > 0) {
               return 4;
            }
            if (numberConfig != null && numberConfig.allowNumeric) {
               return 3;
            }
         }

         return 1;
      }

      /**
       * Wraps one field as a list item. Equality uses only the field, and hashCode needs data to
       * be non-null.
       */
      public static final class InputModuleData implements ListItem {
         public SmartFormField data;

         public InputModuleData(final SmartFormField data) {
            this.data = data;
         }

         @Override
         public boolean equals(Object o) {
            if (this == o) {
               return true;
            }
            if (!(o instanceof InputModuleData)) {
               return false;
            }
            InputModuleData other = (InputModuleData)o;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.data, other.data)) {
               return false;
            }
            return true;
         }

         @Override
         public int hashCode() {
            return this.data.hashCode();
         }

         @Override
         public String toString() {
            return android.support.v4.media.TextHelpers.newBuilder("ModuleData(data=").append(this.data).append(')').toString();
         }
      }

      /**
       * Only afterTextChanged acts; the two other callbacks are empty.
       */
      public static final class InputTextWatcher implements TextWatcher {
         public final SmartFormField data;
         public ResponseChangeListener listener;

         public InputTextWatcher(final SmartFormField data, final InputFieldBuilder formatter, final ResponseChangeListener listener) {
            this.data = data;
            this.listener = listener;
         }

         @Override
         public void afterTextChanged(final Editable s) {
            SmartFormField field = this.data;
            // Stores the full current text as the response under the field's collectionId as a
            // string. For example, collectionId 7 with text "42" stores "42" under "7". A null
            // Editable would be stored as "null".
            field.setResponse(String.valueOf(field.collectionId), String.valueOf(s));
            ResponseChangeListener changeListener = this.listener;
            SmartFormField changedField = this.data;
            // Runs after the response is updated, so the listener sees the new value along with
            // the field's controlId.
            changeListener.onResponseChanged(changedField, changedField.controlId);
         }

         @Override
         public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
         }

         @Override
         public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
         }
      }
   }

   public static final class InputViewHolder extends DelegateViewHolder {
      /**
       * The holder stores the shared module that onBindViewHolder fills.
       */
      public final InputCell.InputModule module;

      public InputViewHolder(final View itemView, final InputCell.InputModule module) {
         super(itemView);
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
         this.module = module;
      }
   }
}
