/*
 * The receiver is held only in a field set by showDialog, not in the arguments, so it is lost when
 * the process is recreated, and onViewCreated then closes the dialog. The window is given no title
 * in onCreateDialog and is placed at the bottom at full width in onStart. Results go out on the
 * app bus as GiftResultEvent rather than through a listener, and the dialog closes right after a
 * send without waiting for the server.
 */
package com.cyrofen.base.wedgit.dialog.gift;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.cyrofen.base.apiservice.GiftService;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.event.gift.GiftResultEvent;
import com.cyrofen.base.entity.gift.GiftSourceEntity;

import app.network.ApiClient;
import callback.ApiCallback;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import pay.PayChannel;

/**
 * The gift panel for one receiver (GiftSourceEntity). A gift is paid with gold through the payment
 * channel: unpaid, sending tells the user and posts a failed GiftResultEvent (isSuccess 0); paid,
 * the gift goes to the server and a GiftResultEvent with isSuccess 1 follows. showDialog, showGift
 * and show(manager, source) are the same call.
 */
public class GiftDialog extends DialogFragment {
    /**
     * Null after the system recreates the fragment, because it is kept neither in the arguments
     * nor in the saved state.
     */
    private GiftSourceEntity source;

    public void showDialog(FragmentManager manager, GiftSourceEntity source) {
        // Stored before the checks, so a call that doesn't show the dialog still replaces the
        // receiver.
        this.source = source;
        // Skips a second add when the fragment is already added, and skips a missing manager. It
        // also skips the call after state has been saved, because show() commits the transaction
        // and would throw IllegalStateException then.
        if (isAdded() || manager == null || manager.isStateSaved()) {
            return;
        }
        show(manager, "gift_dialog");
    }

    public void showGift(FragmentManager manager, GiftSourceEntity source) {
        showDialog(manager, source);
    }

    public void show(FragmentManager manager, GiftSourceEntity source) {
        showDialog(manager, source);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title has to be removed before the dialog's content is set. The base class sets the
        // content later, so this is the place to do it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_gift, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (source == null) {
            // Brought back after the process was recreated: the receiver is gone.
            dismissAllowingStateLoss();
            return;
        }
        TextView message = view.findViewById(R.id.tv_gift_message);
        // The message is formatted with the receiver's uid.
        message.setText(getString(R.string.gift_to_user, source.getToUid()));
        view.findViewById(R.id.tv_gift_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss doesn't throw if the close comes after state has been
                // saved.
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.tv_gift_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Set on every start: the window is aligned to the bottom at full width, and its
            // height comes from the content.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void sendGift() {
        // The gift is paid with gold through the payment channel, which answers unpaid unless a
        // test sets it to answer paid; a paid gift is sent to the server and then reported.
        if (PayChannel.pay(0) != PayChannel.PAID) {
            // When the gift is unpaid, the user sees a toast, a failed event is posted and nothing
            // is sent to the server.
            Toast.makeText(requireContext(), R.string.gift_unpaid, Toast.LENGTH_SHORT).show();
            GiftResultEvent event = new GiftResultEvent();
            // GiftResultEvent subscribers read 0 as failure and 1 as success.
            event.setIsSuccess(0);
            MyApplication.getBus().post(event);
            dismissAllowingStateLoss();
            return;
        }
        // source is non-null here, because the send button is wired only after the null check in
        // onViewCreated.
        ApiClient.getInstance().createService(GiftService.class)
                .send(source.getToUid(), source.getType(), source.getTargetId())
                .enqueue(new ApiCallback<BaseEntity<Object>>() {
                    @Override
                    public void onSuc(BaseEntity<Object> body) {
                        GiftResultEvent event = new GiftResultEvent();
                        event.setIsSuccess(1);
                        MyApplication.getBus().post(event);
                    }
                });
        // Closes at once without waiting for the server. The event reports the outcome later.
        dismissAllowingStateLoss();
    }
}
