/*
 * Switches a usage card from its pager view to its info view through the view references held in a
 * UsageModule, then sends accessibility event 8 from the info view.
 */
package banners;

import android.view.View;

// Shows the info window and hides the pager window
public final class ShowInfoWindowListener implements UsageCardDelegate.InfoShownListener {

    public final UsageCardDelegate.UsageModule module;

    public ShowInfoWindowListener(UsageCardDelegate.UsageModule module) {
        this.module = module;
    }

    @Override
    public void onInfoShown() {
        View infoWindow = module.infoWindow;
        if (infoWindow != null) {
            infoWindow.setVisibility(View.VISIBLE);
        }
        View pagerWindow = module.pagerWindow;
        if (pagerWindow != null) {
            pagerWindow.setVisibility(View.GONE);
        }
        // Re-reads module.infoWindow, so the event targets whatever info view the module holds
        // now; a null reference skips the event.
        View focusedInfoWindow = module.infoWindow;
        if (focusedInfoWindow != null) {
            focusedInfoWindow.sendAccessibilityEvent(8);
        }
    }
}
