package app.loader2;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import app.loader.Loader;

/**
 * create() returns a LoaderManagerImpl; clients reach this type only through that factory or the
 * abstract methods.
 */
public abstract class LoaderManager {

    /**
     * Callbacks through which a client interacts with the manager.
     *
     * @param <D> The type of the loaded data.
     */
    public interface LoaderCallbacks<D> {
        /**
         * Creates a loader for the given ID.
         */
        Loader<D> onCreateLoader(int id, Bundle args);

        /**
         * Called when a loader has finished its load.
         */
        void onLoadFinished(Loader<D> loader, D data);

        /**
         * Called when a loader is reset.
         */
        void onLoaderReset(Loader<D> loader);
    }

    public abstract <D> Loader<D> initLoader(int id, Bundle args,
                                             LoaderCallbacks<D> callback);

    @SuppressWarnings("deprecation")
    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer,
                              String[] args);

    /**
     * Returns a new {@link LoaderManager} backed by the owner's ViewModelStore.
     *
     * @param owner The owner of the ViewModelStore
     */
    public static <T extends LifecycleOwner & ViewModelStoreOwner> LoaderManager create(T owner) {
        // One owner supplies both the lifecycle and the ViewModelStore, which is why T must
        // implement both interfaces.
        return new LoaderManagerImpl(owner, owner.getViewModelStore());
    }
}
