/*
 * Reads every row of the MetricSystemData table through Room, maps each row into a MetricEntry,
 * copies each key and value into AppConfig.metricSystemValues and returns the list of entries. The
 * single shared INSTANCE holds no state, so each call() reruns the full query and refreshes the
 * shared lookup. It needs GlobalAccess.instance to be set and must not run inside a suspending
 * transaction.
 */
package app.loader;

import kotlin.jvm.internal.Intrinsics;
import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import app.config.AppConfig;

import app.dao.MetricSystemDataDaoImpl;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.model3.MetricEntry;

public final class MetricSystemLoader implements Callable {
    public static final MetricSystemLoader INSTANCE = new MetricSystemLoader();

    @Override
    public final Object call() {
        GlobalAccess globalAccess = GlobalAccess.instance;
        Intrinsics.checkNotNull(globalAccess);
        MetricSystemDataDaoImpl metricSystemDataDao = (MetricSystemDataDaoImpl) globalAccess.getDatabase().metricSystemDataDao();
        metricSystemDataDao.getClass();
        // The query has no placeholders, so it is acquired with zero arguments and nothing is
        // bound.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM MetricSystemData", 0);
        metricSystemDataDao.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(metricSystemDataDao.__db, query, false, null);
        ArrayList arrayList;
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "metricSystemId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "Key");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "Value");
            arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                MetricEntry metricSystemData = new MetricEntry();
                // The metricSystemId column is stored in the entry's order field.
                metricSystemData.order = cursor.getInt(columnIndexOrThrow);
                metricSystemData.setKey(cursor.getString(columnIndexOrThrow2));
                metricSystemData.setValue(cursor.getString(columnIndexOrThrow3));
                arrayList.add(metricSystemData);
            }
        } finally {
            cursor.close();
            query.release();
        }
        // Cache every key/value pair in the shared lookup
        int size = arrayList.size();
        // This copy runs after the cursor is closed, and an empty table returns an empty list and
        // leaves the shared lookup unchanged.
        for (int i = 0; i < size; i++) {
            AppConfig.metricSystemValues.put(((MetricEntry) arrayList.get(i)).getKey(), ((MetricEntry) arrayList.get(i)).getValue());
        }
        return arrayList;
    }
}
