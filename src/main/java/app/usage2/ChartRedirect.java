/*
 * Runnable that asks the overview fragment it was built with for its usage again, calling
 * loadUsageData every time it runs.
 */
package app.usage2;

/**
 * What the usage overview does once the network is back (status 105): asks for the usage again.
 */
public final class ChartRedirect implements Runnable {
    public final UsageOverviewFragment fragment;

    public ChartRedirect(UsageOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadUsageData();
    }
}
