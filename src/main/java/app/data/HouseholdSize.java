/*
 * Pairs a household-size label with its ID, both strings that UtilityData.parse fills from the
 * HouseholdSize and ID keys.
 */
package app.data;

public final class HouseholdSize {

    public String householdSize;

    public String id;
}
