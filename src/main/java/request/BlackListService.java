/*
 * Wraps a BlacklistPresenter built once with the source. requestBlackList passes type, uid and
 * callback on unchanged, so results and errors come back only through the callback.
 */
package request;

import blacklist.BlacklistPresenter;

import com.cyrofen.base.entity.BaseEntity;

import callback.ApiCallback;

/**
 * Puts a user on (type "0") or takes them off (type "1") the signed-in user's blacklist; source
 * tells which screen asked. The request is the app's blacklist call (BlacklistPresenter).
 */
public class BlackListService {

    private final BlacklistPresenter presenter;

    public BlackListService(int source) {
        presenter = new BlacklistPresenter(source);
    }

    public void requestBlackList(String type, String uid, ApiCallback<BaseEntity<Void>> callback) {
        presenter.setBlacklist(type, uid, callback);
    }
}
