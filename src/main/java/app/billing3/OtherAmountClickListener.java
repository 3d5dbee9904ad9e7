/*
 * Confirms or cancels the payment amount chosen in PaymentAmountFragment. On confirm it reads the
 * typed other amount, strips commas and the configured currency symbol, parses it and stores it on
 * the fragment. It then picks the amount matching the selected method. Amounts of at least 1.0
 * close the fragment and go with the method to its listener; smaller ones keep it open and show an
 * alert. If the shared configuration map is empty, the loader runs first, blocking, before the
 * currency symbol is looked up.
 */
package app.billing3;

import kotlin.text.StringsKt;

import android.text.Editable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.ugi.R;

import app.loader.MetricSystemLoader;
import resources.ResourceStrings;
import logging.ErrorLogger;
import app.util.ScmAlertDialog;
import app.util.UiUtilsKt;
import app.config.AppConfig;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Mode 0 confirms the chosen amount; any other mode calls dismiss.
 */
public final class OtherAmountClickListener implements View.OnClickListener {
    /**
     * 0 confirms; any other value cancels.
     */
    public final int mode;
    public final PaymentAmountFragment owner;

    public OtherAmountClickListener(PaymentAmountFragment paymentAmountFragment, int i8) {
        this.mode = i8;
        this.owner = paymentAmountFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Editable text;
        switch (this.mode) {
            case 0:
                PaymentAmountFragment paymentAmountFragment = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paymentAmountFragment, "this$0");
                String str;
                String amountText;
                SCMEditText sCMEditText = (SCMEditText) paymentAmountFragment.findCachedView(R.id.tvOtherAmount);
                // A missing view, text or string leaves amountText null, which parses to 0.0.
                if (sCMEditText != null && (text = sCMEditText.getText()) != null && (str = text.toString()) != null) {
                    String replaceAll = StringsKt.replace(str, ",", "", false);
                    // Load the configuration synchronously when it has not been fetched yet
                    if (AppConfig.configValues.isEmpty()) {
                        MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
                        Object result = new ArrayList<>();
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(loader);
                        // shutdown after submit lets the queued load finish and then ends the
                        // thread. future.get blocks this click handler until the load is done.
                        // Errors are logged, and the lookup goes on with the map as it stands.
                        service.shutdown();
                        try {
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.logError(e);
                        }
                        ArrayList loaded = (ArrayList) result;
                    }
                    String currencyFormat = AppConfig.configValues.get("CurrencyFormat");
                    // Without a CurrencyFormat entry "$" is stripped. For example "$1,250.50"
                    // loses the comma, then the "$", and parses to 1250.5.
                    amountText = StringsKt.replace(replaceAll, currencyFormat == null ? "$" : currencyFormat, "", false);
                } else {
                    amountText = null;
                }
                double amount = 0.0;
                // The parsed value is stored on the fragment whichever method is selected.
                double otherAmount = UiUtilsKt.parseDoubleOr(amountText, 0.0); paymentAmountFragment.setOtherAmount(otherAmount);
                // Method 1 leaves amount at 0.0, method 2 takes getTotalAmount, and any other
                // value uses the typed amount.
                int i8 = paymentAmountFragment.getSelectedMethod();
                if (i8 != 1) {
                    if (i8 != 2) {
                        amount = otherAmount;
                    } else {
                        amount = paymentAmountFragment.getTotalAmount();
                    }
                }
                // The floor is inclusive: 1.0 passes, while 0.99 shows the alert and the fragment
                // stays open.
                if (amount >= 1.0) {
                    // dismiss runs before the listener is called. With a null listener the
                    // fragment closes and no one is notified.
                    paymentAmountFragment.dismiss();
                    PaymentAmountFragment.PaymentAmountListener amountCallback = paymentAmountFragment.getListener();
                    if (amountCallback != null) {
                        amountCallback.onAmountSelected(amount, paymentAmountFragment.getSelectedMethod());
                    }
                } else {
                    ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
                    String message = ResourceStrings.getLabel(R.string.ML_Msg_PaymentCanNotBelessThanOne);
                    FragmentActivity requireActivity;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity = paymentAmountFragment.requireActivity(), "requireActivity()");
                    ScmAlertDialog.Companion.show(companion, message, requireActivity, null, false, null, null, null, null, null, null, null, null, false, 0,
                            0, 0, 0, 0, false, 524284);
                }
                return;
            default:
                PaymentAmountFragment fragment = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismiss();
                return;
        }
    }
}
