/*
 * Routes a value submitted from a single text field dialog by the tapped row's inputType. Code 0
 * goes to the fragment's username check, and codes 5 and 6 go to its email update. Every other
 * code is written straight into the row, which is then redrawn.
 */
package app.account3;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import app.clicks.SingleTextFieldDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import profile.FormField;

import java.util.Objects;

/** Applies a value submitted from the single text field dialog to the tapped profile row. */
public final class ItemUpdateCallback implements SingleTextFieldDialogFragment.SingleTextFieldListener {

    public ItemUpdateCallback(MyProfileFragment fragment, FormField item) {
        this.fragment = fragment;
        this.item = item;
    }

    public final MyProfileFragment fragment;

    public final FormField item;

    @Override
    public void onTextFieldSubmitted(String fieldName, String value, String otp,
            DialogFragment dialog) {
        Intrinsics.checkNotNullParameter(fieldName, "itemType");
        // Stored before the switch because the username and email branches leave the dialog open,
        // so this field is the fragment's handle on it.
        this.fragment.childFragment = dialog;
        switch (this.item.inputType) {
            case 0 -> {
                this.fragment.onUsernameAvailable(value, otp);
            }
            case 5, 6 -> {
                this.fragment.updatePrimaryEmail(value, otp, this.item.inputType);
            }
            default -> {
                dialog.dismiss();
                FormField formField = this.item;
                Objects.requireNonNull(formField);
                formField.subTitle = value;
                RecyclerView.Adapter adapter = ((RecyclerView) this.fragment.findCachedView(R.id.rcvMyAccount)).getAdapter();
                if (adapter != null) {
                    // Refreshes every row because the changed position isn't known here.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
