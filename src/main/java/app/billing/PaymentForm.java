package app.billing;

public final class PaymentForm
{
    public String cardName;
    public String cardNumber;
    public String expiry;
    public String cvv;
    /**
     * Left at its default false; the strings start empty rather than null.
     */
    public boolean isValid;

    public PaymentForm() {
        this.cardName = "";
        this.cardNumber = "";
        this.expiry = "";
        this.cvv = "";
    }

}
