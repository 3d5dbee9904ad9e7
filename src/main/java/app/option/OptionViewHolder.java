/*
 * Holds one option row's icon and title views, plus a drawable that is built only on first
 * request. The drawable is a rounded, bordered shape with its own stroke and fill colors for the
 * selected state. It is wrapped in a ripple colored from the accent color when that color is dark,
 * and from the theme color otherwise. listener is public and left unset here, so it is assigned
 * after construction.
 */
package app.option;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppTheme;

import com.pelnelio.ugi.R;

import graphics.ColorDrawableBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Lambda;
import theme.ThemeUtils;

public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public ItemSelectListener listener;
    public final TextView title;
    public final Context context;
    /**
     * Lazy runs the builder once, on the first getValue call, and returns the same Drawable
     * afterwards.
     */
    public final Lazy<Drawable> selectedDrawable;

    public OptionViewHolder(Context context, View view) {
        super(view);
        this.context = context;
        this.icon = (ImageView) view.findViewById(R.id.imgEVOption);
        // findViewById returns null when the layout lacks the id; ClickHandler checks title for
        // null before using it.
        this.title = (TextView) view.findViewById(R.id.tvEVOptionTitle);
        // Builds the bordered background with a tinted overlay for the selected state
        final class SelectedDrawable extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // Colors are resolved against the item view's context at first access, not against
                // the context passed to the constructor.
                Context itemContext = view.getContext();
                AppTheme appTheme = AppTheme.INSTANCE;
                // Color.parseColor throws IllegalArgumentException if the theme hex string is
                // malformed.
                int parseColor = Color.parseColor(appTheme.getThemeColorHex());
                ColorDrawableBuilder borderBuilder = new ColorDrawableBuilder();
                borderBuilder.setStrokeSelectedColor(itemContext.getColor(R.color.ev_selection_border_color));
                int strokeColor = ThemeUtils.getStrokeColor(itemContext);
                borderBuilder.spec.strokeColor = strokeColor;
                borderBuilder.setSelectedColor(ThemeUtils.resolveColorAttr(itemContext, R.attr.levelPayBackground));
                borderBuilder.spec.solidColor = 0;
                int strokeWidth = appTheme.getDimensionPx(R.dimen.margin_1dp);
                borderBuilder.spec.strokeWidth = strokeWidth;
                borderBuilder.setCornerRadius(appTheme.getDimensionPx(R.dimen.card_corner_radius));
                Drawable drawable = borderBuilder.build();
                int accentColor = ThemeUtils.getAccentColor(itemContext);
                // Worked case: a dark accent gives the accent color with factor 0.4, and a light
                // accent gives the theme color with factor 0.2.
                int rippleColor = appTheme.applyAlpha(appTheme.isDarkColor(accentColor) ? ThemeUtils.getAccentColor(itemContext) : parseColor, appTheme.isDarkColor(accentColor) ? 0.4F : 0.2F);
                ColorDrawableBuilder rippleBuilder = new ColorDrawableBuilder();
                rippleBuilder.spec.rippleEnabled = true;
                // The bordered drawable becomes the ripple's content, so the ripple is drawn over
                // it.
                rippleBuilder.setContent(drawable);
                rippleBuilder.spec.rippleColor = rippleColor;
                return rippleBuilder.build();
            }

            SelectedDrawable() {
                // 0 is the Lambda arity, matching the no-argument Function0.invoke.
                super(0);
            }
        }
        this.selectedDrawable = LazyKt.lazy(new SelectedDrawable());
    }
}
