/*
 * Zero-argument function, shared as INSTANCE, that builds a new LoginResponseParser each time it
 * is invoked; UserLoginService uses it for its lazy parser.
 */
package app.login.data;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ParserInitializer extends Lambda implements Function0 {
    public static final ParserInitializer INSTANCE = new ParserInitializer();

    public ParserInitializer() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LoginResponseParser();
    }
}
