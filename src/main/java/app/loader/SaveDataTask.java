package app.loader;

import com.pelnelio.scm.application.GlobalAccess;

import app.dao.LabelDaoImpl;
import app.dao.MetricSystemDataDaoImpl;
import app.dao.ServiceAddressDaoImpl;
import app.dao.UtilityDataDaoImpl;
import app.dispatch.y_2;
import lk.i_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Writes dataList into one of four tables chosen by kind, then returns i_2.a on every branch.
 */
public final class SaveDataTask implements Callable {
    // Selects which table call() writes to.
    public final int kind;
    public final ArrayList dataList;

    /**
     * Only the reference is stored. Changes made to the list after construction but before call()
     * runs are what get written.
     */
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
                // Kind 0 hands the whole list to insertAll in one call. The other kinds wrap their
                // insert in the a()/f() ... j()/g() sequence below.
                return i_2.a;
            case 1:
                GlobalAccess globalAccess2 = GlobalAccess.instance;
                MetricSystemDataDaoImpl metricSystemDataDaoImpl = (MetricSystemDataDaoImpl) globalAccess2.getDatabase().metricSystemDataDao();
                metricSystemDataDaoImpl.__db.b();
                y_2 database = metricSystemDataDaoImpl.__db;
                // These calls come before the insert. j() is reached only when the insert returns
                // normally, while g() in finally runs on every path.
                database.a();
                database.f();
                try {
                    metricSystemDataDaoImpl.__insertionAdapterOfMetricSysData.f(arrayList);
                    metricSystemDataDaoImpl.__db.j();
                } finally {
                    // Runs whether or not the insert throws, so each f() call is always paired
                    // with one g() call.
                    metricSystemDataDaoImpl.__db.g();
                }
                return i_2.a;
            case 2:
                GlobalAccess globalAccess3 = GlobalAccess.instance;
                ServiceAddressDaoImpl serviceAddressDaoImpl = (ServiceAddressDaoImpl) globalAccess3.getDatabase().serviceAddressDao();
                serviceAddressDaoImpl.__db.b();
                y_2 database2 = serviceAddressDaoImpl.__db;
                database2.a();
                database2.f();
                try {
                    serviceAddressDaoImpl.__insertionAdapterOfServiceAddressModel.f(arrayList);
                    serviceAddressDaoImpl.__db.j();
                } finally {
                    serviceAddressDaoImpl.__db.g();
                }
                return i_2.a;
            // Reached for kind 3 and every other value not handled above. The list goes into
            // UtilityData.
            default:
                GlobalAccess globalAccess4 = GlobalAccess.instance;
                UtilityDataDaoImpl utilityDataDaoImpl = (UtilityDataDaoImpl) globalAccess4.getDatabase().utilityDataDao();
                utilityDataDaoImpl.__db.b();
                y_2 database3 = utilityDataDaoImpl.__db;
                database3.a();
                database3.f();
                try {
                    utilityDataDaoImpl.__insertionAdapterOfUtilityData.f(arrayList);
                    utilityDataDaoImpl.__db.j();
                } finally {
                    utilityDataDaoImpl.__db.g();
                }
                return i_2.a;
        }
    }
}
