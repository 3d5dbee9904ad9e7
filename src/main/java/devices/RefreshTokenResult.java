/*
 * Carries one refresh token string, which stays empty until a parser assigns it.
 */
package devices;

/** A smart-home token answer (HoneywellTokensParser): only the refresh token is kept (missing class, written from its callers). */
public final class RefreshTokenResult {
    public String refreshToken = "";
}
