package app.clicks;

import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

/**
 * When the sheet closes itself, it is collapsed directly; click listeners are left on the buttons,
 * unlike in hideOptions.
 */
public final class MapTypeBehaviorCallback implements AutoCloseBottomSheetBehavior.AutoCloseCallback {
    public final MapTypeSelector owner;

    public MapTypeBehaviorCallback( MapTypeSelector owner) {
        this.owner = owner;
    }

    @Override
    public void onAutoClose() {
        this.owner.behavior.setState(4);
    }
}
