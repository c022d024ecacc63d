/*
 * Builds its three children in code and fills them from a skin-config Module: bindModule stores it
 * and sets back visibility, title and entry icons from its left, center and right parts, and
 * refreshUserInfo rebinds the stored one. EntranceBar keys each icon by the text after "://" in
 * its link and keeps hidden keys across rebinds. Double taps are timed on ACTION_UP in
 * onInterceptTouchEvent, which onTouchEvent also calls, so taps on children and on the bar both
 * count.
 */
package com.cyrofen.base.wedgit.MainTabBar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrofen.base.wedgit.doubleclick.OnDoubleClickListener;
import com.cyrofen.skinlibrary.bean.config.Center;
import com.cyrofen.skinlibrary.bean.config.Entrance;
import com.cyrofen.skinlibrary.bean.config.Left;
import com.cyrofen.skinlibrary.bean.config.Module;
import com.cyrofen.skinlibrary.bean.config.Right;

import java.util.ArrayList;
import java.util.List;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.util.WebLinkUtils;

/**
 * The top bar of a tab or column: a back button (left option 100), the title, and a row of entry
 * buttons on the right. The "showsharedialog" entry calls the share listener; the others open
 * their link. A double tap on the bar calls the double-click listener.
 */
public class MainTabBar extends LinearLayout {

    /**
     * Compared with Left.getLeft_option(); any other value, or no Left, hides the back button.
     */
    public static final int LEFT_OPTION_BACK = 100;
    /**
     * Largest gap in ms between two ACTION_UP event times that still makes a double tap.
     */
    private static final long DOUBLE_TAP_MS = 300;

    private final ImageView backView;
    private final TextView titleView;
    private final EntranceBar rightView;
    private Module module;
    private OnShareClickListener onShareClickListener;
    private OnDoubleClickListener onDoubleClickListener;
    /**
     * Event time of the last single tap, or 0 right after a double tap so a third quick tap begins
     * a new pair.
     */
    private long lastTapTime;

    public MainTabBar(Context context) {
        this(context, null);
    }

    public MainTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = dp(44);

        backView = new ImageView(context);
        backView.setId(R.id.main_tab_bar_back);
        backView.setImageResource(R.mipmap.icon_web_new_back);
        backView.setContentDescription(context.getString(R.string.main_tab_bar_back));
        backView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backView.setVisibility(GONE);
        addView(backView, new LayoutParams(size, size));

        titleView = new TextView(context);
        titleView.setId(R.id.main_tab_bar_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(context.getResources().getColor(R.color.black));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(0, size, 1));

        rightView = new EntranceBar(context);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
    }

    public View getBackView() {
        return backView;
    }

    public EntranceBar getRightView() {
        return rightView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Shows the module: back button, title and the right entry buttons.
     */
    public void bindModule(Module module) {
        this.module = module;
        // A null module is stored, but the views keep what the previous bind showed.
        if (module == null) {
            return;
        }
        Left left = module.getLeft();
        backView.setVisibility(left != null && left.getLeft_option() == LEFT_OPTION_BACK ? VISIBLE : GONE);
        Center center = module.getCenter();
        if (center != null) {
            setTitle(center.getTitle());
        }
        Right right = module.getRight();
        // A missing Right clears the icons, since setEntrances removes every view before it checks
        // for null.
        rightView.setEntrances(right == null ? null : right.getFlat_entrances());
    }

    /**
     * Shows the bound module again, e.g. after the user signed in or out.
     */
    public void refreshUserInfo() {
        bindModule(module);
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.onShareClickListener = listener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        this.onDoubleClickListener = listener;
    }

    /**
     * Only watches and returns false, so a child under the finger still gets its tap. Ups at 1000
     * and 1250 ms are 250 apart, within 300, so the listener fires and the time resets to 0; an up
     * at 1400 then starts over.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            long now = event.getEventTime();
            if (now - lastTapTime <= DOUBLE_TAP_MS) {
                lastTapTime = 0;
                if (onDoubleClickListener != null) {
                    onDoubleClickListener.onDoubleClick();
                }
            } else {
                lastTapTime = now;
            }
        }
        return false;
    }

    /**
     * Returning true claims gestures begun on the bar itself; with no child holding the gesture
     * the framework stops calling onInterceptTouchEvent, so the call here makes each ACTION_UP
     * count once.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        onInterceptTouchEvent(event);
        return true;
    }

    private int dp(int value) {
        // The cast truncates: 44 dp at density 2.625 is 115.5 and becomes 115 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The right entry buttons. An entry is named by the last part of its link
     * ("<scheme>://scan" is "scan").
     */
    public class EntranceBar extends LinearLayout {

        /**
         * Kept across setEntrances, so an entry hidden before its icon exists, or before a rebind,
         * comes up GONE.
         */
        private final List<String> hidden = new ArrayList<>();

        EntranceBar(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
        }

        void setEntrances(List<Entrance> entrances) {
            // Old icons go on every call; a null list leaves the bar empty.
            removeAllViews();
            if (entrances == null) {
                return;
            }
            for (final Entrance entrance : entrances) {
                final String key = keyOf(entrance.getDirect());
                ImageView icon = new ImageView(getContext());
                int res = iconRes(entrance.getIcon());
                if (res != 0) {
                    icon.setImageResource(res);
                }
                icon.setContentDescription(key);
                // The key as tag lets hideEntrance and showEntrance find the icon with
                // findViewWithTag.
                icon.setTag(key);
                icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                icon.setVisibility(hidden.contains(key) ? GONE : VISIBLE);
                icon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isEnabled is EntranceBar's own, so disabling the bar from getRightView
                        // silences all entries.
                        if (!isEnabled()) {
                            return;
                        }
                        // Compared with the key, not the link, so showsharedialog behind any
                        // scheme goes to the share listener; with no listener the tap is dropped.
                        if ("showsharedialog".equals(key)) {
                            if (onShareClickListener != null) {
                                onShareClickListener.onShareClick();
                            }
                        } else if (!TextUtils.isEmpty(entrance.getDirect())) {
                            WebLinkUtils.jumpToUrl(getContext(), entrance.getDirect(), false);
                        }
                    }
                });
                addView(icon, new LayoutParams(dp(40), dp(44)));
            }
        }

        public void hideEntrance(String key) {
            if (!hidden.contains(key)) {
                hidden.add(key);
            }
            // findViewWithTag returns only the first match, so a second icon with the same key
            // stays visible until the next setEntrances.
            View view = findViewWithTag(key);
            if (view != null) {
                view.setVisibility(GONE);
            }
        }

        public void showEntrance(String key) {
            hidden.remove(key);
            View view = findViewWithTag(key);
            if (view != null) {
                view.setVisibility(VISIBLE);
            }
        }

        private String keyOf(String direct) {
            if (direct == null) {
                return "";
            }
            int index = direct.indexOf("://");
            // "<scheme>://scan?from=tab" gives "scan?from=tab"; a link without the separator is
            // its own key, and null gives the empty key.
            return index < 0 ? direct : direct.substring(index + 3);
        }

        private int iconRes(String name) {
            if (TextUtils.isEmpty(name)) {
                return 0;
            }
            String pkg = getContext().getPackageName();
            // Mipmaps are tried before drawables; 0 from both leaves the icon without an image.
            int res = getResources().getIdentifier(name, "mipmap", pkg);
            return res != 0 ? res : getResources().getIdentifier(name, "drawable", pkg);
        }
    }
}
