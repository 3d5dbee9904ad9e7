package app.address.ui;

import callback.ValueProvider;
import lambda.LambdaBase;

/**
 * Provides a new, empty VerifiedAddressModule each time invoke runs.
 */
public final class VerifiedAddressModuleFactory extends LambdaBase implements ValueProvider {

  public static final VerifiedAddressModuleFactory INSTANCE = new VerifiedAddressModuleFactory();

  public VerifiedAddressModuleFactory() {
    super(0);
  }

  @Override
  public Object invoke() {
    return new VerifiedAddressAdapter.VerifiedAddressModule();
  }
}
