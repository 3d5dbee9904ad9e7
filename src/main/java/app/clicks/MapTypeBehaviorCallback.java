package app.clicks;

import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

/**
 * When the sheet closes itself, it is collapsed through hideOptions, which also takes the click
 * listeners off the buttons.
 */
public final class MapTypeBehaviorCallback implements AutoCloseBottomSheetBehavior.AutoCloseCallback {
    public final MapTypeSelector owner;

    public MapTypeBehaviorCallback( MapTypeSelector owner) {
        this.owner = owner;
    }

    @Override
    public void onAutoClose() {
        this.owner.hideOptions();
    }
}
