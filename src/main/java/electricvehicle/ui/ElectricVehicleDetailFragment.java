/*
 * Shows the details of one electric vehicle passed in through the fragment arguments.
 * onViewCreated reads a ChargingStation from the arguments and fills the layout with its name,
 * battery status and range, plus a maker and connector type picked from the name and fixed battery
 * figures. It also loads the vehicle image with a session-dependent key, makes the website label
 * clickable, and sets the charge status text, color and visibility from the number at the start of
 * batteryStatus. Views are looked up through getCachedView, whose cache is emptied when the view
 * goes away. initViewModel must run before observeViewModel or handleAddUpdateEvent, since both
 * throw while viewModel is unset.
 */
package electricvehicle.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.pelnelio.ugi.R;

import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.filepicker.ToolbarRightIcon;
import app.clicks.ClickDispatcher;
import app.model.ChargingStation;
import app.observers.ScreenObserver;
import app.savings.ObserverDispatcher;
import app.viewmodel.BaseViewModel;
import app.util.AppTheme;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import app.util.CommonUtils;
import imageloader.GlideImageLoader;
import imageloader.ImageLoader;
import electricvehicle.ElectricVehicleViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ElectricVehicleDetailFragment extends BaseFragment {
    public static String keyPrefix = "";
    public static boolean isLoaded;
    public TextView websiteView;
    public ElectricVehicleViewModel viewModel;
    public ChargingStation vehicle;
    public ArrayList<ChargingStation> vehicleList;
    public String vehicleKey = "";

    /**
     * Holds views found by id for the current view hierarchy; onDestroyView and clearViews empty
     * it so a recreated layout is never served views from the old one.
     */
    public Map<Integer, View> viewCache32 = new LinkedHashMap();

    /**
     * Ignores every event but ADD_UPDATE_ELECTRIC_VEHICLE; for that one it hides the progress
     * indicator first, then asks the view model to add or update with "1" and the current
     * vehicleKey.
     */
    public final void handleAddUpdateEvent(String str) {
        if (!kotlin.jvm.internal.Intrinsics.areEqual(str, "ADD_UPDATE_ELECTRIC_VEHICLE")) {
            return;
        }
        dismissProgress();
        ElectricVehicleViewModel electricVehicleViewModel = this.viewModel;
        // viewModel is set only by initViewModel; before that, this path throws
        // UninitializedPropertyAccessException.
        if (electricVehicleViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        electricVehicleViewModel.addUpdateElectricVehicle("1", vehicleKey);
    }

    public final void setVehicleKey(String str) {
        // Rejects null with an exception, so this setter never stores a null key.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        vehicleKey = str;
    }

    @Override
    public void observeViewModel() {
        ElectricVehicleViewModel electricVehicleViewModel = this.viewModel;
        if (electricVehicleViewModel != null) {
            // The add/update result and message observers are registered with the fragment as
            // owner; both reads need viewModel from initViewModel, else
            // UninitializedPropertyAccessException is thrown.
            electricVehicleViewModel.addUpdateResult.observe(this, new ScreenObserver(this, 28));
            BaseViewModel baseViewModel = this.viewModel;
            if (baseViewModel != null) {
                baseViewModel.messages.observe(this, new ObserverDispatcher(this, 2));
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; attaching here would add it twice.
        return layoutInflater.inflate(R.layout.fragment_ev_detail, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views stops the destroyed hierarchy from being held and from being
        // returned after the view is created again.
        viewCache32.clear();

    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Double d;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The vehicle and the list come from fixed argument keys; with no arguments both stay
        // null, and a null vehicle then fails at the currentAverage check below.
        Bundle arguments = getArguments();
        this.vehicle = arguments != null ? (ChargingStation) arguments.getParcelable("com.pelnelio.scm.ELECTRIC_VEHICLE") : null;
        this.vehicleList = arguments != null ? arguments.getParcelableArrayList("ELECTRIC_VEHICLE_LIST") : null;
        ChargingStation chargingStation = this.vehicle;
        String str = "";
        // str takes currentAverage inside the condition; dropLast removes its last character
        // before parsing, so "4.5%" is read as 4.5, and text that is still not numeric makes
        // parseDouble throw NumberFormatException.
        if (chargingStation == null || (str = chargingStation.currentAverage) == null) {
            d = null;
        } else {
            d = Double.parseDouble(kotlin.text.StringsKt.dropLast(str, 1));
        }
        // Throws when the vehicle or its currentAverage is missing, so a vehicle with that field
        // set is a precondition of this screen.
        kotlin.jvm.internal.Intrinsics.checkNotNull(d);
        d.doubleValue();
        // str2 starts from the currentAverage text and is replaced by avgDailyCost in the next
        // condition, which gets the same last-character drop.
        String str2 = str;
        ChargingStation chargingStation2 = this.vehicle;
        Double d2 = null;
        if (!(chargingStation2 == null || (str2 = chargingStation2.avgDailyCost) == null)) {
            d2 = Double.parseDouble(kotlin.text.StringsKt.dropLast(str2, 1));
        }
        // Same precondition for avgDailyCost: a missing value throws here.
        kotlin.jvm.internal.Intrinsics.checkNotNull(d2);
        d2.doubleValue();
        // The icon style is applied to ivChargeStatus before its glyph text and color are set
        // further down.
        IconTextView iconTextView = (IconTextView) getCachedView(R.id.ivChargeStatus);
        if (iconTextView != null) {
            AppTheme.IconStyles.applyIconStyle(iconTextView);
        }
        View view2 = getView();
        // websiteView is found directly rather than through the cache; the link setup below needs
        // it to be non-null.
        this.websiteView = view2 == null ? null : (TextView) view2.findViewById(R.id.tvElectricCarWebsite);
        ((SCMTextView) getCachedView(R.id.tvModelNumber)).setText(chargingStation != null ? chargingStation.name : null);
        ((SCMTextView) getCachedView(R.id.tvChargingPercentage)).setText(chargingStation != null ? chargingStation.batteryStatus : null);
        SCMTextView tvElectricVehicleMakerValue = (SCMTextView) getCachedView(R.id.tvElectricVehicleMakerValue);
        if (tvElectricVehicleMakerValue != null) {
            String str3 = chargingStation != null ? chargingStation.name : null;
            // The maker is the first case-insensitive match in the order Tesla, Nissan, Toyota,
            // Ford, Chevy, Honda, BMW, Audi, so "model 3 TESLA" gives "Tesla"; a null name or one
            // matching none gives empty text.
            tvElectricVehicleMakerValue.setText((str3 == null ? false : kotlin.text.StringsKt.contains(str3, "Tesla", true)) ? "Tesla" : (str3 == null ? false : kotlin.text.StringsKt.contains(str3, "Nissan", true)) ? "Nissan" : (str3 == null ? false : kotlin.text.StringsKt.contains(str3, "Toyota", true)) ? "Toyota" : (str3 == null ? false : kotlin.text.StringsKt.contains(str3, "Ford", true)) ? "Ford" : (str3 == null ? false : kotlin.text.StringsKt.contains(str3, "Chevy", true)) ? "Chevy" : (str3 == null ? false : kotlin.text.StringsKt.contains(str3, "Honda", true)) ? "Honda" : (str3 == null ? false : kotlin.text.StringsKt.contains(str3, "BMW", true)) ? "BMW" : (str3 == null ? false : kotlin.text.StringsKt.contains(str3, "Audi", true)) ? "Audi" : "");
        }
        ((SCMTextView) getCachedView(R.id.tvCurrentDrivingRangeValue)).setText(chargingStation != null ? chargingStation.drivingRange : null);
        // Connector type is derived from the maker found in the vehicle name
        SCMTextView tvConnectorTypeValue = (SCMTextView) getCachedView(R.id.tvConnectorTypeValue);
        if (tvConnectorTypeValue != null) {
            String str4 = chargingStation != null ? chargingStation.name : null;
            // Matches in the same order as the maker; Toyota, BMW and Audi all map to "Type 2",
            // and a null or unmatched name gives empty text.
            tvConnectorTypeValue.setText((str4 == null ? false : kotlin.text.StringsKt.contains(str4, "Tesla", true)) ? "Blue industrial adapter 16A" : (str4 == null ? false : kotlin.text.StringsKt.contains(str4, "Nissan", true)) ? "Type 2 , CHAdeMO" : (str4 == null ? false : kotlin.text.StringsKt.contains(str4, "Toyota", true)) ? "Type 2" : (str4 == null ? false : kotlin.text.StringsKt.contains(str4, "Ford", true)) ? "Type 1" : (str4 == null ? false : kotlin.text.StringsKt.contains(str4, "Chevy", true)) ? "J-172 connector" : (str4 == null ? false : kotlin.text.StringsKt.contains(str4, "Honda", true)) ? "OBD 2" : (str4 == null ? false : kotlin.text.StringsKt.contains(str4, "BMW", true)) || (str4 == null ? false : kotlin.text.StringsKt.contains(str4, "Audi", true)) ? "Type 2" : "");
        }
        // Efficiency, capacity and usable capacity are fixed texts, the same for every vehicle and
        // not read from the ChargingStation.
        SCMTextView tvBatteryEfficiencyValue = (SCMTextView) getCachedView(R.id.tvBatteryEfficiencyValue);
        if (tvBatteryEfficiencyValue != null) {
            String f = "265 Wh/mi";
            tvBatteryEfficiencyValue.setText(f);
        }

        SCMTextView tvBatteryCapacityValue = (SCMTextView) getCachedView(R.id.tvBatteryCapacityValue);
        if (tvBatteryCapacityValue != null) {
            String f = "82.0 kWh";
            tvBatteryCapacityValue.setText(f);
        }

        SCMTextView tvBatteryUsableValue = (SCMTextView) getCachedView(R.id.tvBatteryUsableValue);
        if (tvBatteryUsableValue != null) {
            String f = "76.0 kWh";
            tvBatteryUsableValue.setText(f);
        }

        SessionManager sessionManager = SessionManager.INSTANCE;
        // A logged-in session uses the session encryption key and any other uses the pre-login
        // key; the chosen key goes into the image URL and is also handed to the loader.
        String d3 = SessionManager.isLoggedIn() ? SessionManager.getEncryptionKey() : SessionManager.getPreLoginEncKey();
        // requireContext throws IllegalStateException when the fragment is not attached; its
        // result is not kept.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext(), "requireContext()");
        GlideImageLoader glideImageLoader = GlideImageLoader.INSTANCE;
        CommonUtils.Helper utility = CommonUtils.Companion;
        String imagePath = chargingStation == null ? null : chargingStation.imagePath;
        // The image path is required: a null vehicle or path throws NullPointerException here.
        kotlin.jvm.internal.Intrinsics.checkNotNull(imagePath);
        Uri parse = Uri.parse(utility.buildImageUrl(imagePath, "EV", d3));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(parse, "parse(Utility.createImag\u2026EV\",\n            encKey))");
        SCMImageView imageView = (SCMImageView) getCachedView(R.id.imvElectricCar);
        // The layout must contain imvElectricCar, or this check throws.
        kotlin.jvm.internal.Intrinsics.checkNotNull(imageView);
        ImageLoader.DefaultImpls.loadImage(glideImageLoader, parse, d3, imageView, 0, 0, null, null, 2, 120, null);
        TextView textView = this.websiteView;
        kotlin.jvm.internal.Intrinsics.checkNotNull(textView);
        // LinkMovementMethod lets clickable spans in the text react to taps; without it the link
        // text would show but not respond.
        textView.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        String N = utility.getLabelText(R.string.ML_ELECTRIC_VEHICLE_Navigation_EVURL);
        // The localized URL label fills both text arguments, and taps go to a
        // ProviderLinkClickListener bound to this fragment.
        utility.setClickableText(textView, N, N, new ProviderLinkClickListener(this));

        String str5 = chargingStation == null ? null : chargingStation.batteryStatus;
        // The leading digits of the battery status are parsed; "80%" becomes 80, and a status
        // without leading digits, or an empty one, gives null.
        Integer valueOf = str5 == null ? null : kotlin.text.StringsKt.toIntOrNull(str5.replaceFirst("(?s)^\\s*(\\d+).*$", "$1"));
        IconTextView chargeStatusView = (IconTextView) getCachedView(R.id.ivChargeStatus);
        if (chargeStatusView != null) {
            String statusText;
            // The ranges are inclusive and tested in order, so 0 and 1 give the empty text, 2 to
            // 25 low, 26 to 50 half, 51 to 75 the 75 text and 76 to 100 full; "80%" gives 80 and
            // thus full, while null, negative values and values above 100 fall through to low.
            if (valueOf != null && new kotlin.ranges.IntRange(0, 1).contains(valueOf.intValue())) {
                statusText = android.support.v4.media.DataHelpers.getString(R.string.scm_battery_empty, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            } else if (valueOf != null && new kotlin.ranges.IntRange(1, 25).contains(valueOf.intValue())) {
                statusText = android.support.v4.media.DataHelpers.getString(R.string.scm_battery_low, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            } else if (valueOf != null && new kotlin.ranges.IntRange(25, 50).contains(valueOf.intValue())) {
                statusText = android.support.v4.media.DataHelpers.getString(R.string.scm_battery_half, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            } else if (valueOf != null && new kotlin.ranges.IntRange(50, 75).contains(valueOf.intValue())) {
                statusText = android.support.v4.media.DataHelpers.getString(R.string.scm_battery_75, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            } else if (valueOf != null && new kotlin.ranges.IntRange(75, 100).contains(valueOf.intValue())) {
                statusText = android.support.v4.media.DataHelpers.getString(R.string.scm_battery_full, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            } else {
                statusText = android.support.v4.media.DataHelpers.getString(R.string.scm_battery_low, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            }
            chargeStatusView.setText(statusText);
        }
        // The color uses other bounds: only 0 gets the empty color, 1 to 25 the charge-status
        // color, and everything else, null and values above 100 included, the full color, so 1
        // pairs the empty text with the charge-status color.
        if (valueOf != null && valueOf.intValue() == 0) {
            IconTextView statusIcon = (IconTextView) getCachedView(R.id.ivChargeStatus);
            if (statusIcon != null) {
                Context context = GlobalAccess.getAppContext();
                statusIcon.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.ev_empty_color));
            }
        } else if (valueOf != null && new kotlin.ranges.IntRange(1, 25).contains(valueOf.intValue())) {
            IconTextView statusIcon = (IconTextView) getCachedView(R.id.ivChargeStatus);
            if (statusIcon != null) {
                Context context = GlobalAccess.getAppContext();
                statusIcon.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.electric_vehicle_charge_status));
            }
        } else {
            IconTextView statusIcon = (IconTextView) getCachedView(R.id.ivChargeStatus);
            if (statusIcon != null) {
                Context context = GlobalAccess.getAppContext();
                statusIcon.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.ev_full_color));
            }
        }
        // Exactly 0 hides the percentage, icon, status and battery labels; any other value, null
        // included, shows them.
        if (valueOf != null && valueOf.intValue() == 0) {
            SCMTextView tvChargingPercentage = (SCMTextView) getCachedView(R.id.tvChargingPercentage);
            if (tvChargingPercentage != null) {
                UiUtilsKt.hide(tvChargingPercentage);
            }
            IconTextView ivChargeStatus = (IconTextView) getCachedView(R.id.ivChargeStatus);
            if (ivChargeStatus != null) {
                UiUtilsKt.hide(ivChargeStatus);
            }
            SCMTextView tvChargeStatus = (SCMTextView) getCachedView(R.id.tvChargeStatus);
            if (tvChargeStatus != null) {
                UiUtilsKt.hide(tvChargeStatus);
            }
            SCMTextView tvCurrentBattery = (SCMTextView) getCachedView(R.id.tvCurrentBattery);
            if (tvCurrentBattery != null) {
                UiUtilsKt.hide(tvCurrentBattery);
            }
        } else {
            SCMTextView tvChargingPercentage = (SCMTextView) getCachedView(R.id.tvChargingPercentage);
            if (tvChargingPercentage != null) {
                UiUtilsKt.show(tvChargingPercentage);
            }
            IconTextView ivChargeStatus = (IconTextView) getCachedView(R.id.ivChargeStatus);
            if (ivChargeStatus != null) {
                UiUtilsKt.show(ivChargeStatus);
            }
            SCMTextView tvChargeStatus = (SCMTextView) getCachedView(R.id.tvChargeStatus);
            if (tvChargeStatus != null) {
                UiUtilsKt.show(tvChargeStatus);
            }
            SCMTextView tvCurrentBattery = (SCMTextView) getCachedView(R.id.tvCurrentBattery);
            if (tvCurrentBattery != null) {
                UiUtilsKt.show(tvCurrentBattery);
            }
        }
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // The title is localized; the single right icon uses the three-dots glyph sized from an
        // integer resource, and its clicks go through a ClickDispatcher bound to this fragment.
        String title = getMlString(R.string.ML_Vehicle_Details);
        ArrayList arrayList = new ArrayList();
        String menuIcon = android.support.v4.media.DataHelpers.getString(R.string.scm_three_dots, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
        int iconSize = app.billing2.BillingUtils.getIntegerResource(R.integer.int_20);

        arrayList.add(new ToolbarRightIcon(menuIcon, new ClickDispatcher(this, 22), 1, "Vehicle Details", iconSize, 0, 32));
        return BaseFragment.buildToolbarWithList$default(this, title, arrayList, false, 4, null);
    }

    @Override
    public void initViewModel() {
        // The provider is scoped to this fragment, so the same view model instance comes back
        // across configuration changes while the fragment lives.
        this.viewModel = new ViewModelProvider(this).get(ElectricVehicleViewModel.class);
    }

    // Finds a view once and keeps it cached by id
    public View getCachedView(int i) {
        Map<Integer, View> map = viewCache32;
        View view = map.get(i);
        // On a miss the current view is searched, and ids that are not found are not stored, so
        // later calls search again; with no view yet, or after onDestroyView, the method returns
        // null.
        if (view == null) {
            View view1 = getView();
            if (view1 != null) {
                view = view1.findViewById(i);
                if (view != null) {
                    map.put(i, view);
                }
            } else {
                return null;
            }
        }else{
            return view;
        }
        return view;
    }

    @Override
    public void clearViews() {
        // Empties the view cache as onDestroyView does, so the next lookups search the current
        // view again.
        viewCache32.clear();
    }
}
