/*
 * Pager adapter with exactly one page, a GoalVsSavingFragment built new each time the pager asks
 * for it; GoalPagerDelegate installs it in the goal row's ViewPager.
 */
package app.efficiency.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.savings.GoalVsSavingFragment;

public final class GoalPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public GoalPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, 0);
    }

    @Override
    public Fragment getItem(int position) {
        return new GoalVsSavingFragment();
    }

    @Override
    public int getCount() {
        return 1;
    }
}
