/*
 * Holds TabLayoutMediator configuration lambdas. TUTORIAL_TABS sets no text or icon, so each tab
 * shows only its indicator styling.
 */
package dispatch;

import com.google.android.material.tabs.TabLayoutMediator;

/** Tab set-ups for TabLayoutMediator. */
public final class TabStrategies {
    private TabStrategies() {
    }

    /** TutorialActivity's page indicators: one untitled tab (a dot) per page. */
    public static final TabLayoutMediator.TabConfigurationStrategy TUTORIAL_TABS = (tab, position) -> {
    };
}
