/*
 * A single click listener class used for three actions, chosen by kind; target is cast per kind,
 * and argument is the int each action needs. Kind 0 finishes the activity, then sends a
 * PendingIntent wrapping the intent IntentRouter builds for argument. Kind 1 shows the fragment's
 * progress and asks its view model to cancel the scheduled payment identified by argument. Every
 * other kind selects row argument in the address adapter and redraws all rows.
 */
package click;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.billing3.CurrentBillFragment;
import app.billing.viewmodel.PaymentViewModel;
import app.navigation.IntentRouter;
import app.navigation.RouterConstants;

import kotlin.jvm.internal.Intrinsics;

import outage.ui.ServiceAddressAdapter;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int argument;

    public ClickActionListener(Object target, int argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        int argument = this.argument;
        switch (this.kind) {
            case 0:
                Context context = (Context) target;
                Intrinsics.checkNotNullParameter(context, "$context");
                ((Activity) context).finish();
                int defaultRoute = RouterConstants.defaultRoute;
                Intent intent = IntentRouter.instance.createIntent(context, argument, null);
                // When the router returns no intent for argument, no PendingIntent is made and the
                // click only closes the activity.
                PendingIntent activity = intent != null ? PendingIntent.getActivity(context, 0, intent, 201326592) : null;
                try {
                    if (activity != null) {
                        activity.send();
                    }
                } catch (PendingIntent.CanceledException e) {
                    // CanceledException is a checked exception; rethrow lets it leave onClick
                    // unchanged even though onClick declares no throws.
                    throw rethrow(e);
                }
                return;
            case 1:
                CurrentBillFragment fragment = (CurrentBillFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.showProgress();
                PaymentViewModel viewModel = fragment.viewModel;
                // An unset viewModel throws UninitializedPropertyAccessException; throw null is
                // never reached because that call always throws.
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                viewModel.cancelScheduledPayment(argument);
                return;
            default:
                ServiceAddressAdapter adapter = (ServiceAddressAdapter) target;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                adapter.selectItem(argument);
                // A full refresh redraws every row, so the previously selected row loses its
                // selected look.
                adapter.notifyDataSetChanged();
                return;
        }
    }

    // Rethrows a checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and generic casts are erased at
        // runtime, so no cast check happens and the original exception propagates.
        throw (T) thrown;
    }
}
