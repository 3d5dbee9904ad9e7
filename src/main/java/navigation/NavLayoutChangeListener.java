/*
 * Asks the bottom navigation view to refresh its layout each time the observed view's layout
 * changes, without using any of the old or new coordinates.
 */
package navigation;

import android.view.View;

import com.pelnelio.scm.application.widget.bottomnavigation.SCMBottomNavigationView;

public final class NavLayoutChangeListener implements View.OnLayoutChangeListener {
    public final SCMBottomNavigationView navView;

    public NavLayoutChangeListener(SCMBottomNavigationView navView) {
        this.navView = navView;
    }


    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        SCMBottomNavigationView navigationView = this.navView;
        navigationView.refreshLayout();
    }
}
