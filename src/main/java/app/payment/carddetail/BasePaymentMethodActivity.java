/*
 * Every payment-method screen starts from this activity. onCreate sets the shared base layout and
 * only then calls setupViews, so the subclass finds its fragment container in place. Subclasses
 * end the flow through finishWithResult, which returns the card with RESULT_OK and closes the
 * activity.
 */
package app.payment.carddetail;

import android.content.Intent;
import android.os.Bundle;

import app.filepicker.BaseActivity;
import app.payment.PaymentCard;

import com.pelnelio.ugi.R;

/**
 * Base of the payment-method activities (PaymentMethodActivity, NewPaymentMethodActivity,
 * ManagePaymentMethodActivity): the shared toolbar + fragment container, the subclass's first
 * screen (setupViews), and the result carrying the chosen card back to the caller. Written from
 * its subclasses.
 */
public abstract class BasePaymentMethodActivity extends BaseActivity implements PaymentMethodTypeFragment.OnPaymentMethodTypeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // This runs on every onCreate, including recreation after a configuration change. At that
        // point super.onCreate may already have restored earlier fragments into the container.
        setupViews();
    }

    /** Adds the first fragment of the screen to R.id.fragmentContainer. */
    public abstract void setupViews();

    /** Only NewPaymentMethodActivity shows the type chooser; the others ignore the pick. */
    @Override
    public void onPaymentMethodTypeSelected(String type) {
    }

    /**
     * Ends the screen with RESULT_OK and the card under com.pelnelio.scm.PAYMENT_METHOD_DATA (the key
     * PaymentMethodActivity.Launcher.extractPaymentMethodData and onActivityResult read). The two
     * flags tell a pick from the list (selected) from an edited/added method (changed); no
     * caller reads them back from the result.
     */
    public final void finishWithResult(PaymentCard paymentCard, boolean selected, boolean changed) {
        Intent intent = new Intent();
        intent.putExtra("com.pelnelio.scm.PAYMENT_METHOD_DATA", paymentCard);
        // setResult must come before finish for the caller to receive the card.
        setResult(RESULT_OK, intent);
        finish();
    }

    /** The default-argument form the Java subclasses call: mask bit 4 leaves changed at false. */
    public static void finishWithResult$default(BasePaymentMethodActivity activity, PaymentCard paymentCard, boolean selected, boolean changed, int mask, Object marker) {
        // Example: with mask 4, a changed value of true still finishes with changed false; with
        // mask 0, changed passes through. selected always passes through as given.
        activity.finishWithResult(paymentCard, selected, (mask & 4) != 0 ? false : changed);
    }
}
