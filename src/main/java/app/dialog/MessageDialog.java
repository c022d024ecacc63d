package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.telvozo.quadalio.R;

/**
 * A message with a title and one confirm button, which closes the dialog until the caller sets
 * its own listener. Subclasses fill the views in their constructor.
 */
public class MessageDialog extends Dialog {
    public final TextView titleView;
    public final TextView contentView;
    public final TextView confirmButton;

    public MessageDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_tip);
        titleView = findViewById(R.id.tv_tip_title);
        titleView.setVisibility(View.VISIBLE);
        contentView = findViewById(R.id.tv_tip_message);
        confirmButton = findViewById(R.id.tv_tip_confirm);
        findViewById(R.id.tv_tip_cancel).setVisibility(View.GONE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Fills the title, the message and the button text, and shows the dialog. */
    public void showInfo(String title, String content, String confirmText) {
        titleView.setText(title);
        contentView.setText(content);
        confirmButton.setText(confirmText);
        show();
    }
}
