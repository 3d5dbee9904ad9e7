package app.profile;

import android.content.Context;

/** A form model that checks its own values (e.g. an address typed in by the user). */
public abstract class BaseValidationModel {

    /** True when the values are complete and valid. */
    public abstract boolean validate(Context context);
}
