/*
 * Pages usage cards built from a list of FragmentHolder entries, each carrying a type, optional
 * data and a cached fragment. getItem creates the fragment for a holder once, by type: 1 gives a
 * UsageFragment, 2 a peak-usage cell and 3 a projected-usage cell. Each new fragment gets the
 * shared info-icon callback and is stored back in its holder so later calls reuse it. When more
 * than one page exists, each page takes 95% of the width.
 */
package app.pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import app.util.UiUtilsKt;

import banners.UsageCardDelegate;

import appconfig.FragmentHolder;

import kotlin.jvm.internal.Intrinsics;

import app.util.SessionManager;

public final class UtilityPagerAdapter extends FragmentStatePagerAdapter {
    public UsageCardDelegate.InfoShownListener callback;
    public ArrayList<FragmentHolder> items;

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Below full width, the next page shows at the edge; for example, three items give 0.95
        // per page and one item gives 1.0.
        return getCount() > 1 ? 0.95f : 1.0f;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment currentFragment = this.items.get(position).fragment;
        int type = this.items.get(position).type;
        if (type != 1) {
            if (type == 2) {
                if (currentFragment == null) {
                    HomePeakUsageCellFragment homeFragment = new HomePeakUsageCellFragment();
                    currentFragment = homeFragment;
                    UsageCardDelegate.InfoShownListener infoShownCallback = this.callback;
                    Intrinsics.checkNotNullParameter(infoShownCallback, "infoIconClick");
                    homeFragment.callback = infoShownCallback;
                }
            } else if (type == 3 && currentFragment == null) {
                HomeProjectedUsageCellFragment projectedUsageCellFragment = new HomeProjectedUsageCellFragment();
                currentFragment = projectedUsageCellFragment;
                UsageCardDelegate.InfoShownListener infoShownCallback2 = this.callback;
                Intrinsics.checkNotNullParameter(infoShownCallback2, "infoIconClick");
                projectedUsageCellFragment.callback = infoShownCallback2;
            }
        } else if (currentFragment == null) {
            // The holder's data text goes to UiUtilsKt.parseIntOr with
            // SessionManager.getDefaultGraphType() as the fallback, and null data uses that
            // default directly.
            Object data = this.items.get(position).data;
            String dataString;
            int utilityType;
            if (data != null && (dataString = data.toString()) != null) {
                utilityType = UiUtilsKt.parseIntOr(dataString, SessionManager.getDefaultGraphType());
            } else {
                utilityType = SessionManager.getDefaultGraphType();
            }
            int count = getCount();
            Bundle bundle = new Bundle();
            bundle.putInt("EXTRA_UTILITY_TYPE", utilityType);
            // compatPaddingMode is static on UsageFragment, so every UsageFragment sees the page
            // count set by the most recent creation here.
            UsageFragment.compatPaddingMode = count;
            UsageFragment usageFragment = new UsageFragment();
            currentFragment = usageFragment;
            currentFragment.setArguments(bundle);
            UsageCardDelegate.InfoShownListener infoShownCallback3 = this.callback;
            Intrinsics.checkNotNullParameter(infoShownCallback3, "infoIconClick");
            usageFragment.callback = infoShownCallback3;
        }
        // Storing the result caches it in the holder. A holder of another type with no fragment
        // keeps null here, so it gets a new blank Fragment on each call.
        this.items.get(position).fragment = currentFragment;
        return currentFragment == null ? new Fragment() : currentFragment;
    }

    public UtilityPagerAdapter(FragmentManager fm, ArrayList<FragmentHolder> items, UsageCardDelegate.InfoShownListener callback) {
        // Behavior 0 is FragmentStatePagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT.
        super(fm, 0);
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.items = items;
        this.callback = callback;
    }
}
