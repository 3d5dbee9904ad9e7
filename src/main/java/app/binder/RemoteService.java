/*
 * Declares a binder interface whose Stub carries a transaction code of 0 and whose Proxy wraps a
 * remote IBinder, handing that same object back from asBinder.
 */
package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface RemoteService extends IInterface {
    public static abstract class Stub extends Binder implements RemoteService {
        public static final int code = 0;

        public static class Proxy implements RemoteService {

            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
