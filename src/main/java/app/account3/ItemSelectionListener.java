/*
 * Records the option tapped in the question picker on the security question dialog, where the
 * submit button later reads it.
 */
package app.account3;

import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;

import kotlin.jvm.internal.Intrinsics;

/** Stores the question picked in the security question dialog. */
public final class ItemSelectionListener implements OptionSelectListener {

    public ItemSelectionListener(SecurityQuestionDialog fragment) {
        this.fragment = fragment;
    }

    public final SecurityQuestionDialog fragment;

    @Override
    public void onOptionSelected(OptionBase item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Replaces any earlier pick, so the last tap wins.
        this.fragment.selectedQuestion = item;
    }
}
