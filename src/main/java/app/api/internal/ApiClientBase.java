/*
 * Declares a subclass of c_2 that adds no members.
 */
package app.api.internal;

public class ApiClientBase extends com.google.android.gms.common.api.c_2 {
}
