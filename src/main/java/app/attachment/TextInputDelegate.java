/*
 * Adapter delegate that binds TextInputModuleData rows to a multi-line text field and writes each
 * edit back into the form field. Bind reuses or creates an InputFieldBuilder cached on the
 * EditText's tag and resets it. It then applies the hint, enabled state, line limits, a maximum
 * length chosen by field type, a numeric range, filters, validation rules, an optional info icon,
 * the stored text and a change watcher. Finally it disables the row if the field is read-only.
 * Edits reach responseChangeListener through TextChangeWatcher. One lazily created module is
 * shared by all holders and is rebound on every bind.
 */
package app.attachment;

import android.content.Context;
import android.support.v4.media.CommonBase;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.form.model.FormField;
import app.form.model.SmartFormField;
import app.loader.ValidationTaskCallable;
import app.pdf.ColorSchemeConfig;
import app.textfield.InputFieldBuilder;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import app.util.ClickDispatcher;
import app.util.UiUtilsKt;
import logging.ErrorLogger;
import password.validation.FieldValidation;
import password.validation.FormValidator;
import registration.adapter.SetterCheckKt;

public final class TextInputDelegate extends AdapterDelegate {

    /**
     * Must be non-null by the time a row is bound; bind checks it and hands it to each new
     * watcher.
     */
    public ResponseChangeListener responseChangeListener;
    /**
     * Kotlin lazy over TextInputModuleFactory: the factory runs at most once, and every holder
     * gets the same TextInputModule.
     */
    public final kotlin.Lazy moduleFactory;

    public TextInputDelegate(ResponseChangeListener responseChangeListener) {
        kotlin.Lazy lazy = kotlin.LazyKt.lazy(TextInputModuleFactory.INSTANCE);
        this.moduleFactory = lazy;
        this.responseChangeListener = responseChangeListener;
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "items");
        return list.get(position) instanceof TextInputModule.TextInputModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List list = (List) items;
        androidx.activity.result.OutlinedHelpers.checkBindParams(list, "items", holder, "holder", payloads, "payloads");
        TextInputViewHolder viewHolder = (TextInputViewHolder) holder;
        TextInputModule.TextInputModuleData data = (TextInputModule.TextInputModuleData) list.get(position);
        ResponseChangeListener responseChangeListener = this.responseChangeListener;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(responseChangeListener, "responseChangeListener");
        TextInputModule module = viewHolder.module;
        View view = viewHolder.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(module);
        module.itemView = view;
        ExSCMEditText editText = (ExSCMEditText) view.findViewById(R.id.eltTextField);
        module.inputField = editText;
        Object tag = editText == null ? null : editText.getTag(R.id.tag_item_content_view);
        InputFieldBuilder cachedBuilder = tag instanceof InputFieldBuilder ? (InputFieldBuilder) tag : null;
        // Because the module is shared, textHelper is set here to this row's cached builder, or to
        // null, before the check below.
        module.textHelper = cachedBuilder;
        // The builder is cached on the field's tag so recycled views reuse it
        if (cachedBuilder == null) {
            View itemView = module.itemView;
            Context context = itemView == null ? null : itemView.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNull(context);
            ExSCMEditText editText2 = module.inputField;
            kotlin.jvm.internal.Intrinsics.checkNotNull(editText2);
            InputFieldBuilder inputFieldBuilder = new InputFieldBuilder(context, editText2);
            module.textHelper = inputFieldBuilder;
            ExSCMEditText editText3 = module.inputField;
            if (editText3 != null) {
                editText3.setTag(R.id.tag_item_content_view, inputFieldBuilder);
            }
        }
        SmartFormField formField = data.data;
        InputFieldBuilder builder = module.textHelper;
        if (builder != null) {
            // reset is called before anything is applied, because the builder may come from an
            // earlier bind of this recycled view.
            builder.reset();
            builder.setKeyboardType(9, 1);
            builder.setItemHint(formField.getLabel(formField.mandatory));
            boolean enabled;
            // Registration fields are always disabled. Other fields need fieldData present,
            // fieldData.enabled true and the SmartFormField's own enabled flag true.
            if (!formField.registrationField) {
                FormField field3 = formField.fieldData;
                enabled = field3 != null && field3.enabled && formField.enabled;
            } else {
                enabled = false;
            }
            builder.inputLayout.setEnabled(enabled);
            builder.editText.setMinLines(2);
            builder.editText.setMaxLines(3);
            String str = null;
            FormField field2 = formField.fieldData;
            if (field2 != null) {
                str = field2.fieldType;
            }
            // "Account" and any unmatched type follow the same rule: fieldData.maxLength is
            // applied only when it is positive, so a value of 0 sets no limit here.
            if (kotlin.jvm.internal.Intrinsics.areEqual(str, "Account")) {
                FormField field1 = formField.fieldData;
                int i2 = field1 == null ? 0 : field1.maxLength;
                if (i2 > 0) {
                    builder.setMaxLength(field1.maxLength);
                }

            } else if (kotlin.jvm.internal.Intrinsics.areEqual(str, "UserName")) {
                Object get = "";
                builder.addAllowedCharacters("", true);

                // The user-name limit comes from ValidationTaskCallable run on a new single-thread
                // executor. shutdown lets that executor end once the task finishes, and future.get
                // makes this bind wait until then.
                ValidationTaskCallable callable = new ValidationTaskCallable("UserID", "Max_Length", 0);

                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future<?> future = executor.submit(callable);
                executor.shutdown();

                try {
                    get = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(get, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");

                // Example: a result of "20" sets a limit of 20, while "0" is replaced by 50. 50 is
                // also the fallback handed to parseIntOr.
                int parseValid = UiUtilsKt.parseIntOr((String) get, 50);
                if (parseValid == 0) {
                    parseValid = 50;
                }
                builder.setMaxLength(parseValid);
            } else {
                FormField field1 = formField.fieldData;
                int i2 = field1 == null ? 0 : field1.maxLength;
                if (i2 > 0) {
                    builder.setMaxLength(field1.maxLength);
                }
            }
            FormField field1 = formField.fieldData;
            boolean allowNumeric = field1 != null && field1.allowNumeric;
            // The range applies only to numeric fields with at least one decimal place. field1 is
            // non-null whenever allowNumeric is true, so the 0 and 100 fallbacks are never used.
            if (allowNumeric && (field1 != null ? field1.decimalPlaces : 0) > 0) {
                InputFieldBuilder.setRange$default(builder, field1 != null ? field1.decimalPlaces : 0,
                        field1 != null ? field1.maxLength : 100, 0.0, 4);
            }
            builder.addWhitespaceFilter();
            if (formField.fieldData != null) {
                // Takes the first entry of getRules, so a field with fieldData needs at least one
                // rule, and that first rule must be a FieldValidation.
                builder.addValidationList(((FieldValidation) formField.getRules().get(0)).baseRules);
            }

            FormField field = formField.fieldData;
            if (field != null && field.infoCheckBox) {
                String icon = android.support.v4.media.DataHelpers.getString(R.string.scm_icon_information,
                        "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
                Context context = builder.context;
                TypedValue value = android.support.v4.media.DataHelpers.newTypedValue(context, "context");
                context.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, value, true);
                int type = value.type;
                // Use the resolved value only when it is a color
                int iconColor = type >= 28 && type <= 31 ? value.data : -1;
                ColorSchemeConfig shared = ColorSchemeConfig.INSTANCE;
                int iconSize = ColorSchemeConfig.DEFAULT_ICON_SIZE;
                builder.configureEndIcon(icon, new ClickDispatcher(builder, formField, 24), iconColor, iconSize);
                builder.setEndIconDescription(resources.ResourceStrings.getString(R.string.ML_Msg_Information));
            }
            // The stored text is set before the watcher is added, so loading it does not trigger
            // this bind's watcher.
            builder.setText(formField.getFirstResponse().value);
            builder.addWatcher(new TextInputModule.TextChangeWatcher(formField, builder, responseChangeListener));
            FormField field4 = formField.fieldData;
            boolean readOnlyFlag = field4 != null && field4.readOnlyFlag;
            if (readOnlyFlag) {
                Context context = view.getContext();
                new FormValidator(context, null).disableView(builder.rootView);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        TextInputModule module = (TextInputModule) moduleFactory.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        Objects.requireNonNull(module);
        View inflate = layoutInflater.inflate(R.layout.cell_dynamic_form_input, parent, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026orm_input, parent, false)");
        TextInputModule textInputModule = (TextInputModule) moduleFactory.getValue();
        return new TextInputViewHolder(inflate, textInputModule);
    }

    public static final class TextInputViewHolder extends DelegateViewHolder {

        public final TextInputModule module;

        public TextInputViewHolder(View view, TextInputModule module) {
            super(view);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    /**
     * Holds the views and builder of the row most recently bound; every bind overwrites these
     * fields.
     */
    public static final class TextInputModule extends CommonBase {

        public View itemView;

        public ExSCMEditText inputField;
        public InputFieldBuilder textHelper;

        public static final class TextInputModuleData implements ListItem {

            public SmartFormField data;

            public TextInputModuleData(SmartFormField data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof TextInputModuleData)) {
                    return false;
                }
                TextInputModuleData otherData = (TextInputModuleData) other;
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.data, otherData.data)) {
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
         * Watcher tied to one SmartFormField; only afterTextChanged acts.
         */
        public static final class TextChangeWatcher implements TextWatcher {
            public final SmartFormField module;

            public ResponseChangeListener listener;

            public TextChangeWatcher(SmartFormField module, InputFieldBuilder inputBuilder, ResponseChangeListener listener) {
                this.module = module;
                this.listener = listener;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change stores the whole current text as the response under the field's
                // collectionId and then reports the controlId. The listener is therefore called
                // once per edit, including each typed character.
                module.setResponse(String.valueOf(module.collectionId), String.valueOf(s));
                listener.onResponseChanged(module, module.controlId);
            }
        }
    }
}
