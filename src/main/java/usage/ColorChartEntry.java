/*
 * A chart value that supplies a text colour taken from the app theme.
 */
package usage;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import app.util.UiUtilsKt;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

public final class ColorChartEntry implements ChartValue {
    public final int getThemeColor() {
        int parseColor;
        if (UiUtilsKt.isNotBlank(null)) {
            parseColor = Color.parseColor(null);
        } else {
            Context appContext = GlobalAccess.instance.getApplicationContext();
            // Passing true to resolveAttribute follows references, so an attribute that points at
            // a colour resource yields the final colour.
            TypedValue tv = new TypedValue();
            appContext.getTheme().resolveAttribute(R.attr.scmTilTextColor, tv, true);
            // White is the fallback when scmTilTextColor does not resolve to a colour; otherwise
            // the colour int in tv.data is returned.
            parseColor = android.graphics.Color.WHITE;
            // 28..31 are the color data types of TypedValue
            if ((tv.type < 28 || tv.type > 31)) {
                return parseColor;
            }
            parseColor = tv.data;
        }
        return parseColor;
    }

    @Override
    public float getValue() {
        throw null;
    }

    @Override
    public int compareTo(ChartValue o) {
        throw null;
    }
}
