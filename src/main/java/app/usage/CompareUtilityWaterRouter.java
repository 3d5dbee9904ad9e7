package app.usage;

import functions.ScrollToEndAction;
import references.BoundReference;

/**
 * The utility water comparison uses the shared neighbour comparison parser on the whole body.
 */
public final class CompareUtilityWaterRouter extends BoundReference implements ScrollToEndAction {
    public CompareUtilityWaterRouter(Object o) {
        super(1,o,UsageResponseParser.class,"parseCompareNeighbourResponseData","parseCompareNeighbourResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        return UsageResponseParser.parseCompareNeighbour((UsageResponseParser) this.receiver, str);
    }
}
