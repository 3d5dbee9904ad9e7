package twofactor;

import function.NoArgFunction;

import lambda.LambdaBase;

/**
 * A stateless singleton factory; every call makes a new two-factor parser.
 */
public final class TwoFactorParserProvider extends LambdaBase implements NoArgFunction {
    public static final TwoFactorParserProvider INSTANCE = new TwoFactorParserProvider();

    public TwoFactorParserProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new TwoFactorAuthParser();
    }
}
