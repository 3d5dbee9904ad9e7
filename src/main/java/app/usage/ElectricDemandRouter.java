/*
 * Bound function for GET_DEMAND_ELECTRIC that forwards the body to
 * UsageResponseParser.parseElectricGraph, so demand data goes through the same "electricUsages"
 * parsing and sorting as GET_ELECTRIC.
 */
package app.usage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ElectricDemandRouter extends FunctionReferenceImpl implements Function1 {
    public ElectricDemandRouter(Object o) {
        super(1,o,UsageResponseParser.class,"parseELectricGraphData","parseELectricGraphData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        return UsageResponseParser.parseElectricGraph((UsageResponseParser) this.receiver, str);
    }
}
