/*
 * Persists a caller-supplied list through one of four Room DAOs on the GlobalAccess database, as a
 * Callable that can run off the main thread. Kinds 1, 2 and the default branch each assert the
 * thread, open an explicit transaction, insert the whole list through the DAO's insertion adapter,
 * mark it successful and end it in finally; kind 0 hands the list to LabelDaoImpl.insertAll.
 */
package app.loader;

import com.pelnelio.scm.application.GlobalAccess;

import app.dao.LabelDaoImpl;
import app.dao.MetricSystemDataDaoImpl;
import app.dao.ServiceAddressDaoImpl;
import app.dao.UtilityDataDaoImpl;
import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Writes dataList into one of four tables chosen by kind, then returns Unit.INSTANCE on every branch.
 */
public final class SaveDataTask implements Callable {
    // Selects which table call() writes to.
    public final int kind;
    /**
     * Rows to write; the raw ArrayList goes straight to the DAO, so its elements must match the
     * table that kind selects.
     */
    public final ArrayList dataList;

    public SaveDataTask(ArrayList arrayList, int i) {
        this.kind = i;
        this.dataList = arrayList;
    }

    @Override
    public final Object call() {
        int i = this.kind;
        ArrayList arrayList = this.dataList;
        switch (i) {
            case 0:
                GlobalAccess globalAccess = GlobalAccess.instance;
                ((LabelDaoImpl) globalAccess.getDatabase().labelDao()).insertAll(arrayList);
                return Unit.INSTANCE;
            case 1:
                GlobalAccess globalAccess2 = GlobalAccess.instance;
                MetricSystemDataDaoImpl metricSystemDataDaoImpl = (MetricSystemDataDaoImpl) globalAccess2.getDatabase().metricSystemDataDao();
                metricSystemDataDaoImpl.__db.assertNotSuspendingTransaction();
                RoomDatabase database = metricSystemDataDaoImpl.__db;
                // Room throws here when called on the main thread, before any transaction is
                // opened.
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    metricSystemDataDaoImpl.__insertionAdapterOfMetricEntry.insert(arrayList);
                    metricSystemDataDaoImpl.__db.setTransactionSuccessful();
                } finally {
                    // endTransaction always runs; if insert throws before
                    // setTransactionSuccessful, the transaction is rolled back and none of the
                    // list is kept.
                    metricSystemDataDaoImpl.__db.endTransaction();
                }
                return Unit.INSTANCE;
            case 2:
                GlobalAccess globalAccess3 = GlobalAccess.instance;
                ServiceAddressDaoImpl serviceAddressDaoImpl = (ServiceAddressDaoImpl) globalAccess3.getDatabase().serviceAddressDao();
                serviceAddressDaoImpl.__db.assertNotSuspendingTransaction();
                RoomDatabase database2 = serviceAddressDaoImpl.__db;
                database2.assertNotMainThread();
                database2.beginTransaction();
                try {
                    serviceAddressDaoImpl.__insertionAdapterOfAccountInfo.insert(arrayList);
                    serviceAddressDaoImpl.__db.setTransactionSuccessful();
                } finally {
                    serviceAddressDaoImpl.__db.endTransaction();
                }
                return Unit.INSTANCE;
            // Any kind other than 0, 1 or 2 writes to the utility data table.
            default:
                GlobalAccess globalAccess4 = GlobalAccess.instance;
                UtilityDataDaoImpl utilityDataDaoImpl = (UtilityDataDaoImpl) globalAccess4.getDatabase().utilityDataDao();
                utilityDataDaoImpl.database.assertNotSuspendingTransaction();
                RoomDatabase database3 = utilityDataDaoImpl.database;
                database3.assertNotMainThread();
                database3.beginTransaction();
                try {
                    utilityDataDaoImpl.insertionAdapter.insert(arrayList);
                    utilityDataDaoImpl.database.setTransactionSuccessful();
                } finally {
                    utilityDataDaoImpl.database.endTransaction();
                }
                return Unit.INSTANCE;
        }
    }
}
