/*
 * A thin wrapper that builds one BlacklistPresenter with the given source. It passes each change,
 * with its type, uid and callback, straight to that presenter's setBlacklist, so results and
 * errors arrive only through the callback.
 */
package relation;

import com.cyrofen.base.entity.BaseEntity;

import blacklist.BlacklistPresenter;
import callback.ApiCallback;

/**
 * Adds a user to or removes them from the signed-in user's blacklist (the request BlacklistPresenter
 * sends); source tells the server which screen asked.
 */
public class BlacklistService {

    private final BlacklistPresenter presenter;

    public BlacklistService(int source) {
        presenter = new BlacklistPresenter(source);
    }

    /** type "0" adds uid, "1" removes them. */
    public void changeBlacklist(String type, String uid, ApiCallback<BaseEntity<Void>> callback) {
        presenter.setBlacklist(type, uid, callback);
    }
}
