/*
 * A single-field record. The nested Creator reads "CustomersServed" and gives 0 when the object or
 * the key is missing.
 */
package outagemodel;

import org.json.JSONObject;

import java.io.Serializable;

/** One entry of "Table2": the number of customers the utility serves. */
public final class OutageSection implements Serializable {
    /**
     * A shared, stateless parser, not a Parcelable.Creator.
     */
    public static final Creator CREATOR = new Creator();

    public int customersServed;

    public static final class Creator {
        public OutageSection fromJson(JSONObject json) {
            OutageSection section = new OutageSection();
            section.customersServed = json != null ? json.optInt("CustomersServed", 0) : 0;
            return section;
        }
    }
}
