package app.address.ui;

import callback.ValueProvider;
import kotlin.jvm.internal.Lambda;
/**
 * Provides a new, empty VerifiedAddressModule each time invoke runs.
 */
public final class VerifiedAddressModuleFactory extends Lambda implements ValueProvider {

  public static final VerifiedAddressModuleFactory INSTANCE = new VerifiedAddressModuleFactory();

  public VerifiedAddressModuleFactory() {
    super(0);
  }

  @Override
  public Object invoke() {
    return new VerifiedAddressAdapter.VerifiedAddressModule();
  }
}
