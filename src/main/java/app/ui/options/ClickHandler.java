/*
 * One click listener with four behaviours chosen by kind. Kind 0 toggles an option row's selection
 * and reports the item. Kind 1 turns a dialog's input field into a validated email entry. Kind 2
 * makes one question option the single selected row. Any other kind runs a messaging action named
 * by a string. The three Object slots mean different things for each kind and are cast in onClick.
 */
package app.ui.options;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import app.account2.SingleTextFieldDialogFragment;
import accountinfo.model.AccountInfo;
import budget.BudgetAdapter;
import binding.OtpBinding;
import app.data.QuestionOption;
import kotlin.jvm.internal.Intrinsics;
import message.MessageDetail;
import app.messages.MessagingFragment;
import app.notification.NotificationViewModel;
import picker.FieldValidator;
import app.efficiency.ui.ItemActionCallback;
import app.efficiency.ui.EmptyViewHolder;
import resources.ResourceStrings;
import app.validation2.EmailFormatRule;
import app.util.SessionManager;
import app.textfield.InputFieldBuilder;
import app.util.ScmAlertDialog;
import app.util.UiUtilsKt;
import app.validation.NotBlankValidator;

import org.json.JSONArray;

import java.util.Collection;
import java.util.Iterator;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Slot order per kind: 0 is holder, listener, item; 1 is radio button, dialog, helper message;
     * 2 is adapter, option, holder; otherwise action string, messaging fragment, activity.
     */
    public ClickHandler(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // index is the row counter for kind 2. empty is a flag for the default branch that starts
        // at 1 (nothing selected) until a non-empty selection is found.
        int index = 0;
        int empty = 1;
        switch (this.kind) {
            case 0:
                OptionViewHolder viewHolder = (OptionViewHolder) this.first;
                OptionSelectListener optionSelectListener = (OptionSelectListener) this.second;
                OptionBase item = (OptionBase) this.third;
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                // Toggles rather than sets, so a second click on the same row deselects it. The
                // radio button and both texts then copy the row's new state.
                viewHolder.itemView.setSelected(!viewHolder.itemView.isSelected());
                RadioButton radioButton = viewHolder.radioButton;
                if (radioButton != null) {
                    radioButton.setChecked(viewHolder.itemView.isSelected());
                }
                TextView textView = viewHolder.titleView;
                if (textView != null) {
                    textView.setSelected(viewHolder.itemView.isSelected());
                }
                TextView textView2 = viewHolder.subtitleView;
                if (textView2 != null) {
                    textView2.setSelected(viewHolder.itemView.isSelected());
                }
                // The listener gets the item on every click, whether the toggle just selected it
                // or deselected it.
                if (optionSelectListener != null) {
                    optionSelectListener.onOptionSelected(item);
                    return;
                }
                return;
            case 1:
                RadioButton radioButton2 = (RadioButton) this.first;
                SingleTextFieldDialogFragment dialogFragment = (SingleTextFieldDialogFragment) this.second;
                TextView txtEmailHelperMsg = (TextView) this.third;
                int noOptions = SingleTextFieldDialogFragment.NO_OPTIONS;
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                radioButton2.setChecked(false);
                // Each step re-reads emailInputHelper and skips itself when it is null. With no
                // helper, only the binding's helper text and the passed-in message view change.
                InputFieldBuilder inputFieldBuilder = dialogFragment.emailInputHelper;
                if (inputFieldBuilder != null) {
                    inputFieldBuilder.inputLayout.setVisibility(View.VISIBLE);
                }
                OtpBinding otpBinding = dialogFragment.binding;
                // Throws if the binding is null, so this click has to arrive while the dialog's
                // view binding exists.
                Intrinsics.checkNotNull(otpBinding);
                SCMTextView helperText = otpBinding.txtEmailHelperText;
                Intrinsics.checkNotNullExpressionValue(helperText, "binding.txtEmailHelperText");
                UiUtilsKt.show(helperText);
                InputFieldBuilder inputFieldBuilder2 = dialogFragment.emailInputHelper;
                if (inputFieldBuilder2 != null) {
                    AccountInfo accountInfo = dialogFragment.accountData;
                    // A missing account or email leaves the field empty.
                    inputFieldBuilder2.setText(accountInfo != null && accountInfo.email != null ? String.valueOf(accountInfo.email) : "");
                }
                InputFieldBuilder inputFieldBuilder3 = dialogFragment.emailInputHelper;
                if (inputFieldBuilder3 != null) {
                    // Attaches two rules, a non-blank check and an email-format check, each with
                    // its own localized error text.
                    inputFieldBuilder3.addValidationList(kotlin.collections.CollectionsKt.arrayListOf(new FieldValidator[]{new NotBlankValidator(ResourceStrings.getString(R.string.ML_GuestUser_Error_Email), true), new EmailFormatRule(ResourceStrings.getString(R.string.ML_VALID_EMAIL_ADDRESS), false, 2)}));
                }
                InputFieldBuilder inputFieldBuilder4 = dialogFragment.emailInputHelper;
                if (inputFieldBuilder4 != null) {
                    inputFieldBuilder4.setKeyboardType(2, 1);
                }
                InputFieldBuilder inputFieldBuilder5 = dialogFragment.emailInputHelper;
                if (inputFieldBuilder5 != null) {
                    inputFieldBuilder5.addAllowedCharacters("_@.+", true);
                }
                // Hides the message view passed in the third slot once the email field is set up.
                txtEmailHelperMsg.setVisibility(View.GONE);
                return;
            case 2:
                BudgetAdapter questionAdapter = (BudgetAdapter) this.first;
                QuestionOption question = (QuestionOption) this.second;
                RecyclerView.ViewHolder holder = (EmptyViewHolder) this.third;
                Intrinsics.checkNotNullParameter(questionAdapter, "this$0");
                Intrinsics.checkNotNullParameter(question, "$item");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                ((ItemActionCallback) questionAdapter.host).accept(question);
                int size = questionAdapter.items.size();
                // Marks only the clicked row selected. For example, with 3 items and the holder at
                // position 1, the flags become false, true, false. If the holder reports
                // RecyclerView.NO_POSITION (-1), no index matches and every row is cleared.
                while (index < size) {
                    if (index == holder.getAdapterPosition()) {
                        ((QuestionOption) questionAdapter.items.get(index)).selected = true;
                    } else {
                        ((QuestionOption) questionAdapter.items.get(index)).selected = false;
                    }
                    index++;
                }
                // Rebinds every row so that both the old and the new selection redraw.
                questionAdapter.notifyDataSetChanged();
                return;
            default:
                String action = (String) this.first;
                MessagingFragment fragment = (MessagingFragment) this.second;
                FragmentActivity activity = (FragmentActivity) this.third;
                int defaultTabIndex = MessagingFragment.DEFAULT_TAB_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(activity, "$activity");
                // Only two action strings are recognised. Any other value, including null, returns
                // without doing anything.
                if (Intrinsics.areEqual(action, "GET_NOTIFICATIONS")) {
                    fragment.loadMessages();
                    return;
                }
                if (Intrinsics.areEqual(action, "UPDATE_NOTIFICATIONS_DETAIL")) {
                    Collection<MessageDetail> selectedItems = fragment.selectedItems;
                    // A null or empty selection leaves empty at 1, which skips the save and shows
                    // the alert below.
                    if (selectedItems != null && !selectedItems.isEmpty()) {
                        empty = 0;
                    }
                    if (empty == 0) {
                        // Collects the messageId of each selected item, in iteration order, into
                        // the JSON array sent to saveMessages.
                        JSONArray jSONArray = new JSONArray();
                        Iterator<MessageDetail> it = fragment.selectedItems.iterator();
                        while (it.hasNext()) {
                            jSONArray.put(it.next().messageId);
                        }
                        fragment.dismissProgress();
                        fragment.pendingAction = "save";
                        NotificationViewModel notificationViewModel = fragment.viewModel;
                        if (notificationViewModel != null) {
                            notificationViewModel.saveMessages(jSONArray, false);
                            return;
                        } else {
                            // viewModel has not been assigned yet, so this throws instead of
                            // saving.
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    }
                    // Reached only when nothing is selected. It shows the localized error alert in
                    // the activity instead of saving.
                    ScmAlertDialog.Companion.show$default(ScmAlertDialog.companion, fragment.getMlString(R.string.ML_notifications_ErrMsg_Messages), activity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                    return;
                }
                return;
        }
    }
}
