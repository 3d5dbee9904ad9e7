/*
 * Shows one form field as a row with a label, a tappable link and an optional info icon, as one
 * delegate of a list adapter that picks a delegate per item class. onCreateViewHolder inflates the
 * hyperlink cell layout and pairs it with the module from moduleLazy. onBindViewHolder looks the
 * row's views up again into that module, then fills them from the bound field. Kotlin's lazy
 * returns the same module on every call, so all view holders from this delegate share one module,
 * and each bind overwrites its view fields before reading them.
 */
package app.attachment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import app.billing.quicklinks.ActionClickListener;
import app.form.model.SmartFormField;
import app.form.model.FormField;
import app.util.UiUtilsKt;
import text.LinkifyHelper;
import resources.ResourceStrings;

import com.pelnelio.ugi.R;

import java.util.List;

/**
 * Handles only list items that are HyperlinkModuleData; other item classes go to other delegates.
 */
public final class HyperlinkCell extends AdapterDelegate<List<? extends ListItem>> {
   /**
    * Built on first use by HyperlinkModuleFactory.INSTANCE, then the same module is handed to
    * every holder this delegate creates.
    */
   public final kotlin.Lazy moduleLazy = kotlin.LazyKt.lazy(HyperlinkModuleFactory.INSTANCE);

   @Override
   public boolean isForViewType(final List<? extends ListItem> items, final int position) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
      // The adapter calls this per position to choose a delegate, so the class check alone decides
      // which rows this cell draws.
      return items.get(position) instanceof HyperlinkCell.HyperlinkModule.HyperlinkModuleData;
   }

   @Override
   public void onBindViewHolder(final List<? extends ListItem> items, final int position, final RecyclerView.ViewHolder holder, final List<Object> payloads) {
      androidx.activity.result.OutlinedHelpers.checkBindParams(items, "items", holder, "holder", payloads, "payloads");
      HyperlinkCell.HyperlinkViewHolder viewHolder = (HyperlinkCell.HyperlinkViewHolder)holder;
      HyperlinkCell.HyperlinkModule.HyperlinkModuleData hyperlinkModuleData = (HyperlinkCell.HyperlinkModule.HyperlinkModuleData)items.get(position);
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(hyperlinkModuleData, "data");
      HyperlinkCell.HyperlinkModule module = viewHolder.module;
      View itemView = viewHolder.itemView;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
      // The shared module is rebound to this holder's view first, because every lookup below reads
      // module.rootView and the fields may still point at another row.
      module.rootView = itemView;
      module.labelView = (TextView)itemView.findViewById(R.id.chkLabelTitle);
      View rootView = module.rootView;
      // Each lookup is null-guarded, so a layout missing one of these ids leaves that field null
      // and later steps for it are skipped instead of throwing.
      module.valueView = rootView != null ? (TextView)rootView.findViewById(R.id.txtDynamic) : null;
      rootView = module.rootView;
      module.infoIconView = rootView != null ? (TextView)rootView.findViewById(R.id.txtInfoIconExternal) : null;

      TextView valueView = module.valueView;
      if (valueView != null) {
         // Both click listeners are shared constants, not per-row objects.
         valueView.setOnClickListener(ActionClickListener.SMART_FORM_ACTION);
      }

      TextView infoIconView = module.infoIconView;
      if (infoIconView != null) {
         infoIconView.setOnClickListener(app.billing3.ActionClickListener.Companion.getSHOW_SMART_FORM_MESSAGE());
      }

      SmartFormField fieldData = hyperlinkModuleData.data;
      infoIconView = module.infoIconView;
      if (infoIconView != null) {
         // Each view gets the bound field as its tag, so a click on a recycled view carries the
         // field of the row now shown there.
         infoIconView.setTag(fieldData);
      }

      TextView labelView = module.labelView;
      if (labelView != null) {
         labelView.setTag(fieldData);
      }

      labelView = module.labelView;
      if (labelView != null) {
         // getLabel is called with true here regardless of the field's mandatory flag, unlike the
         // input cell, which passes fieldData.mandatory.
         labelView.setText(fieldData.getLabel(true));
      }

      valueView = module.valueView;
      if (valueView != null) {
         valueView.setTag(fieldData);
      }

      FormField config = fieldData.fieldData;
      // A missing field config or missing name or URL becomes "", so with no config the link text
      // is empty and HyperlinkClickListener ignores taps because the URL is blank.
      String hyperlinkName = UiUtilsKt.nullToEmpty(config != null ? config.hyperlinkName : null);
      config = fieldData.fieldData;
      String hyperlinkUrl = UiUtilsKt.nullToEmpty(config != null ? config.hyperlinkUrl : null);
      valueView = module.valueView;
      if (valueView != null) {
         valueView.setText(hyperlinkName);
      }

      valueView = module.valueView;
      if (valueView != null) {
         // The listener keeps the URL, the view and the name, so a tap opens this row's URL with
         // its name as the label.
         HyperlinkClickListener clickListener = new HyperlinkClickListener(hyperlinkUrl, valueView, hyperlinkName);
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(hyperlinkName, "data");
         // The whole hyperlink name is passed as both the text and the part to linkify, so the
         // entire visible text is the link.
         LinkifyHelper.linkify(valueView, hyperlinkName, hyperlinkName, clickListener);
      }

      config = fieldData.fieldData;
      // The info icon shows only when a config exists with infoCheckBox set; a null config hides
      // it.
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
         // Set on every bind because the icon is a text glyph, so it needs a spoken description.
         infoIconView.setContentDescription(ResourceStrings.getString(R.string.ML_Msg_Information));
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
      // Always the same shared module, since the lazy value is created once.
      HyperlinkCell.HyperlinkModule module = (HyperlinkCell.HyperlinkModule)this.moduleLazy.getValue();
      LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
      // Inflated with attachToRoot false so RecyclerView can add the view itself.
      View view = layoutInflater.inflate(R.layout.cell_dynamic_form_hyperlink, parent, false);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026hyperlink, parent, false)");
      return new HyperlinkCell.HyperlinkViewHolder(view, module);
   }

   public static final class HyperlinkModule extends android.support.v4.media.CommonBase {
      public View rootView;
      public TextView labelView;
      public TextView valueView;
      public TextView infoIconView;

      /**
       * Wraps one field as a list item. Two wrappers are equal when their fields are equal, so the
       * adapter sees rows with equal fields as the same.
       */
      public static final class HyperlinkModuleData implements ListItem {
         public SmartFormField data;

         public HyperlinkModuleData(final SmartFormField data) {
            this.data = data;
         }

         @Override
         public boolean equals(Object o) {
            if (this == o) {
               return true;
            }
            if (!(o instanceof HyperlinkModuleData)) {
               return false;
            }
            HyperlinkModuleData other = (HyperlinkModuleData)o;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.data, other.data)) {
               return false;
            }
            return true;
         }

         @Override
         public int hashCode() {
            // Hashes only the field and needs data to be non-null, while equals compares through
            // areEqual.
            return this.data.hashCode();
         }

         @Override
         public String toString() {
            return android.support.v4.media.TextHelpers.newBuilder("ModuleData(data=").append(this.data).append(')').toString();
         }
      }
   }

   public static final class HyperlinkViewHolder extends DelegateViewHolder {
      /**
       * The holder stores the delegate's module.
       */
      public final HyperlinkCell.HyperlinkModule module;

      public HyperlinkViewHolder(final View itemView, final HyperlinkCell.HyperlinkModule module) {
         super(itemView);
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
         this.module = module;
      }
   }
}
