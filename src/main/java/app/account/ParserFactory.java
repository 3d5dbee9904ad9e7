/*
 * Shared zero-argument factory used by the lazy parser field; each invoke builds a fresh
 * AccountResponseParser, so each provider gets its own instance.
 */
package app.account;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
public final class ParserFactory extends Lambda<AccountResponseParser> implements Function0<AccountResponseParser> {
    public static final ParserFactory INSTANCE=new ParserFactory();

    public ParserFactory() {
        super(0);
    }

    @Override
    public AccountResponseParser invoke() {
        return new AccountResponseParser();
    }
}
