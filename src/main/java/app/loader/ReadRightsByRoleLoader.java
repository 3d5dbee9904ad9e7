package app.loader;

import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import app.dao.ReadRightRoleDaoImpl;

import app.dispatch.a0_2;

import g1.b_2;
import g1.c_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.model3.ReadRightRole;

/**
 * Reads all rights rows for the role given to the constructor. If nothing matches, the result is
 * an empty list.
 */
public final class ReadRightsByRoleLoader implements Callable {
    public final int roleId;

    public ReadRightsByRoleLoader(int i) {
        this.roleId = i;
    }

    @Override
    public final Object call() {
        int i = this.roleId;
        GlobalAccess globalAccess = GlobalAccess.instance;
        w2.d_2.l(globalAccess);
        ReadRightRoleDaoImpl readRightRoleDao = (ReadRightRoleDaoImpl) globalAccess.getDatabase().readRightRoleDao();
        readRightRoleDao.getClass();
        a0_2 query = a0_2.f("SELECT * FROM ReadRightRole WHERE roleID = ?", 1);
        query.W(1, i);
        readRightRoleDao.database.b();
        Cursor cursor = c_2.a(readRightRoleDao.database, query, false, null);
        try {
            int columnIndexOrThrow = b_2.a(cursor, "RoleID");
            int columnIndexOrThrow2 = b_2.a(cursor, "RightName");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ReadRightRole readRightRole = new ReadRightRole();
                readRightRole.setRoleId(cursor.getInt(columnIndexOrThrow));
                readRightRole.setRightName(cursor.getString(columnIndexOrThrow2));
                arrayList.add(readRightRole);
            }
            // The cursor and query are closed on the success path, and the catch block closes them
            // again on any throwable before rethrowing it, so both exits release them.
            cursor.close();
            query.o();
            return arrayList;
        } catch (Throwable th) {
            cursor.close();
            query.o();
            throw th;
        }
    }
}
