/*
 * Holds a lazily built shared SchedulerProvider; its constructors take no action, so instances
 * carry no state.
 */
package app.core;

import app.util.SessionManager;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class SchedulerProvider {
  public static final SchedulerProvider placeholder;
  public static final Lazy<SchedulerProvider> lazyInstance;

  static {
    placeholder = null;
    // Built on first value access via SharedFactory.
    lazyInstance = LazyKt.lazy(SharedFactory.INSTANCE);
  }

  public SchedulerProvider() {
  }

  // Marker-parameter constructor used by the lazy factory.
  public SchedulerProvider(SessionManager marker) {
  }
}
