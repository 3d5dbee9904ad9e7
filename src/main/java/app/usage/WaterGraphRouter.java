package app.usage;

import functions.ScrollToEndAction;
import references.BoundReference;

/**
 * Sends the water-usage tag to the shared water graph parser, passing the bound
 * UsageResponseParser as receiver.
 */
public final class WaterGraphRouter extends BoundReference implements ScrollToEndAction {
    public WaterGraphRouter(Object o) {
        super(1,o,UsageResponseParser.class,"parseWaterGraphData","parseWaterGraphData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        return UsageResponseParser.parseWaterGraph((UsageResponseParser) this.receiver, str);
    }

}
