/*
 * Looks up a single ThemeConfiguration row by config id through Room and maps it to a ThemeConfig,
 * or returns null when no row has that id. Unlike the raw Callables beside it, this one is typed,
 * so callers get a ThemeConfig without casting.
 */
package app.loader;

import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import app.dao.ThemeConfigDaoImpl;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

import app.model3.ThemeConfig;

public final class ThemeConfigLoader implements Callable<ThemeConfig> {
    public final int configId;

    public ThemeConfigLoader(int i) {
        this.configId = i;
    }

    @Override
    public final ThemeConfig call() {
        int i = this.configId;
        GlobalAccess globalAccess = GlobalAccess.instance;
        Intrinsics.checkNotNull(globalAccess);
        ThemeConfigDaoImpl themeConfigDao = (ThemeConfigDaoImpl) globalAccess.getDatabase().themeConfigDao();
        themeConfigDao.getClass();
        // There is one placeholder, bound below with the int id widened to long.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ThemeConfiguration WHERE ConfigID = ?", 1);
        query.bindLong(1, i);
        themeConfigDao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(themeConfigDao.database, query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "ConfigID");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "UtilityID");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "ModuleName");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "ConfigOption");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "ConfigValue");
            ThemeConfig themeConfig = null;
            // Only the first row is read. If several rows share the id, the others are ignored,
            // and an empty result leaves themeConfig null.
            if (cursor.moveToFirst()) {
                ThemeConfig themeConfig2 = new ThemeConfig();
                themeConfig2.setConfigId(cursor.getInt(columnIndexOrThrow));
                themeConfig2.setUtilityId(cursor.getInt(columnIndexOrThrow2));
                themeConfig2.setModuleName(cursor.getString(columnIndexOrThrow3));
                themeConfig2.setConfigOption(cursor.getString(columnIndexOrThrow4));
                themeConfig2.setConfigValue(cursor.getString(columnIndexOrThrow5));
                themeConfig = themeConfig2;
            }
            // The return value is computed inside try, but the finally block still closes the
            // cursor and releases the pooled query before the caller receives it.
            return themeConfig;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
