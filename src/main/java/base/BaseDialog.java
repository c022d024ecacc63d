package base;

import android.app.Dialog;
import android.content.Context;

import butterknife.ButterKnife;

/**
 * A dialog built from one layout: the layout is set and its @BindView fields are bound, then the
 * subclass fills in its data, listeners and window, and onReady runs last.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        setUp();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        setUp();
    }

    private void setUp() {
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData();
        initListener();
        configureWindow(this);
        onReady();
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initListener();

    public abstract void onReady();

    public abstract void configureWindow(Dialog dialog);
}
