/*
 * Turns a JSON array of request reasons or topics into RequestReason objects. fromJsonArray
 * forwards to parseItems, which walks the array and skips entries that are not JSON objects. For
 * each object it fills the id, name, template id and description, reading one of two key sets
 * chosen by the boolean flag.
 */
package app.service.request;

import java.util.ArrayList;

import app.util.UiUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * data class for save tthe request categories and its respective name and its id
 */
public final class RequestReason
{
    // === Fields ===
    public int reasonId;
    public String name;
    public int templateId;
    public String description;
    
    // === Constructor ===
    public RequestReason() {
        // -1 for the ids and an empty string for the text mark a reason not yet filled from JSON.
        super();
        this.reasonId = -1;
        this.name = "";
        this.templateId = -1;
        this.description = "";
    }
    
    // === Static Methods ===
    /** parseItems under the name the topic parsers call. */
    public static ArrayList fromJsonArray(JSONArray jsonArray, boolean b) {
        return parseItems(jsonArray, b);
    }

    public static final ArrayList parseItems(final JSONArray jsonArray, final boolean b) {
        Intrinsics.checkNotNullParameter(jsonArray, "jsonArray");
        // The capacity is the array length, the most entries the result can hold.
        final ArrayList list = new ArrayList(jsonArray.length());
        for (int length = jsonArray.length(), i = 0; i < length; ++i) {
            final Object opt = jsonArray.opt(i);
            // Non-object entries are dropped, so the result can be shorter than the input: an
            // array of an object, a string and an object yields two reasons.
            if (opt instanceof JSONObject) {
                final JSONObject optJSONObject = jsonArray.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(optJSONObject, "jsonArray.optJSONObject(index)");
                final RequestReason requestReason = new RequestReason();
                // true reads the reason keys (ReasonId, ReasonName, TemplateID); false reads the
                // topic keys (TopicID, TopicName, TemplateId). org.json keys are case-sensitive,
                // so "TemplateID" and "TemplateId" are different keys.
                if (b) {
                    // optInt yields 0, not the constructor's -1, when the key is missing or not
                    // numeric.
                    requestReason.reasonId = optJSONObject.optInt("ReasonId");
                    requestReason.name = android.support.v4.media.DataHelpers.optString(optJSONObject, "ReasonName", "<set-?>");
                    final String nullToEmpty = UiUtilsKt.nullToEmpty(optJSONObject.optString("ImageUrl"));
                    Intrinsics.checkNotNullParameter(nullToEmpty, "<set-?>");
                    final String nullToEmpty2 = UiUtilsKt.nullToEmpty(optJSONObject.optString("TemplateTypeId"));
                    Intrinsics.checkNotNullParameter(nullToEmpty2, "<set-?>");
                    requestReason.templateId = optJSONObject.optInt("TemplateID");
                    requestReason.description = android.support.v4.media.DataHelpers.optString(optJSONObject, "ReasonDesc", "<set-?>");
                }
                else {
                    requestReason.reasonId = optJSONObject.optInt("TopicID");
                    requestReason.name = android.support.v4.media.DataHelpers.optString(optJSONObject, "TopicName", "<set-?>");
                    final String nullToEmpty3 = UiUtilsKt.nullToEmpty(optJSONObject.optString("ImageUrl"));
                    Intrinsics.checkNotNullParameter(nullToEmpty3, "<set-?>");
                    final String nullToEmpty4 = UiUtilsKt.nullToEmpty(optJSONObject.optString("TemplateTypeId"));
                    Intrinsics.checkNotNullParameter(nullToEmpty4, "<set-?>");
                    requestReason.templateId = optJSONObject.optInt("TemplateId");
                    // Both branches read the description from ReasonDesc.
                    requestReason.description = android.support.v4.media.DataHelpers.optString(optJSONObject, "ReasonDesc", "<set-?>");
                }
                list.add(requestReason);
            }
        }
        return list;
    }
}
