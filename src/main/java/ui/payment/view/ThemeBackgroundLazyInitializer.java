/*
 * Supplies the value for a view holder's Lazy background. Lazy calls invoke on first access, and
 * invoke builds the theme card background from the context of the item view given at construction.
 */
package ui.payment.view;

import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.util.AppTheme;

public final class ThemeBackgroundLazyInitializer extends Lambda<Object> implements Function0<Object> {

    public final View view;

    public ThemeBackgroundLazyInitializer(View view) {
        // Arity 0, matching a Function0 that takes no arguments.
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        AppTheme appTheme = AppTheme.INSTANCE;
        Context context = this.view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        return appTheme.createCardBackground(context);
    }
}
