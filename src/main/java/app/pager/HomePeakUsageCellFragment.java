/*
 * Inflates the peak-usage cell layout and, once its view exists, gives the header icon an
 * accessibility description from the app's string resources and a ClickDispatcher click listener
 * built with this fragment and code 29. View lookups go through findCachedView, which remembers
 * each findViewById result per id in viewCache. onDestroyView and clearViews empty that cache, so
 * lookups made after a new view is created search the new hierarchy. The view-model hooks do
 * nothing and no toolbar config is supplied.
 */
package app.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;
import java.util.Map;

import banners.UsageCardDelegate;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.clicks.ClickDispatcher;

/**
 * Fragment to construct the peak consumption cell
 */
public final class HomePeakUsageCellFragment extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;
    public UsageCardDelegate.InfoShownListener callback;

    /**
     * Maps a view id to the view found for it in the current hierarchy. It holds only non-null
     * results and must be emptied whenever the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void observeViewModel() {
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.home_peak_usage_cell_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so they are dropped here.
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Assumes the inflated layout contains tvHeaderRightIcon; findCachedView returns null
        // otherwise, and setContentDescription would then throw. The second lookup below is served
        // from the cache.
        TextView tvHeaderRightIcon = (IconTextView) findCachedView(R.id.tvHeaderRightIcon);
        final String tempStrCloseWindow = GlobalAccess.getAppContext().getResources().getString(R.string.show_info_window);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tempStrCloseWindow, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
        tvHeaderRightIcon.setContentDescription(tempStrCloseWindow);
        ((IconTextView) findCachedView(R.id.tvHeaderRightIcon)).setOnClickListener(new ClickDispatcher(this, 29));
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    /**
     * A hit in viewCache is returned directly; a miss searches getView() and caches what it finds.
     * Null is returned, and nothing is cached, before the view is created or when the id is
     * absent, so a later call tries again.
     */
    public View findCachedView(int id) {
        final Map<Integer, View> viewMap = viewCache;
        View viewObj = viewMap.get(id);
        if (viewObj != null) {
            return viewObj;
        }
        final View viewById;
        final View view = getView();
        if (view != null) {
            viewById = view.findViewById(id);
            if (viewById != null) {
                viewMap.put(id, viewById);
                return viewById;
            }
        }
        return null;
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return null;
    }


}
