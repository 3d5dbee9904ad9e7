/*
 * Inflates the projected-usage cell layout and, once its view exists, gives the header icon an
 * accessibility description from the app's string resources and a ViewClickHandler click listener
 * built with this fragment and code 24. View lookups go through findCachedView, which remembers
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
import app.payment2.ViewClickHandler;

/**
 * Fragment to construct a projected consumption cell
 */
public final class HomeProjectedUsageCellFragment extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;

    public UsageCardDelegate.InfoShownListener callback;

    /**
     * Maps a view id to the view found for it in the current hierarchy. It holds only non-null
     * results and is emptied when the view is destroyed.
     */
    public Map<Integer, View> viewCache;

    @Override
    public void observeViewModel() {
    }

    @Override
    public void initViewModel() {
    }

    public HomeProjectedUsageCellFragment() {
        super();
        // The cache exists from construction, so findCachedView and clearViews can run before any
        // view has been created.
        this.viewCache = new LinkedHashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.home_projected_usage_cell_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views from the destroyed hierarchy must not be handed out again, so the cache is emptied
        // after the base teardown.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Assumes the inflated layout contains tvHeaderRightIcon; a null lookup would make
        // setContentDescription throw. The second lookup below is served from the cache.
        final TextView tvHeaderRightIcon = (IconTextView) findCachedView(R.id.tvHeaderRightIcon);
        final String tempStrCloseWindow = GlobalAccess.getAppContext().getResources().getString(R.string.show_info_window);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tempStrCloseWindow, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
        tvHeaderRightIcon.setContentDescription(tempStrCloseWindow);
        ((IconTextView) findCachedView(R.id.tvHeaderRightIcon)).setOnClickListener(new ViewClickHandler(this, 24));
    }

    /**
     * A cached view is returned at once. Otherwise the root view is searched and a found view is
     * cached. Null is returned without caching when there is no view yet or the id is not in it,
     * so a later call retries.
     */
    public View findCachedView(int id) {
        final Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            final View viewById = rootView.findViewById(id);
            if (viewById == null) {
                return null;
            }

            map.put(id, viewById);
            view = viewById;
        }

        return view;
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return null;
    }


}
