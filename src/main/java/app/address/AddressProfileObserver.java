/*
 * Reacts to two LiveData streams of ServiceAccountDetailFragment, selected by the action value.
 * Action 0 receives an error text, closes the progress dialog and shows the text in an alert whose
 * listener is a ClickDispatcher on the fragment. Any other action receives a list of settings and
 * stores its first element as the fragment's profileInfo. It then adjusts the selected option or
 * the nickname according to retryCount. Finally it sends the combined account and profile fields
 * through the view model's repository to update the account profile.
 */
package app.address;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import java.util.ArrayList;

import accountinfo.model.AccountInfo;
import accountinfo.model.UserSettings;
import app.login.ClickDispatcher;
import app.ui.options.OptionBase;
import app.util.ScmAlertDialog;
import app.profile2.AccountViewModel;

public final class AddressProfileObserver implements Observer {

    // Selects which observer handler runs.
    public final int action;
    public final ServiceAccountDetailFragment owner;

    public AddressProfileObserver(ServiceAccountDetailFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch (action) {
            case 0: {
                ServiceAccountDetailFragment this$0 = owner;
                String message = (String) value;

                int i = ServiceAccountDetailFragment.INIT_MARKER;
                this$0.dismissDialog();

                FragmentActivity mActivity = this$0.getActivity();
                if (mActivity != null) {
                    ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                    ScmAlertDialog.Companion.show$default(companion, message, mActivity, null, false, null, new ClickDispatcher(this$0, 29), null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524252);
                }
                return;
            }
            default: {
                ServiceAccountDetailFragment this$0 = owner;
                ArrayList it = (ArrayList) value;

                int i2 = ServiceAccountDetailFragment.INIT_MARKER;
                this$0.dismissDialog();
                // The list must hold at least one element; an empty list throws
                // IndexOutOfBoundsException here.
                this$0.profileInfo = (UserSettings) it.get(0);
                // When retryCount is 17, the profile's selectedOption becomes the numeric id of
                // selectedBillOption, or 0 when no option or id is set, and the pending nickname
                // is cleared. Example: option id "4" gives selectedOption 4, while a non-numeric
                // id makes parseInt throw NumberFormatException.
                if (this$0.retryCount == 17) {
                    UserSettings userSettings = this$0.profileInfo;
                    if (userSettings != null) {
                        OptionBase optionBase = this$0.selectedBillOption;
                        int parseInt = 0;
                        if (optionBase != null) {
                            String optionId = optionBase.getOptionId();
                            if (optionId != null) {
                                parseInt = Integer.parseInt(optionId);
                            }
                        }
                        userSettings.selectedOption = parseInt;
                    }
                    this$0.pendingNickname = "";
                }
                // When retryCount is 11, the pending nickname is written onto the service account;
                // the same nickname is also sent in the request below.
                if (this$0.retryCount == 11) {
                    AccountInfo account = this$0.serviceAccount;
                    if (account != null) {
                        account.setNickname(this$0.pendingNickname);
                    }
                }
                // The request combines account identifiers from serviceAccount with the settings
                // read from the just-stored profileInfo. So when retryCount is 17, the new
                // selectedOption and the empty nickname are what get sent.
                AccountInfo accountData = this$0.serviceAccount;
                String accNum = accountData.accountNumber;
                String userId = accountData.userId;
                UserSettings userSettings2 = this$0.profileInfo;
                String languageCode = userSettings2.languageCode;
                UserSettings userSettings3 = this$0.profileInfo;
                boolean paperless = userSettings3.paperless;
                UserSettings userSettings4 = this$0.profileInfo;
                int accountType = userSettings4.accountType;
                UserSettings userSettings5 = this$0.profileInfo;
                int selectedOption = userSettings5.selectedOption;
                UserSettings userSettings6 = this$0.profileInfo;
                boolean marketingOptIn = userSettings6.marketingOptIn;
                UserSettings userSettings7 = this$0.profileInfo;
                boolean emailNotify = userSettings7.emailNotify;
                UserSettings userSettings8 = this$0.profileInfo;
                boolean phoneAlert = userSettings8.phoneAlert;
                UserSettings userSettings9 = this$0.profileInfo;
                String userFont = userSettings9.userFont;
                String nickName = this$0.pendingNickname;
                String utilityAccountNumber = accountData.utilityAccountNumber;
                // The progress indicator is dismissed before the update is issued under the
                // request tag LOAD_ADDRESS_PROFILE.
                this$0.dismissProgress();
                AccountViewModel viewModel = this$0.viewModel;
                viewModel.getRepository().updateAccountProfile("LOAD_ADDRESS_PROFILE", accNum, userId, languageCode, paperless, accountType, selectedOption, marketingOptIn, emailNotify, phoneAlert, userFont, nickName, utilityAccountNumber);
            }
        }
    }
}
