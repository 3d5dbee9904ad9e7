/*
 * Bound function for GET_ELECTRIC that passes the response body to
 * UsageResponseParser.parseElectricGraph, which reads the "electricUsages" array into a sorted
 * list of MeterReadingData.
 */
package app.usage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ElectricGraphRouter extends FunctionReferenceImpl implements Function1 {
    public ElectricGraphRouter(Object o) {
        super(1,o,UsageResponseParser.class,"parseELectricGraphData","parseELectricGraphData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        return UsageResponseParser.parseElectricGraph((UsageResponseParser) this.receiver, str);
    }
}
