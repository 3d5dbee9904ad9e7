/*
 * Bound function for GET_WATER that passes the response body to
 * UsageResponseParser.parseWaterGraph, which lists the "waterUsages" entries as MeterReadingData
 * in array order without sorting.
 */
package app.usage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class WaterGraphRouter extends FunctionReferenceImpl implements Function1 {
    public WaterGraphRouter(Object o) {
        super(1,o,UsageResponseParser.class,"parseWaterGraphData","parseWaterGraphData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        return UsageResponseParser.parseWaterGraph((UsageResponseParser) this.receiver, str);
    }

}
