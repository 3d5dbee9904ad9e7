/*
 * Runs a swipeable onboarding screen shown before sign-in. onCreate inflates the layout, looks up
 * the pager and bottom bar, fills a pager adapter with four onboarding page fragments in a fixed
 * order, attaches it, and then wires the skip and next controls to click dispatchers. The adapter
 * and pager fields are set only in onCreate, and their getters throw IllegalStateException if read
 * earlier. findViewCached keeps view lookups in a map shared across calls, so repeated access to
 * the same id skips the view-tree search.
 */
package com.pelnelio.scm.module.preLoginonboarding;

import app.click.ClickDispatcher;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.login.ClickDispatcher2;
import app.onboarding.OnboardingPageFiveFragment;
import app.onboarding.OnboardingPageOneFragment;
import app.onboarding.OnboardingPageThreeFragment;
import app.onboarding.OnboardingPageTwoFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.filepicker.BaseActivity;

public final class PreLoginOnboarding extends BaseActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Keyed by view id; entries are added only by findViewCached and always hold non-null views.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Set in onCreate; read it through getAdapter, which rejects the unset state.
     */
    public OnboardingPagerAdapter adapter;
    public ViewPager viewPager;
    public RelativeLayout bottomLayout;

    public void initToolbar() {
    }

    @Override
    public void observeViewModel() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Android requires super.onCreate first, and the layout must be set before any
        // findViewById or findViewCached call below, otherwise those lookups return null.
        super.onCreate(bundle);
        setContentView(R.layout.activity_preloginonboarding);
        ((ImageView) findViewCached(R.id.btn_next)).setContentDescription(getLocalizedString(R.string.ML_UserRegistration_Btn_Next));
        // The casts assume the layout's swipeviewpager and bottomlayout_Onboarding ids are a
        // ViewPager and a RelativeLayout; any other type throws ClassCastException here.
        View findViewById = findViewById(R.id.swipeviewpager);
        this.viewPager = (ViewPager) findViewById;
        View findViewById2 = findViewById(R.id.bottomlayout_Onboarding);
        this.bottomLayout = (RelativeLayout) findViewById2;
        getWindow().addFlags(1024);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The adapter must exist before the getAdapter calls below, which throw while it is unset.
        this.adapter = new OnboardingPagerAdapter(supportFragmentManager);
        // Pages appear in the order added, so pager index 0 is the first fragment, and the four
        // calls give a count of four.
        getAdapter().addFragment(new OnboardingPageOneFragment());
        getAdapter().addFragment(new OnboardingPageTwoFragment());
        getAdapter().addFragment(new OnboardingPageThreeFragment());
        getAdapter().addFragment(new OnboardingPageFiveFragment());
        // Attaching after all addFragment calls means the pager sees the full count of four from
        // its first layout.
        getViewPager().setAdapter(getAdapter());
        ((SCMTextView) findViewCached(R.id.btn_skip)).setOnClickListener(new ClickDispatcher2(this, 12));
        ((ImageView) findViewCached(R.id.btn_next)).setOnClickListener(new ClickDispatcher(this, 18));
    }

    /**
     * Returns the cached view for an id, or else looks it up and caches it; a null lookup is not
     * stored, so a missing id is searched again on every call. For example, the first call for
     * btn_next searches the tree and stores the view, and the second call returns the stored
     * entry.
     */
    public View findViewCached(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = (View) map.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById != null) {
                map.put(Integer.valueOf(i), findViewById);
                view = findViewById;
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Guards the late-initialized adapter: it is returned after onCreate and throws
     * IllegalStateException before.
     */
    public final OnboardingPagerAdapter getAdapter() {
        OnboardingPagerAdapter onboardingPagerAdapter = this.adapter;
        if (onboardingPagerAdapter != null) {
            return onboardingPagerAdapter;
        }
        throw new IllegalStateException("adapter has not been initialized");
    }

    public final ViewPager getViewPager() {
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            return viewPager;
        }
        throw new IllegalStateException("viewpager has not been initialized");
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    /**
     * Serves pages from an in-memory list; getCount and getItem read the same list, so a position
     * is valid only while it is below the number of added fragments.
     */
    public static final class OnboardingPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();

        public OnboardingPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, 1);
        }

        public final void addFragment(Fragment fragment) {
            this.fragments.add(fragment);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            // Positions outside 0..size-1 throw IndexOutOfBoundsException from the list.
            return this.fragments.get(i);
        }
    }
}
