package app.form.model;

/**
 * A label, name and value triple; all three start as "" and never null.
 */
public final class FormValue {

    public String label = "";
    public String name = "";
    public String value = "";
}
