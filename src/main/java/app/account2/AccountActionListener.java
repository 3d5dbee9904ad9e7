/*
 * Routes row actions from the account list to the fragment that owns it, keyed by an action
 * string. Each handled action first stores the tapped account as the fragment's selectedItem,
 * which the fragment's delete, switch and e-billing save paths read afterwards. Viewing a plan
 * opens an alert with the plan details, switching updates the user profile, and deleting removes
 * the account. The e-billing action opens a single-field edit dialog whose save goes to
 * EbillingSaveListener, and unknown actions do nothing.
 */
package app.account2;

import accountinfo.model.AccountInfo;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.ugi.R;

import java.util.Objects;

import app.util.ScmAlertDialog;

public final class AccountActionListener implements AccountInfoAdapter.ActionListener {
    public final ServiceAccountFragment fragment;

    public AccountActionListener(ServiceAccountFragment serviceAccountFragment) {
        this.fragment = serviceAccountFragment;
    }

    @Override
    public void onProfileAction(AccountInfo accountInfo, String action, int position) {
        // Action strings come from the click listeners: EbillingClickListener sends
        // "view_ebilling" and ViewPlanClickListener sends "viewPlan_click". A null action would
        // throw NullPointerException here, because a switch on a String calls hashCode on it.
        switch (action) {
            case "viewPlan_click":
                this.fragment.selectedItem = accountInfo;
                FragmentActivity activity = this.fragment.getActivity();
                // getActivity returns null once the fragment is detached, and the plan dialog is
                // skipped in that case.
                if (activity != null) {
                    ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                    AccountInfo selected = this.fragment.selectedItem;
                    ScmAlertDialog.Companion.show$default(companion, selected.planDetails, activity, this.fragment.getMlString(R.string.ML_ViewPlans), false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524280);
                    return;
                }
                return;
            case "account_Switch":
                this.fragment.selectedItem = accountInfo;
                this.fragment.updateUserProfile();
                return;
            case "account_delete":
                this.fragment.selectedItem = accountInfo;
                this.fragment.deleteAccount();
                return;
            case "view_ebilling":
                ServiceAccountFragment serviceAccountFragment = this.fragment;
                serviceAccountFragment.selectedItem = accountInfo;
                SingleTextFieldDialogFragment.Builder builder = new SingleTextFieldDialogFragment.Builder();
                builder.setLabel("Edit Bill Delivery Method");
                AccountInfo editedItem = this.fragment.selectedItem;
                builder.setValue(editedItem.fieldValue);
                builder.setFieldType(SingleTextFieldDialogFragment.FieldType.TEXT);
                builder.setAccountpopupInfo(Objects.requireNonNull(this.fragment.selectedItem));
                String mlString = this.fragment.getMlString(R.string.ML_PLEASE_ENTER_MOBILE_PHONE_NUMBER);
                builder.setHasValidation(true);
                builder.setBlankMessage(mlString);
                String mlString2 = this.fragment.getMlString(R.string.ML_PLEASE_ENTER_VALID_MOBILE_PHONE_NUMBER);
                builder.setHasValidation(true);
                builder.setInvalidMessage(mlString2);
                // The dialog is shown through the child fragment manager, so it belongs to this
                // fragment. The save listener keeps the same fragment so it can read selectedItem
                // when the user saves.
                FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
                builder.show(childFragmentManager, new EbillingSaveListener(serviceAccountFragment));
                return;
            default:
                return;
        }
    }
}
