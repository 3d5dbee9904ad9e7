/*
 * Marker interface that adds no members to its parent options type.
 */
package app.auth;

public interface ProfileOptions extends com.google.android.gms.common.api.a_2.f_2 {
}
