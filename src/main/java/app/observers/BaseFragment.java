/*
 * Abstract fragment base that calls the subclass hook updateForConfiguration after each framework
 * configuration change, and empties its view map once the fragment's view is destroyed.
 */
package app.observers;

import android.content.res.Configuration;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFragment extends Fragment {

    /**
     * Integer keys to views, kept in insertion order; emptied by clearViews.
     */
    public Map<Integer, View> views = new LinkedHashMap();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        updateForConfiguration();
    }

    public void clearViews() {
        this.views.clear();
    }

    public abstract void updateForConfiguration();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }
}
