package app.auth2;

import wk.g_2;

/**
 * Supplies a new AccountRequestHandler each time d is called; the shared instance is what the lazy
 * field uses.
 */
public final class RequestHandlerFactory extends g_2 implements vk.a_2 {
  public static final RequestHandlerFactory instance = new RequestHandlerFactory();

  public RequestHandlerFactory() {
    super(0);
  }

  @Override
  public Object d() {
    return new AccountRequestHandler();
  }
}
