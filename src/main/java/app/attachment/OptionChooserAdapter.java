/*
 * Renders a form field whose value is chosen from a list of options as a text row inside a
 * delegate-based RecyclerView list. This delegate claims rows that hold ModuleData.
 * onCreateViewHolder inflates the row, and bindViewHolder fills the text from the field's saved
 * responses, sets enablement, validators and an end icon, and installs a click action.
 * updateOptions stores the matching items as the field's responses and informs the response and
 * selection listeners. One lazily created OptionChooserModule is shared by every view holder, and
 * each bind overwrites its view references.
 */
package app.attachment;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.pelnelio.ugi.R;

import app.form.model.ChoiceItem;
import app.form.model.FormField;
import app.form.model.SmartFormField;
import app.model2.FieldResponse;
import app.pdf.ColorSchemeConfig;
import app.textfield.InputFieldBuilder;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import app.ui.options.OptionBase;
import app.util.UiUtilsKt;
import password.validation.FieldValidation;
import password.validation.FormValidator;
import picker.FieldValidator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public final class OptionChooserAdapter extends AdapterDelegate {

    public FragmentManager fragmentManager;
    public OnSelectionChangedListener selectionListener;
    public ResponseChangeListener responseChangeListener;

    /**
     * Only the selection listener is checked here; a null fragment manager or response listener is
     * accepted at construction but makes bindViewHolder throw.
     */
    public OptionChooserAdapter(FragmentManager fragmentManager, OnSelectionChangedListener onSelectionChangedListener, ResponseChangeListener responseChangeListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onSelectionChangedListener, "onRadioGroupSelectionChanged");
        this.fragmentManager = fragmentManager;
        this.selectionListener = onSelectionChangedListener;
        this.responseChangeListener = responseChangeListener;
    }

    /**
     * The module is created on first access and then reused, so every view holder from this
     * adapter gets the same instance, and its view fields describe only the row bound most
     * recently.
     */
    public final kotlin.Lazy moduleProvider = kotlin.LazyKt.lazy(ModuleFactory.INSTANCE);

    @Override
    public final boolean isForViewType(Object obj, int position) {
        List<ListItem> list = (List) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "items");
        // Claims the row only when the item at this position is a ModuleData; other row types are
        // left to other delegates.
        return list.get(position) instanceof OptionChooserModule.ModuleData;
    }

    @Override
    public final void bindViewHolder(Object obj, int position, RecyclerView.ViewHolder viewHolder, List list) {
        List<ListItem> list2 = (List) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list2, "items");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "holder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "payloads");
        OptionViewHolder optionViewHolder = (OptionViewHolder) viewHolder;
        OptionChooserModule.ModuleData moduleData = (OptionChooserModule.ModuleData) list2.get(position);
        FragmentManager fragmentManager2 = this.fragmentManager;
        OnSelectionChangedListener onSelectionChangedListener = this.selectionListener;
        ResponseChangeListener responseChangeListener2 = this.responseChangeListener;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moduleData, "data");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragmentManager2, "fragmentManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onSelectionChangedListener, "onRadioGroupSelectionChanged");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(responseChangeListener2, "responseChangeListener");
        OptionChooserModule optionChooserModule = optionViewHolder.module;
        View view = optionViewHolder.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(optionChooserModule);
        // The shared module is pointed at this row's views before anything reads them.
        optionChooserModule.itemView = view;
        ExSCMTextView findViewById = (ExSCMTextView) view.findViewById(R.id.eltTextField);
        optionChooserModule.textField = findViewById;
        InputFieldBuilder inputFieldBuilder = null;
        // The builder is cached as a tag on the text field. A recycled row reuses its existing
        // builder, and the first bind of a view creates one and stores it under the same tag.
        Object tag = findViewById != null ? findViewById.getTag(R.id.tag_item_content_view) : null;
        if (tag instanceof InputFieldBuilder) {
            inputFieldBuilder = (InputFieldBuilder) tag;
        }
        optionChooserModule.contentView = inputFieldBuilder;
        boolean enabled = false;
        if (inputFieldBuilder == null) {
            View view2 = optionChooserModule.itemView;
            Context context = view2 != null ? view2.getContext() : null;
            kotlin.jvm.internal.Intrinsics.checkNotNull(context);
            ExSCMTextView exSCMTextView = optionChooserModule.textField;
            kotlin.jvm.internal.Intrinsics.checkNotNull(exSCMTextView);
            InputFieldBuilder inputFieldBuilder2 = new InputFieldBuilder(context, exSCMTextView);
            optionChooserModule.contentView = inputFieldBuilder2;
            FrameLayout frameLayout = optionChooserModule.textField;
            if (frameLayout != null) {
                frameLayout.setTag(R.id.tag_item_content_view, inputFieldBuilder2);
            }
        }
        SmartFormField formField2 = moduleData.data;
        InputFieldBuilder inputFieldBuilder3 = optionChooserModule.contentView;
        if (inputFieldBuilder3 != null) {
            // Reset clears what a previous binding left in a reused builder before the new field's
            // hint, text and rules are applied.
            inputFieldBuilder3.reset();
            inputFieldBuilder3.setItemHint(formField2.getLabel(formField2.mandatory));
            inputFieldBuilder3.setText(formField2.getFirstResponse().value);
            // Registration fields are always disabled. Other fields are enabled only when
            // fieldData exists, fieldData.enabled is true and the field's own enabled flag is
            // true; for example, a null fieldData gives a disabled row.
            if (!formField2.registrationField) {
                FormField formField = formField2.fieldData;
                if (formField != null && formField.enabled) {
                    enabled = true;
                }
                if (enabled) {
                    enabled = formField2.enabled;
                }
            }
            inputFieldBuilder3.editText.setEnabled(enabled);
            String string = GlobalAccess.getAppContext().getResources().getString((int) R.string.scm_arrow_right);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            Context context2 = inputFieldBuilder3.context;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context2, "context");
            TypedValue typedValue = new TypedValue();
            context2.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true);
            int type = typedValue.type;
            // only color values resolve to a usable tint
            int textColor = (type < 28 || type > 31) ? -1 : typedValue.data;
            InputFieldBuilder.setEndIcon$default(inputFieldBuilder3, string, null, textColor, ColorSchemeConfig.iconFont, 2);
            inputFieldBuilder3.setClickAction(new RegistrationClickListener(optionChooserModule, formField2, inputFieldBuilder3, fragmentManager2, onSelectionChangedListener, responseChangeListener2));
            String valueOf = String.valueOf(formField2.collectionId);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(valueOf, "msg");
            GlobalAccess globalAccess = GlobalAccess.instance;
            kotlin.jvm.internal.Intrinsics.checkNotNull(globalAccess);
            // The collection id is logged only when the global instance has logging turned on; a
            // missing global instance throws here.
            if (globalAccess.loggingEnabled) {
                Log.d("tCollecton_id", valueOf);
            }
            // Each saved response value is JSON for one chosen item, and a blank value is parsed
            // as an empty object. The joined names replace the raw first value set above.
            Iterable<FieldResponse> responses = formField2.getResponses();
            ArrayList arrayList = new ArrayList();
            for (FieldResponse keyValue2 : responses) {
                String str = keyValue2.value;
                arrayList.add(ChoiceItem.CREATOR.fromJson(UiUtilsKt.isBlank(str) ? "{}" : str));
            }
            inputFieldBuilder3.setText(FormField.joinItemNames(arrayList));
            if (formField2.fieldData != null) {
                // When fieldData exists, the rules list must hold at least one entry or get(0)
                // throws; that rule's base rules become the builder's validators.
                inputFieldBuilder3.addValidationList(((FieldValidation) ((ArrayList) formField2.getRules()).get(0)).baseRules);
            }
            // The responses are parsed a second time into a separate list that the place validator
            // below keeps.
            Iterable<FieldResponse> responses2 = formField2.getResponses();
            ArrayList<ChoiceItem> arrayList2 = new ArrayList<>();
            for (FieldResponse keyValue22 : responses2) {
                String str2 = keyValue22.value;
                arrayList2.add(ChoiceItem.CREATOR.fromJson(UiUtilsKt.isBlank(str2) ? "{}" : str2));
            }
            FieldValidator[] fieldValidatorArr = new FieldValidator[1];
            FieldValidation firstRule = kotlin.collections.CollectionsKt.firstOrNull(formField2.getRules());
            List<FieldValidator> baseRules;
            FieldValidator firstValidator;
            String message;
            // The message is the text of the first validator of the first rule. If any link in
            // that chain is missing, the result is null, which becomes an empty string.
            if (firstRule != null && (baseRules = firstRule.baseRules) != null && (firstValidator = kotlin.collections.CollectionsKt.firstOrNull(baseRules)) != null) {
                message = firstValidator.getText();
            } else {
                message = null;
            }
            fieldValidatorArr[0] = new PlaceSelectValidator(arrayList2, UiUtilsKt.nullToEmpty(message));
            inputFieldBuilder3.addValidations(fieldValidatorArr);
            FormField formField3 = formField2.fieldData;
            if (formField3 != null && formField3.readOnlyFlag) {
                new FormValidator(optionViewHolder.itemView.getContext(), null).setValidationsArray(inputFieldBuilder3.validationManager);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        OptionChooserModule optionChooserModule;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        OptionChooserModule optionChooserModule2 = (OptionChooserModule) this.moduleProvider.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(optionChooserModule2);
        // The row is inflated without attaching it, so the RecyclerView can attach it itself.
        View inflate = from.inflate(R.layout.cell_dynamic_form_option_chooser, viewGroup, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026n_chooser, parent, false)");
        // Both lookups of the lazy value return the same shared module, so every holder refers to
        // one instance.
        optionChooserModule = (OptionChooserModule) this.moduleProvider.getValue();
        return new OptionViewHolder(inflate, optionChooserModule);
    }

    /**
     * Pairs an inflated row with the module that binds it; that module is the adapter's shared
     * instance.
     */
    public static final class OptionViewHolder extends DelegateViewHolder {
        public final OptionChooserModule module;

        public OptionViewHolder(View view, OptionChooserModule optionChooserModule) {
            super(view);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(optionChooserModule, "module");
            this.module = optionChooserModule;
        }
    }

    /**
     * Holds the views of the row bound most recently, plus the static routine that turns chosen
     * options into saved field responses.
     */
    public static final class OptionChooserModule extends android.support.v4.media.CommonBase {
        public View itemView;
        public ExSCMTextView textField;
        public InputFieldBuilder contentView;

        /**
         * List item that carries one field. Equality and hash depend only on that field, so two
         * items for equal fields compare equal.
         */
        public static final class ModuleData implements ListItem {
            public SmartFormField data;

            public ModuleData(SmartFormField formField2) {
                this.data = formField2;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ModuleData)) {
                    return false;
                }
                ModuleData moduleData = (ModuleData) obj;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.data, moduleData.data)) {
                    return true;
                }
                return false;
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder builder = new StringBuilder("ModuleData(data=");
                builder.append(this.data);
                builder.append(')');
                return builder.toString();
            }
        }

        /**
         * Maps the chosen options back to the field's own items and saves those items as the
         * field's responses.
         */
        public static final void updateOptions(OptionChooserModule optionChooserModule, ArrayList<OptionBase> arrayList, SmartFormField formField2, InputFieldBuilder inputFieldBuilder, OnSelectionChangedListener onSelectionChangedListener, ResponseChangeListener responseChangeListener) {
            boolean hasChildForm = false;
            ArrayList<ChoiceItem> arrayList2;
            Objects.requireNonNull(optionChooserModule);
            FormField formField = formField2.fieldData;
            // Without fieldData or an item list nothing can match, so the selection becomes empty.
            // Otherwise an item is kept, in itemList order, when its displayText equals some
            // option's id; the inner break stops at the first match, so repeated ids do not
            // duplicate an item. Example: items [A, B, C] with option ids [C, A] give [A, C].
            if (formField == null || (arrayList2 = formField.itemList) == null) {
                arrayList2 = new ArrayList<>();
            } else {
                ArrayList<ChoiceItem> arrayList3 = new ArrayList<>();
                for (ChoiceItem next : arrayList2) {
                    Iterator<OptionBase> it = arrayList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(it.next().getOptionId(), next.displayText)) {
                            arrayList3.add(next);
                            break;
                        }
                    }
                }
                arrayList2 = arrayList3;
            }
            inputFieldBuilder.setText(FormField.joinItemNames(arrayList2));
            ArrayList arrayList4 = new ArrayList();
            for (ChoiceItem choiceItem : arrayList2) {
                String str = null;
                JSONObject jSONObject = choiceItem.rawJson;
                if (jSONObject != null) {
                    str = jSONObject.toString();
                }
                // Each response pairs the item's display text with its raw JSON, or with an empty
                // string when the item has none.
                arrayList4.add(new FieldResponse(choiceItem.displayText, UiUtilsKt.nullToEmpty(str)));
            }
            // the selection listener is told only when some option of the field leads to a child form
            FormField formField3 = formField2.fieldData;
            if (formField3 != null && formField3.itemList != null) {
                for (ChoiceItem choiceItem2 : formField3.itemList) {
                    if (choiceItem2.childFormId > 0) {
                        hasChildForm = true;
                        break;
                    }
                }
            }
            // Responses are replaced before the listeners run, so both see the new selection; the
            // response listener is called on every update, including an empty one.
            formField2.savedResponses.clear();
            formField2.savedResponses.addAll(arrayList4);
            responseChangeListener.onResponseChanged(formField2, formField2.controlId);
            if (hasChildForm) {
                onSelectionChangedListener.onSelectionChanged(formField2);
            }
        }
    }

    /**
     * Told after a selection on a field that has at least one option leading to a child form.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(SmartFormField formField2);
    }
}
