/*
 * Holds one mutable string in its public value field, null until assigned.
 */
package app.billing;

public final class Reference {
    public String value;
}
