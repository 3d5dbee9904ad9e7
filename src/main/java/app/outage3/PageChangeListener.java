/*
 * Keeps OutageDetailFragment's "x of y" page counter in step with its pager. Only page selection
 * is handled, by calling updatePageCounter; scroll callbacks do nothing.
 */
package app.outage3;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
  @Override
  public void onPageScrolled(int id, float offset, int offsetPixels) {
  }

  @Override
  public void onPageScrollStateChanged(int id) {
  }

  @Override
  public void onPageSelected(int id) {
    this.fragment.updatePageCounter();
  }

  public PageChangeListener(OutageDetailFragment fragment) {
    this.fragment = fragment;
  }

  public final OutageDetailFragment fragment;
}
