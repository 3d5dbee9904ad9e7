/*
 * Bound function used for GET_COMPARE_UTILITY_WATER_NEIGHBOUR; it forwards the body to
 * UsageResponseParser.parseCompareNeighbour, which wraps ComparisonData built from the whole
 * top-level object.
 */
package app.usage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CompareUtilityWaterRouter extends FunctionReferenceImpl implements Function1 {
    public CompareUtilityWaterRouter(Object o) {
        super(1,o,UsageResponseParser.class,"parseCompareNeighbourResponseData","parseCompareNeighbourResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }

    @Override
    public Object invoke(Object o) {
        // The receiver is the UsageResponseParser given to the constructor.
        String str = (String) o;
        return UsageResponseParser.parseCompareNeighbour((UsageResponseParser) this.receiver, str);
    }
}
