package usage;

import app.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class MonthlyUsage {
    public String month = "";
    public String year = "";
    public double usage;
    public double amount;
    public String label = "";
    public String unit = "";
    /** The bar's colour (ColorCode), for Color.parseColor. */
    public String color = "";
    /** The water allocation of the month; NaN when the answer has none. */
    public double allocationValue;

    /** MOD: the month of the data. */
    public final void setMod(String str) {
        this.month = str;
    }

    /** YOD: the year of the data. */
    public final void setYod(String str) {
        this.year = str;
    }

    /** The usage type (its unit). */
    public final void setType(String str) {
        this.unit = str;
    }

    public final void setMonth(String str) {
        this.month = str;
    }

    /**
     * Returns the short month name, such as "Mar" for month "01/03" and year "2024".
     */
    public final String getMonthLabel() {
        DateUtils dateUtils = DateUtils.INSTANCE;
        String str = month + "/" + year;
        try {
            // parseDate may throw ParseException without declaring it
            if (false) {
                throw (ParseException) null;
            }
            Date parseDate = dateUtils.parseDate(str, new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()));
            // A null parse result falls back to the current month instead of failing.
            String format = new SimpleDateFormat("MMM", dateUtils.getAppLocale()).format(parseDate == null ? new Date() : parseDate);
            return format;
        } catch (ParseException unused) {
            // On a parse failure the raw "month/year" text is shown instead.
            return str;
        }
    }

    public final void setYear(String str) {
        this.year = str;
    }

    /**
     * Formats as "MMM yyyy" from a month such as "03" and the given year, such as "2024" giving
     * "Mar 2024".
     */
    public final String formatMonthYear(String str) {
        DateUtils dateUtils = DateUtils.INSTANCE;
        StringBuilder builder = new StringBuilder();
        builder.append(month);
        builder.append(' ');
        builder.append(str);
        return dateUtils.convertDate(builder.toString(), "MM yyyy", "MMM yyyy", false);
    }

    public final void setLabel(String str) {
        this.label = str;
    }
}
