/*
 * openSystemShare builds a ShareHelper from the entity only to reuse its text() rule. It then
 * sends that text, with the title as subject, through the system chooser. shareBySystem and
 * shareToMore make the same call. shareToFriend and openAtSelector start the routed contact
 * picker, passing the content or the editor position as extras. Both return without any message
 * when the router has no class for the picker.
 */
package com.cyrofen.base.util;

import android.content.Context;
import android.content.Intent;

import com.cyrofen.base.entity.webview.ShareEntity;
import com.cyrofen.base.router.QfRouterClass;

import router.ActionRouter;

/** Shares outside the platform list: the system share sheet, a chat friend, a mention. */
public final class ShareUtils {

    private ShareUtils() {
    }

    /** Sends the content through the system's share sheet. */
    public static void openSystemShare(Context context, ShareEntity entity) {
        // Only text() is used from this helper, and its picture fields are never set, so the share
        // is always text only.
        ShareHelper helper = new ShareHelper(context, null, entity.getTid(), entity.getTitle(), entity.getUrl(),
                entity.getContent(), entity.getImage(), entity.getFrom(), entity.getShareType(), entity.getWxParams(),
                entity.getShareWord());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The title is sent as the subject and also appears in the body through text(), unless a
        // share word replaces that body.
        intent.putExtra(Intent.EXTRA_SUBJECT, entity.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, helper.text());
        Intent chooser = Intent.createChooser(intent, "分享到");
        // The new-task flag is added only when there is no live activity behind the context.
        if (ShareHelper.getActivity(context) == null) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static void shareBySystem(Context context, ShareEntity entity) {
        openSystemShare(context, entity);
    }

    public static void shareToMore(Context context, ShareEntity entity) {
        openSystemShare(context, entity);
    }

    /** Opens the contact picker to send the content to a chat friend. */
    public static void shareToFriend(Context context, ShareEntity entity) {
        Class<?> picker = ActionRouter.getActivityClass(QfRouterClass.SelectContactsActivity);
        // A null class from the router means nothing is started and the caller is not told.
        if (picker == null) {
            return;
        }
        Intent intent = new Intent(context, picker);
        // The picker reads these extras under these key names, and null values are put as given.
        intent.putExtra("share_title", entity.getTitle());
        intent.putExtra("share_url", entity.getUrl());
        intent.putExtra("share_content", entity.getContent());
        intent.putExtra("share_image", entity.getImage());
        if (ShareHelper.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the contact picker for an "@" typed in an editor (tag names the editor, position is
     * where the '@' was typed; single for one pick only).
     */
    public static void openAtSelector(Context context, String tag, int position, boolean single) {
        Class<?> picker = ActionRouter.getActivityClass(QfRouterClass.SelectContactsActivity);
        if (picker == null) {
            return;
        }
        Intent intent = new Intent(context, picker);
        intent.putExtra("tag", tag);
        intent.putExtra("position", position);
        intent.putExtra("single", single);
        // Unlike shareToFriend, no new-task flag is added here, so context has to be an Activity
        // for this start.
        context.startActivity(intent);
    }
}
