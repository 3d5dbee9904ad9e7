package app.address.ui;

import callback.ValueProvider;
import lambda.LambdaBase;

/**
 * Provides a new, empty AddressDetailModule each time invoke runs.
 */
public final class AddressDetailModuleFactory extends LambdaBase implements ValueProvider {
  public static final AddressDetailModuleFactory INSTANCE = new AddressDetailModuleFactory();

  public AddressDetailModuleFactory() {
    super(0);
  }

  @Override
  public Object invoke() {
    return new Dispatcher.AddressDetailModule();
  }
}
