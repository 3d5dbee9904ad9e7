/*
 * Stateless zero-argument function that LazyKt.lazy calls to build the shared SchedulerProvider,
 * passing null to the marker constructor.
 */
package app.core;

import app.util.SessionManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SharedFactory extends Lambda implements Function0 {
  public static final SharedFactory INSTANCE = new SharedFactory();

  @Override
  public Object invoke() {
    return new SchedulerProvider((SessionManager) null);
  }

  public SharedFactory() {
    super(0);
  }
}
