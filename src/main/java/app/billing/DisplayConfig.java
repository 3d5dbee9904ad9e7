/*
 * Holds display strings for a label, hint, accent colour and default amount, each preset.
 */
package app.billing;

public final class DisplayConfig
{
    public String label = "";
    public String defaultAmount;
    public String hint;
    public String accentColor = "#1982C5";
    {
        this.defaultAmount = "1328.60";
        this.hint = "";
    }

}
