/*
 * Empty final class with no fields or methods.
 */
package appconfig;

public final class Placeholder {
}
