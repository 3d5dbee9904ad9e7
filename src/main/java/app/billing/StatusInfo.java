/*
 * Holds a status flag, false by default, with a title and description.
 */
package app.billing;

public final class StatusInfo {

    public Boolean flag = Boolean.valueOf(false);
    public String title = "";
    public String description = "";
}
