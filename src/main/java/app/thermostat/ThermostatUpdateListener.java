/*
 * Handles clicks on the add-thermostat screen, switched on an action code. For a powered-on
 * detail, action 0 makes heat the only active mode. It sets the arc view's unit from the detail
 * and its bottom labels from the first device's min and max set points, redraws the mode cards and
 * animates the arc to the detail's setPoint. Any other action turns the detail's fan and mode
 * flags into request strings. When the location result has a first device, it shows the loader and
 * sends token, location, device, mode, both set points and fan mode through the view model.
 */
package app.thermostat;

import android.view.View;

import com.pelnelio.scm.application.widget.SCMArcView;
import com.pelnelio.scm.module.smart_home.model.dataset_honeywell.HoneywellAllLocationResult;
import com.pelnelio.ugi.R;

import resources.ResourceStrings;

import app.smarthome.ParserHolder;
import app.smarthome2.SmartHomeViewModel;
import api.request.ApiRequest;
import thermostat.model.ThermostatDevice;
import thermostat.state.ThermostatDeviceDetail;

import java.util.HashMap;
import java.util.List;

public final class ThermostatUpdateListener implements View.OnClickListener {
    /**
     * 0 selects the heat-mode switch, and any other value sends the current settings.
     */
    public final int action;
    public final AddThermostatDeviceFragment owner;

    public ThermostatUpdateListener(AddThermostatDeviceFragment addThermostatDeviceFragment, int action) {
        this.action = action;
        this.owner = addThermostatDeviceFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                {
                    AddThermostatDeviceFragment owner = this.owner;
                    ThermostatDeviceDetail detail = owner.deviceDetail;
                    // One boxed zero, shown as both min and max when the location result has no
                    // devices.
                    Integer zero = 0;
                    if (detail != null && detail.powerOn) {
                        if (detail != null) {
                            detail.coolMode = false;
                        }
                        if (detail != null) {
                            detail.autoMode = false;
                        }
                        Boolean heatMode;
                        if (detail != null) {
                            heatMode = detail.heatMode;
                        } else {
                            heatMode = null;
                        }
                        // Heat is toggled only when it is false, so it ends up true. Cool and auto
                        // were cleared just above, which leaves heat as the single active mode.
                        if (!heatMode) {
                            ThermostatDeviceDetail current = owner.deviceDetail;
                            if (current != null) {
                                current.heatMode = !current.heatMode;
                            }
                        }
                        SCMArcView arcView = (SCMArcView) owner.findCachedView(R.id.arcView);
                        if (arcView != null) {
                            ThermostatDeviceDetail current = owner.deviceDetail;
                            // The unit comes from the detail and is cleared if the detail is gone.
                            arcView.setUnitText(current != null ? current.temperatureUnit : null);
                        }
                        SCMArcView minArcView = (SCMArcView) owner.findCachedView(R.id.arcView);
                        StringBuilder minText = new StringBuilder().append(ResourceStrings.getString(R.string.ML_Msg_Billing_Min))
                                .append(": ");
                        HoneywellAllLocationResult result = owner.honeywellLocationResult;
                        List<ThermostatDevice> devices;
                        int size;
                        // A null result or a null device list counts as size 0, which selects the
                        // zero fallback.
                        if (result != null && (devices = result.getDevices()) != null) {
                            size = devices.size();
                        } else {
                            size = 0;
                        }
                        Integer minValue;
                        // Only the first device is read. For example, two devices give size 2, and
                        // the label uses device 0's min set point. A null at any nested level
                        // leaves minValue null.
                        if (size > 0) {
                            HoneywellAllLocationResult current = owner.honeywellLocationResult;
                            if (current != null) {
                                List<ThermostatDevice> currentDevices = current.getDevices();
                                if (currentDevices != null) {
                                    ThermostatDevice device = currentDevices.get(0);
                                    if (device != null) {
                                        minValue = device.getMinSetPoint();
                                    } else {
                                        minValue = null;
                                    }
                                } else {
                                    minValue = null;
                                }
                            } else {
                                minValue = null;
                            }
                        } else {
                            minValue = zero;
                        }
                        // The text is the localized min label, a colon and space, then the value.
                        // A min set point of 50 gives "label: 50". A null value is appended as the
                        // text null by StringBuilder.append.
                        minArcView.setBottomLeftText(minText.append(minValue).toString());
                        SCMArcView maxArcView = (SCMArcView) owner.findCachedView(R.id.arcView);
                        StringBuilder maxText = new StringBuilder().append(ResourceStrings.getString(R.string.ML_Msg_Max)).append(": ");
                        HoneywellAllLocationResult result2 = owner.honeywellLocationResult;
                        List<ThermostatDevice> devices2;
                        int size2;
                        if (result2 != null && (devices2 = result2.getDevices()) != null) {
                            size2 = devices2.size();
                        } else {
                            size2 = 0;
                        }
                        // maxValue starts null, so the nested lookups assign only on success, and
                        // any missing level leaves the label ending in the text null.
                        Object maxValue = null;
                        if (size2 > 0) {
                            HoneywellAllLocationResult current = owner.honeywellLocationResult;
                            if (current != null) {
                                List<ThermostatDevice> currentDevices = current.getDevices();
                                if (currentDevices != null) {
                                    ThermostatDevice device = currentDevices.get(0);
                                    if (device != null) {
                                        maxValue = device.getMaxSetPoint();
                                    }
                                }
                            }
                        } else {
                            maxValue = zero;
                        }
                        maxArcView.setBottomRightText(maxText.append(maxValue).toString());
                        // The mode cards are redrawn before the arc animates to the detail's
                        // setPoint.
                        owner.updateModeCards();
                        ((SCMArcView) owner.findCachedView(R.id.arcView)).setProgressWithAnimation(owner.deviceDetail.setPoint);
                    }
                    return;
                }
            default:
                {
                    AddThermostatDeviceFragment owner = this.owner;
                    ThermostatDeviceDetail detail = owner.deviceDetail;
                    Boolean fanOn;
                    if (detail != null) {
                        fanOn = detail.fanOn;
                    } else {
                        fanOn = null;
                    }
                    // The mode starts as Auto and is replaced only when autoMode is false.
                    String mode = "Auto";
                    String fanMode;
                    // Fan mode precedence is fanOn giving On, then fanModeCirculate giving
                    // Circulate, then fanModeAuto giving Auto. With none set, the value is an
                    // empty string. For example, fanOn false with circulate true sends Circulate
                    // whatever the auto flag holds.
                    if (fanOn) {
                        fanMode = "On";
                    } else {
                        ThermostatDeviceDetail detail1 = owner.deviceDetail;
                        Boolean fanCirculate;
                        if (detail1 != null) {
                            fanCirculate = detail1.fanModeCirculate;
                        } else {
                            fanCirculate = null;
                        }
                        if (fanCirculate) {
                            fanMode = "Circulate";
                        } else {
                            ThermostatDeviceDetail detail2 = owner.deviceDetail;
                            Boolean fanAuto;
                            if (detail2 != null) {
                                fanAuto = detail2.fanModeAuto;
                            } else {
                                fanAuto = null;
                            }
                            fanMode = fanAuto.booleanValue() ? "Auto" : "";
                        }
                    }
                    ThermostatDeviceDetail detail1 = owner.deviceDetail;
                    Boolean autoMode;
                    if (detail1 != null) {
                        autoMode = detail1.autoMode;
                    } else {
                        autoMode = null;
                    }
                    // Mode precedence is autoMode giving Auto, then coolMode giving Cool, then
                    // powerOn choosing Heat or Off. A powered-on detail with every mode flag false
                    // is therefore sent as Heat.
                    if (!autoMode) {
                        ThermostatDeviceDetail detail2 = owner.deviceDetail;
                        Boolean coolMode;
                        if (detail2 != null) {
                            coolMode = detail2.coolMode;
                        } else {
                            coolMode = null;
                        }
                        if (coolMode) {
                            mode = "Cool";
                        } else {
                            ThermostatDeviceDetail detail3 = owner.deviceDetail;
                            Boolean powerOn;
                            if (detail3 != null) {
                                powerOn = detail3.powerOn;
                            } else {
                                powerOn = null;
                            }
                            mode = !powerOn.booleanValue() ? "Off" : "Heat";
                        }
                    }
                    HoneywellAllLocationResult result = owner.honeywellLocationResult;
                    List<ThermostatDevice> devices;
                    boolean emptyList = true;
                    // emptyList is false only for a present list with entries; a null result or list
                    // counts as empty.
                    if (result != null && (devices = result.getDevices()) != null && devices.size() != 0) {
                        emptyList = false;
                    }
                    // selected becomes non-null only when the list has a non-null first device,
                    // and that is the condition for sending the request.
                    Object selected = null;
                    ThermostatDevice device = null;
                    // Here the result and its list are present and non-empty.
                    if (!emptyList) {
                        List<ThermostatDevice> list = null;
                        HoneywellAllLocationResult current = owner.honeywellLocationResult;
                        if (current != null) {
                            list = current.getDevices();
                            selected = list;
                        }
                        device = list.get(0);
                        selected = device;
                    }
                    if (selected != null) {
                        owner.showLoader();
                        SmartHomeViewModel viewModel = owner.viewModel;
                        if (viewModel != null) {
                            HoneywellAllLocationResult current = owner.honeywellLocationResult;
                            // The location id, device id and both set points are sent as strings.
                            // The set points come from the fragment's heatSetPoint and
                            // coolSetPoint fields, not from the detail.
                            String locationId = String.valueOf(current.locationID);
                            String accessToken = owner.token;
                            String deviceId = String.valueOf(device.getDeviceId());
                            String heatSetPoint = String.valueOf(owner.heatSetPoint);
                            String coolSetPoint = String.valueOf(owner.coolSetPoint);
                            ParserHolder repository = viewModel.getApi();
                            // The map keys are the request parameter names. Mode and FanMode carry
                            // the strings chosen by the precedence chains above.
                            HashMap params = new HashMap<>();
                            params.put("Token", accessToken);
                            params.put("Location", locationId);
                            params.put("DeviceID", deviceId);
                            params.put("Mode", mode);
                            params.put("HeatSetPoint", heatSetPoint);
                            params.put("CoolSetPoint", coolSetPoint);
                            params.put("FanMode", fanMode);
                            // The request goes through the view model's api holder with the
                            // parameter map and a fixed request tag. This listener neither waits
                            // for nor reads any result.
                            ApiRequest.makeRequest$default(repository, "https://api.example/API/HoneyWell/SetThermostat  ",
                                    "SET_HONEYWELL_THERMOSTAT", params, null, null, false, false, 0, null, false, null,
                                    false, 4088, null);
                        }
                    }
                    return;
                }
        }
    }
}
