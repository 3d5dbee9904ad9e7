/*
 * Reads the "Table1" array of a saved template response and maps each object row to an ItemState.
 * Each ItemState takes the row's TCollectionValue as its label and TCollectionID as its position,
 * and the list is returned as a success result. Text that is not a JSON object gives a failure
 * result.
 */
package app.service2;

import androidx.activity.result.OutlinedHelpers;

import result.ApiResult;
import app.form.model.ItemState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SavedTemplateParser extends FunctionReference implements Function1 {
    public SavedTemplateParser(Object obj) {
        super(1, obj, ServiceResponseParser.class, "parseSavedTemplateResponse", "parseSavedTemplateResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // app.function.ScrollToEndAction
    public final Object invoke(Object input) {
        String response = (String) input;
        try {
            JSONArray table = new JSONObject(response).optJSONArray("Table1");
            // A missing "Table1" leaves an empty array, so the result is a success holding an
            // empty list, not a failure.
            if (table == null) {
                table = new JSONArray();
            }
            ArrayList arrayList = new ArrayList(table.length());
            int length = table.length();
            for (int index = 0; index < length; index++) {
                // Non-object entries are skipped, so the list can be shorter than the array.
                if (table.opt(index) instanceof JSONObject) {
                    JSONObject jsonObject = table.optJSONObject(index);
                    ItemState itemState = new ItemState();
                    jsonObject.optString("ResponseGuId");
                    jsonObject.optString("FieldLabel");
                    String value = jsonObject.optString("TCollectionValue");
                    itemState.label = value;
                    jsonObject.optInt("TemplateTypeId");
                    // optInt gives 0 when TCollectionID is absent or not numeric, so all such rows
                    // get position 0.
                    itemState.position = jsonObject.optInt("TCollectionID");
                    jsonObject.optInt("IsParent");
                    arrayList.add(itemState);
                }
            }
            return new ApiResult.Success(arrayList);
        } catch (Exception e) {
            return OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
