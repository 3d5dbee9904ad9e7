/*
 * Reads a top-level JSON array of campaigns into FilterItem entries and wraps the list in a
 * success. Each label comes from "CampaignName" and each key from "CampaignId".
 * UsageResponseParser uses it for GET_OPT_IN_CAMPAIGN.
 */
package app.usage;

import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.FunctionReferenceImpl;
import result.ApiResult;
import usage.FilterItem;

public final class OptInCampaignParser extends FunctionReferenceImpl implements Function1 {
    public OptInCampaignParser(Object o) {
        super(1,o,UsageResponseParser.class,"parseOptInCampaignData","parseOptInCampaignData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        ArrayList arrayList = new ArrayList();
        try {
            // The body must itself be an array; a body wrapped in an object fails here and reaches
            // parseFailure.
            JSONArray jSONArray = new JSONArray(str);
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jSONArray.optJSONObject(i);
                // A non-object element becomes an empty object, so it still yields an item whose
                // label and key are both "", the default of optString.
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                FilterItem campaign = new FilterItem();
                campaign.label = jsonObject.optString("CampaignName");
                campaign.key = jsonObject.optString("CampaignId");
                arrayList.add(campaign);
            }
            return new ApiResult.Success(arrayList);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
