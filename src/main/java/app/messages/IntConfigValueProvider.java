/*
 * Singleton that ignores change notifications and, through v2_2's zza(), returns zzh() from
 * j9_2.q.zza() cast to int and boxed.
 */
package app.messages;

import app.profile.ChangeListener;
import b6.j9_2;
import k6.v2_2;

public final class IntConfigValueProvider implements ChangeListener, v2_2 {
    public static final IntConfigValueProvider instance = new IntConfigValueProvider();

    @Override
    public void onChanged() {
    }

    @Override
    public Object zza() {
        return (int) j9_2.q.zza().zzh();
    }
}
