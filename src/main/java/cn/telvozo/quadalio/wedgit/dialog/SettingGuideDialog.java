/*
 * Inflates the guide layout, blocks back-key and outside-touch dismissal, and hands out its two
 * buttons so the caller can attach listeners. No listener is set here, so a button does nothing
 * until the caller gives it one. The dialog closes only when the caller dismisses it.
 */
package cn.telvozo.quadalio.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import cn.telvozo.quadalio.R;

/**
 * Shown when the privacy policy was refused: the user can go on in base-function mode or go back
 * to the policy. The caller sets what each button does.
 */
public class SettingGuideDialog extends Dialog {

    private final Button baseFunctionButton;
    private final Button backButton;

    public SettingGuideDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_setting_guide);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        baseFunctionButton = findViewById(R.id.btn_setting_guide_base_function);
        backButton = findViewById(R.id.btn_setting_guide_back);
    }

    public Button getBaseFunctionButton() {
        return baseFunctionButton;
    }

    public Button getBackButton() {
        return backButton;
    }

    /**
     * No-op while already showing.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
