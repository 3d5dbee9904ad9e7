/*
 * Shows a tutorial page that inflates its layout and, once the view exists, gives the tutorial
 * image a localized content description. The image lookup goes through viewCache inline: it is
 * filled on the first successful lookup and emptied in onDestroyView, so a recreated view is
 * searched again.
 */
package app.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

public final class TutorialPageFourFragment extends BaseFragment {
    /**
     * Maps view ids to views from the current hierarchy. clearViews empties it.
     */
    public Map<Integer, View> viewCache;

    public TutorialPageFourFragment() {
        super();
        this.viewCache = new LinkedHashMap();
    }

    @Override // app.filepicker.BaseFragment
    public void clearViews() {
        this.viewCache.clear();
    }

    @Override // app.filepicker.BaseFragment
    public ToolbarConfig getToolbarConfig() {
        return null;
    }

    @Override // app.filepicker.BaseFragment
    public void initViewModel() {
    }

    @Override // app.filepicker.BaseFragment
    public void observeViewModel() {
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial_pagefour, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super.onDestroyView drops the references into the destroyed hierarchy.
        clearViews();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View cachedView;
        super.onViewCreated(view, savedInstanceState);
        Map<Integer, View> map = this.viewCache;
        // A cache hit reuses the stored view. On a miss the view is searched under getView and
        // stored only when found, so a failed lookup is tried again on the next call.
        View view2 = map.get(Integer.valueOf(R.id.iv_tutorial_image));
        if (view2 == null) {
            View view3 = getView();
            if (view3 == null || (cachedView = view3.findViewById(R.id.iv_tutorial_image)) == null) {
                cachedView = null;
            } else {
                map.put(Integer.valueOf(R.id.iv_tutorial_image), cachedView);
            }
        } else {
            cachedView = view2;
        }
        ((ImageView) cachedView).setContentDescription(getMlString(R.string.ML_On_boarding));
    }
}
