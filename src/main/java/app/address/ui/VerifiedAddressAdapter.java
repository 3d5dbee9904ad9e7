/*
 * Adapter delegate that lists candidate addresses as radio buttons, each with a number field and a
 * use-this-address button. onBindViewHolder binds the row's views through its module and sets up
 * the field's hint, length, text, watcher and validators. It checks the radio whose displayValue
 * matches selectedAddress. For a checked row, it either reveals the field and button when the
 * address has limits, or reports the selection with a street number to the parent listener right
 * away. The radio and button listeners are attached after the check state is set. The field
 * builder is cached as a tag on the edit text, so it survives view recycling.
 */
package app.address.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.ugi.R;

import java.util.List;
import java.util.Objects;

import app.util.UiUtilsKt;

import app.attachment.ActionClickListener;
import budget.CheckChangeListener;
import password.validation.FormValidator;
import app.textfield.InputFieldBuilder;
import account.form.RangeInputField;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import kotlin.LazyKt;
import kotlin.Lazy;
import android.support.v4.media.CommonBase;

public final class VerifiedAddressAdapter extends AdapterDelegate {
    /**
     * May be null; onRadioSelected is called only when it is non-null.
     */
    public final VerifiedAddressListener parentAdapter;
    public final Lazy moduleLazy;
    /**
     * Its displayValue decides which row's radio starts checked; a null selection matches only
     * items whose displayValue is also null.
     */
    public RangeInputField selectedAddress;

    public VerifiedAddressAdapter(VerifiedAddressListener parentAdapter, RangeInputField selectedAddress) {
        this.parentAdapter = parentAdapter;
        this.selectedAddress = selectedAddress;
        moduleLazy = LazyKt.lazy(VerifiedAddressModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        // The delegate claims a position only when that element of the list is a
        // VerifiedAddressData.
        return list.get(position) instanceof VerifiedAddressModule.VerifiedAddressData;
    }

    @Override
    public void onBindViewHolder(
            Object items,
            int position,
            RecyclerView.ViewHolder holder,
            List payloads
    ) {
        List list = (List) items;
        VerifiedAddressHolder viewHolder = (VerifiedAddressHolder) holder;
        VerifiedAddressModule.VerifiedAddressData item =
                (VerifiedAddressModule.VerifiedAddressData) list.get(position);
        VerifiedAddressModule module = viewHolder.module;
        View view = viewHolder.itemView;

        String hint;
        // addressType "1" gives "P.O. Box"; otherwise a blank prompt gives "House Number", and any
        // other prompt gives "Apartment Number".
        if (Objects.equals(item.addressType, "1")) {
            hint = "P.O. Box";
        } else if (UiUtilsKt.isBlank(item.address.prompt)) {
            hint = "House Number";
        } else {
            hint = "Apartment Number";
        }

        // Stays empty unless the row is checked and its address has no limits.
        String streetNumber = "";
        String oddEvenBoth = "";
        if (Objects.equals(oddEvenBoth, "O")) {
            hint = "Odd " + hint;
        } else if (Objects.equals(oddEvenBoth, "E")) {
            hint = "Even " + hint;
        }

        // The builder may come from an earlier bind through the view tag, so it is reset before
        // being configured again.
        module.bindViews(view);
        InputFieldBuilder textField = module.textField;
        if (textField != null) {
            textField.reset();
            textField.setItemHint(hint);
            textField.setKeyboardType(1, 1);
            // Input is limited to 10 characters.
            textField.setMaxLength(10);

            textField.setText(item.address.sectionTitle);
            // The watcher copies edits back into address.sectionTitle, the value loaded by setText
            // above, so typed text survives a rebind.
            textField.addWatcher(new VerifiedAddressModule.AddressTextWatcher(item.address, textField));
            textField.addValidationList(item.address.createValidators());

            // The listener is removed before setChecked so that setting the check state here does
            // not fire the CheckChangeListener from the previous binding.
            if (module.radioButton != null) {
                module.radioButton.setOnCheckedChangeListener(null);
            }

            SCMRadioButton radioButton = module.radioButton;
            if (radioButton != null) {
                radioButton.setChecked(
                        Objects.equals(
                                item.address.displayValue,
                                selectedAddress != null ? selectedAddress.displayValue : null
                        )
                );
            }

            SCMRadioButton radioButton2 = module.radioButton;
            if (radioButton2 != null) {
                radioButton2.setText(item.address.displayValue);
            }

            SCMRadioButton radioButton3 = module.radioButton;
            boolean radioChecked = radioButton3 != null && radioButton3.isChecked();

            if (radioChecked) {
                // An address with limits needs user input, so the field and the use button are
                // shown instead of reporting the selection right away.
                if (item.address.hasLimits()) {
                    UiUtilsKt.show(textField.rootView);
                    SCMButton scmButton = module.useButton;
                    if (scmButton != null) {
                        UiUtilsKt.show(scmButton);
                    }
                } else if (parentAdapter != null) {
                    // For a P.O. Box row, typed non-blank text wins; for example, a blank field
                    // sends address.poBox instead. Other types send the field text as is, which
                    // may be empty.
                    if (Objects.equals(item.addressType, "1")) {
                        CharSequence text = textField.getText();
                        if (text != null && UiUtilsKt.isNotBlank(text.toString())) {
                            CharSequence currentText = textField.getText();
                            if (currentText != null) {
                                streetNumber = currentText.toString();
                            }
                        } else {
                            streetNumber = item.address.poBox;
                        }
                    } else {
                        CharSequence text = textField.getText();
                        if (text != null) {
                            streetNumber = text.toString();
                        }
                    }

                    parentAdapter.onRadioSelected(item.address, streetNumber);
                }
                // A checked row without limits has already been reported, so its use button stays
                // hidden.
                SCMButton scmButton = module.useButton;
                if (scmButton != null && !item.address.hasLimits()) {
                    UiUtilsKt.hide(scmButton);
                }
            } else {
                // Unchecked rows hide both the number field and the use button.
                UiUtilsKt.hide(textField.rootView);
                SCMButton scmButton = module.useButton;
                if (scmButton != null) {
                    UiUtilsKt.hide(scmButton);
                }
            }

            SCMRadioButton radioButton4 = module.radioButton;
            if (radioButton4 != null) {
                // The listener is attached only after the check state is set, and is rebuilt with
                // the current item on each bind.
                radioButton4.setOnCheckedChangeListener(
                        new CheckChangeListener(
                                parentAdapter,
                                item,
                                1
                        )
                );
            }

            if (module.useButton != null) {
                // The click listener receives the module, the row view, the builder, the parent
                // listener and the item, everything it needs to act on this row.
                module.useButton.setOnClickListener(
                        new ActionClickListener(
                                module,
                                view,
                                textField,
                                parentAdapter,
                                item
                        )
                );
            }

            // A checked row with limits gets a FormValidator over the field's validationManager,
            // with a BillingFragment wrapping the field as its listener.
            if (item.address.hasLimits()) {
                SCMRadioButton radioButton5 = module.radioButton;
                boolean checked = radioButton5 != null && radioButton5.isChecked();
                if (checked) {
                    Context context = view.getContext();
                    FormValidator formValidator = new FormValidator(context, null);
                    formValidator.setListener(new BillingFragment(textField));
                    formValidator.setValidationsArray(textField.validationManager);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        moduleLazy.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.verified_address_selection_item, parent, false);

        // Each holder gets its own module, so each row keeps its own view references and field
        // builder.
        VerifiedAddressModule module2 = new VerifiedAddressModule();
        return new VerifiedAddressHolder(view, module2);
    }

    /**
     * ViewHolder
     */
    public static final class VerifiedAddressHolder extends DelegateViewHolder {
        public final VerifiedAddressModule module;

        public VerifiedAddressHolder(View itemView, VerifiedAddressModule module) {
            super(itemView);
            this.module = module;
        }
    }

    /**
     * Module that holds the views of each item
     */
    public static final class VerifiedAddressModule extends CommonBase {

        public SCMRadioButton radioButton;
        public InputFieldBuilder textField;
        public SCMButton useButton;
        /**
         * The edit text that stores the InputFieldBuilder as a tag.
         */
        public ExSCMEditText streetNumberField;

        /**
         * Refreshes the view references for the current item view. It reuses the builder cached in
         * the tag_item_content_view tag, or creates and caches one; when the edit text is missing,
         * a new builder is created on each call and nothing is cached.
         */
        public final void bindViews(View view) {
            radioButton = (SCMRadioButton) view.findViewById(R.id.rbAddress);
            streetNumberField = (ExSCMEditText) view.findViewById(R.id.eltStreetNumber);

            Object tag = null;
            if (streetNumberField != null) {
                tag = streetNumberField.getTag(R.id.tag_item_content_view);
            }

            // A null tag, or a tag of another type, fails the instanceof check, which leaves
            // textField null.
            textField = tag instanceof InputFieldBuilder ? (InputFieldBuilder) tag : null;

            // The field builder is cached on the view so it is created only once
            if (textField == null) {
                Context context = view.getContext();
                textField = new InputFieldBuilder(
                        context,
                        view.findViewById(R.id.eltStreetNumber)
                );
                if (streetNumberField != null) {
                    streetNumberField.setTag(R.id.tag_item_content_view, textField);
                }
            }

            useButton = (SCMButton) view.findViewById(R.id.btnUseThisAddress);
        }

        /**
         * Wrapper class sent via data list
         */
        public static final class VerifiedAddressData implements ListItem {
            /**
             * Equality and hash depend on this field, which must be non-null for hashCode.
             */
            public RangeInputField address;
            public final String addressType;

            public VerifiedAddressData(RangeInputField address, String addressType) {
                this.address = address;
                this.addressType = addressType;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof VerifiedAddressAdapter.VerifiedAddressModule.VerifiedAddressData)) return false;

                VerifiedAddressData that = (VerifiedAddressData) other;
                if (!Objects.equals(address, that.address)) return false;
                if (!Objects.equals(addressType, that.addressType)) return false;

                return true;
            }

            @Override
            public int hashCode() {
                // For example, a null addressType yields 31 times the address hash plus 0.
                int result = address.hashCode();
                result = result * 31 + (addressType == null ? 0 : addressType.hashCode());
                return result;
            }

            @Override
            public String toString() {
                return "ModuleData(address=" + address + ", addressType=" + addressType + ')';
            }
        }


        /**
         * Only the address is kept; the builder argument is not stored.
         */
        public static final class AddressTextWatcher implements TextWatcher {
            public final RangeInputField address;

            public AddressTextWatcher(RangeInputField address, InputFieldBuilder textField) {
                this.address = address;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit replaces the address's sectionTitle with the full current text.
                address.setSectionTitle(String.valueOf(editable));
            }
        }
    }

    /**
     * onRadioSelected is called from onBindViewHolder for a checked row whose address has no
     * limits, together with the chosen street number.
     */
    public interface VerifiedAddressListener {
        void onUseAddress(RangeInputField rangeInputField);
        void onRadioSelected(RangeInputField rangeInputField, String string);
    }
}
