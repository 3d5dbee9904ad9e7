/*
 * Holds one outage record for the map: its id, location, text details, counts and the ordered
 * points of its affected area. Records are built by OutageDataCreator.parseFromJson, which reads
 * the outage from one JSON object and picks its points out of the "Table" array of a second
 * object, or rebuilt from a Parcel through CREATOR. As a ClusterItem, each record gives the
 * clustering library a position made from lat and longitude. writeToParcel and the Parcel
 * constructor share one fixed field order, and affectedAreas is not part of it.
 */
package com.pelnelio.scm.module.outage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.maps.android.clustering.ClusterItem;

import kotlin.collections.CollectionsKt;

import com.google.android.gms.maps.model.LatLng;

import comparators.OrderByComparator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OutageData implements ClusterItem, Parcelable {

    /**
     * Parcelable requires a public static field named CREATOR, which Android looks up when
     * unparceling; the same object also carries the JSON parser.
     */
    public static final OutageDataCreator CREATOR = new OutageDataCreator(null);

    private String area;

    private int outageId;

    private String zipCode;

    private String cityName;

    private double lat;

    private String circuit;

    private double longitude;

    private String titleName;

    private String status;

    private String restorationTime;

    private String outageReportInfo;

    private String outagedate;

    private String restorationdate;

    private String outagedateDB;

    private String restorationdateDB;

    /**
     * Filled only by parseFromJson with the points whose Outageid matches outageId, already
     * sorted; it is not written to the parcel, so a copy read back from one holds the empty list
     * set by the no-arg constructor.
     */
    private List<OutageLatLngData> affectedAreas;

    private int numberOfCustomerAffected;

    private int cityID;

    private int serviceTypeID;

    /**
     * Every String starts as "" and affectedAreas as an empty list, so getters on a fresh object
     * never return null; the ints start at 0 and lat and longitude at a fixed default pair that
     * getPosition returns until setLat and setLong change them.
     */
    public OutageData() {
        this.zipCode = "";
        this.lat = 28.535517;
        this.longitude = 77.391029;
        this.titleName = "";
        this.area = "";
        this.status = "";
        this.restorationTime = "";
        this.outageReportInfo = "";
        this.outagedate = "";
        this.restorationdate = "";
        this.outagedateDB = "";
        this.restorationdateDB = "";
        this.circuit = "";
        this.cityName = "";
        this.affectedAreas = CollectionsKt.emptyList();
    }

    public final String getCityName() {
        return this.cityName;
    }

    public final int getNumberOfCustomerAffected() {
        return this.numberOfCustomerAffected;
    }

    public final int getOutageId() {
        return this.outageId;
    }

    public final String getOutagedate() {
        return this.outagedate;
    }

    public final String getRestorationdate() {
        return this.restorationdate;
    }

    public final void setArea(String area) {
        this.area = area;
    }

    public final void setCircuit(String circuit) {
        this.circuit = circuit;
    }

    public final void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public final void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public final void setLat(double lat) {
        this.lat = lat;
    }

    /**
     * Writes the longitude field; parseFromJson feeds it the "OutageLongitude" value.
     */
    public final void setLong(double longitude) {
        this.longitude = longitude;
    }

    public final void setNumberOfCustomerAffected(int numberOfCustomerAffected) {
        this.numberOfCustomerAffected = numberOfCustomerAffected;
    }

    public final void setOutageId(int outageId) {
        this.outageId = outageId;
    }

    public final void setOutageReportInfo(String outageReportInfo) {
        this.outageReportInfo = outageReportInfo;
    }

    public final void setOutagedate(String outagedate) {
        this.outagedate = outagedate;
    }

    public final void setOutagedateDB(String outagedateDB) {
        this.outagedateDB = outagedateDB;
    }

    public final void setRestorationTime(String restorationTime) {
        this.restorationTime = restorationTime;
    }

    public final void setRestorationdate(String restorationdate) {
        this.restorationdate = restorationdate;
    }

    public final void setRestorationdateDB(String restorationdateDB) {
        this.restorationdateDB = restorationdateDB;
    }

    public final void setServiceTypeID(int serviceTypeID) {
        this.serviceTypeID = serviceTypeID;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public final void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Title and snippet are fixed strings, so every outage reports "Title" and "Snippet" whatever
     * titleName or outageReportInfo hold.
     */
    @Override
    public String getTitle() {
        return "Title";
    }

    public final String getZipCode() {
        return this.zipCode;
    }

    public final void setAffectedAreas(List<OutageLatLngData> affectedAreas) {
        this.affectedAreas = affectedAreas;
    }

    /**
     * A new LatLng is built on each call; LatLng clamps latitude to -90..90 and wraps longitude
     * into -180..180, so out-of-range stored values come back adjusted.
     */
    @Override
    public LatLng getPosition() {
        return new LatLng(this.lat, this.longitude);
    }

    /**
     * 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getSnippet() {
        return "Snippet";
    }

    /**
     * The write order must match the read order in OutageData(Parcel) field for field, since
     * Parcel data has no keys; a new field has to go in at the same position in both. The flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.outageId);
        parcel.writeString(this.zipCode);
        parcel.writeDouble(this.lat);
        parcel.writeDouble(this.longitude);
        parcel.writeString(this.titleName);
        parcel.writeString(this.area);
        parcel.writeString(this.status);
        parcel.writeString(this.restorationTime);
        parcel.writeString(this.outageReportInfo);
        parcel.writeString(this.outagedate);
        parcel.writeString(this.restorationdate);
        parcel.writeString(this.outagedateDB);
        parcel.writeString(this.restorationdateDB);
        parcel.writeString(this.circuit);
        parcel.writeInt(this.numberOfCustomerAffected);
        parcel.writeInt(this.cityID);
        parcel.writeString(this.cityName);
        parcel.writeInt(this.serviceTypeID);
    }

    /**
     * this() runs first so affectedAreas gets its empty list, then fields are read in
     * writeToParcel's order; any null string read back becomes "", keeping the getters non-null
     * even if a setter had stored null before writing.
     */
    public OutageData(Parcel parcel) {
        this();
        this.outageId = parcel.readInt();
        String readString = parcel.readString();
        String str = "";
        this.zipCode = readString == null ? str : readString;
        this.lat = parcel.readDouble();
        this.longitude = parcel.readDouble();
        String readString2 = parcel.readString();
        this.titleName = readString2 == null ? str : readString2;
        String readString3 = parcel.readString();
        this.area = readString3 == null ? str : readString3;
        String readString4 = parcel.readString();
        this.status = readString4 == null ? str : readString4;
        String readString5 = parcel.readString();
        this.restorationTime = readString5 == null ? str : readString5;
        String readString6 = parcel.readString();
        this.outageReportInfo = readString6 == null ? str : readString6;
        String readString7 = parcel.readString();
        this.outagedate = readString7 == null ? str : readString7;
        String readString8 = parcel.readString();
        this.restorationdate = readString8 == null ? str : readString8;
        String readString9 = parcel.readString();
        this.outagedateDB = readString9 == null ? str : readString9;
        String readString10 = parcel.readString();
        this.restorationdateDB = readString10 == null ? str : readString10;
        String readString11 = parcel.readString();
        this.circuit = readString11 == null ? str : readString11;
        this.numberOfCustomerAffected = parcel.readInt();
        this.cityID = parcel.readInt();
        String readString12 = parcel.readString();
        this.cityName = readString12 != null ? readString12 : str;
        this.serviceTypeID = parcel.readInt();
    }

    public static final class OutageDataCreator implements Parcelable.Creator {
        public OutageDataCreator(DefaultConstructorMarker marker) {
        }

        /**
         * Builds one outage from the first object and its points from the "Table" array of the
         * second. A null first object acts as an empty one, giving 0 for ints, "" for strings and
         * NaN for coordinates; the second object must not be null, because optJSONArray is called
         * on it directly.
         */
        public final OutageData parseFromJson(JSONObject jSONObject, JSONObject jSONObject2) {
            OutageData outageData = new OutageData();
            if (jSONObject == null) {
                jSONObject = new JSONObject();
            }
            // optInt gives 0 when "Outageid" is missing or not numeric, and this id later decides
            // which Table rows are kept.
            outageData.setOutageId(jSONObject.optInt("Outageid"));
            String optString = jSONObject.optString("ZipCode");
            outageData.setZipCode(optString);
            // optDouble gives NaN for a missing or non-numeric value, and that NaN replaces the
            // constructor's default coordinate.
            outageData.setLat(jSONObject.optDouble("OutageLatitude"));
            outageData.setLong(jSONObject.optDouble("OutageLongitude"));
            String optString2 = jSONObject.optString("Title");
            outageData.setTitleName(optString2);
            String optString3 = jSONObject.optString("Area");
            outageData.setArea(optString3);
            String optString4 = jSONObject.optString("STATUS");
            outageData.setStatus(optString4);
            String optString5 = jSONObject.optString("RestorationTime");
            outageData.setRestorationTime(optString5);
            String optString6 = jSONObject.optString("OutageReportInfo");
            outageData.setOutageReportInfo(optString6);
            String optString7 = jSONObject.optString("Outagedate");
            outageData.setOutagedate(optString7);
            String optString8 = jSONObject.optString("Restorationdate");
            outageData.setRestorationdate(optString8);
            String optString9 = jSONObject.optString("OutagedateDB");
            outageData.setOutagedateDB(optString9);
            String optString10 = jSONObject.optString("RestorationdateDB");
            outageData.setRestorationdateDB(optString10);
            String optString11 = jSONObject.optString("Circuit");
            outageData.setCircuit(optString11);
            outageData.setNumberOfCustomerAffected(jSONObject.optInt("CustomerAffected"));
            outageData.setCityID(jSONObject.optInt("CityID"));
            String optString12 = jSONObject.optString("CityName");
            outageData.setCityName(optString12);
            outageData.setServiceTypeID(jSONObject.optInt("ServiceTypeID"));
            OutageLatLngData.OutageLatLngDataCreator creator = OutageLatLngData.CREATOR;
            ArrayList arrayList = new ArrayList();
            // A missing or non-array "Table" becomes an empty array, which leaves affectedAreas
            // empty.
            JSONArray optJSONArray = jSONObject2.optJSONArray("Table");
            if (optJSONArray == null) {
                optJSONArray = new JSONArray();
            }
            // Only the points that belong to this outage are kept
            int i = 0;
            int length = optJSONArray.length();
            while (i < length) {
                int i2 = i + 1;
                // Entries that are not objects give null and fail the id match. Example: for
                // outage id 12 and rows with ids 12, 5, 12, only the first and third are kept; an
                // outage without "Outageid" has id 0 and matches the rows that also lack it.
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                Integer valueOf = optJSONObject != null ? Integer.valueOf(optJSONObject.optInt("Outageid")) : null;
                OutageLatLngData outageLatLngData = new OutageLatLngData();
                if (valueOf != null && valueOf.intValue() == outageData.getOutageId()) {
                    // These are the same keys OutageLatLngData's parseFromJson reads, filled here
                    // inline on the already matched row.
                    outageLatLngData.setOutageid(optJSONObject.optInt("Outageid"));
                    String optString13 = optJSONObject.optString("ZipCode");
                    outageLatLngData.setZipCode(optString13);
                    String optString14 = optJSONObject.optString("Circuit");
                    outageLatLngData.setCircuit(optString14);
                    outageLatLngData.setOrderBy(optJSONObject.optInt("OrderBy"));
                    outageLatLngData.setLatitude(optJSONObject.optDouble("Latitude"));
                    outageLatLngData.setLongitude(optJSONObject.optDouble("Longitude"));
                    arrayList.add(outageLatLngData);
                }
                i = i2;
            }
            // sortedWith returns a new sorted list and leaves arrayList as it was; the order of
            // the points comes from OrderByComparator.
            outageData.setAffectedAreas(CollectionsKt.sortedWith(arrayList, new OrderByComparator<>()));
            return outageData;
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return new OutageData(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new OutageData[i];
        }
    }
}
