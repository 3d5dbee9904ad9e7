/*
 * Singleton with an empty onChanged whose zza returns the number from j9_2.q.zza().b(), narrowed
 * to int and boxed as the Object result.
 */
package electricvehicle.ui;

import b6.j9_2;

import k6.v2_2;
import k6.w2_2;
import k6.x2_2;

import app.profile.ChangeListener;

public final class ConfigValueProvider implements ChangeListener, v2_2 {
    public static final ConfigValueProvider INSTANCE = new ConfigValueProvider();

    @Override
    public void onChanged() {}

    @Override
    public Object zza() {
        w2_2 holder = x2_2.b;

        return (int) j9_2.q.zza().b();
    }
}
