/*
 * Builds two objects over one RoomDatabase: an insertion adapter that turns each BannerInfo into a
 * BannerURLInfo row, and a shared statement that empties the table. Every insert binds 0 for the
 * id, so no insert replaces an earlier row by id. Inserting the same banner twice leaves two rows
 * until deleteAdapter runs.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model3.BannerInfo;

import java.util.Objects;

/**
 * Holds an insert for BannerURLInfo and a statement that clears the whole table.
 */
public final class BannerUrlDaoImpl implements BannerUrlDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<BannerInfo> insertionAdapter;

    /**
     * Callers acquire this compiled DELETE, execute it, then release it so the next caller can
     * reuse the same statement.
     */
    public final SharedSQLiteStatement deleteAdapter;

    public BannerUrlDaoImpl(RoomDatabase database) {
        super();
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<BannerInfo>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound 0 into NULL, so SQLite assigns a fresh bannerInfoId
                // on every insert.
                return "INSERT OR REPLACE INTO `BannerURLInfo` (`bannerInfoId`,`BannerContent`,`LinkURL`,`NavigationMode`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BannerInfo value) {
                // A null BannerInfo fails here with NullPointerException before any column is
                // bound.
                Objects.requireNonNull(value);
                // 0 is turned into NULL by nullif, so the id is generated
                statement.bindLong(1, 0);
                // BannerContent and LinkUrl follow the same rule: a null value is bound as SQL
                // NULL, since bindString rejects null.
                if (value.getBannerContent() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getBannerContent());
                }

                if (value.getLinkUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getLinkUrl());
                }

                // SQLite has no boolean type, so the flag is stored as 1 or 0.
                statement.bindLong(4, (long) (value.getNavigationMode()?1:0));
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every banner row, with no filter.
                return "DELETE FROM BannerURLInfo";
            }
        };
    }

}
