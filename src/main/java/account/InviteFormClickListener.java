/*
 * Click listener for the invite form of InviteUserFragment, with the action code fixed at
 * construction. Action 0 hides the keyboard and opens a dialog listing the fragment's service
 * accounts, which reports the pick to ItemSelectionListener. Action 1 validates the form's five
 * input fields and reports the outcome to ValidationCallback. Any other code calls goBack on the
 * fragment.
 */
package account;

import android.content.Context;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import app.address.DefaultSettingsProvider;
import app.filepicker.BaseActivity;
import app.textfield.InputFieldBuilder;
import app.ui.options.FormDialog;
import app.util.UiUtilsKt;
import com.pelnelio.ugi.R;
import password.validation.FieldValidation;
import password.validation.FormValidator;
import resources.ResourceStrings;

public final class InviteFormClickListener implements View.OnClickListener {
    public final int action;
    public final InviteUserFragment fragment;

    public InviteFormClickListener(InviteUserFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:{
                InviteUserFragment fragment = this.fragment;

                CoordinatorLayout cl = (CoordinatorLayout) fragment._$_findCachedViewById(R.id.container);
                if(cl != null){
                    view.getContext();
                    UiUtilsKt.hideKeyboard(cl);
                }

                ItemSelectionListener listener = new ItemSelectionListener(fragment);
                FormDialog.FormDialogBuilder builder = new FormDialog.FormDialogBuilder();

                // The dialog's title and done label come from the shared resource strings, not the
                // fragment's getMlString.
                String service_account = ResourceStrings.getString(R.string.ML_Service_Account);
                builder.setTitle(service_account);
                String done = ResourceStrings.getString(R.string.ML_Common_Done);
                builder.doneText = done;
                DefaultSettingsProvider settingsProvider = new DefaultSettingsProvider();
                // pendingGuestInfo is passed with the items, so the dialog sees the fragment's
                // current guest data alongside the account list.
                builder.setOptions(fragment.accountItems, listener, fragment.pendingGuestInfo, settingsProvider);

                // The fragment's context is cast to BaseActivity, so the host must be one. The
                // dialog goes on the activity's fragment manager, not the fragment's child
                // manager.
                BaseActivity activity = (BaseActivity) fragment.requireContext();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                builder.show(fragmentManager);

            }
            break;
            case 1:{
                InviteUserFragment fragment = this.fragment;
                Context context = fragment.requireContext();
                // The array below fixes the order: service account, name, role, email, access
                // period. Every field builder must already exist, since none is null-checked.
                FormValidator validator = new FormValidator(context, null);
                ValidationCallback callback = new ValidationCallback(fragment);
                // The callback is attached before the fields are handed to the validator.
                validator.setCallback(callback);
                FieldValidation[] fieldArray = new FieldValidation[5];

                InputFieldBuilder sa = fragment.serviceAccountField;
                fieldArray[0] = sa.validationManager;

                InputFieldBuilder name = fragment.nameField;
                fieldArray[1] = name.validationManager;

                InputFieldBuilder role = fragment.roleField;
                fieldArray[2] = role.validationManager;

                InputFieldBuilder email = fragment.emailField;
                fieldArray[3] = email.validationManager;

                InputFieldBuilder accessPeriod = fragment.accessPeriodField;
                fieldArray[4] = accessPeriod.validationManager;

                validator.setValidationsArray(fieldArray);
            }
            break;
            // Case 2 and the default both go back, so any code other than 0 and 1 closes the form.
            case 2:{
                InviteUserFragment fragment = this.fragment;

                fragment.goBack();
            }
            break;
            default:{
                InviteUserFragment fragment = this.fragment;

                fragment.goBack();
            }
            break;
        }
    }
}
