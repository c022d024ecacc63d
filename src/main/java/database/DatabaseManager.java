/*
 * Opens one writable SQLite file per process and keeps it for the process's lifetime. The same
 * handle backs both a greenDAO login table and a hand-written message table keyed by message id.
 * init must run before getInstance, which throws otherwise.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.greendao.UserLoginEntityDao;
import com.wangjing.dbhelper.model.UserLoginEntity;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The app's own database (quadalio.db): the saved logins (greenDAO) and the stored chat
 * messages. init opens it at start.
 */
public final class DatabaseManager {

    private static final String NAME = "quadalio.db";
    /**
     * onCreate runs only when the file does not yet exist, so a table added later has to be
     * created elsewhere, as the login table is.
     */
    private static final int VERSION = 1;
    private static DatabaseManager instance;

    private final SQLiteDatabase sqlite;
    private final UserLoginEntityDao userLoginDao;

    private DatabaseManager(Context context) {
        // The application context is taken so that the helper never holds on to an activity passed
        // in by the caller.
        sqlite = new SQLiteOpenHelper(context.getApplicationContext(), NAME, null, VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The message id is the primary key, so each id has at most one stored JSON row.
                db.execSQL("CREATE TABLE IF NOT EXISTS qf_message (msg_id TEXT PRIMARY KEY, json TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        Database db = new StandardDatabase(sqlite);
        // Runs on every open with "if not exists", so an existing file without the login table
        // gains it, while an existing table is kept as it is.
        UserLoginEntityDao.createTable(db, true);
        userLoginDao = new UserLoginEntityDao(new DaoConfig(db, UserLoginEntityDao.class));
    }

    /**
     * Synchronised so that concurrent first calls open the database only once. Later calls are
     * ignored, including their context.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
    }

    public static DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DatabaseManager.init has not run");
        }
        return instance;
    }

    public UserLoginEntityDao getUserLoginDao() {
        return userLoginDao;
    }

    /**
     * A query over the saved logins.
     */
    public QueryBuilder<UserLoginEntity> queryUserLogin() {
        return userLoginDao.queryBuilder();
    }

    /**
     * The stored JSON of a chat message, or null.
     */
    public String loadMessage(String msgId) {
        // The cursor is closed by try-with-resources even if reading fails. Because of the primary
        // key, moveToFirst finds either the single row or nothing.
        try (Cursor cursor = sqlite.rawQuery("SELECT json FROM qf_message WHERE msg_id = ?", new String[]{msgId})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void saveMessage(String msgId, String json) {
        ContentValues values = new ContentValues();
        values.put("msg_id", msgId);
        values.put("json", json);
        // With CONFLICT_REPLACE, saving an id that is already stored replaces its JSON instead of
        // failing.
        sqlite.insertWithOnConflict("qf_message", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
