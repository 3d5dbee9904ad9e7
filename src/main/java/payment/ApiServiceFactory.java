/*
 * A zero-argument function singleton that creates a new PaymentResponseParser each time it is
 * invoked; it serves as the lazy initializer for the parser.
 */
package payment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ApiServiceFactory extends Lambda implements Function0 {
    public static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

    public ApiServiceFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PaymentResponseParser();
    }
}
