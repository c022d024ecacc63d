/*
 * The constructor inflates the two-button layout once, looks up the message, both buttons and the
 * divider, and sets default click handlers that dismiss first and then call the listener. The show
 * methods differ only in whether the cancel button and the divider are visible. The three-argument
 * forms make them visible again, so a dialog reused after the one-button showInfo shows both
 * buttons. Every alias points to one of the same three views, so text or a listener set through
 * one name applies to all of them.
 */
package com.cyrofen.base.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.telvozo.quadalio.R;

/**
 * A message with a confirm button (left) and a cancel button (right). The show calls set the
 * texts and show the dialog. By default confirm and cancel tell the OperationLisenter, if any,
 * and close the dialog; a screen may put its own click listeners on the buttons instead.
 * Screens reach the same two buttons and the message under several names (confirmButton,
 * positiveButton, tvConfirm, bt_dialog_left / cancelButton, negativeButton, tvCancel,
 * bt_dialog_right / contentText, tvContent). Observing a lifecycle closes it with its owner.
 */
public class Custom2btnDialog extends Dialog implements LifecycleObserver {

    /** Hears which button closed the dialog. */
    public interface OperationLisenter {
        void onConfirm();

        void onCancel();
    }

    /**
     * tvContent is assigned this same view.
     */
    public final TextView contentText;
    public final TextView tvContent;
    /**
     * positiveButton, tvConfirm and bt_dialog_left hold this same view (and the cancel aliases
     * hold cancelButton's view). A click listener set through any alias replaces the default
     * dismiss-and-notify handler.
     */
    public final TextView confirmButton;
    public final TextView positiveButton;
    public final TextView tvConfirm;
    public final TextView bt_dialog_left;
    public final TextView cancelButton;
    public final TextView negativeButton;
    public final TextView tvCancel;
    public final TextView bt_dialog_right;
    /**
     * Hidden and shown together with cancelButton.
     */
    private final View buttonDivider;

    /**
     * Null by default. The click handlers check for null, so without a listener a click only
     * dismisses the dialog.
     */
    private OperationLisenter operationListener;

    public Custom2btnDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    public Custom2btnDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The content is set in the constructor, before show(), so the final fields can be
        // resolved here with findViewById.
        setContentView(R.layout.dialog_custom_2btn);
        contentText = findViewById(R.id.tv_dialog_content);
        tvContent = contentText;
        confirmButton = findViewById(R.id.bt_dialog_left);
        positiveButton = confirmButton;
        tvConfirm = confirmButton;
        bt_dialog_left = confirmButton;
        cancelButton = findViewById(R.id.bt_dialog_right);
        negativeButton = cancelButton;
        tvCancel = cancelButton;
        bt_dialog_right = cancelButton;
        buttonDivider = findViewById(R.id.v_dialog_divider);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs before the listener, so the listener sees the dialog already
                // closed.
                dismiss();
                if (operationListener != null) {
                    operationListener.onConfirm();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (operationListener != null) {
                    operationListener.onCancel();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the dialog don't close it. The back key still cancels it, and that calls
        // neither onConfirm nor onCancel.
        setCanceledOnTouchOutside(false);
    }

    public void setOperationListener(OperationLisenter listener) {
        this.operationListener = listener;
    }

    /** Sets the message and both button texts without showing the dialog. */
    public void setTexts(String content, String confirmText, String cancelText) {
        contentText.setText(content);
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);
        // Made visible again because the one-button showInfo hides them. Without this, a reused
        // dialog would keep showing only the confirm button.
        cancelButton.setVisibility(View.VISIBLE);
        buttonDivider.setVisibility(View.VISIBLE);
    }

    /** Shows the message with a confirm and a cancel button. */
    public void showInfo(String content, String confirmText, String cancelText) {
        setTexts(content, confirmText, cancelText);
        show();
    }

    /** Shows the message with the confirm button only. */
    public void showInfo(String content, String confirmText) {
        contentText.setText(content);
        confirmButton.setText(confirmText);
        // These stay hidden until setTexts or a three-argument show call makes them visible.
        cancelButton.setVisibility(View.GONE);
        buttonDivider.setVisibility(View.GONE);
        show();
    }

    /**
     * showTexts, showMessage and setContent all make the same call as the three-argument showInfo.
     */
    public void showTexts(String content, String confirmText, String cancelText) {
        showInfo(content, confirmText, cancelText);
    }

    public void showMessage(String content, String confirmText, String cancelText) {
        showInfo(content, confirmText, cancelText);
    }

    /**
     * This shows the dialog as well. setTexts is the method that sets texts without showing.
     */
    public void setContent(String content, String confirmText, String cancelText) {
        showInfo(content, confirmText, cancelText);
    }

    public TextView getConfirmButton() {
        return confirmButton;
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    /**
     * Returns the same views as getConfirmButton and getCancelButton.
     */
    public TextView getPositiveButton() {
        return confirmButton;
    }

    public TextView getNegativeButton() {
        return cancelButton;
    }

    /**
     * Runs only after the dialog has been added as an observer to a lifecycle, which the code here
     * doesn't do. The isShowing check skips a dialog that was never shown or is already closed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onOwnerDestroyed() {
        if (isShowing()) {
            dismiss();
        }
    }
}
