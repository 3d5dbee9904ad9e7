/*
 * Request object for account-recovery calls that hands the base ApiRequest its response parser.
 */
package app.auth2;

import kotlin.Lazy;

import app.network.ApiResponseParser;

import api.request.ApiRequest;

import network.ResponseListener;

public final class AccountRequestProvider extends ApiRequest {
  /**
   * Lazily created handler to map incoming responses to data classes
   */
  public final Lazy requestHandler = kotlin.LazyKt.lazy(RequestHandlerFactory.instance);

  public AccountRequestProvider(ResponseListener callback) {
    super(callback);
  }

  @Override
  public ApiResponseParser createHandler() {
    // Each call returns the same AccountRequestHandler; RequestHandlerFactory runs only once per
    // provider.
    return (ApiResponseParser) this.requestHandler.getValue();
  }
}
