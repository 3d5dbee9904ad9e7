/*
 * A single-field record. The nested Creator reads "TotalOutage" and gives 0 when the object is
 * null or the key is missing.
 */
package outagemodel;

import org.json.JSONObject;

import java.io.Serializable;

/** One entry of "listTotalOutage": a number of outages. */
public final class TotalOutage implements Serializable {
    public static final Creator CREATOR = new Creator();

    public int totalOutage;

    public static final class Creator {
        public TotalOutage fromJson(JSONObject json) {
            TotalOutage total = new TotalOutage();
            total.totalOutage = json != null ? json.optInt("TotalOutage", 0) : 0;
            return total;
        }
    }
}
