/*
 * Shows a block of text, run through SmileUtils, in a full-screen dialog fragment anchored to the
 * top that closes when the text is tapped or Back is pressed. Callers set the text with setContent
 * before the views are built, because initViews reads content only once. The dialog is created
 * with NoFullScreenDialogTheme, configureWindow clears the background and hooks the Back key, and
 * onResume stretches the window each time the fragment resumes.
 */
package cn.telvozo.quadalio.wedgit.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.util.SmileUtils;

import com.cyrofen.base.base.dialog.BaseDialogFragment;

public class DisplayTextDialog extends BaseDialogFragment  {

    /**
     * Text to display; it is read only in initViews, so changes made after the views exist never
     * reach the screen.
     */
    public String content;
    public TextView tvContent;
    @Override
    public int getLayoutId() {
        return R.layout.layout_dispaly_text;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void initViews() {
        tvContent = getContentView().findViewById(R.id.tv_content);
        // SmileUtils receives the view and a color resource along with the text, and its returned
        // text replaces whatever the layout held.
        tvContent.setText(SmileUtils.getSmiledText(getContext(), content, tvContent, R.color.color_15bfff));
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void configureWindow(Dialog dialog) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // Color 0 is fully transparent, so only the layout's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes Back after dismissing; every other key returns false so
                // normal handling continues.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                } else
                    return false;
            }
        });
    }

    public void setContent(String content){
        this.content = content;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext(), R.style.NoFullScreenDialogTheme);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams windowAttributes = null;
        if (dialogWindow != null) {
            windowAttributes = dialogWindow.getAttributes();
            // -1 is MATCH_PARENT for both dimensions; doing this in onResume reapplies the size
            // whenever the fragment comes back.
            windowAttributes.height = -1;
            windowAttributes.width = -1;
            windowAttributes.gravity = Gravity.TOP;
            dialogWindow.setAttributes(windowAttributes);
        }
    }
}
