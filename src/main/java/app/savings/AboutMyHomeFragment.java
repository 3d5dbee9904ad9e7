/*
 * Hosts a two-tab screen whose tabs swap a survey child fragment and a recommendations child
 * fragment in one container. onViewCreated builds both tabs on the tlWaysToSaveList TabLayout,
 * tags each with its AboutMyHomeTab value, styles the layout, attaches an AboutMyHomeTabListener
 * and then shows selectedTab. The survey child reports back through onToggle, whose isSurvey value
 * is stored here and later passed to the recommendations child as an argument, and run() goes back
 * to the first tab. Every view lookup goes through findViewCached, whose cache is emptied when the
 * view is destroyed, so these methods work only while the fragment's view exists.
 */
package app.savings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util.NavigationMenuHelper;
import app.util.UiUtilsKt;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

public final class AboutMyHomeFragment extends BaseFragment implements SurveyStateListener, ActionCallback {
    /** The screen's initial-state constant the hosting activity reads. */
    public static final int DEFAULT_CODE = 0;
    public static final int DEFAULT_TAB = 0;

    /**
     * Last value reported by onToggle. showTab copies it into the recommendations fragment's
     * arguments under "isSurvey", so it only takes effect if it is set before that tab is shown.
     */
    public boolean isSurvey;
    /**
     * Views found by findViewCached, keyed by resource id. Only hits are stored, and the map is
     * cleared in onDestroyView and clearViews so views from a destroyed hierarchy are not handed
     * back.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Tab shown when the view is first built: it decides which tab addTab marks as selected and
     * which child showTab puts in the container.
     */
    public AboutMyHomeTab selectedTab = AboutMyHomeTab.SURVEY;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.efficiency_about_my_home, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tabs are added survey first, so index 0 is the survey tab and index 1 the
        // recommendations tab, which run() and onToggle rely on.
        TabLayout.Tab tab = ((TabLayout) findViewCached(R.id.tlWaysToSaveList)).newTab();
        tab.setText(getMlString(R.string.ML_AboutmyhomeSurvey));
        tab.setContentDescription(getMlString(R.string.ML_AboutmyhomeSurvey));
        tab.setTag(AboutMyHomeTab.SURVEY);
        ((TabLayout) findViewCached(R.id.tlWaysToSaveList)).addTab(tab, selectedTab == AboutMyHomeTab.SURVEY);

        TabLayout.Tab tab1 = ((TabLayout) findViewCached(R.id.tlWaysToSaveList)).newTab();
        tab1.setText(getMlString(R.string.ML_AboutmyhomeSurvey_Recommendation));
        tab1.setContentDescription(getMlString(R.string.ML_AboutmyhomeSurvey_Recommendation));
        tab1.setTag(AboutMyHomeTab.RECOMENDATIONS);
        ((TabLayout) findViewCached(R.id.tlWaysToSaveList)).addTab(tab1, selectedTab == AboutMyHomeTab.RECOMENDATIONS);

        ((TabLayout) findViewCached(R.id.tlWaysToSaveList)).setTabMode(TabLayout.MODE_FIXED);
        TabLayout tabLayout = (TabLayout) findViewCached(R.id.tlWaysToSaveList);
        // Throws a null-pointer error if the lookup returned null, before the styling helper
        // receives the layout.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tabLayout, "tlWaysToSaveList");
        UiUtilsKt.styleTabLayout(tabLayout);
        TabLayout listenerLayout = (TabLayout) findViewCached(R.id.tlWaysToSaveList);
        AboutMyHomeTabListener tabListener = new AboutMyHomeTabListener(this);
        // Register the tab listener only once
        { listenerLayout.removeOnTabSelectedListener(tabListener);
            listenerLayout.addOnTabSelectedListener(tabListener);
        }

        // The listener was attached after the tabs were added, so it missed the initial selection;
        // this call fills the container for the starting tab.
        showTab(selectedTab);
    }

    /**
     * Replaces whatever child sits in fragmentContainer with a new fragment for code, matching on
     * the enum constant's name. A value other than SURVEY or RECOMENDATIONS leaves the container
     * unchanged. Each call builds a fresh child, so state held by the previous child is discarded.
     */
    public final void showTab(AboutMyHomeTab code) {

        FragmentManager fragmentManager;
        FragmentTransaction fragmentTransaction;

        String name = code.name();
        if (kotlin.jvm.internal.Intrinsics.areEqual(name, "SURVEY")) {

            fragmentManager = getChildFragmentManager();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");

            SurveyFragment surveyFragment = new SurveyFragment();
            // Lets the survey child call this fragment's SurveyStateListener methods, which is how
            // onToggle receives its values.
            surveyFragment.stateListener = this;

            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, surveyFragment, "SurveyQuestion");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragmentManager.getFragments(), "fragmentManager.fragments");

            fragmentTransaction.setTransition(4097);
            fragmentTransaction.commit();
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(name, "RECOMENDATIONS")) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSurvey", isSurvey);

            fragmentManager = getChildFragmentManager();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");

            EfficiencyRecommendationFragment recommendationFragment = new EfficiencyRecommendationFragment();
            recommendationFragment.setGraphFragmentHolder(this);
            recommendationFragment.setArguments(bundle);

            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, recommendationFragment, "EfficiencyRecommendationFragment");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragmentManager.getFragments(), "fragmentManager.fragments");

            fragmentTransaction.setTransition(4097);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void observeViewModel() {
    }

    @Override
    public void onToggle(boolean isSurvey, boolean next) {
        this.isSurvey = isSurvey;
        if (next) {
            TabLayout.Tab tab = ((TabLayout) findViewCached(R.id.tlWaysToSaveList)).getTabAt(1);
            if (tab != null) {
                tab.select();
            }
        }
    }

    @Override
    public ToolbarConfig getToolbarConfig() {

        // The title is the navigation menu entry keyed "ABOUT_MY_HOME", and the margin on the
        // returned config is set to zero.
        ToolbarConfig toolbarConfig = BaseFragment.buildToolbar$default(this, NavigationMenuHelper.instance.getTitle("ABOUT_MY_HOME"), null, null, false, 14, null);
        toolbarConfig.margin = 0.0f;
        return toolbarConfig;
    }

    /**
     * Selects tab DEFAULT_TAB, which is 0, the survey tab; nothing happens if the layout has no
     * tabs.
     */
    @Override
    public void run() {
        TabLayout.Tab tab = ((TabLayout) findViewCached(R.id.tlWaysToSaveList)).getTabAt(DEFAULT_TAB);
        if (tab != null) {
            tab.select();
        }
    }

    // Looks up a view under the fragment's root and caches hits by id
    public View findViewCached(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        // A miss is not cached: a lookup before the view exists, or for an absent id, returns null
        // and is retried on the next call.
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }
}
