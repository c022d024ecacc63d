/*
 * Singleton that shows a fixed short toast after a collect action, using the top activity when
 * there is one and the app context otherwise.
 */
package com.cyrofen.base.wedgit.collect;

import android.content.Context;
import android.widget.Toast;

import com.wangjing.utilslibrary.ActivityStack;

/**
 * The toast shown after something was collected (type 2 a thread, 1 a pai); favorite is the id of
 * the new favourite record.
 */
public final class CollectToastUtil {
    /**
     * The single shared instance; the private constructor prevents others.
     */
    public static final CollectToastUtil INSTANCE = new CollectToastUtil();

    private CollectToastUtil() {
    }

    public void showCollectToast(int favorite, int id, int type) {
        Context context = ActivityStack.getTopActivity() != null ? ActivityStack.getTopActivity() : ActivityStack.getContext();
        // With neither context available no toast is shown.
        if (context == null) {
            return;
        }
        Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
    }
}
