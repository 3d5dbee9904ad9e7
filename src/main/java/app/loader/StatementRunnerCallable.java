package app.loader;

import com.pelnelio.scm.application.GlobalAccess;

import app.dao.LogInUserDaoImpl;
import app.dao.ServiceAddressDaoImpl;

import app.dispatch.y_2;

import i1.f_2;

import java.util.concurrent.Callable;

/**
 * Runs one DELETE statement held by a DAO inside a transaction: kind 0 uses the login-user DAO,
 * and any other kind uses the service-address DAO. The two shared instances cover both cases, so
 * no new objects are needed.
 */
public final class StatementRunnerCallable implements Callable {
    public static final StatementRunnerCallable commitOne = new StatementRunnerCallable(0);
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
                w2.d_2.l(globalAccess);
                LogInUserDaoImpl logInUserDaoImpl = (LogInUserDaoImpl) globalAccess.getDatabase().logInUserDao();
                logInUserDaoImpl.database.b();
                // The statement is taken from the DAO's holder and must be handed back through
                // d(statement) in the finally block, on success or failure.
                f_2 statement = logInUserDaoImpl.deleteStatement.a();
                y_2 database = logInUserDaoImpl.database;
                database.a();
                database.f();
                try {
                    statement.s();
                    // The delete is committed only when s() returns normally. g() always closes
                    // the transaction.
                    logInUserDaoImpl.database.j();
                    return lk.i_2.a;
                } finally {
                    logInUserDaoImpl.database.g();
                    logInUserDaoImpl.deleteStatement.d(statement);
                }
            }
            default: {
                GlobalAccess globalAccess = GlobalAccess.instance;
                w2.d_2.l(globalAccess);
                ServiceAddressDaoImpl serviceAddressDaoImpl = (ServiceAddressDaoImpl) globalAccess.getDatabase().serviceAddressDao();
                serviceAddressDaoImpl.database.b();
                f_2 statement = serviceAddressDaoImpl.deleteStatement.a();
                y_2 database = serviceAddressDaoImpl.database;
                database.a();
                database.f();
                try {
                    statement.s();
                    serviceAddressDaoImpl.database.j();
                    return lk.i_2.a;
                } finally {
                    serviceAddressDaoImpl.database.g();
                    serviceAddressDaoImpl.deleteStatement.d(statement);
                }
            }
        }
    }
}
