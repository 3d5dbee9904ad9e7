/*
 * Handles the two actions of the first text-to-pay enrollment step. Submit mode checks the phone
 * number, then the payment method, then the selected option, and shows a snackbar for the first
 * one missing. Once all three are present it fills the fragment's paymentData and asks
 * changePageCallback for the next step. The other mode opens a payment method screen for a result,
 * choosing the screen by login state.
 */
package app.billing3;

import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity;
import com.pelnelio.scm.module.payment_method.view.PaymentMethodActivity;
import com.pelnelio.ugi.R;

import app.util.SessionManager;
import app.util.SnackbarHelper;
import app.billing.PaymentRef;
import callbacks.ActionHandler;
import app.ui.options.OptionBase;

public final class PaymentMethodClickListener implements View.OnClickListener {
    /**
     * 0 submits; any other value opens payment method selection.
     */
    public final int mode;
    public final EnrollTextToPayStepOneFragment owner;

    public PaymentMethodClickListener(EnrollTextToPayStepOneFragment enrollTextToPayStepOneFragment, int i8) {
        this.mode = i8;
        this.owner = enrollTextToPayStepOneFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FragmentActivity requireActivity;
        // Starts true and is cleared by whichever check fails. Because the checks form an else-if
        // chain, only the first missing input gets a snackbar.
        boolean z2 = true;
        switch (this.mode) {
            case 0:
                EnrollTextToPayStepOneFragment enrollTextToPayStepOneFragment = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(enrollTextToPayStepOneFragment, "this$0");
                if (enrollTextToPayStepOneFragment.phoneNumber.length() == 0) {
                    SnackbarHelper.Companion snackbarHelper = SnackbarHelper.companion;
                    ScrollView findCachedView = (ScrollView) enrollTextToPayStepOneFragment.findCachedView(R.id.container);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findCachedView, "container");
                    // The phone message is literal text, while the other two messages come from
                    // getMlString.
                    SnackbarHelper.Companion.show$default(snackbarHelper, findCachedView, "Please enter Mobile Phone Number", 0, null, null, null, null, 0, 252);
                    z2 = false;
                } else if (enrollTextToPayStepOneFragment.paymentMethod == null) {
                    SnackbarHelper.Companion snackbarHelper2 = SnackbarHelper.companion;
                    ScrollView findCachedView2 = (ScrollView) enrollTextToPayStepOneFragment.findCachedView(R.id.container);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findCachedView2, "container");
                    SnackbarHelper.Companion.show$default(snackbarHelper2, findCachedView2, enrollTextToPayStepOneFragment.getMlString(R.string.ML_AutoPay_SelectPaymentMode), 0, null, null, null, null,
                            0, 252);
                    z2 = false;
                } else if (enrollTextToPayStepOneFragment.selectedOption == null) {
                    SnackbarHelper.Companion snackbarHelper3 = SnackbarHelper.companion;
                    ScrollView findCachedView3 = (ScrollView) enrollTextToPayStepOneFragment.findCachedView(R.id.container);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findCachedView3, "container");
                    SnackbarHelper.Companion.show$default(snackbarHelper3, findCachedView3, enrollTextToPayStepOneFragment.getMlString(R.string.ML_AutoPay_SelectDate), 0, null, null, null, null, 0, 252);
                    z2 = false;
                }
                if (z2) {
                    // paymentData is created lazily and kept on the fragment, so a second submit
                    // updates the same object rather than replacing it.
                    if (enrollTextToPayStepOneFragment.paymentData == null) {
                        enrollTextToPayStepOneFragment.paymentData = new PaymentRef();
                    }
                    PaymentRef paymentRef = enrollTextToPayStepOneFragment.paymentData;
                    if (paymentRef != null) {
                        // paymentMethod is non-null here because its check above passed.
                        paymentRef.detail = enrollTextToPayStepOneFragment.paymentMethod;
                    }
                    if (paymentRef != null) {
                        OptionBase optionBase = enrollTextToPayStepOneFragment.selectedOption;
                        if (optionBase != null) {
                            optionBase.getOptionId();
                        }
                    }
                    PaymentRef paymentRef2 = enrollTextToPayStepOneFragment.paymentData;
                    if (paymentRef2 != null) {
                        OptionBase optionBase2 = enrollTextToPayStepOneFragment.selectedOption;
                        String title;
                        // A missing option or a null title stores an empty label.
                        if (optionBase2 == null || (title = optionBase2.getTitle()) == null) {
                            title = "";
                        }
                        paymentRef2.label = title;
                    }
                    PaymentRef paymentRef3 = enrollTextToPayStepOneFragment.paymentData;
                    if (paymentRef3 != null) {
                        String str = enrollTextToPayStepOneFragment.phoneNumber;
                        // The phone number is required to be non-null before it becomes the code;
                        // the empty case was already rejected above.
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
                        paymentRef3.code = str;
                    }
                    // onNextStep runs only after every field is written. With a null callback the
                    // user stays on this step, though paymentData is already filled.
                    ActionHandler actionHandler = enrollTextToPayStepOneFragment.changePageCallback;
                    if (actionHandler != null) {
                        actionHandler.onNextStep();
                    }
                }
                return;
            default:
                EnrollTextToPayStepOneFragment enrollTextToPayStepOneFragment2 = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(enrollTextToPayStepOneFragment2, "this$0");
                // Logged-in users get PaymentMethodActivity seeded with the current paymentMethod;
                // others get NewPaymentMethodActivity with no method passed in.
                if (SessionManager.isLoggedIn()) {
                    PaymentMethodActivity.Launcher launcher = PaymentMethodActivity.Companion;
                    requireActivity = enrollTextToPayStepOneFragment2.requireActivity();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    // Both launches use request code 1001, so the result is delivered to this
                    // fragment under that code.
                    enrollTextToPayStepOneFragment2.startActivityForResult(launcher.createIntent(requireActivity,
                            PaymentMethodActivity.Launcher.buildArguments$default(launcher, enrollTextToPayStepOneFragment2.paymentMethod, 0, 2, 0, 0, 0, 0, false, 250)), 1001);
                } else {
                    NewPaymentMethodActivity.Launcher launcher2 = NewPaymentMethodActivity.Companion;
                    requireActivity = enrollTextToPayStepOneFragment2.requireActivity();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    enrollTextToPayStepOneFragment2.startActivityForResult(launcher2.createIntent(requireActivity,
                            NewPaymentMethodActivity.Launcher.buildArguments$default(launcher2, null, 2, 0, 0, 0, 0, 60)), 1001);
                }
                return;
        }
    }
}
