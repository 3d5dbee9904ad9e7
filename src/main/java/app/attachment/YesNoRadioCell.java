/*
 * Shows a yes/no form field as a labelled radio group with an optional info icon, as a list
 * adapter delegate. onCreateViewHolder inflates the flex-box layout with the module from
 * moduleLazy, and onBindViewHolder looks up the group, both buttons, the label and the icon into
 * that shared module before filling them. The checked button follows the field's first response,
 * and the label is the field's label key translated through AppConfig.translations. When that map
 * is empty, the bind runs a ConfigQueryTask on its own thread first and waits for it. Registration
 * fields get both buttons disabled.
 */
package app.attachment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import app.form.listener.RadioCheckedListeners;
import app.loader.ConfigQueryTask;
import app.form.model.SmartFormField;
import app.form.model.FormField;
import app.config.AppConfig;
import app.config.PreferenceHelper;
import app.util.UiUtilsKt;
import logging.ErrorLogger;
import resources.ResourceStrings;

import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Handles only YesNoModuleData items.
 */
public final class YesNoRadioCell extends AdapterDelegate<List<? extends ListItem>> {
   /**
    * One lazily built YesNoModule, handed to every holder this delegate creates.
    */
   public final kotlin.Lazy moduleLazy = kotlin.LazyKt.lazy(YesNoModuleFactory.INSTANCE);

   @Override
   public boolean isForViewType(final List<? extends ListItem> items, final int position) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
      return items.get(position) instanceof YesNoRadioCell.YesNoModule.YesNoModuleData;
   }

   @Override
   public void onBindViewHolder(final List<? extends ListItem> items, final int position, final RecyclerView.ViewHolder holder, final List<Object> payloads) {
      androidx.activity.result.OutlinedHelpers.checkBindParams(items, "items", holder, "holder", payloads, "payloads");
      YesNoRadioCell.YesNoViewHolder viewHolder = (YesNoRadioCell.YesNoViewHolder)holder;
      YesNoRadioCell.YesNoModule.YesNoModuleData yesNoModuleData = (YesNoRadioCell.YesNoModule.YesNoModuleData)items.get(position);
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(yesNoModuleData, "data");
      YesNoRadioCell.YesNoModule module = viewHolder.module;
      View itemView = viewHolder.itemView;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
      // The shared module is pointed at this row's view first, since every lookup below goes
      // through module.rootView.
      module.rootView = itemView;
      module.radioGroup = (FlexBoxRadioGroup)itemView.findViewById(R.id.rgYesNo);
      View rootView = module.rootView;
      module.infoIconView = rootView != null ? (TextView)rootView.findViewById(R.id.txtInfoIconExternal) : null;
      rootView = module.rootView;
      module.labelView = rootView != null ? (TextView)rootView.findViewById(R.id.tvLabelTitle) : null;
      rootView = module.rootView;
      module.yesButton = rootView != null ? (RadioButton)rootView.findViewById(R.id.rbYes) : null;
      rootView = module.rootView;
      module.noButton = rootView != null ? (RadioButton)rootView.findViewById(R.id.rbNo) : null;

      FlexBoxRadioGroup radioGroup = module.radioGroup;
      if (radioGroup != null) {
         // The group's listener is a shared constant, so the field it acts on comes from the
         // group's tag set below.
         radioGroup.setOnCheckedChangeListener(RadioCheckedListeners.YES_NO);
      }

      TextView infoIconView = module.infoIconView;
      if (infoIconView != null) {
         infoIconView.setOnClickListener(app.billing3.ActionClickListener.Companion.getSHOW_SMART_FORM_MESSAGE());
      }

      SmartFormField fieldData = yesNoModuleData.data;
      infoIconView = module.infoIconView;
      if (infoIconView != null) {
         infoIconView.setTag(fieldData);
      }

      radioGroup = module.radioGroup;
      if (radioGroup != null) {
         radioGroup.setTag(fieldData);
      }

      // Only a response of exactly "1" checks Yes; "0", "" or any other value checks No. The first
      // response must exist.
      if (fieldData.getFirstResponse().value.contentEquals("1")) {
         RadioButton yesButton = module.yesButton;
         if (yesButton != null) {
            yesButton.setChecked(true);
         }
      } else {
         RadioButton noButton = module.noButton;
         if (noButton != null) {
            noButton.setChecked(true);
         }
      }

      TextView labelView = module.labelView;
      if (labelView != null) {
         FormField config = fieldData.fieldData;
         // A missing config or key gives "", and that raw key is what shows when no translation is
         // found.
         String label = UiUtilsKt.nullToEmpty(config != null ? config.labelMLKey : null);
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(label, "controlID");
         // The language code is read from preferences, with "EN" as the default, and is passed to
         // the task when translations must be loaded.
         String languageCode = (String)PreferenceHelper.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
         // translations are loaded synchronously when nothing has been cached yet
         if (AppConfig.translations.isEmpty()) {
            ConfigQueryTask task = new ConfigQueryTask(languageCode, 0);
            List result = new ArrayList(1);
            // A new single-thread executor runs one task. shutdown right after submit still lets
            // that task finish, and then its thread ends.
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();

            try {
               // Blocks the binding thread until the task completes.
               result = (List)future.get();
            } catch (InterruptedException e) {
               // Interruption and task failures are only logged; the bind goes on and uses
               // whatever the translations map holds.
               ErrorLogger.log(e);
            } catch (ExecutionException e) {
               ErrorLogger.log(e);
            }
         }

         String translation = AppConfig.translations.get(label);
         // A blank or missing translation keeps the raw key.
         if (!UiUtilsKt.isBlank(translation)) {
            kotlin.jvm.internal.Intrinsics.checkNotNull(translation);
            // Turns each literal backslash-n pair in the translation into a real line break. For
            // example, "Yes\nNo" written with a backslash becomes two lines.
            label = kotlin.text.StringsKt.replace(translation, "\\n", "\n", false);
         }

         labelView.setText(label);
      }

      RadioButton yesButton = module.yesButton;
      if (yesButton != null) {
         // Both buttons share one rule: registration fields can't be changed, and other fields
         // can.
         yesButton.setEnabled(!fieldData.registrationField);
      }

      RadioButton noButton = module.noButton;
      if (noButton != null) {
         noButton.setEnabled(!fieldData.registrationField);
      }

      FormField config = fieldData.fieldData;
      // The icon is visible only when a config exists and its infoCheckBox is set.
      if (config != null && config.infoCheckBox) {
         infoIconView = module.infoIconView;
         if (infoIconView != null) {
            UiUtilsKt.show(infoIconView);
         }
      } else {
         infoIconView = module.infoIconView;
         if (infoIconView != null) {
            UiUtilsKt.hide(infoIconView);
         }
      }

      infoIconView = module.infoIconView;
      if (infoIconView != null) {
         // The icon is a text glyph, so it needs a spoken description on every bind.
         infoIconView.setContentDescription(ResourceStrings.getString(R.string.ML_Msg_Information));
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
      // Always the same module instance.
      YesNoRadioCell.YesNoModule module = (YesNoRadioCell.YesNoModule)this.moduleLazy.getValue();
      LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
      View view = layoutInflater.inflate(R.layout.cell_dynamic_form_flex_box, parent, false);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026_flex_box, parent, false)");
      return new YesNoRadioCell.YesNoViewHolder(view, module);
   }

   public static final class YesNoModule extends android.support.v4.media.CommonBase {
      public View rootView;
      public FlexBoxRadioGroup radioGroup;
      public TextView infoIconView;
      public TextView labelView;
      public RadioButton yesButton;
      public RadioButton noButton;

      /**
       * Wraps one field as a list item. Equality and hash depend only on the field, and hashCode
       * needs it to be non-null.
       */
      public static final class YesNoModuleData implements ListItem {
         public SmartFormField data;

         public YesNoModuleData(final SmartFormField data) {
            this.data = data;
         }

         @Override
         public boolean equals(Object o) {
            if (this == o) {
               return true;
            }
            if (!(o instanceof YesNoModuleData)) {
               return false;
            }
            YesNoModuleData other = (YesNoModuleData)o;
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
   }

   public static final class YesNoViewHolder extends DelegateViewHolder {
      /**
       * The holder keeps the shared module.
       */
      public final YesNoRadioCell.YesNoModule module;

      public YesNoViewHolder(final View itemView, final YesNoRadioCell.YesNoModule module) {
         super(itemView);
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
         this.module = module;
      }
   }
}
