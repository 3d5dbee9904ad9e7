/*
 * Holds one charging station as read from JSON through Gson, for display on a map and in a list.
 * Each exposed field maps to the JSON key of the same name, while availability colour and price
 * are filled in afterwards through their setters. Implementing ClusterItem lets a maps clustering
 * manager place the station from getPosition, and Serializable lets it travel in a Bundle or
 * Intent extra. Several list-facing getters return the same fields as the plain getters.
 */
package com.pelnelio.scm.module.electric_vehicle.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.google.maps.android.clustering.ClusterItem;

import java.io.Serializable;

public final class ChargingStationUpdated implements ClusterItem, Serializable {
    /**
     * Gson uses a no-arg constructor when one exists, so keys missing from the JSON keep these
     * defaults. A key sent as an explicit null still overwrites its default with null, so getters
     * can return null.
     */
    public ChargingStationUpdated() {
        stationName = "";

        streetAddress = "";

        addressComments = "";

        city = "";

        state = "";

        zip = "";

        stationPhone = "";

        access = "";

        level1 = "";

        level2 = "";

        dcFastCharger = "";

        latitude = 0.0;

        longitude = 0.0;

        dateLastConfirmed = "";

        evConnectorTypes = "";

        evPricing = "";

        distance = 0.0;

        // A new station starts with the "g" availability code until setChargerAvailabilityColor
        // changes it.
        chargerAvailabilityColor = "g";

        price = "";
    }

    @SerializedName("stationName")
    @Expose()
    private String stationName;

    @SerializedName("streetAddress")
    @Expose()
    private String streetAddress;

    @SerializedName("addressComments")
    @Expose()
    private String addressComments;

    @SerializedName("city")
    @Expose()
    private String city;

    @SerializedName("state")
    @Expose()
    private String state;

    @SerializedName("zip")
    @Expose()
    private String zip;

    @SerializedName("stationPhone")
    @Expose()
    private String stationPhone;

    @SerializedName("access")
    @Expose()
    private String access;

    @SerializedName("level1")
    @Expose()
    private String level1;

    @SerializedName("level2")
    @Expose()
    private String level2;

    @SerializedName("dcFastCharger")
    @Expose()
    private String dcFastCharger;

    /**
     * Coordinates are boxed, so an explicit JSON null is kept as null. getPosition turns that into
     * 0.0, while getLatitude and getLongitude return it unchanged.
     */
    @SerializedName("latitude")
    @Expose()
    private Double latitude;

    @SerializedName("longitude")
    @Expose()
    private Double longitude;

    @SerializedName("dateLastConfirmed")
    @Expose()
    private String dateLastConfirmed;

    @SerializedName("evConnectorTypes")
    @Expose()
    private String evConnectorTypes;

    @SerializedName("evPricing")
    @Expose()
    private String evPricing;

    @SerializedName("distance")
    @Expose()
    private Double distance;


    private String chargerAvailabilityColor;
    private String price;

    // names the station list row reads (ev.ui.ChargingStationAdapter): status = the availability
    // colour code ("g"/"r", as the map's marker icons read it), connector types, the level 1/2 and DC fast counts, name.
    public final String getStatus() { return chargerAvailabilityColor; }
    public final String getConnectorTypes() { return evConnectorTypes; }
    public final String getLevel1Count() { return level1; }
    public final String getLevel2Count() { return level2; }
    public final String getDcFastCount() { return dcFastCharger; }
    public final String getName() { return stationName; }

    public final String getZip() {
        return zip;
    }

    @Override
    public LatLng getPosition() {
        // Each null coordinate falls back to 0.0. For example, latitude null and longitude -122.4
        // yield LatLng(0.0, -122.4).
        Double coordinate = latitude;
        double lat = coordinate != null ? (double) coordinate.doubleValue() : (double) 0.0F;
        coordinate = longitude;
        double lng = coordinate != null ? (double) coordinate.doubleValue() : (double) 0.0F;
        return new LatLng(lat, lng);
    }

    @Override
    public String getTitle() {
        // Every station returns an empty title, and getSnippet an empty snippet, so a renderer
        // reading these gets no station text from them.
        return "";
    }

    @Override
    public String getSnippet() {
        return "";
    }

    /**
     * Can be null when the JSON sent null, so callers that sort or format distances must handle
     * that.
     */
    public final Double getDistance() {
        return distance;
    }

    public final String getDcFastCharger() {
        return dcFastCharger;
    }

    public final String getCity() {
        return city;
    }

    public final String getEvConnectorTypes() {
        return evConnectorTypes;
    }

    public final Double getLongitude() {
        return longitude;
    }

    public final Double getLatitude() {
        return latitude;
    }

    public final String getLevel1() {
        return level1;
    }

    public final String getLevel2() {
        return level2;
    }

    public final String getStationName() {
        return stationName;
    }

    public final String getState() {
        return state;
    }

    public final String getStreetAddress() {
        return streetAddress;
    }

    public final String getChargerAvailabilityColor() {
        return chargerAvailabilityColor;
    }

    public final void setChargerAvailabilityColor(String chargerAvailabilityColor) {
        this.chargerAvailabilityColor = chargerAvailabilityColor;
    }

    public final String getPrice() {
        return price;
    }

    public final void setPrice(String price) {
        this.price = price;
    }
}
