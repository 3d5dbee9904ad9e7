/*
 * Holds the usage chart's state: the chosen period code, the durations the enabled features allow,
 * the unit flags and the user's filter choices. Companion.create builds a model and gives it a
 * FilterSelection before calling applyFlags, because applyFlags and applyPowerFlags call
 * getFilterSelection, which throws while the selection is null. applyFlags clears the duration
 * flags and sets them again from feature checks for period 1 (power), 2 (water) or 3 (gas). It
 * then picks a default duration unit and decides the weather overlay, fetching the feature list
 * first if it is empty. setPeriod runs applyFlags again when the period changes.
 */
package usage;

import android.util.Log;

import app.config.AppConfig;
import app.loader.UserQueryTask;
import app.model3.FeatureStatus;
import app.util.CommonUtils;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.UninitializedPropertyAccessException;
import logging.ErrorLogger;
import app.util.SessionManager;

@SuppressWarnings("unused")
public final class UsageViewModel {
    /**
     * The single shared Companion that create and setPeriod go through; it holds no state of its
     * own and writes only into the model it is given.
     */
    public static final Companion companion = new Companion();

    public static final class FilterSelection {

        /**
         * Fixed at construction, so applyFlags picks its default unit from the period the model
         * was created with, not from a later period passed to setPeriod.
         */
        public final int periodCode;
        /** The weather overlay is on (filter switch; hourly and daily views only). */
        public boolean isActive;
        /** Net usage is shown (filter switch). */
        public boolean isSelected;
        /**
         * Set to the moment of creation by create.
         */
        public Date startDate;
        /**
         * Duration letter: "M", "B", "S", "D", "H" or "MI", written by applyFlags and setPeriod.
         */
        public String unit;
        /**
         * Unit-of-measure letter chosen in create from the period and the unit flags; "D" when no
         * billed unit (and, for water, no gallons) is enabled.
         */
        public String code;
        /** The day the chart ends on, chosen in the filter (null: yesterday). */
        public Date date;
        /** Weather over the usage range (with the range's own dates). */
        public boolean rangeEnabled;
        public boolean projectUsage;
        public boolean usageSoFar;
        /** "D" when the usage is shown in currency. */
        public String compareUtility = "";
        /** The account and service agreement the usage card asks generation for (SwitchingObserver kind 2); empty until set. */
        public String accountNumber = "";
        public String serviceAgreementId = "";

        /**
         * unit and code start empty rather than null, so readers see a string before create fills
         * them in.
         */
        public FilterSelection(int periodCode) {
            unit = "";
            code = "";
            this.periodCode = periodCode;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * Set by applyFlags from the utility's own feature keys; usesGallons is written only on the
     * water path and otherwise keeps its earlier value, false by default.
     */
    public boolean usesBilledUnits;
    public boolean usesGallons;
    public boolean usesDollars;

    /**
     * applyFlags always leaves this false, whatever the feature says.
     */
    public boolean seasonalEnabled;
    public boolean usageAlertEditOnly;
    public boolean highUsageAlertEnabled;
    public boolean hasHighestThisYear;
    public boolean hasMonthlyAverage;

    public boolean isDaily;
    public boolean bimonthlyEnabled;
    public boolean solarEnabled;
    public boolean weatherOverlay;

    /**
     * Hourly, daily and fifteen-minute need both their feature and isRequested; monthly and
     * bimonthly need only the feature.
     */
    public boolean hourlyEnabled;
    public boolean dailyEnabled;
    public boolean fifteenMinEnabled;
    public boolean monthlyEnabled;



    /**
     * Defaults come from the session; create overwrites period with its argument.
     */
    public int period = SessionManager.getDefaultPeriod();
    /** The utility of the chart: 1 electric, 2 water, 3 gas (HighUsageAlertFragment asks the alerts of this meter type). */
    public int meterType = SessionManager.getDefaultGraphType();
    /** Decimals of the usage figures, from the last usage answer. */
    public int upToDecimalPlaces = 2;
    public int periodType = 2;

    /**
     * Null until create sets it; read it through getFilterSelection.
     */
    public FilterSelection filterSelection;
    public MeterDetails currentItem;
    public ArrayList<MeterDetails> items = new ArrayList<>();

    /**
     * Throws UninitializedPropertyAccessException instead of returning null, so any use before
     * create fails at once.
     */
    public final FilterSelection getFilterSelection() {
        FilterSelection filterSelection = this.filterSelection;
        if (filterSelection != null) {
            return filterSelection;
        }
        throw new UninitializedPropertyAccessException("filterSelection");
    }

    /**
     * Needs filterSelection already set, since every branch and applyFlags call
     * getFilterSelection.
     */
    public void setPeriod(int period, boolean isRequested) {
        this.period = period;
        if (period != 2) {
            if (period == 4) {
                getFilterSelection().setUnit("D");
            } else {
                getFilterSelection().setUnit("M");
            }
        } else if (this.bimonthlyEnabled) {
            getFilterSelection().setUnit("B");
        } else {
            getFilterSelection().setUnit("M");
        }
        companion.applyFlags(period, isRequested, this);
        // Without a request the hourly and daily views are off, so the weather overlay switch is
        // turned off too.
        if (!isRequested) {
            getFilterSelection().isActive = false;
        }
    }

    /**
     * Replaces the list reference; the list passed in is kept, not copied.
     */
    public void setItems(ArrayList<MeterDetails> arrayList) {
        items = arrayList;
    }

    /**
     * Only the monthly-average and highest-this-year checks are stored in fields.
     */
    public UsageViewModel() {
        CommonUtils.Helper helper = CommonUtils.HELPER;
        helper.hasFeature("Usage.SoFar");
        hasMonthlyAverage = helper.hasFeature("Usage.MonthlyAverage");
        hasHighestThisYear = helper.hasFeature("Usage.HighestThisYear");
        helper.hasFeature("ProjectUsage");
    }

    public static final class Companion {
        public Companion() {
        }



        /**
         * Example: create(2, true) with Water.HCF gives code "W"; with only Water.GAL, "G"; with
         * neither, "D". create(4, …) gives unit "D" and isDaily true.
         */
        public UsageViewModel create(int period, boolean isRequested) {
            UsageViewModel usageViewModel = new UsageViewModel();
            usageViewModel.period = period;
            // Must come before applyFlags, which reads the selection and would otherwise throw.
            usageViewModel.filterSelection = new FilterSelection(period);
            applyFlags(period, isRequested, usageViewModel);
            FilterSelection usageFilterModel = usageViewModel.getFilterSelection();
            usageFilterModel.startDate = new Date();
            usageViewModel.isDaily = false;
            switch (period) {
                case 1:
                    usageFilterModel.setCode(usageViewModel.usesBilledUnits ? "K" : "D");
                    break;
                case 2:
                    usageFilterModel.setCode(usageViewModel.usesBilledUnits ? "W" : (usageViewModel.usesGallons ? "G" : "D"));
                    break;
                case 3:
                    usageFilterModel.setCode(usageViewModel.usesBilledUnits ? "C" : "D");
                    break;
                case 4:
                    usageFilterModel.setCode(usageViewModel.usesBilledUnits ? "K" : "D");
                    usageFilterModel.setUnit("D");
                    usageViewModel.isDaily = true;
                    break;
                default:
                    usageFilterModel.setCode(usageViewModel.usesBilledUnits ? "K" : "D");
                    break;
            }
            return usageViewModel;
        }

        /**
         * Resets every duration flag first so flags from an earlier period never carry over into
         * the new one.
         */
        public void applyFlags(int period, boolean isRequested, UsageViewModel usageViewModel) {
            boolean overlayEnabled = false;
            usageViewModel.monthlyEnabled = false;
            usageViewModel.bimonthlyEnabled = false;
            usageViewModel.seasonalEnabled = false;
            usageViewModel.dailyEnabled = false;
            usageViewModel.hourlyEnabled = false;
            usageViewModel.fifteenMinEnabled = false;
            // 1 takes the power flags, 2 water, 3 gas; any other code takes the power flags and
            // then clears solar and every duration flag.
            if (period != 1) {
                if (period != 2) {
                    if (period != 3) {
                        applyPowerFlags(usageViewModel, isRequested);
                        usageViewModel.solarEnabled = false;
                        usageViewModel.hourlyEnabled = false;
                        usageViewModel.dailyEnabled = false;
                        usageViewModel.fifteenMinEnabled = false;
                        usageViewModel.monthlyEnabled = false;
                        usageViewModel.seasonalEnabled = false;
                    } else {
                        CommonUtils.Helper helper = CommonUtils.HELPER;
                        usageViewModel.hourlyEnabled = helper.hasFeature("Gas.Hourly") && isRequested;
                        usageViewModel.dailyEnabled = helper.hasFeature("Gas.Daily") && isRequested;
                        usageViewModel.monthlyEnabled = helper.hasFeature("Gas.Monthly");
                        usageViewModel.seasonalEnabled = helper.hasFeature("Gas.Seasonal");
                        usageViewModel.usesBilledUnits = helper.hasFeature("Gas.CCF");
                        usageViewModel.usesDollars = helper.hasFeature("Gas.$");
                        usageViewModel.highUsageAlertEnabled = helper.hasFeature("Gas.HighUsageAlert");
                        usageViewModel.usageAlertEditOnly = helper.isSectionEnabled("Usage.Gas.UsageAlert.EditOnly");

                    }
                } else {
                    CommonUtils.Helper helper = CommonUtils.HELPER;
                    usageViewModel.hourlyEnabled = helper.hasFeature("Water.Hourly") && isRequested;
                    usageViewModel.dailyEnabled = helper.hasFeature("Water.Daily") && isRequested;
                    usageViewModel.monthlyEnabled = helper.hasFeature("Water.Monthly");
                    usageViewModel.seasonalEnabled = helper.hasFeature("Water.Seasonal");
                    usageViewModel.bimonthlyEnabled = helper.hasFeature("Water.BiMonthly");
                    usageViewModel.usesBilledUnits = helper.hasFeature("Water.HCF");
                    usageViewModel.usesGallons = helper.hasFeature("Water.GAL");
                    usageViewModel.usesDollars = helper.hasFeature("Water.$");
                    usageViewModel.highUsageAlertEnabled = helper.hasFeature("Water.HighUsageAlert");
                    usageViewModel.usageAlertEditOnly = helper.isSectionEnabled("Usage.Water.UsageAlert.EditOnly");

                }
            } else {
                applyPowerFlags(usageViewModel, isRequested);
            }
            // Cleared after every branch, so the seasonal feature never turns this on.
            usageViewModel.seasonalEnabled = false;

            FilterSelection usageFilterModel = usageViewModel.getFilterSelection();
            int periodCode = usageViewModel.getFilterSelection().periodCode;
            // Pick the finest enabled duration unless monthly is available
            String unit = "M";
            // Example: periodCode 2 with monthly off and bimonthly on gives "B"; with every
            // duration flag off it stays "M"; periodCode 4 always gives "D".
            if (periodCode != 4) {
                if (!usageViewModel.monthlyEnabled) {
                    if (usageViewModel.bimonthlyEnabled) {
                        unit = "B";
                    } else if (usageViewModel.seasonalEnabled) {
                        unit = "S";
                    } else if (usageViewModel.dailyEnabled) {
                        unit = "D";
                    } else if (usageViewModel.hourlyEnabled) {
                        unit = "H";
                    } else if (usageViewModel.fifteenMinEnabled) {
                        unit = "MI";
                    }
                }
            } else {
                unit = "D";
            }
            usageFilterModel.setUnit(unit);
            String msg = usageViewModel.getFilterSelection().unit;
            GlobalAccess globalAccess = GlobalAccess.instance;
            // The chosen unit is logged only when app-wide logging is on.
            if (globalAccess.loggingEnabled) {
                Log.i("Duration", msg);
            }
            // Load the feature list once if it has not been fetched yet
            if (AppConfig.featureList.size() <= 0) {
                ArrayList<FeatureStatus> result = new ArrayList<>();
                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                Future submit = newSingleThreadExecutor.submit(UserQueryTask.HIDE_SHOW_INSTANCE);
                newSingleThreadExecutor.shutdown();
                try {
                    result = (ArrayList) submit.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logError(e);
                } catch (ExecutionException e) {
                    ErrorLogger.logError(e);
                }
                // Only the feature names are kept, appended to the shared list read by the overlay
                // check below.
                for (int index = 0; index < result.size(); index++) {
                    AppConfig.featureList.add(result.get(index).getFeatureName());
                }
            }
            // The overlay needs both the feature and isRequested; otherwise weatherOverlay is set
            // to false.
            if ((AppConfig.featureList.contains("Usage.IsWeatherOverlay") && isRequested)) {
                overlayEnabled = true;
            }
            usageViewModel.weatherOverlay = overlayEnabled;

        }

        /**
         * Power counterpart of the water and gas branches, with the same isRequested rule, plus
         * the fifteen-minute and solar flags.
         */
        public void applyPowerFlags(UsageViewModel usageViewModel, boolean isRequested) {
            CommonUtils.Helper helper = CommonUtils.HELPER;
            usageViewModel.hourlyEnabled = helper.hasFeature("Power.Hourly") && isRequested;
            usageViewModel.dailyEnabled = helper.hasFeature("Power.Daily") && isRequested;
            usageViewModel.fifteenMinEnabled = helper.hasFeature("Power.15") && isRequested;
            usageViewModel.monthlyEnabled = helper.hasFeature("Power.Monthly");
            usageViewModel.seasonalEnabled = helper.hasFeature("Power.Seasonal");
            usageViewModel.usesBilledUnits = helper.hasFeature("Power.kWh");
            usageViewModel.usesDollars = helper.hasFeature("Power.$");
            usageViewModel.solarEnabled = helper.hasFeature("Solar");
            // The result is unused, but the call still throws when filterSelection has not been
            // set.
            usageViewModel.getFilterSelection();
            usageViewModel.highUsageAlertEnabled = helper.hasFeature("Power.HighUsageAlert");
            usageViewModel.usageAlertEditOnly = helper.isSectionEnabled("Usage.Power.UsageAlert.EditOnly");
        }

    }

}
