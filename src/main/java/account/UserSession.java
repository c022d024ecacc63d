/*
 * Reads and writes the signed-in user through ReadHistoryDb's user table and keeps nothing in
 * memory here. Every getter loads all rows and takes the last one that loadAll returns. Writers
 * change that entity and hand it to saveUser, and clear() empties the table, so isLogin() turns
 * false on the next read. Many methods are synonyms that forward to one implementation, so
 * changing that one changes them all.
 */
package account;

import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.List;

import cn.telvozo.quadalio.util.AccountUtils;
import database.ReadHistoryDb;

/**
 * The signed-in user. The user's data is the row of ReadHistoryDb's user table, so it survives a
 * restart; getUserDataEntity() and its synonyms hand out that same object, which callers change
 * and then save back through ReadHistoryDb. Without a user every text getter gives "" and every
 * id 0.
 */
public class UserSession {

    private static final UserSession INSTANCE = new UserSession();

    private UserSession() {
    }

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /** The current user's data, or null when nobody is signed in. */
    public UserDataEntity getUserDataEntity() {
        // Every getter calls this again, so each one is a fresh database read; when several rows
        // exist, the last row in load order wins.
        List<UserDataEntity> users = ReadHistoryDb.getCurrentDao().loadAll();
        return users.isEmpty() ? null : users.get(users.size() - 1);
    }

    public UserDataEntity getUserData() {
        return getUserDataEntity();
    }

    public UserDataEntity getUserInfo() {
        return getUserDataEntity();
    }

    public UserDataEntity getCurrentUser() {
        return getUserDataEntity();
    }

    /** Makes the user the signed-in user and stores the data. */
    public void setUserDataEntity(UserDataEntity user) {
        // Nothing is loaded or merged first; the entity is saved exactly as given.
        ReadHistoryDb.getInstance().saveUser(user);
    }

    /**
     * Takes over the profile fields the update carries (name, avatar, phone, sign, gender,
     * birthday, email) into the signed-in user's data.
     */
    public void updateUserInfo(UserDataEntity update) {
        UserDataEntity user = getUserDataEntity();
        // With no stored user or no update, nothing changes and nothing is saved.
        if (user == null || update == null) {
            return;
        }
        if (update.getUsername() != null) {
            user.setUsername(update.getUsername());
        }
        if (update.getAvatar() != null) {
            user.setAvatar(update.getAvatar());
        }
        if (update.getPhone() != null) {
            user.setPhone(update.getPhone());
        }
        if (update.getSign() != null) {
            user.setSign(update.getSign());
        }
        // Gender 0 means "not given", so an update can never set gender to 0 here; setGender can.
        if (update.getGender() != 0) {
            user.setGender(update.getGender());
        }
        if (update.getBirthday() != null) {
            user.setBirthday(update.getBirthday());
        }
        if (update.getEmail() != null) {
            user.setEmail(update.getEmail());
        }
        // One save after all fields are merged, even when the update carried none of them.
        ReadHistoryDb.getInstance().saveUser(user);
    }

    public boolean isLogin() {
        UserDataEntity user = getUserDataEntity();
        // A stored row whose user_id is 0 or below does not count as signed in, though
        // getUserDataEntity() still returns it.
        return user != null && user.getUser_id() > 0;
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public int getUid() {
        UserDataEntity user = getUserDataEntity();
        return user == null ? 0 : user.getUser_id();
    }

    public int getUserId() {
        return getUid();
    }

    public String getUserName() {
        UserDataEntity user = getUserDataEntity();
        return user == null || user.getUsername() == null ? "" : user.getUsername();
    }

    public String getUsername() {
        return getUserName();
    }

    /** The nickname, or the user name when the user has none. */
    public String getNickname() {
        UserDataEntity user = getUserDataEntity();
        // An empty nickname falls back too; the fallback reads the user again and gives "" when
        // there is none.
        if (user != null && user.getNickname() != null && user.getNickname().length() > 0) {
            return user.getNickname();
        }
        return getUserName();
    }

    public String getFaceUrl() {
        UserDataEntity user = getUserDataEntity();
        return user == null || user.getAvatar() == null ? "" : user.getAvatar();
    }

    public String getFaceurl() {
        return getFaceUrl();
    }

    public String getPhone() {
        UserDataEntity user = getUserDataEntity();
        return user == null || user.getPhone() == null ? "" : user.getPhone();
    }

    public String getToken() {
        UserDataEntity user = getUserDataEntity();
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    /** The session is identified by its token. */
    public String getSessionId() {
        return getToken();
    }

    /** The chat (IM) account. */
    public String getAccount() {
        UserDataEntity user = getUserDataEntity();
        return user == null || user.getIm_account() == null ? "" : user.getIm_account();
    }

    /** The chat (IM) password. */
    public String getPassword() {
        UserDataEntity user = getUserDataEntity();
        return user == null || user.getIm_password() == null ? "" : user.getIm_password();
    }

    public String getCookieKey() {
        UserDataEntity user = getUserDataEntity();
        return user == null || user.getCookie_key() == null ? "" : user.getCookie_key();
    }

    public String getCookieValue() {
        UserDataEntity user = getUserDataEntity();
        return user == null || user.getCookie_value() == null ? "" : user.getCookie_value();
    }

    /**
     * Does nothing when no user is stored; otherwise it saves at once.
     */
    public void setGender(int gender) {
        UserDataEntity user = getUserDataEntity();
        if (user != null) {
            user.setGender(gender);
            ReadHistoryDb.getInstance().saveUser(user);
        }
    }

    public void setBirthday(String birthday) {
        UserDataEntity user = getUserDataEntity();
        if (user != null) {
            user.setBirthday(birthday);
            ReadHistoryDb.getInstance().saveUser(user);
        }
    }

    /** Forgets the signed-in user. */
    public void clear() {
        // Deletes every row, not only the last, so all getters then fall back to "" and 0.
        ReadHistoryDb.getCurrentDao().deleteAll();
    }

    public void logout() {
        clear();
    }

    /** Fetches the signed-in user's data again from the server (profile, coins and notices). */
    public void refreshProfile() {
        // The request starts only for a stored user with a positive id.
        if (isLogin()) {
            AccountUtils.refreshUserInfo();
        }
    }

    public void refreshCoins() {
        refreshProfile();
    }

    public void refreshNotice() {
        refreshProfile();
    }
}
