/*
 * Gson-mapped state: an "a" flag, a "c" TypeInfo list, and a "b" SessionTask.
 */
package app.data2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateState {
    @SerializedName("a") public boolean active;
    @SerializedName("c") public List<TypeInfo> items;
    @SerializedName("b") public SessionTask config;
}
