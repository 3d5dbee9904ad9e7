package app.usage;

import functions.ScrollToEndAction;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import references.BoundReference;
import result.ApiResult;
import usage.Campaign;

/**
 * Turns a top-level JSON array into a list of campaigns holding only the name and id.
 */
public final class OptInCampaignParser extends BoundReference implements ScrollToEndAction {
    public OptInCampaignParser(Object o) {
        super(1,o,UsageResponseParser.class,"parseOptInCampaignData","parseOptInCampaignData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        ArrayList arrayList = new ArrayList();
        try {
            JSONArray jSONArray = new JSONArray(str);
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jSONArray.optJSONObject(i);
                // A non-object entry still adds a campaign, with empty name and id, so the list
                // length always matches the array length.
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                Campaign campaign = new Campaign();
                campaign.campaignName = jsonObject.optString("CampaignName");
                campaign.campaignId = jsonObject.optString("CampaignId");
                arrayList.add(campaign);
            }
            return new ApiResult.Success(arrayList);
        } catch (Exception e) {
            return androidx.activity.result.d_2.x(e, "Some Error Occurred");
        }
    }
}
