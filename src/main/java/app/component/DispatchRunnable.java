/*
 * Runs one of three jobs chosen by taskType, each using two untyped operands. 4 sets an app bar's
 * elevation from a toolbar config margin. 5 fills a login screen's recycler view with the visible
 * menu modules. Every other value filters a fragment's track requests by a query and hands the
 * result to the activity's UI thread. Each branch casts first and second without checks, so
 * callers must pass objects whose runtime types match the chosen case, or a ClassCastException
 * follows.
 */
package app.component;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.SwitchRunnable;
import app.filepicker.ToolbarConfig;
import app.help.HelpModuleAdapter;
import app.help.LoginModuleClickListener;
import app.service.TrackRequestListFragment;
import app.util.NavigationMenuHelper;

import com.google.android.material.appbar.AppBarLayout;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.services.model.TrackRequestResponse;
import com.pelnelio.scm.module.services.model.TrackResponseList;

import binding.FormBinding;

import modules.ModuleEntry;

import state.MutableValue;

import kotlin.text.StringsKt;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

public final class DispatchRunnable
 implements Runnable
{
    public final int taskType;
    public final Object first;
    public final Object second;

    /**
     * Arguments come in the order first, second, then the type code.
     */
    public DispatchRunnable(Object first, Object second, int taskType) {
        this.taskType = taskType;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 4: {
                AppBarLayout appBarLayout = (AppBarLayout) first;
                ToolbarConfig toolbarConfig = (ToolbarConfig) second;
                // The config's margin value is used directly as the elevation.
                float margin = toolbarConfig.margin;
                ViewCompat.setElevation(appBarLayout, margin);
                return;
            }
            case 5: {
                FormBinding formBinding = (FormBinding) first;
                LoginActivity activity = (LoginActivity) second;
                LoginActivity.Companion companion = LoginActivity.Companion;
                int width = formBinding.recyclerView.getWidth();
                int paddingStart = formBinding.recyclerView.getPaddingStart();
                // Content width inside the horizontal padding; for example, width 1080 with
                // paddings 24 and 24 gives 1032, which the adapter receives as its width.
                int availableWidth = width - (formBinding.recyclerView.getPaddingEnd() + paddingStart);
                ArrayList<ModuleEntry> modules = NavigationMenuHelper.Companion.getVisibleMenuItems();
                HelpModuleAdapter moduleAdapter = new HelpModuleAdapter(activity, modules, availableWidth);
                formBinding.recyclerView.setAdapter(moduleAdapter);
                // The click listener shares the same module list as the adapter, so positions in
                // both refer to the same entries.
                moduleAdapter.listener = new LoginModuleClickListener(modules, activity);
                // After setAdapter this returns the adapter just set; notifyDataSetChanged makes
                // the list bind its rows again.
                RecyclerView.Adapter adapter = formBinding.recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            default: {
                CharSequence query = (CharSequence) first;
                TrackRequestListFragment fragment = (TrackRequestListFragment) second;
                // Collect the matching track requests and publish them on the UI thread.
                MutableValue result = new MutableValue<>();
                result.value = new ArrayList<>();
                // TextUtils.isEmpty is true for null as well as "", so either shows the full data
                // list in place of the empty one.
                if (TextUtils.isEmpty(query)) {
                    TrackRequestResponse response = fragment.trackRequestResponse;
                    result.value = response.getData();
                } else {
                    TrackRequestResponse response = fragment.trackRequestResponse;
                    for (TrackResponseList item : response.getData()) {
                        String label = item.getTrasactionID();
                        boolean matches;
                        // Entries without a transaction id never match.
                        if (label != null) {
                            // Case-sensitive substring test: "TX123" matches the query "12" but
                            // not "tx".
                            matches = StringsKt.contains(label, query, false);
                        } else {
                            matches = false;
                        }
                        if (matches) {
                            ((List) result.value).add(item);
                        }
                    }
                }
                // A fragment no longer attached to an activity returns null here, and the filtered
                // result is then dropped.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    // Code 6 selects SwitchRunnable's job for publishing the result holder to this
                    // fragment.
                    activity.runOnUiThread(new SwitchRunnable(result, fragment, 6));
                }
                return;
            }
        }
    }
}
