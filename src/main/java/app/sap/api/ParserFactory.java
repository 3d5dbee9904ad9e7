/*
 * Supplies SapApiClient's lazy initializer: a shared zero-argument function that returns a new
 * TagResponseParser on each call.
 */
package app.sap.api;

import app.network.ApiResponseParser;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ParserFactory extends Lambda<ApiResponseParser> implements Function0<ApiResponseParser> {

  public static final ParserFactory INSTANCE = new ParserFactory();

  public ParserFactory() {
    super(0);
  }

  @Override
  public ApiResponseParser invoke() {
    return new TagResponseParser();
  }
}
