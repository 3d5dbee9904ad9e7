/*
 * Models one selectable option, built either from a JSON item or restored from a Parcel.
 * JsonFactory copies the JSON keys, resolves ML_KEY through the shared AppConfig.labels map and
 * URL-decodes the result into displayText. getTitle resolves mlKey the same way on every call.
 * While that map is empty, both paths run ConfigQueryTask on a separate thread and wait for it.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package app.form.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.text.StringsKt;

import app.util.UiUtilsKt;

import app.loader.ConfigQueryTask;

import app.ui.options.OptionBase;

import app.config.AppConfig;
import app.config.PreferenceHelper;

import logging.ErrorLogger;

import app.util.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * Represents a single item in a choice list (e.g. dropdown, radio, checkbox)
 */
public final class ChoiceItem extends OptionBase {
    /**
     * Android looks up the Parcelable creator by this exact name; FormField also calls it to build
     * items from JSON.
     */
    public static final JsonFactory CREATOR = new JsonFactory(null);

    // Properties from JSON
    public int childFormId;
    public int order;
    public boolean checked;
    public String name = "";
    public String displayText = "";
    public String mlKey = "";
    public String childFormName = "";
    public JSONObject rawJson;

    // Default constructor
    public ChoiceItem() {}

    @Override
    public String getOptionId() {
        // The decoded display text serves as the option's identity, so two items with equal text
        // share an id.
        return displayText;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and null strings become empty.
     * rawJson is not parcelled, so it stays null on a restored item.
     */
    public ChoiceItem(Parcel in) {
        this.checked = in.readByte() != 0;
        String name = in.readString();
        this.name = name != null ? name : "";
        String displayText = in.readString();
        this.displayText = displayText != null ? displayText : "";
        String mlKey = in.readString();
        this.mlKey = mlKey != null ? mlKey : "";
        String childFormName = in.readString();
        this.childFormName = childFormName != null ? childFormName : "";
        this.childFormId = in.readInt();
        this.order = in.readInt();
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getTitle() {
        String key = mlKey;
        String languageCode = (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        // Load the labels for the current language on first use
        if (AppConfig.labels.isEmpty()) {
            // The task runs on a single-thread executor that is shut down right after submission,
            // and get() blocks the caller until the task ends; interrupts and task failures are
            // only logged, and the lookup continues.
            ConfigQueryTask task = new ConfigQueryTask(languageCode, 0);
            Object result = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            List loaded = (List) result;
        }
        // A missing or blank label leaves key as the raw mlKey, which is then shown unchanged;
        // only when mlKey is also blank does name appear. Example: a label holding a backslash
        // followed by n becomes a real line break, while an unlabelled "ML_Yes" is returned as is.
        String value = AppConfig.labels.get(key);
        if (!UiUtilsKt.isBlank(value)) {
            key = StringsKt.replace(value, "\\n", "\n", false);
        }
        return UiUtilsKt.isBlank(key) ? name : key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.displayText);
        dest.writeString(this.mlKey);
        dest.writeString(this.childFormName);
        dest.writeInt(this.childFormId);
        dest.writeInt(this.order);
    }

    public static final class JsonFactory implements Parcelable.Creator, androidx.activity.result.OutlinedHelpers.JsonFactory<ChoiceItem> {
        /**
         * The argument is ignored.
         */
        public JsonFactory(SessionManager marker) {}

        /** fromJson over a saved response's JSON text (OptionChooserAdapter); malformed text throws unchecked. */
        public ChoiceItem fromJson(String json) {
            try { return fromJson(new JSONObject(json)); } catch (org.json.JSONException e) { throw new IllegalArgumentException(e); }
        }

        public ChoiceItem fromJson(JSONObject jsonObject) {
            ChoiceItem choiceItem = new ChoiceItem();
            // Missing keys give false or empty strings; the two numeric fields pass 0 as their
            // fallback.
            choiceItem.checked = jsonObject.optBoolean("checked");
            choiceItem.mlKey = jsonObject.optString("ML_KEY");
            choiceItem.name = jsonObject.optString("name");
            choiceItem.childFormName = jsonObject.optString("ChildFormName");
            choiceItem.childFormId = UiUtilsKt.parseIntOrDefault(jsonObject.optString("ChildFormID"), 0, 1);
            choiceItem.order = UiUtilsKt.parseIntOrDefault(jsonObject.optString("order"), 0, 1);
            try {
                String mLKey = jsonObject.optString("ML_KEY");
                String languageCode = (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                // Load the labels for the current language on first use
                if (AppConfig.labels.isEmpty()) {
                    ConfigQueryTask task = new ConfigQueryTask(languageCode, 0);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    List loaded = (List) result;
                }
                // Translation happens before decoding, so a label text is URL-decoded as well.
                String value = AppConfig.labels.get(mLKey);
                if (!UiUtilsKt.isBlank(value)) {
                    mLKey = StringsKt.replace(value, "\\n", "\n", false);
                }
                String decode;
                try {
                    // Decoding turns %XX escapes and '+' into characters, e.g. "Move%20In+Out"
                    // becomes "Move In Out". A malformed escape throws IllegalArgumentException,
                    // and the undecoded text is kept.
                    decode = URLDecoder.decode(mLKey, "UTF-8");
                } catch (IllegalArgumentException e) {
                    decode = mLKey;
                }
                choiceItem.displayText = decode;
            } catch (UnsupportedEncodingException e) {
                ErrorLogger.log(e);
            }

            // Keeps a reference to the source object, which writeToParcel does not write.
            choiceItem.rawJson = jsonObject;
            return choiceItem;
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return new ChoiceItem(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            // Typed array that Parcel fills with restored items.
            return new ChoiceItem[i];
        }
    }
}
