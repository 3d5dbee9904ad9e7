/*
 * Holds two lists of BillRecord: current bills and previous bills.
 */
package app.billing;

import java.util.ArrayList;

public final class BillHistory {
    /**
     * Both lists stay null until a caller assigns them, and the getters hand back those same list
     * objects.
     */
    public ArrayList<BillRecord> currentBills;
    public ArrayList<BillRecord> previousBills;

    /** The getters PaymentTabListener reads the lists through. */
    public ArrayList<BillRecord> getCurrentBills() {
        return currentBills;
    }

    public ArrayList<BillRecord> getPreviousBills() {
        return previousBills;
    }
}
