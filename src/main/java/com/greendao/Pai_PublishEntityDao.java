/*
 * Maps post-draft rows of table PAI__PUBLISH_ENTITY to Pai_PublishEntity objects and back for
 * greenDAO's AbstractDao, which calls these hooks during insert, update, load and refresh. The
 * property ordinals, the column order in createTable, the bind indexes and the cursor offsets all
 * follow one order: id, uid, state. A change to one of them must be made in all of them.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wangjing.dbhelper.model.Pai_PublishEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the post drafts (table "PAI__PUBLISH_ENTITY"), in greenDAO's generated form.
 */
public class Pai_PublishEntityDao extends AbstractDao<Pai_PublishEntity, Long> {

    public static final String TABLENAME = "PAI__PUBLISH_ENTITY";

    /**
     * Properties of entity Pai_PublishEntity.
     */
    public static class Properties {
        /**
         * The ordinal (0) is this column's offset in a loaded row and one less than its bind
         * index, and the final true marks it as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, int.class, "uid", false, "UID");
        public final static Property State = new Property(2, int.class, "state", false, "STATE");
    }

    public Pai_PublishEntityDao(DaoConfig config) {
        super(config);
    }

    public Pai_PublishEntityDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id lets SQLite assign the key when an insert binds no id. UID and
        // STATE are NOT NULL, which matches their int (never null) getters.
        db.execSQL("CREATE TABLE " + constraint + "\"PAI__PUBLISH_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"UID\" INTEGER NOT NULL, \"STATE\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails on a database that has no such table.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAI__PUBLISH_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Pai_PublishEntity entity) {
        // Clearing first matters because a statement can be reused. Without it, a null id would
        // keep the previous entity's bound id instead of becoming NULL, and the new row would not
        // get a fresh key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Index 1 is the _id column. When it is left unbound it inserts as NULL, so SQLite
            // picks the row id, which updateKeyAfterInsert then copies back.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getState());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Pai_PublishEntity entity) {
        // This is the same binding as the DatabaseStatement overload, for a plain Android
        // statement. Both overloads must stay identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getState());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Here offset is the _id column's index in the cursor. A NULL key reads as null, never as
        // 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Pai_PublishEntity readEntity(Cursor cursor, int offset) {
        return new Pai_PublishEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.getInt(offset + 1),
            cursor.getInt(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, Pai_PublishEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getInt(offset + 1));
        entity.setState(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(Pai_PublishEntity entity, long rowId) {
        // The row id SQLite assigned to the insert becomes the entity's id, so a later update or
        // delete of the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Pai_PublishEntity entity) {
        // A null entity gives a null key instead of failing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Pai_PublishEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO change the entity after insert, which is how
        // updateKeyAfterInsert can set its id.
        return true;
    }
}
