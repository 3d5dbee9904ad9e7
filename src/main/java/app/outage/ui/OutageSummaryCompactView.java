/*
 * Binds the compact outage summary bottom-sheet layout. The constructor finds the report and
 * manage buttons and the outage count text views inside the given view. It shows the manage button
 * only while SessionManager reports a logged-in session, always shows the count layout, and
 * attaches a click dispatcher to each button. The listener fields are left null here for callers
 * to assign.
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

public final class OutageSummaryCompactView
{
    // === Fields ===
    public ManageListener manageListener;
    public ReportListener reportListener;
    public View reportButton;
    public View manageButton;
    public View outageCountLayout;
    public TextView outagesCount;
    public TextView customersAffectedCount;
    public TextView lastUpdateDate;
    public TextView customersServedCount;
    
    // === Constructor ===
    public OutageSummaryCompactView(final Context context, final View view, final BottomSheetBehavior<View> bottomSheetBehavior, ArrayList<OutageData> amiDataList)
    {
        new ArrayList<>();
        // findViewById returns null when the id is absent from this layout, so every later use of
        // these fields is null-checked before show, hide or setOnClickListener.
        this.reportButton = view.findViewById(R.id.btnReportOutage);
        this.manageButton = view.findViewById(R.id.btnManageOutage);
        final SessionManager instance = SessionManager.instance;
        // Visibility is read once, at construction; this constructor does not revisit it after a
        // login or logout.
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
        final TextView outageStatus = ((TextView)view.findViewById(R.id.tvOutageStatus));
        this.outageCountLayout = view.findViewById(R.id.llOutageCount);
        this.outagesCount = ((TextView)view.findViewById(R.id.tvOutagesCount));
        this.customersAffectedCount = ((TextView)view.findViewById(R.id.tvCustomersAffectedCount));
        this.lastUpdateDate = ((TextView)view.findViewById(R.id.tvLastUpdateDate));
        this.customersServedCount = ((TextView)view.findViewById(R.id.tvCustomersServedCount));
        view.findViewById(R.id.layMapLegend);
        view.findViewById(R.id.layWeather);
        final SCMSwitchButton weatherSwitch = ((SCMSwitchButton)view.findViewById(R.id.swtButtonWeather));
        view.findViewById(R.id.llOutageMapLegend);
        view.findViewById(R.id.llWeatherView);
        view.findViewById(R.id.chkLoop);
        final View outageCountLayout = this.outageCountLayout;
        // The count layout is shown unconditionally, unlike the manage button.
        if (outageCountLayout != null) {
            UiUtilsKt.show(outageCountLayout);
        }
        final View reportButton = this.reportButton;
        if (reportButton != null) {
            // The dispatcher is given this view object and a numeric code rather than
            // reportListener, which is still null at this point.
            reportButton.setOnClickListener(new app.login.ClickDispatcher(this, 9));
        }
        final View manageButton3 = this.manageButton;
        if (manageButton3 != null) {
            // The manage button follows the same pattern with a different dispatcher class and
            // code, and gets its handler even while hidden.
            manageButton3.setOnClickListener(new app.messages.ClickDispatcher(this, 5));
        }
    }
    
    // === Nested Types ===
    public static interface ManageListener
    {
        // === Methods ===
        public abstract void onManageClick();
    }


    public static interface ReportListener
    {
        // === Methods ===
        public abstract void onReportClick();
    }
}
