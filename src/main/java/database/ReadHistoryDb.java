/*
 * Routes each entity to its backing store by runtime type. The current and legacy users live in
 * cached preference JSON through UserTable. Read-history entries live in one trimmed JSON list in
 * preferences. Cities and pai drafts go to a lazily opened greenDAO file, and saved logins go to
 * DatabaseManager's table. Entities of any other type are ignored by insert, delete and update.
 */
package database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.greendao.CityInfoEntityDao;
import com.greendao.Pai_PublishEntityDao;
import com.wangjing.dbhelper.model.CityInfoEntity;
import com.wangjing.dbhelper.model.Pai_PublishEntity;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.dbhelper.model.UserLoginEntity;
import com.wangjing.dbhelper.model.ViewHistoryItemEntity;
import com.wangjing.utilslibrary.ActivityStack;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceManager;

/**
 * The app's local store. Despite its name it mainly keeps the signed-in user: the user table
 * (getCurrentDao) holds the UserDataEntity of the current session, and getLegacyDao the rows an
 * older version kept, which MyApplication moves over once; both live in the preferences as JSON.
 * Besides it keeps the read history (newest first, at most READ_HISTORY_MAX entries, also JSON),
 * the saved weather cities and the pai drafts (greenDAO tables in read_history.db), and reaches
 * the saved logins through DatabaseManager.
 */
public class ReadHistoryDb {

    /**
     * Cap on the read-history list. Once it is exceeded, the oldest entries at the end are
     * dropped.
     */
    private static final int READ_HISTORY_MAX = 200;
    private static final String KEY_READ_HISTORY = "read_history";

    /**
     * The tables below are static, so every caller shares one copy of each user list.
     */
    private static final ReadHistoryDb INSTANCE = new ReadHistoryDb();
    /**
     * The string given to each table is its preference key. The two keys differ, so the current
     * and legacy rows never mix.
     */
    private static final UserTable CURRENT = new UserTable("user_table_current");
    private static final UserTable LEGACY = new UserTable("user_table_legacy");

    /**
     * Both stay null until open() runs, and open() uses cityDao being null as its "not yet opened"
     * test.
     */
    private CityInfoEntityDao cityDao;
    private Pai_PublishEntityDao paiPublishDao;

    private ReadHistoryDb() {
    }

    public static ReadHistoryDb getInstance() {
        return INSTANCE;
    }

    public static UserTable getCurrentDao() {
        return CURRENT;
    }

    public static UserTable getLegacyDao() {
        return LEGACY;
    }

    /** Opens read_history.db and its tables on first use. */
    private synchronized void open() {
        // A non-null city table means both tables were already built, so the file is opened only
        // once.
        if (cityDao != null) {
            return;
        }
        // The helper creates no tables itself. The greenDAO createTable calls below build them
        // whenever they are missing.
        SQLiteDatabase sqlite = new SQLiteOpenHelper(ActivityStack.getContext(), "read_history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        Database db = new StandardDatabase(sqlite);
        // "If not exists" makes these calls safe on every open of an existing file.
        CityInfoEntityDao.createTable(db, true);
        Pai_PublishEntityDao.createTable(db, true);
        cityDao = new CityInfoEntityDao(new DaoConfig(db, CityInfoEntityDao.class));
        paiPublishDao = new Pai_PublishEntityDao(new DaoConfig(db, Pai_PublishEntityDao.class));
    }

    /** The table of the entity's class, or null for an entity kept elsewhere. */
    @SuppressWarnings("unchecked")
    private AbstractDao<Object, ?> daoFor(Object entity) {
        // Opening happens only when a city or draft entity actually arrives, so login or user
        // operations never touch read_history.db.
        if (entity instanceof CityInfoEntity) {
            open();
            // The double cast widens the typed table to accept Object so that callers can pass any
            // entity. It is only reached after the instanceof check has matched the right type.
            return (AbstractDao<Object, ?>) (AbstractDao<?, ?>) cityDao;
        }
        if (entity instanceof Pai_PublishEntity) {
            open();
            return (AbstractDao<Object, ?>) (AbstractDao<?, ?>) paiPublishDao;
        }
        if (entity instanceof UserLoginEntity) {
            // This path depends on DatabaseManager.init having run and throws otherwise.
            return (AbstractDao<Object, ?>) (AbstractDao<?, ?>) DatabaseManager.getInstance().getUserLoginDao();
        }
        // A null result makes insert, delete and update do nothing for this entity, which is the
        // case for user and read-history entities passed to delete.
        return null;
    }

    // ---- the signed-in user ----

    /** The stored users (the current session's user, if any). */
    public List<UserDataEntity> queryAll() {
        // Returns a copy of the list, but with the same entity objects the table holds.
        return CURRENT.loadAll();
    }

    /** Stores the user as the current session's user (the table keeps that one user only). */
    public void saveUser(UserDataEntity user) {
        // Locking CURRENT uses the same monitor as the table's own synchronised methods, so the
        // check, clear and insert happen as one step. If any stored row has another user_id, the
        // whole table is cleared first. For example, with [5] stored, saving 7 leaves [7], and
        // saving 5 again replaces 5. A null user changes nothing.
        synchronized (CURRENT) {
            for (UserDataEntity other : CURRENT.loadAll()) {
                if (user != null && other.getUser_id() != user.getUser_id()) {
                    CURRENT.deleteAll();
                    break;
                }
            }
            CURRENT.insertOrReplace(user);
        }
    }

    public void save(UserDataEntity user) {
        saveUser(user);
    }

    public void saveUserData(UserDataEntity user) {
        saveUser(user);
    }

    // ---- tables ----

    /** Adds a row: a saved city, a pai draft, a saved login, or a read-history entry. */
    public void insert(Object entity) {
        // Read-history entries never reach a table. They go to the trimmed preference list
        // instead.
        if (entity instanceof ViewHistoryItemEntity) {
            addReadHistory((ViewHistoryItemEntity) entity);
            return;
        }
        AbstractDao<Object, ?> dao = daoFor(entity);
        if (dao != null) {
            // greenDAO's plain insert, so a row whose key is already taken is not replaced the way
            // insertOrReplace would replace it.
            dao.insert(entity);
        }
    }

    public void delete(Object entity) {
        AbstractDao<Object, ?> dao = daoFor(entity);
        if (dao != null) {
            dao.delete(entity);
        }
    }

    /**
     * Writes a changed entity back: the user to the user table, a table row to its table. An
     * entity kept in memory by its own helper (such as a thread's scroll state) was changed in
     * place already.
     */
    public void update(Object entity) {
        // A changed user is saved again through saveUser, which keeps the one-user rule, rather
        // than being updated by key.
        if (entity instanceof UserDataEntity) {
            saveUser((UserDataEntity) entity);
            return;
        }
        AbstractDao<Object, ?> dao = daoFor(entity);
        if (dao != null) {
            dao.update(entity);
        }
    }

    /** Query over the saved login accounts. */
    public QueryBuilder<UserLoginEntity> queryBuilder() {
        // Requires DatabaseManager.init to have run.
        return DatabaseManager.getInstance().queryUserLogin();
    }

    /** Query over the pai (moment) drafts. */
    public QueryBuilder<Pai_PublishEntity> getDao() {
        // Opens the file on first use, so the returned query is never built on a null table.
        open();
        return paiPublishDao.queryBuilder();
    }

    /** Query over the saved weather cities. */
    public QueryBuilder<CityInfoEntity> getCityQueryBuilder() {
        open();
        return cityDao.queryBuilder();
    }

    /** Puts the entry first; an older entry for the same content (type and id) goes. */
    private synchronized void addReadHistory(ViewHistoryItemEntity entry) {
        // The whole list is read, edited and rewritten under this object's lock, so two additions
        // cannot lose each other's entries.
        String json = PreferenceManager.getInstance().getString(KEY_READ_HISTORY, null);
        List<ViewHistoryItemEntity> list = json == null ? null : JSON.parseArray(json, ViewHistoryItemEntity.class);
        if (list == null) {
            list = new ArrayList<>();
        }
        // The loop walks backwards so that removing an item does not shift the ones still to be
        // checked. The match also requires the same uid.
        for (int i = list.size() - 1; i >= 0; i--) {
            ViewHistoryItemEntity old = list.get(i);
            if (old.getType() == entry.getType() && old.getSide_id() == entry.getSide_id() && old.getUid() == entry.getUid()) {
                list.remove(i);
            }
        }
        // The newest entry goes to index 0, which makes the trimmed tail the oldest.
        list.add(0, entry);
        // For example, a full list of 200 plus one new entry holds 201 items, and the last one is
        // removed.
        while (list.size() > READ_HISTORY_MAX) {
            list.remove(list.size() - 1);
        }
        PreferenceManager.getInstance().putString(KEY_READ_HISTORY, JSON.toJSONString(list));
    }

    /**
     * A user table kept as a JSON list in the preferences, keyed by user_id. The rows are read
     * once and kept, so the same objects are handed out until they are replaced.
     */
    public static final class UserTable {
        /**
         * Preference key under which this table's JSON is stored.
         */
        private final String key;
        /**
         * Null until first read. After that it is the only copy used, so changes made to the same
         * preference key by other code are not seen.
         */
        private List<UserDataEntity> rows;

        UserTable(String key) {
            this.key = key;
        }

        private List<UserDataEntity> rows() {
            if (rows == null) {
                String json = PreferenceManager.getInstance().getString(key, null);
                // A missing or empty value, or JSON that parses to null, starts an empty table.
                List<UserDataEntity> parsed = json == null || json.length() == 0 ? null : JSON.parseArray(json, UserDataEntity.class);
                rows = parsed == null ? new ArrayList<UserDataEntity>() : parsed;
            }
            return rows;
        }

        private void write() {
            // An empty table is stored as null, and rows() reads that back as an empty list.
            PreferenceManager.getInstance().putString(key, rows.isEmpty() ? null : JSON.toJSONString(rows));
        }

        public synchronized List<UserDataEntity> loadAll() {
            return new ArrayList<>(rows());
        }

        public synchronized void deleteAll() {
            rows().clear();
            write();
        }

        /**
         * Each user is written separately, so the preference is rewritten once per user. The
         * nested calls re-enter the same lock.
         */
        public synchronized void insertAll(List<UserDataEntity> users) {
            for (UserDataEntity user : users) {
                insertOrReplace(user);
            }
        }

        /**
         * Any row with the same user_id is removed and the new object is appended at the end, so a
         * replaced user moves to the last position. A null user is ignored without writing
         * anything.
         */
        public synchronized void insertOrReplace(UserDataEntity user) {
            if (user == null) {
                return;
            }
            List<UserDataEntity> list = rows();
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getUser_id() == user.getUser_id()) {
                    list.remove(i);
                }
            }
            list.add(user);
            write();
        }
    }
}
