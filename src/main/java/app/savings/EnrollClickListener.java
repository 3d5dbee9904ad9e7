/*
 * Handles taps on the enroll button of WaysToSaveDetailFragment, and the mode chooses one of two
 * behaviours. Mode 0 reads the button's current text and the fragment's ways-to-save data, then
 * unenrolls, loads the like status, or opens a dynamic form module. Any other mode relabels the
 * button as added and disables it. All work goes through the owning fragment's cached views and
 * data.
 */
package app.savings;

import android.os.Bundle;
import android.view.View;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity;
import com.pelnelio.ugi.R;

import androidx.fragment.app.FragmentActivity;
import app.util.ModuleNavigator;

public final class EnrollClickListener implements View.OnClickListener {
    public final WaysToSaveDetailFragment owner;
    public final int mode;
    public EnrollClickListener(WaysToSaveDetailFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                WaysToSaveDetailFragment waysToSaveDetailFragment = this.owner;
                int i = WaysToSaveDetailFragment.DEFAULT_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(waysToSaveDetailFragment, "this$0");
                // When the button shows the unenroll label, the program is unenrolled only if its
                // category is "4", it is active and its program status is "1". Otherwise the tap
                // is ignored.
                if (((SCMButton) waysToSaveDetailFragment.findCachedView(R.id.btnEnroll)).getText().equals(waysToSaveDetailFragment.getMlString(R.string.ML_Msg_UnEnroll))) {
                    if (waysToSaveDetailFragment.getWaysToSaveData().getCategoryId().equals("4") && waysToSaveDetailFragment.getWaysToSaveData().isActive() && waysToSaveDetailFragment.getWaysToSaveData().getProgramStatus().equals("1")) {
                        waysToSaveDetailFragment.unenrollProgram();
                        return;
                    }
                    return;
                } else if (waysToSaveDetailFragment.getWaysToSaveData().getCategoryId().equals("1")) {
                    waysToSaveDetailFragment.loadLikeStatus();
                    return;
                } else {
                    SmartFormActivity.Companion companion = SmartFormActivity.Companion;
                    String programType = waysToSaveDetailFragment.getWaysToSaveData().getCategoryId();
                    // formType is "3" only when the category is "4", and any other category gives
                    // "4". For example, category "2" gives "4". Category "1" never reaches this
                    // line because of the branch above.
                    String formType = (kotlin.jvm.internal.Intrinsics.areEqual(programType, "3") || !kotlin.jvm.internal.Intrinsics.areEqual(programType, "4")) ? "4" : "3";
                    // The form arguments carry the item's promotion id, the chosen form type and
                    // the item's title.
                    Bundle createArguments = SmartFormActivity.Companion.createArguments(companion, "", "", false, null, waysToSaveDetailFragment.getWaysToSaveData().getPromotionId(), formType, 0, waysToSaveDetailFragment.getWaysToSaveData().getTitle(), false, 332);
                    ModuleNavigator companion_module = ModuleNavigator.instance;
                    FragmentActivity requireActivity = waysToSaveDetailFragment.requireActivity();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    // The form opens as a separate module in the owner's activity, so the owner
                    // must be attached or requireActivity throws.
                    companion_module.startModule(requireActivity, "DYNAMIC_FORM_CONNECT_ME", createArguments);
                    return;
                }
            default:
                // Any mode other than 0 shows the added-tip text and disables the button, so
                // further taps do nothing until something else enables it again.
                WaysToSaveDetailFragment waysToSaveDetailFragment2 = this.owner;
                int i2 = WaysToSaveDetailFragment.DEFAULT_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(waysToSaveDetailFragment2, "this$0");
                ((SCMButton) waysToSaveDetailFragment2.findCachedView(R.id.btnEnroll)).setText(waysToSaveDetailFragment2.getMlString(R.string.ML_TIP_ADDED));
                ((SCMButton) waysToSaveDetailFragment2.findCachedView(R.id.btnEnroll)).setEnabled(false);
                return;
        }
    }
}
