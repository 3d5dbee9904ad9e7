package app.auth2;

import kotlin.jvm.internal.Lambda;

/**
 * Supplies a new AccountRequestHandler each time invoke is called; the shared instance is what the lazy
 * field uses.
 */
public final class RequestHandlerFactory extends Lambda implements kotlin.jvm.functions.Function0 {
  public static final RequestHandlerFactory instance = new RequestHandlerFactory();

  public RequestHandlerFactory() {
    super(0);
  }

  @Override
  public Object invoke() {
    return new AccountRequestHandler();
  }
}
