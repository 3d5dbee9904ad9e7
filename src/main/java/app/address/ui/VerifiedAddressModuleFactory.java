/*
 * Zero-argument Kotlin function whose shared INSTANCE creates a new
 * VerifiedAddressAdapter.VerifiedAddressModule on each invoke, serving as the adapter's lazy
 * initializer.
 */
package app.address.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
public final class VerifiedAddressModuleFactory extends Lambda implements Function0 {

  public static final VerifiedAddressModuleFactory INSTANCE = new VerifiedAddressModuleFactory();

  public VerifiedAddressModuleFactory() {
    super(0);
  }

  @Override
  public Object invoke() {
    return new VerifiedAddressAdapter.VerifiedAddressModule();
  }
}
