/*
 * A Callable whose call() branches on kind. Kind 3 deletes the stored profiles, inserts the new
 * ones in one Room transaction and records the first as the session's login answer. Any other kind
 * passes arg as a language code to ConfigQueryTask kind 0 and returns its result.
 */
package labels;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import app.dao.LogInUserDaoImpl;
import app.loader.ConfigQueryTask;
import app.userdata.UserProfile;

import com.pelnelio.scm.application.GlobalAccess;

/**
 * Background work its callers run on a one-off executor and wait for; kind picks it:
 * <ul>
 * <li>2 (and the one-argument form): load the labels of the given language code into the label
 *   cache (ConfigQueryTask kind 0 reads them from LabelTable).</li>
 * <li>3: store the signed-in user's profiles (the login and two-factor answers) in
 *   LogInUserTable, replacing the rows of an earlier login.</li>
 * </ul>
 */
public final class LoginLabelLoader implements Callable<Object> {
    public final Object arg;
    public final int kind;

    public LoginLabelLoader(Object arg, int kind) {
        this.arg = arg;
        this.kind = kind;
    }

    public LoginLabelLoader(String languageCode) {
        this(languageCode, 2);
    }

    @Override
    public Object call() {
        if (kind == 3) {
            LogInUserDaoImpl dao = (LogInUserDaoImpl) GlobalAccess.instance.getDatabase().logInUserDao();
            // The delete and insert share one transaction, so a failure in either rolls back and
            // leaves the earlier rows in place rather than an empty table.
            dao.__db.runInTransaction(() -> {
                SupportSQLiteStatement delete = dao.__preparedStmtOfDeleteAllUserData.acquire();
                try {
                    delete.executeUpdateDelete();
                } finally {
                    // The DAO's prepared statement is released in finally, so it goes back even
                    // when the delete throws.
                    dao.__preparedStmtOfDeleteAllUserData.release(delete);
                }
                @SuppressWarnings("unchecked")
                List<UserProfile> profiles = (List<UserProfile>) arg;
                dao.__insertionAdapterOfUserProfile.insert(profiles);
                // Set inside the transaction after the insert. An empty list clears it to null;
                // otherwise the first profile is taken.
                app.util.SessionManager.loginAnswer = profiles.isEmpty() ? null : profiles.get(0);
            });
            return null;
        }
        // Every kind other than 3 takes this path, not just 2, so arg must then be a String or the
        // cast throws.
        return new ConfigQueryTask((String) arg, 0).call();
    }
}
