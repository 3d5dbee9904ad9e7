/*
 * Keeps shared static state for service request types: a map from the type ids 262, 310 and 309 to
 * display string resources, and a list of recent service types that starts empty.
 */
package app.service.request;

import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * List of Service Request Types
 */
public final class ServiceTypes
{
    public static final Map<Integer, Integer> labelResIds;
    public static ArrayList<String> recentServiceTypes;
    public static final ServiceTypes instance;
    
    static {
        instance = null;
        ServiceTypes.recentServiceTypes = new ArrayList<>();
        labelResIds = MapsKt.mapOf(new Pair<>(262, R.string.scm_move_in), new Pair<>(310, R.string.scm_move_out), new Pair<>(309, R.string.scm_service_transfer));
    }
}
