/*
 * Holds one option row's title, subtitle and radio button, each found once by id, plus a card
 * background from the app theme that is built on first use.
 */
package app.ui.options;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.util.AppTheme;

public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public OptionSelectListener option;
    /**
     * Built only on first access, from the item view's context. Later reads return the same
     * object.
     */
    public final Lazy<Object> lazyHelper = LazyKt.lazy(new Function0<Object>() {
        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            AppTheme appTheme = AppTheme.instance;
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            return appTheme.createCardBackground(context);
        }
    });
    public final RadioButton radioButton;
    public final TextView subtitleView;
    public final TextView titleView;

    public OptionViewHolder(View view) {
        super(view);
        // findViewById returns null when the layout lacks the id, which is why ClickHandler
        // null-checks each of these views.
        this.titleView = (TextView) view.findViewById(R.id.tvOptionTitle);
        this.subtitleView = (TextView) view.findViewById(R.id.tvSubtitle);
        this.radioButton = (RadioButton) view.findViewById(R.id.rbOption);
    }
}
