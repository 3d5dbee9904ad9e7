package app.form.model;

/**
 * A label, name and value triple; all three start as "" and never null.
 */
public final class FormValue {

    public String label = "";
    public String name = "";
    public String value = "";
    // A submitted request's answer (see SubmitServiceConnectMeParser): name holds its Message, label its EncSaveID.
    public String getMessage() { return name; }
    public String getRequestId() { return label; }
}
