/*
 * Bound function for GET_NET_USAGE that forwards the body to
 * UsageResponseParser.parseGenerationGraph, so net usage is read from the "generationUsages" array
 * exactly as GET_GENERATION is.
 */
package app.usage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class NetUsageRouter extends FunctionReferenceImpl implements Function1 {
    public NetUsageRouter(Object o) {
        super(1,o,UsageResponseParser.class,"parseGenerationGraphData","parseGenerationGraphData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        return UsageResponseParser.parseGenerationGraph((UsageResponseParser) this.receiver, str);
    }
}
