/*
 * A mutable pair of two untyped values. Callers cast first and second back to whatever they
 * stored.
 */
package androidx.appcompat.widget;

/**
 * Not a library class: the app's two-value holder, which the decompiled sources put in this package
 * (no such class exists in appcompat). Used as the budget summary (BudgetBillData: first = saving,
 * second = period from), the savings goal (first = goal amount) and a row's (root view, text view)
 * pair. The 3-argument form is the Kotlin default-argument constructor: mask bit 1 / bit 2 make
 * first / second the empty string.
 */
public final class ObjectPair {
    /**
     * Both fields are public and non-final, so any holder can swap either value. Equality is
     * Object's identity, since equals and hashCode are not overridden.
     */
    public Object first;
    public Object second;

    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public ObjectPair(Object first, Object second, int mask) {
        // Only the low two bits of mask matter. For example, 3 replaces both values with "", 1
        // replaces only first, and 0 keeps both.
        this((mask & 1) != 0 ? "" : first, (mask & 2) != 0 ? "" : second);
    }
}
