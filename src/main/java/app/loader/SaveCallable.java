package app.loader;

import androidx.room.RoomDatabase;

import com.pelnelio.scm.application.GlobalAccess;

import app.dao.BannerUrlDaoImpl;
import app.dao.ThemeConfigDaoImpl;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.concurrent.Callable;

// Runs one of several tasks, selected by kind, on the given target.
public final class SaveCallable implements Callable {
    public final int kind;
    public final Object list;

    /**
     * Kind 0 expects an ArrayList of banner records and 1 an ArrayList of theme configs; a wrong
     * type fails with ClassCastException only when call runs.
     */
    public SaveCallable(Object obj, int kind) {
        this.kind = kind;
        this.list = obj;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                ArrayList arrayList = (ArrayList) this.list;
                GlobalAccess globalAccess = GlobalAccess.instance;
                BannerUrlDaoImpl bannerUrlDao = (BannerUrlDaoImpl) globalAccess.getDatabase().bannerUrlDao();
                bannerUrlDao.database.assertNotSuspendingTransaction();
                RoomDatabase roomDatabase = bannerUrlDao.database;
                roomDatabase.assertNotMainThread();
                roomDatabase.beginTransaction();
                // The closing call in finally runs even if the insert throws. The call after the
                // insert is reached only when the insert returned normally.
                try {
                    bannerUrlDao.insertionAdapter.insert(arrayList);
                    bannerUrlDao.database.setTransactionSuccessful();
                } finally {
                    bannerUrlDao.database.endTransaction();
                }
                // Unit is returned so Kotlin callers see a completed task.
                return Unit.INSTANCE;
            case 1:
                ArrayList arrayList2 = (ArrayList) this.list;
                GlobalAccess globalAccess2 = GlobalAccess.instance;
                ThemeConfigDaoImpl themeConfigDao = (ThemeConfigDaoImpl) globalAccess2.getDatabase().themeConfigDao();
                themeConfigDao.database.assertNotSuspendingTransaction();
                RoomDatabase roomDatabase2 = themeConfigDao.database;
                roomDatabase2.assertNotMainThread();
                roomDatabase2.beginTransaction();
                try {
                    themeConfigDao.insertionAdapter.insert(arrayList2);
                    themeConfigDao.database.setTransactionSuccessful();
                } finally {
                    themeConfigDao.database.endTransaction();
                }
                return Unit.INSTANCE;
            default:
                // Other kinds ran Firebase's own heart beat store (its DefaultHeartBeatController
                // internals), which the served Firebase does not expose; no caller passes them.
                return null;
        }
    }
}
