/*
 * Shows a three-page swipeable tutorial in a ViewPager2 with a linked tab strip, and records on
 * teardown that it has been seen. onCreate wires up the pager, the tabs, a click handler on
 * go_to_dashboard and a page callback that reveals that view; onDestroy unregisters the callback
 * and stores isTutorial_Shown.
 */
package com.pelnelio.scm.module.dashboard.view;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.config.PreferenceHelper;
import dispatch.TabStrategies;
import app.filepicker.BaseActivity;
import app.payment2.ViewClickHandler;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import tutorial.TutorialPagerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TutorialActivity extends BaseActivity {
    public static final int FIRST_PAGE = 0;
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    public ViewPager2.OnPageChangeCallback pageChangeCallback;

    /**
     * Filled lazily by _$_findCachedViewById; the code here only adds entries, so found views stay
     * cached for the activity's life.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tutorial);
        // List order is page order: home is page 0, payment_method page 1 and direct_debit page 2.
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(Integer.valueOf(R.drawable.home));
        arrayList.add(Integer.valueOf(R.drawable.payment_method));
        arrayList.add(Integer.valueOf(R.drawable.direct_debit));
        ((ViewPager2) _$_findCachedViewById(R.id.pager)).setAdapter(new TutorialPagerAdapter(this, arrayList));
        // The mediator reads the pager's adapter when attached, so the adapter must be set first;
        // attach throws IllegalStateException if the ViewPager2 has none.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator((TabLayout) _$_findCachedViewById(R.id.tab_layout), (ViewPager2) _$_findCachedViewById(R.id.pager), TabStrategies.TUTORIAL_TABS);
        tabLayoutMediator.attach();
        ((SCMTextView) _$_findCachedViewById(R.id.go_to_dashboard)).setOnClickListener(new ViewClickHandler(this, 7));
        this.pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Shows go_to_dashboard for any selected position, and nothing here hides it again, so
            // once visible it stays visible.
            @Override
            public void onPageSelected(int position) {
                SCMTextView sCMTextView = (SCMTextView) TutorialActivity.this._$_findCachedViewById(R.id.go_to_dashboard);
                if (sCMTextView != null) {
                    sCMTextView.setVisibility(View.VISIBLE);
                }
            }
        };
        ViewPager2 viewPager2 = (ViewPager2) _$_findCachedViewById(R.id.pager);
        ViewPager2.OnPageChangeCallback onPageChangeCallback = this.pageChangeCallback;
        viewPager2.registerOnPageChangeCallback(onPageChangeCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ViewPager2 viewPager2 = (ViewPager2) _$_findCachedViewById(R.id.pager);
        if (!(viewPager2 == null || this.pageChangeCallback == null)) {
            ViewPager2 viewPager22 = (ViewPager2) _$_findCachedViewById(R.id.pager);
            ViewPager2.OnPageChangeCallback onPageChangeCallback = this.pageChangeCallback;
            viewPager22.unregisterOnPageChangeCallback(onPageChangeCallback);
        }
        // onDestroy also runs when the activity is recreated on a configuration change such as
        // rotation, so the flag is set then as well, not only when the user leaves the tutorial.
        PreferenceHelper.setPreference("isTutorial_Shown", Boolean.TRUE, null, 4);
    }

    public void onActivityReady() {
    }

    // Looks up a view by id, caching hits so later lookups skip findViewById
    public View _$_findCachedViewById(int i) {
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(i);
        if (view == null) {
            // A null result is not cached, so an id missing from the layout is looked up again on
            // every call.
            view = findViewById(i);
            if (view != null) {
                map.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public void onFragmentsReady() {
    }
}
