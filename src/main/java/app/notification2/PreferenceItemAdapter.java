/*
 * Binds a list of ContactValidationGroup entries to rows that each hold a masked input field and
 * an add/remove icon. The adapter's mode sets each field's keyboard, mask and config type.
 * maxItems decides whether the first row offers add and whether icons show at all. Edits flow back
 * into the item through InputTextWatcher, which stores the text as the item's title and reports it
 * to the listener. Icon taps reach the same listener through PreferenceItemClick.
 */
package app.notification2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.notifications2.ContactValidationGroup;
import app.textfield.InputFieldBuilder;
import app.util.UiUtilsKt;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.ugi.R;
import kotlin.jvm.internal.Intrinsics;
import password.validation.FieldValidation;

import java.util.ArrayList;

public final class PreferenceItemAdapter extends RecyclerView.Adapter {
    /**
     * Read at bind time and captured by each row's watcher and click handler. Changing it affects
     * only rows bound afterwards, and rows bound while it is null keep a null listener.
     */
    public PreferenceItemListener listener;
    public final ArrayList<ContactValidationGroup> items;
    public final int mode;
    /**
     * Upper limit on rows. Add is offered on row 0 only while the item count is below it, and a
     * value of 1 or less hides the icon.
     */
    public int maxItems;

    public interface PreferenceItemListener {
        void onRemoveClicked(ContactValidationGroup contactValidationGroup, int i);

        void onInputChanged(int i);

        void onAddClicked(int i);
    }

    public PreferenceItemAdapter(ArrayList<ContactValidationGroup> arrayList, int i, int i2) {
        Intrinsics.checkNotNullParameter(arrayList, "items");
        this.items = arrayList;
        this.mode = i;
        this.maxItems = i2;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.preference_item_view, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "itemView");
        return new PreferenceItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        PreferenceItemViewHolder viewHolder = (PreferenceItemViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Object obj = this.items.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "items[position]");
        ContactValidationGroup preferenceItem = (ContactValidationGroup) obj;
        int itemMode = this.mode;
        PreferenceItemListener preferenceItemListener = this.listener;
        // Example with maxItems 3: two items give row 0 an enabled add icon and row 1 a remove
        // icon. Three items leave row 0 showing add but disabled, since it is then neither an add
        // action nor removable.
        boolean isAddAction = i == 0 && getItemCount() < this.maxItems;
        boolean isRemovable = i != 0;
        boolean showIcon = this.maxItems > 1;
        viewHolder.inputField = (ExSCMEditText) viewHolder.itemView.findViewById(R.id.eltInput);
        viewHolder.addRemoveIcon = (IconTextView) viewHolder.itemView.findViewById(R.id.icAddRemove);
        FrameLayout inputField = viewHolder.inputField;
        // The builder is cached as a tag on the input view, so a recycled row reuses it and only a
        // fresh view creates one.
        Object tag = inputField != null ? inputField.getTag(R.id.tag_item_content_view) : null;
        InputFieldBuilder cachedBuilder = null;
        if (tag instanceof InputFieldBuilder) {
            cachedBuilder = (InputFieldBuilder) tag;
        }
        viewHolder.inputFieldBuilder = cachedBuilder;
        if (cachedBuilder == null) {
            Context context = viewHolder.itemView.getContext();
            Intrinsics.checkNotNull(context);
            ExSCMEditText eTInputField = viewHolder.inputField;
            Intrinsics.checkNotNull(eTInputField);
            InputFieldBuilder inputFieldBuilder = viewHolder.inputFieldBuilder = new InputFieldBuilder(context, eTInputField);
            FrameLayout eTInputField2 = viewHolder.inputField;
            if (eTInputField2 != null) {
                eTInputField2.setTag(R.id.tag_item_content_view, inputFieldBuilder);
            }
        }
        InputFieldBuilder inputFieldBuilder2 = viewHolder.inputFieldBuilder;
        if (inputFieldBuilder2 != null) {
            // Reset before reconfiguring, since the builder may have been set up for an earlier
            // item.
            inputFieldBuilder2.reset();
            // Mode 1 and modes 2 to 4 each get their own keyboard setting, and any other mode gets
            // a third. Only modes 2 to 4 get the (###) ###-#### mask; the others get an empty
            // mask.
            if (itemMode == 1) {
                inputFieldBuilder2.setKeyboardType(2, 1);
            } else if (!(itemMode == 2 || itemMode == 3 || itemMode == 4)) {
                inputFieldBuilder2.setKeyboardType(8, 1);
            } else {
                inputFieldBuilder2.setKeyboardType(6, 1);
            }
            String str = "";
            if (itemMode == 2 || itemMode == 3 || itemMode == 4) {
                str = "(###) ###-####";
            }
            inputFieldBuilder2.setMask(str);
            // The field is enabled, so text changes come from typing as well as from code.
            inputFieldBuilder2.editText.setEnabled(true);
            inputFieldBuilder2.setItemHint(preferenceItem.value);
            // The item's value becomes the hint and its title the text. The text is set before
            // this bind's watcher is added, so this setText is not fed back through that watcher.
            inputFieldBuilder2.setText(preferenceItem.title);
            inputFieldBuilder2.addWatcher(new InputTextWatcher(preferenceItem, inputFieldBuilder2, preferenceItemListener));
            // Config type 1 for mode 1, and 6 for every other mode.
            if (itemMode == 1) {
                inputFieldBuilder2.setConfigType(1);
            } else {
                inputFieldBuilder2.setConfigType(6);
            }
            inputFieldBuilder2.addValidationList(preferenceItem.buildValidators());
        }
        if (isAddAction) {
            IconTextView addRemoveIcon2 = viewHolder.addRemoveIcon;
            if (addRemoveIcon2 != null) {
                addRemoveIcon2.setText(R.string.scm_add_circle);
            }
        } else if (isRemovable) {
            IconTextView addRemoveIcon3 = viewHolder.addRemoveIcon;
            if (addRemoveIcon3 != null) {
                addRemoveIcon3.setText(R.string.scm_remove_circle);
            }
        } else {
            IconTextView addRemoveIcon4 = viewHolder.addRemoveIcon;
            if (addRemoveIcon4 != null) {
                addRemoveIcon4.setText(R.string.scm_add_circle);
            }
        }
        IconTextView addRemoveIcon5 = viewHolder.addRemoveIcon;
        if (addRemoveIcon5 != null) {
            // The icon is clickable only when it adds or removes; row 0 at the limit shows add but
            // stays disabled.
            addRemoveIcon5.setEnabled(isAddAction || isRemovable);
        }
        if (showIcon) {
            IconTextView addRemoveIcon6 = viewHolder.addRemoveIcon;
            if (addRemoveIcon6 != null) {
                UiUtilsKt.show(addRemoveIcon6);
            }
        } else {
            IconTextView addRemoveIcon7 = viewHolder.addRemoveIcon;
            if (addRemoveIcon7 != null) {
                UiUtilsKt.hide(addRemoveIcon7);
            }
        }
        IconTextView addRemoveIcon8 = viewHolder.addRemoveIcon;
        if (addRemoveIcon8 != null) {
            // A new handler on each bind, holding this row's flags and item as they are at this
            // moment.
            addRemoveIcon8.setOnClickListener(new PreferenceItemClick(isAddAction, preferenceItemListener, itemMode, isRemovable, preferenceItem));
        }
        // Items flagged for validation are checked against this row's validation manager as soon
        // as they are bound. Typing clears the flag, so a later rebind skips the check.
        if (preferenceItem.needsValidation && viewHolder.inputFieldBuilder != null) {
            Context context2 = viewHolder.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "itemView.context");
            FieldValidation[] validations = new FieldValidation[1];
            InputFieldBuilder inputFieldBuilder3 = viewHolder.inputFieldBuilder;
            Intrinsics.checkNotNull(inputFieldBuilder3);
            validations[0] = inputFieldBuilder3.validationManager;
            preferenceItem.submit(context2, validations);
        }
    }

    /**
     * The fields are filled in onBindViewHolder, not in the constructor, and stay null until the
     * first bind.
     */
    public static final class PreferenceItemViewHolder extends RecyclerView.ViewHolder {
        public ExSCMEditText inputField;
        public InputFieldBuilder inputFieldBuilder;
        public IconTextView addRemoveIcon;

        public PreferenceItemViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Copies each edit into the item's title and clears needsValidation, so a rebind does not
     * validate again. Items of type 1 are updated without a callback; other types call
     * onInputChanged with the type.
     */
    public static final class InputTextWatcher implements TextWatcher {
        public final ContactValidationGroup preferenceItem;
        public final PreferenceItemListener listener;

        public InputTextWatcher(ContactValidationGroup contactValidationGroup, InputFieldBuilder inputFieldBuilder, PreferenceItemListener preferenceItemListener) {
            this.preferenceItem = contactValidationGroup;
            this.listener = preferenceItemListener;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            ContactValidationGroup contactValidationGroup = this.preferenceItem;
            String text = String.valueOf(editable);
            contactValidationGroup.title = text;
            contactValidationGroup.needsValidation = false;
            int type = this.preferenceItem.type;
            if (type != 1) {
                PreferenceItemListener preferenceItemListener = this.listener;
                if (preferenceItemListener != null) {
                    preferenceItemListener.onInputChanged(type);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    }
}
