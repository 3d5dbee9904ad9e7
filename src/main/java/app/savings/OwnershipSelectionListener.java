/*
 * Bridges an option picker to the ownership field of EnergyAssistanceFormTwoFragment: on each
 * selection it reads the owner's editor, copies the option's title into it if there is one, then
 * writes the option into the owner's form data as config.
 */
package app.savings;

import app.textfield.InputFieldBuilder;
import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Applies a chosen option to the ownership field. It shows the option title in the editor and
 * stores the option in formData.
 */
public final class OwnershipSelectionListener implements OptionSelectListener {

    public final EnergyAssistanceFormTwoFragment owner;

    public OwnershipSelectionListener(EnergyAssistanceFormTwoFragment energyAssistanceFormTwoFragment) {
        this.owner = energyAssistanceFormTwoFragment;
    }

    @Override
    public void onOptionSelected(OptionBase optionBase) {
        // A null option is rejected here, before the editor or the form data is touched.
        Intrinsics.checkNotNullParameter((Object) optionBase, (String) "item");
        InputFieldBuilder inputFieldBuilder = this.owner.getOwnershipEditor();
        if (inputFieldBuilder != null) {
            inputFieldBuilder.setText(optionBase.getTitle());
        }
        // Stored even when the editor is null, so the form data changes without a visible field.
        this.owner.getFormData().config = optionBase;
    }

}
