package app.loader;

import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import app.config.AppConfig;

import app.dao.MetricSystemDataDaoImpl;

import app.dispatch.a0_2;

import g1.b_2;
import g1.c_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import model.MetricSystemData;

/**
 * Loads every metric-system row, mirrors it into the shared lookup and returns the list. The class
 * keeps no state, so the single INSTANCE can be reused.
 */
public final class MetricSystemLoader implements Callable {
    public static final MetricSystemLoader INSTANCE = new MetricSystemLoader();

    @Override
    public final Object call() {
        GlobalAccess globalAccess = GlobalAccess.instance;
        w2.d_2.l(globalAccess);
        MetricSystemDataDaoImpl metricSystemDataDao = (MetricSystemDataDaoImpl) globalAccess.getDatabase().metricSystemDataDao();
        metricSystemDataDao.getClass();
        a0_2 query = a0_2.f("SELECT * FROM MetricSystemData", 0);
        metricSystemDataDao.database.b();
        Cursor cursor = c_2.a(metricSystemDataDao.database, query, false, null);
        ArrayList arrayList;
        try {
            int columnIndexOrThrow = b_2.a(cursor, "metricSystemId");
            int columnIndexOrThrow2 = b_2.a(cursor, "Key");
            int columnIndexOrThrow3 = b_2.a(cursor, "Value");
            // The query has no WHERE clause, so every row is read. An empty table gives an empty
            // list and leaves the lookup untouched.
            arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                MetricSystemData metricSystemData = new MetricSystemData();
                metricSystemData.metricSystemId = cursor.getInt(columnIndexOrThrow);
                metricSystemData.setKey(cursor.getString(columnIndexOrThrow2));
                metricSystemData.setValue(cursor.getString(columnIndexOrThrow3));
                arrayList.add(metricSystemData);
            }
        } finally {
            cursor.close();
            query.o();
        }
        // Cache every key/value pair in the shared lookup
        int size = arrayList.size();
        // Entries are only put, never cleared, so keys deleted from the table stay in the lookup.
        // For a duplicate key, the row that comes later in cursor order overwrites the earlier
        // one.
        for (int i = 0; i < size; i++) {
            AppConfig.metricSystemValues.put(((MetricSystemData) arrayList.get(i)).getKey(), ((MetricSystemData) arrayList.get(i)).getValue());
        }
        return arrayList;
    }
}
