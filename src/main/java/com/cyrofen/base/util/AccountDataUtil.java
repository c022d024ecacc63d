/*
 * Deletes every saved-account row with the given uid and blanks the two login prefs kept for that
 * uid.
 */
package com.cyrofen.base.util;

import android.content.Context;

import com.wangjing.dbhelper.model.UserLoginEntity;

import java.util.ArrayList;

import database.ReadHistoryDb;
import prefs.PreferenceManager;

/**
 * Removes what the device keeps of one account (after it is cancelled): its row in the saved
 * accounts and how it last signed in.
 */
public final class AccountDataUtil {

    private AccountDataUtil() {
    }

    public static void clear(Context context, int uid) {
        // Iterates over a copy, so deleting rows does not disturb the list being walked; several
        // rows with one uid are all removed.
        for (UserLoginEntity account : new ArrayList<>(ReadHistoryDb.getInstance().queryBuilder().list())) {
            if (account.getUid() == uid) {
                ReadHistoryDb.getInstance().delete(account);
            }
        }
        // Keys are built per uid: uid 42 writes null to login_type_42 and to third_login_42.
        PreferenceManager.getInstance().put("login_type_" + uid, null);
        PreferenceManager.getInstance().put("third_login_" + uid, null);
    }
}
