/*
 * Parses a reply's option lists into five lists: utility providers, household sizes, occupancy
 * types, typical monthly energy bills and income ranges. parse takes the first object of the Data
 * array and walks one nested array per list, building one small object per entry from its label
 * key and ID, in array order. When Data is absent, every list stays empty as the constructor
 * created it.
 */
package app.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bindings.LoginGuestBinding;
import app.dispatch.UtilityProvider;
import kotlin.jvm.internal.Intrinsics;

public final class UtilityData {

    /**
     * Filled from oUtilityProviders, with name from UtilityProviderName and id from ID.
     */
    public ArrayList<UtilityProvider> providers;

    public ArrayList<HouseholdSize> householdSizes;

    /**
     * Occupancy entries reuse LoginGuestBinding, with name from OccupancyType and id from ID.
     */
    public ArrayList<LoginGuestBinding> occupancies;

    /**
     * Income ranges are stored as NameValue pairs: key is the IncomeRange label and value is the
     * ID.
     */
    public ArrayList<NameValue> incomeRanges;

    public ArrayList<MonthlyEnergyBill> energyBills;

    public UtilityData() {
        this.providers = new ArrayList<>();
        this.householdSizes = new ArrayList<>();
        this.occupancies = new ArrayList<>();
        this.incomeRanges = new ArrayList<>();
        this.energyBills = new ArrayList<>();
    }

    public static final UtilityData parse(JSONObject json) throws JSONException {
        UtilityData utilityData = new UtilityData();
        // optJSONArray returns null for a missing or non-array Data, which skips all parsing and
        // returns five empty lists.
        JSONArray array = json.optJSONArray("Data");
        if (array != null) {
            // Only the first element of Data is read, and any later elements are ignored.
            JSONObject data = array.optJSONObject(0);
            // Once Data is present, its first element must be an object holding all five arrays,
            // because each length() call runs on the optJSONArray result without a null check.
            int length = data.optJSONArray("oUtilityProviders").length();
            for (int i = 0; i < length; i++) {
                JSONObject j = data.optJSONArray("oUtilityProviders").getJSONObject(i);
                new UtilityProvider(11);
                Intrinsics.checkNotNullExpressionValue(j, "j");
                UtilityProvider utilityProvider = new UtilityProvider(11);
                utilityProvider.name = j.optString("UtilityProviderName");
                utilityProvider.id = j.optString("ID");
                ArrayList<UtilityProvider> list = utilityData.providers;
                if (list != null) {
                    list.add(utilityProvider);
                }
            }
            int householdLength = data.optJSONArray("oHouseHoldSizeList").length();
            for (int i = 0; i < householdLength; i++) {
                JSONObject j = data.optJSONArray("oHouseHoldSizeList").getJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(j, "j");
                HouseholdSize householdSize = new HouseholdSize();
                householdSize.householdSize = j.optString("HouseholdSize");
                householdSize.id = j.optString("ID");
                ArrayList<HouseholdSize> list = utilityData.householdSizes;
                if (list != null) {
                    list.add(householdSize);
                }
            }
            int occupancyLength = data.optJSONArray("oOccupancyList").length();
            for (int i = 0; i < occupancyLength; i++) {
                JSONObject j = data.optJSONArray("oOccupancyList").getJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(j, "j");
                LoginGuestBinding loginGuestBinding = new LoginGuestBinding();
                loginGuestBinding.name = j.optString("OccupancyType");
                loginGuestBinding.id = j.optString("ID");
                ArrayList<LoginGuestBinding> list = utilityData.occupancies;
                if (list != null) {
                    list.add(loginGuestBinding);
                }
            }
            int billLength = data.optJSONArray("oMonthlyEnergyBills").length();
            for (int i = 0; i < billLength; i++) {
                JSONObject j = data.optJSONArray("oMonthlyEnergyBills").getJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(j, "j");
                MonthlyEnergyBill monthlyEnergyBill = new MonthlyEnergyBill();
                monthlyEnergyBill.energyBill = j.optString("TypicalMonthlyEnergyBills");
                monthlyEnergyBill.id = j.optString("ID");
                ArrayList<MonthlyEnergyBill> list = utilityData.energyBills;
                if (list != null) {
                    list.add(monthlyEnergyBill);
                }
            }
            // Each entry's object is fetched again through optJSONArray on every iteration, and
            // getJSONObject throws JSONException for an entry that is not an object.
            int incomeLength = data.optJSONArray("oIncomeRangeList").length();
            for (int i = 0; i < incomeLength; i++) {
                JSONObject j = data.optJSONArray("oIncomeRangeList").getJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(j, "j");
                NameValue nameValue = new NameValue();
                nameValue.key = j.optString("IncomeRange");
                j.optString("RangeFromValue");
                j.optString("RangeToValue");
                j.optString("LIHEAP");
                j.optString("CARE");
                nameValue.value = j.optString("ID");
                ArrayList<NameValue> list = utilityData.incomeRanges;
                if (list != null) {
                    list.add(nameValue);
                }
            }
        }
        // The same instance is returned whether or not Data was present.
        return utilityData;
    }
}
