/*
 * Holds one row of a selectable option list: a check box, a title, and a card background. The
 * holder builds that background on the first bind and reuses it after that. The background is a
 * rounded, stroked shape wrapped in a ripple layer and coloured from the theme. setOption fills
 * the row and wires its click.
 */
package app.chooser;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import theme.ThemeUtils;
import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;
import app.util.ClickActionListener;
import app.util.AppTheme;

import java.util.Objects;

public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final CheckBox selectionView;
    public final Context context;
    /**
     * The listener from the latest setOption call; each bind replaces it.
     */
    public OptionSelectListener option;
    /**
     * Built once per holder, on the first getValue in setOption, so later binds of a recycled
     * holder reuse the same drawable.
     */
    public final kotlin.Lazy background;
    public final TextView titleView;

    public OptionViewHolder(final Context context, final View view) {
        super(view);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.selectionView = (CheckBox)view.findViewById(com.pelnelio.ugi.R.id.chkOption);
        this.titleView = (TextView)view.findViewById(com.pelnelio.ugi.R.id.tvOptionTitle);
        // Background drawable, created on first use
        this.background = kotlin.LazyKt.lazy(() -> {
            OptionViewHolder holder = OptionViewHolder.this;
            Context itemContext = view.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemContext, "itemView.context");
            Objects.requireNonNull(holder);
            // attachmentColor serves as both the selected stroke and the selected fill. The
            // unselected stroke comes from the theme, and the unselected fill is 0, a fully
            // transparent colour.
            int color = itemContext.getColor(com.pelnelio.ugi.R.color.attachmentColor);
            graphics.ColorDrawableBuilder baseBuilder = new graphics.ColorDrawableBuilder();
            baseBuilder.setStrokeSelectedColor(color);
            int backgroundColor = ThemeUtils.getStrokeColor(itemContext);
            baseBuilder.attrs.strokeColor = backgroundColor;
            baseBuilder.setSelectedColor(color);
            baseBuilder.attrs.solidColor = 0;
            AppTheme theme = AppTheme.INSTANCE;
            int width = theme.getDimen(com.pelnelio.ugi.R.dimen.margin_1dp);
            baseBuilder.attrs.strokeWidth = width;
            baseBuilder.setCornerRadius(theme.getDimen(com.pelnelio.ugi.R.dimen.card_corner_radius));
            Drawable drawable = baseBuilder.build();
            int primaryColor = ThemeUtils.getAccentColor(itemContext);
            // Ripple tint: when isDarkColor holds for the accent colour, the accent is used with
            // factor 0.4; otherwise attachmentColor is used with factor 0.2.
            int tintColor = theme.withAlpha(theme.isDarkColor(primaryColor) ? ThemeUtils.getAccentColor(itemContext) : color, theme.isDarkColor(primaryColor) ? 0.4F : 0.2F);
            // A second builder takes the stroked shape as its content and adds the ripple on top
            // of it.
            graphics.ColorDrawableBuilder outerBuilder = new graphics.ColorDrawableBuilder();
            outerBuilder.attrs.rippleEnabled = true;
            outerBuilder.setDrawable(drawable);
            outerBuilder.attrs.rippleColor = tintColor;
            return outerBuilder.build();
        });
    }

    /**
     * Binds item: its title, the check state and the card background; a row click goes to
     * ClickActionListener kind 1, which toggles the check and reports item to listener.
     */
    public final void setOption(OptionBase item, OptionSelectListener listener, boolean selected) {
        this.option = listener;
        titleView.setText(item.getTitle());
        selectionView.setChecked(selected);
        // The row's selected state follows the check box, and the background's selected colours
        // are set for that state.
        itemView.setSelected(selected);
        itemView.setBackground((Drawable) background.getValue());
        itemView.setOnClickListener(new ClickActionListener(this, listener, item, 1));
    }
}
