/*
 * Runs one of two parameterless prepared statements inside a Room transaction. Kind 0 uses the
 * login-user DAO's delete-all-user-data statement, and any other kind uses the service-address
 * DAO's delete-all statement. Two shared instances cover both kinds. Each call acquires the
 * statement, executes it, commits only if it returns normally, then ends the transaction and hands
 * the statement back.
 */
package app.loader;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import com.pelnelio.scm.application.GlobalAccess;

import app.dao.LogInUserDaoImpl;
import app.dao.ServiceAddressDaoImpl;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class StatementRunnerCallable implements Callable {
    /**
     * Ready-made instance for kind 0, the login-user statement.
     */
    public static final StatementRunnerCallable commitOne = new StatementRunnerCallable(0);
    /**
     * Ready-made instance for kind 1; any kind other than 0 behaves the same way.
     */
    public static final StatementRunnerCallable commitTwo = new StatementRunnerCallable(1);
    public final int kind;

    public StatementRunnerCallable(int i) {
        this.kind = i;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                GlobalAccess globalAccess = GlobalAccess.instance;
                Intrinsics.checkNotNull(globalAccess);
                LogInUserDaoImpl logInUserDaoImpl = (LogInUserDaoImpl) globalAccess.getDatabase().logInUserDao();
                logInUserDaoImpl.__db.assertNotSuspendingTransaction();
                // The statement is acquired before the transaction starts and released only after
                // endTransaction in the finally block, so it goes back to its holder even when the
                // execution throws.
                SupportSQLiteStatement statement = logInUserDaoImpl.__preparedStmtOfDeleteAllUserData.acquire();
                RoomDatabase database = logInUserDaoImpl.__db;
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    // The affected-row count is discarded, and the branch returns Unit whether
                    // zero or many rows changed.
                    statement.executeUpdateDelete();
                    logInUserDaoImpl.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    logInUserDaoImpl.__db.endTransaction();
                    logInUserDaoImpl.__preparedStmtOfDeleteAllUserData.release(statement);
                }
            }
            default: {
                GlobalAccess globalAccess = GlobalAccess.instance;
                Intrinsics.checkNotNull(globalAccess);
                ServiceAddressDaoImpl serviceAddressDaoImpl = (ServiceAddressDaoImpl) globalAccess.getDatabase().serviceAddressDao();
                serviceAddressDaoImpl.__db.assertNotSuspendingTransaction();
                SupportSQLiteStatement statement = serviceAddressDaoImpl.__preparedStmtOfDeleteAll.acquire();
                RoomDatabase database = serviceAddressDaoImpl.__db;
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    serviceAddressDaoImpl.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    serviceAddressDaoImpl.__db.endTransaction();
                    serviceAddressDaoImpl.__preparedStmtOfDeleteAll.release(statement);
                }
            }
        }
    }
}
