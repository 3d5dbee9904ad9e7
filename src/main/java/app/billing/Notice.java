/*
 * Holds a single notice text, which is empty until a caller sets it.
 */
package app.billing;

public final class Notice {
    public String text = "";
}
