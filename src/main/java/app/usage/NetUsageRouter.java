package app.usage;

import functions.ScrollToEndAction;
import references.BoundReference;

/**
 * The net-usage tag reuses the generation graph parser, so it also reads "generationUsages".
 */
public final class NetUsageRouter extends BoundReference implements ScrollToEndAction {
    public NetUsageRouter(Object o) {
        super(1,o,UsageResponseParser.class,"parseGenerationGraphData","parseGenerationGraphData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        return UsageResponseParser.parseGenerationGraph((UsageResponseParser) this.receiver, str);
    }
}
