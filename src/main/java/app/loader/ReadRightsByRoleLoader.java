/*
 * Loads the ReadRightRole rows for one role id through Room and returns them as a list of
 * ReadRightRole objects, which is empty when the role has none. The role id is fixed at
 * construction and bound into the query when call() runs.
 */
package app.loader;

import kotlin.jvm.internal.Intrinsics;
import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import app.dao.ReadRightRoleDaoImpl;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.model3.ReadRightRole;

public final class ReadRightsByRoleLoader implements Callable {
    public final int roleId;

    public ReadRightsByRoleLoader(int i) {
        this.roleId = i;
    }

    @Override
    public final Object call() {
        int i = this.roleId;
        GlobalAccess globalAccess = GlobalAccess.instance;
        Intrinsics.checkNotNull(globalAccess);
        ReadRightRoleDaoImpl readRightRoleDao = (ReadRightRoleDaoImpl) globalAccess.getDatabase().readRightRoleDao();
        readRightRoleDao.getClass();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ReadRightRole WHERE roleID = ?", 1);
        // The int role id is widened to long for binding; role 7, for example, binds 7L to the
        // single placeholder.
        query.bindLong(1, i);
        readRightRoleDao.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(readRightRoleDao.__db, query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "RoleID");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "RightName");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ReadRightRole readRightRole = new ReadRightRole();
                readRightRole.setRoleId(cursor.getInt(columnIndexOrThrow));
                readRightRole.setRightName(cursor.getString(columnIndexOrThrow2));
                arrayList.add(readRightRole);
            }
            // Cleanup is written twice: once on the normal path before returning, and once in the
            // catch before rethrowing. Either way the cursor and the pooled query are released,
            // whether or not mapping throws.
            cursor.close();
            query.release();
            return arrayList;
        } catch (Throwable th) {
            cursor.close();
            query.release();
            throw th;
        }
    }
}
