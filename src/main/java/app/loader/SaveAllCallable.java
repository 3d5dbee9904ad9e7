package app.loader;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnelio.scm.application.GlobalAccess;

import app.dao.GuestRoleDao;
import app.dao.MasterUrlDaoImpl;
import app.dao.MobileValidationsDaoImpl;
import app.dao.ReadRightRoleDaoImpl;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.concurrent.Callable;

// Stores the given records in one of several tables, selected by kind.
public final class SaveAllCallable implements Callable {
    public final int kind;
    public final ArrayList list;

    /**
     * Kinds 0 and 1 only insert. Kind 2 and every other value first clear their table and then
     * insert.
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
                GuestRoleDao guestRoleDao = (GuestRoleDao) globalAccess.getDatabase().guestRoleDao();
                guestRoleDao.database.b();
                RoomDatabase roomDatabase = guestRoleDao.database;
                roomDatabase.a();
                roomDatabase.f();
                // The closing call in finally runs even if the insert throws. The call after the
                // insert is reached only when the insert returned normally.
                try {
                    guestRoleDao.insertionAdapter.f(arrayList);
                    guestRoleDao.database.j();
                } finally {
                    guestRoleDao.database.g();
                }
                return Unit.INSTANCE;
            case 1:
                ArrayList arrayList2 = this.list;
                GlobalAccess globalAccess2 = GlobalAccess.instance;
                MasterUrlDaoImpl masterUrlDaoImpl = (MasterUrlDaoImpl) globalAccess2.getDatabase().masterUrlDao();
                masterUrlDaoImpl.database.b();
                RoomDatabase roomDatabase2 = masterUrlDaoImpl.database;
                roomDatabase2.a();
                roomDatabase2.f();
                // Kind 1 uses the same pattern as kind 0, applied to the master URL table.
                try {
                    masterUrlDaoImpl.insertionAdapter.f(arrayList2);
                    masterUrlDaoImpl.database.j();
                } finally {
                    masterUrlDaoImpl.database.g();
                }
                return Unit.INSTANCE;
            case 2:
                ArrayList arrayList3 = this.list;
                GlobalAccess globalAccess3 = GlobalAccess.instance;
                MobileValidationsDaoImpl mobileValidationsDaoImpl = (MobileValidationsDaoImpl) globalAccess3.getDatabase().mobileValidationsDao();
                mobileValidationsDaoImpl.database.b();
                // The delete runs in its own transaction and the insert in a second one. If the
                // insert fails, the table stays cleared because the delete has already finished.
                SupportSQLiteStatement validationsStatement = mobileValidationsDaoImpl.deleteAdapter.a();
                RoomDatabase roomDatabase3 = mobileValidationsDaoImpl.database;
                roomDatabase3.a();
                roomDatabase3.f();
                try {
                    // The statement is handed back in finally, after the transaction closes, even
                    // when execution throws.
                    validationsStatement.s();
                    mobileValidationsDaoImpl.database.j();
                } finally {
                    mobileValidationsDaoImpl.database.g();
                    mobileValidationsDaoImpl.deleteAdapter.d(validationsStatement);
                }
                // The DAO is fetched again from the same global database before the insert.
                GlobalAccess globalAccess4 = GlobalAccess.instance;
                MobileValidationsDaoImpl mobileValidationsDaoImpl2 = (MobileValidationsDaoImpl) globalAccess4.getDatabase().mobileValidationsDao();
                mobileValidationsDaoImpl2.database.b();
                RoomDatabase roomDatabase4 = mobileValidationsDaoImpl2.database;
                roomDatabase4.a();
                roomDatabase4.f();
                try {
                    mobileValidationsDaoImpl2.insertionAdapter.f(arrayList3);
                    mobileValidationsDaoImpl2.database.j();
                } finally {
                    mobileValidationsDaoImpl2.database.g();
                }
                return Unit.INSTANCE;
            default:
                ArrayList arrayList4 = this.list;
                // Reads the singleton so that its class is initialised.
                DatabaseTasks databaseTasks = DatabaseTasks.INSTANCE;
                GlobalAccess globalAccess5 = GlobalAccess.instance;
                ReadRightRoleDaoImpl readRightRoleDaoImpl = (ReadRightRoleDaoImpl) globalAccess5.getDatabase().readRightRoleDao();
                readRightRoleDaoImpl.database.b();
                // As in kind 2, the delete and the insert run as two separate transactions. A
                // failed insert therefore leaves the role table empty.
                SupportSQLiteStatement readRoleStatement = readRightRoleDaoImpl.deleteAdapter.a();
                RoomDatabase roomDatabase5 = readRightRoleDaoImpl.database;
                roomDatabase5.a();
                roomDatabase5.f();
                try {
                    readRoleStatement.s();
                    readRightRoleDaoImpl.database.j();
                } finally {
                    readRightRoleDaoImpl.database.g();
                    readRightRoleDaoImpl.deleteAdapter.d(readRoleStatement);
                }
                GlobalAccess globalAccess6 = GlobalAccess.instance;
                ReadRightRoleDaoImpl readRightRoleDaoImpl2 = (ReadRightRoleDaoImpl) globalAccess6.getDatabase().readRightRoleDao();
                readRightRoleDaoImpl2.database.b();
                RoomDatabase roomDatabase6 = readRightRoleDaoImpl2.database;
                roomDatabase6.a();
                roomDatabase6.f();
                try {
                    // The records come from the list given to the constructor. An empty list
                    // leaves the table cleared.
                    readRightRoleDaoImpl2.insertionAdapter.f(arrayList4);
                    readRightRoleDaoImpl2.database.j();
                } finally {
                    readRightRoleDaoImpl2.database.g();
                }
                return Unit.INSTANCE;
        }
    }
}
