/*
 * Opens the auto-pay enrolment module from the clicked view's context, passing null as the third
 * argument. One instance is shared because the listener holds no state.
 */
package app.billing3;

import android.view.View;

import app.util.ModuleNavigator;

/**
 * The autopay screen's "Enroll in AutoPay" button (AutoPayFragment): a shared, stateless
 * listener that opens the ENROLL_AUTO_PAY module from the clicked view's context.
 */
public final class EnrollClickListener implements View.OnClickListener {
    public static final EnrollClickListener INSTANCE = new EnrollClickListener();

    private EnrollClickListener() {
    }

    @Override
    public void onClick(View view) {
        ModuleNavigator.instance.startModule(view.getContext(), "ENROLL_AUTO_PAY", null);
    }
}
