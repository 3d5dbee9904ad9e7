package app.outage3;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.j_2 {
  @Override
  public void a(int id, float offset, int offsetPixels) {
  }

  @Override
  public void b(int id) {
  }

  /**
   * Refreshes the counter whenever a page is selected.
   */
  @Override
  public void c(int id) {
    this.fragment.updatePageCounter();
  }

  public PageChangeListener(OutageDetailFragment fragment) {
    this.fragment = fragment;
  }

  public final OutageDetailFragment fragment;
}
