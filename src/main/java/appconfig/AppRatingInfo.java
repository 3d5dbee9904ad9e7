/*
 * Wraps an app-rating configuration JSON object. The constructor reads the last rating time and
 * status, builds Module entries from Modules with an enabled-only subset, and maps each
 * CSPConfigDays option to its day count. isRatingPeriodElapsed compares the days since the last
 * rating with that map, and getModuleById searches the enabled subset. Parcelling writes only the
 * source JSON, and the Creator rebuilds everything by running the constructor again, so a value
 * assigned to lastRatingTime after construction is not carried across.
 */
package appconfig;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppRatingInfo implements Parcelable {
    public static final Creator CREATOR = new Creator();

    public final JSONObject json;

    public final List<Module> modules;
    public final List<Module> enabledModules;

    public final JSONArray cspConfigDays;
    public final List<CspConfig> cspConfigs;
    public final Map<String, String> cspConfigMap;
    public final JSONArray modulesArray;
    public String lastRatingTime;

    public final int lastAppRatingStatus;

    public static final class Module {
        public final String screenName;
        public final boolean enabled;
        public final int moduleId;

        static {
            MapsKt.mapOf(
                    new Pair<>(1, "BillPay"),
                    new Pair<>(2, "AddAccount"),
                    new Pair<>(3, "ChangeUserName"),
                    new Pair<>(4, "ChangePassword"),
                    new Pair<>(5, "FEEDBACK")
            );
        }

        /**
         * Missing keys give 0 for the id, "" for the name and false for IsEnable, so a module
         * without that flag lands outside enabledModules.
         */
        public Module(JSONObject jsonObject) {
            int optInt = jsonObject.optInt("ModuleID");
            this.moduleId = optInt;
            String optString = jsonObject.optString("ScreenName");
            this.screenName = optString;
            boolean optBoolean = jsonObject.optBoolean("IsEnable");
            this.enabled = optBoolean;
        }
    }

    public static final class CspConfig {
        public final String configOption;
        public final String noDays;

        public CspConfig(JSONObject jsonObject) {
            String optString = jsonObject.optString("ConfigOption");
            this.configOption = optString;
            String optString2 = jsonObject.optString("NoDays");
            this.noDays = optString2;
        }
    }

    /**
     * Searches only enabled modules, so a disabled or absent id returns null; with duplicate ids,
     * the first in array order wins.
     */
    public final Module getModuleById(final int moduleId) {
        for (Module module : enabledModules) {
            if (module.moduleId == moduleId) {
                return module;
            }
        }
        return null;
    }

    /**
     * An empty lastRatingTime counts as never rated and returns true. A missing or non-numeric
     * option gives 0 days, so any non-negative gap passes. Days are whole UTC days from integer
     * division: a rating 36 hours ago gives 1 day, which passes for "1" but not for "2". A time
     * that does not match the pattern throws ParseException to the caller.
     */
    public final boolean isRatingPeriodElapsed(String configOption) throws ParseException {
        if (lastRatingTime.length() == 0) return true;
        String num = cspConfigMap.get(configOption);
        int configDays;
        if (num == null) num = "0";
        try {
            configDays = Integer.parseInt(num);
        } catch (Exception e) {
            configDays = 0;
            e.printStackTrace();
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M/dd/yyyy h:m:s a", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date lastRatingDate = simpleDateFormat.parse(lastRatingTime);
        Date currentDate = new Date();
        if (lastRatingDate == null) return true;

        final long difference = currentDate.getTime() - lastRatingDate.getTime();
        final long days = difference / (24 * 60 * 60 * 1000);
        if (days >= configDays) return true;
        return false;
    }

    /**
     * Absent Modules or CSPConfigDays arrays become empty, but an element that is not an object
     * makes getJSONObject throw JSONException out of the constructor.
     */
    public AppRatingInfo(JSONObject json) throws JSONException {
        this.json = json;
        String optString = this.json.optString("LastRatingTimeDateTime");
        this.lastRatingTime = optString;
        this.lastAppRatingStatus = this.json.optInt("LastAppRatingStatus", 0);

        JSONArray modulesArray = this.json.optJSONArray("Modules");
        if (modulesArray == null) modulesArray = new JSONArray();
        this.modulesArray = modulesArray;
        int modulesLength = this.modulesArray.length();
        ArrayList<Module> modules = new ArrayList<>(modulesLength);
        for (int index = 0; index < modulesLength; index++) {
            JSONObject jsonObject = this.modulesArray.getJSONObject(index);
            Module module = new Module(jsonObject);
            modules.add(module);
        }
        this.modules = modules;


        ArrayList arrayList = new ArrayList();
        for (Object element : modules) {
            if (((Module) element).enabled) {
                arrayList.add(element);
            }
        }
        this.enabledModules = arrayList;

        JSONArray cspConfigJson = this.json.optJSONArray("CSPConfigDays");
        if (cspConfigJson == null) cspConfigJson = new JSONArray();
        this.cspConfigDays = cspConfigJson;

        int cspConfigLength = this.cspConfigDays.length();
        ArrayList<CspConfig> cspConfigs = new ArrayList<>(cspConfigLength);

        for (int index = 0; index < cspConfigLength; index++) {
            JSONObject jsonObject = this.cspConfigDays.getJSONObject(index);
            cspConfigs.add(new CspConfig(jsonObject));
        }

        this.cspConfigs = cspConfigs;
        this.cspConfigMap = new LinkedHashMap<>();

        // If an option appears twice, the later entry's day count replaces the earlier one.
        for (CspConfig config : this.cspConfigs) {
            cspConfigMap.put(config.configOption, config.noDays);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only the raw JSON crosses the parcel; createFromParcel re-runs the constructor to
        // rebuild the lists and the map.
        parcel.writeString(this.json.toString());
    }

    public static final class Creator implements Parcelable.Creator<AppRatingInfo> {
        @Override
        public AppRatingInfo createFromParcel(Parcel parcel) {
            String data = parcel.readString();
            // A null string falls back to an empty object, which gives empty lists and an empty
            // lastRatingTime, so isRatingPeriodElapsed then returns true.
            if (data == null) data = new JSONObject().toString();
            try {
                JSONObject json = new JSONObject(data);
                return new AppRatingInfo(json);
            } catch (JSONException e) {
                // Passes the checked exception on unchanged.
                throw Creator.<RuntimeException>rethrowUnchecked(e);
            }
        }

        @Override
        public AppRatingInfo[] newArray(int i) {
            return new AppRatingInfo[i];
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
