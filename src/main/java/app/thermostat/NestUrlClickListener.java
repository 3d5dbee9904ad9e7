/*
 * One-argument click function, in Kotlin lambda form, that opens the fragment's nestLink through
 * an ACTION_VIEW intent.
 */
package app.thermostat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NestUrlClickListener extends Lambda implements Function1 {
    public final SelectThermostatFragment fragment;

    public NestUrlClickListener(SelectThermostatFragment selectThermostatFragment) {
        super(1);
        this.fragment = selectThermostatFragment;
    }

    @Override
    public Object invoke(Object view) {
        // A null argument fails this check, and a non-View argument fails the cast.
        Intrinsics.checkNotNullParameter((View) view, "it");
        Intent intent = new Intent("android.intent.action.VIEW");
        // The link is read at click time, so a value set after this listener was built, such as by
        // ThermostatObserver's URL parsing, is the one opened.
        intent.setData(Uri.parse(this.fragment.nestLink));
        this.fragment.startActivity(intent);
        return Unit.INSTANCE;
    }
}
