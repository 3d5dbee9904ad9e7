/*
 * Zero-argument Kotlin function whose shared INSTANCE builds a new Dispatcher.AddressDetailModule
 * on each invoke, serving as a lazy initializer.
 */
package app.address.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
public final class AddressDetailModuleFactory extends Lambda implements Function0 {
  public static final AddressDetailModuleFactory INSTANCE = new AddressDetailModuleFactory();

  public AddressDetailModuleFactory() {
    super(0);
  }

  @Override
  public Object invoke() {
    return new Dispatcher.AddressDetailModule();
  }
}
