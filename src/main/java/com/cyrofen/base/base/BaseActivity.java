/*
 * Screens set their options in setAppTheme, which stores them in fields. The window flags are
 * applied from those fields right after setAppTheme, and the panel and loading view read them when
 * they are first made. So a setter called after onCreate, or after the content is set, reaches
 * only what it updates directly. Every setContentView path ends in the two-argument overload,
 * which builds the wrapper once and puts the content and then the loading view into it. The
 * binding delegate and loadRootFragment give Kotlin screens and fragment hosts the same wrapper,
 * and a static field keeps the background listener to one per application.
 */
package com.cyrofen.base.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.cyrofen.base.router.QfRouterClass;
import com.cyrofen.base.wedgit.LoadingView;
import com.cyrofen.base.wedgit.slideback.SwipePanel;
import com.wangjing.utilslibrary.ActivityStack;

import java.util.ArrayList;
import java.util.List;

import cn.telvozo.quadalio.R;
import debug.DebugFunction;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import router.ActionRouter;

/**
 * The base of the app's screens. onCreate runs setAppTheme() (where a screen sets its window and
 * the flags below), applies the status bar and the secure flag, then init(savedInstanceState),
 * where the screen sets its content. Every content view is laid inside a SwipePanel (for swipe
 * back) with mLoadingView over it, unless the screen turned the loading view off.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Assigned before super.onCreate, so it is set for everything that runs after it.
     */
    public Context mContext;
    /**
     * Null until initExtraViews runs, and always null when the loading view is turned off.
     */
    protected LoadingView mLoadingView;

    /**
     * Made once by initExtraViews and reused; later content calls replace its children.
     */
    private SwipePanel rootPanel;
    /**
     * Kept so that a listener set before the panel exists is handed to it when it is made.
     */
    private SwipePanel.OnFullSwipeListener slideBackListener;
    /**
     * Read once in onCreate; changing it later only updates the panel's fitsSystemWindows, not the
     * window flags.
     */
    private boolean transparencyBar = true;
    private boolean showLoadingView = true;
    private boolean useAutoSize = true;
    /**
     * Menu entries in the order they were added; a tapped row's index picks the same index here.
     */
    private final List<DebugFunction> debugFunctions = new ArrayList<>();

    /** The application the anti-hijack listener is registered for (one listener for all screens). */
    private static Context antiHijackApp;

    /**
     * Sets the screen's window (system bars, window features, soft input) before its content.
     */
    public abstract void setAppTheme();

    /**
     * Sets the screen's content and starts its work.
     */
    public abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so code reached from the super call can already use mContext.
        mContext = this;
        super.onCreate(savedInstanceState);
        // Runs before the checks below, so options set here decide the status bar and the secure
        // flag.
        setAppTheme();
        if (transparencyBar) {
            applyTransparentStatusBar();
        }
        if (isSecureScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Called by every screen, but only the first in a process registers.
        registerAntiHijackTip();
        // Last, so the window is fully set up before the screen sets its content.
        init(savedInstanceState);
    }

    // ---- screen settings (called from setAppTheme) ----

    /** Whether the status bar is transparent over the page (default true). */
    public void setTransparencyBar(boolean transparent) {
        this.transparencyBar = transparent;
        if (rootPanel != null) {
            rootPanel.setFitsSystemWindows(transparent);
        }
    }

    /** Dark status bar icons for light pages, light icons otherwise. */
    public void setStatusBarIconDark(boolean dark) {
        // Below API 23 the light status bar flag does not exist, so the icons are left as they
        // are.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = getWindow().getDecorView();
        // Read-modify-write keeps other flags, such as the layout flags set by
        // applyTransparentStatusBar.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Whether the screen takes part in screen-size adaptation. The AutoSize stand-in leaves the
     * display density as it is, so there is nothing to undo when a screen turns it off.
     */
    public void setUseAutoSize(boolean useAutoSize) {
        // Only stored; isUseAutoSize reports it, and nothing here acts on it.
        this.useAutoSize = useAutoSize;
    }

    public boolean isUseAutoSize() {
        return useAutoSize;
    }

    /** Whether the content gets mLoadingView over it (default true; false leaves it null). */
    public void setIsShowLoadingView(boolean show) {
        this.showLoadingView = show;
        // Turning it off after the content is set also takes it out of the panel; turning it off
        // first means initExtraViews never makes it.
        if (!show && mLoadingView != null) {
            if (mLoadingView.getParent() != null) {
                ((ViewGroup) mLoadingView.getParent()).removeView(mLoadingView);
            }
            mLoadingView = null;
        }
    }

    /** A screen that shows secrets (passwords, wallet) keeps them out of screenshots. */
    public boolean isSecureScreen() {
        // Default false; a screen overrides this to get FLAG_SECURE in onCreate.
        return false;
    }

    /** A screen that warns the user when the app goes to the background while it shows. */
    public boolean needAntiHijackTip() {
        return false;
    }

    // ---- content ----

    /**
     * Makes the views laid around every content view: the swipe-back panel and the loading view.
     * Screens that set a view binding's root call it first; setContentView calls it too.
     */
    public void initExtraViews() {
        // Made only once, so fitsSystemWindows and the listener are copied from the fields at that
        // moment; the setters update it afterwards.
        if (rootPanel == null) {
            rootPanel = new SwipePanel(this);
            rootPanel.setFitsSystemWindows(transparencyBar);
            rootPanel.setOnFullSwipeListener(slideBackListener);
        }
        if (showLoadingView && mLoadingView == null) {
            mLoadingView = new LoadingView(this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        initExtraViews();
        // Inflated against rootPanel with attachToRoot false, so the layout's params fit the
        // panel; rootPanel exists because of the call above.
        setContentView(getLayoutInflater().inflate(layoutResID, rootPanel, false));
    }

    @Override
    public void setContentView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no params fills the page both ways.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setContentView(view, params);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        initExtraViews();
        // Drops earlier content and the loading view, so a second setContentView replaces rather
        // than stacks.
        rootPanel.removeAllViews();
        rootPanel.addView(view, params);
        if (mLoadingView != null) {
            // A view that already has a parent cannot be added again, so it is detached first.
            if (mLoadingView.getParent() != null) {
                ((ViewGroup) mLoadingView.getParent()).removeView(mLoadingView);
            }
            // Added after the content, so it lies over it at full size.
            rootPanel.addView(mLoadingView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The panel, not the screen's view, becomes the window content.
        super.setContentView(rootPanel, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The delegate behind `val binding: XBinding by binding()` in Kotlin screens: the first read
     * inflates XBinding, lays out the extra views and sets its root as the content. Kotlin fills
     * the empty vararg with an array of XBinding, which is how the class is known at run time.
     */
    @SafeVarargs
    public final <T extends ViewBinding> Lazy<T> binding(T... bindingType) {
        // Kotlin passes an empty array typed as XBinding[], so the component type names the
        // binding class even though T is erased.
        final Class<?> bindingClass = bindingType.getClass().getComponentType();
        // Kotlin's lazy runs invoke once, on the first read, and then returns the same binding.
        return LazyKt.lazy(new Function0<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public T invoke() {
                T binding;
                try {
                    // Generated bindings have a static inflate(LayoutInflater), so invoke takes
                    // null as the receiver.
                    binding = (T) bindingClass.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot inflate " + bindingClass.getName(), e);
                }
                initExtraViews();
                setContentView(binding.getRoot());
                return binding;
            }
        });
    }

    /** Shows fragment in the container with the given id, in place of what it held. */
    public void loadRootFragment(int containerId, Fragment fragment) {
        // Replaces whatever fragments the container holds, without a back-stack entry;
        // commitAllowingStateLoss allows a commit after state is saved, but the change may then be
        // lost on restore.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    // ---- back ----

    /** A swipe from the left edge goes back. */
    public void setSlideBack() {
        setSlideBack(new SwipePanel.OnFullSwipeListener() {
            @Override
            public void onFullSwipe(SwipePanel panel, int direction) {
                // A full swipe does what the back key does.
                onBackPressed();
            }
        });
    }

    /** A swipe from the left edge runs listener. */
    public void setSlideBack(SwipePanel.OnFullSwipeListener listener) {
        slideBackListener = listener;
        // Applied at once if the panel exists; otherwise initExtraViews picks it up from the
        // field.
        if (rootPanel != null) {
            rootPanel.setOnFullSwipeListener(listener);
        }
    }

    /**
     * Swipe back that opens the main screen first when goToMain is set (a screen opened from
     * outside the app). The panel already spans the whole page, so the page's root view
     * (rootViewId) needs nothing more.
     */
    public void setSlidrCanBackIsGoMain(final boolean goToMain, int rootViewId) {
        setSlideBack(new SwipePanel.OnFullSwipeListener() {
            @Override
            public void onFullSwipe(SwipePanel panel, int direction) {
                // goToMain is fixed when the listener is made, so each swipe decides the same way.
                if (goToMain) {
                    finishAndGoToMain();
                } else {
                    finish();
                }
            }
        });
    }

    /** Closes the screen, opening the main tabs first when they are not open yet. */
    public void finishAndGoToMain() {
        // A null class, when no route is registered, skips opening main and just closes the
        // screen.
        Class<?> main = ActionRouter.getActivityClass(QfRouterClass.MainTabActivity);
        // Opens main only when it is not in the stack, so a second copy is never started.
        if (main != null && !ActivityStack.isExist(main)) {
            startActivity(new Intent(this, main));
        }
        finish();
    }

    /** A toolbar with the title and a back arrow. */
    public void setBaseBackToolbar(Toolbar toolbar, String title) {
        // Zero insets put the back arrow at the left edge.
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /** The common look of a page title: bold, one line, cut at the end. */
    public void setUniversalTitle(TextView title) {
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void showToast(String message) {
        // Null or empty text shows nothing, so a debug function that returns null shows no toast.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    // ---- debug menu ----

    /** Adds an entry to the screen's debug menu (the menu key opens it in debug builds). */
    public void addDebugFunction(DebugFunction function) {
        debugFunctions.add(function);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // All three must hold (menu key, at least one entry, debuggable build); otherwise the key
        // is handled as usual.
        if (keyCode == KeyEvent.KEYCODE_MENU && !debugFunctions.isEmpty()
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            showDebugMenu();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void showDebugMenu() {
        // names[i] comes from debugFunctions[i], so the tapped index which maps back to the same
        // function.
        String[] names = new String[debugFunctions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = debugFunctions.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String result;
                // Any exception is shown as its text in the toast instead of leaving the click
                // handler.
                try {
                    result = debugFunctions.get(which).call();
                } catch (Exception e) {
                    result = String.valueOf(e);
                }
                showToast(result);
            }
        }).show();
    }

    // ---- window ----

    private void applyTransparentStatusBar() {
        // Below API 21 the window has no status bar colour, so the bar is left as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS clear.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        View decor = getWindow().getDecorView();
        // The page is laid under the bar; the panel around the content keeps it below the bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * One app-wide listener: when the app goes to the background while a screen that asks for it
     * is on top, a toast tells the user (another app may be posing as this one).
     */
    private void registerAntiHijackTip() {
        // The application context is held, not the screen, so the listener does not keep a
        // finished screen alive.
        final Context app = getApplicationContext();
        // The static field makes later screens return here; it survives only as long as the
        // process.
        if (antiHijackApp == app) {
            return;
        }
        antiHijackApp = app;
        ActivityStack.registerAppStatusListener(BaseActivity.class, new ActivityStack.AppStatusListener() {
            @Override
            public void onForeground() {
            }

            @Override
            public void onBackground() {
                // The screen on top at the moment of backgrounding decides, so only screens that
                // override needAntiHijackTip trigger the toast.
                Activity top = ActivityStack.getTopActivity();
                if (top instanceof BaseActivity && ((BaseActivity) top).needAntiHijackTip()) {
                    // Uses the application context, since the screen may be going away; the app
                    // name fills the message's placeholder.
                    Toast.makeText(app, app.getString(R.string.screens_anti_hijack_tip,
                            app.getString(R.string.app_name)), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
