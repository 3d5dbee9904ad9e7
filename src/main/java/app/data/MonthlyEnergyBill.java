/*
 * Pairs a typical monthly energy bill label with its ID, both filled by UtilityData.parse from
 * TypicalMonthlyEnergyBills and ID.
 */
package app.data;

public final class MonthlyEnergyBill {

    public String energyBill;

    public String id;
}
