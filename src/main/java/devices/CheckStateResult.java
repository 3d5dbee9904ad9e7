/*
 * Wraps the JSON rows of the saved-thermostat check answer as they are, without parsing them.
 * fromJsonArray is the factory form of the constructor.
 */
package devices;

import org.json.JSONArray;

/**
 * The saved-thermostat check answer (CheckStateParser, GET_THERMOSTATE_IN_DB): the rows of its
 * "Table" as sent (missing class, written from its callers; read by app.savings.ObserverDispatcher kind 20).
 */
public final class CheckStateResult {
    public final JSONArray rows;

    public CheckStateResult(JSONArray rows) {
        this.rows = rows;
    }

    public static CheckStateResult fromJsonArray(JSONArray rows) {
        return new CheckStateResult(rows);
    }
}
