/*
 * Binds the date fields of the dynamic registration form to RecyclerView rows. onCreateViewHolder
 * inflates the calendar cell and pairs it with the delegate's lazily created CalendarModule.
 * onBindViewHolder points that module at the row view and fetches or creates the InputFieldBuilder
 * cached on the text field. It then configures that builder from the row's RegistrationField:
 * tags, click action, calendar end icon, hint, text watcher, saved text and validation rules.
 * Typed text flows back into the field through DateTextWatcher. Kotlin's Lazy hands back one
 * instance, so every holder from one delegate shares the same module, and bind must run before any
 * of its fields are read.
 */
package registration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pdf.ColorSchemeConfig;
import app.messages.ClickDispatcher;
import app.model2.RegistrationField;
import app.textfield.InputFieldBuilder;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import app.util.AppTheme;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.pelnelio.ugi.R;
import password.validation.FormValidator;

import java.util.List;
import java.util.Objects;

/**
 * Adapter delegate for the calendar (date) fields of the dynamic registration form.
 */
public final class CalendarAdapterDelegate extends AdapterDelegate {
    /**
     * Created on the first getValue through CalendarModuleFactory and then returned unchanged, so
     * onCreateViewHolder passes the same CalendarModule to every holder.
     */
    public final kotlin.Lazy moduleLazy = kotlin.LazyKt.lazy(CalendarModuleFactory.INSTANCE);

    @Override
    public boolean isForViewType(Object items, int position) {
        // Claims a position only when its list entry is CalendarModuleData; items must be a List,
        // or the cast throws ClassCastException.
        return ((List<?>) items).get(position) instanceof CalendarModule.CalendarModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder,
                                 List payloads) {
        CalendarModule.CalendarModuleData data = (CalendarModule.CalendarModuleData) ((List<?>) items).get(position);
        CalendarViewHolder castedHolder = (CalendarViewHolder) holder;
        CalendarModule module = castedHolder.module;
        View itemView = castedHolder.itemView;
        // The module is shared between holders, so its view references are re-pointed at this row
        // before anything below reads them.
        module.bind(itemView);
        RegistrationField registrationData = data.data;
        InputFieldBuilder itemContent = module.itemContent;
        if (itemContent != null) {
            // The builder is cached on the text field's tag and outlives recycling, so it is reset
            // before being configured for this item.
            itemContent.reset();
            // The whole CalendarModuleData, including its FragmentManager, is stored as the tag of
            // both the edit text and its layout.
            itemContent.editText.setTag(data);
            itemContent.inputLayout.setTag(data);
            itemContent.setClickAction(module.clickListener);
            AppTheme appTheme = AppTheme.instance;
            String calendarIcon = android.support.v4.media.DataHelpers.getString(R.string.scm_calendar, "");
            // The theme color is a color string, and Color.parseColor throws
            // IllegalArgumentException if it cannot be parsed.
            int iconColor = Color.parseColor(appTheme.getThemeColor());
            InputFieldBuilder.configureEndIcon$default(itemContent, calendarIcon, null, iconColor, ColorSchemeConfig.iconSize, 2);
            // The field's value text serves as the hint, not as the entered text.
            itemContent.setItemHint(registrationData.value);
            // A new watcher is added on every bind, and it writes each edit back into this
            // RegistrationField.
            itemContent.addWatcher(new CalendarModule.DateTextWatcher(registrationData, itemContent));
            // Restores the previously saved response as the visible text.
            itemContent.setText(registrationData.getSavedResponse().value);
            if (registrationData.validation != null) {
                // Only the base rules of the first validation entry are used, and only when
                // validation is non-null.
                itemContent.addValidationList(registrationData.getValidations().get(0).baseRules);

            }
            // Evaluates to false when validation is absent, so a FormValidator is built only for
            // an enabled validation object.
            boolean isEnabled = registrationData.validation != null && registrationData.validation.enabled;
            if (isEnabled) {
                Context context = itemView.getContext();
                FormValidator formValidator = new FormValidator(context, null);
                formValidator.setValidationsArray(itemContent.getValidationManager());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        CalendarModule module = (CalendarModule) moduleLazy.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = module.inflate(layoutInflater, parent);
        // This is the same lazy instance as module above, so the holder receives the very module
        // that inflated its view.
        CalendarModule celllayout = (CalendarModule) moduleLazy.getValue();
        return new CalendarViewHolder(view, celllayout);
    }

    /**
     * Keeps the shared module next to the row view so that onBindViewHolder can reach it through
     * the holder.
     */
    public static final class CalendarViewHolder extends DelegateViewHolder {
        public final CalendarModule module;

        public CalendarViewHolder(View view, CalendarModule module) {
            super(view);
            this.module = module;
        }
    }

    /**
     * Holds the view references of whichever calendar row was bound last, plus the click listener
     * that all those rows share.
     */
    public static final class CalendarModule extends android.support.v4.media.CommonBase {

        public ExSCMTextView textField;
        public InputFieldBuilder itemContent;
        public View itemView;

        public CalendarModule() {
        }

        public final View getItemView(ViewGroup parent, LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.cell_dynamic_form_calendar, parent, false);

            return view;
        }

        View inflate(LayoutInflater layoutInflater, ViewGroup parent) {
            View itemView = getItemView(parent, layoutInflater);
            return itemView;
        }

        /**
         * Looks up the text field and reuses the InputFieldBuilder stored on it under
         * tag_item_content_view. Only the first bind of a view creates the builder and stores it,
         * so later binds of a recycled view get the same builder. Objects.requireNonNull throws
         * NullPointerException when the layout has no eltTextField.
         */
        public void bind(View itemView) {
            this.itemView = itemView;
            this.textField = (ExSCMTextView) itemView.findViewById(R.id.eltTextField);
            Object tag = textField != null ? textField.getTag(R.id.tag_item_content_view) : null;
            this.itemContent = tag instanceof InputFieldBuilder ? (InputFieldBuilder) tag : null;
            if (this.itemContent == null) {
                this.itemContent = new InputFieldBuilder(
                        Objects.requireNonNull(itemView != null ? itemView.getContext() : null),
                        Objects.requireNonNull(textField));
                if(textField!=null){
                    textField.setTag(R.id.tag_item_content_view, this.itemContent);
                }
            }
        }

        /**
         * Created once per module, and because the module is shared, this single listener is set
         * on every calendar row during bind.
         */
        public final View.OnClickListener clickListener = new ClickDispatcher(this, 13);

        /**
         * Module-specific data
         */
        public static final class CalendarModuleData implements ListItem {

            public RegistrationField data;
            public FragmentManager fragmentManager;

            public CalendarModuleData(RegistrationField data, FragmentManager fragmentManager) {
                this.data = data;
                this.fragmentManager = fragmentManager;
            }

            /**
             * Two items are equal when both the field and the FragmentManager are equal;
             * Intrinsics.areEqual makes each comparison null-tolerant.
             */
            @Override
            public boolean equals(Object object) {
                boolean ret = true;
                if (this == object) return true;
                if (!(object instanceof CalendarModuleData)) return false;
                CalendarModuleData that = (CalendarModuleData) object;
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.data, that.data)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(this.fragmentManager, that.fragmentManager))
                    return false;
                return ret;
            }

            @Override
            public int hashCode() {
                // Combines the two hashes as 31 × data + fragmentManager, so hashes 2 and 5 give
                // 67. Unlike equals, this throws NullPointerException if either member is null.
                int result1 = data.hashCode();
                result1 = result1 * 31;
                return result1 + fragmentManager.hashCode();

            }

            @Override
            public String toString() {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("ModuleData(data=");
                stringBuilder.append(data);
                stringBuilder.append(", fragmentManager=");
                stringBuilder.append(fragmentManager);
                stringBuilder.append(')');
                String result = stringBuilder.toString();
                return result;
            }
        }

        public static final class DateTextWatcher implements TextWatcher {
            public final RegistrationField registrationData;

            public DateTextWatcher(RegistrationField registrationData, InputFieldBuilder inputField) {
                this.registrationData = registrationData;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Saves the full current text under the field's own code after every change. A
                // null Editable is saved as the string "null" by String.valueOf.
                this.registrationData.saveResponse(
                    registrationData.fieldCode,
                    String.valueOf(editable));
            }
        }
    }
}
