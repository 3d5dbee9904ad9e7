/*
 * Renders a registration field as a titled list of radio buttons, one per sub-field, for a
 * delegate-based RecyclerView adapter. onCreateViewHolder inflates the group cell and gives every
 * holder the same RadioGroupModule from the lazy field. onBindViewHolder points that module's view
 * fields at the row being bound, sets the title and rebuilds the buttons inside the placeholder
 * layout, checking the one whose sub-field code matches the saved response. Each button carries
 * its sub-field as a tag and a RegistrationRadioListener built from the parent field and the row
 * data.
 */
package registration.adapter;

import app.ui.delegate.AdapterDelegateModule;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.RegistrationField;
import app.model2.FieldResponse;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;

import com.pelnelio.ugi.R;

import kotlin.LazyKt;

import kotlin.Lazy;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class RadioGroupDelegate extends AdapterDelegate {
    /**
     * RadioGroupModuleFactory builds this once on first use and it is reused after that, so the
     * module's view fields are shared by all rows.
     */
    public final Lazy module$delegate;

    @Override
    public boolean isForViewType(Object items, int position) {
        // items is cast to List, so a non-List or an out-of-range position throws.
        return ((List) items).get(position) instanceof RadioGroupModule.ModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        RadioGroupViewHolder viewHolder = (RadioGroupViewHolder) holder;
        RadioGroupModule.ModuleData data = (RadioGroupModule.ModuleData) ((List) items).get(position);
        RadioGroupModule module = viewHolder.module;
        View itemView = viewHolder.itemView;
        // Because the module is shared, these assignments overwrite the views of whatever row was
        // bound before. Every later read in this method uses the current row's views.
        module.itemView = itemView;
        module.titleView = (TextView) itemView.findViewById(R.id.txtGroupTitle);
        View rootView = module.itemView;
        module.radioPlaceholder = rootView != null ? (LinearLayout) rootView.findViewById(R.id.llRadioPlaceholder) : null;
        RegistrationField field = data.item;
        View contextView = module.itemView;
        if (contextView != null) {
            contextView.getContext();
        }

        TextView titleView = module.titleView;
        if (titleView != null) {
            // The group title comes from the parent field's value, while each option's label comes
            // from its own sub-field's value.
            titleView.setText(field.value);
        }

        FieldResponse savedResponse = field.getSavedResponse();
        LinearLayout placeholder = module.radioPlaceholder;
        if (placeholder != null) {
            // A recycled row still holds the buttons from its previous binding. Clearing them
            // first keeps buttons from piling up on each rebind.
            placeholder.removeAllViews();
        }

        ArrayList<RegistrationField> subFields = field.subFields;
        // A field with null subFields gets a title and an empty placeholder.
        if (subFields != null) {
            int size = subFields.size();

            for (int i = 0; i < size; i++) {
                RegistrationField subField = subFields.get(i);
                View parentView = module.itemView;
                View radioItemView = LayoutInflater.from(parentView != null ? parentView.getContext() : null)
                        .inflate(R.layout.cell_dynamic_form_radio_group_item, null);
                RadioButton radioButton = (RadioButton) radioItemView.findViewById(R.id.rbOptionItem);
                radioButton.setText(subField.value);
                // The button id is the sub-field's index, for example 0 for the first option. Ids
                // are unique within one group but repeat across rows.
                radioButton.setId(i);
                LinearLayout container = module.radioPlaceholder;
                if (container != null) {
                    container.addView(radioItemView);
                }

                // Pre-select the option that matches the saved response
                if (StringsKt.equals(savedResponse.key, subField.fieldCode, true)) {
                    radioButton.setChecked(true);
                }

                // The tag and listener are set after setChecked, so the pre-selection above is not
                // reported to the listener. The tag attaches the sub-field to its button.
                radioButton.setTag(subField);
                radioButton.setOnCheckedChangeListener(new RegistrationRadioListener(field, data));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        RadioGroupModule module = (RadioGroupModule) this.module$delegate.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.cell_dynamic_form_radio_group, parent, false);
        return new RadioGroupViewHolder(view, module);
    }

    public RadioGroupDelegate() {
        super();
        this.module$delegate = LazyKt.lazy(RadioGroupModuleFactory.INSTANCE);
    }

    /**
     * This callback travels in each ModuleData and takes part in equals and hashCode. Rows with
     * the same field but different callbacks therefore compare unequal.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    public static final class RadioGroupModule extends AdapterDelegateModule {
        /**
         * Views of the most recently bound row, set in onBindViewHolder and null until the first
         * bind.
         */
        public View itemView;
        public TextView titleView;
        public LinearLayout radioPlaceholder;

        public static final class ModuleData implements ListItem {
            public RegistrationField item;
            public OnSelectionChangedListener onRadioGroupSelectionChanged;

            public ModuleData(RegistrationField item, OnSelectionChangedListener onRadioGroupSelectionChanged) {
                this.item = item;
                this.onRadioGroupSelectionChanged = onRadioGroupSelectionChanged;
            }

            @Override
            public int hashCode() {
                // Combines both fields as 31 times the item's hash plus the callback's hash; for
                // example, hashes 2 and 5 give 67. Both fields must be non-null or this throws.
                int result = this.item.hashCode() * 31;
                return this.onRadioGroupSelectionChanged.hashCode() + result;
            }

            @Override
            public boolean equals(Object other) {
                if (this != other) {
                    if (!(other instanceof RadioGroupDelegate.RadioGroupModule.ModuleData)) {
                        return false;
                    }

                    RadioGroupDelegate.RadioGroupModule.ModuleData otherData = (RadioGroupDelegate.RadioGroupModule.ModuleData) other;
                    // Two instances are equal only when both the field and the callback are equal.
                    if (!Objects.equals(this.item, otherData.item)) {
                        return false;
                    }

                    if (!Objects.equals(this.onRadioGroupSelectionChanged, otherData.onRadioGroupSelectionChanged)) {
                        return false;
                    }
                }

                return true;
            }

            @Override
            public String toString() {
                StringBuilder builder = new StringBuilder();
                builder.append("ModuleData(data=");
                builder.append(this.item);
                builder.append(", onRadioGroupSelectionChanged=");
                builder.append(this.onRadioGroupSelectionChanged);
                builder.append(')');
                return builder.toString();
            }
        }
    }

    public static final class RadioGroupViewHolder extends DelegateViewHolder {
        /**
         * This is the delegate's shared module, not one per holder.
         */
        public final RadioGroupModule module;

        public RadioGroupViewHolder(View itemView, RadioGroupModule module) {
            super(itemView);
            this.module = module;
        }
    }
}
