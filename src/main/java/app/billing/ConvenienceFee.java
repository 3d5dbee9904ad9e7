/*
 * Holds four strings and a flag, and exposes them through the fee screen's getters:
 * getCheckMaximum reads isValid, getMaximumAmount reads expiry and getMinimumAmount reads cvv.
 */
package app.billing;

public final class ConvenienceFee
{
    public String cardName;
    public String cardNumber;
    public String expiry;
    public String cvv;
    /**
     * Left at its default false; the strings start empty rather than null.
     */
    public boolean isValid;

    /** The fee reply's amount limits as ScreenObserver kind 13 reads them (isMaxAmount, maxAmount, minAmount). */
    public boolean getCheckMaximum() { return isValid; }
    public String getMaximumAmount() { return expiry; }
    public String getMinimumAmount() { return cvv; }

    public ConvenienceFee() {
        this.cardName = "";
        this.cardNumber = "";
        this.expiry = "";
        this.cvv = "";
    }

}
