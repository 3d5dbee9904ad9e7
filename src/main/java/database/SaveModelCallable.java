/*
 * A Callable that writes one model inside a transaction. It uses the database handle and insertion
 * adapter of the generated MaintenanceDaoImpl directly, and returns Unit when the write is done.
 */
package database;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.concurrent.Callable;

import app.dao.MaintenanceDaoImpl;
import app.model3.DurationDetail;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Saves one answer model into its table, as the app.loader tasks do for lists: kind 1 (the kind
 * callers pass) writes the GetSiteStatus answer, a DurationDetail, into MaintenanceTable in one
 * transaction.
 */
public final class SaveModelCallable implements Callable<Object> {
    public final Object model;
    public final int kind;

    public SaveModelCallable(Object model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public Object call() {
        // GlobalAccess.instance must be set before call runs, or checkNotNull throws.
        GlobalAccess globalAccess = GlobalAccess.instance;
        Intrinsics.checkNotNull(globalAccess);
        MaintenanceDaoImpl maintenanceDao = (MaintenanceDaoImpl) globalAccess.getDatabase().maintenanceDao();
        // Throws if this runs inside a suspending transaction, the same check the generated DAO
        // makes before a blocking write.
        maintenanceDao.__db.assertNotSuspendingTransaction();
        maintenanceDao.__db.beginTransaction();
        try {
            // The model must be a DurationDetail, or the cast throws; the finally block still ends
            // the transaction.
            maintenanceDao.__insertionAdapterOfDurationDetail.insert((DurationDetail) model);
            maintenanceDao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // If the cast or the insert throws, setTransactionSuccessful was never reached, so
            // ending the transaction rolls the insert back.
            maintenanceDao.__db.endTransaction();
        }
    }
}
