/*
 * Abstract holder whose subclasses supply a Logger and may throw RemoteException.
 */
package remote;

import android.os.RemoteException;

import logging.Logger;

public abstract class RemoteServiceHolder {
    public abstract Logger getService() throws RemoteException;
}
