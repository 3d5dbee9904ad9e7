/*
 * Null checks for the three parameters of a billing list row's bind, and a currency amount written
 * into a builder.
 */
package androidx.activity.result;

import java.text.NumberFormat;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helpers the list delegates of app.billing.quicklinks call from their bind methods:
 * the three parameter null checks, and an amount written after its currency symbol.
 */
public final class ResultChecks {
    private ResultChecks() {
    }

    public static void checkArgs(Object first, String firstName, Object second, String secondName, Object third, String thirdName) {
        // Each null argument fails with a Kotlin NullPointerException that names it. Checking
        // stops at the first null.
        Intrinsics.checkNotNullParameter(first, firstName);
        Intrinsics.checkNotNullParameter(second, secondName);
        Intrinsics.checkNotNullParameter(third, thirdName);
    }

    /** builder + currency + the amount in format, e.g. "$" and 12.5 give "$12.50" with two fraction digits. */
    public static String formatCurrency(StringBuilder builder, String currency, NumberFormat format, double amount) {
        // Appends in place, so any text already in builder comes before the currency.
        return builder.append(currency).append(format.format(amount)).toString();
    }
}
