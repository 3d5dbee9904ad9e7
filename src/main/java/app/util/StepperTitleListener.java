/*
 * Step listener that titles the stepper with the localized ML_Step word, the step number and the
 * label. For example, step 2 labelled Address gives "<ML_Step text> 2: Address".
 */
package app.util;

import android.view.View;

import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import kotlin.jvm.internal.Intrinsics;
import resources.ResourceStrings;

public final class StepperTitleListener implements SCMStepper.StepListener {
    public final View titleView;

    public StepperTitleListener(View titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onStepChanged(SCMStepper.Step step, String label) {
        Intrinsics.checkNotNullParameter(label, "label");
        SCMTextView titleText = (SCMTextView) this.titleView.findViewById(R.id.txt_stepper_title);
        if (titleText != null) {
            // Unlike the label-only listener, this reads step.number, so the step passed in must
            // not be null.
            titleText.setText(ResourceStrings.getString(R.string.ML_Step) + " " + step.number + ": " + label);
        }
    }
}
