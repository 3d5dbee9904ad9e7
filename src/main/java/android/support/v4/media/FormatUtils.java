/*
 * Builds number formatters that use the default locale and a fixed range of fraction digits, for
 * callers that show money amounts.
 */
package android.support.v4.media;

import java.text.NumberFormat;

/** The number format the payment plan schedule shows amounts with (PaymentPlanScheduleAdapter). */
public final class FormatUtils {
    private FormatUtils() {
    }

    /**
     * Each call returns a new NumberFormat, so callers never share one instance. For example, (2,
     * 2) formats 12.5 as "12.50" in an English locale.
     */
    public static NumberFormat newNumberFormat(int minFractionDigits, int maxFractionDigits) {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(minFractionDigits);
        format.setMaximumFractionDigits(maxFractionDigits);
        return format;
    }
}
