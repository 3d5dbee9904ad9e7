/*
 * Reacts to two LiveData streams of the first pay-bill step; the type given at construction picks
 * the branch: type 0 receives the list of payment methods, and any other type receives a
 * duplicate-payment status. Both branches first dismiss the fragment's dialog. The list branch
 * replaces the fragment's methods, selects the first card matching the search key and redraws its
 * cell. The status branch either fills and expands the duplicate-payment sheet with a formatted
 * amount and period, or advances the fragment to its next step when no duplicate is flagged.
 */
package app.billing3;

import kotlin.text.StringsKt;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;
import com.pelnelio.ugi.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import callbacks.ActionHandler;
import app.billing.PaymentInfo;
import app.billing.StatusInfo;
import app.clicks2.CancelClickListener;
import app.filepicker.ClickDispatcher;
import app.loader.MetricSystemLoader;
import app.payment.PaymentCard;
import kotlin.jvm.internal.Intrinsics;
import app.config.AppConfig;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import logging.ErrorLogger;
import resources.ResourceStrings;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class PaymentStateObserver implements Observer {
    /**
     * 0 selects the payment-method list branch; any other value selects the status branch.
     */
    public final int type;
    public final PayBillStepOneFragment fragment;

    public PaymentStateObserver(PayBillStepOneFragment payBillStepOneFragment, int i) {
        this.type = i;
        this.fragment = payBillStepOneFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        ColorStateList colorStateList = null;
        Object obj2 = null;
        switch (i) {
            case 0:
                PayBillStepOneFragment payBillStepOneFragment = this.fragment;
                List list = (List) obj;
                int i2 = PayBillStepOneFragment.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(payBillStepOneFragment, "this$0");
                payBillStepOneFragment.dismissDialog();
                // Clearing before addAll replaces the list, so repeated emissions never duplicate
                // entries.
                payBillStepOneFragment.paymentMethods.clear();
                payBillStepOneFragment.paymentMethods.addAll(list);
                Iterator<PaymentCard> it = payBillStepOneFragment.paymentMethods.iterator();
                // The first match wins; with no match the selection stays null, so both
                // paymentData.account and selectedPaymentMethod are cleared.
                while (it.hasNext()) {
                    PaymentCard next = it.next();
                    if (next.matchesSearchKey()) {
                        obj2 = next;
                        break;
                    }
                }
                PaymentCard paymentCard = (PaymentCard) obj2;
                PaymentInfo paymentInfo = payBillStepOneFragment.paymentData;
                if (paymentInfo != null) {
                    paymentInfo.account = paymentCard;
                }
                payBillStepOneFragment.selectedPaymentMethod = paymentCard;
                payBillStepOneFragment.bindPaymentMethodCell();
                return;
            default:
                PayBillStepOneFragment payBillStepOneFragment2 = this.fragment;
                StatusInfo statusInfo = (StatusInfo) obj;
                int i3 = PayBillStepOneFragment.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(payBillStepOneFragment2, "this$0");
                payBillStepOneFragment2.dismissDialog();
                // Only Boolean.TRUE opens the sheet; null or false goes to the next step. If the
                // flag is true but the sheet is null, nothing more happens.
                if (Intrinsics.areEqual(statusInfo.flag, Boolean.TRUE)) {
                    DuplicatePaymentSheet duplicatePaymentSheet = payBillStepOneFragment2.duplicatePaymentSheet;
                    if (duplicatePaymentSheet != null) {
                        // String.valueOf turns a null description into the text "null".
                        String valueOf = String.valueOf(statusInfo.description);
                        String title = statusInfo.title;
                        // The title carries the amount as a decimal string; null makes
                        // checkNotNull throw, and non-numeric text makes parseDouble throw
                        // NumberFormatException.
                        Double valueOf2 = title != null ? Double.valueOf(Double.parseDouble(title)) : null;
                        Intrinsics.checkNotNull(valueOf2);
                        double doubleValue = valueOf2.doubleValue();
                        // A default-locale formatter with exactly two decimals: 1234.5 becomes
                        // "1,234.50" in an English locale.
                        NumberFormat instance = NumberFormat.getInstance();
                        instance.setMaximumFractionDigits(2);
                        instance.setMinimumFractionDigits(2);
                        StringBuilder sb = new StringBuilder();
                        // With no settings loaded, MetricSystemLoader runs on a one-thread
                        // executor, and get blocks the calling thread until it finishes. Calling
                        // shutdown after submit lets that thread end once the task is done.
                        // Interruption or failure is logged, and the code carries on to the
                        // lookup.
                        if (AppConfig.settings.isEmpty()) {
                            MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
                            Object loaded = new ArrayList<>();
                            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                            Future submit = newSingleThreadExecutor.submit(loader);
                            newSingleThreadExecutor.shutdown();
                            try {
                                loaded = submit.get();
                            } catch (InterruptedException e) {
                                ErrorLogger.log(e);
                            } catch (ExecutionException e2) {
                                ErrorLogger.log(e2);
                            }
                            ArrayList loadedList = (ArrayList) loaded;
                        }
                        // The currency prefix comes from the CurrencyFormat setting, or "$" when
                        // it is absent, giving "$1,234.50".
                        String str = AppConfig.settings.get("CurrencyFormat");
                        String sb2 = sb.append(str == null ? "$" : str).append(instance.format(doubleValue)).toString();
                        Intrinsics.checkNotNullParameter(sb2, "amount");
                        BottomSheetBehavior<View> bottomSheetBehavior = duplicatePaymentSheet.behavior;
                        // Only the auto-close behavior gets the sheet's callbacks and the state
                        // flag; a plain BottomSheetBehavior skips this.
                        if (bottomSheetBehavior instanceof AutoCloseBottomSheetBehavior) {
                            AutoCloseBottomSheetBehavior autoCloseBottomSheetBehavior = (AutoCloseBottomSheetBehavior) bottomSheetBehavior;
                            autoCloseBottomSheetBehavior.bottomSheetCallback = duplicatePaymentSheet.sheetCallbacks;
                            autoCloseBottomSheetBehavior.bottomSheetState = true;
                        }
                        // The fragment becomes the sheet's listener before the Continue and Cancel
                        // buttons are wired.
                        duplicatePaymentSheet.listener = payBillStepOneFragment2;
                        Button button = duplicatePaymentSheet.continueButton;
                        if (button != null) {
                            button.setOnClickListener(new ClickDispatcher(duplicatePaymentSheet, 9));
                        }
                        Button button2 = duplicatePaymentSheet.cancelButton;
                        if (button2 != null) {
                            button2.setOnClickListener(new CancelClickListener(duplicatePaymentSheet, 13));
                        }
                        CardView cardView = duplicatePaymentSheet.cardView;
                        Intrinsics.checkNotNullParameter(cardView, "cardView");
                        // The card is redrawn with a shape drawable using default corner and edge
                        // treatments, raised elevation and a fill color taken from the theme.
                        ShapeAppearanceModel shapeModel = new ShapeAppearanceModel();
                        ShapeAppearanceModel.Builder builder = shapeModel.toBuilder();
                        builder.setAllCorners(new CornerTreatment());
                        builder.setAllEdges(new EdgeTreatment());
                        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(builder.build());
                        Context context = duplicatePaymentSheet.context;
                        // Without a context the fill color stays null.
                        if (context != null) {
                            TypedValue typedValue = new TypedValue();
                            context.getTheme().resolveAttribute(R.attr.scmCardBackgroundColor, typedValue, true);
                            int valueType = typedValue.type;
                            // Types 28..31 are the color types of TypedValue; anything else falls back to white
                            colorStateList = ColorStateList.valueOf(valueType >= 28 && valueType <= 31 ? typedValue.data : -1);
                        }
                        shapeDrawable.setFillColor(colorStateList);
                        cardView.setCardElevation(50.0f);
                        cardView.setBackground(shapeDrawable);
                        cardView.invalidate();
                        // Both placeholders are replaced ignoring case: lastPaymentAmount becomes
                        // the formatted amount, such as "$1,234.50", and duration becomes the
                        // description.
                        String message = StringsKt.replace(StringsKt.replace(ResourceStrings.getString(R.string.ML_Msg_GetLastPayment), "lastPaymentAmount", sb2, true), "duration", valueOf, true);
                        TextView textView = duplicatePaymentSheet.infoText;
                        if (textView != null) {
                            textView.setText(message);
                        }
                        // 3 is BottomSheetBehavior.STATE_EXPANDED.
                        duplicatePaymentSheet.behavior.setState(3);
                    }
                } else {
                    // No duplicate is flagged, so the step advances if a navigation callback is
                    // set.
                    ActionHandler actionHandler = payBillStepOneFragment2.navigationCallback;
                    if (actionHandler != null) {
                        actionHandler.onNextStep();
                    }
                }
                return;
        }
    }
}
