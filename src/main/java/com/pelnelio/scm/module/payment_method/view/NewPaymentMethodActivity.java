/*
 * Opens the screen for entering or editing one payment method, choosing a card form, bank form,
 * wallet placeholder or type chooser from the launching intent's extras. Launcher builds those
 * extras and the intent that carries them. setupViews places the first fragment. When the user
 * picks a type, onPaymentMethodTypeSelected pushes the matching detail form. A chosen card goes
 * back through the base class's result helper, and a cancel acts like the back button.
 */
package com.pelnelio.scm.module.payment_method.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;

import app.util.CommonUtils;

import app.payment.carddetail.BankDetailFragment;
import app.payment.carddetail.CardDetailFragment;
import app.payment.carddetail.BasePaymentMethodActivity;
import app.payment.carddetail.PaymentMethodTypeFragment;

import app.billing2.BillingUtils;

import app.filepicker.PlaceholderFragment;
import app.filepicker.BaseFragment;
import app.ui.callback.SelectionCallback;
import app.payment.PaymentCard;

import app.util.SessionManager;

public final class NewPaymentMethodActivity extends BasePaymentMethodActivity implements SelectionCallback {
    /**
     * Shared builder instance; its constructor ignores the argument it is given.
     */
    public static final Launcher Companion = new Launcher(null);

    public static final class Launcher {
        public Launcher(SessionManager marker) {
        }

        public final Intent createIntent(Context context, Bundle args) {
            Intent intent = new Intent(context, NewPaymentMethodActivity.class);
            intent.putExtras(args);
            return intent;
        }

        public final Bundle createArguments(PaymentCard paymentCard) {
            // Mask 56 is 8 + 16 + 32, so subAction keeps the given 4, while visibility becomes 3
            // and module-from and payment type become 0; action is 1.
            return buildArguments$default(this, paymentCard, 1, 4, 0, 0, 0, 56);
        }

        // Each set bit in mask makes the matching optional argument take its default value.
        public static Bundle buildArguments$default(Launcher launcher, PaymentCard paymentCard, int action, int subAction, int visibility, int moduleFrom, int paymentType, int mask) {
            // Bits 1 and 2 have no effect: the card and action are always stored as given.
            int subActionValue = (mask & 4) != 0 ? 3 : subAction;
            int visibilityValue = (mask & 8) != 0 ? 3 : visibility;
            int moduleFromValue = (mask & 16) != 0 ? 0 : moduleFrom;
            int paymentTypeValue = (mask & 32) != 0 ? 0 : paymentType;
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA", paymentCard);
            bundle.putInt("com.pelnelio.scm.EXTRA_ACTION", action);
            bundle.putInt("com.pelnelio.scm.EXTRA_SUB_ACTION", subActionValue);
            bundle.putInt("com.pelnelio.scm.METHOD_VISIBILITY", visibilityValue);
            bundle.putInt("com.pelnelio.scm.MODULE_FROM", moduleFromValue);
            // This builder always stores payment date 0 and the autopay flag false.
            bundle.putInt("com.pelnelio.scm.PAYMENT_DATE", 0);
            bundle.putInt("com.pelnelio.scm.PAYMENT_TYPE", paymentTypeValue);
            bundle.putBoolean("com.pelnelio.scm.KEY_PAYMENT_IS_FROM_AUTOPAY", false);
            return bundle;
        }
    }

    public NewPaymentMethodActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onCancel() {
        onBackPressed();
    }

    @Override
    public void onPaymentMethodTypeSelected(String paymentMethodType) {
        // The hashCode checks act as a string switch. Each branch still confirms with equals, so a
        // string that only shares a hash falls through and does nothing.
        int hashCode = paymentMethodType.hashCode();
        if (hashCode != -1741862919) {
            if (hashCode != 2031164) {
                if (hashCode == 2061072 && paymentMethodType.equals("CARD")) {
                    // When PRE_LOGIN_PAYMENT_STRING is 2, the card form is added on top of the
                    // current fragment. It is put on the back stack only when
                    // BillingUtils.isEmptyCollection reports the manager non-empty.
                    if (getIntent().getIntExtra("PRE_LOGIN_PAYMENT_STRING", 0) == 2) {
                        CardDetailFragment newInstance = CardDetailFragment.newInstance(getIntent().getExtras());
                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                        beginTransaction.add(R.id.fragmentContainer, newInstance, "CardDetailFragment");
                        if (!BillingUtils.isEmptyCollection(supportFragmentManager, "fragmentManager.fragments")) {
                            beginTransaction.addToBackStack("CardDetailFragment");
                        }
                        // 4097 is FragmentTransaction.TRANSIT_FRAGMENT_OPEN.
                        beginTransaction.setTransition(4097);
                        beginTransaction.commit();
                        return;
                    }
                    CommonUtils.HELPER.addFragment(getSupportFragmentManager(), R.id.fragmentContainer, CardDetailFragment.newInstance(getIntent().getExtras()), "CardDetailFragment", false, true); // showCardDetails(): the same fragment, replacing, on the back stack
                    return;
                }
                // A string with the CARD hash that is not CARD itself opens nothing.
                return;
            } else if (paymentMethodType.equals("BANK")) {
                if (getIntent().getIntExtra("PRE_LOGIN_PAYMENT_STRING", 0) == 2) {
                    BankDetailFragment newInstance2 = BankDetailFragment.newInstance(getIntent().getExtras());
                    FragmentManager supportFragmentManager2 = getSupportFragmentManager();
                    FragmentTransaction beginTransaction2 = supportFragmentManager2.beginTransaction();
                    beginTransaction2.add(R.id.fragmentContainer, newInstance2, "BankDetailFragment");
                    if (!BillingUtils.isEmptyCollection(supportFragmentManager2, "fragmentManager.fragments")) {
                        beginTransaction2.addToBackStack("BankDetailFragment");
                    }
                    beginTransaction2.setTransition(4097);
                    beginTransaction2.commit();
                    return;
                }
                CommonUtils.HELPER.addFragment(getSupportFragmentManager(), R.id.fragmentContainer, BankDetailFragment.newInstance(getIntent().getExtras()), "BankDetailFragment", false, true); // showBankDetails(), likewise
                return;
            } else {
                // Any unrecognised type opens nothing.
                return;
            }
        } else {
            // WALLET is only compared; no screen is opened for it.
            paymentMethodType.equals("WALLET");
        }
    }

    @Override
    public void onSelected(PaymentCard paymentMethod) {
        BasePaymentMethodActivity.finishWithResult$default(this, paymentMethod, true, false, 4, null);
    }

    /**
     * An existing card or a sub-action of 4 or 5 leads to the edit paths; otherwise
     * METHOD_VISIBILITY decides. For example, extras built by createArguments with no card give
     * sub-action 4 and payment type 0, so the card form is shown under the card tag.
     */
    @Override
    public void setupViews() {
        BaseFragment paymentMethodTypeFragment;
        // This is the default tag for every card-form branch that does not reassign it.
        String tag = "CardDetailFragment";
        Intent intent = getIntent();
        boolean hasPaymentMethod = false;
        Bundle extras = intent != null ? intent.getExtras() : null;
        if ((extras != null ? (PaymentCard) extras.getParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA") : null) != null) {
            hasPaymentMethod = true;
        }
        Intent intent2 = getIntent();
        Bundle extras2 = intent2 != null ? intent2.getExtras() : null;
        // A missing sub-action reads as 3, which matches neither 4 nor 5.
        boolean isSubActionFour = extras2 != null && extras2.getInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3) == 4;
        Intent intent3 = getIntent();
        Bundle extras3 = intent3 != null ? intent3.getExtras() : null;
        boolean isSubActionFive = extras3 != null && extras3.getInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3) == 5;
        getIntent().getIntExtra("PRE_LOGIN_PAYMENT_STRING", 0);
        Intent intent4 = getIntent();
        Bundle extras4 = intent4 != null ? intent4.getExtras() : null;
        int paymentType = extras4 != null ? extras4.getInt("com.pelnelio.scm.PAYMENT_TYPE") : 0;
        if (hasPaymentMethod || isSubActionFour || isSubActionFive) {
            Intent intent5 = getIntent();
            Bundle extras5 = intent5 != null ? intent5.getExtras() : null;
            PaymentCard paymentCard = extras5 != null ? (PaymentCard) extras5.getParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA") : null;
            // For sub-action 4 or 5 with no card, payment type 0 picks the card form and any other
            // value picks the bank form.
            if (paymentCard == null) {
                if (paymentType != 0) {
                    tag = "BankDetailFragment";
                }
                paymentMethodTypeFragment = paymentType != 0 ? BankDetailFragment.newInstance(getIntent().getExtras()) : CardDetailFragment.newInstance(getIntent().getExtras());
            } else {
                // accountType is used directly, so a card reaching this point must carry one.
                String accountType = paymentCard.accountType;
                int hashCode = accountType.hashCode();
                if (hashCode != -1741862919) {
                    if (hashCode != 2031164) {
                        if (hashCode != 2061072 || !accountType.equals("CARD")) {
                            paymentMethodTypeFragment = null;
                            tag = null;
                        } else {
                            getIntent().getIntExtra("PRE_LOGIN_PAYMENT_STRING", 0);
                            paymentMethodTypeFragment = CardDetailFragment.newInstance(getIntent().getExtras());
                        }
                    } else if (accountType.equals("BANK")) {
                        getIntent().getIntExtra("PRE_LOGIN_PAYMENT_STRING", 0);
                        paymentMethodTypeFragment = BankDetailFragment.newInstance(getIntent().getExtras());
                        tag = "BankDetailFragment";
                    } else {
                        paymentMethodTypeFragment = null;
                        tag = null;
                    }
                } else if (accountType.equals("WALLET")) {
                    Intent intent6 = getIntent();
                    // A wallet card gets a placeholder screen titled Wallet, with the extras when
                    // the intent exists.
                    paymentMethodTypeFragment = PlaceholderFragment.newInstance("Wallet", intent6 != null ? intent6.getExtras() : null);
                    tag = "PlaceholderFragment";
                } else {
                    paymentMethodTypeFragment = null;
                    tag = null;
                }
            }
        } else {
            Intent intent7 = getIntent();
            Bundle extras6 = intent7 != null ? intent7.getExtras() : null;
            // A missing visibility reads as 3, the same default the builders use.
            int visibility = extras6 != null ? extras6.getInt("com.pelnelio.scm.METHOD_VISIBILITY", 3) : 3;
            if (visibility == 1) {
                Intent intent8 = getIntent();
                paymentMethodTypeFragment = BankDetailFragment.newInstance(intent8 != null ? intent8.getExtras() : null);
                tag = "BankDetailFragment";
            } else if (visibility == 2) {
                Intent intent9 = getIntent();
                paymentMethodTypeFragment = CardDetailFragment.newInstance(intent9 != null ? intent9.getExtras() : null);
            } else if (visibility == 3) {
                // Payment type 0 gives the card form and 1 gives the bank form. Any other value
                // gives the type chooser, which is still registered under the bank tag.
                if (paymentType == 0) {
                    paymentMethodTypeFragment = CardDetailFragment.newInstance(getIntent().getExtras());
                } else if (paymentType != 1) {
                    Intent intent10 = getIntent();
                    Bundle extras7 = intent10 != null ? intent10.getExtras() : null;
                    paymentMethodTypeFragment = new PaymentMethodTypeFragment();
                    paymentMethodTypeFragment.setArguments(extras7);
                    tag = "BankDetailFragment";
                } else {
                    paymentMethodTypeFragment = BankDetailFragment.newInstance(getIntent().getExtras());
                    tag = "BankDetailFragment";
                }
            } else {
                // Visibility values other than 1, 2 or 3 leave nothing to show.
                paymentMethodTypeFragment = null;
                tag = null;
            }
        }
        // In that case the container stays empty, with no error raised.
        if (paymentMethodTypeFragment == null || tag == null) {
            return;
        }
        CommonUtils.Helper helper = CommonUtils.HELPER;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        helper.addFragment(supportFragmentManager, R.id.fragmentContainer, paymentMethodTypeFragment, tag, false, false);
    }
}
