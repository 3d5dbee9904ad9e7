/*
 * Each instance writes the list it was built with into one Room table when call() runs, and its
 * kind chooses the table; every kind returns Unit. Kinds 0 and 1 only insert. Kind 2 and every
 * other kind first delete all rows of their table and then insert, as two separate transactions.
 * The database is looked up through GlobalAccess.instance at each step, and Room's main-thread
 * assertion means call() belongs on a background thread.
 */
package app.loader;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnelio.scm.application.GlobalAccess;

import app.dao.GuestRoleDaoImpl;
import app.dao.MasterUrlDaoImpl;
import app.dao.MobileValidationsDaoImpl;
import app.dao.ReadRightRoleDaoImpl;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.concurrent.Callable;

// Stores the given records in one of several tables, selected by kind.
public final class SaveAllCallable implements Callable {
    /**
     * Chooses the DAO: 0 guest role, 1 master URL, 2 mobile validations; every other value goes to
     * read right role.
     */
    public final int kind;
    /**
     * Raw list passed unchanged to the chosen insertion adapter.
     */
    public final ArrayList list;

    /**
     * Argument order is list first, then kind; only the reference is kept, so the list's contents
     * at the time call runs are what get stored.
     */
    public SaveAllCallable(ArrayList arrayList, int kind) {
        this.kind = kind;
        this.list = arrayList;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                ArrayList arrayList = this.list;
                GlobalAccess globalAccess = GlobalAccess.instance;
                GuestRoleDaoImpl guestRoleDao = (GuestRoleDaoImpl) globalAccess.getDatabase().guestRoleDao();
                guestRoleDao.database.assertNotSuspendingTransaction();
                RoomDatabase roomDatabase = guestRoleDao.database;
                roomDatabase.assertNotMainThread();
                roomDatabase.beginTransaction();
                try {
                    // A failing insert skips setTransactionSuccessful, so endTransaction rolls
                    // back the whole batch; an empty list inserts nothing and still commits.
                    guestRoleDao.insertionAdapter.insert(arrayList);
                    guestRoleDao.database.setTransactionSuccessful();
                } finally {
                    guestRoleDao.database.endTransaction();
                }
                // Reached only after the finally block, so the transaction is already closed when
                // Unit is returned.
                return Unit.INSTANCE;
            case 1:
                ArrayList arrayList2 = this.list;
                GlobalAccess globalAccess2 = GlobalAccess.instance;
                MasterUrlDaoImpl masterUrlDaoImpl = (MasterUrlDaoImpl) globalAccess2.getDatabase().masterUrlDao();
                masterUrlDaoImpl.__db.assertNotSuspendingTransaction();
                RoomDatabase roomDatabase2 = masterUrlDaoImpl.__db;
                roomDatabase2.assertNotMainThread();
                roomDatabase2.beginTransaction();
                try {
                    // Same single-transaction insert as kind 0, on the master URL DAO's adapter.
                    masterUrlDaoImpl.__insertionAdapterOfServiceMaster.insert(arrayList2);
                    masterUrlDaoImpl.__db.setTransactionSuccessful();
                } finally {
                    masterUrlDaoImpl.__db.endTransaction();
                }
                return Unit.INSTANCE;
            case 2:
                ArrayList arrayList3 = this.list;
                GlobalAccess globalAccess3 = GlobalAccess.instance;
                MobileValidationsDaoImpl mobileValidationsDaoImpl = (MobileValidationsDaoImpl) globalAccess3.getDatabase().mobileValidationsDao();
                mobileValidationsDaoImpl.__db.assertNotSuspendingTransaction();
                // The delete-all statement is acquired before the transaction and released in
                // finally, so it goes back to Room even if the delete throws.
                SupportSQLiteStatement validationsStatement = mobileValidationsDaoImpl.__preparedStmtOfDeleteAll.acquire();
                RoomDatabase roomDatabase3 = mobileValidationsDaoImpl.__db;
                roomDatabase3.assertNotMainThread();
                roomDatabase3.beginTransaction();
                try {
                    validationsStatement.executeUpdateDelete();
                    mobileValidationsDaoImpl.__db.setTransactionSuccessful();
                } finally {
                    // The delete commits here, before the insert's transaction begins; if the
                    // insert then fails, the table stays empty rather than keeping its old rows.
                    mobileValidationsDaoImpl.__db.endTransaction();
                    mobileValidationsDaoImpl.__preparedStmtOfDeleteAll.release(validationsStatement);
                }
                // The DAO is looked up again for the insert; with an empty list the net effect of
                // kind 2 is a cleared table.
                GlobalAccess globalAccess4 = GlobalAccess.instance;
                MobileValidationsDaoImpl mobileValidationsDaoImpl2 = (MobileValidationsDaoImpl) globalAccess4.getDatabase().mobileValidationsDao();
                mobileValidationsDaoImpl2.__db.assertNotSuspendingTransaction();
                RoomDatabase roomDatabase4 = mobileValidationsDaoImpl2.__db;
                roomDatabase4.assertNotMainThread();
                roomDatabase4.beginTransaction();
                try {
                    mobileValidationsDaoImpl2.__insertionAdapterOfControlProperty.insert(arrayList3);
                    mobileValidationsDaoImpl2.__db.setTransactionSuccessful();
                } finally {
                    mobileValidationsDaoImpl2.__db.endTransaction();
                }
                return Unit.INSTANCE;
            // Any kind other than 0, 1 or 2 lands here and replaces the read right role rows by
            // the same delete-then-insert pair as kind 2.
            default:
                ArrayList arrayList4 = this.list;
                GlobalAccess globalAccess5 = GlobalAccess.instance;
                ReadRightRoleDaoImpl readRightRoleDaoImpl = (ReadRightRoleDaoImpl) globalAccess5.getDatabase().readRightRoleDao();
                readRightRoleDaoImpl.__db.assertNotSuspendingTransaction();
                SupportSQLiteStatement readRoleStatement = readRightRoleDaoImpl.__preparedStmtOfDeleteAll.acquire();
                RoomDatabase roomDatabase5 = readRightRoleDaoImpl.__db;
                roomDatabase5.assertNotMainThread();
                roomDatabase5.beginTransaction();
                try {
                    readRoleStatement.executeUpdateDelete();
                    readRightRoleDaoImpl.__db.setTransactionSuccessful();
                } finally {
                    readRightRoleDaoImpl.__db.endTransaction();
                    readRightRoleDaoImpl.__preparedStmtOfDeleteAll.release(readRoleStatement);
                }
                GlobalAccess globalAccess6 = GlobalAccess.instance;
                ReadRightRoleDaoImpl readRightRoleDaoImpl2 = (ReadRightRoleDaoImpl) globalAccess6.getDatabase().readRightRoleDao();
                readRightRoleDaoImpl2.__db.assertNotSuspendingTransaction();
                RoomDatabase roomDatabase6 = readRightRoleDaoImpl2.__db;
                roomDatabase6.assertNotMainThread();
                roomDatabase6.beginTransaction();
                try {
                    readRightRoleDaoImpl2.__insertionAdapterOfReadRightRole.insert(arrayList4);
                    readRightRoleDaoImpl2.__db.setTransactionSuccessful();
                } finally {
                    readRightRoleDaoImpl2.__db.endTransaction();
                }
                return Unit.INSTANCE;
        }
    }
}
