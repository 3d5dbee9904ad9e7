/*
 * Writes a paperless value for one account through the service-address DAO's prepared update
 * statement, inside a Room transaction, and returns Unit. The account number is encoded with
 * UiUtilsKt.encodeSecret before binding, so the statement matches against the encoded value.
 */
package app.loader;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import com.pelnelio.scm.application.GlobalAccess;

import app.dao.ServiceAddressDao;
import app.dao.ServiceAddressDaoImpl;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import app.util.UiUtilsKt;

public final class UpdatePaperlessCallable implements Callable {
    public final String accountNumber;
    public final String paperLess;

    /**
     * The account number comes first and the paperless value second; swapping them binds each
     * value into the other placeholder.
     */
    public UpdatePaperlessCallable(String str, String str2) {
        this.accountNumber = str;
        this.paperLess = str2;
    }

    @Override
    public final Object call() {
        String accountNumber = this.accountNumber;
        String paperLess = this.paperLess;
        // Both inputs are checked for null before any database work, so a null fails here rather
        // than at binding.
        Intrinsics.checkNotNullParameter(accountNumber, "$utilityACcountNumber");
        Intrinsics.checkNotNullParameter(paperLess, "$paperLess");
        GlobalAccess globalAccess = GlobalAccess.instance;
        Intrinsics.checkNotNull(globalAccess);
        ServiceAddressDao serviceAddressDao = globalAccess.getDatabase().serviceAddressDao();
        String encodeSecret = UiUtilsKt.encodeSecret(accountNumber);
        ServiceAddressDaoImpl serviceAddressDaoImpl = (ServiceAddressDaoImpl) serviceAddressDao;
        serviceAddressDaoImpl.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = serviceAddressDaoImpl.__preparedStmtOfUpdatePaperLess.acquire();
        // Placeholder 1 takes the paperless value and placeholder 2 the encoded account number; a
        // null encoding is bound as SQL NULL.
        statement.bindString(1, paperLess);
        if (encodeSecret == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, encodeSecret);
        }
        RoomDatabase database = serviceAddressDaoImpl.__db;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // The update is committed only if executeUpdateDelete() returns normally. The transaction is always
            // ended, and the statement is always handed back to its holder.
            statement.executeUpdateDelete();
            serviceAddressDaoImpl.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            serviceAddressDaoImpl.__db.endTransaction();
            serviceAddressDaoImpl.__preparedStmtOfUpdatePaperLess.release(statement);
        }
    }
}
