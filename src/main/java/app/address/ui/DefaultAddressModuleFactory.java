package app.address.ui;

import callback.ValueProvider;
import kotlin.jvm.internal.Lambda;
/**
 * Provides a new, empty DefaultAddressModule each time invoke runs.
 */
public final class DefaultAddressModuleFactory extends Lambda implements ValueProvider {
  public static final DefaultAddressModuleFactory INSTANCE = new DefaultAddressModuleFactory();

  public DefaultAddressModuleFactory() {
    super(0);
  }

  @Override
  public Object invoke() {
    return new AddressSuggestion.DefaultAddressModule();
  }
}
