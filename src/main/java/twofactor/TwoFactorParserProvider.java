/*
 * Shared zero-argument factory that returns a new TwoFactorAuthParser on each invoke; each
 * handler's lazy calls it once.
 */
package twofactor;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class TwoFactorParserProvider extends Lambda implements Function0 {
    public static final TwoFactorParserProvider INSTANCE = new TwoFactorParserProvider();

    public TwoFactorParserProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new TwoFactorAuthParser();
    }
}
