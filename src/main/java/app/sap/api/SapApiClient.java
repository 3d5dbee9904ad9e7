/*
 * Posts SAP requests to one fixed gateway endpoint and has their responses read by
 * TagResponseParser. The parser is created through ParserFactory on the first getResponseParser
 * call and reused by this client afterwards.
 */
package app.sap.api;

import app.network.ApiResponseParser;

import api.request.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

import network.ResponseListener;

import org.json.JSONObject;

public final class SapApiClient extends ApiRequest {
  public final Lazy<ApiResponseParser> parser = LazyKt.lazy(ParserFactory.INSTANCE);

  public SapApiClient(ResponseListener callback) {
    super(callback);
  }

  @Override
  public ApiResponseParser getResponseParser() {
    return (ApiResponseParser) parser.getValue();
  }

  public final void sendRequest(String url, String method, String methodType, JSONObject modelData, JSONObject jsonInput,
                                boolean requireLogin) {
    Map<String, Object> params = new HashMap<>();
    params.put("Method", method);
    params.put("modelData", modelData);
    params.put("MethodType", methodType);
    params.put("jsonInput", jsonInput);
    // isPreLogin is the inverse of requireLogin, sent as 1 when no login is required and 0
    // otherwise.
    params.put("isPreLogin", !requireLogin ? 1 : 0);


    String apiURL = "https://gateway.example/Service/SAPODataAPI/ODataSAPAPI";
    // The caller's url goes as postRequest's second argument, while the first is always the
    // endpoint constant above.
    postRequest(apiURL, url, params);
  }
}
