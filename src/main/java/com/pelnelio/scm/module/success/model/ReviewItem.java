/*
 * Holds one review entry as an icon, a title and a subtitle, and converts such entries to and from
 * JSON text shaped as an array of objects keyed icon, title and sub_title. Each item writes its
 * own JSONObject through toJson(). The nested ReviewItemJson, shared as the static Companion,
 * loops over whole lists in both directions, and the static fromJsonArray and toJson forward to
 * it. Checked JSONExceptions from org.json leave both paths through sneakyThrow, so callers get
 * them without any throws clause.
 */
package com.pelnelio.scm.module.success.model;

import android.support.v4.media.TextHelpers;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import registration.adapter.SetterCheckKt;

public final class ReviewItem {
    /**
     * Shared list converter; the null argument only fills the marker parameter, which the
     * constructor ignores.
     */
    public static final ReviewItemJson Companion = new ReviewItemJson(null);
    private static final String KEY_ICON = "icon";
    private static final String KEY_SUB_TITLE = "sub_title";
    private static final String KEY_TITLE = "title";
    /**
     * May be null, because the constructor checks only title and subTitle; equals and hashCode
     * both allow for a null icon.
     */
    private final String icon;
    private final String subTitle;
    private final String title;

    /**
     * A null title or subTitle makes checkNotNullParameter throw before any field is set, while a
     * null icon is stored as given.
     */
    public ReviewItem(String icon, String title, String subTitle) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subTitle, "subTitle");
        this.icon = icon;
        this.title = title;
        this.subTitle = subTitle;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    /** Kotlin callers' static form (ReviewItem.fromJsonArray(json)) of Companion.parseList. */
    public static ArrayList<ReviewItem> fromJsonArray(String json) {
        return Companion.parseList(json);
    }

    /** Kotlin callers' static form (ReviewItem.toJson(items)) of Companion.toJsonString. */
    public static String toJson(ArrayList<ReviewItem> items) {
        return Companion.toJsonString(items);
    }

    public final JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            // org.json drops a key whose value is null, so a null icon leaves "icon" out of the
            // object; parseList then reads it back as "".
            jsonObject.put(KEY_ICON, this.icon);
            jsonObject.put(KEY_TITLE, this.title);
            jsonObject.put(KEY_SUB_TITLE, this.subTitle);
            return jsonObject;
        } catch (JSONException e) {
            // sneakyThrow never returns normally; the throw keyword only lets this branch end
            // without a return value.
            throw sneakyThrow(e);
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReviewItem)) {
            return false;
        }
        ReviewItem reviewItem = (ReviewItem) obj;
        // Intrinsics.areEqual compares null-safely, so two items with null icons and equal titles
        // and subtitles are equal.
        return Intrinsics.areEqual(this.icon, reviewItem.icon) && Intrinsics.areEqual(this.title, reviewItem.title) && Intrinsics.areEqual(this.subTitle, reviewItem.subTitle);
    }

    public int hashCode() {
        // Built from the same three fields as equals, so equal items hash alike; a null icon
        // counts as 0 before being multiplied by 31.
        return this.subTitle.hashCode() + androidx.activity.result.OutlinedHelpers.combineHash(this.title, (this.icon == null ? 0 : this.icon.hashCode()) * 31, 31);
    }

    public String toString() {
        StringBuilder sb = TextHelpers.newBuilder("ReviewItem(icon=");
        sb.append(this.icon);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", subTitle=");
        return SetterCheckKt.appendChar(sb, this.subTitle, ')');
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception object propagates
        // unchanged.
        throw (T) thrown;
    }

    public static final class ReviewItemJson {
        public ReviewItemJson(DefaultConstructorMarker marker) {
        }

        /**
         * A JSON array string becomes a list in array order; "[]" gives an empty list, and text
         * that is not an array throws the JSONException. For example, [{"title":"A"}] yields one
         * item with icon "", title "A" and subTitle "".
         */
        public final ArrayList<ReviewItem> parseList(String json) {
            try {
                ArrayList<ReviewItem> arrayList = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(json);
                if (jsonArray.length() > 0) {
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        // Throws if an element is not an object, so one bad element fails the
                        // whole parse and no partial list is returned.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Intrinsics.checkNotNullExpressionValue(jsonObject, "jsonArray.getJSONObject(index)");
                        // The "" defaults mean parsed items never hold null fields, so the
                        // constructor's non-null checks on title and subTitle always pass here.
                        String icon = jsonObject.optString(ReviewItem.KEY_ICON, "");
                        Intrinsics.checkNotNullExpressionValue(icon, "jsonObject.optString(KEY_ICON, \"\")");
                        String title = jsonObject.optString(ReviewItem.KEY_TITLE, "");
                        Intrinsics.checkNotNullExpressionValue(title, "jsonObject.optString(KEY_TITLE, \"\")");
                        String subTitle = jsonObject.optString(ReviewItem.KEY_SUB_TITLE, "");
                        Intrinsics.checkNotNullExpressionValue(subTitle, "jsonObject.optString(KEY_SUB_TITLE, \"\")");
                        arrayList.add(new ReviewItem(icon, title, subTitle));
                    }
                }
                return arrayList;
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }

        /** The names the Java observers call (toJson / toJsonList) for toJsonString. */
        public final String toJson(java.util.List<ReviewItem> items) {
            // Copies into a new ArrayList only because toJsonString takes that type; the caller's
            // list is left untouched.
            return toJsonString(new ArrayList<>(items));
        }

        public final String toJsonList(java.util.List<ReviewItem> items) {
            return toJsonString(new ArrayList<>(items));
        }

        /**
         * Writes one object per item in list order, so an empty list gives "[]"; a null element
         * fails when its toJson() is called.
         */
        public final String toJsonString(ArrayList<ReviewItem> items) {
            Intrinsics.checkNotNullParameter(items, "items");
            JSONArray jsonArray = new JSONArray();
            Iterator<ReviewItem> it = items.iterator();
            while (it.hasNext()) {
                jsonArray.put(it.next().toJson());
            }
            String result = jsonArray.toString();
            Intrinsics.checkNotNullExpressionValue(result, "jsonArray.toString()");
            return result;
        }
    }
}
