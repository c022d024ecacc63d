/*
 * Detects the soft keyboard by watching the window's visible height. Every global layout of the
 * content view's first child triggers checkKeyboard, which compares the visible frame with the
 * root view's height. The listener is notified only when the visible height has changed since the
 * last check, and refresh lets callers force the same check.
 */
package cn.telvozo.quadalio.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 键盘状态监听观察者类
 * 用于监听键盘显示和隐藏事件
 */
public class KeyboardVisibilityWatcher {
    public View rootView;
    /**
     * Starts at 0, so the first check that sees a real height always reports either shown or
     * hidden.
     */
    public int lastVisibleHeight;
    public KeyboardVisibilityListener listener;

    /**
     * 监听器接口
     */
    public interface KeyboardVisibilityListener {
        void onKeyboardShown();
        void onKeyboardHidden();
    }

    /**
     * 构造函数
     * @param activity 需要监听键盘状态的Activity
     */
    public KeyboardVisibilityWatcher(Activity activity) {
        // Expects the content container to be a FrameLayout with at least one child; otherwise the
        // cast or the listener registration fails.
        FrameLayout contentView = (FrameLayout) activity.findViewById(android.R.id.content);
        rootView = contentView.getChildAt(0);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        checkKeyboard();
                    }
                });
    }

    public static void refresh(KeyboardVisibilityWatcher keyboardVisibilityWatcher) {
        keyboardVisibilityWatcher.checkKeyboard();
    }

    /**
     * 附加键盘监听器到指定Activity
     * @param activity 需要监听的Activity
     * @return KeyboardVisibilityWatcher 监听器实例
     */
    public static KeyboardVisibilityWatcher attach(Activity activity){
        KeyboardVisibilityWatcher keyboardVisibilityWatcher = new KeyboardVisibilityWatcher(activity);
        return keyboardVisibilityWatcher;
    }

    public final int getVisibleHeight() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    /**
     * 检查键盘状态变化
     * 通过比较可见区域高度来判断键盘是否显示或隐藏
     */
    public final void checkKeyboard() {
        int currentVisibleHeight = getVisibleHeight();
        if (currentVisibleHeight == lastVisibleHeight) return;
        int rootHeight = rootView.getRootView().getHeight();
        int heightDiff = rootHeight - currentVisibleHeight;
        // More than a quarter of the root height hidden counts as shown: root 2000 with visible
        // 1200 gives 800 > 500, so shown; visible 1950 gives 50, so hidden.
        if (heightDiff > rootHeight / 4) {
            if (listener != null) listener.onKeyboardShown();
        } else {
            if (listener != null) listener.onKeyboardHidden();
        }
        // Saved even when no listener is set, so a listener added later is not told the current
        // state until the height changes again.
        lastVisibleHeight = currentVisibleHeight;
    }

    /**
     * 设置键盘状态监听器
     * @param listener 键盘状态监听器实例
     */
    public void setListener(KeyboardVisibilityListener listener) {
        this.listener = listener;
    }
}
