/*
 * Keeps one state value and routes every public call to the private show(), which sets that state
 * and redraws the whole layer: its visibility, background, progress or state block, message, and
 * which of retry, back and share appear. Since show() resets every child each time, any state may
 * follow any other in any order. Taps on the state block are routed by the current state, so
 * listeners may be set before or after a state is shown.
 */
package com.cyrofen.base.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.telvozo.quadalio.R;

/**
 * The layer a screen lays over its content while it loads: a spinner, or an empty, failed or
 * "not opened" message. It is hidden until a show call. The boolean that several calls take says
 * whether the layer is transparent (the content below stays visible) or covers the content.
 * Screens use several names for the same calls (hide/dismissLoading/dismissLoadingView,
 * showError/showFailed, ...); they all lead to the same states.
 */
public class LoadingView extends FrameLayout {
    /**
     * Exactly one is current; STATE_NONE goes with visibility GONE, every other value with
     * VISIBLE.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_FAILED = 3;
    private static final int STATE_NOT_OPENED = 4;

    private final View progressLayout;
    private final TextView progressText;
    private final View stateLayout;
    private final ImageView stateImage;
    private final TextView stateText;
    private final TextView retryText;
    private final ImageView backView;
    private final ImageView shareView;

    private int state = STATE_NONE;
    /**
     * Both listeners are read at tap time, so one set after a show still applies; null makes the
     * tap do nothing.
     */
    private OnClickListener failedClickListener;
    private OnClickListener emptyClickListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_loading_view, this, true);
        progressLayout = findViewById(R.id.ll_loading_progress);
        progressText = findViewById(R.id.tv_loading_view);
        stateLayout = findViewById(R.id.ll_loading_state);
        stateImage = findViewById(R.id.iv_loading_state);
        stateText = findViewById(R.id.tv_loading_state);
        retryText = findViewById(R.id.tv_loading_retry);
        backView = findViewById(R.id.iv_loading_back);
        shareView = findViewById(R.id.iv_loading_share);
        // Taps on the layer must not reach the content below it.
        setClickable(true);
        // Answers only in the failed and empty states; a tap in the not-opened state is ignored,
        // and while loading the block is GONE.
        stateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == STATE_FAILED && failedClickListener != null) {
                    failedClickListener.onClick(v);
                } else if (state == STATE_EMPTY && emptyClickListener != null) {
                    emptyClickListener.onClick(v);
                }
            }
        });
        // No state check is needed because show() makes the retry text visible only in the failed
        // state.
        retryText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failedClickListener != null) {
                    failedClickListener.onClick(v);
                }
            }
        });
        // Forces the layer GONE whatever visibility the XML set, with state in step.
        show(STATE_NONE, false, null);
    }

    // ---- loading ----

    public void showLoading() {
        showLoading(false);
    }

    public void showLoading(boolean transparent) {
        show(STATE_LOADING, transparent, null);
    }

    public void showLoadingView() {
        showLoading(false);
    }

    public void showLoadingView(boolean transparent) {
        showLoading(transparent);
    }

    public void startLoading() {
        showLoading(false);
    }

    /** true shows the spinner, false hides the layer. */
    public void setLoading(boolean loading) {
        if (loading) {
            showLoading(false);
        } else {
            dismissLoadingView();
        }
    }

    // ---- empty ----

    public void showEmpty(String message) {
        showEmpty(message, false);
    }

    public void showEmpty(String message, boolean transparent) {
        // A null or empty message falls back to R.string.empty, so the empty state gets the
        // default text instead of a blank one.
        show(STATE_EMPTY, transparent, TextUtils.isEmpty(message) ? getContext().getString(R.string.empty) : message);
    }

    public void showEmpty(boolean transparent) {
        showEmpty(null, transparent);
    }

    public void showEmptyMessage(String message, boolean transparent) {
        showEmpty(message, transparent);
    }

    public void showNoData() {
        showEmpty(null, false);
    }

    // ---- failed ----

    /** Failed with an error code (a server ret or an HTTP code); a tap retries. */
    public void showFailed(int code) {
        showFailed(false, code);
    }

    public void showFailed(boolean transparent, int code) {
        // The code is passed as the format argument of R.string.failed_code, whereas the String
        // overload's fallback R.string.failed gets none.
        show(STATE_FAILED, transparent, getContext().getString(R.string.failed_code, code));
    }

    public void showFailed(boolean transparent, String message) {
        show(STATE_FAILED, transparent, TextUtils.isEmpty(message) ? getContext().getString(R.string.failed) : message);
    }

    public void showFailedWithText(boolean transparent, int code, String message) {
        // Message "Timeout" with code 504 shows "Timeout (504)"; a null or empty message uses the
        // R.string.failed_code text instead.
        if (TextUtils.isEmpty(message)) {
            showFailed(transparent, code);
        } else {
            show(STATE_FAILED, transparent, message + " (" + code + ")");
        }
    }

    public void showFailedMessage(boolean transparent, String message) {
        showFailed(transparent, message);
    }

    public void showError(int code) {
        showFailed(false, code);
    }

    // ---- not opened ----

    /**
     * The page of user uid is not open to the viewer (followed: whether the viewer follows
     * them): shows message with a back button, and a share button when showShare is set.
     */
    public void showNotOpened(String uid, boolean followed, boolean transparent, boolean showShare, String message) {
        String text = TextUtils.isEmpty(message) ? getContext().getString(R.string.not_opened) : message;
        show(STATE_NOT_OPENED, transparent, text);
        // Must follow show(), which hides the share button in every state.
        shareView.setVisibility(showShare ? VISIBLE : GONE);
    }

    // ---- hiding ----

    public void dismissLoadingView() {
        // Every hide alias ends here; the transparent flag does not matter since show() returns
        // before touching the background.
        show(STATE_NONE, false, null);
    }

    public void dismissLoading() {
        dismissLoadingView();
    }

    public void hide() {
        dismissLoadingView();
    }

    public void hideLoading() {
        dismissLoadingView();
    }

    /** Hides the layer only when it shows a failure. */
    public void dismissFailedView() {
        // A loading or empty layer that already replaced the failure is left showing.
        if (state == STATE_FAILED) {
            dismissLoadingView();
        }
    }

    // ---- state ----

    public boolean isShowing() {
        return state != STATE_NONE;
    }

    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    public boolean isFailed() {
        return state == STATE_FAILED;
    }

    public boolean isFailedShowing() {
        // show() sets VISIBLE with the failed state, so this differs from isFailed only after the
        // view's visibility was changed from outside.
        return state == STATE_FAILED && getVisibility() == VISIBLE;
    }

    // ---- listeners ----

    public void setOnFailedClickListener(OnClickListener listener) {
        this.failedClickListener = listener;
    }

    /** The failed page's click for its button at index; the page has one button, index 0. */
    public void setOnFailedClickListener(OnClickListener listener, int index) {
        setOnFailedClickListener(listener);
    }

    public void setOnEmptyClickListener(OnClickListener listener) {
        this.emptyClickListener = listener;
    }

    public void setOnBackClickListener(OnClickListener listener) {
        // show() makes this button visible only in the not-opened state.
        backView.setOnClickListener(listener);
    }

    public ImageView getShareIv() {
        return shareView;
    }

    private void show(int newState, boolean transparent, String message) {
        // Written before any view change, so the state and the views stay in step.
        state = newState;
        if (newState == STATE_NONE) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Raises the layer above its siblings so it also covers content views added to the parent
        // after it.
        bringToFront();
        // Set on every show, so switching between a transparent and a covering layer needs no
        // separate call.
        setBackgroundColor(transparent ? Color.TRANSPARENT : ContextCompat.getColor(getContext(), R.color.page_background));
        // Progress block and state block are never visible together: loading shows only the first,
        // every other state only the second.
        progressLayout.setVisibility(newState == STATE_LOADING ? VISIBLE : GONE);
        progressText.setText(R.string.loading);
        stateLayout.setVisibility(newState == STATE_LOADING ? GONE : VISIBLE);
        // Loading passes null, which clears the hidden state text.
        stateText.setText(message);
        stateImage.setVisibility(VISIBLE);
        retryText.setVisibility(newState == STATE_FAILED ? VISIBLE : GONE);
        backView.setVisibility(newState == STATE_NOT_OPENED ? VISIBLE : GONE);
        // Hidden on every show, even in the not-opened state.
        shareView.setVisibility(GONE);
    }
}
