/*
 * Keeps two flags per instance. dataLoaded makes onLoadData run once per view: it is set in
 * onActivityCreated and cleared in onDestroyView. visibleToUser turns resume and pause into a
 * single onVisible or onInvisible per change.
 */
package com.cyrofen.base.base.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.cyrofen.base.BaseFragment;
import com.cyrofen.base.wedgit.LoadingView;
import com.cyrofen.base.wedgit.myscrolllayout.ScrollableHelper;
import com.cyrofen.skinlibrary.bean.config.Module;

/**
 * A page that sits in a ScrollableLayout pager (e.g. a tab of a user's home page): a BaseFragment
 * whose scrollable view hands scrolling back to the header. It loads its data once (onLoadData)
 * when its activity is created, and tells when it becomes visible to the user.
 */
public abstract class BaseScrollFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

    private boolean dataLoaded;
    private boolean visibleToUser;

    /**
     * Makes sure a LoadingView covers the page, for pages that load before their first draw.
     */
    public void initBaseView() {
        View root = getView();
        // Adds nothing when a loading view already exists or the root is not a ViewGroup. The new
        // view becomes the root's last child, so it comes after the content.
        if (mLoadingView == null && root instanceof ViewGroup) {
            mLoadingView = new LoadingView(mContext);
            ((ViewGroup) root).addView(mLoadingView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A view rebuilt from the back stack gets onActivityCreated again. onDestroyView cleared
        // the flag, so the data loads for the new view.
        if (!dataLoaded) {
            dataLoaded = true;
            onLoadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataLoaded = false;
    }

    private void updateVisibility(boolean visible) {
        // Repeated calls with the same value do nothing. visibleToUser starts false, so the first
        // onResume gives onVisible, and onPause always comes before onDestroyView and leaves it
        // false.
        if (visible == visibleToUser) {
            return;
        }
        visibleToUser = visible;
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * First load of the page's data, once per view.
     */
    public void onLoadData() {
    }

    /**
     * Reload asked for by the holder (e.g. pull to refresh on the home page).
     */
    public void onRefreshData() {
    }

    /**
     * Redraw asked for by the holder without new data.
     */
    public void onRefreshView() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    /**
     * The skin's top-bar config changed.
     */
    public void onSkinChanged(Module module) {
    }
}
