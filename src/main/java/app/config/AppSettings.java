/*
 * Exposes one static string, read from SecureConstant.INSTANCE.getIk() when the class is
 * initialized.
 */
package app.config;

import com.pelnelio.scm.application.data.SecureConstant;

public final class AppSettings {
    public static final AppSettings INSTANCE = null;

    public static String configValue = SecureConstant.INSTANCE.getIk();
}
