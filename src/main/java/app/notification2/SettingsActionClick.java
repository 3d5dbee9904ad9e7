/*
 * Click handler for the quiet-hours screen's action views. Type 0 and every other type both
 * navigate back through goBack, so the type does not change the outcome.
 */
package app.notification2;

import android.view.View;

import app.filepicker.BaseFragment;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsActionClick implements View.OnClickListener {
    public final int type;
    public final QuietHoursFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                BaseFragment baseFragment = this.fragment;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                baseFragment.goBack();
                return;
            }
            default: {
                BaseFragment baseFragment = this.fragment;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                baseFragment.goBack();
                return;
            }
        }
    }

    public SettingsActionClick(QuietHoursFragment quietHoursFragment, int i) {
        this.type = i;
        this.fragment = quietHoursFragment;
    }
}
