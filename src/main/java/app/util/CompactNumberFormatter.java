/*
 * Turns numbers into short display text and cleans amount strings. formatCompact picks a unit from
 * the suffixes map, which the static block fills with thresholds from 1e3 (K) to 1e18 (E). It then
 * formats the scaled value in US style with a fixed number of decimals. The other helpers strip
 * non-numeric characters, add the currency prefix or format a numeric string. Callers use the
 * shared formatter instance, which keeps no state.
 */
package app.util;

import app.billing2.BillingUtils;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import app.util.SessionManager;
import kotlin.text.StringsKt;

public final class CompactNumberFormatter {

    public static final CompactNumberHelper formatter = new CompactNumberHelper(null);
    /**
     * The map is sorted by threshold, so floorEntry returns the largest unit not above a value;
     * for example, 1500.0 maps to the 1000.0 entry and K.
     */
    public static final NavigableMap<Double, String> suffixes = new TreeMap<>();
    public static final String kiloSuffix;
    public static final String megaSuffix;
    public static final String gigaSuffix;
    public static final String teraSuffix;
    public static final String petaSuffix;
    public static final String exaSuffix;

    static {
        kiloSuffix = "K";
        megaSuffix = "M";
        gigaSuffix = "G";
        teraSuffix = "T";
        petaSuffix = "P";
        exaSuffix = "E";
        // The suffix fields are assigned above these puts, so no null value enters the map.
        CompactNumberFormatter.suffixes.put(1000.0, CompactNumberFormatter.kiloSuffix);
        CompactNumberFormatter.suffixes.put(1000000.0, CompactNumberFormatter.megaSuffix);
        CompactNumberFormatter.suffixes.put(1000000000.0, CompactNumberFormatter.gigaSuffix);
        CompactNumberFormatter.suffixes.put(1000000000000.0, CompactNumberFormatter.teraSuffix);
        CompactNumberFormatter.suffixes.put(1000000000000000.0, CompactNumberFormatter.petaSuffix);
        CompactNumberFormatter.suffixes.put(1.0E18, CompactNumberFormatter.exaSuffix);
    }

    public static final class CompactNumberHelper {

        /**
         * The argument is neither stored nor read; the shared instance passes null.
         */
        public CompactNumberHelper(SessionManager marker) {
        }

        /** An amount as typed with its currency and group separators ("$1,250.50"): only the digits, point and minus stay ("1250.50"). */
        public final String getCleanAmount(String amount) {
            return amount == null ? "" : amount.replaceAll("[^0-9.\\-]", "");
        }

        public final String formatCompact(final double value, final int decimalCount) {
            // A negative value is formatted by its magnitude and then prefixed with '-', so
            // -2500000 gives the text for 2500000 with a leading minus.
            if (value < 0.0D) {
                return androidx.activity.result.OutlinedHelpers.builderStartingWith('-').append(this.formatCompact(-value, decimalCount)).toString();
            } else if (value < 1000.0D) {
                String text = Double.toString(value);

                boolean isNumber;
                try {
                    Double.parseDouble(text);
                    isNumber = true;
                } catch (NumberFormatException e) {
                    isNumber = false;
                }

                if (isNumber) {
                    // With decimalCount 2 the pattern is "%.2f". It is applied to a BigDecimal
                    // built from the Double text, so 999.5 is passed as BigDecimal 999.5.
                    String format = "%." + decimalCount + "f";
                    Object[] args = new Object[]{new BigDecimal(text)};
                    text = BillingUtils.formatWith(args, 1, format, "format(format, *args)");
                }

                return text;
            } else {
                // This branch is reached only for values of at least 1000, so floorEntry always
                // finds an entry; the smallest key is 1000.0.
                Map.Entry entry = ((TreeMap) CompactNumberFormatter.suffixes).floorEntry(value);
                Double k = (Double) entry.getKey();
                String suffix = (String) entry.getValue();
                // Dividing by k/10 and then by 10 equals value / k: 2500000 gives 2.5 and 150000
                // gives 150.
                double truncated = value / (double) (k / (double) 10) / (double) 10;
                String suf = suffix;

                // Values below 100 of a unit are shown in the next smaller unit.
                if (truncated < 100.0D) {
                    // Traces: 2500000 becomes 2.5, then 2500.0 with K, and 1500 becomes 1500.0
                    // with no suffix, while 150000 stays 150 with K.
                    truncated *= (double) 1000;
                    if (suffix.equals(CompactNumberFormatter.kiloSuffix)) {
                        suf = "";
                    } else if (suffix.equals(CompactNumberFormatter.megaSuffix)) {
                        suf = CompactNumberFormatter.kiloSuffix;
                    } else if (suffix.equals(CompactNumberFormatter.gigaSuffix)) {
                        suf = CompactNumberFormatter.megaSuffix;
                    } else if (suffix.equals(CompactNumberFormatter.teraSuffix)) {
                        suf = CompactNumberFormatter.gigaSuffix;
                    } else if (suffix.equals(CompactNumberFormatter.petaSuffix)) {
                        suf = CompactNumberFormatter.teraSuffix;
                    } else if (suffix.equals(CompactNumberFormatter.exaSuffix)) {
                        suf = CompactNumberFormatter.petaSuffix;
                    }
                }

                StringBuilder builder = new StringBuilder();
                String numberText = "" + truncated;
                Double number = Double.parseDouble(numberText);

                String formatted;
                try {
                    // en-US grouping is on, so 2500.0 with 2 decimals formats as "2,500.00". Equal
                    // minimum and maximum fraction digits make the decimal count exact, and
                    // rounding follows the NumberFormat default, HALF_EVEN.
                    NumberFormat formatter = NumberFormat.getInstance(new Locale("en", "US"));
                    formatter.setMinimumFractionDigits(decimalCount);
                    formatter.setMaximumFractionDigits(decimalCount);
                    formatted = formatter.format(number);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception here yields "0.00" whatever decimalCount is.
                    formatted = "0.00";
                }

                // The formatted number and the unit suffix are passed with the builder to
                // TextHelpers.appendThree, which produces the returned text.
                return android.support.v4.media.TextHelpers.appendThree(builder, formatted, "", suf);
            }
        }

        public final String addCurrencySymbol(final String str) {
            String result = str;
            // The prefix check is case-sensitive. A string that already starts with the currency
            // format is returned unchanged; any other string gets the format prepended.
            if (!StringsKt.startsWith(str, CommonUtils.HELPER.getCurrencyFormat(), false)) {
                result = CommonUtils.HELPER.getCurrencyFormat() + str;
            }

            return result;
        }

        public final String keepNumeric(final String str) {
            String result = "";

            int length = str.length();
            for (int index = 0; index < length; ++index) {
                char ch = str.charAt(index);
                // This range is '0' to '9', since ':' follows '9'. For example, "$1,250.50" keeps
                // "1250.50".
                boolean isDigit = '0' <= ch && ch < ':';
                if (isDigit || ch == '.' || ch == '-') {
                    result = BillingUtils.appendChar(result, ch);
                }
            }

            // Only an empty input gives "0". A non-empty input with no kept characters, such as
            // "abc", gives an empty string.
            if (str.length() == 0) {
                result = "0";
            }

            return result;
        }

        public final String formatDecimal(final String number, final int decimalCount) {
            String result;
            try {
                NumberFormat formatter = NumberFormat.getInstance(new Locale("en", "US"));
                formatter.setMinimumFractionDigits(decimalCount);
                formatter.setMaximumFractionDigits(decimalCount);

                double value;
                try {
                    // Unparseable or null text counts as 0, so "abc" with 2 decimals gives "0.00",
                    // while "1234.5" gives "1,234.50".
                    value = Double.parseDouble(number);
                } catch (Exception e) {
                    e.printStackTrace();
                    value = 0.0;
                }

                result = formatter.format(value);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure outside parsing yields an empty string.
                result = "";
            }
            return result;
        }
    }
}
