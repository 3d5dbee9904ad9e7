/*
 * Binds read-only label rows: list items that are LabelModuleData are inflated from the
 * dynamic-form label layout. Binding writes the wrapped RegistrationField's value into the
 * txtLabelTitle text view. The delegate lazily creates one LabelModule and gives it to each
 * holder, but each bind looks the text view up on the holder's own item view rather than through
 * the module.
 */
package registration.adapter;

import app.ui.delegate.AdapterDelegateModule;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ResultHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import kotlin.jvm.internal.Intrinsics;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import kotlin.LazyKt;
import kotlin.Lazy;
import app.model2.RegistrationField;

import java.util.List;

public final class LabelDelegate extends AdapterDelegate {
    /**
     * Lazy instance built once through LabelModuleFactory and then reused for every holder.
     */
    public final Lazy moduleLazy = LazyKt.lazy(LabelModuleFactory.INSTANCE);

    @Override
    public boolean isForViewType(Object items, int position) {
        Intrinsics.checkNotNullParameter(items, "items");
        // Claims positions whose item is a LabelModuleData; items must be a List.
        return ((List) items).get(position) instanceof LabelModule.LabelModuleData;
    }

    @Override
    public void bindViewHolder(Object items, int position,
                               RecyclerView.ViewHolder holder,
                               List
                                       payloads) {
        ResultHelper.checkParams(((List) items), "items", holder, "holder", payloads, "payloads");
        // holder must come from onCreateViewHolder here, or the cast fails.
        LabelViewHolder viewHolder = ((LabelViewHolder) holder);
        LabelModule.LabelModuleData data = (LabelModule.LabelModuleData) ((List) items).get(position);
        Intrinsics.checkNotNullParameter(data, "data");

        LabelModule module = viewHolder.getModule();
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        module.getClass();
        // The title view is looked up on each bind, so a recycled row shows the field now being
        // bound.
        TextView tvItem = (TextView) itemView.findViewById(R.id.txtLabelTitle);

        RegistrationField registrationField = data.data;

        // A layout without txtLabelTitle is skipped silently; the label shows the field's value,
        // not its hint.
        if (tvItem != null)
            tvItem.setText(registrationField.value);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LabelModule module = (LabelModule) moduleLazy.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        module.getClass();
        // Inflated unattached because RecyclerView adds the row to parent itself.
        View inflate = layoutInflater.inflate(R.layout.cell_dynamic_form_label, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026orm_label, parent, false)");
        return new LabelViewHolder(inflate, (LabelModule) moduleLazy.getValue());
    }

    public static final class LabelViewHolder extends DelegateViewHolder {
        public final LabelModule module;

        public LabelModule getModule() {
            return this.module;
        }

        public LabelViewHolder(View self, LabelModule module) {
            super(self);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    /**
     * Module backing the label rows. Each delegate has its own module.
     */
    public static final class LabelModule extends AdapterDelegateModule {

        /**
         * Wraps one RegistrationField. Equality follows the wrapped field, and hashCode calls
         * data.hashCode, so data must be non-null when hashed.
         */
        public static final class LabelModuleData implements ListItem {
            public RegistrationField data;

            public LabelModuleData(RegistrationField data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof LabelModuleData)) {
                    return false;
                }
                LabelModuleData other = (LabelModuleData) o;
                if (!Intrinsics.areEqual(data, other.data)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return data.hashCode();
            }

            @Override
            public String toString() {
                // Prints as ModuleData(data=...), using the field's own text.
                return new StringBuilder("ModuleData(data=").append(data).append(')').toString();
            }
        }
    }
}
