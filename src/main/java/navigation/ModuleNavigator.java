/*
 * Only openModule must be implemented. All eight lifecycle hooks are default no-ops, so a host
 * overrides just the ones it needs.
 */
package navigation;

import android.os.Bundle;

/** A host (activity or parent screen) that opens a module by its id, with the module's data. */
public interface ModuleNavigator {
    void openModule(String moduleId, Bundle data);

    /** Told before / after a module is opened (the services hosts implement them; nothing by default). */
    default void onNavigationStarted() {
    }

    default void onNavigationFinished() {
    }

    /** Told when the host resumes / stops (the message centre implements them; nothing by default). */
    default void onModuleResume() {
    }

    default void onModuleStop() {
    }
    /** Told when the host activity / its first fragments are ready (CommonActivity; nothing by default). */
    default void onActivityReady() {
    }
    default void onFragmentsReady() {
    }
    /** Told when the efficiency / EV hosts resume a module or clear it (nothing by default). */
    default void onResumeModule() {
    }
    default void onClearModule() {
    }
}
