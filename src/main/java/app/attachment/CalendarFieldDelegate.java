/*
 * Adapter delegate that renders a date form field as a text input with a calendar end icon.
 * isForViewType claims CalendarModule.ModuleData items. onCreateViewHolder inflates the cell and
 * pairs it with the CalendarModule from lazyModule. bindViewHolder points that module at the bound
 * view, reuses or builds the InputFieldBuilder, and fills it from the item's SmartFormField.
 * Typing flows back into the field through DateTextWatcher, and tapping the icon goes to a
 * HintClickListener given the fragment manager.
 */
package app.attachment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.form.model.FormField;
import app.form.model.SmartFormField;
import app.pdf.ColorSchemeConfig;
import app.textfield.InputFieldBuilder;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import app.util.UiUtilsKt;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.pelnelio.ugi.R;
import password.validation.FieldValidation;
import password.validation.FormValidator;
import resources.ResourceStrings;
import app.filepicker.HintClickListener;

import java.util.ArrayList;
import java.util.List;

public final class CalendarFieldDelegate extends AdapterDelegate {
    public FragmentManager fragmentManager;

    /**
     * Kotlin's lazy runs CalendarModuleInitializer once and then returns the same module, so every
     * view holder from this delegate shares one CalendarModule.
     */
    public final kotlin.Lazy lazyModule;


    public CalendarFieldDelegate(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;


         lazyModule= kotlin.LazyKt.lazy(CalendarModuleInitializer.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        return ((List<?>) items).get(position) instanceof CalendarModule.ModuleData;
    }

    @Override
    public void bindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        CalendarViewHolder viewHolder = (CalendarViewHolder) holder;
        // Position indexes the shared item list; isForViewType has already confirmed the item
        // there is a ModuleData.
        CalendarModule.ModuleData moduleData = (CalendarModule.ModuleData) ((List) items).get(position);
        FragmentManager manager = this.fragmentManager;
        CalendarModule module = viewHolder.module;
        View itemView = viewHolder.itemView;
        // Because the module is shared, its view fields are overwritten on each bind and only
        // describe the most recently bound item.
        module.itemView = itemView;
        ExSCMTextView dateField = (ExSCMTextView) itemView.findViewById(R.id.eltTextField);
        module.dateField = dateField;
        Object tag;
        if (dateField != null) {
            tag = dateField.getTag(R.id.tag_item_content_view);
        } else {
            tag = null;
        }
        InputFieldBuilder cachedView;
        // A tag of any other type, or a missing date field, is treated as no cached builder.
        if (tag instanceof InputFieldBuilder) {
            cachedView = (InputFieldBuilder) tag;
        } else {
            cachedView = null;
        }
        module.contentView = cachedView;
        // The content view is created once per item view and cached in its tag
        if (cachedView == null) {
            View moduleView = module.itemView;
            Context context;
            if (moduleView != null) {
                context = moduleView.getContext();
            } else {
                context = null;
            }
            ExSCMTextView textView = module.dateField;
            // The new builder wraps the found date field and gets the item view's context, or null
            // if the module has no view.
            InputFieldBuilder createdView = module.contentView = new InputFieldBuilder(context, textView);
            FrameLayout container = module.dateField;
            if (container != null) {
                container.setTag(R.id.tag_item_content_view, createdView);
            }
        }
        InputFieldBuilder previousView = module.contentView;
        if (previousView != null) {
            previousView.reset();
        }
        SmartFormField field = moduleData.data;
        InputFieldBuilder contentView = module.contentView;
        if (contentView != null) {
            contentView.reset();
            // The builder is reused across items, so it is reset before this item's settings are
            // applied.
            contentView.setKeyboardType(1, 1);
            contentView.setItemHint(field.getLabel(field.mandatory));
            contentView.addWatcher(new CalendarModule.DateTextWatcher(field, contentView));
            contentView.setText(field.getFirstResponse().value);
            boolean enabled;
            // Registration fields are always disabled. Others are enabled only when field.enabled
            // holds and either the config is enabled or the first response has text; for example,
            // a field with a disabled config but a stored date stays editable.
            if (!field.registrationField) {
                FormField config = field.fieldData;
                if (((config != null && config.enabled) || UiUtilsKt.hasText(field.getFirstResponse().value)) && field.enabled) {
                    enabled = true;
                } else {
                    enabled = false;
                }
            } else {
                enabled = false;
            }
            // The computed state is applied to the input layout, not to the builder as a whole.
            contentView.inputLayout.setEnabled(enabled);
            // Whenever config is set, getRules() must return at least one entry; only the
            // first entry's value is applied.
            if (field.fieldData != null) {
                contentView.addValidationList(((FieldValidation) field.getRules().get(0)).baseRules);
            }
            FormField fieldConfig = field.fieldData;
            if (fieldConfig != null && fieldConfig.readOnlyFlag) {
                Context context = itemView.getContext();
                // A validator is attached to the edit text only when readOnlyFlag is set.
                new FormValidator(context, null).setValidationsArray(contentView.validationManager);
            }
            String iconTitle = android.support.v4.media.DataHelpers.getString(R.string.scm_calendar,
                    "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            // Tapping the end icon hands the module, field, builder and this delegate's fragment
            // manager to HintClickListener.
            HintClickListener clickListener = new HintClickListener(module, field, contentView, manager, 1);
            Context viewContext = contentView.context;
            TypedValue value = android.support.v4.media.DataHelpers.newTypedValue(viewContext, "context");
            viewContext.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, value, true);
            // Any resolved type outside 28 to 31 makes iconColor -1.
            int type = value.type;
            // Use the themed color only when the attribute resolves to a color value
            int iconColor = type >= 28 && type <= 31 ? value.data : -1;
            contentView.configureEndIcon(iconTitle, clickListener, iconColor, ColorSchemeConfig.defaultIconSize);
            // The icon gets an accessibility description from the string resources.
            contentView.setEndIconDescription(ResourceStrings.getString(R.string.ML_open_date_picker));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        CalendarModule module = (CalendarModule) this.lazyModule.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.cell_dynamic_form_calenderview, parent, false);
        module = (CalendarModule) this.lazyModule.getValue();
        // Each holder gets its own inflated cell but the shared module.
        return new CalendarViewHolder(itemView, module);
    }

    public static final class CalendarViewHolder extends DelegateViewHolder {
        public final CalendarFieldDelegate.CalendarModule module;

        public CalendarViewHolder(View itemView, CalendarFieldDelegate.CalendarModule module) {
            super(itemView);
            this.module = module;
        }
    }

    /**
     * Holds the views of the cell last bound; bindViewHolder reassigns these fields rather than
     * fixing them at creation.
     */
    public static final class CalendarModule extends android.support.v4.media.CommonBase {
        public View itemView;
        public ExSCMTextView dateField;
        public InputFieldBuilder contentView;



        /**
         * Wraps one SmartFormField as a list item; equality and hash follow the wrapped field, so
         * two wrappers of equal fields compare equal.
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
                } else if (!(other instanceof CalendarFieldDelegate.CalendarModule.ModuleData)) {
                    return false;
                } else {
                    CalendarFieldDelegate.CalendarModule.ModuleData that = (CalendarFieldDelegate.CalendarModule.ModuleData) other;
                    return java.util.Objects.equals(this.data, that.data);
                }
            }

            @Override
            public int hashCode() {
                // data must be non-null here, while equals accepts null through Objects.equals.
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

        /**
         * Writes each edit straight into the field's response, keyed by collectionId as text, with
         * no parsing or checking of the date.
         */
        public static final class DateTextWatcher implements TextWatcher {
            public final SmartFormField field;

            public DateTextWatcher(SmartFormField field, InputFieldBuilder itemContentView) {
                this.field = field;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {


                // String.valueOf turns a null Editable into the text "null" rather than failing.
                this.field.setResponse(String.valueOf(this.field.collectionId), String.valueOf(s));


            }
        }
    }
}
