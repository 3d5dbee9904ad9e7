/*
 * Back-stack listener whose kind field picks one of three reactions to a FragmentManager
 * back-stack change, with target holding the object that reaction works on. Kind 0 re-runs
 * onResume on a BaseFragment. Kind 1 makes only the top fragment with a view reachable by
 * accessibility services. Any other kind refreshes an SCMStepper. The target must match the kind,
 * since each branch casts it unchecked.
 */
package app.filepicker;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.ugi.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {

    /**
     * Chooses the branch in onBackStackChanged: 0, 1, or any other value for the stepper.
     */
    public final int kind;
    public final Object target;

    public BackStackListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.fragment.app.FragmentManager.OnBackStackChangedListener
    public final void onBackStackChanged() {
        switch (this.kind) {
            case 0:
                BaseFragment this$0 = (BaseFragment) this.target;
                String str = BaseFragment.TAG;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Calls the fragment's own onResume directly, so it runs on every back-stack
                // change and not only on lifecycle resumes.
                this$0.onResume();
                return;
            case 1:
                FragmentManager this_setupForAccessibility = (FragmentManager) this.target;
                String str2 = BaseFragment.TAG;
                Intrinsics.checkNotNullParameter(this_setupForAccessibility, "$this_setupForAccessibility");
                List<Fragment> fragments = this_setupForAccessibility.getFragments();
                Intrinsics.checkNotNullExpressionValue(fragments, "fragments");
                // Only the topmost fragment that has a view stays visible to accessibility services.
                ListIterator<Fragment> iterator = fragments.listIterator(fragments.size());
                while (iterator.hasPrevious()) {
                    Fragment fragment = iterator.previous();
                    if (fragment.getView() != null) {
                        // Walks the full list again. Every other fragment with a view gets 4 (no,
                        // hiding descendants) and the chosen one gets 1 (yes). For example, with
                        // fragments A, B, C where only C lacks a view, B is marked yes and A is
                        // hidden from accessibility.
                        for (Fragment fragment2 : this_setupForAccessibility.getFragments()) {
                            if (Intrinsics.areEqual(fragment2, fragment)) {
                                View view = fragment2.getView();
                                if (view != null) {
                                    view.setImportantForAccessibility(1);
                                }
                            } else {
                                View view2 = fragment2.getView();
                                if (view2 != null) {
                                    view2.setImportantForAccessibility(4);
                                }
                            }
                        }
                        return;
                    }
                }
                // Reached when no fragment has a view, including an empty list, and nothing is
                // changed.
                return;
            default:
                SCMStepper this$02 = (SCMStepper) this.target;
                int i = SCMStepper.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                FragmentManager fragmentManager = this$02.fragmentManager;
                // currentFragment is set before refresh, so refresh sees the fragment now in
                // R.id.fragmentContainer, or null when the stepper has no fragment manager.
                this$02.currentFragment = fragmentManager == null ? null : fragmentManager.findFragmentById(R.id.fragmentContainer);
                this$02.refresh();
                return;
        }
    }
}
