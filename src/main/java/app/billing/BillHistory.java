package app.billing;

import java.util.ArrayList;

/**
 * Current and previous bill lists; both stay null until assigned.
 */
public final class BillHistory {
    public ArrayList<BillRecord> currentBills;
    public ArrayList<BillRecord> previousBills;
}
