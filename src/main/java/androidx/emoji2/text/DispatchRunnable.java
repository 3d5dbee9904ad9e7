/*
 * When run, finds the fragment that owns the card's pager view and takes that fragment's child
 * manager. It then sets a new pager adapter over the captured pages, with an info listener bound
 * to the module. Everything run needs is captured at construction.
 */
package androidx.emoji2.text;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import app.pager.UtilityPagerAdapter;
import appconfig.FragmentHolder;
import banners.ShowInfoWindowListener;
import banners.UsageCardDelegate;

/**
 * The app's deferred step of the usage card's bind (banners.UsageCardDelegate posts
 * {@code new DispatchRunnable(module, pages, data, 4)} to the row's view, where the decompiled
 * sources keep such outlined lambdas): once the row is laid out, the card's pager gets one page per
 * enabled utility tab, and a page's info icon opens the card's info window. The pages are child
 * fragments of the screen that holds the card. Missing from the sources; written from its one caller.
 */
public final class DispatchRunnable implements Runnable {
    public final UsageCardDelegate.UsageModule module;
    public final ArrayList<FragmentHolder> pages;
    public final Object data;
    public final int kind;

    @SuppressWarnings("unchecked")
    public DispatchRunnable(UsageCardDelegate.UsageModule module, java.util.List pages, Object data, int kind) {
        this.module = module;
        // Copies the pages into a new list, so later changes to the caller's list do not reach the
        // adapter.
        this.pages = new ArrayList<>(pages);
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        // FragmentManager.findFragment throws IllegalStateException when the view is not inside a
        // fragment's view. So run must come after the pager is attached under the screen.
        FragmentManager fragmentManager = FragmentManager.findFragment(module.pager).getChildFragmentManager();
        // Each run sets a new adapter that replaces any earlier one, so running twice rebuilds the
        // pages rather than adding more.
        module.pager.setAdapter(new UtilityPagerAdapter(fragmentManager, pages, new ShowInfoWindowListener(module)));
    }
}
