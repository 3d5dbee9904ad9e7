/*
 * Binds registration input rows in a RecyclerView: rows whose item is an InputModuleData are
 * inflated from the dynamic-form input layout and configured from the wrapped RegistrationField.
 * The delegate lazily creates one InputModule and hands that same instance to every holder it
 * creates. Each bind therefore first calls module.bind to point the module at the row being bound,
 * and only then reads its views. Binding resets the cached InputFieldBuilder, then applies
 * keyboard type, hint, saved text, mask, length limits, allowed characters, validation rules and
 * the optional info icon. A TextChangeWatcher writes every edit back into the field, so the value
 * is restored when the row is bound again.
 */
package registration.adapter;

import android.content.Context;
import app.ui.delegate.AdapterDelegateModule;
import android.support.v4.media.ViewUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ResultHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.ugi.R;

import kotlin.jvm.internal.Intrinsics;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import kotlin.LazyKt;
import kotlin.Lazy;
import app.loader.ValidationTaskCallable;
import logging.ErrorLogger;
import app.model2.RegistrationField;
import resources.ResourceStrings;
import app.textfield.InputFieldBuilder;
import app.pdf.ColorSchemeConfig;
import app.util.UiUtilsKt;
import password.validation.FieldValidation;
import password.validation.FormValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Delegate responsible for showing the Input for the Registration Module
 */
public final class InputItemDelegate extends AdapterDelegate {

    /**
     * Kotlin lazy builds the InputModule through InputModuleFactory on the first getValue and
     * returns that same instance afterwards.
     */
    public final Lazy moduleLazy = LazyKt.lazy(InputModuleFactory.INSTANCE);

    @Override
    public boolean isForViewType(Object items, int position) {
        Intrinsics.checkNotNullParameter(items, "items");
        // Claims a position only when its list item is an InputModuleData; items must be a List or
        // the cast fails.
        return ((List) items).get(position) instanceof InputModule.InputModuleData;
    }

    /**
     * Assumes holder was created by onCreateViewHolder below, since it is cast to InputViewHolder,
     * and that the item at position is the InputModuleData that isForViewType accepted.
     */
    @Override
    public void bindViewHolder(Object items, int position, RecyclerView.ViewHolder holder,
                               List payloads) {
        ResultHelper.checkParams(((List) items), "items", holder, "holder", payloads, "payloads");
        InputViewHolder viewHolder = ((InputViewHolder) holder);
        InputModule.InputModuleData data = (InputModule.InputModuleData) ((List) items).get(position);
        Intrinsics.checkNotNullParameter(data, "data");

        InputModule module = viewHolder.getModule();
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // Must run before the module getters below, because it loads this row's views into the
        // shared module and creates or reuses the row's InputFieldBuilder.
        module.bind(itemView);

        RegistrationField registrationData = data.getData();
        InputFieldBuilder itemContentView = module.getItemContentView();
        if (itemContentView != null) {

            // Rows are recycled, so the builder left over from the previous field is reset before
            // this field's settings are applied.
            itemContentView.reset();
            itemContentView.setKeyboardType(module.resolveInputType(registrationData), 1);
            itemContentView.setItemHint(registrationData.getHintText());
            // The watcher saves each change into registrationData under its field code, which the
            // next line and later binds read back through getSavedResponse.
            itemContentView.addWatcher(new InputModule.TextChangeWatcher(registrationData, itemContentView));
            itemContentView.setText(registrationData.getSavedResponse().value);
            itemContentView.inputLayout.setEnabled(registrationData.enabled);

            // identify the input type based on INPUT or PHONE. If INPUT, it is regular entry but if it is phone then it has fixed mask
            String fieldType = Intrinsics.areEqual((registrationData.validation != null) ? registrationData.validation.getFieldType() : null, "PHONE") ? InputModule.PHONE_MASK : "";
            // Non-phone fields get an empty mask, so a recycled row does not keep the phone
            // pattern.
            itemContentView.setMask(fieldType);

            // set whether a specific Item has max length and whether those max length need to restrict the allowed characters upto specific length
            // if configuration suggest which Item max length then apply that
            String validationType = registrationData.validation != null ? registrationData.validation.getFieldType() : null;
            // A missing validation or field type maps to the empty string, which falls through to
            // the default branch.
            switch (validationType != null ? validationType : "") {

                case "SSN":
                case "ACCOUNT":
                    // A fieldIndex of 0 or below, or no validation at all, leaves the builder
                    // untouched here; the default branch applies the same check.
                    if ((registrationData.validation != null ? registrationData.validation.fieldIndex : 0) > 0) {
                        SetterCheckKt.setItemValue((registrationData.validation != null ? Integer.valueOf(registrationData.validation.fieldIndex) : null), itemContentView);
                    }
                    break;

                case "USERID":
                    itemContentView.addAllowedCharacters("", true);

                    // Reads the user-ID maximum length through ValidationTaskCallable on a
                    // one-thread executor. shutdown stops new submissions but lets this task run,
                    // and future.get blocks the bind until the task returns.
                    ValidationTaskCallable callable = new ValidationTaskCallable("UserID", "Max_Length", 0);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future future = executor.submit(callable);
                    executor.shutdown();
                    String maxLenghtStr = "";
                    try {
                        maxLenghtStr = (String) future.get();
                    } catch (InterruptedException e) {
                        // On interruption or a failing task the error is only logged and
                        // maxLenghtStr stays empty.
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    // A null result from the task fails this check with an exception.
                    Intrinsics.checkNotNullExpressionValue(maxLenghtStr, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");
                    int maxLength = UiUtilsKt.parseIntOr(maxLenghtStr, 50);
                    // A length of 0 is replaced by 50, so the field never ends up capped at zero
                    // characters.
                    itemContentView.setMaxLength(maxLength != 0 ? maxLength : 50);
                    break;

                default:
                    if ((registrationData.validation != null ? registrationData.validation.fieldIndex : 0) > 0) {
                        SetterCheckKt.setItemValue((registrationData.validation != null ? Integer.valueOf(registrationData.validation.fieldIndex) : null),
                                itemContentView);
                    }
                    break;
            }

            itemContentView.addWhitespaceFilter();

            if (registrationData.validation != null) {
                // Only the base rules of the first FieldValidation are used. Whenever validation
                // is set, the list from getValidations must be a non-empty ArrayList or this line
                // throws.
                itemContentView.addValidationList(((FieldValidation) ((ArrayList) registrationData.getValidations()).get(0)).baseRules);
            }

            if (registrationData.validation != null && registrationData.validation.enabled) {
                // The FormValidator is built only for enabled validation and is given the
                // builder's validationManager; it is not kept in any field here.
                FormValidator formValidator = new FormValidator(itemView.getContext(), null);
                formValidator.setValidationsArray(itemContentView.validationManager);
            }

            // Field code 95 shows the heading view and every other code hides it, which also
            // clears a heading left visible by a recycled row.
            if (Intrinsics.areEqual(registrationData.fieldCode, "95")) {
                SCMTextView headingView = module.getHeadingView();
                if (headingView != null)
                    UiUtilsKt.show(headingView);
            } else {
                SCMTextView headingView = module.getHeadingView();
                if (headingView != null)
                    UiUtilsKt.hide(headingView);
            }

            // Required fields get an information end icon whose tap runs InfoClickListener type 0,
            // which shows the field's help dialog.
            if (registrationData.required) {
                String stringFromResource = ViewUtils.getStringResource(R.string.scm_icon_information,
                        "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
                Context context = itemContentView.context;
                TypedValue typedValue = ViewUtils.newTypedValue(context, "context");
                context.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true);
                int type = typedValue.type;
                // only colour types carry a usable colour, anything else falls back to -1
                int scmTextColorPrimary = type >= 28 && type <= 31 ? typedValue.data : -1;
                ColorSchemeConfig colorSchemeConfig = ColorSchemeConfig.INSTANCE;
                // The icon's second colour comes from the shared ColorSchemeConfig.themeColor
                // static.
                int themeColor = ColorSchemeConfig.themeColor;
                itemContentView.configureEndIcon(stringFromResource, new InfoClickListener(itemContentView, registrationData, 0),
                        scmTextColorPrimary, themeColor);
                itemContentView.setEndIconDescription(ResourceStrings.getString(R.string.ML_Msg_Information));
            }

            // Email fields (input type 2) also accept the characters in EMAIL_SPECIAL_CHAR_LIST.
            if (module.resolveInputType(registrationData) == 2) {
                itemContentView.addAllowedCharacters(InputModule.EMAIL_SPECIAL_CHAR_LIST, true);
            }
        }
    }


    /**
     * Inflates the input row without attaching it to parent, leaving that to RecyclerView, and
     * pairs it with the lazily created module shared by all holders of this delegate.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        InputModule module = (InputModule) moduleLazy.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        LayoutInflater layoutInflater2 = layoutInflater;

        module.getClass();
        View inflate = layoutInflater2.inflate(R.layout.cell_dynamic_form_input, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…orm_input, parent, false)");

        InputModule module2 = (InputModule) moduleLazy.getValue();
        return new InputViewHolder(inflate, module2);
    }

    /**
     * Holds the views of whichever row was bound last. bind overwrites all four instance fields on
     * each call, so the getters describe only the row currently being bound.
     */
    public static final class InputModule extends AdapterDelegateModule {

        /**
         * All the Input View Needed to operate the Registration Module.
         */
        public SCMTextView headingView;
        /**
         * Builder cached in the row's edit-text tag; null until bind has run.
         */
        public InputFieldBuilder itemContentView;
        public View itemView;
        private static final String PHONE_MASK = "(###) ###-####";
        /**
         * Extra characters passed to addAllowedCharacters for email fields.
         */
        private static final String EMAIL_SPECIAL_CHAR_LIST = "_@.+";
        public ExSCMEditText textField;

        public InputFieldBuilder getItemContentView() {
            return this.itemContentView;
        }

        public SCMTextView getHeadingView() {
            return this.headingView;
        }


        /**
         * Looks up the views of the row and reuses the content view stored in the text field's tag.
         */
        private void bind(View self) {
            this.itemView = self;
            this.textField = self.findViewById(R.id.eltTextField);
            View view = this.itemView;
            this.headingView = view != null ? view.findViewById(R.id.showHeading) : null;

            // The builder is stored as a tag on the edit text under tag_item_content_view, so a
            // recycled row reuses its builder instead of wrapping the same edit text again.
            Object tag = (textField != null) ? textField.getTag(R.id.tag_item_content_view) : null;
            this.itemContentView = (tag instanceof InputFieldBuilder) ? (InputFieldBuilder) tag : null;

            if (itemContentView == null) {
                Context context = this.itemView != null ? this.itemView.getContext() : null;
                // A row lacking eltTextField fails the textField check below with an exception.
                Intrinsics.checkNotNull(context);
                ExSCMEditText textField = this.textField;
                Intrinsics.checkNotNull(textField);
                itemContentView = new InputFieldBuilder(context, textField);
                if (this.textField != null)
                    this.textField.setTag(R.id.tag_item_content_view, itemContentView);
            }
        }

        /**
         * Copies the current text into the field after every change, so the response survives
         * scrolling and rebinding.
         */
        public static final class TextChangeWatcher implements TextWatcher {

            public final RegistrationField data;

            public TextChangeWatcher(RegistrationField data, InputFieldBuilder inputFieldBuilder) {
                this.data = data;

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                data.saveResponse(data.fieldCode, String.valueOf(text));
            }
        }

        /**
         * Maps the field type of the validation to the input type code used by the content view.
         */
        public int resolveInputType(RegistrationField registrationData) {
            String fieldType = registrationData.validation != null ? registrationData.validation.getFieldType() : null;
            // No validation or no field type yields 1, the plain-text code. For example, POSTCODE
            // yields 3, PASSWORD 5 and EMAIL 2; bindViewHolder also checks for 2 to widen the
            // allowed characters.
            if (fieldType == null) {
                return 1;
            }
            switch (fieldType) {
                case "TEXT":
                case "NAME":
                case "USERID":
                    return 1;
                case "EMAIL":
                    return 2;
                case "PASSWORD":
                    return 5;
                case "ACCOUNT":
                case "PHONE":
                case "ABN":
                case "SSN":
                case "POSTCODE":
                    return 3;
            }
            // Any unlisted field type falls back to 1 as well.
            return 1;
        }

        /**
         * List item wrapping one RegistrationField. Two items are equal when their fields are
         * equal, and hashCode mirrors this by delegating to the field, so data must be non-null
         * for hashing.
         */
        public static final class InputModuleData implements ListItem {

            public InputModuleData(RegistrationField data) {
                this.data = data;
            }

            public RegistrationField getData() {
                return data;
            }

            public RegistrationField data;

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof InputModuleData)) {
                    return false;
                }
                InputModuleData other = (InputModuleData) o;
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
                // Produces text such as ModuleData(data=...), using the field's own toString.
                return new StringBuilder("ModuleData(data=").append(data).append(')').toString();
            }
        }


    }

    /**
     * Row holder that carries the delegate's shared module so bindViewHolder can reach it.
     */
    public static final class InputViewHolder extends DelegateViewHolder {
        public final InputModule module;

        public InputModule getModule() {
            return this.module;
        }

        public InputViewHolder(View self, InputModule module) {
            super(self);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }
}
