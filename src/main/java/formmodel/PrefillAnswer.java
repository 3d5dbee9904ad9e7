package formmodel;

/** A saved answer to one smart-form field: the field's collection id and its response text. */
public final class PrefillAnswer {
    public int fieldId;
    public String value = "";
}
