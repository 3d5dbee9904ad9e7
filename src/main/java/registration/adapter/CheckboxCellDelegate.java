/*
 * Binds the checkbox fields of the dynamic registration form to RecyclerView rows. A single lazily
 * created CheckboxModule is shared by all holders, and bind re-points it at the row before use.
 * onBindViewHolder attaches shared listeners, stores the RegistrationField as the tag of the
 * checkbox, info icon and dynamic text, and restores the checked state from the saved response. A
 * field whose code parses to 62 gets a composed acceptance sentence with two clickable,
 * theme-colored ranges that use TermsLinkSpan and PrivacyPolicyLinkSpan. Any other field shows its
 * HTML label. The info icon is visible only for required fields.
 */
package registration.adapter;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing3.ActionClickListener;
import app.model2.RegistrationField;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import app.util.CommonUtils;
import resources.ResourceStrings;
import app.util.UiUtilsKt;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import java.util.List;

/**
 * Adapter delegate for the checkbox fields of the dynamic registration form.
 */
public final class CheckboxCellDelegate extends AdapterDelegate {
    /**
     * Lazy returns one CheckboxModule for the life of this delegate, and every holder then shares
     * it.
     */
    public final kotlin.Lazy moduleLazy = kotlin.LazyKt.lazy(CheckboxModuleFactory.INSTANCE);

    @Override
    public boolean isForViewType(Object items, int position) {
        return ((List<?>) items).get(position) instanceof CheckboxModule.CheckboxModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder,
                                 List payloads) {
        CheckboxModule.CheckboxModuleData data = (CheckboxModule.CheckboxModuleData) ((List<?>) items).get(position);
        CheckboxViewHolder castedHolder = (CheckboxViewHolder) holder;
        CheckboxModule module = castedHolder.module;
        View itemView = castedHolder.itemView;
        // Re-points the shared module at this row; every view reference used below comes from this
        // call.
        module.bind(itemView);
        RegistrationField registrationData = data.registrationData;
        if (module.checkBox != null) {
            // The same listener instances are attached to every row; what differs per row is the
            // RegistrationField set as each view's tag below.
            module.checkBox.setOnCheckedChangeListener(RegistrationCheckedListener.INSTANCE);
        }
        if (module.dynamicText != null) {
            module.dynamicText.setOnClickListener(app.billing.quicklinks.ActionClickListener.REGISTRATION_ACTION);
        }
        if (module.infoIcon != null) {
            module.infoIcon.setOnClickListener(ActionClickListener.Companion.getSHOW_REGISTRATION_MESSAGE());
        }
        if (module.infoIcon != null) {
            module.infoIcon.setTag(registrationData);
        }
        if (module.checkBox != null) {
            // The tag is set before setChecked because the checked-change listener is already
            // attached, and it fires when setChecked changes the state.
            module.checkBox.setTag(registrationData);
        }
        if (module.checkBox != null) {
            // The box is checked only when the saved response is exactly "1"; any other value,
            // including an empty one, unchecks it.
            module.checkBox.setChecked(registrationData.getSavedResponse().value.contentEquals("1"));
        }
        if (module.checkBox != null) {
            // Html.fromHtml with flag 0 (legacy mode) renders the label's markup; the branches
            // below may replace this text.
            module.checkBox.setText(Html.fromHtml(registrationData.value, 0));
        }
        if (module.dynamicText != null) {
            module.dynamicText.setTag(registrationData);
        }
        // The field code is parsed to an int, and the value 62 switches to the terms-and-privacy
        // sentence.
        int dynamicCode = UiUtilsKt.parseIntOrDefault(registrationData.fieldCode, 0, 1);
        if (dynamicCode == 62) {
            if (module.checkBox != null) {
                CommonUtils.Helper helper = CommonUtils.HELPER;
                Spanned fieldLabel = helper.fromHtml(registrationData.value, true);
                // The sentence is the accept message, a space, the rendered label, " and ", and
                // the privacy policy title.
                String termsConditionsTxt = helper.getControlMessage("ML_Msg_IAccept") + " " +
                    (fieldLabel != null
                        ? fieldLabel + " and " + helper.getString2(R.string.ML_Msg_PrivacyPolicy)
                        : null);

                module.checkBox.setText(termsConditionsTxt);
            }
            Integer tncIndexStart = null;
            Integer ppIndexStart = null;
            Spanned renderedTerms = CommonUtils.HELPER.fromHtml(registrationData.value, true);
            String termsText = renderedTerms != null ? renderedTerms.toString() : registrationData.value;
            if (module.checkBox != null && module.checkBox.getText() != null) {
                // Offsets are searched in the checkbox's current text and later applied to a
                // SpannableString built again from the same pieces. indexOf returns -1 when the
                // phrase is missing, which becomes null here.
                int foundTerms = kotlin.text.StringsKt.indexOf(module.checkBox.getText(), termsText, 0, false);
                tncIndexStart = foundTerms >= 0 ? foundTerms : null;
            }
            // End offset is start plus the rendered label length. A start of 9 with a 20-character
            // label gives 29.
            Integer rangeEnd = tncIndexStart != null ? termsText.length() + tncIndexStart : null;
            if (module.checkBox != null && module.checkBox.getText() != null) {
                ppIndexStart = kotlin.text.StringsKt.indexOf(module.checkBox.getText(), ResourceStrings.getString(R.string.ML_Msg_PrivacyPolicy), 0, false);
            }
            // Same end computation for the privacy policy title: its start plus the title length.
            Integer policyIndexEnd = ppIndexStart != null ? ResourceStrings.getString(R.string.ML_Msg_PrivacyPolicy).length() + ppIndexStart : null;
            CommonUtils.Helper helper = CommonUtils.HELPER;
            Spanned spannedLabel = helper.fromHtml(registrationData.value, true);
            String str = helper.getControlMessage("ML_Msg_IAccept") + " " +
                (spannedLabel != null
                    ? spannedLabel + " and " + helper.getString2(R.string.ML_Msg_PrivacyPolicy)
                    : null);
            SpannableString ss = new SpannableString(str);

            TermsLinkSpan clickableSpanTerms = new TermsLinkSpan(module);
            PrivacyPolicyLinkSpan clickableSpanPrivacyPolicy = new PrivacyPolicyLinkSpan(module);
            // When a phrase is not found, both ends fall back to 0, which gives an empty span at
            // the start.
            ss.setSpan(clickableSpanTerms, tncIndexStart != null ? tncIndexStart : 0,
                rangeEnd != null ? rangeEnd : 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(clickableSpanPrivacyPolicy, ppIndexStart != null ? ppIndexStart : 0,
                policyIndexEnd != null ? policyIndexEnd : 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // Colors the same two ranges with the app theme color so the clickable words stand
            // out.
            ss.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.app_theme_color)),
                    tncIndexStart != null ? tncIndexStart : 0, rangeEnd != null ? rangeEnd : 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.app_theme_color)),
                ppIndexStart != null ? ppIndexStart : 0, policyIndexEnd != null ? policyIndexEnd : 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            if (module.checkBox != null) {
                module.checkBox.setText(ss);
            }
            if ((module.checkBox != null)) {
                // LinkMovementMethod is what lets taps on the ClickableSpans in the checkbox text
                // reach their onClick.
                module.checkBox.setMovementMethod(LinkMovementMethod.getInstance());
            }
            if (module.dynamicText != null) {
                // The dynamic text view is hidden in both branches; here the checkbox carries the
                // whole sentence.
                UiUtilsKt.hide(module.dynamicText);
            }
        }
            else{
                if (module.checkBox != null) {
                    module.checkBox.setText(Html.fromHtml(registrationData.value, 0));
                }
                if (module.dynamicText != null) {
                    // Cleared as well as hidden, so a recycled row keeps no earlier text.
                    module.dynamicText.setText("");
                }
                if (module.dynamicText != null) {
                    UiUtilsKt.hide(module.dynamicText);
                }
            }

        // Info icon visibility follows required: shown when true, hidden otherwise.
        if (registrationData.required) {
            if (module.infoIcon != null) {
                UiUtilsKt.show(module.infoIcon);
            }
        } else {
            if (module.infoIcon != null) {
                UiUtilsKt.hide(module.infoIcon);
            }
        }
        if (module.infoIcon != null) {
            // The content description is set on every bind so screen readers announce the icon.
            module.infoIcon.setContentDescription(ResourceStrings.getString(R.string.ML_Msg_Information));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        CheckboxCellDelegate.CheckboxModule module = (CheckboxModule) moduleLazy.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = module.inflate(layoutInflater, parent);
        // This is the same module as above, so the holder gets the instance that inflated its
        // view.
        CheckboxModule celllayout = (CheckboxModule) moduleLazy.getValue();
        return new CheckboxViewHolder(view, celllayout);
    }

    public static final class CheckboxViewHolder extends DelegateViewHolder {
        public final CheckboxModule module;

        public CheckboxViewHolder(View view, CheckboxModule module) {
            super(view);
            this.module = module;
        }
    }

    /**
     * Holds the checkbox, dynamic text and info icon of the row bound last; bind looks them up
     * again each time.
     */
    public static final class CheckboxModule extends android.support.v4.media.CommonBase {

        public CheckBox checkBox;
        public TextView dynamicText;
        public TextView infoIcon;
        public View itemView;

        public CheckboxModule() {
        }

        public final View getItemView(ViewGroup parent, LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.cell_dynamic_form_checkbox, parent, false);
            return view;
        }

        View inflate(LayoutInflater layoutInflater, ViewGroup parent) {
            View itemView = getItemView(parent, layoutInflater);
            return itemView;
        }

        public void bind(View itemView) {
            this.itemView = itemView;
            this.checkBox = itemView.findViewById(R.id.chkLabelTitle);
            this.dynamicText = itemView != null ? itemView.findViewById(R.id.txtDynamic) : null;
            this.infoIcon = itemView != null ? itemView.findViewById(R.id.txtInfoIconExternal) : null;
        }

        public static final class CheckboxModuleData implements ListItem {

            public RegistrationField registrationData;

            public CheckboxModuleData(RegistrationField registrationData) {
                this.registrationData = registrationData;
            }

            /**
             * Equality and hash depend only on the RegistrationField. hashCode throws
             * NullPointerException for a null field, while equals tolerates null.
             */
            @Override
            public boolean equals(Object object) {
                boolean ret = true;
                if (this == object) return true;
                if (!(object instanceof CheckboxModuleData)) return false;
                CheckboxModuleData that = (CheckboxModuleData) object;
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.registrationData, that.registrationData))
                    return false;
                return ret;
            }

            @Override
            public int hashCode() {
                return registrationData.hashCode();

            }

            @Override
            public String toString() {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("ModuleData(data=");
                stringBuilder.append(registrationData);
                stringBuilder.append(')');
                String result = stringBuilder.toString();
                return result;
            }

        }
    }
}
