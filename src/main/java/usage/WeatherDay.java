/*
 * Turns one day of a weather forecast response into display strings and carries a bitmap slot for
 * its icon. fromJson reformats the date and converts the high and low temperatures to Celsius when
 * the app's temperature format is Celsius; otherwise it keeps the raw Fahrenheit text. It then
 * copies the icon, icon URL, humidity and hourly fields. The BitmapHolder methods let other code
 * attach a bitmap, with iconUrl returned as the title.
 */
package usage;

import android.graphics.Bitmap;

import org.json.JSONObject;
import org.jetbrains.annotations.NotNull;

import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class WeatherDay implements BitmapHolder {

    @NotNull
    public String date = "";

    @NotNull
    public String highTemperature = "";

    @NotNull
    public String lowTemperature = "";

    @NotNull
    public String icon = "";

    @NotNull
    public String iconUrl = "";

    @NotNull
    public String averageHumidity = "";

    @NotNull
    public String hourly = "";

    /**
     * Null until setBitmap is called; fromJson never sets it.
     */
    public Bitmap bitmap;

    @Override
    @NotNull
    public String getTitle() {
        return this.iconUrl;
    }

    @NotNull
    public static final WeatherDay fromJson(@NotNull JSONObject jSONObject) {

        WeatherDay weatherDay = new WeatherDay();
        DateUtils dateUtils = DateUtils.INSTANCE;

        String nullToEmpty = UiUtilsKt.nullToEmpty(jSONObject.optString("weatherDate"));

        // Reformats from a month/day/year input pattern to a long month-name pattern through
        // DateUtils, with the false flag passed as given.
        weatherDay.date = dateUtils.convertDate(nullToEmpty, "MM/dd/yyyy", "MMMM dd, yyyy", false);
        // Fahrenheit to Celsius, shown only when the Celsius format is selected
        String highFahrenheit = StringsKt.replace(UiUtilsKt.nullToEmpty(jSONObject.optString("high_fahrenheit")), "°F", "", false);
        // Worked example: a high of "212°F" becomes "212" and then (212 - 32) * 5 / 9 = 100.0
        // before formatting. Text that cannot be parsed falls back to 0.0, giving about -17.8
        // before formatting.
        String highCelsius = UiUtilsKt.formatDoubleDefault(((UiUtilsKt.parseDoubleOrDefault(highFahrenheit, 0.0, 1) - 32) * 5) / 9, 0, 1);

        // The Celsius text is used only when getTemperatureFormat equals "°C", ignoring case;
        // otherwise the original high_fahrenheit string, unit suffix included, is stored
        // unchanged.
        weatherDay.highTemperature = StringsKt.equals(CommonUtils.HELPER.getTemperatureFormat(), "°C", true) ? android.support.v4.media.TextHelpers.concat(highCelsius, " °C") : UiUtilsKt.nullToEmpty(jSONObject.optString("high_fahrenheit"));

        String lowFahrenheit = StringsKt.replace(UiUtilsKt.nullToEmpty(jSONObject.optString("low_fahrenheit")), "°F", "", false);

        // Same conversion as for the high temperature; for example "32°F" gives 0.0 before
        // formatting.
        String lowCelsius = UiUtilsKt.formatDoubleDefault(((UiUtilsKt.parseDoubleOrDefault(lowFahrenheit, 0.0, 1) - 32) * 5) / 9, 0, 1);
        CommonUtils.Helper helper = CommonUtils.HELPER;

        weatherDay.lowTemperature = StringsKt.equals(helper.getTemperatureFormat(), "°C", true) ? android.support.v4.media.TextHelpers.concat(lowCelsius, " °C") : UiUtilsKt.nullToEmpty(jSONObject.optString("low_fahrenheit"));
        weatherDay.icon = android.support.v4.media.DataHelpers.optString(jSONObject, "icon", "<set-?>");
        weatherDay.iconUrl = android.support.v4.media.DataHelpers.optString(jSONObject, "icon_url", "<set-?>");
        weatherDay.averageHumidity = android.support.v4.media.DataHelpers.optString(jSONObject, "avehumidity", "<set-?>");

        String nullToEmpty5 = UiUtilsKt.nullToEmpty(jSONObject.optString("avg_fahrenheit"));
        Intrinsics.checkNotNullParameter(nullToEmpty5, "<set-?>");
        String nullToEmpty6 = UiUtilsKt.nullToEmpty(jSONObject.optString("hourly"));
        Intrinsics.checkNotNullParameter(nullToEmpty6, "<set-?>");
        // hourly is kept as the raw text of its key, not split into separate hours.
        weatherDay.hourly = nullToEmpty6;
        return weatherDay;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap getBitmap() {
        return this.bitmap;
    }
}
