/*
 * A tree of summary rows built by the nested Creator from JSON. Each item copies its fields, then
 * recursively builds its children from "Children". Items are Serializable, so a whole tree is
 * written together with its children.
 */
package outagemodel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of the outage summary lists (by county, by zip code): a group whose children are the
 * areas inside it, each with its counts of affected and served customers.
 */
public final class OutageItem implements Serializable {
    /**
     * A shared, stateless parser called as OutageItem.CREATOR.fromJson. It is not Android's
     * Parcelable.Creator.
     */
    public static final Creator CREATOR = new Creator();

    public int id;
    public String name;
    public double latitude;
    public double longitude;
    public String description;
    public int customersAffected;
    public int customersServed;
    public int outageCount;
    public String title;
    public String lastUpdated;
    public String startTime;
    public String estimatedRestoration;
    public String cause;
    public String status;
    /**
     * Starts empty, so a leaf has no children rather than null.
     */
    public ArrayList<OutageItem> children = new ArrayList<>();

    /** Reads one summary entry (and its "Children") from the outage summary service. */
    public static final class Creator {
        public OutageItem fromJson(JSONObject json) {
            OutageItem item = new OutageItem();
            // A null object, such as a non-object entry in "Children", is read as an empty one. It
            // gives an item with 0 counts and empty strings rather than a failure.
            if (json == null) {
                json = new JSONObject();
            }
            item.id = json.optInt("Id");
            item.name = json.optString("Name");
            // Missing coordinates read as 0.0.
            item.latitude = json.optDouble("Latitude", 0.0);
            item.longitude = json.optDouble("Longitude", 0.0);
            item.description = json.optString("Description");
            item.customersAffected = json.optInt("CustomersAffected");
            item.customersServed = json.optInt("CustomersServed");
            item.outageCount = json.optInt("OutageCount");
            item.title = json.optString("Title");
            item.lastUpdated = json.optString("LastUpdated");
            item.startTime = json.optString("StartTime");
            item.estimatedRestoration = json.optString("EstimatedRestoration");
            item.cause = json.optString("Cause");
            item.status = json.optString("Status");
            JSONArray children = json.optJSONArray("Children");
            // The loop condition checks for a missing array, so a row without "Children" gets no
            // children. Recursion depth follows the JSON nesting.
            for (int i = 0; children != null && i < children.length(); i++) {
                item.children.add(fromJson(children.optJSONObject(i)));
            }
            return item;
        }
    }
}
