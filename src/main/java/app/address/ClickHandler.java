/*
 * Handles two kinds of click on MailingAddressFragment, chosen by the type given at construction:
 * type 0 opens the state picker, and any other value starts validation and saving of the address
 * form. Both paths read their data from the fragment at click time, so the handler keeps no state
 * beyond the type and the fragment.
 */
package app.address;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentManager;

import com.pelnelio.ugi.R;

import app.ui.options.FormDialog;
import app.util.UiUtilsKt;
import password.validation.FormValidator;
import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final MailingAddressFragment fragment;

    public ClickHandler(MailingAddressFragment mailingAddressFragment, int type) {
        this.type = type;
        this.fragment = mailingAddressFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects the state picker; every other type falls to the save path.
        switch (this.type) {
            case 0: {
                MailingAddressFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ScrollView scrollView = (ScrollView) fragment.findCachedView(R.id.container);
                if (scrollView != null) {
                    view.getContext();
                    UiUtilsKt.hideKeyboard(scrollView);
                }
                FormDialog.Builder builder = new FormDialog.Builder();
                builder.setTitle(fragment.getMlString(R.string.ML_SELECT_STATE));
                // The picker gets the fragment's option list, its select listener and the
                // currently selected state, so a choice is reported back through
                // stateSelectListener.
                FormDialog.Builder.setOptions$default(builder, fragment.stateOptions, fragment.stateSelectListener, fragment.selectedState, null, 8, null);
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                // The child fragment manager ties the dialog to this fragment's lifecycle.
                builder.show(childFragmentManager);
                return;
            }
            default: {
                MailingAddressFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Context context = view.getContext();
                FormValidator formValidator = new FormValidator(context, null);
                // The listener is attached before the fields are handed over, so
                // AddressSaveCallback is in place whenever the validator reports its outcome.
                formValidator.listener = new AddressSaveCallback(fragment);
                formValidator.setValidations(fragment.getValidationFields());
                return;
            }
        }
    }
}
