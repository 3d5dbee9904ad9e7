/*
 * Singleton that ignores change notifications and, through v2_2's zza(), returns the result of
 * zzd() on the value from qa_2.q.zza().
 */
package app.messages;

import app.profile.ChangeListener;
import b6.qa_2;
import k6.v2_2;

public final class ConfigValueProvider implements ChangeListener, v2_2 {
    public static final ConfigValueProvider instance = new ConfigValueProvider();

    @Override
    public void onChanged() {
    }

    @Override
    public Object zza() {
        return qa_2.q.zza().zzd();
    }
}
