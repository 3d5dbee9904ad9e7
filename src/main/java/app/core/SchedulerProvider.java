package app.core;

import app.util.SessionManager;
import lazy.Lazy;
import lazyinit.LazyFactory;

public final class SchedulerProvider {
  public static final SchedulerProvider placeholder;
  public static final Lazy<SchedulerProvider> lazyInstance;

  static {
    placeholder = null;
    // Built on first access of lazyInstance through SharedFactory; placeholder always stays null.
    lazyInstance = LazyFactory.create(SharedFactory.INSTANCE);
  }

  public SchedulerProvider() {
  }

  // Marker-parameter constructor used by the lazy factory.
  public SchedulerProvider(SessionManager marker) {
  }
}
