/*
 * Holds the two mutable lists of the prepaid history tabs. The getters hand out the same list
 * objects, so a change made through either one is shared.
 */
package androidx.appcompat.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The prepaid billing history's two lists, as app.billing3.BillingHistoryFragment keeps
 * them (billingState): the statements (tab 1, bills) and the recharges (tab 2, payments).
 */
public final class PrepaidHistory {
    /**
     * These are raw ArrayLists with no element type, so callers cast each element they read.
     */
    public ArrayList billingItems = new ArrayList();
    public ArrayList rechargeItems = new ArrayList();

    public List getBills() {
        return billingItems;
    }

    public List getPayments() {
        return rechargeItems;
    }
}
