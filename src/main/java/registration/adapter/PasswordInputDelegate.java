/*
 * Binds password rows of the registration form: items that are PasswordModuleData are inflated
 * from the same input layout used for plain inputs and configured as password entries. One lazily
 * created PasswordModule is shared by all holders, so each bind first calls module.bind to load
 * the current row's views and InputFieldBuilder into it. Binding resets the builder, restores the
 * saved response, and limits characters and length. It adds show/hide toggle icons for every field
 * except CPassword and applies validation rules. Required fields also get an info icon and
 * password-strength hints. A PasswordTextWatcher writes every edit back into the
 * RegistrationField.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ResultHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.ugi.R;

import kotlin.jvm.internal.Intrinsics;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import kotlin.LazyKt;
import kotlin.Lazy;
import app.messages.MessageActionClickListener;
import app.model2.RegistrationField;
import resources.ResourceStrings;
import kotlin.text.StringsKt;
import app.textfield.InputFieldBuilder;
import app.util.CommonUtils;
import app.util.UiUtilsKt;
import password.validation.FieldValidation;
import password.validation.FormValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * Delegate responsible for showing the password input of the Registration Module
 */
public final class PasswordInputDelegate extends AdapterDelegate {

    /**
     * Lazy instance from PasswordModuleFactory, created on first use and reused afterwards.
     */
    public final Lazy moduleLazy = LazyKt.lazy(PasswordModuleFactory.INSTANCE);

    @Override
    public boolean isForViewType(Object items, int position) {
        Intrinsics.checkNotNullParameter(items, "items");
        // Claims only positions holding PasswordModuleData.
        return ((List) items).get(position) instanceof PasswordModule.PasswordModuleData;
    }

    @Override
    public void bindViewHolder(Object items, int position, RecyclerView.ViewHolder holder,
                               List payloads) {
        ResultHelper.checkParams(((List) items), "items", holder, "holder", payloads, "payloads");
        PasswordViewHolder viewHolder = ((PasswordViewHolder) holder);
        PasswordModule.PasswordModuleData data = (PasswordModule.PasswordModuleData) ((List) items).get(position);
        Intrinsics.checkNotNullParameter(data, "data");

        PasswordModule module = viewHolder.getModule();
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // Has to run before any module getter below, since it rewrites the shared module's views
        // for this row.
        module.bind(itemView);

        RegistrationField registrationField = data.getData();
        String fieldCode = registrationField.fieldCode;


        // Field code 115 shows the confirm-password view with the preference tooltip text. Every
        // other code hides it, so a recycled row does not keep it.
        if (Intrinsics.areEqual(fieldCode, "115")) {
            SCMTextView confirmPasswordView = module.getConfirmPasswordView();
            if (confirmPasswordView != null)
                UiUtilsKt.show(confirmPasswordView);

            TextView confirmPasswordView2 = module.getConfirmPasswordView();
            if (confirmPasswordView2 != null)
                confirmPasswordView2.setText(ResourceStrings.getString(R.string.ML_Notification_PrefrenceTooltip));
        } else {
            SCMTextView confirmPasswordView = module.getConfirmPasswordView();
            if (confirmPasswordView != null)
                UiUtilsKt.hide(confirmPasswordView);
        }
        InputFieldBuilder contentView = module.getContentView();
        if (contentView != null) {
            // The info icon carries the RegistrationField as its tag.
            TextView infoIcon = contentView.infoIcon;
            if (infoIcon != null)
                infoIcon.setTag(registrationField);
        }

        InputFieldBuilder contentView2 = module.getContentView();
        if (contentView2 != null) {
            contentView2.reset();

            // The hint comes from the field's value, not from getHintText as in the plain input
            // rows.
            contentView2.setItemHint(registrationField.value);
            // The watcher stores each edit under the field code; the saved response is then read
            // back into the text.
            contentView2.addWatcher(new PasswordModule.PasswordTextWatcher(registrationField, contentView2, module));
            contentView2.setText(registrationField.getSavedResponse().value);

            CommonUtils.Helper helper = CommonUtils.HELPER;
            // Extra characters allowed in passwords; the maximum length comes from
            // CommonUtils.HELPER.
            contentView2.addAllowedCharacters("@#$%&*!_-&+", true);
            contentView2.setMaxLength(helper.getPasswordMaxLength());
            // The edit text and its input layout both carry the RegistrationField as their tag.
            contentView2.editText.setTag(registrationField);
            contentView2.inputLayout.setTag(registrationField);
            // Keyboard type 5 is the same code that resolveInputType gives to PASSWORD fields.
            contentView2.setKeyboardType(5, 1);
            contentView2.setText(registrationField.getSavedResponse().value);

            // The name is compared case-insensitively, so a field named cpassword also gets no
            // show/hide toggle.
            if (!StringsKt.equals(registrationField.fieldName, "CPassword", true)) {
                String stringFromResource = helper.getStringFromResource(R.string.scm_show_password_icon);
                Context context = contentView2.context;
                TypedValue typedValue = ViewUtils.newTypedValue(context, "context");
                context.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true);
                int type = typedValue.type;
                // only colour types carry a usable colour, anything else falls back to -1
                int scmTextColorPrimary = type >= 28 && type <= 31 ? typedValue.data : -1;
                String stringFromResource2 = helper.getStringFromResource(R.string.scm_hide_password_icon);
                Context context2 = contentView2.context;
                TypedValue typedValue2 = ViewUtils.newTypedValue(context2, "context");
                context2.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue2, true);
                int type2 = typedValue2.type;
                // The hide icon's colour goes through the same colour-type range check and falls
                // back to -1. Both icons share the 22sp dimension, truncated to int by the cast.
                contentView2.setPasswordToggleIcons(stringFromResource, scmTextColorPrimary, stringFromResource2,
                        type2 >= 28 && type2 <= 31 ? typedValue2.data : -1,
                        (int) ResultHelper.getDimension(R.dimen.textSize_22sp));
            }

            // The edit text also keeps a reference to the whole row view under tag_convert_view.
            contentView2.editText.setTag(R.id.tag_convert_view, itemView);

            if (registrationField.validation != null) {
                // Uses the base rules of the first FieldValidation; the validations list must be a
                // non-empty ArrayList whenever validation is set.
                contentView2.addValidationList(((FieldValidation) ((ArrayList) registrationField.getValidations()).get(0)).baseRules);
            }

            if (registrationField.validation != null && registrationField.validation.enabled) {
                // A FormValidator is built only when validation is enabled, and it receives the
                // builder's validationManager.
                FormValidator formValidator = new FormValidator(itemView.getContext(), null);
                formValidator.setValidationsArray(contentView2.validationManager);
            }

            if (registrationField.required) {

                // Taps on the info icon go to a MessageActionClickListener built with type 5 for
                // this field.
                MessageActionClickListener listener = new MessageActionClickListener(contentView2, registrationField, 5);

                IconTextView infoIcon = contentView2.infoIcon;
                if (infoIcon != null) {
                    UiUtilsKt.show(infoIcon);
                }
                TextView infoIcon2 = contentView2.infoIcon;
                if (infoIcon2 != null) {
                    infoIcon2.setText(R.string.scm_icon_information);
                }
                IconTextView infoIcon3 = contentView2.infoIcon;
                if (infoIcon3 != null) {
                    infoIcon3.setOnClickListener(listener);
                }
                LinearLayout hintContainer = module.getHintContainer();
                if (hintContainer != null) {
                    // The strength hints are drawn into hintContainer only when the row has one.
                    helper.showPasswordStrength(contentView2, hintContainer, Boolean.TRUE);
                }
            } else {
                // Optional fields hide the icon and drop its listener, so a recycled row cannot
                // keep the listener of a required field.
                IconTextView infoIcon4 = contentView2.infoIcon;
                if (infoIcon4 != null) {
                    UiUtilsKt.hide(infoIcon4);
                }
                IconTextView infoIcon5 = contentView2.infoIcon;
                if (infoIcon5 != null) {
                    infoIcon5.setOnClickListener(null);
                }
            }
        }

        // Copy and paste are disabled on every bind, whether or not the field is required.
        InputFieldBuilder contentView3 = module.getContentView();
        if (contentView3 != null)
            contentView3.disableCopyPaste();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates cell_dynamic_form_input, the same layout InputItemDelegate uses, without
        // attaching it, and pairs it with this delegate's shared module.
        Intrinsics.checkNotNullParameter(parent, "parent");

        PasswordModule module = (PasswordModule) moduleLazy.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        LayoutInflater layoutInflater2 = layoutInflater;

        module.getClass();
        View inflate = layoutInflater2.inflate(R.layout.cell_dynamic_form_input, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…orm_input, parent, false)");

        PasswordModule module2 = (PasswordModule) moduleLazy.getValue();
        return new PasswordViewHolder(inflate, module2);
    }

    /**
     * Holds the views of the row bound last; bind replaces all five instance fields on every call.
     */
    public static final class PasswordModule extends AdapterDelegateModule {
        public SCMTextView confirmPasswordView;
        public InputFieldBuilder contentView;
        public View itemView;
        /**
         * Container for password-strength hints, taken from R.id.hintContainer; may be null.
         */
        public LinearLayout hintContainer;
        public ExSCMEditText textField;

        public LinearLayout getHintContainer() {
            return this.hintContainer;
        }

        public SCMTextView getConfirmPasswordView() {
            return this.confirmPasswordView;
        }

        public InputFieldBuilder getContentView() {
            return this.contentView;
        }


        /**
         * Looks up the views of the row and reuses the content view stored in the text field's tag.
         */
        private void bind(View self) {
            this.itemView = self;

            this.textField = (ExSCMEditText) self.findViewById(R.id.eltTextField);
            View view = this.itemView;
            this.confirmPasswordView = view != null ? (SCMTextView) view.findViewById(R.id.disConfirmPassword) : null;

            // Reuses the builder stored under the edit text's tag_item_content_view tag, and
            // creates and stores one only on the row's first bind.
            Object tag = (textField != null) ? textField.getTag(R.id.tag_item_content_view) : null;
            this.contentView = ((tag instanceof InputFieldBuilder) ? (InputFieldBuilder) tag : null);

            View view2 = this.itemView;
            if (view2 != null)
                view2.findViewById(R.id.layPasswordStrength);

            View view3 = this.itemView;
            if (view3 != null) {
                LinearLayout placeholder = (LinearLayout) view3.findViewById(R.id.passwordStrengthItemPlaceholder);
            }

            View view4 = this.itemView;
            this.hintContainer = view4 != null ? (LinearLayout) view4.findViewById(R.id.hintContainer) : null;

            if (this.contentView == null) {
                Context context = this.itemView != null ? this.itemView.getContext() : null;
                Intrinsics.checkNotNull(context);
                ExSCMEditText textField = this.textField;
                // A row without eltTextField fails this check with an exception.
                Intrinsics.checkNotNull(textField);

                contentView = new InputFieldBuilder(context, textField);
                if (this.textField != null)
                    this.textField.setTag(R.id.tag_item_content_view, contentView);
            }
        }

        /**
         * Saves the whole text after each change; the other two callbacks do nothing.
         */
        public static final class PasswordTextWatcher implements TextWatcher {

            public final RegistrationField data;

            public PasswordTextWatcher(RegistrationField data, InputFieldBuilder inputFieldBuilder, PasswordModule passwordModule) {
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
                data.saveResponse(this.data.fieldCode, String.valueOf(text));
            }
        }

        /**
         * Wraps one RegistrationField. Equality and hashCode follow the wrapped field, so data
         * must be non-null when hashed.
         */
        public static final class PasswordModuleData implements ListItem {

            public PasswordModuleData(RegistrationField data) {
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
                if (!(o instanceof PasswordModuleData)) {
                    return false;
                }
                PasswordModuleData other = (PasswordModuleData) o;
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
                return new StringBuilder("ModuleData(data=").append(data).append(')').toString();
            }
        }


    }

    /**
     * Holder that exposes the shared PasswordModule to bindViewHolder.
     */
    public static final class PasswordViewHolder extends DelegateViewHolder {
        public final PasswordModule module;

        public PasswordModule getModule() {
            return this.module;
        }

        public PasswordViewHolder(View self, PasswordModule module) {
            super(self);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }
}
