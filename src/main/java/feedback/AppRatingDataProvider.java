/*
 * Zero-argument function that builds the app-rating configuration from a JSON string stored in
 * preferences; FeedbackFragment wraps its single INSTANCE in a lazy value.
 */
package feedback;

import appconfig.AppRatingInfo;

import app.util.UiUtilsKt;

import app.config.PreferenceHelper;

import org.json.JSONObject;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class AppRatingDataProvider extends Lambda implements Function0
{
    public static final AppRatingDataProvider INSTANCE = new AppRatingDataProvider();

    public AppRatingDataProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        try {
            final String string = PreferenceHelper.getString3("com.pelnelio.scm_mobile.APP_RATING_DATA");
            // A blank stored string gives an AppRatingInfo over an empty JSON object. Malformed
            // JSON throws JSONException, which sneakyThrow rethrows unchanged.
            if (!UiUtilsKt.isBlank(string)) {
                return new AppRatingInfo(new JSONObject(string));
            }
            return new AppRatingInfo(new JSONObject());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
