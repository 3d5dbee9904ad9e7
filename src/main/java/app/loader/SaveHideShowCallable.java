/*
 * Each instance writes its list through Room when call() runs and returns Unit. Kind 0 empties the
 * hide/show table and then inserts the list, as two separate transactions. Every other kind only
 * inserts, through the outage polygon theme DAO, and does not delete first. Each step checks for a
 * suspending transaction and for the main thread, so call() is meant for a background thread.
 */
package app.loader;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnelio.scm.application.GlobalAccess;

import app.dao.HideShowDaoImpl;
import app.dao.OutagePolygonThemeDaoImpl;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.concurrent.Callable;

// Stores hide/show data or outage polygon themes, selected by kind.
public final class SaveHideShowCallable implements Callable {
    /**
     * 0 selects delete-then-insert on hide/show; any other value selects the outage polygon theme
     * insert.
     */
    public final int kind;
    public final ArrayList list;

    public SaveHideShowCallable(ArrayList arrayList, int kind) {
        this.kind = kind;
        this.list = arrayList;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                ArrayList arrayList = this.list;
                GlobalAccess globalAccess = GlobalAccess.instance;
                HideShowDaoImpl hideShowDao = (HideShowDaoImpl) globalAccess.getDatabase().hideShowDao();
                hideShowDao.database.assertNotSuspendingTransaction();
                // Acquired before the transaction so the finally block can release it whether the
                // delete succeeds or throws.
                SupportSQLiteStatement statement = hideShowDao.deleteAdapter.acquire();
                RoomDatabase roomDatabase = hideShowDao.database;
                roomDatabase.assertNotMainThread();
                roomDatabase.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    hideShowDao.database.setTransactionSuccessful();
                } finally {
                    // The delete is committed here; if the insert below then fails, the hide/show
                    // table is left empty.
                    hideShowDao.database.endTransaction();
                    hideShowDao.deleteAdapter.release(statement);
                }
                GlobalAccess globalAccess2 = GlobalAccess.instance;
                HideShowDaoImpl hideShowDao2 = (HideShowDaoImpl) globalAccess2.getDatabase().hideShowDao();
                hideShowDao2.database.assertNotSuspendingTransaction();
                RoomDatabase roomDatabase2 = hideShowDao2.database;
                roomDatabase2.assertNotMainThread();
                roomDatabase2.beginTransaction();
                try {
                    // If this throws, only the insert rolls back; an empty list inserts nothing,
                    // so kind 0 with an empty list just clears the table.
                    hideShowDao2.insertionAdapter.insert(arrayList);
                    hideShowDao2.database.setTransactionSuccessful();
                } finally {
                    hideShowDao2.database.endTransaction();
                }
                return Unit.INSTANCE;
            // Insert-only path: no delete runs first, so rows already stored are not cleared here.
            default:
                ArrayList arrayList2 = this.list;
                GlobalAccess globalAccess3 = GlobalAccess.instance;
                OutagePolygonThemeDaoImpl outagePolygonThemeDaoImpl = (OutagePolygonThemeDaoImpl) globalAccess3.getDatabase().outagePolygonThemeDao();
                outagePolygonThemeDaoImpl.__db.assertNotSuspendingTransaction();
                RoomDatabase roomDatabase3 = outagePolygonThemeDaoImpl.__db;
                roomDatabase3.assertNotMainThread();
                roomDatabase3.beginTransaction();
                try {
                    outagePolygonThemeDaoImpl.__insertionAdapterOfUtilityConfig.insert(arrayList2);
                    outagePolygonThemeDaoImpl.__db.setTransactionSuccessful();
                } finally {
                    outagePolygonThemeDaoImpl.__db.endTransaction();
                }
                return Unit.INSTANCE;
        }
    }
}
