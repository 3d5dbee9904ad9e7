/*
 * Data holder that Gson fills by field name; devices starts as an empty list, so it stays non-null
 * when the JSON has no devices entry, and getDevices hands back that same list.
 */
package com.pelnelio.scm.module.smart_home.model.dataset_honeywell;

import java.io.Serializable;
import java.util.ArrayList;

import thermostat.model.ThermostatDevice;

/**
 * One Honeywell location as the portal returns it (first entry of the all-locations array): its id,
 * name and thermostat devices. Read with Gson.
 */
public final class HoneywellAllLocationResult implements Serializable {
    public String locationID;
    public String name;
    public ArrayList<ThermostatDevice> devices = new ArrayList<>();

    public final ArrayList<ThermostatDevice> getDevices() {
        return devices;
    }
}
