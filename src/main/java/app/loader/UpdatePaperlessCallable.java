package app.loader;

import com.pelnelio.scm.application.GlobalAccess;

import dao.ServiceAddressDao;
import app.dao.ServiceAddressDaoImpl;

import app.dispatch.y_2;

import i1.f_2;

import java.util.concurrent.Callable;

import app.util.UiUtilsKt;

/**
 * Sets the paperless flag on every service-address row whose account number matches the encoded
 * form of the one given.
 */
public final class UpdatePaperlessCallable implements Callable {
    public final String accountNumber;
    public final String paperLess;

    public UpdatePaperlessCallable(String str, String str2) {
        this.accountNumber = str;
        this.paperLess = str2;
    }

    @Override
    public final Object call() {
        String accountNumber = this.accountNumber;
        String paperLess = this.paperLess;
        w2.d_2.o(accountNumber, "$utilityACcountNumber");
        w2.d_2.o(paperLess, "$paperLess");
        GlobalAccess globalAccess = GlobalAccess.instance;
        w2.d_2.l(globalAccess);
        ServiceAddressDao serviceAddressDao = globalAccess.getDatabase().serviceAddressDao();
        String encodeSecret = UiUtilsKt.encodeSecret(accountNumber);
        ServiceAddressDaoImpl serviceAddressDaoImpl = (ServiceAddressDaoImpl) serviceAddressDao;
        serviceAddressDaoImpl.database.b();
        f_2 statement = serviceAddressDaoImpl.updatePaperLessStatement.a();
        statement.q(1, paperLess);
        // A null encoding is bound as NULL. Under a plain equality condition, that matches no
        // rows.
        if (encodeSecret == null) {
            statement.y(2);
        } else {
            statement.q(2, encodeSecret);
        }
        y_2 database = serviceAddressDaoImpl.database;
        database.a();
        database.f();
        try {
            // The update is committed only if s() returns normally. The transaction is always
            // ended, and the statement is always handed back to its holder.
            statement.s();
            serviceAddressDaoImpl.database.j();
            return lk.i_2.a;
        } finally {
            serviceAddressDaoImpl.database.g();
            serviceAddressDaoImpl.updatePaperLessStatement.d(statement);
        }
    }
}
