/*
 * Adapter delegate that claims HyperlinkModuleData rows and binds them to the hyperlink cell
 * layout. A Kotlin lazy yields one HyperlinkModule, and every holder this delegate creates
 * receives that same module. Each bind points the module's itemView, line and infoIcon at the row
 * being bound, sizes the divider line from the field's lineHeight and gives the info icon its
 * content description. Row equality depends only on the wrapped SmartFormField.
 */
package app.attachment;

import android.support.v4.media.CommonBase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import java.util.List;
import java.util.Objects;

import app.form.model.FormField;
import app.form.model.SmartFormField;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;

public final class HyperlinkDelegate extends AdapterDelegate {

    /**
     * A Kotlin lazy computes its value once, so each getValue call returns the same module.
     */
    public final kotlin.Lazy moduleFactory;

    public HyperlinkDelegate() {
        kotlin.Lazy lazy = kotlin.LazyKt.lazy(HyperlinkModuleFactory.DELEGATE_INSTANCE);
        this.moduleFactory = lazy;
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "items");
        // Only HyperlinkModuleData rows are claimed; an index out of range throws from List.get.
        return list.get(position) instanceof HyperlinkModule.HyperlinkModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List list = (List) items;
        androidx.activity.result.OutlinedHelpers.checkBindParams(list, "items", holder, "holder", payloads, "payloads");
        HyperlinkViewHolder viewHolder = (HyperlinkViewHolder) holder;
        HyperlinkModule.HyperlinkModuleData data = (HyperlinkModule.HyperlinkModuleData) list.get(position);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        HyperlinkModule module = viewHolder.module;
        View itemView = viewHolder.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // The module is shared by all holders, so its view fields are reassigned on each bind
        // before they are read below.
        module.itemView = itemView;
        module.line = itemView.findViewById(R.id.line);
        View view = module.itemView;
        module.infoIcon = view != null ? (TextView) view.findViewById(R.id.txtInfoIconExternal) : null;
        // Example: a lineHeight of 24 gives a 24 px line; a missing field or a lineHeight of 0
        // falls back to margin_10dp.
        FormField field = data.data.fieldData;
        int height;
        if (field != null) {
            height = field.lineHeight;
        } else {
            height = 0;
        }
        // Fall back to the default spacing when the field gives no height
        if (height == 0) {
            height = (int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_10dp);
        }
        View line = module.line;
        if (line != null) {
            // -1 is MATCH_PARENT, so the line spans the row's full width at the chosen height.
            line.setLayoutParams(new ViewGroup.LayoutParams(-1, height));
        }
        TextView infoIcon = module.infoIcon;
        if (infoIcon != null) {
            infoIcon.setContentDescription(resources.ResourceStrings.getString(R.string.ML_Msg_Information));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        // This first lookup only feeds the null check; the holder receives the same lazily created
        // module below.
        HyperlinkModule module = (HyperlinkModule) moduleFactory.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        Objects.requireNonNull(module);
        View inflate = layoutInflater.inflate(R.layout.cell_dynamic_form_hyperlink, parent, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026hyperlink, parent, false)");
        HyperlinkModule hyperlinkModule = (HyperlinkModule) moduleFactory.getValue();
        return new HyperlinkViewHolder(inflate, hyperlinkModule);
    }

    /**
     * Holder that carries the shared module from creation to bind.
     */
    public static final class HyperlinkViewHolder extends DelegateViewHolder {

        public final HyperlinkModule module;

        public HyperlinkViewHolder(View view, HyperlinkModule module) {
            super(view);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    public static final class HyperlinkModule extends CommonBase {

        public View itemView;
        public View line;
        public TextView infoIcon;

        public static final class HyperlinkModuleData implements ListItem {

            public SmartFormField data;

            public HyperlinkModuleData(SmartFormField data) {
                this.data = data;
            }

            /**
             * Two wrappers are equal when their SmartFormField values are equal by equals,
             * whatever instances wrap them.
             */
            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof HyperlinkModuleData)) {
                    return false;
                }
                HyperlinkModuleData otherData = (HyperlinkModuleData) other;
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.data, otherData.data)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // Hashes only data, in line with equals; data must be non-null here.
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                return android.support.v4.media.TextHelpers.newBuilder("ModuleData(data=").append(this.data).append(')').toString();
            }
        }
    }
}
