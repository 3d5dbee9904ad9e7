package app.usage;

import functions.ScrollToEndAction;
import references.BoundReference;

/**
 * The electric demand tag reuses the electric graph parser, so it also reads "electricUsages" and
 * sorts by name.
 */
public final class ElectricDemandRouter extends BoundReference implements ScrollToEndAction {
    public ElectricDemandRouter(Object o) {
        super(1,o,UsageResponseParser.class,"parseELectricGraphData","parseELectricGraphData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        return UsageResponseParser.parseElectricGraph((UsageResponseParser) this.receiver, str);
    }
}
