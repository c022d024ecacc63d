/*
 * Inflates getLayoutId() into rootView without attaching it to the container, because the host
 * adds the returned view. onViewCreated runs the set-up hooks in a fixed order, once per view, and
 * onStart passes the dialog to both window hooks.
 */
package com.cyrofen.base.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment built from one layout. A subclass gives the layout and fills in the steps it
 * needs: the views are set up (initView / initViews), then the data (initData), the listeners
 * (initListener) and onReady; once the dialog starts, its window is set up (setDialogWindow /
 * configureWindow). The two names of a step are for subclasses written either way.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public View rootView;

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void onReady() {
    }

    public void setDialogWindow(Dialog dialog) {
    }

    public void configureWindow(Dialog dialog) {
    }

    public View getContentView() {
        return rootView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both names of a step are called, so a subclass that overrides both gets both run. The
        // views are always set up before the data and the listeners.
        initView();
        initViews();
        initData();
        initListener();
        onReady();
    }

    @Override
    public void onStart() {
        super.onStart();
        // After super.onStart() the dialog is showing, so window settings take effect. The hooks
        // run again on every restart, and are skipped when getDialog() is null because the
        // fragment is not shown as a dialog.
        Dialog dialog = getDialog();
        if (dialog != null) {
            setDialogWindow(dialog);
            configureWindow(dialog);
        }
    }
}
