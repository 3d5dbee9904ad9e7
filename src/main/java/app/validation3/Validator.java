/*
 * Single-method contract that checks a string and returns a boolean.
 */
package app.validation3;

public interface Validator {

    boolean validate(String text);
}
