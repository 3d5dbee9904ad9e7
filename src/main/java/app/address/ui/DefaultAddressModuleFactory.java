/*
 * Zero-argument Kotlin function whose shared INSTANCE creates a new
 * AddressSuggestion.DefaultAddressModule each time it is invoked, for lazy initialization.
 */
package app.address.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
public final class DefaultAddressModuleFactory extends Lambda implements Function0 {
  public static final DefaultAddressModuleFactory INSTANCE = new DefaultAddressModuleFactory();

  public DefaultAddressModuleFactory() {
    super(0);
  }

  @Override
  public Object invoke() {
    return new AddressSuggestion.DefaultAddressModule();
  }
}
