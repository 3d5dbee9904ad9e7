/*
 * Turns a JSON array of days into a list of WeatherDay and wraps it in a success.
 * UsageResponseParser calls it for GET_WEATHER_DATA only after a 2xx status and a successful array
 * parse, passing the re-serialised array.
 */
package app.usage;

import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.FunctionReferenceImpl;
import result.ApiResult;
import usage.WeatherDay;

 public final class WeatherResponseParser extends FunctionReferenceImpl implements Function1 {
        public WeatherResponseParser(Object o) {
            super(1,o,UsageResponseParser.class,"parseWeatherResponseData","parseWeatherResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
        }

        @Override
        public Object invoke(Object o) {
            String str = (String) o;
            ArrayList arrayList = new ArrayList();
            try {
                // The body is parsed again here, so a direct caller still gets a failure for a
                // string that is not an array.
                JSONArray jSONArray = new JSONArray(str);
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    // Non-object elements reach fromJson as null.
                    JSONObject jsonObject = jSONArray.optJSONObject(i);
                    arrayList.add(WeatherDay.fromJson(jsonObject));
                }
                return new  ApiResult.Success<>(arrayList);
            } catch (Exception e) {
                return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
            }
        }
    }
