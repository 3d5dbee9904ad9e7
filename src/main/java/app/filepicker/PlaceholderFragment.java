/*
 * Fragment that displays a title from its arguments and keeps an id-to-view cache for the label
 * lookup. newInstance builds the argument bundle. onViewCreated then reads the title and writes it
 * into the label, while getToolbarConfig reads the same argument on its own. The cache is emptied
 * in onDestroyView and clearViews, so views from a destroyed layout are not reused.
 */
package app.filepicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows the "com.pelnelio.scm.TITLE" argument in tvLabel, and uses it as the toolbar title when there
 * is no parent fragment.
 */
public final class PlaceholderFragment extends BaseFragment {
    /**
     * Stays empty until onViewCreated; a null arguments bundle also leaves it empty.
     */
    public String title = "";
    /**
     * Only tvLabel is stored here, on its first successful lookup.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_placeholder, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override // app.filepicker.BaseFragment, androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // A null arguments bundle gives null here, which the next check turns into an empty title.
        String string = arguments == null ? null : arguments.getString("com.pelnelio.scm.TITLE", "");
        if (string == null) {
            string = "";
        }
        this.title = string;
        Map<Integer, View> map = this.viewCache;
        View cachedView = map.get(R.id.tvLabel);
        // On a cache miss the label is looked up in the current view and cached only when found,
        // so a missing tvLabel is searched again next time.
        if (cachedView == null) {
            View view2 = getView();
            View foundView = view2 == null ? null : view2.findViewById(R.id.tvLabel);
            if (foundView != null) {
                map.put(R.id.tvLabel, foundView);
            }
            cachedView = foundView;
        }
        SCMTextView sCMTextView = (SCMTextView) cachedView;
        // The cast assumes tvLabel is an SCMTextView. When no view is found, the title is simply
        // not shown.
        if (sCMTextView != null) {
            sCMTextView.setText(this.title);
        }
    }

    @Override // app.filepicker.BaseFragment
    public ToolbarConfig getToolbarConfig() {
        String string;
        Fragment parentFragment = getParentFragment();
        String str = "";
        if (parentFragment == null) {
            Bundle arguments = getArguments();
            if (arguments != null && (string = arguments.getString("com.pelnelio.scm.TITLE", "")) != null) {
                str = string;
            }
            // An empty or missing title still produces a toolbar, with an empty title.
            return BaseFragment.buildToolbar$default(this, str, null, null, false, 14, null);
        }
        // As a child of another fragment, it supplies no toolbar.
        return null;
    }

    @Override // app.filepicker.BaseFragment
    public void clearViews() {
        this.viewCache.clear();
    }

    @Override // app.filepicker.ContentHost
    public void onHide() {
    }

    @Override // app.filepicker.ContentHost
    public void onShow() {
    }

    /**
     * The title goes in first and putAll runs after, so a "com.pelnelio.scm.TITLE" key in bundle
     * replaces str.
     */
    public static final PlaceholderFragment newInstance(String str, Bundle bundle) {
        PlaceholderFragment placeholderFragment = new PlaceholderFragment();
        Bundle bundle2 = android.support.v4.media.TextHelpers.bundleOf("com.pelnelio.scm.TITLE", str);
        if (bundle != null) {
            bundle2.putAll(bundle);
        }
        placeholderFragment.setArguments(bundle2);
        return placeholderFragment;
    }
}
