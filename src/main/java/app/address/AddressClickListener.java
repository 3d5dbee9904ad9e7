/*
 * Handles three click sites of MailingAddressFragment, chosen by the action value given at
 * construction. Action 0 opens the address-type picker, action 1 validates the form fields, and
 * any other value opens the service accounts module. TransactionResultObserver uses action 2 for
 * the listener of its saved-address alert. All state read or changed lives on the owning fragment.
 */
package app.address;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentManager;

import com.pelnelio.ugi.R;

import app.filepicker.BaseFragment;
import navigation.ModuleNavigator;
import app.ui.options.FormDialog;
import app.util.UiUtilsKt;
import password.validation.FormValidator;

/** Uniform OnClickListener for click sites in {@link MailingAddressFragment}. */
public final class AddressClickListener implements View.OnClickListener {

    // Selects which click handler runs.
    public final int action;
    public final MailingAddressFragment owner;

    public AddressClickListener(MailingAddressFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                MailingAddressFragment this$0 = owner;

                int i = MailingAddressFragment.DEFAULT_INDEX;
                // The keyboard is hidden only when the cached container view is found; otherwise
                // the dialog opens with the keyboard left as it is.
                ScrollView scrollView = (ScrollView) this$0.findCachedView(R.id.container);
                if (scrollView != null) {
                    view.getContext();
                    UiUtilsKt.hideKeyboard(scrollView);
                }

                FormDialog.Builder builder = new FormDialog.Builder();
                builder.setTitle(this$0.getMlString(R.string.ML_SELECT_ADDRESS_TYPE));
                // The current selectedAddressType marks the preselected option, and choices are
                // reported to the fragment's addressTypeSelectListener.
                FormDialog.Builder.setOptions$default(builder, this$0.addressTypeOptions, this$0.addressTypeSelectListener, this$0.selectedAddressType, null, 8, null);
                FragmentManager noBackStack = this$0.getChildFragmentManager();
                builder.show(noBackStack);
                return;
            }
            case 1: {
                MailingAddressFragment this$0 = owner;

                int i2 = MailingAddressFragment.DEFAULT_INDEX;
                Context context2 = view.getContext();
                FormValidator validator = new FormValidator(context2, null);
                // Validation results go to an AddressValidationCallback bound to the owner, which
                // is set as the listener before setValidations hands over the fields.
                validator.listener = new AddressValidationCallback(this$0);
                validator.setValidations(this$0.getValidationFields());
                return;
            }
            default: {
                BaseFragment this$0 = owner;

                int i3 = MailingAddressFragment.DEFAULT_INDEX;

                ModuleNavigator navigator = this$0.getFragmentCommListener();
                // Without a navigator the click does nothing.
                if (navigator != null) {
                    navigator.openModule("SERVICE_ACCOUNTS", null);
                }
            }
        }
    }
}
