/*
 * Bound function for GET_DEMAND_WATER that forwards the body to
 * UsageResponseParser.parseWaterGraph, so demand water data is read from "waterUsages" in array
 * order, just like GET_WATER.
 */
package app.usage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class WaterDemandRouter extends FunctionReferenceImpl implements Function1 {
    public WaterDemandRouter(Object o) {
        super(1,o,UsageResponseParser.class,"parseWaterGraphData","parseWaterGraphData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        return UsageResponseParser.parseWaterGraph((UsageResponseParser) this.receiver, str);
    }
}
