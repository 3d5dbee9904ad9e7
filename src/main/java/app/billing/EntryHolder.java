/*
 * Wraps a count and a list of PaymentPlan entries, with a lookup over the list.
 */
package app.billing;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;


public final class EntryHolder {
    public int count;
    public ArrayList<PaymentPlan> entries;

    /**
     * Returns the first plan whose status is {@code "A"} (ignoring case), or null.
     */
    public final PaymentPlan findPrimary() {
        final ArrayList<PaymentPlan> entries = this.entries;
        PaymentPlan next = null;
        // A null list skips the search and returns next while it is still null.
        if (entries != null) {
            final Iterator<PaymentPlan> iterator = entries.iterator();
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                next = iterator.next();
            } while (!StringsKt.equals(next.planStatus, "A", true));
        }
        return next;
    }
}
