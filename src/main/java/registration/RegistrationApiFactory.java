/*
 * A Kotlin Function0 singleton that serves as the lazy initializer for RegistrationApiClient; each
 * invoke builds a new RegistrationResponseParser.
 */
package registration;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class RegistrationApiFactory extends Lambda implements Function0 {
    public static final RegistrationApiFactory INSTANCE = new RegistrationApiFactory();

    public RegistrationApiFactory() {
        super(0);
    }

    @Override // functions.Producer
    public Object invoke() {
        return new RegistrationResponseParser();
    }
}
