/*
 * Inflates one layout and binds its views once in the constructor. Each setter then switches
 * between the button bar and the option bar by visibility, so the last setter called decides which
 * form appears. Only the cancel button has a default action. The caller sets confirm and option
 * listeners, and any one of them that should close the dialog has to call dismiss.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.telvozo.quadalio.R;

/**
 * A small centred dialog in one of three forms: a message with confirm and cancel buttons
 * (showInfo / setTexts), a message with one button (setInfo), or two options to pick from
 * (setOptions). The caller sets the click listeners.
 */
public class ConfirmDialog extends Dialog {

    /**
     * Public so that callers can restyle or re-listen to the views directly. Doing so bypasses the
     * setters' visibility handling.
     */
    public TextView contentText;
    public TextView confirmButton;
    public TextView cancelButton;
    public TextView firstOption;
    public TextView secondOption;
    /**
     * Containers switched between VISIBLE and GONE to choose which form the dialog shows.
     */
    private final View buttonBar;
    private final View buttonDivider;
    private final View optionBar;

    public ConfirmDialog(Context context) {
        // Uses the app's dialog theme when no theme is given.
        this(context, R.style.DialogTheme);
    }

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_confirm_common);
        contentText = findViewById(R.id.tv_content_confirm);
        confirmButton = findViewById(R.id.tv_ok_confirm);
        cancelButton = findViewById(R.id.tv_cancel_confirm);
        firstOption = findViewById(R.id.tv_first_option_confirm);
        secondOption = findViewById(R.id.tv_second_option_confirm);
        buttonBar = findViewById(R.id.ll_buttons_confirm);
        buttonDivider = findViewById(R.id.v_button_divider_confirm);
        optionBar = findViewById(R.id.ll_options_confirm);
        // This is the only default listener. Setting another listener on the cancel button, for
        // example through getCancelView, replaces it, and the dialog then no longer closes on
        // cancel.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Message with two buttons; shows the dialog.
     */
    public void showInfo(String content, String okText, String cancelText) {
        // Texts are set before show, so the dialog never appears with stale content.
        setTexts(content, okText, cancelText);
        show();
    }

    /**
     * Message with two buttons; the caller shows the dialog.
     */
    public void setTexts(String content, String okText, String cancelText) {
        // The shared setup runs first. Then the cancel button and its divider are made visible
        // again, in case setInfo had hidden them.
        showButtons(content, okText);
        cancelButton.setText(cancelText);
        cancelButton.setVisibility(View.VISIBLE);
        buttonDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Message with one confirm button; the caller shows the dialog.
     */
    public void setInfo(String content, String okText) {
        showButtons(content, okText);
        // Hiding the divider together with the cancel button keeps the confirm button from showing
        // a separator beside empty space.
        cancelButton.setVisibility(View.GONE);
        buttonDivider.setVisibility(View.GONE);
    }

    private void showButtons(String content, String okText) {
        contentText.setText(content);
        // An empty or null message hides the text view instead of leaving a blank gap.
        contentText.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        confirmButton.setText(okText);
        buttonBar.setVisibility(View.VISIBLE);
        // Hiding the options makes this form replace an earlier setOptions call.
        optionBar.setVisibility(View.GONE);
    }

    /**
     * Two options to pick from, no message; the caller shows the dialog.
     */
    public void setOptions(String first, String second) {
        // The option views have no default listener, so a click does nothing unless the caller
        // adds one.
        firstOption.setText(first);
        secondOption.setText(second);
        optionBar.setVisibility(View.VISIBLE);
        contentText.setVisibility(View.GONE);
        // Hiding the button bar also hides confirm and cancel, so the default cancel dismissal
        // cannot be reached in this form.
        buttonBar.setVisibility(View.GONE);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        // The confirm button has no default action, so the dialog stays open unless this listener
        // dismisses it.
        confirmButton.setOnClickListener(listener);
    }

    /**
     * Both getters return the same view.
     */
    public View getOkView() {
        return confirmButton;
    }

    public View getOkButton() {
        return confirmButton;
    }

    /**
     * Both getters return the same view.
     */
    public View getCancelView() {
        return cancelButton;
    }

    public View getCancelButton() {
        return cancelButton;
    }
}
