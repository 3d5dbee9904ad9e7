package app.loader;

import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import app.dao.ThemeConfigDao;

import app.dispatch.a0_2;

import g1.b_2;
import g1.c_2;

import java.util.concurrent.Callable;

import app.model3.ThemeConfig;

/**
 * Loads the theme configuration row whose ConfigID equals configId. If no row exists, the result
 * is null.
 */
public final class ThemeConfigLoader implements Callable {
    public final int configId;

    public ThemeConfigLoader(int i) {
        this.configId = i;
    }

    @Override
    public final Object call() {
        int i = this.configId;
        GlobalAccess globalAccess = GlobalAccess.instance;
        w2.d_2.l(globalAccess);
        ThemeConfigDao themeConfigDao = (ThemeConfigDao) globalAccess.getDatabase().themeConfigDao();
        themeConfigDao.getClass();
        a0_2 query = a0_2.f("SELECT * FROM ThemeConfiguration WHERE ConfigID = ?", 1);
        query.W(1, i);
        themeConfigDao.database.b();
        Cursor cursor = c_2.a(themeConfigDao.database, query, false, null);
        try {
            int columnIndexOrThrow = b_2.a(cursor, "ConfigID");
            int columnIndexOrThrow2 = b_2.a(cursor, "UtilityID");
            int columnIndexOrThrow3 = b_2.a(cursor, "ModuleName");
            int columnIndexOrThrow4 = b_2.a(cursor, "ConfigOption");
            int columnIndexOrThrow5 = b_2.a(cursor, "ConfigValue");
            ThemeConfig themeConfig = null;
            // Only the first row is read. If several rows share the id, the rest are ignored, and
            // which one comes first depends on the cursor order.
            if (cursor.moveToFirst()) {
                ThemeConfig themeConfig2 = new ThemeConfig();
                themeConfig2.setConfigId(cursor.getInt(columnIndexOrThrow));
                themeConfig2.setUtilityId(cursor.getInt(columnIndexOrThrow2));
                themeConfig2.setModuleName(cursor.getString(columnIndexOrThrow3));
                themeConfig2.setConfigOption(cursor.getString(columnIndexOrThrow4));
                themeConfig2.setConfigValue(cursor.getString(columnIndexOrThrow5));
                themeConfig = themeConfig2;
            }
            return themeConfig;
        } finally {
            // The cursor and query are released on both the return path and the throw path.
            cursor.close();
            query.o();
        }
    }
}
