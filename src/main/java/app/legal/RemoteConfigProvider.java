/*
 * A stateless singleton whose onChanged does nothing and whose zza returns the result of
 * j9_2.q.zza().i().
 */
package app.legal;

import app.profile.ChangeListener;

import b6.j9_2;

import k6.v2_2;
import k6.w2_2;
import k6.x2_2;

public final class RemoteConfigProvider implements ChangeListener, v2_2 {
    public static final RemoteConfigProvider INSTANCE = new RemoteConfigProvider();

    @Override
    public void onChanged() {
    }

    @Override
    public Object zza() {
        w2_2 flags = x2_2.b;
        return j9_2.q.zza().i();
    }
}
