/*
 * Lets the user choose a saved payment method or go on to add one, and returns the result to its
 * caller. Launcher builds the extras, the intent and reads the card back out. setupViews shows
 * either the chooser fragment or a card or bank form. onClose opens NewPaymentMethodActivity for a
 * result, and onActivityResult either rebuilds the screen or finishes with the returned card.
 * showModuleFragment handles both the form requests coming through openModule and those coming
 * from setupViews.
 */
package com.pelnelio.scm.module.payment_method.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.ugi.R;

import app.ui.callback.FormEventListener;

import java.util.LinkedHashMap;

import app.util.CommonUtils;

import app.billing2.BillingUtils;

import app.payment.PaymentCard;
import app.payment.carddetail.BankDetailFragment;
import app.payment.carddetail.CardDetailFragment;
import app.payment.carddetail.ChoosePaymentMethodFragment;
import app.payment.carddetail.BasePaymentMethodActivity;

import app.ui.callback.SelectionCallback;

import navigation.ModuleNavigator;

import app.util.SessionManager;

public final class PaymentMethodActivity extends BasePaymentMethodActivity implements FormEventListener, ModuleNavigator, SelectionCallback {
    public static final Launcher Companion = new Launcher(null);

    public static final class Launcher {
        public Launcher(SessionManager marker) {
        }

        // Each set bit in mask makes the matching optional argument take its default value.
        public static Bundle buildArguments$default(Launcher launcher, PaymentCard paymentCard, int paymentDate, int action, int subAction, int visibility, int moduleFrom, int paymentType, boolean isFromAutopay, int mask) {
            // Bits 1 and 4 have no effect: the card and action are always stored as given.
            int paymentDateValue = (mask & 2) != 0 ? 0 : paymentDate;
            int subActionValue = (mask & 8) != 0 ? 3 : subAction;
            int visibilityValue = (mask & 16) != 0 ? 3 : visibility;
            int moduleFromValue = (mask & 32) != 0 ? 0 : moduleFrom;
            int paymentTypeValue = (mask & 64) != 0 ? 0 : paymentType;
            boolean isFromAutopayValue = (mask & 128) != 0 ? false : isFromAutopay;
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA", paymentCard);
            bundle.putInt("com.pelnelio.scm.EXTRA_ACTION", action);
            bundle.putInt("com.pelnelio.scm.EXTRA_SUB_ACTION", subActionValue);
            bundle.putInt("com.pelnelio.scm.METHOD_VISIBILITY", visibilityValue);
            bundle.putInt("com.pelnelio.scm.MODULE_FROM", moduleFromValue);
            bundle.putInt("com.pelnelio.scm.PAYMENT_DATE", paymentDateValue);
            bundle.putInt("com.pelnelio.scm.PAYMENT_TYPE", paymentTypeValue);
            bundle.putBoolean("com.pelnelio.scm.KEY_PAYMENT_IS_FROM_AUTOPAY", isFromAutopayValue);
            return bundle;
        }

        public final Intent createIntent(Context context, Bundle args) {
            Intent intent = new Intent(context, PaymentMethodActivity.class);
            intent.putExtras(args);
            return intent;
        }

        /**
         * Returns null when there is no intent, no extras or no stored card.
         */
        public final PaymentCard extractPaymentMethodData(Intent intent) {
            Bundle bundle;
            if (intent != null) {
                bundle = intent.getExtras();
            } else {
                bundle = null;
            }
            if (bundle != null) {
                return (PaymentCard) bundle.getParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA");
            }
            return null;
        }
    }

    public PaymentMethodActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onDataChanged(PaymentCard paymentCard) {
        // This passes the flags in the reverse order from onSelected.
        finishWithResult(paymentCard, false, true);
    }

    @Override
    public void onOpen() {
        // The manage screen is started without extras and not for a result.
        startActivity(new Intent(this, ManagePaymentMethodActivity.class));
    }

    @Override
    public void onSelected(PaymentCard paymentMethod) {
        BasePaymentMethodActivity.finishWithResult$default(this, paymentMethod, true, false, 4, null);
    }

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        showModuleFragment(moduleId, bundle);
    }

    /**
     * Only CARD and BANK are handled; any other id is ignored.
     */
    public void showModuleFragment(String moduleId, Bundle bundle) {
        if ("CARD".equals(moduleId)) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            CardDetailFragment newInstance = CardDetailFragment.newInstance(bundle);
            Bundle extras = getIntent().getExtras();
            // Coming from module 1 replaces the current screen instead of stacking on top of it.
            boolean addOnTop = (extras != null ? extras.getInt("com.pelnelio.scm.MODULE_FROM") : 0) != 1;
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            if (addOnTop) {
                beginTransaction.add(R.id.fragmentContainer, newInstance, "CardDetailFragment");
            } else {
                beginTransaction.replace(R.id.fragmentContainer, newInstance, "CardDetailFragment");
            }
            // The form goes on the back stack only when BillingUtils.isEmptyCollection reports the
            // manager non-empty.
            if (!BillingUtils.isEmptyCollection(supportFragmentManager, "fragmentManager.fragments")) {
                beginTransaction.addToBackStack("CardDetailFragment");
            }
            beginTransaction.setTransition(4097);
            beginTransaction.commit();
        } else if ("BANK".equals(moduleId)) {
            FragmentManager supportFragmentManager2 = getSupportFragmentManager();
            BankDetailFragment newInstance2 = BankDetailFragment.newInstance(bundle);
            Bundle extras2 = getIntent().getExtras();
            // The same module-from rule applies to the bank form.
            boolean addOnTop = (extras2 != null ? extras2.getInt("com.pelnelio.scm.MODULE_FROM") : 0) != 1;
            FragmentTransaction beginTransaction2 = supportFragmentManager2.beginTransaction();
            if (addOnTop) {
                beginTransaction2.add(R.id.fragmentContainer, newInstance2, "BankDetailFragment");
            } else {
                beginTransaction2.replace(R.id.fragmentContainer, newInstance2, "BankDetailFragment");
            }
            if (!BillingUtils.isEmptyCollection(supportFragmentManager2, "fragmentManager.fragments")) {
                beginTransaction2.addToBackStack("BankDetailFragment");
            }
            beginTransaction2.setTransition(4097);
            beginTransaction2.commit();
        }
    }

    @Override
    public void onCancel() {
        onBackPressed();
    }

    @Override
    public void onClose() {
        Bundle bundle;
        Intent intent = getIntent();
        if (intent != null) {
            bundle = intent.getExtras();
        } else {
            bundle = null;
        }
        if (bundle != null) {
            // The card is dropped so that NewPaymentMethodActivity finds no PAYMENT_METHOD_DATA
            // and chooses its screen from sub-action and visibility instead.
            bundle.remove("com.pelnelio.scm.PAYMENT_METHOD_DATA");
        }
        Intent intent2 = new Intent(this, NewPaymentMethodActivity.class);
        if (bundle != null) {
            intent2.putExtras(bundle);
        }
        // Request code 1002 is the one onActivityResult answers.
        startActivityForResult(intent2, 1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK; cancelled results and other request codes are ignored.
        if (resultCode == -1 && requestCode == 1002) {
            Bundle extras = intent != null ? intent.getExtras() : null;
            PaymentCard paymentCard = extras != null ? (PaymentCard) extras.getParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA") : null;
            // A returned card whose ownerName is "1" rebuilds this screen instead of finishing.
            // Any other non-null card is returned to the caller, and a missing card does nothing.
            if ("1".equals(paymentCard != null ? paymentCard.ownerName : null)) {
                setupViews();
            } else if (paymentCard != null) {
                BasePaymentMethodActivity.finishWithResult$default(this, paymentCard, true, false, 4, null);
            }
        }
    }

    @Override
    public void setupViews() {
        Bundle bundle;
        ChoosePaymentMethodFragment choosePaymentMethodFragment;
        Intent intent = getIntent();
        // The chooser is shown only when extras exist and the autopay flag is false. A missing
        // intent, missing extras or the autopay flag all lead to a form directly.
        if ((intent == null || (bundle = intent.getExtras()) == null || bundle.getBoolean("com.pelnelio.scm.KEY_PAYMENT_IS_FROM_AUTOPAY")) ? false : true) {
            Intent intent2 = getIntent();
            Bundle extras = intent2 != null ? intent2.getExtras() : null;
            choosePaymentMethodFragment = new ChoosePaymentMethodFragment();
            if (extras != null) {
                choosePaymentMethodFragment.setArguments(extras);
            }
            CommonUtils.Helper helper = CommonUtils.HELPER;
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            helper.addFragment(supportFragmentManager, R.id.fragmentContainer, choosePaymentMethodFragment, "ChoosePaymentMethodFragment", false, false);
        } else {
            Intent intent3 = getIntent();
            Bundle extras2 = intent3 != null ? intent3.getExtras() : null;
            if ((extras2 != null ? extras2.getInt("com.pelnelio.scm.PAYMENT_TYPE") : 0) == 0) {
                // Mask 218 is 2 + 8 + 16 + 64 + 128, giving payment date 0, sub-action 3,
                // visibility 3, payment type 0 and autopay false. Module-from is not masked, so it
                // stays 1, and action is 1.
                showModuleFragment("CARD", Launcher.buildArguments$default(Companion, null, 0, 1, 0, 0, 1, 0, false, 218));
            } else {
                // The bank form gets the same arguments; only the payment type read from this
                // activity's extras differs.
                showModuleFragment("BANK", Launcher.buildArguments$default(Companion, null, 0, 1, 0, 0, 1, 0, false, 218));
            }
        }
    }
}
