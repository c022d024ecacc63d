/*
 * Maps saved-login rows of USER_LOGIN_ENTITY to UserLoginEntity objects for greenDAO's
 * AbstractDao, which calls the bind hooks when writing and the read hooks when loading. The
 * columns keep one order throughout: id, uid, user name, password, avatar. That order fixes both
 * the bind indexes (1 to 5) and the cursor offsets (0 to 4). Only uid is required; the three text
 * columns may hold NULL, and null fields round-trip as null.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wangjing.dbhelper.model.UserLoginEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the saved logins (table "USER_LOGIN_ENTITY"), in greenDAO's generated form.
 */
public class UserLoginEntityDao extends AbstractDao<UserLoginEntity, Long> {

    public static final String TABLENAME = "USER_LOGIN_ENTITY";

    /**
     * Properties of entity UserLoginEntity.
     */
    public static class Properties {
        /**
         * Ordinal 0 ties this key column to cursor offset 0 and bind index 1. The same rule holds
         * for the properties below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, int.class, "uid", false, "UID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property UserPassword = new Property(3, String.class, "userPassword", false, "USER_PASSWORD");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
    }

    public UserLoginEntityDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is filled by SQLite when an insert binds no id. UID must be present, while the three
        // TEXT columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_LOGIN_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"UID\" INTEGER NOT NULL, \"USER_NAME\" TEXT, \"USER_PASSWORD\" TEXT, \"AVATAR\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserLoginEntity entity) {
        // Each null field below is skipped rather than bound. Clearing first is what turns a
        // skipped index into NULL; without it, a value bound for the previous entity would be
        // written instead.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // When the id is null, index 1 stays NULL and SQLite assigns the row id.
            // updateKeyAfterInsert then stores that id on the entity.
            stmt.bindLong(1, id);
        }
        // uid is an int and is always bound, which matches the NOT NULL UID column.
        stmt.bindLong(2, entity.getUid());
        String userName = entity.getUserName();
        if (userName != null) {
            // Indexes 3 to 5 are USER_NAME, USER_PASSWORD and AVATAR. For example, an entity whose
            // avatar is null binds indexes 1 to 4 and leaves AVATAR NULL.
            stmt.bindString(3, userName);
        }
        String userPassword = entity.getUserPassword();
        if (userPassword != null) {
            stmt.bindString(4, userPassword);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserLoginEntity entity) {
        // This is the same binding as the DatabaseStatement overload, written for a plain Android
        // SQLiteStatement. The two must change together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        String userPassword = entity.getUserPassword();
        if (userPassword != null) {
            stmt.bindString(4, userPassword);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UserLoginEntity readEntity(Cursor cursor, int offset) {
        // Offsets follow the column order, starting at offset. Each text column is checked with
        // isNull first, so a NULL reads back as null rather than as a string. For example, a row
        // (7, 42, NULL, NULL, NULL) gives an entity with id 7, uid 42 and no name, password or
        // avatar.
        return new UserLoginEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.getInt(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, UserLoginEntity entity, int offset) {
        // This fills an existing entity in place, with the same offsets and null handling as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getInt(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserLoginEntity entity, long rowId) {
        // The row id from the insert becomes the entity's key, so later updates and deletes of
        // this object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserLoginEntity entity) {
        // A null entity yields a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserLoginEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO set the key after insert through updateKeyAfterInsert.
        return true;
    }
}
