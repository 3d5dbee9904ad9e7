/*
 * Handles clicks on two kinds of usage-screen controls, chosen by the type given at construction.
 * Type 0 opens a fixed web page in the browser activity using the fragment's context, and any
 * other type hands the click to the owning fragment's no-data action.
 */
package app.usage2;

import android.content.Context;
import android.view.View;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int clickType;
    public final UsageOverviewFragment owner;

    public ActionClickListener(UsageOverviewFragment owner, int clickType) {
        this.clickType = clickType;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0: {
                SCMBrowserActivity.Launcher companion = SCMBrowserActivity.launcher;
                Context context = owner.requireContext();
                SCMBrowserActivity.Launcher.launch$default(companion, context, "https://www.utility.example/price-to-compare/", "", false, false, 24);
                return;
            }
            default:
                owner.onNoDataActionClick();
                return;
        }
    }
}
