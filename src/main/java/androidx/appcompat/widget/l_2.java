package androidx.appcompat.widget;

/**
 * (usage) Not a library class: the app's two-value holder that the decompiled sources name
 * androidx.appcompat.widget.l_2 (no such class exists in appcompat). Used as the budget summary
 * (BudgetBillData: p = saving, q = period from), the savings goal (p = goal amount) and a row's
 * (root view, text view) pair. The 3-argument form is the Kotlin default-argument constructor:
 * mask bit 1 / bit 2 make p / q the empty string.
 */
public final class l_2 {
    public Object p;
    public Object q;

    public l_2(Object p, Object q) {
        this.p = p;
        this.q = q;
    }

    public l_2(Object p, Object q, int mask) {
        this((mask & 1) != 0 ? "" : p, (mask & 2) != 0 ? "" : q);
    }
}
