/*
 * Shows a one-time red packet hint on the top activity when the red packet switch is on. A stored
 * flag marks the hint as seen, and confirming opens the explanation page in a web view.
 */
package cn.telvozo.quadalio.util;

import android.app.Activity;
import android.view.View;

import cn.telvozo.quadalio.R;

import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.ResUtils;

import cn.telvozo.quadalio.wedgit.TipDialog;

import prefs.PreferenceManager;

public class RedPacketHintUtils {

    public static void showRedPacketHint() {
        boolean shareHint = PreferenceManager.getInstance().getBoolean("share_red_packet_hint", false);
        // Both conditions must hold: the flag is not yet set and the switch equals 1.
        if (!shareHint && BaseSettingUtils.getInstance().getRedPacketSwitch() == 1) {
            final Activity activity = ActivityStack.getTopActivity();
            if (activity != null) {
                final TipDialog hintDialog = new TipDialog(activity);
                hintDialog.setContent("",
                        "在发布的内容中，设置红包促进内容分享",
                        "", "");
                hintDialog.messageView.getPaint().setFakeBoldText(true);
                hintDialog.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The page URL is the host string resource followed by a fixed relative
                        // path.
                        WebNavigator.openWebView(activity, ResUtils.getString(R.string.host) + "html/package_explain.php", null);
                        hintDialog.dismiss();
                    }
                });
                hintDialog.setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        hintDialog.dismiss();
                    }
                });
                // The flag is written as soon as the dialog is set up, whichever button is pressed
                // later. With no top activity it stays unset, so a later call tries again.
                PreferenceManager.getInstance().putBoolean("share_red_packet_hint", true);
            }

        }
    }
}
