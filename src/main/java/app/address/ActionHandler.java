/*
 * Turns taps on rows of the service account detail screen into the matching edit flow, chosen by
 * the row's fieldType. Type 11 opens a nickname text dialog that reports to
 * SettingSelectionListener. Type 13 opens the mailing address module through the fragment's
 * navigator. Type 14 opens a delivery method dialog that reports to DeliveryMethodListener, and
 * type 17 opens a single-choice bill option picker that reports to the fragment's
 * billOptionListener. Types 11 and 17 also write themselves into the fragment's retryCount, which
 * UpdateObserver later reads to choose its follow-up work; every other type does nothing.
 */
package app.address;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.pelnelio.ugi.R;

import accountinfo.model.MailingAddress;
import accountinfo.model.AccountInfo;
import kotlin.jvm.internal.Intrinsics;
import app.clicks.SingleTextFieldDialogFragment;
import app.address.ui.Dispatcher;
import account.form.ValidatedField;
import navigation.ModuleNavigator;
import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;
import app.util.SessionManager;
import app.util.UiUtilsKt;

import java.util.ArrayList;

public final class ActionHandler implements Dispatcher.ActionListener {
    /**
     * Every branch reads this screen's account, option lists and child fragment manager; the
     * handler keeps no other state of its own.
     */
    public final ServiceAccountDetailFragment fragment;

    public ActionHandler(ServiceAccountDetailFragment serviceAccountDetailFragment) {
        this.fragment = serviceAccountDetailFragment;
    }

    /**
     * No dialog or navigation opens while the fragment's serviceAccount is null, because each
     * branch returns or breaks first; cases 11 and 17 still write retryCount before that check.
     */
    @Override // dispatcher.Dispatcher.ActionListener
    public void onAddressClick(ValidatedField item) {
        String str;
        // Shared fallback value, so a missing subtitle, account number or delivery value reaches
        // the dialog or bundle as an empty string.
        String str2 = "";
        switch (item.fieldType) {
            case 11:
                ServiceAccountDetailFragment serviceAccountDetailFragment = this.fragment;
                // Written before the account check, so retryCount becomes 11 even when no dialog
                // opens because the account is missing.
                serviceAccountDetailFragment.retryCount = 11;
                AccountInfo account = serviceAccountDetailFragment.serviceAccount;
                if (account != null) {
                    ServiceAccountDetailFragment serviceAccountDetailFragment2 = this.fragment;
                    SingleTextFieldDialogFragment.Builder builder = new SingleTextFieldDialogFragment.Builder();
                    builder.setFieldLabel(serviceAccountDetailFragment2.getMlString(R.string.ML_Nick_Name));
                    // The current subtitle prefills the field only when isBlank rejects it as
                    // blank; otherwise the field starts empty.
                    if (!UiUtilsKt.isBlank(item.subTitle)) {
                        str2 = item.subTitle;
                    }
                    builder.setFieldValue(str2);
                    // Keeps the dialog on screen after the user saves instead of closing it at
                    // once.
                    builder.dismissDialog = false;
                    builder.setFieldType(3);
                    builder.setBlankMessage(item.blankErrorMessage);
                    builder.setInvalidMessage(item.invalidErrorMessage);
                    FragmentManager childFragmentManager = serviceAccountDetailFragment2.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                    // SettingSelectionListener receives the saved value together with the account
                    // captured here when the dialog opened.
                    builder.show(childFragmentManager, new SettingSelectionListener(serviceAccountDetailFragment2, account));
                    break;
                } else {
                    return;
                }
            // Types 12, 15, 16 and any value not listed fall through to the default and do
            // nothing.
            case 12:
            case 15:
            case 16:
            default:
                return;
            case 13:
                // Without a navigator there is nowhere to open the module, so the tap is ignored.
                ModuleNavigator msiNavigator = this.fragment.getFragmentCommListener();
                if (msiNavigator != null) {
                    ServiceAccountDetailFragment serviceAccountDetailFragment3 = this.fragment;
                    AccountInfo serviceAccount = serviceAccountDetailFragment3.serviceAccount;
                    if (serviceAccount != null && (str = serviceAccount.accountNumber) != null) {
                        str2 = str;
                    }
                    ArrayList<MailingAddress> arrayList = serviceAccountDetailFragment3.mailingCommunicationInfo;
                    // This check happens after the null-safe read above, so a null account still
                    // skips navigation here.
                    if (serviceAccount == null) {
                        break;
                    }
                    // The fragment's own POS argument, defaulting to 0, is forwarded unchanged
                    // under the same key.
                    int pos = serviceAccountDetailFragment3.requireArguments().getInt("POS", 0);
                    Bundle bundle = new Bundle();
                    // The mailing address list is optional; when it is null the key is left out of
                    // the bundle.
                    if (arrayList != null) {
                        bundle.putParcelableArrayList("com.pelnelio.scm.MAILING_ADDRESS", arrayList);
                    }
                    bundle.putParcelable("com.pelnelio.scm.SERVICE_ADDRESS", serviceAccount);
                    bundle.putString("com.pelnelio.scm.ACCOUNT_NUMBER", str2);
                    bundle.putInt("POS", pos);
                    msiNavigator.openModule("SERVICE_MAILING_ADDRESS", bundle);
                    break;
                }
                break;
            case 14:
                ServiceAccountDetailFragment serviceAccountDetailFragment4 = this.fragment;
                AccountInfo accountInfo = serviceAccountDetailFragment4.serviceAccount;
                if (accountInfo != null) {
                    // A separate builder type from case 11, whose listener interface is the one
                    // DeliveryMethodListener implements.
                    app.account2.SingleTextFieldDialogFragment.Builder builder2 = new app.account2.SingleTextFieldDialogFragment.Builder();
                    builder2.setLabel(serviceAccountDetailFragment4.getMlString(R.string.ML_EDIT_BILL_DELIVERY_METHOD));
                    AccountInfo account2 = serviceAccountDetailFragment4.serviceAccount;
                    Intrinsics.checkNotNull(account2);
                    // A null delivery value leaves the field prefilled with the empty string.
                    String str3 = account2.deliveryValue;
                    if (str3 != null) {
                        str2 = str3;
                    }
                    builder2.setValue(str2);
                    builder2.setFieldType(app.account2.SingleTextFieldDialogFragment.FieldType.TEXT);
                    AccountInfo account3 = serviceAccountDetailFragment4.serviceAccount;
                    Intrinsics.checkNotNull(account3);
                    builder2.setAccountpopupInfo(account3);
                    // The blank and invalid messages both ask for a mobile phone number, and
                    // validation is switched on so they can be shown.
                    String mlString = serviceAccountDetailFragment4.getMlString(R.string.ML_PLEASE_ENTER_MOBILE_PHONE_NUMBER);
                    builder2.setBlankMessage(mlString);
                    builder2.setHasValidation(true);
                    String invalidMessage = serviceAccountDetailFragment4.getMlString(R.string.ML_PLEASE_ENTER_VALID_MOBILE_PHONE_NUMBER);
                    builder2.setInvalidMessage(invalidMessage);
                    builder2.setHasValidation(true);
                    FragmentManager childFragmentManager2 = serviceAccountDetailFragment4.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(childFragmentManager2, "childFragmentManager");
                    // The listener keeps accountInfo, the account as it was when the dialog
                    // opened, and takes the ids it sends on save from it.
                    builder2.show(childFragmentManager2, new DeliveryMethodListener(serviceAccountDetailFragment4, accountInfo));
                    break;
                }
                break;
            case 17:
                ServiceAccountDetailFragment serviceAccountDetailFragment5 = this.fragment;
                // Recorded before the account check, just as in case 11.
                serviceAccountDetailFragment5.retryCount = 17;
                if (serviceAccountDetailFragment5.serviceAccount != null) {
                    ArrayList arrayList2 = new ArrayList();
                    ArrayList arrayList3 = new ArrayList();
                    String mlString2 = serviceAccountDetailFragment5.getMlString(R.string.ML_Select);
                    ArrayList<OptionBase> items = serviceAccountDetailFragment5.billOptions;
                    OptionSelectListener itemSelectionListener = serviceAccountDetailFragment5.billOptionListener;
                    OptionBase preSelected = serviceAccountDetailFragment5.selectedBillOption;
                    // 4 & 8 is 0, so this condition is false and preSelected keeps the fragment's
                    // selectedBillOption.
                    if ((4 & 8) != 0) {
                        preSelected = null;
                    }
                    Intrinsics.checkNotNullParameter(items, "items");
                    // The current option, when there is one, becomes the single pre-selected item;
                    // otherwise the selection list stays empty.
                    if (preSelected != null) {
                        arrayList3 = kotlin.collections.CollectionsKt.arrayListOf(new OptionBase[]{preSelected});
                    }
                    ArrayList selectedItems = arrayList3;
                    FragmentManager fragmentManager = serviceAccountDetailFragment5.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
                    boolean multiChoice = false;
                    // With no bill options the picker is not created, and the tap has no visible
                    // effect.
                    if (!items.isEmpty()) {
                        OptionSelectionDialogFragment optionSelectionDialogFragment = new OptionSelectionDialogFragment();
                        Bundle configuration = new Bundle();
                        configuration.putString("extra_page_title", mlString2);
                        // The argument bundle sets an empty button title, single choice, nav
                        // button style 1 and search turned off.
                        configuration.putString("extra_button_title", "");
                        configuration.putParcelableArrayList("extra_option_items", items);
                        configuration.putParcelableArrayList("extra_selected_items", selectedItems);
                        configuration.putBoolean("extra_is_multi_choice", multiChoice);
                        configuration.putInt("extra_nav_button_style", 1);
                        configuration.putBoolean("extra_enable_search", false);
                        optionSelectionDialogFragment.setArguments(configuration);
                        // Picks are reported to the fragment's billOptionListener, and no header
                        // binder is attached.
                        optionSelectionDialogFragment.itemSelectionListener = itemSelectionListener;
                        optionSelectionDialogFragment.headerBinder = null;
                        optionSelectionDialogFragment.show(fragmentManager, "ItemSelectionDialogFragment");
                        break;
                    }
                }
                break;
        }
    }
}
