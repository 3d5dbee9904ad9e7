/*
 * The search side asks isCurrentTabSelected which tab is shown and passes the outages it matched
 * to zoomToOutages.
 */
package map;

import com.pelnelio.scm.module.outage.model.OutageData;

import java.util.ArrayList;

/** The outage map as the search sees it: which tab it shows, and zooming to the outages found. */
public interface OutageMapSearchFilter {

    boolean isCurrentTabSelected();

    void zoomToOutages(ArrayList<OutageData> outages);
}
