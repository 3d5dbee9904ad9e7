/*
 * Binds the full outage summary layout. The constructor finds the report and manage buttons, the
 * weather and map legend layouts and the outage count text views, sets visibility from feature
 * flags and login state, and attaches a click dispatcher to four views. The report button depends
 * on the "Outages.ReportOutages" flag, the manage button on login, and the weather layout on both
 * the "Weather Overlay" flag and login. The four listener fields are left null here for callers to
 * assign.
 */
package app.outage.ui;

import app.util.SessionManager;
import app.util.UiUtilsKt;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.widget.SCMSwitchButton;
import com.pelnelio.scm.module.outage.model.OutageData;
import com.pelnelio.ugi.R;

import java.util.ArrayList;

import features.FeatureFlags;

public final class OutageSummaryView
{
    // === Fields ===
    public ReportListener reportListener;
    public ManageListener manageListener;
    public WeatherListener weatherListener;
    public MapListener mapListener;
    /**
     * These fields may hold null when the layout lacks the id, which is why each use below checks
     * first.
     */
    public View reportButton;
    public View manageButton;
    public View weatherLayout;
    public View outageCountLayout;
    public TextView outagesCount;
    public TextView customersAffectedCount;
    public TextView lastUpdateDate;
    public TextView customersServedCount;
    public View mapLegendLayout;
    
    // === Constructor ===
    public OutageSummaryView(final Context context, final View view, final BottomSheetBehavior<View> bottomSheetBehavior, ArrayList<OutageData> amiDataList)
    {
        new ArrayList<>();
        this.reportButton = view.findViewById(R.id.btnReportOutage);
        this.manageButton = view.findViewById(R.id.btnManageOutage);
        final TextView tvManageNotifications = ((TextView)view.findViewById(R.id.tvManageNotifications));
        this.weatherLayout = view.findViewById(R.id.layWeather);
        // Flag names are matched as literal strings, so the dot in "Outages.ReportOutages" and the
        // space in "Weather Overlay" must match the flag keys exactly.
        if (FeatureFlags.isEnabled("Outages.ReportOutages")) {
            final View reportButton = this.reportButton;
            if (reportButton != null) {
                UiUtilsKt.show(reportButton);
            }
        }
        else {
            final View reportButton2 = this.reportButton;
            if (reportButton2 != null) {
                UiUtilsKt.hide(reportButton2);
            }
        }
        final SessionManager instance = SessionManager.instance;
        // The manage button follows login state alone, independent of any feature flag.
        if (SessionManager.isLoggedIn()) {
            final View manageButton = this.manageButton;
            if (manageButton != null) {
                UiUtilsKt.show(manageButton);
            }
        }
        else {
            final View manageButton2 = this.manageButton;
            if (manageButton2 != null) {
                UiUtilsKt.hide(manageButton2);
            }
        }
        // Both conditions are required: with the flag on but no session, or with a session but the
        // flag off, the weather layout is hidden; isLoggedIn is called again here rather than
        // reusing the earlier result.
        if (FeatureFlags.isEnabled("Weather Overlay") && SessionManager.isLoggedIn()) {
            final View weatherLayout = this.weatherLayout;
            if (weatherLayout != null) {
                UiUtilsKt.show(weatherLayout);
            }
        }
        else {
            final View weatherLayout2 = this.weatherLayout;
            if (weatherLayout2 != null) {
                UiUtilsKt.hide(weatherLayout2);
            }
        }
        final TextView outageStatus = ((TextView)view.findViewById(R.id.tvOutageStatus));
        this.outageCountLayout = view.findViewById(R.id.llOutageCount);
        this.outagesCount = ((TextView)view.findViewById(R.id.tvOutagesCount));
        this.customersAffectedCount = ((TextView)view.findViewById(R.id.tvCustomersAffectedCount));
        this.lastUpdateDate = ((TextView)view.findViewById(R.id.tvLastUpdateDate));
        this.customersServedCount = ((TextView)view.findViewById(R.id.tvCustomersServedCount));
        // Kept in a field so the click handler below can be attached to it; the legend and weather
        // lookups that follow are not stored.
        this.mapLegendLayout = view.findViewById(R.id.layMapLegend);
        final SCMSwitchButton weatherSwitch = ((SCMSwitchButton)view.findViewById(R.id.swtButtonWeather));
        view.findViewById(R.id.llOutageMapLegend);
        view.findViewById(R.id.llWeatherView);
        view.findViewById(R.id.chkLoop);
        final View outageCountLayout2 = this.outageCountLayout;
        if (outageCountLayout2 != null) {
            // The count layout is always shown, whatever the flags and login state.
            UiUtilsKt.show(outageCountLayout2);
        }
        final View mapLegendLayout = this.mapLegendLayout;
        if (mapLegendLayout != null) {
            // Each dispatcher gets this view object and its own integer code rather than a
            // listener, because the listener fields are still null here; the dispatcher classes
            // differ per view.
            mapLegendLayout.setOnClickListener(new app.login.ClickDispatcher(this, 8));
        }
        final View weatherLayout3 = this.weatherLayout;
        if (weatherLayout3 != null) {
            // The weather layout gets its click handler even when it was hidden above, so showing
            // it later needs no re-wiring.
            weatherLayout3.setOnClickListener(new app.messages.ClickDispatcher(this, 4));
        }
        final View reportButton3 = this.reportButton;
        if (reportButton3 != null) {
            reportButton3.setOnClickListener(new app.login.ClickDispatcher2(this, 6));
        }
        final View manageButton3 = this.manageButton;
        if (manageButton3 != null) {
            manageButton3.setOnClickListener(new app.click.ClickDispatcher(this, 7));
        }
    }
    
    // === Nested Types ===
    public static interface WeatherListener
    {
        // === Methods ===
        public abstract void onWeatherClick();
    }


    public static interface MapListener
    {
        // === Methods ===
        public abstract void onMapClick();
    }


    public static interface ReportListener
    {
        // === Methods ===
        public abstract void onReportClick();
    }


    public static interface ManageListener
    {
        // === Methods ===
        public abstract void onManageClick();
    }
}
