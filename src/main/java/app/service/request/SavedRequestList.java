/*
 * Builds a SavedRequestList from a JSON array of saved service requests. fromJsonArray forwards to
 * parse, which creates a fresh list. It converts each array element into a SavedRequest by reading
 * eight required keys and passing them to its setters.
 */
package app.service.request;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * container class for serializable request list.
 */
public final class SavedRequestList
{
    // === Fields ===
    public List<SavedRequest> savedRequests = new ArrayList<>();

    // === Static Methods ===
    /** parse under the name ParseSavedFormData calls. */
    public static SavedRequestList fromJsonArray(JSONArray jSONArray) throws JSONException {
        return parse(jSONArray);
    }

    /**
     * Parsing is strict: getJSONObject, getInt and getString throw JSONException on a missing key
     * or a value of the wrong type. One bad element aborts the whole call, and no partial list is
     * returned.
     */
    public static final SavedRequestList parse(JSONArray jSONArray) throws JSONException {
        SavedRequestList myList = new SavedRequestList();
        List<SavedRequest> list = myList.savedRequests;
        list.clear();
        int length = jSONArray.length();
        // Entries are appended in array order, so index i in the array becomes index i in
        // savedRequests; an empty array gives an empty list.
        for (int i = 0; i < length; i++)
        {
            List<SavedRequest> list2 = myList.savedRequests;
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            Intrinsics.checkNotNullExpressionValue(jSONObject, "jsonArr.getJSONObject(i)");
            SavedRequest savedRequest = new SavedRequest();
            savedRequest.setSavedId(jSONObject.getInt("SavedID"));
            String string = jSONObject.getString("Type");
            Intrinsics.checkNotNullExpressionValue(string, "jsonObj.getString(\"Type\")");
            savedRequest.setType(string);
            savedRequest.setRequestTypeId(jSONObject.getInt("RequestTypeId"));
            String string2 = jSONObject.getString("TemplateTypeID");
            Intrinsics.checkNotNullExpressionValue(string2, "jsonObj.getString(\"TemplateTypeID\")");
            savedRequest.setTemplateTypeId(string2);
            String string3 = jSONObject.getString("SavedDate");
            Intrinsics.checkNotNullExpressionValue(string3, "jsonObj.getString(\"SavedDate\")");
            savedRequest.setSavedDate(string3);
            // The key spelling "TrasactionID" matches SavedRequest's @SerializedName. Changing it
            // here alone would make getString throw for input that uses the current key.
            String string4 = jSONObject.getString("TrasactionID");
            Intrinsics.checkNotNullExpressionValue(string4, "jsonObj.getString(\"TrasactionID\")");
            savedRequest.setTransactionId(string4);
            String string5 = jSONObject.getString("EncSavedID");
            Intrinsics.checkNotNullExpressionValue(string5, "jsonObj.getString(\"EncSavedID\")");
            savedRequest.setEncSavedId(string5);
            String string6 = jSONObject.getString("ReasonName");
            Intrinsics.checkNotNullExpressionValue(string6, "jsonObj.getString(\"ReasonName\")");
            savedRequest.setReasonName(string6);
            list2.add(savedRequest);
        }
        return myList;
    }
}
