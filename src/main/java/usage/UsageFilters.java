/*
 * Holds feature-driven switches for the usage screens and the user's current filter selection.
 * loadFilters sets the comparison and usage switches from CommonUtils feature checks.
 * loadPowerFilters runs loadFilters first and then adds the two power-unit switches. Both need
 * filterSelection assigned beforehand, because loadFilters reads it through getFilterSelection.
 */
package usage;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

import app.util.CommonUtils;
import kotlin.jvm.internal.Intrinsics;
import app.util.SessionManager;

public final class UsageFilters {

    @NotNull
    public FilterSelection filterSelection;

    public boolean compareAll;
    public boolean compareMe;
    public boolean compareZip;
    public boolean compareUtility;
    public boolean compareSummary;
    public boolean projectUsage;
    public boolean powerKwh;
    public boolean powerDollars;
    public boolean usageSoFar;

    /**
     * The current source, period, date and bi-monthly choice; biMonthly is the only field here
     * that loadFilters writes.
     */
    public static final class FilterSelection {

        @NotNull
        public String sourceName = "";

        @NotNull
        public String periodName = "";

        public Date date;
        public boolean biMonthly;

        public FilterSelection(int flags) {
        }
    }

    /**
     * Throws UninitializedPropertyAccessException when filterSelection is null; that Kotlin helper
     * always throws, so the throw after it is never reached.
     */
    @NotNull
    public final FilterSelection getFilterSelection() {
        FilterSelection filterSelection = this.filterSelection;

        if (filterSelection != null) {
            return filterSelection;
        }

        Intrinsics.throwUninitializedPropertyAccessException("filterSelection");
        throw null;
    }

    public UsageFilters(@NotNull SessionManager sessionManager) {
    }

    public static final void loadFilters(@NotNull UsageFilters usageFilters) {

        CommonUtils.Helper helper = CommonUtils.HELPER;

        usageFilters.compareAll = helper.hasFeature("Compare.All");
        usageFilters.compareMe = helper.hasFeature("Compare.Me");
        usageFilters.compareUtility = helper.hasFeature("Compare.Utility");
        usageFilters.compareZip = helper.hasFeature("Compare.Zip");
        helper.hasFeature("Compare.Summary");

        // Switches set above stay set even if this call throws because filterSelection was never
        // assigned; in that case the switches below are left untouched.
        FilterSelection filterSelection = usageFilters.getFilterSelection();

        helper.hasFeature("Water.WaterAllocation");

        filterSelection.biMonthly = helper.hasFeature("Water.BiMonthly");
        usageFilters.usageSoFar = helper.hasFeature("Usage.SoFar");
        usageFilters.projectUsage = helper.hasFeature("ProjectUsage");
    }

    public static final void loadPowerFilters(@NotNull UsageFilters usageFilters) {
        // Runs the shared loading first, so the same precondition on filterSelection applies, and
        // a failure there skips the power switches.
        loadFilters(usageFilters);

        CommonUtils.Helper helper = CommonUtils.HELPER;

        usageFilters.powerKwh = helper.hasFeature("Power.kWh");
        usageFilters.powerDollars = helper.hasFeature("Power.$");
    }
}
