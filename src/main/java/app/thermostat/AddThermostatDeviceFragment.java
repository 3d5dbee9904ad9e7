/*
 * Shows and edits a thermostat's state: a power icon, four mode cards (eco, cool, heat, fan), a
 * fan-mode radio group and an arc view for setpoints. State arrives as JSON in the fragment
 * arguments and is parsed into deviceDetail. updateModeCards paints the cards from that object.
 * updateFromLocationData copies a device's reported values into it and redraws. Every view lookup
 * goes through findCachedView, whose cache is emptied in onDestroyView and clearViews so that
 * views from a destroyed hierarchy are not reused. onViewCreated wires the listeners, draws
 * initial values, applies any location data and ends by asking the view model for the saved
 * refresh token; observeViewModel registers the observers for the view model's results.
 */
package app.thermostat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMArcView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup;
import com.pelnelio.scm.module.smart_home.model.dataset_honeywell.HoneywellAllLocationResult;
import com.pelnelio.ugi.R;

import androidx.core.content.ContextCompat;
import app.download.SwitchingObserver;
import app.dispatch.FanModeListener;
import app.messages.ClickDispatcher;
import app.billing.quicklinks.ActionClickListener;
import app.savings.ResultObserver;
import app.outage3.ChangeDispatcher;
import app.smarthome2.SmartHomeViewModel;
import app.ui.options.OptionBase;
import app.util.CommonUtils;
import app.util.UiUtilsKt;
import graphics.ColorDrawableBuilder;
import kotlin.jvm.internal.Intrinsics;
import resources.ResourceStrings;
import devices.DeviceItem;
import thermostat.state.ThermostatDeviceDetail;
import thermostat.model.ChangeableValues;
import thermostat.model.FanStatus;
import thermostat.model.ModeData;
import thermostat.model.ThermostatDevice;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Holds its state in public fields so that listener and observer objects built with a reference to
 * this fragment can read and write it directly.
 */
public final class AddThermostatDeviceFragment extends BaseFragment {
    /**
     * Created in initViewModel; observeViewModel and the token fetch at the end of onViewCreated
     * both skip their work while it is null.
     */
    public SmartHomeViewModel viewModel;
    /**
     * Parsed from the "DEVICE_DETAIL_HONEYWELL" argument; when that argument is blank or fails to
     * parse, an empty DeviceItem takes its place.
     */
    public DeviceItem honeywellDeviceDetail;
    /**
     * The editable thermostat state shared by the methods here: onViewCreated creates it from
     * arguments, updateFromLocationData overwrites its flags and set point from device data, and
     * updateModeCards paints the cards from it.
     */
    public ThermostatDeviceDetail deviceDetail;
    /**
     * No method of this class assigns it; updateFromLocationData returns without doing anything
     * while it is null or has no devices, and it only ever reads the first device.
     */
    public HoneywellAllLocationResult honeywellLocationResult;
    /**
     * Backgrounds for the power icon in the on and off states, built once in onViewCreated from
     * theme colours and kept across view recreation because they live on the fragment.
     */
    public Drawable onIconDrawable;
    public Drawable offIconDrawable;
    /**
     * Rounded, stroked drawable built in onViewCreated from attachmentColor with a
     * lineDividerColor border.
     */
    public Drawable dividerDrawable;
    public String jobIdCountDown = "";
    /** The Honeywell refresh token ChangeDispatcher case 8 stores before asking for the locations. */
    public String token = "";
    public static final int DEFAULT_INDEX = 0; // the unused static read in TokenRefreshObserver
    /** The arc's last primary / secondary progress (ArcScrollListener writes them; nothing reads them). */
    public int unusedIntA;
    public int unusedIntB;
    public int immediateArcStartValue;
    public int immediateArcEndValue;

    /**
     * Endpoints passed to the arc's animateToProgress; they stay 0 until updateFromLocationData
     * derives them from the device's set points.
     */
    public int arcMinValue;
    public int arcMaxValue;
    /**
     * Copies of the device's current heat and cool set points, taken in updateFromLocationData.
     */
    public int heatSetPoint;
    public int coolSetPoint;

    public AddThermostatDeviceFragment() {
        super();
    }

    /**
     * Paints one mode card as selected or not. Selected gives the theme-coloured border, a white
     * icon and an attachmentColor label. Unselected gives the black/white circle border and
     * colours both texts with the theme's lineDividerColor. Requires the fragment to be attached,
     * since the unselected branch calls requireActivity.
     */
    public final void toggleSelectionState(
            MaterialCardView cardView,
            TextView iconView,
            TextView labelView,
            boolean isSelected
    ) {
        if (isSelected) {
            cardView.setBackgroundResource(R.drawable.border_theme_color);
            iconView.setTextColor(ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.white));
            labelView.setTextColor(ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.attachmentColor));
        } else {
            cardView.setBackgroundResource(R.drawable.border_circle_black_white);
            Context ctx = requireActivity();
            Intrinsics.checkNotNullExpressionValue(ctx, "requireActivity()");
            TypedValue typedValue = new TypedValue();
            ctx.getTheme().resolveAttribute(R.attr.lineDividerColor, typedValue, true);
            // resolveAttribute may yield a non-colour value such as a reference; only a colour-int
            // type is used, otherwise -1, which as an ARGB int is opaque white.
            int color = (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT)
                    ? typedValue.data : -1;
            iconView.setTextColor(color);

            // The same attribute is resolved a second time, so icon and label always end up with
            // the same colour in the unselected state.
            Context ctx2 = requireActivity();
            Intrinsics.checkNotNullExpressionValue(ctx2, "requireActivity()");
            TypedValue typedValue2 = new TypedValue();
            ctx2.getTheme().resolveAttribute(R.attr.lineDividerColor, typedValue2, true);
            int color2 = (typedValue2.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue2.type <= TypedValue.TYPE_LAST_COLOR_INT)
                    ? typedValue2.data : -1;
            labelView.setTextColor(color2);
        }
    }


    /**
     * Redraws the power icon, arc enablement and the four mode cards from deviceDetail; does
     * nothing when deviceDetail is null. It needs a created view, because findCachedView returns
     * null without one and the not-null checks then throw.
     */
    public final void updateModeCards() {
        if (deviceDetail != null) {
            // Power
            ((SCMArcView) findCachedView(R.id.arcView)).setEnabled(deviceDetail.powerOn);
            if (deviceDetail.powerOn) {
                SCMTextView txtFanMode = (SCMTextView) findCachedView(R.id.txtFanMode);
                Intrinsics.checkNotNullExpressionValue(txtFanMode, "txtFanMode");
                UiUtilsKt.show(txtFanMode);

                FlexBoxRadioGroup rgFanModes = (FlexBoxRadioGroup) findCachedView(R.id.rgFanModes);
                Intrinsics.checkNotNullExpressionValue(rgFanModes, "rgFanModes");
                UiUtilsKt.show(rgFanModes);

                ((IconTextView) findCachedView(R.id.icPowerOnOff)).setBackground(onIconDrawable);

                MaterialCardView ecoCardView = (MaterialCardView) findCachedView(R.id.ecoCardView);
                Intrinsics.checkNotNullExpressionValue(ecoCardView, "ecoCardView");
                IconTextView icEco = (IconTextView) findCachedView(R.id.icEco);
                Intrinsics.checkNotNullExpressionValue(icEco, "icEco");
                SCMTextView txtEco = (SCMTextView) findCachedView(R.id.txtEco);
                Intrinsics.checkNotNullExpressionValue(txtEco, "txtEco");
                toggleSelectionState(ecoCardView, icEco, txtEco, deviceDetail.ecoMode);

                MaterialCardView coolCardView = (MaterialCardView) findCachedView(R.id.coolCardView);
                Intrinsics.checkNotNullExpressionValue(coolCardView, "coolCardView");
                IconTextView icCool = (IconTextView) findCachedView(R.id.icCool);
                Intrinsics.checkNotNullExpressionValue(icCool, "icCool");
                SCMTextView txtCool = (SCMTextView) findCachedView(R.id.txtCool);
                Intrinsics.checkNotNullExpressionValue(txtCool, "txtCool");
                toggleSelectionState(coolCardView, icCool, txtCool, deviceDetail.coolMode);

                MaterialCardView heatCardView = (MaterialCardView) findCachedView(R.id.heatCardView);
                Intrinsics.checkNotNullExpressionValue(heatCardView, "heatCardView");
                IconTextView icHeat = (IconTextView) findCachedView(R.id.icHeat);
                Intrinsics.checkNotNullExpressionValue(icHeat, "icHeat");
                SCMTextView txtHeat = (SCMTextView) findCachedView(R.id.txtHeat);
                Intrinsics.checkNotNullExpressionValue(txtHeat, "txtHeat");
                toggleSelectionState(heatCardView, icHeat, txtHeat, deviceDetail.heatMode);

                MaterialCardView fanCardView = (MaterialCardView) findCachedView(R.id.fanCardView);
                Intrinsics.checkNotNullExpressionValue(fanCardView, "fanCardView");
                IconTextView icFan = (IconTextView) findCachedView(R.id.icFan);
                Intrinsics.checkNotNullExpressionValue(icFan, "icFan");
                SCMTextView txtFan = (SCMTextView) findCachedView(R.id.txtFan);
                Intrinsics.checkNotNullExpressionValue(txtFan, "txtFan");
                toggleSelectionState(fanCardView, icFan, txtFan, deviceDetail.fanEnabled);
            } else {
                // In the power-off state the fan-mode controls are still shown. Eco, cool and heat
                // are forced unselected regardless of deviceDetail, while the fan card is drawn
                // selected.
                SCMTextView txtFanMode = (SCMTextView) findCachedView(R.id.txtFanMode);
                Intrinsics.checkNotNullExpressionValue(txtFanMode, "txtFanMode");
                UiUtilsKt.show(txtFanMode);

                FlexBoxRadioGroup rgFanModes = (FlexBoxRadioGroup) findCachedView(R.id.rgFanModes);
                Intrinsics.checkNotNullExpressionValue(rgFanModes, "rgFanModes");
                UiUtilsKt.show(rgFanModes);

                ((IconTextView) findCachedView(R.id.icPowerOnOff)).setBackground(offIconDrawable);

                MaterialCardView ecoCardView = (MaterialCardView) findCachedView(R.id.ecoCardView);
                Intrinsics.checkNotNullExpressionValue(ecoCardView, "ecoCardView");
                IconTextView icEco = (IconTextView) findCachedView(R.id.icEco);
                Intrinsics.checkNotNullExpressionValue(icEco, "icEco");
                SCMTextView txtEco = (SCMTextView) findCachedView(R.id.txtEco);
                Intrinsics.checkNotNullExpressionValue(txtEco, "txtEco");
                toggleSelectionState(ecoCardView, icEco, txtEco, false);

                MaterialCardView coolCardView = (MaterialCardView) findCachedView(R.id.coolCardView);
                Intrinsics.checkNotNullExpressionValue(coolCardView, "coolCardView");
                IconTextView icCool = (IconTextView) findCachedView(R.id.icCool);
                Intrinsics.checkNotNullExpressionValue(icCool, "icCool");
                SCMTextView txtCool = (SCMTextView) findCachedView(R.id.txtCool);
                Intrinsics.checkNotNullExpressionValue(txtCool, "txtCool");
                toggleSelectionState(coolCardView, icCool, txtCool, false);

                MaterialCardView heatCardView = (MaterialCardView) findCachedView(R.id.heatCardView);
                Intrinsics.checkNotNullExpressionValue(heatCardView, "heatCardView");
                IconTextView icHeat = (IconTextView) findCachedView(R.id.icHeat);
                Intrinsics.checkNotNullExpressionValue(icHeat, "icHeat");
                SCMTextView txtHeat = (SCMTextView) findCachedView(R.id.txtHeat);
                Intrinsics.checkNotNullExpressionValue(txtHeat, "txtHeat");
                toggleSelectionState(heatCardView, icHeat, txtHeat, false);

                MaterialCardView fanCardView = (MaterialCardView) findCachedView(R.id.fanCardView);
                Intrinsics.checkNotNullExpressionValue(fanCardView, "fanCardView");
                IconTextView icFan = (IconTextView) findCachedView(R.id.icFan);
                Intrinsics.checkNotNullExpressionValue(icFan, "icFan");
                SCMTextView txtFan = (SCMTextView) findCachedView(R.id.txtFan);
                Intrinsics.checkNotNullExpressionValue(txtFan, "txtFan");
                // Passes true rather than deviceDetail.fanEnabled, so the fan card looks selected
                // whenever power is off.
                toggleSelectionState(fanCardView, icFan, txtFan, true);
            }
        }
    }

    /**
     * Applies the first device of the location result to deviceDetail and the views: unit, set
     * point, outdoor temperature, humidity, power, mode card, fan state, fan mode, arc maximum and
     * the arc's range and texts. Nested view lookups need the view to exist, as in
     * updateModeCards.
     */
    public final void updateFromLocationData() {
        // Guards the get(0) below; with no devices nothing is changed.
        if (honeywellLocationResult != null && !(honeywellLocationResult.getDevices().size() == 0)) {
            ThermostatDevice device = honeywellLocationResult.getDevices().get(0);
            if (deviceDetail != null) {
                // Only the exact string "Fahrenheit" gives "F"; any other value, including null,
                // gives "C".
                deviceDetail.temperatureUnit = Intrinsics.areEqual(device.getUnits(), "Fahrenheit") ? "F" : "C";
            }
            ChangeableValues changeableValues = device.getChangeableValues();
            if (deviceDetail != null) {
                Integer heatValue = changeableValues != null ? changeableValues.getHeatSetpoint() : null;
                // The heat set point is required: checkNotNull throws when the device has no
                // changeable values or no heat set point. It becomes the default set point that
                // the Heat and Cool branches below may replace.
                Intrinsics.checkNotNull(heatValue);
                deviceDetail.setPoint = heatValue;
            }

            SCMTextView txtOutsideTempValue = (SCMTextView) findCachedView(R.id.txtOutsideTempValue);
            String tempValue = String.valueOf(device.getOutdoorTemperature());
            String temperatureUnit = deviceDetail != null ? deviceDetail.temperatureUnit : null;
            Intrinsics.checkNotNull(temperatureUnit);

            SpannableString spanString = new SpannableString(tempValue + temperatureUnit);
            // Enlarges only the digits to twice the unit's size, e.g. an outdoor temperature of 75
            // with unit "F" shows "75F" with "75" at 2x.
            spanString.setSpan(new RelativeSizeSpan(2f), 0, tempValue.length(), 0);
            txtOutsideTempValue.setText(spanString);
            ((SCMArcView) findCachedView(R.id.arcView)).setBottomCenterText(ResourceStrings.getString(R.string.ml_inside_humidity) + ": " + device.getIndoorHumidity() + "%");

            // Any mode other than "Off" counts as powered on, including a null mode, which turns
            // power on but selects no card because the switch below is skipped.
            if (!Intrinsics.areEqual(changeableValues.getMode(), "Off")) {
                deviceDetail.powerOn = true;
                ((IconTextView) findCachedView(R.id.icPowerOnOff)).setBackground(onIconDrawable);
                ((SCMArcView) findCachedView(R.id.arcView)).setEnabled(true);
                String mode = changeableValues.getMode();
                if (mode != null) {
                    // Each branch marks only its own card selected and resets the eco, heat and
                    // cool flags. Cards not touched here keep whatever updateModeCards drew.
                    // "Auto" maps to the eco card and keeps the heat set point taken above.
                    switch (mode) {
                        case "Auto":
                            deviceDetail.heatMode = false;
                            deviceDetail.ecoMode = true;
                            deviceDetail.coolMode = false;
                            MaterialCardView ecoCardView = (MaterialCardView) findCachedView(R.id.ecoCardView);
                            Intrinsics.checkNotNullExpressionValue(ecoCardView, "ecoCardView");
                            IconTextView icEco = (IconTextView) findCachedView(R.id.icEco);
                            Intrinsics.checkNotNullExpressionValue(icEco, "icEco");
                            TextView txtEco = (SCMTextView) findCachedView(R.id.txtEco);
                            Intrinsics.checkNotNullExpressionValue(txtEco, "txtEco");
                            toggleSelectionState(ecoCardView, icEco, txtEco, true);
                            break;
                        case "Heat":
                            deviceDetail.heatMode = true;
                            deviceDetail.ecoMode = false;
                            deviceDetail.coolMode = false;
                            // In Heat mode the set point is the heat set point; in Cool mode it is
                            // switched to the cool set point.
                            deviceDetail.setPoint = changeableValues.getHeatSetpoint();
                            MaterialCardView heatCardView = (MaterialCardView) findCachedView(R.id.heatCardView);
                            Intrinsics.checkNotNullExpressionValue(heatCardView, "heatCardView");
                            IconTextView icHeat = (IconTextView) findCachedView(R.id.icHeat);
                            Intrinsics.checkNotNullExpressionValue(icHeat, "icHeat");
                            TextView txtHeat = (SCMTextView) findCachedView(R.id.txtHeat);
                            Intrinsics.checkNotNullExpressionValue(txtHeat, "txtHeat");
                            toggleSelectionState(heatCardView, icHeat, txtHeat, true);
                            break;
                        case "Cool":
                            deviceDetail.heatMode = false;
                            deviceDetail.ecoMode = false;
                            deviceDetail.coolMode = true;
                            deviceDetail.setPoint = changeableValues.getCoolSetpoint();
                            MaterialCardView coolCardView = (MaterialCardView) findCachedView(R.id.coolCardView);
                            Intrinsics.checkNotNullExpressionValue(coolCardView, "coolCardView");
                            IconTextView icCool = (IconTextView) findCachedView(R.id.icCool);
                            Intrinsics.checkNotNullExpressionValue(icCool, "icCool");
                            SCMTextView txtCool = (SCMTextView) findCachedView(R.id.txtCool);
                            Intrinsics.checkNotNullExpressionValue(txtCool, "txtCool");
                            toggleSelectionState(coolCardView, icCool, txtCool, true);
                            break;
                    }
                }
            } else {
                deviceDetail.powerOn = false;
                ((IconTextView) findCachedView(R.id.icPowerOnOff)).setBackground(offIconDrawable);
            }

            // A running fan marks the fan card selected; otherwise it is unselected. The fan-mode
            // label and radio group are then shown only while the fan is enabled.
            FanStatus fanStatus = device.getSettings().getFan();
            if (fanStatus.getRunning()) {
                deviceDetail.fanEnabled = true;
                MaterialCardView fanCardView = (MaterialCardView) findCachedView(R.id.fanCardView);
                Intrinsics.checkNotNullExpressionValue(fanCardView, "fanCardView");
                IconTextView icFan = (IconTextView) findCachedView(R.id.icFan);
                Intrinsics.checkNotNullExpressionValue(icFan, "icFan");
                SCMTextView txtFan = (SCMTextView) findCachedView(R.id.txtFan);
                Intrinsics.checkNotNullExpressionValue(txtFan, "txtFan");
                toggleSelectionState(fanCardView, icFan, txtFan, deviceDetail.fanEnabled);
            } else {
                deviceDetail.fanEnabled = false;
                MaterialCardView fanCardView = (MaterialCardView) findCachedView(R.id.fanCardView);
                Intrinsics.checkNotNullExpressionValue(fanCardView, "fanCardView");
                IconTextView icFan = (IconTextView) findCachedView(R.id.icFan);
                Intrinsics.checkNotNullExpressionValue(icFan, "icFan");
                SCMTextView txtFan = (SCMTextView) findCachedView(R.id.txtFan);
                Intrinsics.checkNotNullExpressionValue(txtFan, "txtFan");
                toggleSelectionState(fanCardView, icFan, txtFan, deviceDetail.fanEnabled);
            }

            if (deviceDetail.fanEnabled) {
                SCMTextView txtFanMode = (SCMTextView) findCachedView(R.id.txtFanMode);
                Intrinsics.checkNotNullExpressionValue(txtFanMode, "txtFanMode");
                UiUtilsKt.show(txtFanMode);
                FlexBoxRadioGroup rgFanModes = (FlexBoxRadioGroup) findCachedView(R.id.rgFanModes);
                Intrinsics.checkNotNullExpressionValue(rgFanModes, "rgFanModes");
                UiUtilsKt.show(rgFanModes);
            } else {
                SCMTextView txtFanMode = (SCMTextView) findCachedView(R.id.txtFanMode);
                Intrinsics.checkNotNullExpressionValue(txtFanMode, "txtFanMode");
                UiUtilsKt.hide(txtFanMode);
                FlexBoxRadioGroup rgFanModes = (FlexBoxRadioGroup) findCachedView(R.id.rgFanModes);
                Intrinsics.checkNotNullExpressionValue(rgFanModes, "rgFanModes");
                UiUtilsKt.hide(rgFanModes);
            }

            // Auto-unboxing from the device values; both set points are kept for later use even
            // though only one is the active set point.
            heatSetPoint = changeableValues.getHeatSetpoint();
            coolSetPoint = changeableValues.getCoolSetpoint();

            FanStatus currentFanStatus = device.getSettings().getFan();
            ModeData fanModeData = currentFanStatus != null ? currentFanStatus.getModeData() : null;
            String fanMode = fanModeData != null ? fanModeData.getMode() : null;
            if (fanMode != null) {
                // Checks one radio button and sets exactly one of the three fan-mode flags; any
                // other mode string leaves the radio group and flags as they were.
                switch (fanMode) {
                    case "Auto":
                        ((SCMRadioButton) findCachedView(R.id.rbAuto)).setChecked(true);
                        deviceDetail.fanModeAuto = true;
                        deviceDetail.fanModeCirculate = false;
                        deviceDetail.fanModeOn = false;
                        break;
                    case "On":
                        ((SCMRadioButton) findCachedView(R.id.rbOn)).setChecked(true);
                        deviceDetail.fanModeAuto = false;
                        deviceDetail.fanModeCirculate = false;
                        deviceDetail.fanModeOn = true;
                        break;
                    case "Circulate":
                        ((SCMRadioButton) findCachedView(R.id.rbCirculate)).setChecked(true);
                        deviceDetail.fanModeAuto = false;
                        deviceDetail.fanModeCirculate = true;
                        deviceDetail.fanModeOn = false;
                        break;
                }
            }

            // The arc maximum follows the active mode: the device's maximum heat set point in heat
            // mode, maximum cool set point in cool mode, 0 when that value is missing, and
            // unchanged in eco mode or with no mode.
            if (deviceDetail.heatMode) {
                ((SCMArcView) findCachedView(R.id.arcView)).setMax((honeywellLocationResult != null && honeywellLocationResult.getDevices().size() > 0 &&
                        honeywellLocationResult.getDevices().get(0) != null &&
                        honeywellLocationResult.getDevices().get(0).getMaxHeatSetpoint() != null)
                        ? honeywellLocationResult.getDevices().get(0).getMaxHeatSetpoint()
                        : 0);
            } else if (deviceDetail.coolMode) {
                ((SCMArcView) findCachedView(R.id.arcView)).setMax((honeywellLocationResult != null && honeywellLocationResult.getDevices().size() > 0 &&
                        honeywellLocationResult.getDevices().get(0) != null &&
                        honeywellLocationResult.getDevices().get(0).getMaxCoolSetpoint() != null)
                        ? honeywellLocationResult.getDevices().get(0).getMaxCoolSetpoint()
                        : 0);
            }
            ((SCMTextView) findCachedView(R.id.txtRoomType)).setText(device.getRoomType());

            // Derives the Auto range as arcMinValue = coolSetpoint − (maxCool − minCool) + minCool
            // and arcMaxValue = heatSetpoint − (maxHeat − minHeat) + minHeat. For example, with
            // maxCool 90, minCool 50 and cool set point 76: 76 − 40 + 50 = 86. With maxHeat 90,
            // minHeat 40 and heat set point 68: 68 − 50 + 40 = 58.
            if (honeywellLocationResult != null && honeywellLocationResult.getDevices().size() != 0) {
                ThermostatDevice thermostatDevice = honeywellLocationResult.getDevices().get(0);
                int maxCool = thermostatDevice.getMaxCoolSetpoint();
                int minCool = thermostatDevice.getMinCoolSetpoint();
                int deltaMinMaxCool = maxCool - minCool;
                int maxHeat = thermostatDevice.getMaxHeatSetpoint();
                int minHeat = thermostatDevice.getMinHeatSetpoint();
                int deltaMinMaxHeat = maxHeat - minHeat;
                int safeMaxCoolTemp = thermostatDevice.getChangeableValues().getCoolSetpoint();
                int safeMinHeatTemp = safeMaxCoolTemp - deltaMinMaxCool;
                arcMinValue = safeMinHeatTemp + thermostatDevice.getMinCoolSetpoint();
                int safeMaxHeatTemp = thermostatDevice.getChangeableValues().getHeatSetpoint();
                int safeMinCoolTemp = safeMaxHeatTemp - deltaMinMaxHeat;
                arcMaxValue = safeMinCoolTemp + thermostatDevice.getMinHeatSetpoint();

                // In Auto mode the unit and both corner texts are cleared and the arc animates to
                // the derived range. Cool and Heat instead animate to deviceDetail.setPoint and
                // label the corners with the device's minimum and maximum set points.
                if (Intrinsics.areEqual(thermostatDevice.getChangeableValues().getMode(), "Auto")) {
                    ((SCMArcView) findCachedView(R.id.arcView)).setUnitText(null);
                    ((SCMArcView) findCachedView(R.id.arcView)).setBottomLeftText(null);
                    ((SCMArcView) findCachedView(R.id.arcView)).setBottomRightText(null);
                    ((SCMArcView) findCachedView(R.id.arcView)).animateToProgress(arcMinValue, arcMaxValue);
                } else if (Intrinsics.areEqual(thermostatDevice.getChangeableValues().getMode(), "Cool")) {
                    ((SCMArcView) findCachedView(R.id.arcView)).setProgressWithAnimation(deviceDetail.setPoint);
                    ((SCMArcView) findCachedView(R.id.arcView)).setBottomLeftText(ResourceStrings.getString(R.string.ML_Msg_Billing_Min) + ": " + thermostatDevice.getMinCoolSetpoint());
                    ((SCMArcView) findCachedView(R.id.arcView)).setBottomRightText(ResourceStrings.getString(R.string.ML_Msg_Max) + ": " + thermostatDevice.getMaxHeatSetpoint() + "\"");
                } else if (Intrinsics.areEqual(thermostatDevice.getChangeableValues().getMode(), "Heat")) {
                    ((SCMArcView) findCachedView(R.id.arcView)).setProgressWithAnimation(deviceDetail.setPoint);
                    ((SCMArcView) findCachedView(R.id.arcView)).setBottomLeftText(ResourceStrings.getString(R.string.ML_Msg_Billing_Min) + ": " + thermostatDevice.getMinHeatSetpoint());
                    ((SCMArcView) findCachedView(R.id.arcView)).setBottomRightText(ResourceStrings.getString(R.string.ML_Msg_Max) + ": " + thermostatDevice.getMaxHeatSetpoint() + "\"");
                }
            }
        }
    }

    @Override
    public void observeViewModel() {
        // Registers one observer on each of five view-model streams, skipping any stream that is
        // null; each observer object is handed this fragment and an int.
        if (viewModel != null && viewModel.savedRefreshTokenLiveData != null)
            viewModel.savedRefreshTokenLiveData.observe(this, new TokenRefreshObserver(this, 0));
        if (viewModel != null && viewModel.refreshTokenLiveData != null)
            viewModel.refreshTokenLiveData.observe(this, new ChangeDispatcher(this, 8));
        if (viewModel != null && viewModel.allLocationsLiveData != null)
            viewModel.allLocationsLiveData.observe(this, new ResultObserver(this, 27));
        if (viewModel != null && viewModel.thermostatSettingLiveData != null)
            viewModel.thermostatSettingLiveData.observe(this, new SwitchingObserver(this, 17));
        if (viewModel != null && viewModel.errorLiveData != null) {
            viewModel.errorLiveData.observe(this, new TokenRefreshObserver(this, 1));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.add_thermostat_device_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache drops references to the destroyed views, so a recreated view
        // hierarchy is looked up afresh.
        viewCache102.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Each drawable is built only while its field is null. A fragment instance that outlives
        // its view reuses the drawables and does not reread theme colours.
        if (onIconDrawable == null) {
            ColorDrawableBuilder builder = new ColorDrawableBuilder();

            int fillColor = -1;
            TypedValue typedValue = new TypedValue();
            requireActivity().getTheme().resolveAttribute(R.attr.listIconColor, typedValue, true);
            // Falls back to -1 (opaque white) when the theme attribute does not resolve to a
            // colour int.
            fillColor = (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT)
                    ? typedValue.data : fillColor;

            builder.attrs.solidColor = fillColor;
            onIconDrawable = builder.build();
        }

        if (offIconDrawable == null) {
            ColorDrawableBuilder builder = new ColorDrawableBuilder();

            int fillColor = -1;
            TypedValue typedValue = new TypedValue();
            requireActivity().getTheme().resolveAttribute(R.attr.scmBarBackgroundColor, typedValue, true);
            fillColor = (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT)
                    ? typedValue.data : fillColor;

            builder.attrs.solidColor = fillColor;
            offIconDrawable = builder.build();
        }

        if (dividerDrawable == null) {
            ColorDrawableBuilder builder = new ColorDrawableBuilder();
            int fillColor = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.attachmentColor);
            builder.attrs.solidColor = fillColor;
            // 1dp stroke and 8dp corner radius, both converted to pixels for the current screen
            // density.
            builder.attrs.strokeWidth = getResources().getDimensionPixelSize(R.dimen.margin_1dp);

            int borderColor = -1;
            TypedValue typedValue = new TypedValue();
            requireActivity().getTheme().resolveAttribute(R.attr.lineDividerColor, typedValue, true);
            borderColor = (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT)
                    ? typedValue.data : borderColor;

            builder.attrs.strokeColor = borderColor;
            builder.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.margin_8dp));
            dividerDrawable = builder.build();
        }

        // Without arguments deviceDetail and honeywellDeviceDetail keep their current values,
        // which are null on a new instance, and the display blocks below skip their work.
        if (getArguments() != null) {
            OptionBase optionBase = getArguments().getParcelable("SELECTED_THERMOSTATE_KEY");
            String deviceDetailJson = getArguments().getString("DEVICE_DETAIL_KEY");

            try {
                // A blank string skips parsing; malformed JSON is caught and logged, and leaves
                // the field null.
                deviceDetail = !UiUtilsKt.isBlank(deviceDetailJson) ? new Gson().fromJson(deviceDetailJson, ThermostatDeviceDetail.class) : null;
            } catch (Exception e) {
                e.printStackTrace();
                deviceDetail = null;
            }

            String honeywellDeviceDetailJson = getArguments().getString("DEVICE_DETAIL_HONEYWELL");

            try {
                honeywellDeviceDetail = !UiUtilsKt.isBlank(honeywellDeviceDetailJson) ? new Gson().fromJson(honeywellDeviceDetailJson, DeviceItem.class) : null;
            } catch (Exception e) {
                e.printStackTrace();
                honeywellDeviceDetail = null;
            }

            // Replacing null with empty objects lets the rest of this method and updateModeCards
            // work when the arguments carried nothing usable.
            if (deviceDetail == null)
                deviceDetail = new ThermostatDeviceDetail();

            if (honeywellDeviceDetail == null)
                honeywellDeviceDetail = new DeviceItem();
        }

        // The save button is visible only while the "Smarthome.SaveButton.EditOnly" feature is
        // enabled.
        if (!CommonUtils.HELPER.isFeatureEnabled("Smarthome.SaveButton.EditOnly")) {
            SCMButton btnSetThermostatValues = (SCMButton) findCachedView(R.id.btnSetThermostatValues);
            Intrinsics.checkNotNullExpressionValue(btnSetThermostatValues, "btnSetThermostatValues");
            UiUtilsKt.hide(btnSetThermostatValues);
        } else {
            SCMButton btnSetThermostatValues = (SCMButton) findCachedView(R.id.btnSetThermostatValues);
            Intrinsics.checkNotNullExpressionValue(btnSetThermostatValues, "btnSetThermostatValues");
            UiUtilsKt.show(btnSetThermostatValues);
        }

        // The listener objects below each receive this fragment. FanControlListener is used for
        // both the power icon (0) and the fan row (1), and ThermostatUpdateListener for both the
        // heat row (0) and the save button (1).
        getToolbarConfig();
        ((IconTextView) findCachedView(R.id.icPowerOnOff)).setOnClickListener(new FanControlListener(this, 0));
        ((RelativeLayout) findCachedView(R.id.rlEco)).setOnClickListener(new ThermostatActionListener(this, 0));
        ((RelativeLayout) findCachedView(R.id.rlCool)).setOnClickListener(new ClickDispatcher(this, 19));
        ((RelativeLayout) findCachedView(R.id.rlHeat)).setOnClickListener(new ThermostatUpdateListener(this, 0));
        ((RelativeLayout) findCachedView(R.id.rlFan)).setOnClickListener(new FanControlListener(this, 1));
        ((RelativeLayout) findCachedView(R.id.rlRoomType)).setOnClickListener(ActionClickListener.FLAG_ACTION_SIX);

        ((SCMArcView) findCachedView(R.id.arcView)).setOnProgressChangeListener(new ArcScrollListener(this));

        // Only the radio group is null-checked; the other findCachedView results are used directly
        // and would throw if their id were missing from the layout.
        FlexBoxRadioGroup group = (FlexBoxRadioGroup) findCachedView(R.id.rgFanModes);
        if (group != null) {
            group.setOnCheckedChangeListener(new FanModeListener(this, 13));
        }
        ((SCMButton) findCachedView(R.id.btnSetThermostatValues)).setOnClickListener(new ThermostatUpdateListener(this, 1));

        // Draws initial values before any device data is applied: a fixed outdoor value of 102
        // with the stored unit, an inside humidity of 61%, an arc maximum of 100 and the stored
        // set point.
        if (deviceDetail != null) {
            SCMTextView txtOutsideTempValue = (SCMTextView) findCachedView(R.id.txtOutsideTempValue);
            // The digits get the same 2x relative size span as in updateFromLocationData, so "102"
            // is drawn larger than the unit.
            String firstString = String.valueOf(102);
            assert (deviceDetail != null);

            String secondString = deviceDetail.temperatureUnit;
            Intrinsics.checkNotNullParameter(firstString, "firstString");
            Intrinsics.checkNotNullParameter(secondString, "secondString");

            SpannableString spanString = new SpannableString(firstString + secondString);
            spanString.setSpan(new RelativeSizeSpan(2f), 0, firstString.length(), 0);
            txtOutsideTempValue.setText(spanString);

            if (deviceDetail != null) {
                SCMArcView arcView = (SCMArcView) findCachedView(R.id.arcView);
                StringBuilder sb = new StringBuilder();
                sb.append(ResourceStrings.getString(R.string.ml_inside_humidity));
                sb.append(": ");
                assert (deviceDetail != null);

                // StringBuilder.append(int) writes the digits, giving text such as "<humidity
                // label>: 61%".
                sb.append(61);
                sb.append('%');
                arcView.setBottomCenterText(sb.toString());

                ((SCMArcView) findCachedView(R.id.arcView)).setMax(100);

                // animateToProgress here uses the current arcMinValue and arcMaxValue, which are
                // still 0 on a new instance because updateFromLocationData runs afterwards.
                assert (deviceDetail != null);
                ((SCMArcView) findCachedView(R.id.arcView)).setProgressWithAnimation(deviceDetail.setPoint);

                ((SCMArcView) findCachedView(R.id.arcView)).animateToProgress(arcMinValue, arcMaxValue);
                ((SCMArcView) findCachedView(R.id.arcView)).setBottomLeftText(ResourceStrings.getString(R.string.ML_Msg_Billing_Min));
                ((SCMArcView) findCachedView(R.id.arcView)).setBottomRightText(ResourceStrings.getString(R.string.ML_Msg_Max));
            }
        }

        // Order matters: updateModeCards paints from the argument state first, then
        // updateFromLocationData overwrites cards, flags and arc with device data when a location
        // result is present.
        updateModeCards();
        updateFromLocationData();

        // The saved refresh token is requested last, once the view is populated; its result is
        // delivered through the observers registered in observeViewModel.
        dismissProgress();
        if (viewModel != null) {
            viewModel.fetchSavedRefreshToken();
        }
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // The title is the localized thermostat string uppercased with the device's default
        // locale.
        return buildToolbar(
                this,
                getMlString(R.string.ml_honeywell_thermostat).toUpperCase(Locale.getDefault()),
                null,
                null,
                false,
                14,
                null
        );
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment, so the instance survives
        // configuration changes but is not shared with the activity or other fragments.
        viewModel = new ViewModelProvider(this).get(SmartHomeViewModel.class);
    }

    /**
     * Maps view ids to views already found in the current hierarchy; insertion order is kept but
     * not relied on here.
     */
    public Map<Integer, View> viewCache102 = new LinkedHashMap<>();

    /**
     * Returns the cached view for an id or searches the fragment's root view for it. It returns
     * null when there is no root view yet, or after onDestroyView, or when the id is not found.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = viewCache102;
        View view = cache.get(id);
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(id);
                // Only views that were found are cached, so an id missing from the layout is
                // searched again on every call.
                if (view != null) cache.put(id, view);
                else view = null;
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public void clearViews() {
        // Same effect as the clear in onDestroyView; callers use it to force fresh lookups.
        viewCache102.clear();
    }
}
