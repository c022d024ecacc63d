/*
 * Gives each fragment a page built in onCreateView: a FrameLayout that holds the inflated layout,
 * with a LoadingView on top and ButterKnife bound to it. onViewCreated then runs initView and
 * initData, and onDestroyView releases the bindings, so bound fields are usable only between those
 * two callbacks. The switch and replace helpers swap this fragment out of the container it sits
 * in.
 */
package com.cyrofen.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyrofen.base.wedgit.LoadingView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The base of the app's fragments. The page is the layout of getLayoutId() (mRootView) with
 * mLoadingView over it; its ButterKnife fields are bound, then initView() and initData() run each
 * time the view is made.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach; null until the fragment is first attached.
     */
    protected Context mContext;
    protected View mRootView;
    protected LoadingView mLoadingView;

    private Unbinder unbinder;

    /** The page's layout. */
    public abstract int getLayoutId();

    /** Sets up the views, once they are bound. */
    public void initView() {
    }

    /** Loads what the page shows, after initView. */
    public void initData() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout page = new FrameLayout(inflater.getContext());
        // attachToRoot false keeps the layout's own layout_ params, read against the FrameLayout;
        // addView below attaches it.
        mRootView = inflater.inflate(getLayoutId(), page, false);
        page.addView(mRootView);
        mLoadingView = new LoadingView(inflater.getContext());
        // Added second, so it lies over the layout and fills the whole page.
        page.addView(mLoadingView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        unbinder = ButterKnife.bind(this, page);
        return page;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs the hooks only for the page made above; a subclass that returns another view from
        // onCreateView gets no initView or initData.
        if (mRootView != null && mRootView.getParent() == view) {
            initView();
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after use, so a repeated onDestroyView does not unbind twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /** The root of the page's layout (for view bindings made from it). */
    public View getViewRoot() {
        return mRootView;
    }

    /** Loads the page's data again. */
    public void reload() {
        // Ignored when there is no view, that is before onCreateView or after onDestroyView.
        if (getView() != null) {
            initData();
        }
    }

    /** Puts fragment in this one's place; back returns here. */
    public void switchFragment(Fragment fragment) {
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            // Replaces within the container id this fragment sits in; commitAllowingStateLoss lets
            // the change run after state is saved, but it may then be lost on restore.
            manager.beginTransaction().replace(getId(), fragment).addToBackStack(null).commitAllowingStateLoss();
        }
    }

    /** Puts fragment in this one's place for good. */
    public void replaceFragment(Fragment fragment) {
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.beginTransaction().replace(getId(), fragment).commitAllowingStateLoss();
        }
    }
}
