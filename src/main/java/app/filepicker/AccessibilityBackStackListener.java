/*
 * Keeps accessibility focus on the front screen. On each back-stack change, it picks the last
 * fragment in the manager's list that has a view. That view is marked important for accessibility,
 * and every other fragment view is hidden from accessibility services along with its descendants.
 * The list is walked backwards once to choose the fragment and forwards once to apply the flags.
 * When no fragment has a view, no flag changes.
 */
package app.filepicker;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class AccessibilityBackStackListener implements FragmentManager.OnBackStackChangedListener {

    /**
     * Only the top-level fragments of this manager are considered; their child fragments are never
     * visited.
     */
    public final FragmentManager fragmentManager;

    @Override
    public final void onBackStackChanged() {
        FragmentManager manager = this.fragmentManager;

        List<Fragment> fragments = manager.getFragments();

        // Find the topmost fragment that has a view
        ListIterator<Fragment> listIterator = fragments.listIterator(fragments.size());
        while (listIterator.hasPrevious()) {
            Fragment fragment = listIterator.previous();

            boolean isVisible = fragment.getView() != null;

            if (isVisible) {
                // Only the topmost fragment stays visible to accessibility services
                for (Fragment fragment2 : manager.getFragments()) {
                    // The chosen fragment is matched by equals against a fresh copy of the list,
                    // so exactly that fragment's view stays exposed.
                    if (Objects.equals(fragment2, fragment)) {
                        View view = fragment2.getView();
                        if (view != null) {
                            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        }
                    } else {
                        // Fragments without a view are skipped in both branches.
                        View view = fragment2.getView();
                        if (view != null) {
                            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                        }
                    }
                }
                return;
            }
        }

        // Reached when no fragment has a view, including an empty list, and nothing is changed.
    }

    public AccessibilityBackStackListener(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
