/*
 * Step listener that writes the bare label of a changed step into the stepper title view inside
 * the given view. The step itself is not read, and a missing title view is skipped.
 */
package app.util;

import android.view.View;

import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import kotlin.jvm.internal.Intrinsics;

public final class StepperLabelListener implements SCMStepper.StepListener {
    public final View labelView;

    public StepperLabelListener(View labelView) {
        this.labelView = labelView;
    }

    @Override
    public void onStepChanged(SCMStepper.Step step, String label) {
        Intrinsics.checkNotNullParameter(label, "label");
        // The title view is looked up again on every change instead of being kept.
        SCMTextView titleText = (SCMTextView) this.labelView.findViewById(R.id.txt_stepper_title);
        if (titleText != null) {
            titleText.setText(label);
        }
    }
}
