/*
 * Builds a success result of StateItem objects for the mailing-address state list, reading the
 * array from a top-level JSON object; a body that is not a JSON object, or any other parsing
 * exception, becomes a failure result.
 */
package app.account;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import accountinfo.model.StateItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import result.ApiResult;

import kotlin.jvm.internal.Intrinsics;
/**
 * Parses the Data array into StateItem items. If Data is missing, the result is an empty list.
 */
public final class StateListParser extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object p0$) {
        String p0 = (String) p0$;
        Intrinsics.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((AccountResponseParser) this.receiver);
        try{
            ArrayList list=new ArrayList();
            JSONArray array=new JSONObject(p0).optJSONArray("Data");
            // optJSONArray also returns null when Data is present but is not an array, so that
            // case gives an empty list too.
            if(array==null) array=new JSONArray();
            int length=array.length()-1;
            if (0<=length){
                // The loop stops once i equals the last index: with three states, length is 2 and
                // i runs 0, 1, 2.
                for (int i=0;;i++) {
                    StateItem.Creator creator = StateItem.CREATOR;
                    // Unlike optJSONObject, getJSONObject throws for an entry that is not an
                    // object, so one bad element fails the whole list instead of being skipped.
                    JSONObject jsonObject = array.getJSONObject(i);
                    Intrinsics.checkNotNullExpressionValue(jsonObject, "stateListArray.getJSONObject(element)");
                    list.add(creator.fromJson(jsonObject));
                    if (i == length) {
                        break;
                    }
                }
            }
            return new ApiResult.Success(list);
        }catch(Exception e){
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }

    public StateListParser(Object receiver) {
        super(1, receiver, AccountResponseParser.class, "parseStateList",
                "parseStateList(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
