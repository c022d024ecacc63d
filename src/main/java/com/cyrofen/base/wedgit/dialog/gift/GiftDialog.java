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

import com.cyrofen.base.entity.event.gift.GiftResultEvent;
import com.cyrofen.base.entity.gift.GiftSourceEntity;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;

/**
 * The gift panel for one receiver (GiftSourceEntity). A gift is paid with gold; this build has no
 * gold payment, so the payment answers unpaid: sending tells the user and posts a failed
 * GiftResultEvent (isSuccess 0). showDialog, showGift and show(manager, source) are the same call.
 */
public class GiftDialog extends DialogFragment {
    private GiftSourceEntity source;

    public void showDialog(FragmentManager manager, GiftSourceEntity source) {
        this.source = source;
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
        message.setText(getString(R.string.s2_gift_to_user, source.getToUid()));
        view.findViewById(R.id.tv_gift_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void sendGift() {
        // No gold payment in this build: the payment is unpaid and nothing is sent.
        Toast.makeText(requireContext(), R.string.s2_gift_unpaid, Toast.LENGTH_SHORT).show();
        GiftResultEvent event = new GiftResultEvent();
        event.setIsSuccess(0);
        MyApplication.getBus().post(event);
        dismissAllowingStateLoss();
    }
}
