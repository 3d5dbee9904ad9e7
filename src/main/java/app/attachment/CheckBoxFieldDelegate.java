/*
 * Adapter delegate that renders a checkbox form field with a title and an optional info icon.
 * onCreateViewHolder inflates the cell and pairs it with the module from lazyModule.
 * bindViewHolder looks up the three views in the bound cell, tags each with the item's
 * SmartFormField, and sets the checked state, label, icon visibility and enabled state before
 * attaching listeners. Check changes reach the ResponseChangeListener through
 * CheckedChangeListener2.
 */
package app.attachment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing3.ActionClickListener;
import app.billing3.CheckedChangeListener2;
import app.billing3.PopupActionClick;
import app.form.model.FormField;
import app.form.model.SmartFormField;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import app.util.UiUtilsKt;
import com.pelnelio.ugi.R;
import resources.ResourceStrings;

import java.util.List;

public final class CheckBoxFieldDelegate extends AdapterDelegate {
    public ResponseChangeListener responseListener;
    /**
     * Kotlin's lazy builds one CheckBoxModule and returns it on every later call, so all view
     * holders share it.
     */
    public final kotlin.Lazy lazyModule;


    public CheckBoxFieldDelegate(ResponseChangeListener responseListener) {
        this.responseListener = responseListener;

        lazyModule = kotlin.LazyKt.lazy(CheckBoxModuleInitializer.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        return ((List) items).get(position) instanceof CheckBoxFieldDelegate.CheckBoxModule.ModuleData;
    }

    @Override
    public void bindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        CheckBoxFieldDelegate.CheckBoxViewHolder viewHolder = (CheckBoxFieldDelegate.CheckBoxViewHolder) holder;
        CheckBoxFieldDelegate.CheckBoxModule.ModuleData moduleData = (CheckBoxFieldDelegate.CheckBoxModule.ModuleData) ((List) items).get(position);
        ResponseChangeListener listener = this.responseListener;
        CheckBoxFieldDelegate.CheckBoxModule module = viewHolder.module;
        View itemView = viewHolder.itemView;
        module.itemView = itemView;
        // The views are looked up again on every bind because the shared module may last point at
        // a different cell.
        module.checkBox = (CheckBox) itemView.findViewById(R.id.chkLabelTitle);
        View moduleView = module.itemView;
        module.titleText = moduleView != null ? (TextView) moduleView.findViewById(R.id.txtDynamic) : null;
        moduleView = module.itemView;
        module.infoIcon = moduleView != null ? (TextView) moduleView.findViewById(R.id.txtInfoIconExternal) : null;
        CheckBox checkBox = module.checkBox;
        if (checkBox != null) {
            // The old listener is detached before setChecked, so restoring a recycled cell's state
            // does not report a change for this field.
            checkBox.setOnCheckedChangeListener(null);
        }
        SmartFormField field = moduleData.data;
        TextView infoIcon = module.infoIcon;
        if (infoIcon != null) {
            // Views carry the field as their tag; the click listeners attached at the end are
            // shared constants and receive no field themselves.
            infoIcon.setTag(field);
        }
        checkBox = module.checkBox;
        if (checkBox != null) {
            checkBox.setTag(field);
        }
        // Checked only when the first response is exactly "true" or "1"; the comparison is
        // case-sensitive, so "TRUE", "yes" or an empty response leave it unchecked.
        boolean isTrue = field.getFirstResponse().value.contentEquals("true");
        boolean enabled = false;
        boolean checked = isTrue || field.getFirstResponse().value.contentEquals("1");
        checkBox = module.checkBox;
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
        checkBox = module.checkBox;
        if (checkBox != null) {
            // getLabel is called with true here, whereas the date cell passes the field's
            // mandatory flag.
            checkBox.setText(field.getLabel(true));
        }
        TextView titleText = module.titleText;
        if (titleText != null) {
            titleText.setTag(field);
        }
        FormField config = field.fieldData;
        // The info icon shows only when the config exists and sets infoCheckBox; a missing config
        // hides it.
        if (config != null && config.infoCheckBox) {
            infoIcon = module.infoIcon;
            if (infoIcon != null) {
                UiUtilsKt.show(infoIcon);
            }
        } else {
            infoIcon = module.infoIcon;
            if (infoIcon != null) {
                UiUtilsKt.hide(infoIcon);
            }
        }
        checkBox = module.checkBox;
        if (checkBox != null) {
            // Enabling needs a non-registration field, a non-null enabled config and
            // field.enabled; unlike the date cell, a stored response does not enable it. For
            // example, a checked field whose config is disabled stays locked.
            if (!field.registrationField) {
                FormField fieldConfig = field.fieldData;
                if (fieldConfig != null && fieldConfig.enabled && field.enabled) {
                    enabled = true;
                }
            }
            checkBox.setEnabled(enabled);
        }
        checkBox = module.checkBox;
        if (checkBox != null) {
            // The listener is attached last, after the checked state is final, so the state set
            // during binding is not reported.
            checkBox.setOnCheckedChangeListener(new CheckedChangeListener2(listener, 2));
        }
        titleText = module.titleText;
        if (titleText != null) {
            titleText.setOnClickListener(ActionClickListener.Companion.getSMART_FORM_TAG_READ());
        }
        infoIcon = module.infoIcon;
        if (infoIcon != null) {
            infoIcon.setOnClickListener(PopupActionClick.ACTION_5);
        }
        infoIcon = module.infoIcon;
        if (infoIcon != null) {
            infoIcon.setContentDescription(ResourceStrings.getString(R.string.ML_Msg_Information));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        CheckBoxFieldDelegate.CheckBoxModule module = (CheckBoxFieldDelegate.CheckBoxModule) this.lazyModule.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.cell_dynamic_form_checkbox, parent, false);
        module = (CheckBoxFieldDelegate.CheckBoxModule) this.lazyModule.getValue();
        return new CheckBoxFieldDelegate.CheckBoxViewHolder(itemView, module);
    }

    public static final class CheckBoxViewHolder extends DelegateViewHolder {
        public final CheckBoxFieldDelegate.CheckBoxModule module;

    public CheckBoxViewHolder(View itemView, CheckBoxFieldDelegate.CheckBoxModule module) {
        super(itemView);
        this.module = module;
    }
    }

    /**
     * Holds the views of the cell last bound; every bindViewHolder reassigns them.
     */
    public static final class CheckBoxModule extends android.support.v4.media.CommonBase {
        public View itemView;

    public CheckBox checkBox;
    public TextView titleText;
    public TextView infoIcon;



        /**
         * Equality and hash follow the wrapped field, so wrappers of equal fields are treated as
         * the same item.
         */
        public static final class ModuleData implements ListItem {
            public SmartFormField data;

            public ModuleData(SmartFormField data) {
                super();
                this.data = data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof CheckBoxFieldDelegate.CheckBoxModule.ModuleData)) {
                    return false;
                } else {
                    CheckBoxFieldDelegate.CheckBoxModule.ModuleData that = (CheckBoxFieldDelegate.CheckBoxModule.ModuleData) other;
                    return java.util.Objects.equals(this.data, that.data);
                }
            }

            @Override
            public int hashCode() {
                // Requires non-null data, while equals tolerates null through Objects.equals.
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder builder = new StringBuilder();
                builder.append("ModuleData(data=");
                builder.append(this.data);
                builder.append(')');
                return builder.toString();
            }
        }
    }
}
