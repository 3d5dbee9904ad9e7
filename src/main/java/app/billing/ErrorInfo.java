/*
 * Carries an error's message, empty by default, and its numeric code.
 */
package app.billing;

public final class ErrorInfo {

    public String message = "";
    public int code;
}
