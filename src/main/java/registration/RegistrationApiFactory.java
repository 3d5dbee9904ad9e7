package registration;

import lambdas.BaseLambda;

import functions.Producer;

/**
 * Shared factory that gives a new RegistrationResponseParser on each produce call.
 */
public final class RegistrationApiFactory extends BaseLambda implements Producer {
    public static final RegistrationApiFactory INSTANCE = new RegistrationApiFactory();

    public RegistrationApiFactory() {
        super(0);
    }

    @Override // functions.Producer
    public Object produce() {
        return new RegistrationResponseParser();
    }
}
