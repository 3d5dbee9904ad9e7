/*
 * Holds one nullable amount in a public field, with no logic.
 */
package app.billing;

public final class AmountHolder {
    public Double amount;
}
