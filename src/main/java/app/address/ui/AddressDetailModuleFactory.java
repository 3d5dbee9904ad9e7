package app.address.ui;

import callback.ValueProvider;
import kotlin.jvm.internal.Lambda;
/**
 * Provides a new, empty AddressDetailModule each time invoke runs.
 */
public final class AddressDetailModuleFactory extends Lambda implements ValueProvider {
  public static final AddressDetailModuleFactory INSTANCE = new AddressDetailModuleFactory();

  public AddressDetailModuleFactory() {
    super(0);
  }

  @Override
  public Object invoke() {
    return new Dispatcher.AddressDetailModule();
  }
}
