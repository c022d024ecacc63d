/*
 * Subclasses supply a layout id and three setup hooks. The base class builds a Material
 * BottomSheetDialog with the fragment's theme, inflates the layout as the sheet's content, and
 * calls the hooks in a fixed order from onViewCreated. The inflated root is kept so the hooks can
 * find their views through getViewRoot().
 */
package com.cyrofen.base.wedgit.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet built from one layout (viewRoot): onPrepareData runs before the views are set
 * up, then initView and initData; once the sheet starts, configureWindow sets up its window.
 */
public abstract class BaseBottomDialogFragment extends DialogFragment {
    /**
     * Set in onCreateView and null until it has run, so getViewRoot() returns null if it is called
     * earlier.
     */
    private View viewRoot;

    public abstract int getLayoutId();

    public abstract void onPrepareData();

    public abstract void initView();

    public abstract void initData();

    public void configureWindow(@Nullable Dialog dialog) {
    }

    public View getViewRoot() {
        return viewRoot;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new BottomSheetDialog(requireContext(), getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view in the dialog
        // itself.
        viewRoot = inflater.inflate(getLayoutId(), container, false);
        return viewRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This order matters. onPrepareData runs first so that initView and initData can use what
        // it prepares, and all three can reach views through getViewRoot().
        onPrepareData();
        initView();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so configureWindow is called again whenever the fragment
        // starts again. It must accept null, because getDialog() can return null.
        configureWindow(getDialog());
    }
}
