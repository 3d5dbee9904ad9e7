package app.billing;

public final class ExpiryDate
{
    public String month;
    public String year;

    public ExpiryDate() {
        // 3 sets both bits, so month and year both start empty.
        this(null, null, 3);
    }

    /**
     * Bit 0x1 of {@code n} gives {@code month} an empty value, bit 0x2 {@code year};
     * the string arguments themselves are not used.
     */
    public ExpiryDate(final String month, final String year, final int n) {
        // With a bit clear the field stays null, whatever string was passed.
        String s = null;
        if ((n & 0x1) != 0x0) {
            s = "";
        }
        String s2 = null;
        if ((n & 0x2) != 0x0) {
            s2 = "";
        }
        this.month = s;
        this.year = s2;
    }

}
